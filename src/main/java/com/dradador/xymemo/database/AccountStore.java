/*
 * Reads and writes the local SQLite account, token, user and memo tables, turning rows into model
 * objects and back. Each public method first reopens the writable database through the helper,
 * does its work and closes it in finally, so the shared database field is reassigned on every
 * call. Exceptions are printed and swallowed, leaving the caller with a default model, an empty
 * list, false, or no change. Memo rows carry a status string: insertMemo stores the model's own
 * value, saveMemo marks rows it first creates "online", and "delete" marks soft-deleted memos,
 * which the active and search queries leave out.
 */
package com.dradador.xymemo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dradador.xymemo.model.ModelAccount;
import com.dradador.xymemo.model.ModelMemo;
import com.dradador.xymemo.model.ModelToken;
import com.dradador.xymemo.model.ModelUser;

import java.util.ArrayList;
import java.util.List;

public class AccountStore {
    /**
     * Opens the app's database file; every method asks it for a fresh writable handle.
     */
    private DatabaseHelper helper;
    /**
     * Handle from the latest getWritableDatabase call; each method replaces it and closes it
     * before returning.
     */
    private SQLiteDatabase database;

    /**
     * Opening a handle here makes the helper create or upgrade the schema as soon as the store is
     * built.
     */
    public AccountStore(Context context) {
        this.helper = new DatabaseHelper(context);
        this.database = this.helper.getWritableDatabase();
    }

    /**
     * Builds a ModelUser from the row with this account id. With no match the model keeps its
     * default field values. With several matches, each row overwrites the last, so the last row
     * returned wins.
     */
    public ModelUser getUserByAccountId(int accountId) {
        ModelUser user = new ModelUser();

        try {
            this.database = this.helper.getWritableDatabase();
            String[] args = {"" + accountId};
            Cursor c = this.database.query(UserTable.getTableName(), UserTable.getColumns(), "account_id=?", args, null, null, null);

            while (c.moveToNext()) {
                user.setUserID(c.getInt(c.getColumnIndex("user_id")));
                user.setAccountID(c.getInt(c.getColumnIndex("account_id")));
                user.setNickName(c.getString(c.getColumnIndex("nick_name")));
                user.setProfile(c.getString(c.getColumnIndex("profile")));
                user.setEditTime(c.getInt(c.getColumnIndex("edit_time")));
            }

            c.close();
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            this.database.close();
        }

        return user;
    }

