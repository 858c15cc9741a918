/*
 * A database upgrade callback that only raises the application's dbUpgraded flag, which onCreate
 * checks right after it creates the database.
 */
package com.baidu.giftplatform;

import android.database.sqlite.SQLiteDatabase;

import net.tsz.afinal.FinalDb.DbUpdateListener;

class DbUpgradeListener implements DbUpdateListener {
	final GiftPlatformApplication app;
	
	DbUpgradeListener(GiftPlatformApplication application) {
		app = application;
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		app.dbUpgraded = true;
	}
}
