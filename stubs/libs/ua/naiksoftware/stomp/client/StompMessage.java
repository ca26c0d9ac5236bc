// Stand-in for the STOMP library's received message (ua.naiksoftware.stomp.client.StompMessage):
// the body of a MESSAGE frame.
package ua.naiksoftware.stomp.client;

public class StompMessage {
    private final String payload;

    public StompMessage(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}
