package com.cyvemex.riodejaneirolivewallpaper;

import android.content.Context;
import android.content.SharedPreferences;

public class SystemPrefs {
    protected static final String LAST_IMAGE_REFRESH = "lwp_last_image_refresh_time";
    protected static final String PREFERENCE = "com.cyvemex.riodejaneirolivewallpaper";

    /**
     * Get the system-wide preference for the last image refresh time.
     * @return long unix time (seconds)
     */
    protected static long getLastImageRefreshTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SystemPrefs.PREFERENCE, Context.MODE_PRIVATE);
		// Returns 0 when no refresh time has ever been recorded.
		return settings.getLong(SystemPrefs.LAST_IMAGE_REFRESH, 0);
    }

    /**
     * Set the system-wide preference for the last image refresh time.
     */
    protected static void setLastImageRefreshTime(Context context) {
        // Stored in seconds, the same unit the getter reports.
        long unixTime = System.currentTimeMillis() / 1000L;
        SharedPreferences settings = context.getSharedPreferences(SystemPrefs.PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putLong(SystemPrefs.LAST_IMAGE_REFRESH, unixTime);
        // commit writes the value before returning, so a read right after sees it.
        editor.commit();
    }

}
