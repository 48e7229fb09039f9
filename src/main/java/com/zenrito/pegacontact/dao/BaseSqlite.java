/*
 * Base for the table DAOs: each subclass names its table and reuses the helper and the db field,
 * which its methods open and close on each call.
 */
package com.zenrito.pegacontact.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zenrito.pegacontact.helper.SQLiteHelper;

public abstract class BaseSqlite {

    protected SQLiteHelper helper;
    protected SQLiteDatabase db = null;

    public BaseSqlite(Context context) {
        helper = new SQLiteHelper(context);
    }

    //取得每一個DAO 的 DB table 名稱
    protected abstract String getTableName();

    //刪除所有的資料
    public void deleteAll(){
        db = helper.getWritableDatabase();
        // Null where arguments remove every row.
        db.delete(getTableName(), null, null);
        db.close();
    }
}
