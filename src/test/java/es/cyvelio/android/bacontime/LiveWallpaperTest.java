/*
 * Robolectric tests of the scrolling wallpaper engine, run by hand. The Surface helper replaces
 * the engine's surface holder and counts posted frames, and tick advances the main looper so
 * scheduled redraws run. The tests check the frame cycle and when it stops, how scroll offsets map
 * to a position in the oversized background, and that sound follows the setting only after a
 * pause.
 */
package es.cyvelio.android.bacontime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.service.wallpaper.WallpaperService;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperTest {
	/**
	 * The expected animation order; each frame is matched by the colour at its centre.
	 */
	private static final int[] FRAMES = { R.drawable.bacon2_1, R.drawable.bacon2_2,
			R.drawable.bacon2_3, R.drawable.bacon2_4, R.drawable.bacon2_5, R.drawable.bacon2_6,
			R.drawable.bacon2_7, R.drawable.bacon2_8, R.drawable.bacon2_9, R.drawable.bacon2_10 };

	private LiveWallpaper service;

	@Before
	public void start() {
		service = Robolectric.setupService(LiveWallpaper.class);
	}

	/**
	 * One tick is 25 ms of looper time, the redraw interval these tests rely on, so n ticks run n
	 * scheduled frames.
	 */
	private void tick(int times) {
		ShadowLooper.idleMainLooper(25 * times, TimeUnit.MILLISECONDS);
	}

	@Test
	public void drawsScaledFramesInTurnWhileVisible() {
		WallpaperService.Engine engine = service.onCreateEngine();
		Surface surface = new Surface(service, engine);
		// Read straight after onCreateEngine, so the background is sized when the engine is made:
		// twice the screen width and 1.5 times its height, rounded.
		Bitmap background = ReflectionHelpers.getField(engine, "mBackground");
		assertEquals(surface.screen.getWidth() * 2, background.getWidth());
		assertEquals(Math.round(surface.screen.getHeight() * 1.5f), background.getHeight());

		engine.onVisibilityChanged(true);
		assertEquals(1, surface.frames);
		assertEquals(Surface.shapeColour(FRAMES[0]), surface.centrePixel());
		// The first tick decodes frames[0] again, then each tick the next one, wrapping after ten.
		for (int i = 0; i < 11; i++) {
			tick(1);
			assertEquals(2 + i, surface.frames);
			assertEquals("tick " + i, Surface.shapeColour(FRAMES[i % 10]), surface.centrePixel());
		}

		engine.onVisibilityChanged(false);
		tick(10);
		assertEquals(12, surface.frames);

		engine.onVisibilityChanged(true);
		// Destroying right after showing again leaves the frame drawn on show as the last one, so
		// the count ends at 13.
		engine.onDestroy();
		tick(10);
		assertEquals(13, surface.frames);
	}

	@Test
	public void offsetsScrollAcrossTheWholeImageAndClamp() {
		WallpaperService.Engine engine = service.onCreateEngine();
		Bitmap screen = new Surface(service, engine).screen;
		engine.onVisibilityChanged(true);
		// The scroll range is the background size minus the screen size. For example, a
		// 320-pixel-wide screen gives a 640-pixel background, so scrollX is 320 and offset 0.5
		// lands on 160.
		int scrollX = screen.getWidth() * 2 - screen.getWidth();
		int scrollY = Math.round(screen.getHeight() * 1.5f) - screen.getHeight();

		float[][] offsets = { { 0, 0 }, { 0.5f, 0 }, { 1, 1 } };
		int[][] expected = { { 0, 0 }, { scrollX / 2, 0 }, { scrollX, scrollY } };
		for (int i = 0; i < offsets.length; i++) {
			engine.onOffsetsChanged(offsets[i][0], offsets[i][1], 0.25f, 0, 0, 0);
			assertEquals(expected[i][0], (int) ReflectionHelpers.getField(engine, "xActual"));
			assertEquals(expected[i][1], (int) ReflectionHelpers.getField(engine, "yActual"));
		}
	}

	@Test
	public void soundFollowsTheSettingOnceThePauseIsOver() {
		SharedPreferences prefs =
				service.getSharedPreferences(LiveWallpaper.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		prefs.edit().putBoolean("sonido", true).commit();
		WallpaperService.Engine engine = service.onCreateEngine();
		ShadowSoundPool sounds = shadowOf((SoundPool) ReflectionHelpers.getField(service, "soundPool"));
		engine.onVisibilityChanged(true);

		// 49 ticks is 1225 ms after becoming visible, and a scroll then plays nothing. One more
		// tick reaches 1250 ms, and the next scroll plays the sound.
		tick(49);
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		assertFalse(sounds.wasResourcePlayed(R.raw.sonido));

		tick(1);
		engine.onOffsetsChanged(0.25f, 0, 0.25f, 0, 0, 0);
		assertTrue(sounds.wasResourcePlayed(R.raw.sonido));

		// After clearing earlier plays, a false value and then a missing key must both keep the
		// sound off. Each call moves to a different x offset from the one before.
		sounds.clearPlayed();
		prefs.edit().putBoolean("sonido", false).commit();
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, 0, 0);
		prefs.edit().remove("sonido").commit();
		engine.onOffsetsChanged(0.75f, 0, 0.25f, 0, 0, 0);
		assertFalse(sounds.wasResourcePlayed(R.raw.sonido));
	}
}
