// Stand-in of OkSocket 4.x (stubs/, README): how the client cuts the byte stream into frames.
package com.xuhao.didi.core.protocol;

import java.nio.ByteOrder;

public interface IReaderProtocol {
    /** The fixed length of a frame's header. */
    int getHeaderLength();

    /** The length of the body that follows this header; below 0 when the header is bad. */
    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
