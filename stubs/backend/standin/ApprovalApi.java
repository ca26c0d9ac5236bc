/*
 * Part of the course backend's stand-in (see CourseServer): approvals and the course's live status.
 * Requests wait until decided (no auditTime), then they are history; one addressed to an approver
 * (auditUserId) waits in that user's list alone. Live status is read from the
 * course's tee times of today/tomorrow ("day" 0/1 in the data): registered players are on the course
 * with their caddie and cart, unregistered ones are still expected.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ApprovalApi {

    static void register(CourseServer s) {
        s.on("GET /api/c/approvals", req -> {
            List<JSONObject> pending = rows(s, "approvalRequests", req);
            pending.removeIf(r -> r.containsKey("auditTime") || r.containsKey("auditUserId") && !r.getString("auditUserId").equals(req.user.getString("id")));
            pending.sort(Comparator.comparing((JSONObject r) -> r.getLong("applyTime")).reversed());
            return pending;
        });
        s.on("PUT /api/c/approvals/", req -> {
            JSONObject row = s.find("approvalRequests", "id", req.tail[0]), decision = req.json();
            if (row == null || row.containsKey("auditTime") || !row.getString("courseId").equals(req.user.getString("courseId")))
                throw new CourseServer.Fail(400, "该申请已审批或不存在");
            row.put("auditSatus", decision.getBooleanValue("audit"));
            row.put("refuseReason", decision.getString("refuseReason"));
            row.put("auditName", req.user.getString("name"));
            row.put("auditTime", System.currentTimeMillis());
            if (row.containsKey("couponId") && decision.getBooleanValue("audit")) MarketingApi.publish(s.find("coupons", "id", row.getString("couponId")));
            return null;
        });
        s.on("GET /api/c/approvals/approval", req -> {
            List<JSONObject> history = rows(s, "approvalRequests", req);
            history.removeIf(r -> !r.containsKey("auditTime")
                    || !req.param("auditStatus").isEmpty() && !req.param("auditStatus").equals(r.getString("auditSatus")));
            history.sort(Comparator.comparing((JSONObject r) -> r.getLong("auditTime")).reversed());
            JSONObject page = new JSONObject();
            page.put("content", CourseServer.page(history, req));
            return page;
        });
        s.on("GET /api/c/courses/fairway", req -> {
            JSONObject park = new JSONObject();
            park.put("courseFairwayInfo", rows(s, "courseFairways", req).get(0));
            return park;
        });
        s.on("GET /api/c/teeTimes/courseCondition", req -> {
            int onCourse = 0, groups = 0;
            Map<String, Integer> groupsAtHole = new LinkedHashMap<>();
            for (JSONObject tee : teeTimes(s, req, 0)) {
                boolean playing = false;
                List<String> holes = new ArrayList<>();
                for (JSONObject p : players(tee, true)) {
                    onCourse++;
                    playing = true;
                    if (!holes.contains(p.getString("hole"))) holes.add(p.getString("hole"));
                }
                if (playing) groups++;
                for (String hole : holes) groupsAtHole.merge(hole, 1, Integer::sum);
            }
            JSONArray fairways = new JSONArray();
            JSONArray holes = rows(s, "courseFairways", req).get(0).getJSONArray("fairwayInfo");
            for (Object o : holes) {
                int n = groupsAtHole.getOrDefault(((JSONObject) o).getString("holeNum"), 0);
                fairways.add(new JSONObject().fluentPut("holeNum", ((JSONObject) o).getString("holeNum")).fluentPut("groupNum", n)
                        .fluentPut("fairwayCondition", n == 0 ? "LEISURE" : n == 1 ? "UNBLOCKED" : "CONGESTION"));
            }
            int caddiesUsed = 0, carsUsed = 0;
            for (JSONObject caddie : rows(s, "liveCaddies", req)) if (!customers(s, req, "caddieId", caddie.getString("userId")).isEmpty()) caddiesUsed++;
            for (JSONObject car : rows(s, "liveCars", req)) if (!customers(s, req, "courseCar", car.getString("carNumber")).isEmpty()) carsUsed++;
            JSONObject park = new JSONObject();
            park.put("recordData", new JSONObject().fluentPut("recordNum", expected(s, req, 0)).fluentPut("tomorrowNum", expected(s, req, 1)));
            park.put("carRecordData", new JSONObject().fluentPut("usedNum", carsUsed).fluentPut("freeNum", rows(s, "liveCars", req).size() - carsUsed));
            park.put("caddieRecordData", new JSONObject().fluentPut("usedNum", caddiesUsed).fluentPut("freeNum", rows(s, "liveCaddies", req).size() - caddiesUsed));
            park.put("leaveData", new JSONObject().fluentPut("partitionNum", holes.size()).fluentPut("groupNum", groups).fluentPut("leaveNum", onCourse));
            park.put("fairwayDataList", fairways);
            return park;
        });
        s.on("GET /api/c/customers/caddies/", req -> {
            JSONObject caddie = s.find("liveCaddies", "userId", req.tail[0]);
            if (caddie == null) throw new CourseServer.Fail(404, "没有该球僮");
            return caddieInfo(s, req, caddie).fluentPut("userId", caddie.getString("userId")).fluentPut("identityType", "CADDIE");
        });
        s.on("GET /api/c/customers/caddieInfo", req -> {
            Map<String, JSONObject> levels = new LinkedHashMap<>();
            for (JSONObject caddie : rows(s, "liveCaddies", req)) {
                JSONObject info = caddieInfo(s, req, caddie);
                info.put("caddieName", caddie.getString("userName"));
                info.put("headPic", caddie.getString("headPic"));
                info.put("customerCount", info.getJSONArray("customerInfo").size());
                info.put("usable", String.valueOf(!info.getJSONArray("customerInfo").isEmpty()));
                levels.computeIfAbsent(caddie.getString("levelName"), l -> new JSONObject().fluentPut("levelName", l)
                        .fluentPut("caddieUsedInfo", new JSONArray())).getJSONArray("caddieUsedInfo").add(info);
            }
            return levels.values();
        });
        s.on("GET /api/c/customers/courseCars", req -> {
            Map<String, JSONObject> types = new LinkedHashMap<>();
            for (JSONObject car : rows(s, "liveCars", req)) {
                List<JSONObject> riders = customers(s, req, "courseCar", car.getString("carNumber"));
                JSONArray caddies = new JSONArray();
                for (JSONObject caddie : rows(s, "liveCaddies", req)) {
                    JSONObject info = caddieInfo(s, req, caddie);
                    info.getJSONArray("customerInfo").removeIf(c -> !car.getString("carNumber").equals(((JSONObject) c).getString("courseCar")));
                    if (!info.getJSONArray("customerInfo").isEmpty()) caddies.add(info);
                }
                JSONObject use = new JSONObject().fluentPut("carNumber", car.getString("carNumber")).fluentPut("usedCount", riders.size())
                        .fluentPut("seatNumber", car.getString("seatNumber")).fluentPut("carTypeName", car.getString("carTypeName"))
                        .fluentPut("carStatus", String.valueOf(!riders.isEmpty())).fluentPut("caddieInfo", caddies);
                types.computeIfAbsent(car.getString("carTypeName"), t -> new JSONObject().fluentPut("carTypeName", t)
                        .fluentPut("courseCarUseInfo", new JSONArray())).getJSONArray("courseCarUseInfo").add(use);
            }
            return types.values();
        });
        s.on("GET /api/c/customers/live", req -> {
            LocalDate date = Instant.ofEpochMilli(Long.parseLong(req.param("teeTimeDate"))).atZone(ZoneId.systemDefault()).toLocalDate();
            List<JSONObject> slots = new ArrayList<>();
            for (JSONObject tee : teeTimes(s, req, (int) (date.toEpochDay() - LocalDate.now().toEpochDay()))) {
                slots.add(new JSONObject().fluentPut("startTime", date.atTime(LocalTime.parse(tee.getString("time"))).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
                        .fluentPut("recordCount", String.valueOf(players(tee, true).size()))
                        .fluentPut("noRecordCount", String.valueOf(players(tee, false).size())));
            }
            slots.sort(Comparator.comparing((JSONObject t) -> t.getLong("startTime")));
            return slots;
        });
    }

    /** The rows of a table that belong to the signed-in user's course. */
    private static List<JSONObject> rows(CourseServer s, String table, CourseServer.Req req) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : s.table(table))
            if (req.user.getString("courseId").equals(((JSONObject) o).getString("courseId"))) rows.add((JSONObject) o);
        return rows;
    }

    private static List<JSONObject> teeTimes(CourseServer s, CourseServer.Req req, int day) {
        List<JSONObject> tees = rows(s, "liveTeeTimes", req);
        tees.removeIf(t -> t.getIntValue("day") != day);
        tees.sort(Comparator.comparing((JSONObject t) -> t.getString("time")));
        return tees;
    }

    private static List<JSONObject> players(JSONObject tee, boolean registered) {
        List<JSONObject> players = new ArrayList<>();
        for (Object p : tee.getJSONArray("players"))
            if (((JSONObject) p).getBooleanValue("registered") == registered) players.add((JSONObject) p);
        return players;
    }

    private static int expected(CourseServer s, CourseServer.Req req, int day) {
        int n = 0;
        for (JSONObject tee : teeTimes(s, req, day)) n += players(tee, false).size();
        return n;
    }

    /** Today's players on the course whose field (caddieId, courseCar) has that value, as the app reads a customer. */
    private static List<JSONObject> customers(CourseServer s, CourseServer.Req req, String field, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject tee : teeTimes(s, req, 0))
            for (JSONObject p : players(tee, true))
                if (value.equals(p.getString(field))) {
                    JSONObject c = new JSONObject();
                    for (String key : new String[]{"name", "customerId", "customerCardId", "customerCardNumber", "hole", "courseCar"})
                        c.put(key, p.getString(key));
                    found.add(c);
                }
        return found;
    }

    private static JSONObject caddieInfo(CourseServer s, CourseServer.Req req, JSONObject caddie) {
        return new JSONObject().fluentPut("userName", caddie.getString("userName")).fluentPut("levelName", caddie.getString("levelName"))
                .fluentPut("phone", caddie.getString("phone")).fluentPut("customerInfo", new JSONArray(new ArrayList<>(customers(s, req, "caddieId", caddie.getString("userId")))));
    }
}
