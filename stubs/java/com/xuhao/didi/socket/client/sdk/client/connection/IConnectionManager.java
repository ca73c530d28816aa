// Stand-in of OkSocket 4.x (stubs/, README): one connection of the client.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

public interface IConnectionManager {
    OkSocketOptions getOption();

    /** Options apply to the next connect. */
    IConnectionManager option(OkSocketOptions options);

    IConnectionManager registerReceiver(SocketActionAdapter receiver);

    IConnectionManager unRegisterReceiver(SocketActionAdapter receiver);

    void connect();

    /** Closes the connection after the frames already sent are written. */
    void disconnect();

    /** Writes the frame if the connection is open. */
    IConnectionManager send(ISendable sendable);
}
