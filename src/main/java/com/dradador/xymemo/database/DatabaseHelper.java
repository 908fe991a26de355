/*
 * Creates and versions the app's SQLite file. A new file gets the account, token, user and memo
 * tables, and a file at an older version is upgraded. Because the upgrade drops and rebuilds users
 * and memos, raising the version past 2 wipes every stored memo while accounts and tokens stay.
 */
package com.dradador.xymemo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        super(context, "com_dradador_xycard.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(AccountTable.getCreateSql());
        db.execSQL(TokenTable.getCreateSql());
        db.execSQL(UserTable.getCreateSql());
        db.execSQL(MemoTable.getCreateSql());
    }

    // only the user and memo tables are recreated on upgrade
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(UserTable.getDropSql());
        db.execSQL(UserTable.getCreateSql());
        db.execSQL(MemoTable.getDropSql());
        db.execSQL(MemoTable.getCreateSql());
    }
}
