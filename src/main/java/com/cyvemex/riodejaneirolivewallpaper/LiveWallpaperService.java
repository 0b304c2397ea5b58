/*
 * Creates the wallpaper engine and, if more than an hour has passed since the last refresh, first
 * prunes old images and starts two RssAsync fetches, an image feed and a news feed. Their URLs
 * come from shared preferences, with built-in defaults.
 */
package com.cyvemex.riodejaneirolivewallpaper;

import android.content.SharedPreferences;
import android.service.wallpaper.WallpaperService;

public class LiveWallpaperService extends WallpaperService {

	@Override
	public Engine onCreateEngine() {
		// unix time in seconds
		long now = System.currentTimeMillis() / 1000L;
		if (now - SystemPrefs.getLastImageRefreshTime(this) > 3600) {
			SharedPreferences settings = getSharedPreferences(SystemPrefs.PREFERENCE, MODE_PRIVATE);
			Utils.removeOldImages(this);
			new RssAsync(this, settings.getString("lwp_image_rss_url",
					"https://www.flickr.com/services/feeds/photos_public.gne?tags=riodejaneiro&format=rss2"),
					"imageRss").execute();
			new RssAsync(this, settings.getString("lwp_rss_url",
					"https://news.google.com/rss/search?q=Rio+de+Janeiro"), "rss").execute();
			// The time is stored as soon as both fetches are started, so a fetch that fails still
			// waits an hour before the next try.
			SystemPrefs.setLastImageRefreshTime(this);
		}
		return new Engine();
	}
}
