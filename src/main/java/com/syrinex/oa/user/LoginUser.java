/*
 * Serializable bean that xUtils maps to the LoginUser table. It holds the account entered at login
 * together with a course name and the two parts of the account. It has only plain getters and
 * setters; UserData saves and reads instances of it.
 */
package com.syrinex.oa.user;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "LoginUser")
public class LoginUser implements Serializable {
    @Column(name = "loginAccount")
    private String loginAccount;     // 登录账号

    /**
     * courseName is the primary key and autoGen is off, so the caller must set it before saving,
     * and no two rows can share a course name.
     */
    @Column(isId = true,autoGen = false,name = "courseName")
    private String courseName;        // 球场

    @Column(name = "accountStart")
    private String accountStart;     // 开头

    @Column(name = "accountChild")
    private String accountChild;     // 账户名

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getAccountStart() {
        return accountStart;
    }

    public void setAccountStart(String accountStart) {
        this.accountStart = accountStart;
    }

    public String getAccountChild() {
        return accountChild;
    }

    public void setAccountChild(String accountChild) {
        this.accountChild = accountChild;
    }
}
