/*
 * Hands out SQLite connections to one database through a single shared instance. Each thread gets
 * its own open helper for reading and another for writing, kept in thread-local slots. A static
 * lock serializes writers: getWriteConnection acquires it and close releases it on the owning
 * thread, while write-ahead logging lets readers proceed during a write.
 */
package com.mivotec.taco.dataaccess;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mivotec.taco.utils.LogUtil;

import java.util.concurrent.locks.ReentrantLock;

//全局唯一
public class DataBaseHelper {
	private static DataBaseHelper dbHelper = null;
	private static ReentrantLock mLock = new ReentrantLock();
	/**
	 * Repeated calls on the same thread reuse the stored helper, and so its already open database.
	 */
	private ThreadLocal<SQLiteOpenHelper> readHelper = new ThreadLocal<SQLiteOpenHelper>();
	private ThreadLocal<SQLiteOpenHelper> writeHelper = new ThreadLocal<SQLiteOpenHelper>();
	private Context appContext = null;
	private String databaseName = null;
	private int databaseVersion = 0;

	public DataBaseHelper(Context context, String name, int version) {
		appContext = context;
		databaseName = name;
		databaseVersion = version;
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance; arguments to later
	 * calls are ignored.
	 */
	public synchronized static DataBaseHelper shareInstance(Context context, String dbName, int dbVersion) {
		if (dbHelper == null) {
			dbHelper = new DataBaseHelper(context, dbName, dbVersion);
		}
		return dbHelper;
	}

	public SQLiteDatabase getReadConnection() {
		SQLiteDatabase db = null;
		SQLiteOpenHelper readOpenHelper = readHelper.get();
		try{
			if (readOpenHelper == null) {
				// onCreate and onUpgrade do nothing, so no schema is created or migrated here.
				readOpenHelper = new SQLiteOpenHelper(appContext, databaseName, null, databaseVersion) {
					@Override
					public void onCreate(SQLiteDatabase db) {}

					@Override
			        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
				};
				readHelper.set(readOpenHelper);
			}
			db = readOpenHelper.getReadableDatabase();
		} catch(Exception e) {
			e.printStackTrace();
			LogUtil.e("dbLog", "readConnection error");
		}
		return db;
	}

	@SuppressLint("NewApi")
	public SQLiteDatabase getWriteConnection() {
		// Acquired before the try and still held after a successful return; another thread asking
		// for a write connection blocks here until the holder calls close.
		mLock.lock();
		SQLiteDatabase db = null;
		SQLiteOpenHelper writeOpenHelper = writeHelper.get();
		try{
			if (writeOpenHelper == null) {
				writeOpenHelper = new SQLiteOpenHelper(appContext, databaseName, null, databaseVersion) {
					@Override
					public void onCreate(SQLiteDatabase db) {}

					@Override
					public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
				};
				writeHelper.set(writeOpenHelper);
			}
			db = writeOpenHelper.getWritableDatabase();
			db.enableWriteAheadLogging();
		} catch(Exception e) {
			e.printStackTrace();
			LogUtil.e("dbLog", "writeConnection error");
			if (db == null) {// 未取得连接，不会再有close释放写锁
				mLock.unlock();
			}
		}
		return db;
	}

	public void close() {
		SQLiteOpenHelper writeOpenHelper = writeHelper.get();
		SQLiteOpenHelper readOpenHelper = readHelper.get();
		if (writeOpenHelper != null) {
			writeOpenHelper.close();
			LogUtil.e("dbLog", "write connection " + writeOpenHelper.hashCode() + " closed");
			// isLocked is true if any thread holds the lock; when that is not the current thread,
			// unlock throws IllegalMonitorStateException, which is caught.
			if (mLock.isLocked()) {
				try {
					mLock.unlock();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (readOpenHelper != null) {
			readOpenHelper.close();
			LogUtil.e("dbLog", "read connection " + readOpenHelper.hashCode() + " closed");
		}
	}
}
