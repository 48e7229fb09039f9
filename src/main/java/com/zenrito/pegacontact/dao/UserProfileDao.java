/*
 * Keeps the UserProfile contact table and answers lookups, keyword searches and flag changes on
 * it. Contacts are soft-deleted: IsDelete is set to 1 and every listing and search filters on
 * IsDelete = 0, until deleteInvisibleContact purges the flagged rows. Each method opens a database
 * through the inherited helper, keeps it in the shared db field, runs its statement and closes it.
 * Cursors become models through transCursorToModelList (all rows) or transCursorToModel (one row),
 * and both rely on the column order read by transCursorToUserProfile.
 */
package com.zenrito.pegacontact.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.zenrito.pegacontact.model.UserProfile;
import com.zenrito.pegacontact.util.DataUtil;

import java.util.ArrayList;

public class UserProfileDao extends BaseSqlite {

	private static final String DB_TABLE_NAME = "UserProfile";
	
	/**
	 * These 1/0 flag values are joined straight into the SQL text and written into the IsFavorite
	 * and IsDelete columns.
	 */
	private static int FAVORITE = 1;
	private static int NOT_FAVORITE = 0;
	private static int DELETE = 1;
	private static int NOT_DELETE = 0;
	
	public UserProfileDao(Context context) {
		super(context);
	}
	
	/**
	 * Removes the row outright, unlike setContactInvisible, which only flags it.
	 */
	public void deleteByWokrID(String workID) {
		db = helper.getWritableDatabase();
		db.delete(getTableName(), " WorkID = ?", new String[] { String.valueOf(workID) });
		db.close();
	}
	
	/**
	 * Purges every row that setContactInvisible has marked, so soft-deleted contacts cannot be
	 * recovered after this call.
	 */
	public void deleteInvisibleContact() {
		db = helper.getWritableDatabase();
		db.delete(getTableName(), " IsDelete = " + DELETE, null);
		db.close();
	}

	/**
	 * LoginID must start with the keyword, while the other four columns may contain it anywhere.
	 * For example, "ab" binds 'ab%' for LoginID and '%ab%' for the others. This differs from
	 * getContactUserProfileList(String) only by COLLATE NOCASE on the LoginID clause.
	 */
	public ArrayList<UserProfile> getByKeyword(String keyword) {
		db = helper.getReadableDatabase();
		ArrayList<UserProfile> result = transCursorToModelList(db.rawQuery("SELECT * FROM UserProfile WHERE IsDelete = " + NOT_DELETE + " AND ( LoginID like ? COLLATE NOCASE"
				+ " OR DisplayName like ? "
				+ " OR Extension like ? "
				+ " OR MVPN like ? "
				+ " OR DepartmentName like ?"
				+ " ) ORDER BY LoginID", new String[] { keyword + "%", "%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%" }));
		db.close();
		return result;
	}
	
	/**
	 * If nothing matches, transCursorToModel returns a freshly constructed UserProfile, so the
	 * result is that object's default work ID and no exception is thrown.
	 */
	public String getWorkIDByLoginID(String loginId) {
		db = helper.getReadableDatabase();
		UserProfile result = transCursorToModel(db.rawQuery("SELECT * FROM " + getTableName() + " WHERE LoginID = ? COLLATE NOCASE", new String[] { String.valueOf(loginId) }));
		db.close();
		return result.getWorkId();
	}
	
	/**
	 * Does not filter on IsDelete, so it also finds soft-deleted contacts.
	 */
	public UserProfile getUserProfileByWorkID(String workID) {
		db = helper.getReadableDatabase();
		UserProfile result = transCursorToModel(db.rawQuery("SELECT * FROM " + getTableName() + " WHERE WorkID = ?", new String[] { String.valueOf(workID) }));
		db.close();
		return result;
	}
	
	/**
	 * Only contacts that are not deleted match. If several share the extension, the one last in
	 * LoginID order is returned, because transCursorToModel keeps the final row.
	 */
	public UserProfile getUserProfileByExtension(String extension) {
		db = helper.getReadableDatabase();
		UserProfile result = transCursorToModel(db.rawQuery("SELECT * FROM UserProfile WHERE IsDelete = " + NOT_DELETE + " AND Extension = ? " + " ORDER BY LoginID", new String[] { String.valueOf(extension) }));
		db.close();
		return result;
	}
	
	public UserProfile getUserProfileByMVPN(String MVPN) {
		db = helper.getReadableDatabase();
		UserProfile result = transCursorToModel(db.rawQuery("SELECT * FROM UserProfile WHERE IsDelete = " + NOT_DELETE + " AND MVPN = ? " + " ORDER BY LoginID", new String[] { String.valueOf(MVPN) }));
		db.close();
		return result;
	}
	
