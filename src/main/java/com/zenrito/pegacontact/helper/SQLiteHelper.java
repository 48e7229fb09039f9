/*
 * Creates the app's local SQLite schema of eight tables: user profiles, customized groups and
 * their members, group-to-group and user-to-group links, exchange groups and their members, and
 * caller profiles. SQLiteOpenHelper calls onCreate when the database file is first made, and
 * onUpgrade when the stored version is lower than DB_VERSION. Both routes run the same createTable
 * sequence. Every statement uses CREATE TABLE IF NOT EXISTS, so running it on an existing database
 * keeps the tables already there, with their rows, and only adds the missing ones.
 */
package com.zenrito.pegacontact.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {
	private static final String DB_DATABASE_NAME = "PEGAContact.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on devices that hold a database of
	 * a lower version.
	 */
	private static final int DB_VERSION = 3;

	public SQLiteHelper(Context context) {
		super(context, DB_DATABASE_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading only re-runs table creation. Tables new in this version get created, while
		// tables that already exist keep their current columns and data.
		onCreate(db);
	}

	/**
	 * No table declares a foreign key, so these calls do not depend on one another's order.
	 */
	private void createTable(SQLiteDatabase db) {
		createUserProfileTable(db);
		createCustomizeGroupTable(db);
		createCustomizeGroupDetailTable(db);
		createGroupToGroupTable(db);
		createUserToGroupTable(db);
		createExchangeGroupTable(db);
		createExchangeGroupDetailTable(db);
		createCallerProfileTable(db);
	}

	private void createUserProfileTable(SQLiteDatabase db) {
		// UserProfile has no primary key. IsFavorite and IsDelete default to 0 when an insert
		// leaves them out.
		String createUserProfileTable = " CREATE TABLE IF NOT EXISTS " + "UserProfile" + "   ( "
				+ " WorkID VARCHAR(50) NOT NULL, " + " LoginID VARCHAR(100) NOT NULL, "
				+ " DisplayName VARCHAR(200) NOT NULL, " + " Extension VARCHAR(100), " + " MVPN VARCHAR(100), "
				+ " Email VARCHAR(200), " + " Location VARCHAR(100), " + " DepartmentName VARCHAR(200), "
				+ " DeputyName VARCHAR(200), " + " DeputyExtension VARCHAR(100), " + " ManagerName VARCHAR(200), "
				+ " ManagerExtension VARCHAR(100), " + " IsFavorite INTEGER DEFAULT 0, "
				+ " IsDelete INTEGER DEFAULT 0 " + " )";

		db.execSQL(createUserProfileTable);
	}

	private void createCustomizeGroupTable(SQLiteDatabase db) {
		String createCustomizeGroupTable = " CREATE TABLE IF NOT EXISTS " + "GroupCustomize" + "   ( "
				+ " ID INTEGER PRIMARY KEY AUTOINCREMENT, " + " GroupName VARCHAR(200) NOT NULL " + " )";

		db.execSQL(createCustomizeGroupTable);
	}

	private void createCustomizeGroupDetailTable(SQLiteDatabase db) {
		// One row per member, pairing a GroupCustomize ID with a WorkID. No unique constraint
		// stops the same pair from being stored twice.
		String createCustomizeGroupDetailTable = " CREATE TABLE IF NOT EXISTS "
				+ "GroupCustomizeDetail" + "   ( " + " GroupID INTEGER NOT NULL, "
				+ " WorkID VARCHAR(50) NOT NULL " + " )";

		db.execSQL(createCustomizeGroupDetailTable);
	}

	private void createGroupToGroupTable(SQLiteDatabase db) {
		// ParentGroupName may be null, but ChildGroupName is required.
		String createGroupToGroupTable = " CREATE TABLE IF NOT EXISTS " + "GroupToGroup" + "   ( "
				+ " ParentGroupName VARCHAR(200) , " + " ChildGroupName VARCHAR(200) NOT NULL " + " )";

		db.execSQL(createGroupToGroupTable);
	}

	private void createUserToGroupTable(SQLiteDatabase db) {
		String createUserToGroupTable = " CREATE TABLE IF NOT EXISTS " + "UserToGroup" + "   ( "
				+ " GroupName VARCHAR(200) NOT NULL, " + " LoginId VARCHAR(100) NOT NULL, "
				+ " DisplayName VARCHAR(300) NOT NULL " + " )";

		db.execSQL(createUserToGroupTable);
	}

	private void createExchangeGroupTable(SQLiteDatabase db) {
		String createExchangeGroupTable = " CREATE TABLE IF NOT EXISTS " + "ExchangeGroup" + "   ( "
				+ " ID INTEGER PRIMARY KEY AUTOINCREMENT, " + " GroupName VARCHAR(200) NOT NULL " + " )";

		db.execSQL(createExchangeGroupTable);
	}

	private void createExchangeGroupDetailTable(SQLiteDatabase db) {
		String createExchangeGroupDetailTable = " CREATE TABLE IF NOT EXISTS "
				+ "ExchangeGroupDetail" + "   ( " + " GroupID INTEGER NOT NULL, "
				+ " WorkID VARCHAR(50) NOT NULL " + " )";

		db.execSQL(createExchangeGroupDetailTable);
	}

	private void createCallerProfileTable(SQLiteDatabase db) {
		// Unlike UserProfile, every column of CallerProfile may be null.
		String createCallerProfileTable = " CREATE TABLE IF NOT EXISTS " + "CallerProfile" + " ( "
				+ " WorkID VARCHAR(50),  " + " LoginID VARCHAR(100) , " + " DisplayName VARCHAR(200) , "
				+ " DepartmentName VARCHAR(200), " + " PhoneType VARCHAR(20), " + " Phone VARCHAR(50) " + " )";

		db.execSQL(createCallerProfileTable);
	}
}
