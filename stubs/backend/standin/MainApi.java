/*
 * Part of the course backend's stand-in (see CourseServer): the main screen: menus granted, the
 * message centre and the order code check.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

class MainApi {

    static void register(CourseServer s) {
        s.on("GET /api/c/my/menus", req -> {
            JSONArray granted = new JSONArray();
            for (Object id : req.user.getJSONArray("menus")) {
                JSONObject holder = new JSONObject(), data = new JSONObject();
                data.put("menu", s.find("menus", "menuId", id));
                holder.put("data", data);
                granted.add(holder);
            }
            return granted;
        });
        s.on("GET /api/c/message/messages", req -> {
            List<JSONObject> mine = new ArrayList<>();
            for (Object o : s.table("inbox")) {
                JSONObject m = (JSONObject) o;
                if (m.getString("userId").equals(req.user.getString("id"))) {
                    JSONObject row = (JSONObject) m.clone();
                    row.put("haveNotRead", !m.getBooleanValue("read"));
                    mine.add(row);
                }
            }
            mine.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            return CourseServer.page(mine, req);
        });
        s.on("GET /api/c/message/message/", req -> {
            JSONObject m = s.find("inbox", "messageId", req.tail[0]);
            if (m == null || !m.getString("userId").equals(req.user.getString("id"))) throw new CourseServer.Fail(404, "消息不存在");
            m.put("read", true);
            return m;
        });
        s.on("GET /api/c/orders/order/all/code", req -> {
            JSONObject order = s.find("orderList", "orderId", req.param("orderId"));
            if (order == null || !req.param("code").equals(order.getString("verificationCode"))) throw new CourseServer.Fail(400, "订单验证码错误");
            if (order.getBooleanValue("used")) throw new CourseServer.Fail(400, "该订单已验证");
            order.put("used", true);
            return new JSONObject().fluentPut("orderClassification", order.getString("orderType"));
        });
    }
}
