/*
 * Robolectric test of the second wallpaper service. It draws its own frame set at display size and
 * posts a frame every 20 ms while visible. It checks the first frame on show, the wrap after ten
 * frames, and that drawing stops when the engine is hidden or destroyed.
 */
package es.cyvelio.android.bacontime;

import static org.junit.Assert.assertEquals;

import android.service.wallpaper.WallpaperService;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperVTest {
	private static final int[] FRAMES = { R.drawable.bacon2_1r, R.drawable.bacon2_2r,
			R.drawable.bacon2_3r, R.drawable.bacon2_4r, R.drawable.bacon2_5r, R.drawable.bacon2_6r,
			R.drawable.bacon2_7r, R.drawable.bacon2_8r, R.drawable.bacon2_9r, R.drawable.bacon2_10r };

	@Test
	public void drawsDisplaySizedFramesInTurnWhileVisible() {
		LiveWallpaperV service = Robolectric.setupService(LiveWallpaperV.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		Surface surface = new Surface(service, engine);

		engine.onVisibilityChanged(true);
		assertEquals(1, surface.frames);
		assertEquals(Surface.shapeColour(FRAMES[0]), surface.centrePixel());
		// The corner pixel must hold the fixed fill colour the engine paints behind the frame.
		assertEquals(0xff282828, surface.screen.getPixel(0, 0));
		for (int i = 0; i < 11; i++) {
			// Here each 20 ms step posts one frame, against 25 ms for the scrolling wallpaper. The
			// eleventh step wraps back to the first image.
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			assertEquals(2 + i, surface.frames);
			assertEquals("tick " + i, Surface.shapeColour(FRAMES[i % 10]), surface.centrePixel());
		}

		engine.onVisibilityChanged(false);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(12, surface.frames);

		engine.onVisibilityChanged(true);
		engine.onDestroy();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(13, surface.frames);
	}
}
