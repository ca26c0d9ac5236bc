/*
 * Part of the course backend's stand-in (see CourseServer): the version check and download, and the STOMP web socket.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

class BackgroundApi {

    static void register(CourseServer s) {
        s.on("GET /api/app/version", req -> {
            JSONObject version = (JSONObject) s.find("versions", "type", req.param("type")).clone();
            version.put("downloadAddress", s.server.url(version.getString("downloadAddress")).toString());
            return version;
        });
        // The new version's package: the app's own resource package as the build made it.
        s.on("GET /api/app/permit/apk/syrinex.apk", req -> new MockResponse()
                .setBody(new Buffer().write(Files.readAllBytes(Paths.get("target/resources.ap_")))));
        List<Stomp> open = new CopyOnWriteArrayList<>();
        s.on("GET /messages/websocket", req -> new MockResponse().withWebSocketUpgrade(new Stomp(s, open)));
    }

    /**
     * One STOMP connection: CONNECT must carry a valid X-Auth-Token; a position sent to /oa/locations
     * is stored in "locations" and the course's positions go to every subscriber of
     * /queue/locations/<courseId>.
     */
    static class Stomp extends WebSocketListener {
        final CourseServer s;
        final List<Stomp> open;
        final Map<String, String> subscriptions = new ConcurrentHashMap<>();
        WebSocket socket;
        JSONObject user;

        Stomp(CourseServer s, List<Stomp> open) {
            this.s = s;
            this.open = open;
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            String[] parts = text.replace("\0", "").split("\r?\n\r?\n", 2), lines = parts[0].split("\r?\n");
            Map<String, String> headers = new ConcurrentHashMap<>();
            // Header values are kept exactly as written, and a receipt header never gets an
            // answer. A STOMP 1.2 server must decode escapes such as \c and \n in the headers of
            // every frame except CONNECT and CONNECTED. It must also answer a receipt header with
            // a RECEIPT frame.
            for (int i = 1; i < lines.length; i++)
                headers.putIfAbsent(lines[i].substring(0, lines[i].indexOf(':')), lines[i].substring(lines[i].indexOf(':') + 1));
            if (lines[0].equals("CONNECT")) {
                user = s.session(headers.get("X-Auth-Token"));
                if (user == null) {
                    socket.send("ERROR\nmessage:token invalid\n\n\0");
                    socket.close(1000, null);
                    return;
                }
                this.socket = socket;
                open.add(this);
                socket.send("CONNECTED\nversion:1.2\nheart-beat:0,0\n\n\0");
            } else if (user == null) {
                socket.close(1000, null);
            } else if (lines[0].equals("SUBSCRIBE")) {
                subscriptions.put(headers.get("id"), headers.get("destination"));
            } else if (lines[0].equals("UNSUBSCRIBE")) {
                subscriptions.remove(headers.get("id"));
            } else if (lines[0].equals("SEND") && "/oa/locations".equals(headers.get("destination"))) {
                locate(JSON.parseObject(parts[1]));
            } else if (lines[0].equals("DISCONNECT")) {
                socket.close(1000, null);
            }
        }

        private void locate(JSONObject position) {
            String course = position.getString("courseId");
            JSONArray positions = new JSONArray();
            synchronized (s) {
                JSONObject row = s.find("locations", "userId", position.getString("userId"));
                if (row == null) s.table("locations").add(row = new JSONObject());
                row.putAll(position);
                row.put("lat", position.getString("lat"));
                row.put("lng", position.getString("lng"));
                row.put("userName", user.getString("name"));
                row.put("identityType", "PERSONNEL");
                for (Object o : s.table("locations"))
                    if (course.equals(((JSONObject) o).getString("courseId"))) positions.add(o);
            }
            String destination = "/queue/locations/" + course, body = positions.toJSONString();
            for (Stomp listener : open)
                listener.subscriptions.forEach((id, subscribed) -> {
                    if (subscribed.equals(destination))
                        listener.socket.send("MESSAGE\nsubscription:" + id + "\ndestination:" + destination
                                + "\nmessage-id:" + UUID.randomUUID() + "\ncontent-type:application/json\n\n" + body + "\0");
                });
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            open.remove(this);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, okhttp3.Response response) {
            open.remove(this);
        }
    }
}
