/*
 * Robolectric tests that run RssAsync against the local feed.xml resource and check the greenDAO
 * rows it leaves, plus the service's hourly throttle and the pruning in Utils.removeOldImages. The
 * feed has two items, and setUp seeds one empty Rssitem, so a count of 1 afterwards means the old
 * items were kept and 2 means the feed replaced them.
 */
package com.cyvemex.riodejaneirolivewallpaper;

import static org.junit.Assert.*;

import android.content.Context;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * Appending ".missing" to this URL string gives a feed that cannot be loaded.
	 */
	private final String feed = getClass().getResource("/feed.xml").toString();

	// a new session has no entity cached
	private DaoSession session() {
		return new DaoMaster(new DaoMaster.DevOpenHelper(context, "slideshow-lwp-db", null)
				.getWritableDatabase()).newSession();
	}

	// an AsyncTask works in execute() and ends in idleMainLooper()
	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// This placeholder row shows whether a fetch deleted the old items.
		session().getRssitemDao().insert(new Rssitem());
	}

	private void run(String url, String type) {
		new RssAsync(context, url, type).execute();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void startsTheServiceWhichRefreshesBothFeedsAtMostOnceAnHour() {
		context.getSharedPreferences(SystemPrefs.PREFERENCE, Context.MODE_PRIVATE).edit()
				.putString("lwp_image_rss_url", feed).putString("lwp_rss_url", feed).commit();
		LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
		// The second pass comes seconds after the first, so the stored refresh time is under 3600
		// seconds old and the service must not fetch again.
		for (int i = 0; i < 2; i++) {
			service.onCreateEngine();
			ShadowLooper.idleMainLooper();
			// a second fetch within the hour would add two more images
			assertEquals(2, session().getImagesourceDao().count());
			assertEquals(2, session().getRssitemDao().count());
			// The 2-second delta allows for the clock ticking between the refresh and the check.
			assertEquals(System.currentTimeMillis() / 1000, SystemPrefs.getLastImageRefreshTime(context), 2);
		}
	}

	@Test
	public void storesTheFeedItemsInPlaceOfTheOldOnes() {
		run(feed, "rss");
		List<Rssitem> rows = session().getRssitemDao().loadAll();
		assertEquals(2, rows.size());
		Rssitem beach = rows.get(0);
		assertEquals(System.currentTimeMillis() / 1000, beach.getDateadded(), 2);
		// The pubdate column must hold Date.toString() of the parsed date, so the expected value
		// is built the same way and follows the default time zone.
		assertArrayEquals(new String[] {"http://example.com/1", "Beach", "Copacabana", "Sun and sea",
				new Date(1700000000000L).toString()}, new String[] {beach.getLink(), beach.getTitle(),
				beach.getContent(), beach.getText(), beach.getPubdate()});
	}

	@Test
	public void anUnfetchableFeedKeepsTheOldItems() {
		run(feed + ".missing", "rss");
		assertEquals(1, session().getRssitemDao().count());
	}

	@Test
	public void storesTheImageFeedAsImagesources() {
		run(feed, "imageRss");
		List<Imagesource> images = session().getImagesourceDao().loadAll();
		assertEquals(2, images.size());
		for (Imagesource image : images) {
			// Each stored URL must end in its own row id, and each new image starts with cached 0.
			assertEquals("http://example.com/" + image.getId() + ".jpg 0", image.getUrl() + " " + image.getCached());
		}
		// The image feed leaves the placeholder Rssitem alone.
		assertEquals(1, session().getRssitemDao().count());
	}

	@Test
	public void removeOldImagesKeepsTheNewestThirty() throws Exception {
		File file = File.createTempFile("image", ".jpg");
		ImagesourceDao images = session().getImagesourceDao();
		for (int i = 0; i < 34; i++) {
			// Row 1 points at a real temp file and is marked cached, so pruning it must also
			// delete the file. The other 33 rows are uncached dummy URLs.
			images.insert(i == 0 ? new Imagesource(null, file.getPath(), 1) : new Imagesource(null, "u" + i, 0));
		}
		Utils.removeOldImages(context);
		images = session().getImagesourceDao();
		assertEquals(30, images.count());
		// With ids 1 to 34, keeping the newest 30 drops ids 1 to 4, so id 4 is gone and id 5
		// remains.
		assertNull(images.load(4L));
		assertNotNull(images.load(5L));
		assertFalse(file.exists());
	}
}
