/*
 * Reads and writes caller profiles in the CallerProfile table: a count, single and transactional
 * inserts, and a lookup by phone number. Each method opens the database into the shared db field
 * and closes it before returning. Rows are read back by column position, so transCursorToCaller
 * expects the table's columns in the order WorkID, LoginID, DisplayName, DepartmentName,
 * PhoneType, Phone.
 */
package com.zenrito.pegacontact.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenrito.pegacontact.model.Caller;

import java.util.ArrayList;

public class CallerProfileDao extends BaseSqlite {


    private static final String DB_TABLE_NAME =  "CallerProfile";

    public CallerProfileDao(Context context) {
        super(context);
    }


    public int getCallerCount(){
        db = helper.getReadableDatabase();
        // Counts by loading every row into a cursor; an empty table gives 0.
        Cursor cursor = db.rawQuery("SELECT * FROM " + DB_TABLE_NAME, null);
        int count = cursor.getCount();
        cursor.close();
        db.close();
        return count;
    }

    //使用 Transaction去存資料
    public void insertByTransaction(ArrayList<Caller> callerArrayList){

        db = helper.getWritableDatabase();

        db.beginTransaction();

        try {
            // One ContentValues is reused; all six keys are put on every pass, so no value from
            // the previous caller carries over.
            ContentValues contentValues = new ContentValues();

            for(Caller caller : callerArrayList)
            {
                contentValues.put("WorkID", caller.getWorkId());
                contentValues.put("LoginID", caller.getLoginId());
                contentValues.put("DisplayName", caller.getDisplayName());
                contentValues.put("DepartmentName", caller.getDepartmentName());
                contentValues.put("PhoneType", caller.getPhoneType());
                contentValues.put("Phone", caller.getPhone());
                // insert returns -1 on a failed row instead of throwing, so one bad row does not
                // stop the transaction.
                db.insert(DB_TABLE_NAME, null, contentValues);
            }
            // Without this mark, endTransaction rolls back every insert; an exception skips it,
            // and the finally block still ends the transaction and closes the database.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    public void insert(Caller caller) {
        db = helper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("WorkID", caller.getWorkId());
        contentValues.put("LoginID", caller.getLoginId());
        contentValues.put("DisplayName", caller.getDisplayName());
        contentValues.put("DepartmentName", caller.getDepartmentName());
        contentValues.put("PhoneType", caller.getPhoneType());
        contentValues.put("Phone", caller.getPhone());

        db.insertOrThrow(DB_TABLE_NAME, null, contentValues);
        db.close();
    }

    public Caller getCallerProfile(String phone) {
        db = helper.getReadableDatabase();
        // With ORDER BY LoginID and transCursorToModel keeping the last row, two callers sharing a
        // phone with LoginIDs a01 and b02 return b02; no match returns an empty Caller, not null.
        Caller resultCaller = transCursorToModel(db.rawQuery("SELECT * FROM " + DB_TABLE_NAME + " WHERE Phone = ? ORDER BY LoginID ",
                new String[]{String.valueOf(phone)}));
        db.close();
        return resultCaller;
    }

    private Caller transCursorToModel(Cursor cursor){

        Caller resultCaller = new Caller();

        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            resultCaller = transCursorToCaller(cursor);
            cursor.moveToNext();
        }

        cursor.close();
        return resultCaller;
    }

    private Caller transCursorToCaller(Cursor cursor){

        Caller caller = new Caller();

        caller.setWorkId(cursor.getString(0));
        caller.setLoginId(cursor.getString(1));
        caller.setDisplayName(cursor.getString(2));
        caller.setDepartmentName(cursor.getString(3));
        caller.setPhoneType(cursor.getString(4));
        caller.setPhone(cursor.getString(5));

        return caller;
    }

    @Override
    protected String getTableName() {
        return DB_TABLE_NAME;
    }
}
