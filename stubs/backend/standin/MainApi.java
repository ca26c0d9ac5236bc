/*
 * Part of the course backend's stand-in (see CourseServer): the main screen: menus granted, the
 * message centre and the order code check.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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
    }
}
