package com.dradador.xymemo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        super(context, "com_dradador_xycard.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL(AccountTable.getCreateSql());
        sQLiteDatabase.execSQL(TokenTable.getCreateSql());
        sQLiteDatabase.execSQL(UserTable.getCreateSql());
        sQLiteDatabase.execSQL(MemoTable.getCreateSql());
    }

    // only the user and memo tables are recreated on upgrade
    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        sQLiteDatabase.execSQL(UserTable.getDropSql());
        sQLiteDatabase.execSQL(UserTable.getCreateSql());
        sQLiteDatabase.execSQL(MemoTable.getDropSql());
        sQLiteDatabase.execSQL(MemoTable.getCreateSql());
    }
}
