/*
 * Row type for the User table. xUtils maps the public fields to columns through their Column
 * annotations, and id is the primary key. The fields are public, so they can be filled without
 * setters; the three setters cover token and the two permission flags.
 */
package com.syrinex.oa.user;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * The logged-in user, filled from the user-info response and stored in the User table. roles
 * holds the JSON array text of the user's roles.
 */
@Table(name = "User")
public class User implements Serializable {
    /**
     * autoGen is false, so xUtils does not assign the key: the string id must be set before the
     * object is saved.
     */
    @Column(isId = true, autoGen = false, name = "id")
    public String id;
    @Column(name = "userAccount")
    public String userAccount;
    @Column(name = "name")
    public String name;
    @Column(name = "phone")
    public String phone;
    @Column(name = "gender")
    public String gender;
    @Column(name = "courseId")
    public String courseId;
    @Column(name = "courseName")
    public String courseName;
    @Column(name = "roles")
    public String roles;
    @Column(name = "token")
    public String token;
    /**
     * Both flags are false unless set, which is Java's default for boolean fields.
     */
    @Column(name = "hasPermission")
    public boolean hasPermission;
    @Column(name = "haveClosePermission")
    public boolean haveClosePermission;

    public String getId() {
        return id;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getGender() {
        return gender;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    /**
     * Returns the stored JSON text as it is, so any parsing into roles is left to the caller.
     */
    public String getRoles() {
        return roles;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public boolean getHaveClosePermission() {
        return haveClosePermission;
    }

    public void setHaveClosePermission(boolean haveClosePermission) {
        this.haveClosePermission = haveClosePermission;
    }
}
