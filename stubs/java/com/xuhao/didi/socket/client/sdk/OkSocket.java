// Stand-in of OkSocket 4.x (com.xuhao.didi, stubs/, README): a real TCP client with the members
// the app calls. It cuts what it reads into frames with the options' reader protocol, writes the
// frames it is sent in order, and calls its receivers back on the main thread.
package com.xuhao.didi.socket.client.sdk;

import android.os.Handler;
import android.os.Looper;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;
import com.xuhao.didi.socket.client.sdk.client.connection.IConnectionManager;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike the library, this stub has no reconnect manager: after a failed connect or a dropped link
 * it stays closed until connect() is called again.
 */
public class OkSocket {

    public static IConnectionManager open(ConnectionInfo info) {
        return new Connection(info);
    }

    private interface Callback {
        void call(SocketActionAdapter receiver);
    }

    private static class Connection implements IConnectionManager {
        private final ConnectionInfo info;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());
        private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
        /** Connects, writes and closes, one after another. */
        private final ExecutorService writer = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "OkSocket-writer");
            thread.setDaemon(true);
            return thread;
        });
        private OkSocketOptions options = new OkSocketOptions.Builder().build();
        private volatile Socket socket;

        Connection(ConnectionInfo info) {
            this.info = info;
        }

        @Override
        public OkSocketOptions getOption() {
            return options;
        }

        @Override
        public IConnectionManager option(OkSocketOptions options) {
            this.options = options;
            return this;
        }

        @Override
        public IConnectionManager registerReceiver(SocketActionAdapter receiver) {
            receivers.add(receiver);
            return this;
        }

        @Override
        public IConnectionManager unRegisterReceiver(SocketActionAdapter receiver) {
            receivers.remove(receiver);
            return this;
        }

        @Override
        public void connect() {
            writer.execute(() -> {
                if (socket != null)
                    return;
                Socket opened = new Socket();
                try {
                    opened.connect(new InetSocketAddress(info.getIp(), info.getPort()), 10000);
                } catch (IOException e) {
                    dispatch(receiver -> receiver.onSocketConnectionFailed(info, "action_connection_failed", e));
                    return;
                }
                socket = opened;
                IReaderProtocol protocol = options.getReaderProtocol();
                Thread reader = new Thread(() -> read(opened, protocol), "OkSocket-reader");
                reader.setDaemon(true);
                reader.start();
                dispatch(receiver -> receiver.onSocketConnectionSuccess(info, "action_connection_success"));
            });
        }

        private void read(Socket opened, IReaderProtocol protocol) {
            try {
                DataInputStream in = new DataInputStream(opened.getInputStream());
                while (true) {
                    byte[] header = new byte[protocol.getHeaderLength()];
                    in.readFully(header);
                    // The byte order is fixed to big-endian here; the library passes the one set
                    // in its options.
                    int bodyLength = protocol.getBodyLength(header, ByteOrder.BIG_ENDIAN);
                    if (bodyLength < 0)
                        throw new IOException("bad frame header, body length " + bodyLength);
                    // The body length is not checked against getMaxReadDataMB(), which the library
                    // enforces by failing the read; only a negative length is refused.
                    byte[] body = new byte[bodyLength];
                    in.readFully(body);
                    OriginalData data = new OriginalData();
                    data.setHeadBytes(header);
                    data.setBodyBytes(body);
                    dispatch(receiver -> receiver.onSocketReadResponse(info, "action_read_response", data));
                }
            } catch (IOException e) {
                closeOnError(opened, e);
            }
        }

        @Override
        public void disconnect() {
            writer.execute(() -> {
                Socket opened = socket;
                if (opened == null)
                    return;
                socket = null;
                close(opened);
                dispatch(receiver -> receiver.onSocketDisconnection(info, "action_disconnection", null));
            });
        }

        @Override
        public IConnectionManager send(ISendable sendable) {
            writer.execute(() -> {
                Socket opened = socket;
                if (opened == null)
                    return;
                try {
                    OutputStream out = opened.getOutputStream();
                    out.write(sendable.parse());
                    out.flush();
                    dispatch(receiver -> receiver.onSocketWriteResponse(info, "action_write_response", sendable));
                } catch (IOException e) {
                    closeOnError(opened, e);
                }
            });
            return this;
        }

        /** Tells the receivers once, unless the app closed the connection itself. */
        private synchronized void closeOnError(Socket opened, Exception e) {
            if (socket != opened)
                return;
            socket = null;
            close(opened);
            dispatch(receiver -> receiver.onSocketDisconnection(info, "action_disconnection", e));
        }

        private static void close(Socket opened) {
            try {
                opened.close();
            } catch (IOException ignored) {
            }
        }

        private void dispatch(Callback callback) {
            mainHandler.post(() -> {
                for (SocketActionAdapter receiver : receivers)
                    callback.call(receiver);
            });
        }
    }
}
