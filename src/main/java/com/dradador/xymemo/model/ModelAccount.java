/*
 * Plain data holder for an account: an id, the account name and the password, plus constants
 * naming their columns. AppNaxy treats the stored password as Crypto-encrypted Base64 and decrypts
 * it before sending it.
 */
package com.dradador.xymemo.model;

public class ModelAccount {
    public static final String COL_ACCOUNTID = "account_id";
    public static final String COL_ACCOUNT = "account";
    public static final String COL_PASSWORD = "password";
    private int account_id; /* 账号ID */
    /**
     * Strings start as "" rather than null, so the getters return empty text until set.
     */
    private String account = ""; /* 账号名 */
    private String password = ""; /* 密码 */

    public String getAccount() {
        return account;
    }

    public int getAccountID() {
        return account_id;
    }

    public String getPassword() {
        return password;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccountID(int account_id) {
        this.account_id = account_id;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
