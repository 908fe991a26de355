/*
 * Plain data holder for a user profile linked to an account through account_id. It holds the nick
 * name, the profile picture address, the edit time and the user id, with getters, setters and COL_
 * constants matching the field names.
 */
package com.dradador.xymemo.model;

public class ModelUser {
    public static final String COL_USERID = "user_id";
    public static final String COL_ACCOUNTID = "account_id";
    public static final String COL_NICKNAME = "nick_name";
    public static final String COL_EDITTIME = "edit_time";
    public static final String COL_PROFILE = "profile";
    private int user_id; /* 用户ID */
    private int account_id; /* 关联账号ID */
    /**
     * Strings start as "", so an unset nick name or profile reads as empty, not null.
     */
    private String nick_name = ""; /* 用户昵称 */
    private String profile = ""; /* 头像URL */
    private int edit_time; /* 修改时间 */

    public int getAccountID() {
        return account_id;
    }

    public int getEditTime() {
        return edit_time;
    }

    public String getNickName() {
        return nick_name;
    }

    public String getProfile() {
        return profile;
    }

    public int getUserID() {
        return user_id;
    }

    public void setAccountID(int account_id) {
        this.account_id = account_id;
    }

    public void setEditTime(int edit_time) {
        this.edit_time = edit_time;
    }

    public void setNickName(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setUserID(int user_id) {
        this.user_id = user_id;
    }
}
