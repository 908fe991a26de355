/*
 * Data holder for an access token. AppNaxy.saveToken has Gson build it from the "token" JSON
 * object, so field names such as end_time and account_id must match the reply's keys. It extends
 * ModelBase and adds getters, setters and COL_ column-name constants.
 */
package com.dradador.xymemo.model;

public class ModelToken extends ModelBase {
    public static final String COL_TOKENID = "token_id";
    public static final String COL_VALUE = "value";
    public static final String COL_ACCOUNTID = "account_id";
    public static final String COL_ENDTIME = "end_time";
    public static final String COL_APP = "app";
    private int token_id; /* Token ID */
    /**
     * Gson calls the implicit no-arg constructor, so a reply missing "value" or "app" leaves them
     * as "" rather than null.
     */
    private String value = ""; /* Token值 */
    private int account_id; /* 关联账号ID */
    private int end_time; /* Token过期时间 */
    private String app = ""; /* 所属应用 */

    public int getAccountID() {
        return account_id;
    }

    public String getApp() {
        return app;
    }

    public int getEndTime() {
        return end_time;
    }

    public int getTokenID() {
        return token_id;
    }

    public String getValue() {
        return value;
    }

    public void setAccountID(int account_id) {
        this.account_id = account_id;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setEndTime(int end_time) {
        this.end_time = end_time;
    }

    public void setTokenID(int token_id) {
        this.token_id = token_id;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
