// Stand-in for the STOMP library's client (ua.naiksoftware.stomp.client.StompClient): a plain STOMP 1.2
// client over OkHttp's WebSocket. Frames are "COMMAND\nheader:value\n...\n\nbody\0"; one frame per
// WebSocket message. lifecycle() reports the WebSocket itself: OPENED when it opens (isConnected() is
// true from then on), CLOSED when it has closed, ERROR on a transport failure or a STOMP ERROR frame.
// Late subscribers to lifecycle() get every event so far. MESSAGE frames go to the topic whose
// SUBSCRIBE id matches their "subscription" header (or, without one, whose destination matches).
package ua.naiksoftware.stomp.client;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.ReplayProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import ua.naiksoftware.stomp.LifecycleEvent;
import ua.naiksoftware.stomp.StompHeader;

public class StompClient {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private final String uri;
    private final FlowableProcessor<LifecycleEvent> lifecycle = ReplayProcessor.<LifecycleEvent>create().toSerialized();
    private final Map<String, Topic> topics = new ConcurrentHashMap<>();
    private volatile WebSocket webSocket;
    private volatile boolean connected;

    private static class Topic {
        final String destination;
        final FlowableEmitter<StompMessage> emitter;

        Topic(String destination, FlowableEmitter<StompMessage> emitter) {
            this.destination = destination;
            this.emitter = emitter;
        }
    }

    public StompClient(String uri) {
        this.uri = uri;
    }

    public void connect(List<StompHeader> headers) {
        List<StompHeader> all = new ArrayList<>();
        all.add(new StompHeader("accept-version", "1.2"));
        all.add(new StompHeader("heart-beat", "0,0"));
        all.addAll(headers);
        webSocket = HTTP.newWebSocket(new Request.Builder().url(uri).build(), new Listener());
        // OkHttp queues frames sent before the socket opens.
        send("CONNECT", all);
    }

    public void disconnect() {
        connected = false;
        send("DISCONNECT", new ArrayList<>());
        webSocket.close(1000, null);
    }

    public boolean isConnected() {
        return connected;
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle;
    }

    public Flowable<StompMessage> topic(String destination) {
        return topic(destination, new ArrayList<>());
    }

    /**
     * Each subscriber to the returned Flowable sends its own SUBSCRIBE with a fresh id. The real
     * StompClient shares one subscription per destination among all of its subscribers.
     */
    public Flowable<StompMessage> topic(String destination, List<StompHeader> headers) {
        return Flowable.create(emitter -> {
            String id = UUID.randomUUID().toString();
            topics.put(id, new Topic(destination, emitter));
            emitter.setCancellable(() -> {
                if (topics.remove(id) != null) {
                    List<StompHeader> unsubscribe = new ArrayList<>();
                    unsubscribe.add(new StompHeader("id", id));
                    send("UNSUBSCRIBE", unsubscribe);
                }
            });
            List<StompHeader> all = new ArrayList<>();
            all.add(new StompHeader("id", id));
            all.add(new StompHeader("destination", destination));
            all.addAll(headers);
            send("SUBSCRIBE", all);
        }, BackpressureStrategy.BUFFER);
    }

    /** Sends a SEND frame; completes once the socket has taken it, fails when the socket is closed. */
    public Completable send(String destination, String data) {
        List<StompHeader> headers = new ArrayList<>();
        headers.add(new StompHeader("destination", destination));
        // The real StompClient holds a SEND until the CONNECTED frame has arrived. This stub
        // writes the frame at once and fails only when OkHttp refuses it, which happens once the
        // socket is closing, closed or failed, or when the outgoing queue is full.
        return Completable.fromAction(() -> {
            if (!send("SEND", headers, data)) {
                throw new IllegalStateException("not connected");
            }
        });
    }

    private boolean send(String command, List<StompHeader> headers) {
        return send(command, headers, "");
    }

    private boolean send(String command, List<StompHeader> headers, String body) {
        StringBuilder frame = new StringBuilder(command).append('\n');
        boolean escape = !command.equals("CONNECT");
        for (StompHeader header : headers) {
            frame.append(escape ? escape(header.getKey()) : header.getKey()).append(':')
                    .append(escape ? escape(header.getValue()) : header.getValue()).append('\n');
        }
        return webSocket.send(frame.append('\n').append(body).append('\0').toString());
    }

    private static String escape(String text) {
        return String.valueOf(text).replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c");
    }

    private static String unescape(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' && i + 1 < text.length()) {
                char n = text.charAt(++i);
                out.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n == 'c' ? ':' : n);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private void onFrame(String text) {
        int nul = text.indexOf('\0');
        String[] parts = (nul >= 0 ? text.substring(0, nul) : text).replaceFirst("^[\r\n]+", "").split("\r?\n\r?\n", 2);
        if (parts[0].isEmpty()) {
            return; // heart-beat
        }
        String[] lines = parts[0].split("\r?\n");
        String body = parts.length > 1 ? parts[1] : "";
        Map<String, String> headers = new HashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) {
                headers.putIfAbsent(unescape(lines[i].substring(0, colon)), unescape(lines[i].substring(colon + 1)));
            }
        }
        if (lines[0].equals("MESSAGE")) {
            String subscription = headers.get("subscription");
            for (Map.Entry<String, Topic> topic : topics.entrySet()) {
                if (subscription != null ? subscription.equals(topic.getKey())
                        : topic.getValue().destination.equals(headers.get("destination"))) {
                    topic.getValue().emitter.onNext(new StompMessage(body));
                }
            }
        } else if (lines[0].equals("ERROR")) {
            // This stub reports a STOMP ERROR frame through lifecycle(); the real StompClient does
            // not.
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, new Exception(headers.get("message") + " " + body)));
        }
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            // This stub sets connected as soon as the WebSocket opens. The real StompClient sets
            // it only once the server's CONNECTED frame arrives, so isConnected() can be true here
            // before the server has accepted CONNECT.
            connected = true;
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED, null));
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            onFrame(text);
        }

        @Override
        public void onMessage(WebSocket socket, ByteString bytes) {
            onFrame(bytes.utf8());
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            connected = false;
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED, null));
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            connected = false;
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, new Exception(t)));
        }
    }
}
