/*
 * Pomelo client that connects to the given host and port.
 */
package cn.seldatix.jjchat.pomelo;

import com.netease.pomelo.PomeloClient;

/**
 * pomelo客户端，连接 host:port
 */
public class TGPomeloClient extends PomeloClient {

    public TGPomeloClient(String host, int port) {
        super(host, port);
    }
}
