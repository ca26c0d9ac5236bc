/*
 * Keeps the current User and the last LoginUser both in static fields and in the xUtils database,
 * so once loaded they are read from memory. The getters load lazily from the database on first
 * use. The setters clear the whole table before saving, which leaves at most one row per type
 * after a successful write. upDataUser replaces the stored user but carries over the token it
 * already held.
 */
package com.syrinex.oa.user;

import android.util.Log;

import com.syrinex.oa.app.App;
import com.syrinex.oa.util.Util;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

// 存储和读取用户信息
public class UserData {

    /**
     * Opened when UserData is first initialised, using the DAO config from App, and shared by
     * every method here.
     */
    private static DbManager db = x.getDb(App.getDaoConfig());
    private static User user;  // 当前登录用户
    private static LoginUser loginUser;   // 以最后一次为准

    /**
     * 获取当前登录用户
     */
    public static LoginUser getLoginUser() {
        if (loginUser == null) {
            try {
                List<LoginUser> dbData = db.findAll(LoginUser.class);
                // Takes the last row. A null result is not cached, so every later call queries
                // again until a login user is saved.
                loginUser = Util.listIsNull(dbData) ? null : dbData.get(dbData.size() - 1);

                if (loginUser == null) {
                    db.delete(LoginUser.class);
                    loginUser = null;
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return loginUser;
    }

    public static List<LoginUser> getLoginUserList() {
        List<LoginUser> dbData = null;
        try {
            dbData = db.findAll(LoginUser.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return dbData;
    }

    /**
     * 设置当前登录用户
     */
    public static void setLoginUser(LoginUser loginUser) {
        try {
            // 清除本地
            db.delete(LoginUser.class);
            if (loginUser != null) {
                try {
                    db.save(loginUser);
                } catch (DbException e) {
                    // If the save fails, the table is dropped and the save is tried once more. If
                    // that also throws, the outer catch logs it and the field below is still set,
                    // so memory and database can differ.
                    db.dropTable(LoginUser.class);
                    db.save(loginUser);
                    e.printStackTrace();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // 更新内存
        UserData.loginUser = loginUser;
    }

    /**
     * 获取当前登录用户
     */
    public static User getUser() {
        if (user == null) {
            try {
                List<User> dbData = db.findAll(User.class);
                user = (dbData == null || dbData.size() == 0) ? null : dbData.get(0);

                // A missing row or an empty token counts as logged out: the table is cleared and
                // null is returned, so the next call reads the table again.
                if (user == null || Util.isNull(user.getToken())) {
                    db.delete(User.class);
                    user = null;
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return user;
    }

    /**
     * @param use 设置当前用户信息
     */
    public static void setUser(User use) {
        Log.e("zhangsan", "保存用户：" + (use == null ? "null" : use.getId()));
        try {
            // 清除本地
            db.delete(User.class);
            if (use != null) {
                try {
                    db.save(use);
                } catch (DbException e) {
                    db.dropTable(User.class);
                    db.save(use);
                    e.printStackTrace();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // 更新内存
        UserData.user = use;
    }

    /**
     * @param use 只更新当前用户信息
     */
    public static void upDataUser(User use) {
        if (use != null) {
            try {
                // 设置token值
                use.setToken(getUser() == null ? "" : getUser().getToken());
                // 清除本地
                db.delete(User.class);
                try {
                    db.save(use);
                } catch (DbException e) {
                    db.dropTable(User.class);
                    db.save(use);
                    e.printStackTrace();
                }
                // 更新内存
                UserData.user = use;
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