	public ArrayList<UserProfile> getFavoriteUserProfileList() {
		db = helper.getReadableDatabase();
		ArrayList<UserProfile> result = transCursorToModelList(db.rawQuery("SELECT * FROM UserProfile WHERE IsDelete = " + NOT_DELETE + " AND IsFavorite = " + FAVORITE + " ORDER BY LoginID", null));
		db.close();
		return result;
	}
	
	/**
	 * Counts by loading the whole result set and calling getCount. The ORDER BY has no effect on
	 * the number returned.
	 */
	public int getContactUserProfileCount() {
		db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM UserProfile WHERE IsDelete = " + NOT_DELETE + " ORDER BY LoginID", null);
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}
	
	public ArrayList<UserProfile> getContactUserProfileList() {
		db = helper.getReadableDatabase();
		ArrayList<UserProfile> result = transCursorToModelList(db.rawQuery("SELECT * FROM UserProfile WHERE IsDelete = " + NOT_DELETE + " ORDER BY LoginID", null));
		db.close();
		return result;
	}
	
	/**
	 * Uses the same prefix and substring patterns as getByKeyword, but without COLLATE NOCASE on
	 * LoginID.
	 */
	public ArrayList<UserProfile> getContactUserProfileList(String keyword) {
		db = helper.getReadableDatabase();
		ArrayList<UserProfile> result = transCursorToModelList(db.rawQuery("SELECT * FROM UserProfile WHERE IsDelete = " + NOT_DELETE + " AND ( LoginID like ? "
				+ " OR DisplayName like ? "
				+ " OR Extension like ? "
				+ " OR MVPN like ? "
				+ " OR DepartmentName like ?"
				+ " ) ORDER BY LoginID", new String[] { keyword + "%", "%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%", "%" + keyword + "%" }));
		db.close();
		return result;
	}
	
	/**
	 * IsFavorite and IsDelete are not set here, so new rows get whatever defaults the table
	 * declares.
	 */
	public void insert(UserProfile profile) {
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("WorkID", profile.getWorkId());
		values.put("LoginID", profile.getLoginId());
		values.put("DisplayName", profile.getDisplayName());
		values.put("Extension", profile.getExtension());
		values.put("MVPN", profile.getMobilePhone());
		values.put("Email", profile.getEmail());
		values.put("Location", profile.getLocation());
		values.put("DepartmentName", profile.getDepartmentName());
		values.put("DeputyName", profile.getDeputyName());
		values.put("DeputyExtension", profile.getDeputyExtension());
		values.put("ManagerName", profile.getManagerName());
		values.put("ManagerExtension", profile.getManagerExtension());
		db.insertOrThrow(DB_TABLE_NAME, null, values);
		db.close();
	}
	
	/**
	 * The Boolean comes from moveToFirst, which is true only when at least one row matches. The
	 * finally block closes db even if the query throws.
	 */
	public Boolean isExistByLoginID(String loginId) {
		try {
			db = helper.getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT LoginID FROM UserProfile WHERE LoginID = ? COLLATE NOCASE", new String[] { String.valueOf(loginId) });
			Boolean rowExists = cursor.moveToFirst();
			cursor.close();
			return rowExists;
		} finally {
			db.close();
		}
	}
	
	public Boolean isExist(String workID) {
		try {
			db = helper.getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT WorkID FROM UserProfile WHERE WorkID = ? ", new String[] { String.valueOf(workID) });
			Boolean rowExists = cursor.moveToFirst();
			cursor.close();
			return rowExists;
		} finally {
			db.close();
		}
	}

	/**
	 * Returns true when no row has this WorkID. Otherwise it returns true only if a row has
	 * IsDelete = 1. isExist closes db in its own finally block, so db is opened again for the
	 * second query.
	 */
	public Boolean isNotFound(String workID) {
		try {
			if (!isExist(workID))
				return true;
			db = helper.getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT WorkID FROM UserProfile WHERE WorkID = ?  AND IsDelete = " + DELETE, new String[] { String.valueOf(workID) });
			Boolean rowExists = cursor.moveToFirst();
			cursor.close();
			return rowExists;
		} finally {
			db.close();
		}
	}
	
	/**
	 * The mirror of isNotFound: returns false when no row exists, and true only for a row with
	 * IsDelete = 0.
	 */
	public Boolean isFound(String workID) {
		try {
			if (!isExist(workID))
				return false;
			db = helper.getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT WorkID FROM UserProfile WHERE WorkID = ? AND IsDelete = " + NOT_DELETE, new String[] { String.valueOf(workID) });
			Boolean rowExists = cursor.moveToFirst();
			cursor.close();
			return rowExists;
		} finally {
			db.close();
		}
	}
	
