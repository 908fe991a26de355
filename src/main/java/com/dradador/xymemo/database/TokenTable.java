package com.dradador.xymemo.database;

public class TokenTable {
    public static String getTableName() {
        return "token";
    }

    public static String[] getColumns() {
        String[] attrs = {"token_id", "account_id", "value", "app", "end_time"};
        return attrs;
    }

    public static String getCreateSql() {
        return "CREATE TABLE " + getTableName() + " (token_id INTEGER PRIMARY KEY, account_id INTEGER, value TEXT, app TEXT, end_time INTEGER );";
    }

    public static String getDropSql() {
        return "DROP TABLE IF EXISTS " + getTableName();
    }
}
