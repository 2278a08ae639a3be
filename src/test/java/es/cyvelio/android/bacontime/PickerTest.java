/*
 * Checks the manifest as the system wallpaper picker would read it. Exactly two services must
 * answer the wallpaper service intent, each guarded by the bind permission and carrying metadata
 * that WallpaperInfo can parse.
 */
package es.cyvelio.android.bacontime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.service.wallpaper.WallpaperService;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {
	@Test
	public void pickerFindsBothWallpapersThroughTheManifest() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> found = pm.queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		assertEquals(2, found.size());
		String desc = context.getString(R.string.liveWallpaperDesc);
		for (ResolveInfo ri : found) {
			assertEquals("android.permission.BIND_WALLPAPER", ri.serviceInfo.permission);
			// WallpaperInfo parses the service's wallpaper metadata and can throw on bad metadata,
			// hence the test's throws clause.
			WallpaperInfo info = new WallpaperInfo(context, ri);
			assertEquals(desc, info.loadDescription(pm));
			assertNotNull(info.loadThumbnail(pm));
			// Both services share one description and must have a thumbnail. Only LiveWallpaper
			// names a settings activity, and the other service must be LiveWallpaperV.
			if (info.getServiceName().equals(LiveWallpaper.class.getName())) {
				assertEquals(context.getString(R.string.liveWallpaper), info.loadLabel(pm));
				assertEquals(BaconWallpaperSettings.class.getName(), info.getSettingsActivity());
			} else {
				assertEquals(LiveWallpaperV.class.getName(), info.getServiceName());
				assertEquals(context.getString(R.string.liveWallpaperV), info.loadLabel(pm));
			}
		}
	}
}
