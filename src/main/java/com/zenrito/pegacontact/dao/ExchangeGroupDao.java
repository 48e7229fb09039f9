/*
 * Stores named groups in the ExchangeGroup table, read back as ID in column 0 and GroupName in
 * column 1. It inserts by name, deletes by ID, lists all groups in ID order, checks whether a name
 * exists and fetches one group by name. The list reader walks every row, while the single-row
 * reader takes only the first.
 */
package com.zenrito.pegacontact.dao;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;

import com.zenrito.pegacontact.model.ExchangeGroup;

import java.util.ArrayList;

public class ExchangeGroupDao extends BaseSqlite {

    private static final String DB_TABLE_NAME = "ExchangeGroup";

    public ExchangeGroupDao(Activity activity)  {
        super(activity);
    }

    public void insert(String groupName)
    {
        db = helper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("GroupName", groupName);

        // insert returns -1 on failure rather than throwing, so a failed insert passes silently.
        db.insert(getTableName(), null, contentValues);

        db.close();
    }

    public void deleteGroup(int groupID)
    {
        db = helper.getWritableDatabase();

        // groupID is an int, so the concatenated where clause always holds a plain number.
        db.delete(getTableName(), " ID" + " = " + groupID, null);

        db.close();
    }

    public ExchangeGroup getByGroupName(String groupName)
    {
        db = helper.getReadableDatabase();
        // ORDER BY ID with a first-row read returns the lowest ID carrying the name. With no match
        // the cursor has no current row and reading it throws, so the name must already exist, as
        // isExistByGroupName can confirm.
        ExchangeGroup resultExchangeGroup = transCursorToModel(db.rawQuery("SELECT * " +
                " FROM " + getTableName() +
                " WHERE GroupName = ? " +
                " ORDER BY ID ", new String[]{String.valueOf(groupName)}));
        db.close();
        return resultExchangeGroup;
    }


    public ArrayList<ExchangeGroup> getGroupList(){

        db = helper.getReadableDatabase();

        ArrayList<ExchangeGroup> exchangeGroupArrayList = transCursorToModelList(db.rawQuery("SELECT * FROM " + getTableName() + " ORDER BY ID ", null));

        db.close();

        return exchangeGroupArrayList;
    }

    private ArrayList<ExchangeGroup> transCursorToModelList(Cursor cursor)
    {
        ArrayList<ExchangeGroup> exchangeGroupArrayList = new ArrayList<>();

        cursor.moveToFirst();

        while (!cursor.isAfterLast()){
            ExchangeGroup oneExchangeGroup = transCursorToExchangeGroup(cursor);
            exchangeGroupArrayList.add(oneExchangeGroup);

            cursor.moveToNext();
        }

        cursor.close();

        return exchangeGroupArrayList;
    }

    private ExchangeGroup transCursorToModel(Cursor cursor)
    {
        cursor.moveToFirst();

        ExchangeGroup group = transCursorToExchangeGroup(cursor);

        cursor.close();

        return group;
    }

    private ExchangeGroup transCursorToExchangeGroup(Cursor cursor)
    {
        ExchangeGroup exchangeGroup = new ExchangeGroup();
        exchangeGroup.setGroupID(cursor.getInt(0));
        exchangeGroup.setGroupName(cursor.getString(1));

        return exchangeGroup;

    }

    public Boolean isExistByGroupName(String groupName)
    {
        try
        {
            // The finally block closes the database even when the query throws; moveToFirst is
            // false on an empty result.
            db = helper.getReadableDatabase();

            Cursor cursor = db.rawQuery("SELECT GroupName FROM ExchangeGroup WHERE GroupName = ? ", new String[]{String.valueOf(groupName)});

            Boolean rowExists;

            if (cursor.moveToFirst())
            {
                rowExists = true;

            } else
            {
                rowExists = false;
            }
            cursor.close();

            return rowExists;
        }
        finally
        {
            db.close();
        }
    }


    @Override
    protected String getTableName() {
        return DB_TABLE_NAME;
    }
}
