/*
 * Manages user-made groups in the GroupCustomize table, read back as ID in column 0 and GroupName
 * in column 1. It can create, rename and delete a group, list all groups in ID order, fetch one by
 * name or by ID, and run two name checks. isExistByGroupName tests a name against every group,
 * while isExistDiffGroupIDWithSameGroupName skips the group with the given ID, so a rename can
 * keep its own name. The single-row lookups go through transCursorToModel, which returns the last
 * matching row, or a new empty GroupCustomize when nothing matches.
 */
package com.zenrito.pegacontact.dao;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;

import com.zenrito.pegacontact.model.GroupCustomize;

import java.util.ArrayList;

public class GroupCustomizeDao extends BaseSqlite {


    private static final String DB_TABLE_NAME = "GroupCustomize";

    public GroupCustomizeDao(Activity activity)  {
        super(activity);
    }


    public Boolean isExistDiffGroupIDWithSameGroupName(int groupID, String groupName)
    {

        //判斷有沒有同名但是GroupID不一樣的群組
        try
        {
            db = helper.getReadableDatabase();

            // With group 1 named Team and group 2 named Sales, checking ID 1 with Team gives false
            // because row 1 is excluded, and checking ID 2 with Team gives true.
            Cursor cursor = db.rawQuery("SELECT GroupName FROM GroupCustomize WHERE GroupName = ?  AND ID <> " + groupID, new String[]{String.valueOf(groupName)});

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
            // Runs whether the query returns or throws, closing the database on both paths.
            db.close();
        }
    }

    public Boolean isExistByGroupName(String groupName)
    {
        try
        {
            db = helper.getReadableDatabase();

            Cursor cursor = db.rawQuery("SELECT GroupName FROM GroupCustomize WHERE GroupName = ? ", new String[]{String.valueOf(groupName)});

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


    public int updateGroupName(int groupID, String groupName)
    {

        db = helper.getWritableDatabase();

        ContentValues updateContentValues = new ContentValues();

        updateContentValues.put("GroupName",groupName);

        // Returns the number of rows changed, 0 when no group has that ID; the name is not checked
        // for duplicates here.
        int rowCount = db.update("GroupCustomize", updateContentValues, " ID = " + groupID, null);

        db.close();

        return rowCount;
    }

    public void deleteGroup(int groupID)
    {
        db = helper.getWritableDatabase();

        db.delete(getTableName(), " ID" + " = " + groupID, null);

        db.close();

    }

    public void insert(String groupName)
    {
        db = helper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        contentValues.put("GroupName", groupName);

        // insertOrThrow raises SQLException on failure instead of returning -1.
        db.insertOrThrow(getTableName(), null, contentValues);

        db.close();
    }

    public ArrayList<GroupCustomize> getGroupList(){

        db = helper.getReadableDatabase();

        // The result is an empty list when the table has no rows.
        ArrayList<GroupCustomize> groupArrayList = transCursorToModelList(db.rawQuery("SELECT * " +
                " FROM " + getTableName() +
                " ORDER BY ID ", null));

        db.close();

        return groupArrayList;
    }

    public GroupCustomize getByGroupName(String groupName)
    {
        db = helper.getReadableDatabase();
        // If several groups share the name, the one with the highest ID is returned, because rows
        // come in ID order and the last one is kept.
        GroupCustomize resultGroupCustomize = transCursorToModel(db.rawQuery("SELECT * " +
                " FROM " + getTableName() +
                " WHERE GroupName = ? " +
                " ORDER BY ID ", new String[]{String.valueOf(groupName)}));
        db.close();
        return resultGroupCustomize;
    }

    public GroupCustomize getByGroupID(int groupID)
    {
        db = helper.getReadableDatabase();
        GroupCustomize resultGroupCustomize = transCursorToModel(db.rawQuery("SELECT * " +
                " FROM " + getTableName() +
                " WHERE ID" +
                " = " + groupID +" " +
                " ORDER BY ID ", null));
        db.close();
        return resultGroupCustomize;
    }


    private ArrayList<GroupCustomize> transCursorToModelList(Cursor cursor){


        ArrayList<GroupCustomize> groupArrayList = new ArrayList<GroupCustomize>();

        cursor.moveToFirst();

        while (!cursor.isAfterLast()){
            GroupCustomize oneGroup = transCursorToGroupCustomize(cursor);
            groupArrayList.add(oneGroup);

            cursor.moveToNext();
        }

        cursor.close();

        return groupArrayList;
    }

    private GroupCustomize transCursorToModel(Cursor cursor)
    {
        // Returned unchanged when the cursor has no rows, so a miss yields a new GroupCustomize
        // rather than null.
        GroupCustomize group = new GroupCustomize();

        cursor.moveToFirst();

        while (!cursor.isAfterLast()){
            group = transCursorToGroupCustomize(cursor);
            cursor.moveToNext();
        }

        cursor.close();
        return group;
    }

    private GroupCustomize transCursorToGroupCustomize(Cursor cursor)
    {
        GroupCustomize oneGroup = new GroupCustomize();
        oneGroup.setGroupID(cursor.getInt(0));
        oneGroup.setGroupName(cursor.getString(1));

        return oneGroup;
    }

    @Override
    protected String getTableName() {
        return DB_TABLE_NAME;
    }
}
