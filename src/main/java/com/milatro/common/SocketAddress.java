package com.milatro.common;

/**
 * Address of a signaling server: host (name or ip), port, and the host name that the server's TLS
 * certificate is accepted for.
 */
public class SocketAddress {

    public String ip;
    public int port;
    public String sslAcceptedIP;

    public SocketAddress(String ip, int port) {
        this(ip, port, ip);
    }

    public SocketAddress(String ip, int port, String sslAcceptedIP) {
        this.ip = ip;
        this.port = port;
        this.sslAcceptedIP = sslAcceptedIP;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getSslAcceptedIP() {
        return sslAcceptedIP;
    }
}
