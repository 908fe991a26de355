/*
 * Holds the account table's name, the columns AccountStore reads back, and the CREATE and DROP IF
 * EXISTS statements run by DatabaseHelper and resetTables.
 */
package com.dradador.xymemo.database;

public class AccountTable {
    public static String getTableName() {
        return "account";
    }

    public static String[] getColumns() {
        return new String[]{"account_id", "account", "password"};
    }

    public static String getCreateSql() {
        return "CREATE TABLE " + getTableName() + " (account_id INTEGER PRIMARY KEY, account TEXT, password TEXT );";
    }

    public static String getDropSql() {
        return "DROP TABLE IF EXISTS " + getTableName();
    }
}
