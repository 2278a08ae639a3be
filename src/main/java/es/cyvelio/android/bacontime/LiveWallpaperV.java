package es.cyvelio.android.bacontime;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.WindowManager;

public class LiveWallpaperV extends WallpaperService {
	public static final String SHARED_PREFS_NAME = "baconsettings";
	// creamos el manejador
	private Handler handler = null;
	protected Context context;

	public LiveWallpaperV() {
		handler = new Handler();
		context = this;
	}

	// implementamos el metodo heredado que se encarga de instanciar nuestro
	// wallpaper
	public Engine onCreateEngine() {
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		// llama al constructor de la clase LiveWallpaperEngine
		return new LiveWallpaperEngine(metrics.widthPixels,
				metrics.heightPixels);
	}

	/**
	 * This engine handles no offsets, so xActual and yActual stay 0 and no preferences are read.
	 */
	private class LiveWallpaperEngine extends Engine {

		// logea el lienzo, permite dibujar estilos, bitmap(planes)
		private SurfaceHolder holder = getSurfaceHolder();

		private int width;
		private int height;

		private int anchoDisplay;
		private int altoDisplay;

		private BitmapFactory.Options options;
		private Bitmap bm;
		private Bitmap mBackground;
		private Rect scrollRect, displayRect;

		private int xActual;
		private int yActual;

		private int nFrame = 0;

		// crear un array con las diversas imagenes
		private int[] frames = { R.drawable.bacon2_1r, R.drawable.bacon2_2r,
				R.drawable.bacon2_3r, R.drawable.bacon2_4r, R.drawable.bacon2_5r,
				R.drawable.bacon2_6r, R.drawable.bacon2_7r, R.drawable.bacon2_8r,
				R.drawable.bacon2_9r, R.drawable.bacon2_10r };

		private boolean visible = false;

		LiveWallpaperEngine(int widthPixels, int heightPixels) {
			super();
			// obtiene el ancho y el alt de la pantalla
			anchoDisplay = widthPixels;
			altoDisplay = heightPixels;

			xActual = 0;
			yActual = 0;

			// rectangulo de la superficie de surface
			scrollRect = new Rect(xActual, yActual, anchoDisplay, altoDisplay);

			// rectangulo del display sobre el que se dibjara surface
			displayRect = new Rect(xActual, yActual, anchoDisplay, altoDisplay);

			options = new BitmapFactory.Options();
			options.inScaled = true;
			// creamos un bitmap con nuestro grafico de fondo
			bm = BitmapFactory.decodeResource(context.getResources(),
					frames[0], options);

			// The crop is display-sized from the top-left of frames[0]. The frame must be at least
			// that large, or createBitmap throws.
			width = anchoDisplay;
			height = altoDisplay;

			mBackground = getResizedBitmap(bm, anchoDisplay, altoDisplay);

		}

		public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
			return Bitmap.createBitmap(bm, 0, 0, width, height);
		}

		private void drawFrame(int x, int y) {
			Canvas c = null;

			try {
				// There is no change flag here, so every call draws.
				c = holder.lockCanvas();
				if (c != null) {
					Paint p = new Paint();
					scrollRect.set(x, y, anchoDisplay + x, altoDisplay + y);
					c.drawBitmap(mBackground, scrollRect, displayRect, p);
				}
			} finally {
				if (c != null) {
					holder.unlockCanvasAndPost(c);
					xActual = x;
					yActual = y;
				}
			}
			// eliminar de la cola de procesos
			handler.removeCallbacks(nextFrame);
			// si VISIBLE == CIERTO
			if (visible) {
				// postDelayed programa el siguiente fotograma dentro de 20 ms
				handler.postDelayed(nextFrame, 20);
			}
		}

		// creando un ejecutable y que simuelara el comportamiento de onDraw
		private final Runnable nextFrame = new Runnable() {
			public void run() {
				// Frames are drawn uncropped. scrollRect at (0,0) takes the display-sized top-left
				// area, the same area the initial crop used.
				mBackground = BitmapFactory.decodeResource(
						context.getResources(), frames[nFrame++], options);
				drawFrame(xActual, yActual);
				// mira a ver si ha superado el limite 
				if (nFrame > 9)
					nFrame = 0;
			}
		};

		// elimina el runnable a la hora de destruir el Wallpaper....
		@Override
		public void onDestroy() {
			super.onDestroy();
			// This stops pending frames once the engine is destroyed.
			handler.removeCallbacks(nextFrame);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			// cambia la visibilidad en función de si el usuario ve el
			// wallpaper...
			this.visible = visible;
			if (visible) {
				// drawFrame reposts itself, so this restarts the animation.
				drawFrame(xActual, yActual);
			} else {
				handler.removeCallbacks(nextFrame);
			}
		}

	}

}
