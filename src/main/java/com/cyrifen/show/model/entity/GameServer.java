package com.cyrifen.show.model.entity;

/**
 * The game room server a player is sent to: host and port to connect to and the token to enter with.
 */
public class GameServer {
    private String host;
    private int port;
    private String token;

    public String getHost() {
        return host;
    }

    public int getPort() {
        return port;
    }

    public String getToken() {
        return token;
    }
}
