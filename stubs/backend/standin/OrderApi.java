/*
 * Part of the course backend's stand-in (see CourseServer): orders and sales bills.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

class OrderApi {
    /** Labels of the order state codes 0-12. */
    static final String[] STATES = {"未支付", "已支付", "已过期", "已改签", "已完成", "已退订", "已使用", "已超时", "已取消",
            "无效", "已创建", "已拒绝", "已确认"};

    static void register(CourseServer s) {
        s.on("GET /api/c/orders/oa/orders", req -> {
            List<Object> rows = new ArrayList<>();
            for (Object o : s.table("orderList")) {
                JSONObject row = (JSONObject) o;
                if ((req.param("orderState").isEmpty() || req.param("orderState").equals(row.getString("state")))
                        && (req.param("orderClassification").isEmpty() || req.param("orderClassification").equals(row.getString("orderClassification"))))
                    rows.add(shown(row, false));
            }
            rows.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("orderTime"), ((JSONObject) a).getLongValue("orderTime")));
            return CourseServer.page(rows, req);
        });
        s.on("GET /api/c/orders/oa/order/", req -> shown(order(s, req), false));
        s.on("GET /api/c/orders/oa/playOrder/", req -> shown(order(s, req), true));
        s.on("PUT /api/c/orders/order/hotel/", req -> move(order(s, req), 12));
        s.on("DELETE /api/c/orders/order/hotel/", req -> move(order(s, req), 8));
        s.on("PUT /api/c/orders/order/liveToPlay/", req -> move(order(s, req), 12));
        s.on("DELETE /api/c/orders/order/liveToPlay/", req -> move(order(s, req), 11));

        s.on("GET /api/c/shopOrders/goods/", req -> {
            JSONArray types = new JSONArray();
            for (Object o : s.table("goodsTypes"))
                if (req.tail[0].equals(((JSONObject) o).getString("outletCode"))) types.add(o);
            return types;
        });
        s.on("GET /api/c/shopOrders/customer/", req -> {
            JSONArray cards = new JSONArray();
            for (Object o : s.table("consumerCards"))
                if (req.tail[0].equals(((JSONObject) o).getString("consumerCarNo"))) cards.add(o);
            return cards;
        });
        s.on("POST /api/c/shopOrders", req -> {
            JSONObject dto = req.json(), bill = new JSONObject(true);
            JSONObject card = s.find("consumerCards", "consumerCarId", dto.getString("consumerCarId"));
            JSONObject outlet = s.find("outlets", "code", dto.getString("outletCode"));
            JSONArray goods = dto.getJSONArray("goods"), lines = new JSONArray();
            if (card == null || outlet == null || goods == null || goods.isEmpty()) throw new CourseServer.Fail(400, "may not be empty");
            BigDecimal total = BigDecimal.ZERO;
            for (Object o : goods) {
                JSONObject sent = (JSONObject) o, item = goods(s, outlet.getString("code"), sent.getString("goodsId")), line = new JSONObject(true);
                if (item == null) throw new CourseServer.Fail(400, "商品不存在");
                BigDecimal amount = new BigDecimal(item.getString("parValue")).multiply(new BigDecimal(sent.getString("consumeNumber")));
                total = total.add(amount);
                line.put("goodsName", item.getString("goodName"));
                line.put("consumeNumber", sent.getString("consumeNumber"));
                line.put("price", amount.setScale(2).toPlainString());
                lines.add(line);
            }
            int n = s.table("bills").size() + 1;
            bill.put("consumerOrderId", "B" + n);
            bill.put("consumerOrderNo", "XF" + (100000 + n));
            bill.put("outletCode", outlet.getString("code"));
            bill.put("orderPlace", outlet.getString("name"));
            bill.put("userAccount", req.user.getString("userAccount"));
            bill.put("orderPerson", new JSONObject().fluentPut("name", req.user.getString("name")));
            bill.put("orderTime", System.currentTimeMillis());
            for (String key : new String[]{"consumerCarNo", "name", "identityName", "customerPhone"}) bill.put(key, card.get(key));
            bill.put("serviceCharge", "0");
            bill.put("discountAmount", "0");
            bill.put("preference", "0");
            bill.put("totalCost", total.setScale(2).toPlainString());
            bill.put("payable", total.setScale(2).toPlainString());
            bill.put("status", "UNPAID");
            bill.put("goodsDetailList", lines);
            s.table("bills").add(bill);
            return new JSONObject().fluentPut("identifier", bill.getString("consumerOrderId"));
        });
        s.on("GET /api/c/shopOrders/orders/", req -> {
            JSONObject bill = s.find("bills", "consumerOrderId", req.tail[0]);
            if (bill == null) throw new CourseServer.Fail(404, "订单不存在");
            return bill;
        });
        s.on("POST /api/c/shopOrders/orders", req -> {
            JSONObject dto = req.json();
            req.params.put("pageSize", dto.getString("pageSize"));
            req.params.put("currentPage", dto.getString("currentPage"));
            List<Object> rows = new ArrayList<>();
            for (Object o : s.table("bills")) {
                JSONObject bill = (JSONObject) o, row = new JSONObject(true);
                if (!bill.getString("outletCode").equals(dto.getString("orderPlaceCode")) || !bill.getString("userAccount").equals(dto.getString("userAccount")))
                    continue;
                for (String key : new String[]{"consumerOrderId", "consumerOrderNo", "consumerCarNo", "orderTime", "payable", "status"}) row.put(key, bill.get(key));
                row.put("customerName", bill.getString("name"));
                row.put("orderPerson", bill.getJSONObject("orderPerson").getString("name"));
                rows.add(0, row);
            }
            return CourseServer.page(rows, req);
        });
    }

    static JSONObject order(CourseServer s, CourseServer.Req req) throws CourseServer.Fail {
        JSONObject row = s.find("orderList", "orderId", req.tail[0]);
        if (row == null) throw new CourseServer.Fail(404, "订单不存在");
        return row;
    }

    /** The order as the app reads it: its state as a label, or as the code for a match order. */
    static JSONObject shown(JSONObject row, boolean code) {
        JSONObject out = (JSONObject) row.clone();
        out.put("orderState", code ? row.getString("state") : STATES[row.getIntValue("state")]);
        return out;
    }

    /** Confirms or cancels a paid order. */
    static Object move(JSONObject row, int state) throws CourseServer.Fail {
        if (row.getIntValue("state") != 1) throw new CourseServer.Fail(400, "订单状态为" + STATES[row.getIntValue("state")] + "，不能操作");
        row.put("state", state);
        return null;
    }

    static JSONObject goods(CourseServer s, String outletCode, String goodsId) {
        for (Object t : s.table("goodsTypes"))
            if (outletCode.equals(((JSONObject) t).getString("outletCode")))
                for (Object g : ((JSONObject) t).getJSONArray("goods"))
                    if (String.valueOf(goodsId).equals(((JSONObject) g).getString("goodsId"))) return (JSONObject) g;
        return null;
    }
}
