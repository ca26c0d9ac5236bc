/*
 * Part of the course backend's stand-in (see CourseServer): the RSA key, course search, login,
 * the signed-in user and password change.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class SessionApi {

    static void register(CourseServer s) {
        s.on("GET /api/app/permit/encryptions", req -> {
            JSONObject key = new JSONObject();
            key.put("module", s.publicModulusHex());
            key.put("empoent", s.publicExponentHex());
            return key;
        });
        s.on("GET /api/c/permit/courseUserAcount/userAcount", req -> {
            JSONArray found = new JSONArray();
            for (Object o : s.table("courses")) {
                JSONObject course = (JSONObject) o;
                if (!req.param("courseName").isEmpty() && course.getString("courseName").contains(req.param("courseName")))
                    found.add(course);
            }
            return found;
        });
        s.on("POST /api/c/authenticate", req -> {
            JSONObject user = s.find("users", "userAccount", req.param("userAccount"));
            if (user == null || !user.getString("password").equals(s.decrypt(req.param("password"))))
                throw new CourseServer.Fail(401, "wrong account or password");
            req.replyHeaders.put("X-Auth-Token", s.signIn(user));
            return null;
        });
        s.on("GET /api/c/users/currentUsers", req -> {
            JSONObject user = (JSONObject) req.user.clone();
            user.remove("password");
            user.remove("menus");
            user.put("courseName", s.find("courses", "id", user.getString("courseId")).getString("courseName"));
            return user;
        });
        s.on("PUT /api/c/users/modifyPwd/", req -> {
            JSONObject change = req.json();
            if (!req.user.getString("id").equals(req.tail[0]) || !req.user.getString("password").equals(s.decrypt(change.getString("oldPassword"))))
                throw new CourseServer.Fail(400, "原密码错误");
            req.user.put("password", s.decrypt(change.getString("newPassword")));
            return null;
        });
    }
}
