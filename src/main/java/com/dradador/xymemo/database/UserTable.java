/*
 * Name, columns and create/drop SQL for the user table, keyed by user_id. account_id holds an
 * account's id as a plain integer, with no foreign key declared.
 */
package com.dradador.xymemo.database;

public class UserTable {
    public static String getTableName() {
        return "user";
    }

    public static String[] getColumns() {
        return new String[]{"user_id", "account_id", "nick_name", "profile", "edit_time"};
    }

    public static String getCreateSql() {
        return "CREATE TABLE " + getTableName() + " (user_id INTEGER PRIMARY KEY, account_id INTEGER, nick_name TEXT, profile TEXT, edit_time INTEGER );";
    }

    public static String getDropSql() {
        return "DROP TABLE IF EXISTS " + getTableName();
    }
}