    /**
     * Returns memos whose status is not "delete" and whose content contains searchKey as a literal
     * substring, newest edit first. SQLite's LIKE ignores ASCII case, so "Milk" also matches
     * "milk". A null searchKey throws inside the try and yields an empty list.
     */
    public List searchMemos(String searchKey) {
        List memos = new ArrayList();

        try {
            this.database = this.helper.getWritableDatabase();
            // Backslash is escaped first so the escapes added for % and _ are not doubled; e.g.
            // 50%_a\b becomes the pattern %50\%\_a\\b%.
            String[] args = {"delete", "%" + searchKey.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_") + "%"};
            // ESCAPE '\' makes the escaped % and _ match themselves instead of acting as
            // wildcards.
            Cursor cursor = this.database.query(MemoTable.getTableName(), MemoTable.getColumns(), "status != ? AND content LIKE ? ESCAPE '\\'", args, null, null, "edit_time desc");

            while (cursor.moveToNext()) {
                ModelMemo modelMemo = new ModelMemo();
                modelMemo.setUserID(cursor.getInt(cursor.getColumnIndex("user_id")));
                modelMemo.setMemoID(cursor.getInt(cursor.getColumnIndex("memo_id")));
                modelMemo.setContent(cursor.getString(cursor.getColumnIndex("content")));
                modelMemo.setColor(cursor.getString(cursor.getColumnIndex("color")));
                modelMemo.setCreateTime(cursor.getInt(cursor.getColumnIndex("create_time")));
                modelMemo.setEditTime(cursor.getInt(cursor.getColumnIndex("edit_time")));
                modelMemo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                memos.add(modelMemo);
            }

            cursor.close();
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            this.database.close();
        }

        return memos;
    }

    /**
     * Drops all four tables and recreates them empty, in the same order onCreate uses, wiping
     * every account, token, user and memo. IF EXISTS lets drops pass for missing tables; any
     * failing statement skips the ones after it.
     */
    public void resetTables() {
        try {
            this.database = this.helper.getWritableDatabase();
            this.database.execSQL(AccountTable.getDropSql());
            this.database.execSQL(TokenTable.getDropSql());
            this.database.execSQL(UserTable.getDropSql());
            this.database.execSQL(MemoTable.getDropSql());
            this.database.execSQL(AccountTable.getCreateSql());
            this.database.execSQL(TokenTable.getCreateSql());
            this.database.execSQL(UserTable.getCreateSql());
            this.database.execSQL(MemoTable.getCreateSql());
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            this.database.close();
        }
    }

    /**
     * Adds a new account row and leaves existing ones in place. account_id is omitted, so SQLite
     * assigns it as the INTEGER PRIMARY KEY.
     */
    public void saveAccount(ModelAccount account) {
        try {
            this.database = this.helper.getWritableDatabase();
            ContentValues accountValues = new ContentValues();
            accountValues.put("account", account.getAccount());
            accountValues.put("password", account.getPassword());
            this.database.insert(AccountTable.getTableName(), null, accountValues);
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            this.database.close();
        }
    }

    /**
     * Adds the memo as a new row. memo_id is left out, so SQLite assigns a fresh id and any id set
     * on the model is ignored. The status is stored exactly as the model holds it.
     */
    public void insertMemo(ModelMemo memo) {
        try {
            this.database = this.helper.getWritableDatabase();
            ContentValues info = new ContentValues();
            info.put("user_id", memo.getUserID());
            info.put("content", memo.getContent());
            info.put("color", memo.getColor());
            info.put("create_time", memo.getCreateTime());
            info.put("edit_time", memo.getEditTime());
            info.put("status", memo.getStatus());
            this.database.insert(MemoTable.getTableName(), null, info);
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            this.database.close();
        }
    }

    // replaces any stored token with the given one
    public void saveToken(ModelToken token) {
        // Deletes each existing token row by id while walking the cursor, then inserts the new
        // token with its own token_id. When the insert succeeds, the new token is the only row
        // left.
        try {
            this.database = this.helper.getWritableDatabase();
            Cursor cursor = this.database.query(TokenTable.getTableName(), TokenTable.getColumns(), null, null, null, null, null);

            while (cursor.moveToNext()) {
                int tokenID = cursor.getInt(cursor.getColumnIndex("token_id"));
                String[] whereArgs = {tokenID + ""};
                this.database.delete(TokenTable.getTableName(), "token_id=?", whereArgs);
            }

            cursor.close();
            ContentValues info = new ContentValues();
            info.put("token_id", token.getTokenID());
            info.put("account_id", token.getAccountID());
            info.put("value", token.getValue());
            info.put("app", token.getApp());
            info.put("end_time", token.getEndTime());
            this.database.insert(TokenTable.getTableName(), null, info);
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            this.database.close();
        }
    }

    /**
     * Upserts by user_id. When a row exists, its account id, nickname, profile and edit time are
     * overwritten. Otherwise a row is inserted keeping the caller's user_id; the cursor serves
     * only the count check.
     */
    public void saveUser(ModelUser user) {
        try {
            this.database = this.helper.getWritableDatabase();
            String[] whereArgs = {"" + user.getUserID()};
            Cursor c = this.database.query(UserTable.getTableName(), UserTable.getColumns(), "user_id=?", whereArgs, null, null, null);

            if (c.getCount() > 0) {
                ContentValues info = new ContentValues();
                info.put("account_id", user.getAccountID());
                info.put("nick_name", user.getNickName());
                info.put("profile", user.getProfile());
                info.put("edit_time", user.getEditTime());
                this.database.update(UserTable.getTableName(), info, "user_id=?", whereArgs);
            } else {
                ContentValues info = new ContentValues();
                info.put("user_id", user.getUserID());
                info.put("account_id", user.getAccountID());
                info.put("nick_name", user.getNickName());
                info.put("profile", user.getProfile());
                info.put("edit_time", user.getEditTime());
                this.database.insert(UserTable.getTableName(), null, info);
            }

            c.close();
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            this.database.close();
        }
    }

    /**
     * Returns the memo with this id, or a ModelMemo with default fields when none matches. Status
     * is not filtered, so memos marked "delete" are returned too.
     */
    public ModelMemo getMemo(int memoID) {
        ModelMemo memo = new ModelMemo();

        try {
            this.database = this.helper.getWritableDatabase();
            String[] args = {"" + memoID};
            Cursor c = this.database.query(MemoTable.getTableName(), MemoTable.getColumns(), "memo_id=?", args, null, null, null);

            while (c.moveToNext()) {
                memo.setUserID(c.getInt(c.getColumnIndex("user_id")));
                memo.setMemoID(c.getInt(c.getColumnIndex("memo_id")));
                memo.setContent(c.getString(c.getColumnIndex("content")));
                memo.setColor(c.getString(c.getColumnIndex("color")));
                memo.setCreateTime(c.getInt(c.getColumnIndex("create_time")));
                memo.setEditTime(c.getInt(c.getColumnIndex("edit_time")));
                memo.setStatus(c.getString(c.getColumnIndex("status")));
            }

            c.close();
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            this.database.close();
        }

        return memo;
    }

    /**
     * Upserts by memo_id. An existing row gets its content, color and both times overwritten and
     * keeps its user_id. A missing row is inserted with the caller's memo id and user id.
     */
    public void saveMemo(ModelMemo memo) {
        try {
            this.database = this.helper.getWritableDatabase();
            String[] whereArgs = {"" + memo.getMemoID()};
            Cursor c = this.database.query(MemoTable.getTableName(), MemoTable.getColumns(), "memo_id=?", whereArgs, null, null, null);

            if (c.getCount() > 0) {
                ContentValues info = new ContentValues();
                info.put("content", memo.getContent());
                info.put("color", memo.getColor());
                info.put("create_time", memo.getCreateTime());
                info.put("edit_time", memo.getEditTime());

                // on update the stored status changes only when marking as deleted
                if (memo.getStatus().equals("delete")) {
                    info.put("status", memo.getStatus());
                }

                this.database.update(MemoTable.getTableName(), info, "memo_id=?", whereArgs);
            } else {
                ContentValues info = new ContentValues();
                info.put("memo_id", memo.getMemoID());
                info.put("user_id", memo.getUserID());
                info.put("content", memo.getContent());
                info.put("color", memo.getColor());
                info.put("create_time", memo.getCreateTime());
                info.put("edit_time", memo.getEditTime());
                // Rows first created here are marked "online" whatever the model says; rows from
                // insertMemo keep the model's status instead.
                info.put("status", "online");
                this.database.insert(MemoTable.getTableName(), null, info);
            }

            c.close();
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            this.database.close();
        }
    }

    /**
     * True when the account table has at least one row; a failing query yields false.
     */
    public boolean hasAccount() {
        boolean hasAccount = false;

        try {
            this.database = this.helper.getWritableDatabase();
            Cursor cursor = this.database.query(AccountTable.getTableName(), AccountTable.getColumns(), null, null, null, null, null);
            hasAccount = cursor.getCount() > 0;
            cursor.close();
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            this.database.close();
        }

        return hasAccount;
    }

    /**
     * Returns the stored account, or a ModelAccount with default fields when the table is empty.
     * With several rows, the last one the cursor returns overwrites the earlier ones.
     */
    public ModelAccount getAccount() {
        ModelAccount modelAccount = new ModelAccount();

        try {
            this.database = this.helper.getWritableDatabase();
            Cursor cursor = this.database.query(AccountTable.getTableName(), AccountTable.getColumns(), null, null, null, null, null);

            while (cursor.moveToNext()) {
                modelAccount.setAccountID(cursor.getInt(cursor.getColumnIndex("account_id")));
                modelAccount.setAccount(cursor.getString(cursor.getColumnIndex("account")));
                modelAccount.setPassword(cursor.getString(cursor.getColumnIndex("password")));
            }

            cursor.close();
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            this.database.close();
        }

        return modelAccount;
    }

    /**
     * Removes the memo row outright, whatever its status; an id with no row changes nothing.
     */
    public void deleteMemo(int memoID) {
        try {
            this.database = this.helper.getWritableDatabase();
            String[] args = {"" + memoID};
            this.database.delete(MemoTable.getTableName(), "memo_id=?", args);
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            this.database.close();
        }
    }

    /**
     * Empties the account table by deleting each row by its account_id as the cursor walks it.
     * Tokens, users and memos are left in place.
     */
    public void deleteAllAccounts() {
        try {
            this.database = this.helper.getWritableDatabase();
            Cursor accountCursor = this.database.query(AccountTable.getTableName(), AccountTable.getColumns(), null, null, null, null, null);

            while (accountCursor.moveToNext()) {
                String[] args = {"" + accountCursor.getInt(accountCursor.getColumnIndex("account_id"))};
                this.database.delete(AccountTable.getTableName(), "account_id=?", args);
            }

            accountCursor.close();
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            this.database.close();
        }
    }

    /**
     * Returns the stored token, or a ModelToken with default fields when none exists. saveToken
     * keeps at most one row, so normally this reads that single token.
     */
    public ModelToken getToken() {
        ModelToken token = new ModelToken();

        try {
            this.database = this.helper.getWritableDatabase();
            Cursor cursor = this.database.query(TokenTable.getTableName(), TokenTable.getColumns(), null, null, null, null, null);

            while (cursor.moveToNext()) {
                token.setTokenID(cursor.getInt(cursor.getColumnIndex("token_id")));
                token.setAccountID(cursor.getInt(cursor.getColumnIndex("account_id")));
                token.setValue(cursor.getString(cursor.getColumnIndex("value")));
                token.setApp(cursor.getString(cursor.getColumnIndex("app")));
                token.setEndTime(cursor.getInt(cursor.getColumnIndex("end_time")));
            }

            cursor.close();
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            this.database.close();
        }

        return token;
    }

    /**
     * Empties the token table row by row by token_id; the account and other tables are left as
     * they are.
     */
    public void deleteAllTokens() {
        try {
            this.database = this.helper.getWritableDatabase();
            Cursor tokenCursor = this.database.query(TokenTable.getTableName(), TokenTable.getColumns(), null, null, null, null, null);

            while (tokenCursor.moveToNext()) {
                String[] args = {"" + tokenCursor.getInt(tokenCursor.getColumnIndex("token_id"))};
                this.database.delete(TokenTable.getTableName(), "token_id=?", args);
            }

            tokenCursor.close();
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            this.database.close();
        }
    }

    /**
     * True when the user table has at least one row; a failing query yields false.
     */
    public boolean hasUser() {
        boolean hasUser = false;

        try {
            this.database = this.helper.getWritableDatabase();
            Cursor cursor = this.database.query(UserTable.getTableName(), UserTable.getColumns(), null, null, null, null, null);
            hasUser = cursor.getCount() > 0;
            cursor.close();
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            this.database.close();
        }

        return hasUser;
    }

    /**
     * Collects each user_id as an Integer, in the order the query returns them. The list is empty
     * when there are no rows or an error occurs.
     */
    public List getUserIds() {
        List userIds = new ArrayList();

        try {
            this.database = this.helper.getWritableDatabase();
            Cursor cursor = this.database.query(UserTable.getTableName(), UserTable.getColumns(), null, null, null, null, null);

            while (cursor.moveToNext()) {
                userIds.add(cursor.getInt(cursor.getColumnIndex("user_id")));
            }

            cursor.close();
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            this.database.close();
        }

        return userIds;
    }

    /**
     * Returns every memo row, including ones marked "delete", in no set order since no ORDER BY is
     * given.
     */
    public List getAllMemos() {
        List memos = new ArrayList();

        try {
            this.database = this.helper.getWritableDatabase();
            Cursor cursor = this.database.query(MemoTable.getTableName(), MemoTable.getColumns(), null, null, null, null, null);

            while (cursor.moveToNext()) {
                ModelMemo modelMemo = new ModelMemo();
                modelMemo.setUserID(cursor.getInt(cursor.getColumnIndex("user_id")));
                modelMemo.setMemoID(cursor.getInt(cursor.getColumnIndex("memo_id")));
                modelMemo.setContent(cursor.getString(cursor.getColumnIndex("content")));
                modelMemo.setColor(cursor.getString(cursor.getColumnIndex("color")));
                modelMemo.setCreateTime(cursor.getInt(cursor.getColumnIndex("create_time")));
                modelMemo.setEditTime(cursor.getInt(cursor.getColumnIndex("edit_time")));
                modelMemo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                memos.add(modelMemo);
            }

            cursor.close();
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            this.database.close();
        }

        return memos;
    }

    /**
     * Returns memos whose status is not "delete", newest edit first. A row with a NULL status is
     * also excluded, because NULL != 'delete' is not true in SQL; the same holds in searchMemos.
     */
    public List getActiveMemos() {
        List memos = new ArrayList();

        try {
            this.database = this.helper.getWritableDatabase();
            String[] whereArgs = {"delete"};
            Cursor cursor = this.database.query(MemoTable.getTableName(), MemoTable.getColumns(), "status!= ?", whereArgs, null, null, "edit_time desc");

            while (cursor.moveToNext()) {
                ModelMemo modelMemo = new ModelMemo();
                modelMemo.setUserID(cursor.getInt(cursor.getColumnIndex("user_id")));
                modelMemo.setMemoID(cursor.getInt(cursor.getColumnIndex("memo_id")));
                modelMemo.setContent(cursor.getString(cursor.getColumnIndex("content")));
                modelMemo.setColor(cursor.getString(cursor.getColumnIndex("color")));
                modelMemo.setCreateTime(cursor.getInt(cursor.getColumnIndex("create_time")));
                modelMemo.setEditTime(cursor.getInt(cursor.getColumnIndex("edit_time")));
                modelMemo.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                memos.add(modelMemo);
            }

            cursor.close();
        } catch (Exception err) {
            err.printStackTrace();
        } finally {
            this.database.close();
        }

        return memos;
    }
}
