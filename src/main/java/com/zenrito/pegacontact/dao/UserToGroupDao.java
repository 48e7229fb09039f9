/*
 * Records which login IDs belong to which group in the UserToGroup table and lists a group's
 * members sorted by login ID. Each method opens a database through the inherited helper, keeps it
 * in the shared db field, runs one statement and closes the cursor and database before returning.
 */
package com.zenrito.pegacontact.dao;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;

import com.zenrito.pegacontact.model.UserToGroup;

import java.util.ArrayList;

public class UserToGroupDao extends BaseSqlite {

	private static final String DB_TABLE_NAME = "UserToGroup";

	public UserToGroupDao(Activity activity) {
		super(activity);
	}

	public void insert(UserToGroup user) {
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("GroupName", user.getGroupName());
		values.put("LoginId", user.getLoginId());
		values.put("DisplayName", user.getDisplayName());
		db.insertOrThrow(DB_TABLE_NAME, null, values);
		db.close();
	}

	/**
	 * An unknown department name gives an empty list. A null name is bound as the text "null"
	 * through String.valueOf.
	 */
	public ArrayList<UserToGroup> getUserToGroupListByDepartmentName(String departmentName) {
		ArrayList<UserToGroup> list = new ArrayList<UserToGroup>();
		db = helper.getReadableDatabase();
		// 根據departmentName查詢user to group
		Cursor cursor = db.rawQuery("SELECT * FROM " + DB_TABLE_NAME + " WHERE GroupName = ? ORDER BY LoginId", new String[] { String.valueOf(departmentName) });
		// 放進ArrayList
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			list.add(transCursorToUserToGroup(cursor));
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Depends on SELECT * returning GroupName, LoginId and DisplayName as columns 0, 1 and 2.
	 */
	private UserToGroup transCursorToUserToGroup(Cursor cursor) {
		UserToGroup user = new UserToGroup();
		user.setGroupName(cursor.getString(0));
		user.setLoginId(cursor.getString(1));
		user.setDisplayName(cursor.getString(2));
		return user;
	}

	@Override
	protected String getTableName() {
		return DB_TABLE_NAME;
	}
}
