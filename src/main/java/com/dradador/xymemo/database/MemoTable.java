/*
 * Schema for memos: the column list that every memo query reads, and the create and drop
 * statements. memo_id is an INTEGER PRIMARY KEY that SQLite fills when an insert omits it, and
 * both times are integer seconds.
 */
package com.dradador.xymemo.database;

public class MemoTable {
    public static String getTableName() {
        return "memo";
    }

    public static String[] getColumns() {
        return new String[]{"memo_id", "user_id", "content", "color", "create_time", "edit_time", "status"};
    }

    public static String getCreateSql() {
        return "CREATE TABLE " + getTableName() + " (memo_id INTEGER PRIMARY KEY, user_id INTEGER, content TEXT, color TEXT, create_time INTEGER, edit_time INTEGER, status TEXT );";
    }

    public static String getDropSql() {
        return "DROP TABLE IF EXISTS " + getTableName();
    }
}
