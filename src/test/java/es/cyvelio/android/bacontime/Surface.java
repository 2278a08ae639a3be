package es.cyvelio.android.bacontime;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.WindowManager;
import java.lang.reflect.Proxy;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** A SurfaceHolder over a Bitmap's Canvas, handed to an engine in place of the surface Robolectric lacks. */
class Surface {
	final Bitmap screen;
	int frames;

	/** Display-sized, as the service's onCreateEngine reads the display. */
	Surface(Context service, Object engine) {
		DisplayMetrics display = new DisplayMetrics();
		((WindowManager) service.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getMetrics(display);
		screen = Bitmap.createBitmap(display.widthPixels, display.heightPixels,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(
				SurfaceHolder.class.getClassLoader(), new Class<?>[] { SurfaceHolder.class },
				(proxy, method, args) -> {
					if (method.getName().equals("lockCanvas")) {
						return canvas;
					}
					if (method.getName().equals("unlockCanvasAndPost")) {
						frames++;
					}
					return null;
				});
		ReflectionHelpers.setField(engine, "holder", holder);
	}

	int centrePixel() {
		return screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 2);
	}

	/** The colour at the centre of a frame, inside its shape. */
	static int shapeColour(int drawable) {
		Bitmap frame = BitmapFactory.decodeResource(
				RuntimeEnvironment.getApplication().getResources(), drawable);
		return frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2);
	}
}
