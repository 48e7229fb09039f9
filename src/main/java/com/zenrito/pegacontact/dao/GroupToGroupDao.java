/*
 * Stores and reads parent-child links between named groups in the GroupToGroup table. Each public
 * method takes a database from the inherited helper, keeps it in the inherited db field for one
 * statement, and closes it before returning, so no connection stays open between calls. Query
 * results pass through transCursorToModel, which walks the cursor and builds one GroupToGroup per
 * row.
 */
package com.zenrito.pegacontact.dao;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;

import com.zenrito.pegacontact.model.GroupToGroup;

import java.util.ArrayList;

public class GroupToGroupDao extends BaseSqlite {

	private static final String DB_TABLE_NAME = "GroupToGroup";

	public GroupToGroupDao(Activity activity) {
		super(activity);
	}

	/**
	 * Top-level groups are rows whose ParentGroupName is the empty string. A NULL parent never
	 * equals '' in SQL, so such rows are not returned.
	 */
	public ArrayList<GroupToGroup> getNoParentDepartment() {
		db = helper.getReadableDatabase();
		// Results are sorted by child name, so callers get the groups in alphabetical order.
		ArrayList<GroupToGroup> result = transCursorToModel(db.rawQuery("SELECT * FROM " + getTableName() + " WHERE ParentGroupName = ''  ORDER BY ChildGroupName", null));
		db.close();
		return result;
	}

	/**
	 * A null parentGroupName goes through String.valueOf and is bound as the text "null", not as
	 * SQL NULL.
	 */
	public ArrayList<GroupToGroup> getGroupListByParentGroupName(String parentGroupName) {
		db = helper.getReadableDatabase();
		ArrayList<GroupToGroup> result = transCursorToModel(db.rawQuery("SELECT * FROM " + getTableName() + " WHERE ParentGroupName = ? ORDER BY ChildGroupName", new String[] { String.valueOf(parentGroupName) }));
		db.close();
		return result;
	}

	/**
	 * insertOrThrow throws an SQLException if the row cannot be written, instead of returning -1.
	 */
	public void insert(GroupToGroup group) {
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("ParentGroupName", group.getParentGroupName());
		values.put("ChildGroupName", group.getChildGroupName());
		db.insertOrThrow(getTableName(), null, values);
		db.close();
	}

	/**
	 * An empty cursor gives an empty list, because isAfterLast is already true after moveToFirst.
	 */
	private ArrayList<GroupToGroup> transCursorToModel(Cursor cursor) {
		ArrayList<GroupToGroup> list = new ArrayList<GroupToGroup>();
		for (cursor.moveToFirst(); !cursor.isAfterLast();  cursor.moveToNext())
			list.add(transCursorToGroupToGroup(cursor));
		cursor.close();
		return list;
	}

	/**
	 * Reads by column position, so it depends on SELECT * returning ParentGroupName first and
	 * ChildGroupName second.
	 */
	private GroupToGroup transCursorToGroupToGroup(Cursor cursor) {
		GroupToGroup group = new GroupToGroup();
		group.setParentGroupName(cursor.getString(0));
		group.setChildGroupName(cursor.getString(1));
		return group;
	}

	@Override
	protected String getTableName() {
		return DB_TABLE_NAME;
	}
}
