/*
 * Static helpers that read the signed-in user's fields through UserData, plus readers for fastjson
 * objects, Intent extras, Bundles, arrays and maps that return a default instead of failing. The
 * user getters call UserData.getUser() on every call and return empty or false when no user is
 * stored. getList and getBean turn server response text into typed objects, unwrapping a content
 * or data wrapper first when one is present.
 */
package com.syrinex.oa.util;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syrinex.oa.app.App;
import com.syrinex.oa.entity.NetResponse;
import com.syrinex.oa.user.User;
import com.syrinex.oa.user.UserData;

import java.util.List;
import java.util.Map;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DataUtil {
    public static final String CITY = "成都";
    public static final String ANDROID = "ANDROID";
    public static final int COUNT = 15;    // 每页数量
    public static final int INITDATA = 1;  // 初始化数据
    public static final int REFRESH = 2;   // 刷新数据
    public static final int LOADMORE = 3;  // 加载更多
    public static final float SERVICE_MONEY = 1;//服务费

    public static final String VERSION_TYPE = "3";  // 选择版本

    public static final String KEY_DATA = "DATA";    //  数据请求成功 键值

    /**
     * @return 获取当前用户token
     */
    public static String getToken() {
        Log.e("token-------------", UserData.getUser() == null ? "is null" : "is set");
        // Returns "" when no user is stored. The repeated getUser() calls read memory once a user
        // is cached, but each one queries the table while none is.
        return UserData.getUser() == null ? "" : TextUtil.Text(UserData.getUser().getToken());
    }

    /**
     * 退出用户
     */
    public static void quitUser() {
        // Acts only when a user is stored: rows are deleted and the table dropped before
        // setUser(null) clears the cached copy. If either database call throws, setUser(null) is
        // skipped and the cached user remains.
        if (UserData.getUser() != null) {
            DbManager db = x.getDb(App.getDaoConfig());
            try {
                db.delete(User.class);
                db.dropTable(User.class);
                UserData.setUser(null);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    // 用户id
    public static String getUserId() {
        // Like the getters below, returns "" when no user is stored and otherwise passes the field
        // through TextUtil.Text.
        return UserData.getUser() == null ? "" : TextUtil.Text(UserData.getUser().getId());
    }

    // 用户账号
    public static String getUserAccount() {
        return UserData.getUser() == null ? "" : TextUtil.Text(UserData.getUser().getUserAccount());
    }

    // 用户球场
    public static String getCourseName() {
        return UserData.getUser() == null ? "" : TextUtil.Text(UserData.getUser().getCourseName());
    }

    // 用户球场id
    public static String getParkId() {
        return UserData.getUser() == null ? "" : TextUtil.Text(UserData.getUser().getCourseId());
    }

    // 用户性别
    public static String getGender() {
        return UserData.getUser() == null ? "" : TextUtil.Text(UserData.getUser().getGender());
    }

    public static boolean hasClosePermission() {
        Log.e("zhangsan", "是否有封场权限：" + (UserData.getUser() != null && UserData.getUser().getHaveClosePermission()));
        // Returns false when no user is stored, otherwise the stored flag.
        return UserData.getUser() == null ? false : UserData.getUser().getHaveClosePermission();
    }

    // 用户电话
    public static String getUserPhone() {
        return UserData.getUser() == null ? "" : TextUtil.Text(UserData.getUser().getPhone());
    }

    // 用户名字
    public static String getUserName() {
        return UserData.getUser() == null ? "" : TextUtil.Text(UserData.getUser().getName());
    }

    /**
     * @return 获取当前用户角色
     */
    public static String getRoles() {
        return UserData.getUser() == null ? "" : TextUtil.Text(UserData.getUser().getRoles());
    }

    /**
     * @return 获取登录时的球场
     */
    public static String getLoginPark() {
        // These login getters read the LoginUser saved at login, which survives quitUser because
        // it clears only the User table.
        return UserData.getLoginUser() == null ? "" : TextUtil.Text(UserData.getLoginUser().getCourseName());
    }

    /**
     * 获取登录时的账号
     */
    public static String getLoginAccount() {
        return UserData.getLoginUser() == null ? "" : TextUtil.Text(UserData.getLoginUser().getLoginAccount());
    }

    /**
     * 获取账号开头名字
     */
    public static String getLoginAccountStart() {
        return UserData.getLoginUser() == null ? "" : TextUtil.Text(UserData.getLoginUser().getAccountStart());
    }

    /**
     * 获取账号名字
     */
    public static String getLoginAccountChild() {
        return UserData.getLoginUser() == null ? "" : TextUtil.Text(UserData.getLoginUser().getAccountChild());
    }

    /**
     * 浏览代预约权限
     */
    public static boolean isHasTeetimePermission() {
        return UserData.getUser() == null ? false : UserData.getUser().isHasPermission();
    }

    /**
     * 设置浏览代预约权限
     */
    public static void setHasPermission(boolean hasPermission) {
        // Changes the cached User in place and then persists it; upDataUser copies the token from
        // that same object, so the token is kept.
        User user = UserData.getUser();
        if (user != null) {
            user.setHasPermission(hasPermission);
            UserData.upDataUser(user);
        }
    }

    /**
     * @param json 解析json
     * @param key
     * @return
     */
    public static String getJsonString(JSONObject json, String key) {
        String string = "";
        // Returns "" only when json is null or lacks the key; a present key with a null value
        // gives null from getString.
        if (json != null && json.containsKey(key)) {
            return json.getString(key);
        }
        return string;
    }

    /**
     * @return 解析json
     */
    public static String getJsonString(String str, String key) {
        String string = "";
        // Text that cannot be parsed makes getJson return null, which leads to the "" default.
        JSONObject json = getJson(str);
        if (json != null && json.containsKey(key)) {
            return json.getString(key);
        }
        return string;
    }

    public static JSONObject getJson(String str) {
        JSONObject json;
        try {
            // Any parse exception becomes null, so callers only need a null check.
            json = JSONObject.parseObject(str);
        } catch (Exception e) {
            json = null;
        }
        return json;
    }

    public static boolean isContainsJsonkey(JSONObject json, String key) {
        boolean Resu = false;
        if (Util.isNull(key)) {
            return Resu;
        }
        if (json != null && json.containsKey(key)) {
            Resu = true;
        }
        return Resu;
    }

    public static boolean isContainsJsonkey(JSONObject json, String key, String value) {
        boolean Resu = false;
        if (Util.isNull(key) || Util.isNull(value)) {
            return Resu;
        }
        // value is checked as a second key, not as a value: the result is true only if both names
        // are keys in json, as with {a:1,b:2} and (a,b).
        if (json != null && json.containsKey(key) && json.containsKey(value)) {
            Resu = true;
        }
        return Resu;
    }

    public static int getJsonInt(JSONObject jsonObject, String key, int value) {
        int Resu = value;
        if (jsonObject != null && jsonObject.containsKey(key)) {
            // A missing key or a null object returns the caller's default; a present key is read
            // with getIntValue.
            return jsonObject.getIntValue(key);
        }
        return Resu;
    }

    public static <T> List<T> getJsonArray(String str, Class<T> t) {
        try {
            // Returns null on any parse failure; getListArray below does the same.
            return JSON.parseArray(str, t);
        } catch (Exception e) {
        }
        return null;
    }

    public static <T> List<T> getListArray(String str, Class<T> t) {
        try {
            return JSON.parseArray(str, t);
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * @return 解析JSONObject
     */
    public static boolean getJsonBoolean(JSONObject jsonObject, String key) {
        try {
            // Returns false for a null object, a missing key, a null value, or a value getBoolean
            // cannot convert, which is caught.
            return jsonObject != null && jsonObject.containsKey(key) && jsonObject.getBoolean(key) != null ? jsonObject.getBoolean(key) : false;
        } catch (Exception e) {
            return false;
        }
    }

    public static String getStringExtra(Intent intent, String name) {
        String string = "";
        // hasExtra guards the lookup, so a null intent or a missing extra gives "", while the
        // primitive readers below return the caller's default.
        if (intent != null && intent.hasExtra(name)) {
            string = intent.getStringExtra(name);
        }
        return string;

    }

    public static boolean getBooleanExtra(Intent intent, String name, boolean value) {
        boolean Resu = value;
        if (intent != null && intent.hasExtra(name)) {
            Resu = intent.getBooleanExtra(name, value);
        }
        return Resu;

    }

    public static int getIntExtra(Intent intent, String name, int value) {
        int Resu = value;
        if (intent != null && intent.hasExtra(name)) {
            Resu = intent.getIntExtra(name, value);
        }
        return Resu;

    }


    public static float getFloatExtra(Intent intent, String name, float value) {
        float Resu = value;
        if (intent != null && intent.hasExtra(name)) {
            Resu = intent.getFloatExtra(name, value);
        }
        return Resu;

    }

    public static long getLongExtra(Intent intent, String name, long value) {
        long Resu = value;
        if (intent != null && intent.hasExtra(name)) {
            Resu = intent.getLongExtra(name, value);
        }
        return Resu;

    }

    public static <T> T getSerializableExtra(Intent intent, String name) {
        // The cast is unchecked, so a wrong T shows up as a ClassCastException where the caller
        // assigns the result, not here.
        return (intent != null && intent.hasExtra(name)) ? (T) intent.getSerializableExtra(name) : null;
    }

    /**
     * 据键值获取值
     *
     * @param array
     * @param num
     * @return
     */
    public static Object getArrayData(Object[] array, int num) {
        Object result = null;
        // Only the upper bound is checked, so num must not be negative; a negative index throws
        // ArrayIndexOutOfBoundsException.
        if (!arrayIsNull(array) && num < array.length) {
            result = array[num];
        }
        return result;
    }

    public static String getArrayString(String[] array, int num) {
        String result = "";
        if (!arrayIsNull(array) && num < array.length) {
            result = array[num];
        }
        return result;
    }

    /**
     * 据键值获取值
     *
     * @param listMap
     * @return
     */
    public static Object getMapData(Map<Object, Object> listMap, Object key) {
        // Returns null for a null or empty map, a missing key, or a key mapped to null.
        if (!mapIsNull(listMap) && listMap.containsKey(key)) {
            Object original = listMap.get(key);
            return original;
        }
        return null;
    }

    public static boolean getMapBoolean(Map<Integer, Boolean> maps, Integer key) {
        boolean resu = false;
        // Follows the same rule as CollectionUtil.getMapBoolean: missing or null entries give
        // false.
        if (maps != null && !maps.isEmpty()) {
            if (maps.containsKey(key) && maps.get(key) != null) {
                resu = maps.get(key);
            }
        }
        return resu;
    }

    public static boolean getBundleBoolean(Bundle bundle, String name, boolean value) {
        boolean Resu = value;
        if (bundle != null && bundle.containsKey(name)) {
            // The caller's default is also what Bundle returns if the stored value has another
            // type.
            Resu = bundle.getBoolean(name, value);
        }
        return Resu;

    }

    public static String getBundleString(Bundle bundle, String name) {
        String string = "";
        if (bundle != null && bundle.containsKey(name)) {
            // A present key mapped to null or to a non-String value yields null rather than "".
            string = bundle.getString(name);
        }
        return string;

    }


    public static float getBundleFloat(Bundle bundle, String name, float value) {
        float Resu = value;
        if (bundle != null && bundle.containsKey(name)) {
            Resu = bundle.getFloat(name, value);
        }
        return Resu;

    }

    public static boolean arrayIsNull(Object[] arrays) {
        if (arrays == null || arrays.length == 0) {
            return true;
        }
        return false;
    }

    public static boolean mapIsNull(Map<? extends Object, ? extends Object> maps) {
        if (maps == null || maps.isEmpty() || maps.size() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isArray(Object object) {
        if (object != null && object.getClass().isArray()) {
            return true;
        }
        return false;
    }

    public static boolean listIsNull(List<? extends Object> list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }

    public static int getBundleInt(Bundle bundle, String name, int value) {
        int Resu = value;
        if (bundle != null && bundle.containsKey(name)) {
            // Unlike the other Bundle readers, this one does not pass the default to getInt, so a
            // present key with a non-int value yields 0 instead of value.
            Resu = bundle.getInt(name);
        }
        return Resu;
    }


    //是否数据是否是好json
    public static boolean isGoodJson(String json) {
        // Returns true if the text parses as a JSON object or, failing that, as a JSON array;
        // returns false only when both parses throw.
        boolean result = false;
        try {
            com.alibaba.fastjson.JSON.parseObject(json);
        } catch (Exception e) {
            try {
                com.alibaba.fastjson.JSON.parseArray(json, Object.class);
            } catch (Exception e1) {
                return result;
            }
        }
        return true;
    }

    /**
     * @param response
     * @param <T>         统一处理数据
     * @param clazz
     * @return
     */
    public static <T> List<T> getList(NetResponse response, Class<T> clazz) {
        try {
            // Uses the content field when result parses as an object that contains it, as in
            // {"content":[...]}; otherwise result itself is parsed as the array. A null response
            // or any parse failure returns null.
            JSONObject jsonObject = getJson(response.result);
            String data;
            if (jsonObject != null && DataUtil.isContainsJsonkey(jsonObject, "content")) {
                data = DataUtil.getJsonString(jsonObject, "content");
            } else
                data = response.result;
            return JSON.parseArray(data, clazz);
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * @param <T>
     * @param response 统一处理分页数据
     * @param clazz
     * @return
     */
    public static <T> List<T> getList(String response, Class<T> clazz) {
        //判断是不是新的返回
        try {
            // Three shapes are accepted: an object with content, an object with status, data and
            // message (from which data is taken), or any other text, used as is. A parse failure
            // keeps the original text.
            JSONObject jsonObject = JSON.parseObject(response);
            if (jsonObject.containsKey("content"))
                response = DataUtil.getJsonString(jsonObject, "content");
            else if (jsonObject.containsKey("status") && jsonObject.containsKey("data")
                    && jsonObject.containsKey("message"))
                // 新接口加的数据解析
                response = jsonObject.getString("data");
        } catch (Exception ignored) {
        }

        try {
            // Util.isNull guards the array parse; parse errors are logged and return null.
            if (Util.isNull(response)) {
                return null;
            }

            return JSON.parseArray(response, clazz);
        } catch (Exception e) {
            Log.e("catch------------", e.toString() + "");
        }
        return null;
    }

    public static Object getBean(String response, Class clazz) {
        try {
            // Returns null when parsing fails; the raw Class leaves the result untyped.
            return JSON.parseObject(response, clazz);
        } catch (Exception ignored) {
            return null;
        }
    }


}
