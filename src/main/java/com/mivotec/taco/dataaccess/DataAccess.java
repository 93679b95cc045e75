/*
 * Gives access to an app SQLite database through static settings that initDB must fill before
 * copyDatabaseFile or any constructor runs. copyDatabaseFile seeds the database file from a raw
 * resource. Each instance borrows a read or write connection from the shared DataBaseHelper to
 * count tables or rows, or to run one statement in a transaction.
 */
package com.mivotec.taco.dataaccess;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.mivotec.taco.utils.FileUtil;
import com.mivotec.taco.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DataAccess {
	private static final String LOG = "dbLog";
	private static final String ERROR = "dbError";
	private DataBaseHelper helper = null;
	private static Context appContext = null;
	private static String name = null;
	private static int version = 0;
	private static int rawResourceId = 0;
	protected SQLiteDatabase connection = null;

	/**
	 * isRead picks the calling thread's read connection; otherwise the write connection keeps the
	 * helper's write lock until closeDataBase is called on the same thread.
	 */
	public DataAccess(boolean isRead) {
		helper = DataBaseHelper.shareInstance(appContext, name, version);
		if (isRead) {
			connection = helper.getReadConnection();
			LogUtil.d(LOG, "helper:" + helper.hashCode() + " readConnection:" + connection.hashCode());
		}
		else {
			connection = helper.getWriteConnection();
			LogUtil.d(LOG, "helper:" + helper.hashCode() + " writeConnection:" + connection.hashCode());
		}
	}

	public static void initDB(Context context, String databaseName, int databaseVersion, int rawId) {
		appContext = context;
		name = databaseName;
		version = databaseVersion;
		rawResourceId = rawId;
	}

	public void closeDataBase() {
		helper.close();
	}

	/**
	 * Copies only when no file with the database name exists yet, so an existing database is never
	 * overwritten.
	 */
	public static void copyDatabaseFile() {
		LogUtil.d(LOG, "start copy db file");
		String dbFolderPath = FileUtil.getDataBasePath(appContext);
		File folderFile = new File(dbFolderPath);
		if (!folderFile.exists()) {
			try {
				folderFile.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
				LogUtil.e(ERROR, "mkdir failed at " + folderFile);
			}
		}
		File dbFile = new File(folderFile, name);
		try {
			if (!dbFile.exists()) {
				dbFile.createNewFile();
				InputStream is = appContext.getResources().openRawResource(rawResourceId);
				int length  = is.available();
				byte[] buffer = new byte[length];
				is.read(buffer);
				is.close();
				FileOutputStream fos = new FileOutputStream(dbFile);
				fos.write(buffer);
				fos.close();
				LogUtil.d(LOG, "copy db file success");
			}
		} catch (Exception e) {
			e.printStackTrace();
			dbFile.delete();// 拷贝失败时删掉空文件，下次重新拷贝
		}
		LogUtil.d(LOG, "end copy db file");
	}

	public int queryTableNumbers() {
		int tables = 0;
		if (connection != null) {
			// count(*) yields one row, so the loop reads that single value; with no connection the
			// result stays 0.
			Cursor cursor = connection.rawQuery("select count(*) from sqlite_master where type='table'", null);
			while (cursor.moveToNext()) {
				tables = cursor.getInt(0);
			}
			cursor.close();
		}
		return tables;
	}

	public int queryRowsInTable(String tableName) {
		int rows = 0;
		// Counts by stepping through every row of the result rather than by asking SQLite for a
		// count.
		Cursor cursor = connection.rawQuery("select * from " + tableName, null);
		while (cursor.moveToNext()) {
			rows++;
		}
		cursor.close();
		return rows;
	}

	public boolean executeSQL(String sql) {
		boolean success = false;
		if (connection != null) {
			// If execSQL throws, the transaction ends without being marked successful, so it rolls
			// back and the exception propagates; false is returned only when there is no
			// connection.
			connection.beginTransaction();
			try {
				connection.execSQL(sql);
				connection.setTransactionSuccessful();
			} finally {
				connection.endTransaction();
			}
			success = true;
		}
		return success;
	}
}
