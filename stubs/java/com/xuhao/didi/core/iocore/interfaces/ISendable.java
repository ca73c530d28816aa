// Stand-in of OkSocket 4.x (stubs/, README): what the client writes to the socket.
package com.xuhao.didi.core.iocore.interfaces;

public interface ISendable {
    /** The bytes of one whole frame. */
    byte[] parse();
}
