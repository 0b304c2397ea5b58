/*
 * Trims the image table to the 30 newest rows by id, deleting each older row together with its
 * image file. Rows marked cached 1 keep their file at the stored path, and other rows are looked
 * up in AQuery's file cache by URL.
 */
package com.cyvemex.riodejaneirolivewallpaper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.androidquery.AQuery;

import java.io.File;
import java.util.List;

public class Utils {

	private static final String TAG = "LWP_Utils";

	/**
	 * Removes the oldest images in the database if more than 30 are stored.
	 */
	public static void removeOldImages(Context context) {
		AQuery aq = new AQuery(context);
		// database
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
				"slideshow-lwp-db", null);
		SQLiteDatabase db = helper.getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		DaoSession daoSession = daoMaster.newSession();
		ImagesourceDao imageDao = daoSession.getImagesourceDao();
		List<Imagesource> result = imageDao.queryBuilder().orderDesc(ImagesourceDao.Properties.Id).list();
		

		if (!result.isEmpty()) {
			File file = null;
			int noRows = result.size();
			Log.w(TAG, "No rows = "+Integer.toString(noRows));
			// Closes the database itself, because this early return skips the shared close at the
			// end.
			if(noRows <= 30) { db.close(); return; }
			else {
				for (int i = 0; i < noRows; i++) {
					// newest first: keep the first 30, delete the rest
					if(i >= 30) {
						Imagesource img = result.get(i);
						if(img.getCached() == 1) {
							file = new File(img.getUrl());
						} else {
							// AQuery's cache lookup may find no file, so the result is checked for
							// null before deleting.
							file = aq.getCachedFile(img.getUrl());
						}
						if (file != null && file.exists()) { file.delete(); }
						// The row is deleted even when no file was found. For example, 35 rows
						// sorted newest first delete indexes 30 to 34, which are the five oldest.
						imageDao.delete(img);	
					}
				}				
			}
		}
		daoSession.clear();
		db.close();
		
	}
}
