// Stand-in of OkSocket 4.x (stubs/, README): the client's options, the reader protocol and the
// largest frame it reads.
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;

public class OkSocketOptions {
    private IReaderProtocol readerProtocol;
    private int maxReadDataMB = 5;

    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    public int getMaxReadDataMB() {
        return maxReadDataMB;
    }

    public static class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        public Builder() {
        }

        /** Starts from a copy of the given options. */
        public Builder(OkSocketOptions from) {
            options.readerProtocol = from.readerProtocol;
            options.maxReadDataMB = from.maxReadDataMB;
        }

        public Builder setReaderProtocol(IReaderProtocol readerProtocol) {
            options.readerProtocol = readerProtocol;
            return this;
        }

        public OkSocketOptions build() {
            OkSocketOptions built = new OkSocketOptions();
            built.readerProtocol = options.readerProtocol;
            built.maxReadDataMB = options.maxReadDataMB;
            return built;
        }
    }
}
