/*
 * Keeps group membership in the ExchangeGroupDetail table as GroupID and WorkID pairs, read back
 * by column positions 0 and 1. It adds a pair, removes every member of a group, removes one WorkID
 * from every group, and lists or counts the members of a group, opening and closing the database
 * in each call.
 */
package com.zenrito.pegacontact.dao;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;

import com.zenrito.pegacontact.model.ExchangeGroupDetail;

import java.util.ArrayList;

public class ExchangeGroupDetailDao extends BaseSqlite {

    private static final String DB_TABLE_NAME = "ExchangeGroupDetail";

    public ExchangeGroupDetailDao(Activity activity)  {
        super(activity);
    }

    public void insert(int groupID ,String workID)
    {
        db = helper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("GroupID", groupID);
        contentValues.put("WorkID", workID);

        // insertOrThrow raises SQLException on failure, unlike the plain insert in
        // ExchangeGroupDao.
        db.insertOrThrow(getTableName(), null, contentValues);

        db.close();
    }

    public void  deleteGroupAllMember(int groupID)
    {
        db = helper.getWritableDatabase();

        db.delete(getTableName(), " GroupID" + " = " + groupID, null);

        db.close();

    }

    public void deleteMemberFromAllGroup(String workID)
    {
        db = helper.getWritableDatabase();

        // The WorkID is bound as an argument, so it is matched as a value rather than as SQL text.
        db.delete(getTableName(), " WorkID = ? ", new String[]{String.valueOf(workID)});

        db.close();
    }

    public ArrayList<ExchangeGroupDetail> getGroupMemberByGroupID(int groupID)
    {
        db = helper.getReadableDatabase();

        // Members come back in no stated order because the query has no ORDER BY.
        ArrayList<ExchangeGroupDetail> groupDetailList = transCursorToModelList(db.rawQuery("SELECT * FROM " + getTableName() +
                " WHERE GroupID = " + groupID, null));

        db.close();

        return groupDetailList;
    }

    public int getGroupMemberCountByGroupID(int groupID){

        //回傳一個群組中有幾個成員

        db = helper.getReadableDatabase();

        // Counts by fetching every matching row: group 3 with four members gives 4, and an unknown
        // group gives 0.
        Cursor cursor = db.rawQuery("SELECT * FROM " + getTableName() +
                " WHERE GroupID = " + groupID, null);
        int count = cursor.getCount();

        cursor.close();
        db.close();

        return count;
    }


    private ArrayList<ExchangeGroupDetail> transCursorToModelList(Cursor cursor)
    {
        ArrayList<ExchangeGroupDetail> groupDetailArrayList = new ArrayList<>();

        // On an empty result isAfterLast is already true, so an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()){
            ExchangeGroupDetail exchangeGroupDetail = transCursorToExchangeGroupDetail(cursor);
            groupDetailArrayList.add(exchangeGroupDetail);

            cursor.moveToNext();
        }

        cursor.close();

        return groupDetailArrayList;
    }

    private ExchangeGroupDetail transCursorToExchangeGroupDetail(Cursor cursor)
    {
        ExchangeGroupDetail exchangeGroupDetail = new ExchangeGroupDetail();

        exchangeGroupDetail.setGroupID(cursor.getInt(0));
        exchangeGroupDetail.setWorkID(cursor.getString(1));

        return exchangeGroupDetail;
    }

    @Override
    protected String getTableName() {
        return DB_TABLE_NAME;
    }
}