	/**
	 * Checks IsFavorite alone, so a contact that has been soft-deleted by other means can still
	 * report true.
	 */
	public Boolean isFavorite(String workID) {
		try {
			if (!isExist(workID))
				return false;
			db = helper.getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT WorkID FROM UserProfile WHERE WorkID = ? AND IsFavorite = " + FAVORITE, new String[] { String.valueOf(workID) });
			Boolean rowExists = cursor.moveToFirst();
			cursor.close();
			return rowExists;
		} finally {
			db.close();
		}
	}
	
	/**
	 * Soft delete: sets IsDelete and clears IsFavorite in one update. Returns the number of rows
	 * changed, which is 0 when the WorkID is absent.
	 */
	public int setContactInvisible(String workID) {
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("IsDelete", DELETE);
		values.put("IsFavorite", NOT_FAVORITE);
		int n = db.update(DB_TABLE_NAME, values, " WorkID = ?", new String[] { String.valueOf(workID) });
		db.close();
		return n;
	}
	
	/**
	 * Also clears IsDelete, so favoriting a hidden contact makes it visible again.
	 */
	public int setContactFavorite(String workID) {
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("IsDelete", NOT_DELETE);
		values.put("IsFavorite", FAVORITE);
		int n = db.update(DB_TABLE_NAME, values, " WorkID = ?", new String[] { String.valueOf(workID) });
		db.close();
		return n;
	}
	
	public int setContactNotFavorite(String workID) {
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("IsFavorite", NOT_FAVORITE);
		int n = db.update(DB_TABLE_NAME, values, " WorkID = ?", new String[] { String.valueOf(workID) });
		db.close();
		return n;
	}
	
	/**
	 * Overwrites contact details and revives the row by setting IsDelete to 0. LoginID,
	 * DisplayName and IsFavorite are left unchanged. Returns 0 if no row has the profile's WorkID.
	 */
	public int updateContact(UserProfile user) {
		db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("Extension", user.getExtension());
		values.put("MVPN", user.getMobilePhone());
		values.put("Email", user.getEmail());
		values.put("Location", user.getLocation());
		values.put("DepartmentName", user.getDepartmentName());
		values.put("DeputyName", user.getDeputyName());
		values.put("DeputyExtension", user.getDeputyExtension());
		values.put("ManagerName", user.getManagerName());
		values.put("ManagerExtension", user.getManagerExtension());
		values.put("IsDelete", NOT_DELETE);
		int n = db.update(DB_TABLE_NAME, values, " WorkID = ?", new String[] { String.valueOf(user.getWorkId()) });
		db.close();
		return n;
	}
	
	private ArrayList<UserProfile> transCursorToModelList(Cursor cursor) {
		ArrayList<UserProfile> list = new ArrayList<UserProfile>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			list.add(transCursorToUserProfile(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return list;
	}
	
	/**
	 * With several matching rows, each one overwrites user, so the last row wins. With none, the
	 * new UserProfile created at the start is returned.
	 */
	private UserProfile transCursorToModel(Cursor cursor) {
		UserProfile user = new UserProfile();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			user = transCursorToUserProfile(cursor);
			cursor.moveToNext();
		}
		cursor.close();
		return user;
	}
	
	/**
	 * Columns 0-13 are read by position, in the order WorkID through ManagerExtension, then
	 * IsFavorite and IsDelete. Any change to the table's column order breaks this mapping.
	 */
	private UserProfile transCursorToUserProfile(Cursor cursor) {
		UserProfile user = new UserProfile();
		user.setWorkId(cursor.getString(0));
		user.setLoginId(cursor.getString(1));
		user.setDisplayName(cursor.getString(2));
		user.setExtension(cursor.getString(3));
		user.setMobilePhone(cursor.getString(4));
		user.setEmail(cursor.getString(5));
		user.setLocation(cursor.getString(6));
		user.setDepartmentName(cursor.getString(7));
		user.setDeputyName(cursor.getString(8));
		user.setDeputyExtension(cursor.getString(9));
		user.setManagerName(cursor.getString(10));
		user.setManagerExtension(cursor.getString(11));
		user.setIsFavorite(DataUtil.getBooleanValue(cursor.getInt(12)));
		user.setIsDelete(DataUtil.getBooleanValue(cursor.getInt(13)));
		return user;
	}
	
	@Override
	protected String getTableName() {
		return DB_TABLE_NAME;
	}

}
