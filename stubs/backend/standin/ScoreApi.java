/*
 * Part of the course backend's stand-in (see CourseServer): score cards and score history.
 * A row of "scoreGroups" is one playing group at a tee time: its members, the phones of the
 * members being scored ("phones", set by the scorer) and their hole scores
 * ("scores": phone -> hole -> [onScore, pushScore]); the pars of the 18 holes are "scorePars".
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

class ScoreApi {

    /** The rows of a card; the 18 holes are the rows but OUT (holes 1-9), IN (10-18) and TOTAL. */
    static final List<String> CARD = Arrays.asList("ONE", "TWO", "THREE", "FOUR", "FIVE", "SIX", "SEVEN", "EIGHT", "NINE",
            "OUT", "TEN", "ELEVEN", "TWELVE", "THIRTEEN", "FOURTEEN", "FIFTEEN", "SIXTEEN", "SEVENTEEN", "EIGHTEEN", "IN", "TOTAL");
    static final List<String> HOLES = new ArrayList<>(CARD);

    static {
        HOLES.removeAll(Arrays.asList("OUT", "IN", "TOTAL"));
    }

    static void register(CourseServer s) {
        s.on("GET /api/c/teeTimeScore/leaveInfoTeeTimes", req -> {
            List<JSONObject> times = new ArrayList<>();
            for (JSONObject g : groups(s))
                if (g.getString("codeType").equals(req.param("codeType")))
                    times.add(new JSONObject().fluentPut("teeTimeDate", g.getLong("teeTimeDate")).fluentPut("teeTimeId", g.getString("teeTimeId")));
            times.sort((a, b) -> a.getLong("teeTimeDate").compareTo(b.getLong("teeTimeDate")));
            return times;
        });
        s.on("GET /api/c/teeTimeScore/groupInfo/", req -> {
            JSONArray rows = new JSONArray();
            JSONObject g = s.find("scoreGroups", "teeTimeId", req.tail[0]);
            if (g != null)
                for (Object o : g.getJSONArray("members")) {
                    JSONObject row = (JSONObject) ((JSONObject) o).clone();
                    row.put("selected", g.getJSONArray("phones").contains(row.getString("phone")));
                    rows.add(row.fluentPut("groupId", g.getString("groupId")));
                }
            return rows;
        });
        s.on("POST /api/c/teeTimeScore/customerInfos", req -> {
            JSONObject g = group(s, req.json().getString("groupId"));
            for (String phone : req.json().getJSONArray("phones").toJavaList(String.class)) {
                if (member(g, phone) == null) throw new CourseServer.Fail(400, "不是本组球员: " + phone);
                if (!g.getJSONArray("phones").contains(phone)) g.getJSONArray("phones").add(phone);
            }
            g.put("recordName", req.user.getString("name"));
            return null;
        });
        s.on("POST /api/c/teeTimeScore/teeTimeGrades", req -> {
            JSONObject g = group(s, req.json().getString("groupId"));
            JSONArray card = new JSONArray();
            for (String hole : CARD) {
                int from = hole.equals("IN") ? 9 : 0, to = hole.equals("OUT") ? 9 : 18;
                JSONArray list = new JSONArray();
                for (String phone : req.json().getJSONArray("phones").toJavaList(String.class)) {
                    JSONObject m = member(g, phone);
                    if (m == null) continue;
                    JSONObject cell = new JSONObject().fluentPut("phone", phone).fluentPut("name", m.getString("name"))
                            .fluentPut("competitionGroupId", g.getString("groupId")).fluentPut("competitionHole", hole);
                    if (HOLES.contains(hole)) {
                        JSONArray score = g.getJSONObject("scores").getJSONObject(phone) == null ? null
                                : g.getJSONObject("scores").getJSONObject(phone).getJSONArray(hole);
                        cell.put("par", s.table("scorePars").getString(HOLES.indexOf(hole)));
                        if (score != null) {
                            cell.put("onScore", score.getString(0));
                            cell.put("pushScore", score.getString(1));
                            cell.put("totalScore", String.valueOf(total(g, phone, HOLES.indexOf(hole), HOLES.indexOf(hole) + 1)));
                        }
                    } else {
                        cell.put("totalScore", String.valueOf(total(g, phone, from, to)));
                    }
                    list.add(cell);
                }
                card.add(new JSONObject().fluentPut("hole", hole).fluentPut("list", list));
            }
            return card;
        });
        s.on("PUT /api/c/teeTimeScore/changeCompetitionGrade", req -> {
            JSONObject g = group(s, req.json().getString("competitionGroupId"));
            for (Object o : req.json().getJSONArray("updateScoreDtos")) {
                JSONObject dto = (JSONObject) o;
                if (!g.getJSONArray("phones").contains(dto.getString("phone")) || !HOLES.contains(dto.getString("competitionHole")))
                    throw new CourseServer.Fail(400, "无法记分: " + dto.getString("phone") + " " + dto.getString("competitionHole"));
                if (g.getJSONObject("scores").getJSONObject(dto.getString("phone")) == null)
                    g.getJSONObject("scores").put(dto.getString("phone"), new JSONObject());
                g.getJSONObject("scores").getJSONObject(dto.getString("phone")).put(dto.getString("competitionHole"),
                        new JSONArray().fluentAdd(dto.getString("onScore")).fluentAdd(dto.getString("pushScore")));
            }
            return null;
        });
        s.on("GET /api/c/teeTimeScore/scoreHistory", req -> {
            JSONObject days = new JSONObject(true);
            List<JSONObject> recorded = new ArrayList<>();
            for (JSONObject g : groups(s))
                if (!g.getJSONArray("phones").isEmpty()) recorded.add(g);
            recorded.sort((a, b) -> b.getLong("teeTimeDate").compareTo(a.getLong("teeTimeDate")));
            for (JSONObject g : recorded) {
                JSONArray historys = new JSONArray();
                for (String phone : g.getJSONArray("phones").toJavaList(String.class))
                    historys.add(((JSONObject) member(g, phone).clone()).fluentPut("totalScore", total(g, phone, 0, 18)));
                String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(g.getLong("teeTimeDate")));
                if (!days.containsKey(day)) days.put(day, new JSONArray());
                days.getJSONArray(day).add(new JSONObject().fluentPut("teeTimeDate", g.getLong("teeTimeDate"))
                        .fluentPut("groupId", g.getString("groupId")).fluentPut("recordName", g.getString("recordName"))
                        .fluentPut("historys", historys));
            }
            return days;
        });
    }

    static List<JSONObject> groups(CourseServer s) {
        return s.table("scoreGroups").toJavaList(JSONObject.class);
    }

    static JSONObject group(CourseServer s, String groupId) throws CourseServer.Fail {
        JSONObject g = s.find("scoreGroups", "groupId", groupId);
        if (g == null) throw new CourseServer.Fail(404, "记分组不存在");
        return g;
    }

    static JSONObject member(JSONObject group, String phone) {
        for (Object o : group.getJSONArray("members"))
            if (((JSONObject) o).getString("phone").equals(phone)) return (JSONObject) o;
        return null;
    }

    /** The strokes (onScore + pushScore) of the player on holes from..to-1; a blank or missing score counts 0. */
    static int total(JSONObject group, String phone, int from, int to) {
        int sum = 0;
        JSONObject scores = group.getJSONObject("scores").getJSONObject(phone);
        for (int h = from; h < to && scores != null; h++)
            for (int i = 0; scores.getJSONArray(HOLES.get(h)) != null && i < 2; i++)
                sum += scores.getJSONArray(HOLES.get(h)).getString(i).matches("\\d+") ? scores.getJSONArray(HOLES.get(h)).getIntValue(i) : 0;
        return sum;
    }
}
