// Stand-in of OkSocket 4.x (stubs/, README): a heartbeat frame.
package com.xuhao.didi.core.iocore.interfaces;

public interface IPulseSendable extends ISendable {
}
