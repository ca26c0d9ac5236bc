/*
 * Part of the course backend's stand-in (see CourseServer): messages to customers and coupons.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class MarketingApi {

    static void register(CourseServer s) {
        s.on("GET /api/c/identities", req -> {
            List<Object> found = new ArrayList<>();
            for (Object o : s.table("identities")) {
                JSONObject row = (JSONObject) o;
                if (req.param("courseId").equals(row.getString("courseId"))
                        && (req.param("identityType").isEmpty() || req.param("identityType").equals(row.getString("identityType"))))
                    found.add(row);
            }
            return content(CourseServer.page(found, req));
        });
        s.on("POST /api/c/messages", req -> {
            JSONObject message = message(s, req, new JSONObject());
            message.put("id", "M" + System.nanoTime());
            s.table("messages").add(0, message);
            return null;
        });
        s.on("PUT /api/c/messages/", req -> {
            message(s, req, own(s, "messages", req));
            return null;
        });
        s.on("DELETE /api/c/messages/", req -> {
            s.table("messages").remove(own(s, "messages", req));
            return null;
        });
        s.on("GET /api/c/messages", req -> {
            List<JSONObject> found = mine(s, "messages", req);
            for (JSONObject m : found) m.put("send", String.valueOf(m.getLong("pushTime") <= System.currentTimeMillis()));
            return CourseServer.page(found, req);
        });

        s.on("GET /api/c/coupons", req -> {
            List<Object> found = new ArrayList<>();
            for (JSONObject c : mine(s, "coupons", req))
                if (req.param("generated").isEmpty() || req.param("generated").equals(c.getString("generated")))
                    found.add(shown(s, c));
            return content(CourseServer.page(found, req));
        });
        s.on("GET /api/c/coupons/history", req -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject c : mine(s, "coupons", req))
                if (c.getBooleanValue("generated")) found.add(shown(s, c));
            found.sort(Comparator.comparing((JSONObject c) -> c.getLong("pushDate")).reversed());
            return content(CourseServer.page(found, req));
        });
        s.on("POST /api/c/coupons", req -> {
            JSONObject dto = req.json(), coupon = new JSONObject(), period = new JSONObject();
            period.put("start", dto.getLong("startTime"));
            period.put("end", dto.getLong("endTime"));
            coupon.put("id", "CP" + System.nanoTime());
            coupon.put("courseId", req.user.getString("courseId"));
            coupon.put("couponType", "COURT");
            coupon.put("parValue", dto.getString("parValue"));
            coupon.put("lowestConsumption", dto.getIntValue("lowestConsumption"));
            coupon.put("quantity", dto.getIntValue("quantity"));
            coupon.put("limitPerOneQuantity", dto.getIntValue("limitPerOneQuantity"));
            coupon.put("receivedQuantity", 0);
            coupon.put("availabilityPeriod", period);
            coupon.put("generated", false);
            s.table("coupons").add(0, coupon);
            JSONObject created = new JSONObject();
            created.put("identifier", coupon.getString("id"));
            return created;
        });
        s.on("DELETE /api/c/coupons/", req -> {
            JSONObject coupon = own(s, "coupons", req);
            if (req.tail.length > 1 && "receivable".equals(req.tail[1])) coupon.put("isReceivable", "false");
            else s.table("coupons").remove(coupon);
            return null;
        });
        s.on("POST /api/c/coupons/", req -> {
            JSONObject coupon = own(s, "coupons", req);
            if (req.tail.length > 1 && "approve".equals(req.tail[1])) {
                // A pending CONPON request in the chosen approver's approvals; approving it publishes the coupon.
                JSONObject request = new JSONObject();
                request.put("id", "AC" + System.nanoTime());
                request.put("courseId", coupon.getString("courseId"));
                request.put("auditType", "CONPON");
                request.put("applyTime", System.currentTimeMillis());
                request.put("applyPerson", req.user.getString("name"));
                request.put("auditUserId", req.json().getString("auditUserId"));
                request.put("couponId", coupon.getString("id"));
                request.put("conponPrice", coupon.getString("parValue"));
                request.put("conponCount", coupon.getString("quantity"));
                s.table("approvalRequests").add(request);
                return null;
            }
            if (!req.user.getBooleanValue("couponPublish")) throw new CourseServer.Fail(403, "没有发布权限");
            publish(coupon);
            return null;
        });
        s.on("GET /api/c/coupons/approve/user", req -> {
            JSONArray approvers = new JSONArray();
            for (JSONObject u : mine(s, "users", req))
                if (u.getBooleanValue("couponPublish")) {
                    JSONObject approver = new JSONObject();
                    approver.put("id", u.getString("id"));
                    approver.put("name", u.getString("name"));
                    approvers.add(approver);
                }
            return approvers;
        });
    }

    static void publish(JSONObject coupon) {
        coupon.put("generated", true);
        coupon.put("isReceivable", "true");
        coupon.put("pushDate", System.currentTimeMillis());
    }

    private static JSONObject content(List<Object> rows) {
        JSONObject page = new JSONObject();
        page.put("content", rows);
        return page;
    }

    /** The rows of the table that belong to the signed-in user's course. */
    private static List<JSONObject> mine(CourseServer s, String table, CourseServer.Req req) {
        List<JSONObject> found = new ArrayList<>();
        for (Object o : s.table(table))
            if (req.user.getString("courseId").equals(((JSONObject) o).getString("courseId"))) found.add((JSONObject) o);
        return found;
    }

    /** The row of the course whose id is the first path segment after the route, or 404. */
    private static JSONObject own(CourseServer s, String table, CourseServer.Req req) throws CourseServer.Fail {
        JSONObject row = s.find(table, "id", req.tail[0]);
        if (row == null || !req.user.getString("courseId").equals(row.getString("courseId")))
            throw new CourseServer.Fail(404, "not found");
        return row;
    }

    /** Fills a message from the form sent; names of the audiences come from the identities table. */
    private static JSONObject message(CourseServer s, CourseServer.Req req, JSONObject message) {
        JSONObject form = req.json();
        JSONArray names = new JSONArray();
        for (Object id : form.getJSONArray("identitys")) names.add(s.find("identities", "id", id).getString("name"));
        message.put("courseId", req.user.getString("courseId"));
        message.put("gender", form.getString("gender"));
        message.put("messageContent", form.getString("messageContent"));
        message.put("messageType", form.getString("messageType"));
        message.put("pushTimeType", form.getString("pushTimeType"));
        message.put("pushTime", form.getLong("pushTime"));
        message.put("identitys", form.getJSONArray("identitys"));
        message.put("identityNames", names);
        return message;
    }

    /** A coupon as the app reads it, with its course's name. */
    private static JSONObject shown(CourseServer s, JSONObject coupon) {
        JSONObject shown = (JSONObject) coupon.clone();
        shown.put("courseName", s.find("courses", "id", coupon.getString("courseId")).getString("courseName"));
        return shown;
    }
}
