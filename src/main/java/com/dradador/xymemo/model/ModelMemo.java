/*
 * Plain data holder for one memo: its id, the owning user's id, creation and edit times, content,
 * marker color and status, each with a getter and setter. The COL_ constants give the column name
 * for each field and match the field names.
 */
package com.dradador.xymemo.model;

public class ModelMemo {
    /**
     * Each COL_ constant equals the name of the field it describes; for example, COL_CREATETIME is
     * "create_time".
     */
    public static final String COL_MEMOID = "memo_id";
    public static final String COL_USERID = "user_id";
    public static final String COL_CREATETIME = "create_time";
    public static final String COL_EDITTIME = "edit_time";
    public static final String COL_CONTENT = "content";
    public static final String COL_COLOR = "color";
    public static final String COL_STATUS = "status";
    private int memo_id; /* 便签ID */
    private int user_id; /* 便签所属用户ID */
    /**
     * Both times are plain ints; this class applies no unit or range checks to them.
     */
    private int create_time; /* 创建时间 */
    private int edit_time; /* 修改时间 */
    /**
     * String fields default to "", so their getters return null only after a setter has been
     * passed null.
     */
    private String content = ""; /* 便签内容 */
    private String color = ""; /* 标记颜色 */
    private String status = ""; /* 便签状态 */

    public String getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public int getCreateTime() {
        return create_time;
    }

    public int getEditTime() {
        return edit_time;
    }

    public int getMemoID() {
        return memo_id;
    }

    public String getStatus() {
        return status;
    }

    public int getUserID() {
        return user_id;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(int create_time) {
        this.create_time = create_time;
    }

    public void setEditTime(int edit_time) {
        this.edit_time = edit_time;
    }

    public void setMemoID(int memo_id) {
        this.memo_id = memo_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserID(int user_id) {
        this.user_id = user_id;
    }

}
