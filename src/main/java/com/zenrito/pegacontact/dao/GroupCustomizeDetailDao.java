/*
 * Stores membership of user-made groups in the GroupCustomizeDetail table as GroupID and WorkID
 * pairs, read back by column positions 0 and 1. It adds a pair, removes one pair, removes a WorkID
 * from every group and clears a group. It also counts or lists a group's members and lists the
 * groups a WorkID belongs to. Both list queries pass through transCursorToModel, which returns
 * every row as a list.
 */
package com.zenrito.pegacontact.dao;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;

import com.zenrito.pegacontact.model.GroupCustomizeDetail;

import java.util.ArrayList;

public class GroupCustomizeDetailDao extends BaseSqlite {

    private static final String DB_TABLE_NAME = "GroupCustomizeDetail";

    public GroupCustomizeDetailDao(Activity activity) {
        super(activity);
    }


    public int getGroupMemberCountByGroupID(int groupID) {

        //回傳一個群組內的成員個數

        db = helper.getReadableDatabase();

        Cursor cursor = db.rawQuery("SELECT * FROM " + getTableName() +
                " WHERE GroupID = " + groupID, null);

        // Counts every matching row; a group with no members gives 0.
        int resultCount = cursor.getCount();

        cursor.close();
        db.close();
        return resultCount;
    }


    public ArrayList<GroupCustomizeDetail> getGroupMemberByGroupID(int groupID) {

        //取得群組內成員

        db = helper.getReadableDatabase();

        ArrayList<GroupCustomizeDetail> groupDetailArrayList = transCursorToModel(db.rawQuery("SELECT * FROM " + getTableName() +
                " WHERE GroupID = " + groupID, null));

        db.close();

        return groupDetailArrayList;
    }

    public void insert(int groupID, String workID) {
        db = helper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();

        contentValues.put("GroupID", groupID);
        contentValues.put("WorkID", workID);

        // insertOrThrow raises SQLException on failure instead of returning -1.
        db.insertOrThrow(getTableName(), null, contentValues);

        db.close();
    }

    public void deleteMemberByGroupID(int groupID, String workID){

        db = helper.getWritableDatabase();

        // For group 5 and WorkID A123 the clause becomes GroupID = 5 AND WorkID = ? with A123
        // bound, so only that one pair is removed and the person stays in other groups.
        db.delete(getTableName(), " GroupID" + " = " + groupID + " AND "  + " WorkID = ? ", new String[]{String.valueOf(workID)});

        db.close();
    }

    public void deleteMemberFromAllGroup(String workID){

        db = helper.getWritableDatabase();

        // Removes the WorkID from every group; the group rows themselves stay.
        db.delete(getTableName(), " WorkID = ? ", new String[]{String.valueOf(workID)});

        db.close();
    }

    public void deleteGroupAllMember(int groupID){

        db = helper.getWritableDatabase();

        db.delete(getTableName(), " GroupID" + " = " + groupID, null);

        db.close();
    }


    public ArrayList<GroupCustomizeDetail> getGroupDetailListByGroupMemberWorkID(String workID) {

        //查這個人有加入哪些群組，回傳所有的所屬群組

        db = helper.getReadableDatabase();

        // Returns one entry per group the WorkID belongs to, or an empty list when it belongs to
        // none.
        ArrayList<GroupCustomizeDetail> groupDetailArrayList = transCursorToModel(db.rawQuery("SELECT * FROM " + getTableName() + " WHERE WorkID = ?", new String[]{String.valueOf(workID)}));

        db.close();

        return groupDetailArrayList;
    }


    private ArrayList<GroupCustomizeDetail> transCursorToModel(Cursor cursor) {

        ArrayList<GroupCustomizeDetail> groupResultArrayList = new ArrayList<GroupCustomizeDetail>();

        // On an empty cursor isAfterLast is already true, so the loop is skipped.
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            GroupCustomizeDetail oneGroup = transCursorToGroupCustomizeDetail(cursor);
            groupResultArrayList.add(oneGroup);

            cursor.moveToNext();
        }

        cursor.close();

        return groupResultArrayList;
    }

    private GroupCustomizeDetail transCursorToGroupCustomizeDetail(Cursor cursor) {
        GroupCustomizeDetail oneGroup = new GroupCustomizeDetail();
        oneGroup.setGroupID(cursor.getInt(0));
        oneGroup.setWorkID(cursor.getString(1));

        return oneGroup;
    }

    @Override
    protected String getTableName() {
        return DB_TABLE_NAME;
    }
}
