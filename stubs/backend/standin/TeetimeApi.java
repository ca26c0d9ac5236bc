/*
 * Part of the course backend's stand-in (see CourseServer): the tee sheet and course closures.
 * Tee times are made for whatever day is asked, every teeTimes.everyMinutes from teeTimes.first to
 * teeTimes.last (minutes of the day) per half course; each booked player is a teeTimeBookings row.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

class TeetimeApi {

    static void register(CourseServer s) {
        s.on("GET /api/c/teeTimes/oa/simpleInfos", req -> {
            JSONObject times = s.db.getJSONObject("teeTimes"), sheet = new JSONObject();
            long day = Long.parseLong(req.param("teeTimeDate"));
            int course = s.table("halfCourses").indexOf(s.find("halfCourses", "codeType", req.param("codeType")));
            JSONArray list = new JSONArray();
            for (int m = times.getIntValue("first"); course >= 0 && m <= times.getIntValue("last"); m += times.getIntValue("everyMinutes")) {
                JSONObject t = new JSONObject(true);
                t.put("teeTimeDate", day + m * 60000L);
                t.put("teeTimeId", t.get("teeTimeDate") + "-" + course);
                t.put("closured", String.valueOf(closed(s, day + m * 60000L)));
                t.put("sourceTypeLists", players(s, t.getString("teeTimeId")));
                list.add(t);
            }
            sheet.put("hasPermission", req.user.getBooleanValue("teeTimeBooking"));
            sheet.put("teeTimes", list);
            return sheet;
        });
        s.on("POST /api/c/teeTimeReserves/simpleForOa/", req -> {
            if (!req.user.getBooleanValue("teeTimeBooking")) throw new CourseServer.Fail(403, "没有预订权限");
            if (closed(s, Long.parseLong(req.tail[0].split("-")[0]))) throw new CourseServer.Fail(400, "该时段已封场");
            if (players(s, req.tail[0]).size() >= 4) throw new CourseServer.Fail(400, "该时段已订满");
            JSONObject booking = new JSONObject(true);
            booking.put("teeTimeId", req.tail[0]);
            booking.put("sourceType", "OA");
            s.table("teeTimeBookings").add(booking);
            return null;
        });
        s.on("DELETE /api/c/teeTimeReserves/simpleForOa/", req -> {
            if (!req.user.getBooleanValue("teeTimeBooking")) throw new CourseServer.Fail(403, "没有预订权限");
            for (int i = s.table("teeTimeBookings").size() - 1; i >= 0; i--) {
                JSONObject b = s.table("teeTimeBookings").getJSONObject(i);
                if (b.getString("teeTimeId").equals(req.tail[0]) && !"APP".equals(b.getString("sourceType"))) {
                    s.table("teeTimeBookings").remove(i);
                    return null;
                }
            }
            throw new CourseServer.Fail(400, "该时段没有可取消的预订");
        });
        s.on("GET /api/c/closures", req -> s.table("closures"));
        s.on("POST /api/c/closures", req -> {
            JSONObject closure = req.json();
            closure.put("id", UUID.randomUUID().toString());
            closure.put("closured", true);
            s.table("closures").add(0, closure);
            return null;
        });
        s.on("PUT /api/c/closures", req -> {
            JSONObject edit = req.json(), closure = s.find("closures", "id", edit.getString("id"));
            if (closure == null || !closure.getBooleanValue("closured")) throw new CourseServer.Fail(400, "封场不存在或已取消");
            closure.putAll(edit);
            return null;
        });
        s.on("PUT /api/c/closures/", req -> {
            JSONObject closure = s.find("closures", "id", req.tail[0]);
            if (closure == null) throw new CourseServer.Fail(404, "封场不存在");
            closure.put("closured", false);
            return null;
        });
    }

    /** Whether a closure in force covers the time. */
    static boolean closed(CourseServer s, long time) {
        for (Object o : s.table("closures")) {
            JSONObject c = (JSONObject) o;
            if (c.getBooleanValue("closured") && c.getLongValue("startTime") <= time && time < c.getLongValue("endTime")) return true;
        }
        return false;
    }

    /** The source of each player booked on the tee time. */
    static JSONArray players(CourseServer s, String teeTimeId) {
        JSONArray sources = new JSONArray();
        for (Object o : s.table("teeTimeBookings"))
            if (teeTimeId.equals(((JSONObject) o).getString("teeTimeId"))) sources.add(((JSONObject) o).getString("sourceType"));
        return sources;
    }
}
