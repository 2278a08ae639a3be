/*
 * Robolectric tests of the settings screen. Ticking the sound preference must store it in the
 * wallpaper's shared preferences and reach an engine that is already running. The donate
 * preference must start a view intent for one fixed donation URL. Both tests click preferences
 * through clickOn, using the screen's list view.
 */
package es.cyvelio.android.bacontime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.service.wallpaper.WallpaperService;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BaconWallpaperSettingsTest {
	/**
	 * Clicks the first list row whose Preference has the given key, as a tap would, and fails the
	 * test with an AssertionError if no row has that key.
	 */
	private static void clickOn(PreferenceActivity screen, String key) {
		ListView list = screen.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			if (key.equals(((Preference) list.getItemAtPosition(i)).getKey())) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no preference " + key);
	}

	@Test
	public void checkingSoundReachesTheRunningEngine() {
		// The engine exists before the click, so the field check below shows the new value
		// reaching a live engine, not one that reads the setting when it starts.
		WallpaperService.Engine engine = Robolectric.setupService(LiveWallpaper.class).onCreateEngine();
		BaconWallpaperSettings screen = Robolectric.setupActivity(BaconWallpaperSettings.class);

		clickOn(screen, "sonido");

		assertTrue(screen
				.getSharedPreferences(LiveWallpaper.SHARED_PREFS_NAME, Context.MODE_PRIVATE)
				.getBoolean("sonido", false));
		assertTrue(ReflectionHelpers.<Boolean>getField(engine, "haysonido"));
	}

	@Test
	public void donateOpensPayPal() {
		BaconWallpaperSettings screen = Robolectric.setupActivity(BaconWallpaperSettings.class);

		clickOn(screen, "button");

		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("https://www.paypal.com/cgi-bin/webscr?cmd=_donations"
				+ "&business=donations%40example.com&lc=US&item_name=BaconTime%20Donation"
				+ "&no_note=1&no_shipping=1&currency_code=EUR", started.getDataString());
	}
}
