// Stand-in for the STOMP-over-WebSocket library's factory (ua.naiksoftware.stomp.Stomp): builds a
// StompClient that speaks STOMP 1.2 over OkHttp's WebSocket.
package ua.naiksoftware.stomp;

import ua.naiksoftware.stomp.client.StompClient;

public class Stomp {
    /** Transport choice; every provider runs on OkHttp here. */
    public enum ConnectionProvider { JWS }

    public static StompClient over(ConnectionProvider provider, String uri) {
        return new StompClient(uri);
    }
}
