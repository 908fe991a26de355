/*
 * Name, columns and create/drop SQL for the token table. token_id is the primary key that
 * saveToken supplies explicitly and that deleteAllTokens deletes by.
 */
package com.dradador.xymemo.database;

public class TokenTable {
    public static String getTableName() {
        return "token";
    }

    public static String[] getColumns() {
        return new String[]{"token_id", "account_id", "value", "app", "end_time"};
    }

    public static String getCreateSql() {
        return "CREATE TABLE " + getTableName() + " (token_id INTEGER PRIMARY KEY, account_id INTEGER, value TEXT, app TEXT, end_time INTEGER );";
    }

    public static String getDropSql() {
        return "DROP TABLE IF EXISTS " + getTableName();
    }
}
