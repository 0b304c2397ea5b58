/*
 * Downloads and parses an RSS feed off the main thread, then writes its items into the greenDAO
 * database on the main thread. The constructor opens a writable database and picks one DAO by
 * type: image sources for "imageRss", feed items otherwise. doInBackground only fetches the feed
 * and returns null on any failure. onPostExecute stores the rows, then clears the session and
 * closes the database, so the database stays open from construction until the task finishes.
 */
package com.cyvemex.riodejaneirolivewallpaper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.Html;

import com.androidquery.AQuery;
import com.androidquery.util.AQUtility;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;

import nl.matshofman.saxrssreader.RssFeed;
import nl.matshofman.saxrssreader.RssItem;
import nl.matshofman.saxrssreader.RssReader;

import org.xml.sax.SAXException;

class RssAsync extends AsyncTask<Void, Void, RssFeed> {
	private AQuery aq;
	private SQLiteDatabase db;
	private DaoMaster daoMaster;
	private DaoSession daoSession;
	private RssitemDao mRssDao;
	private ImagesourceDao mImageDao;

	private String mUrl;
	Context mContext;
	private RssItem mRssItem;
	private String mType;
	private static final String TAG = "LWP_RssAsync";

	RssAsync(Context ctx, String url, String type) {

		mContext = ctx;
		mUrl = url;
		mType = type;
		aq = new AQuery(ctx);
		// database
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(ctx,
				"slideshow-lwp-db", null);
		db = helper.getWritableDatabase();
		daoMaster = new DaoMaster(db);
		daoSession = daoMaster.newSession();
		if(type.equals("imageRss")) {
			mImageDao = daoSession.getImagesourceDao();
		}
		else {
			mRssDao = daoSession.getRssitemDao();
		}
	}

	/**
	 * Any exception from building the URL or reading the feed leaves feed null, so onPostExecute
	 * stores nothing and only closes the database.
	 */
	protected RssFeed doInBackground(Void... urls) {

		URL url = null;
		RssFeed feed = null;

		try {
			url = new URL(mUrl);
			feed = RssReader.read(url);
		} catch (SAXException e) {
			e.printStackTrace();
			daoSession.clear();
		} catch (IOException e) {
			e.printStackTrace();
			daoSession.clear();
		} catch (Exception e) {
			e.printStackTrace();
			daoSession.clear();
		}
		return feed;
	}

	protected void onPostExecute(RssFeed feed) {

		String text = "";
		if (feed != null) {

			File ext = Environment.getExternalStorageDirectory();
			final File cacheDir = new File(ext,
					"Android/data/com.cyvemex.riodejaneirolivewallpaper");
			AQUtility.setCacheDir(cacheDir);

			ArrayList<RssItem> rssItems = feed.getRssItems();
			// the old feed items give way only to a fetched feed
			if (mRssDao != null) { mRssDao.deleteAll(); }

			for (RssItem rssItem : rssItems) {
				this.mRssItem = rssItem;
				// For "imageRss", each item's enclosure becomes a new image row with cached set to
				// 0, and existing image rows are kept, unlike feed items.
				if (mType.equals("imageRss")) {
					mImageDao.insert(new Imagesource(null, rssItem.getEnclosure(), 0));
					continue;
				}

					// unix time in seconds
					int dateadded = (int) (System.currentTimeMillis() / 1000);
					// Reset for each item, so a failed HTML conversion leaves an empty description
					// instead of the previous item's text.
					text = "";
					try {
						text = Html.fromHtml(rssItem.getDescription())
								.toString();
					} catch (Exception e) {
					}

					// A null id lets the DAO assign one, and a missing pub date is stored as null
					// instead of throwing.
					Rssitem rssitem = new Rssitem(null,rssItem.getLink(), rssItem.getTitle(),
							rssItem.getContent(), text, rssItem.getPubDate() == null ? null : rssItem
									.getPubDate().toString(), dateadded);
					mRssDao.insert(rssitem);
			}	
		}
		// Runs whether or not a feed arrived, so the database opened in the constructor is closed.
		daoSession.clear();
		db.close();
	}

}
