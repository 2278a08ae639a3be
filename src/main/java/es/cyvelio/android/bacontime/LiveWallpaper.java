package es.cyvelio.android.bacontime;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

public class LiveWallpaper extends WallpaperService {
	public static final String SHARED_PREFS_NAME = "baconsettings";
	// creamos el manejador
	private Handler handler = null;
	protected Context context;
	private SoundPool soundPool;
	private int sound;

	public LiveWallpaper() {
		// Created in the service constructor, so frames are posted to the main thread's looper.
		handler = new Handler();
		context = this;
	}

	@SuppressWarnings({ "deprecation" })
	public void playSound() {
		AudioManager mgr = (AudioManager) getBaseContext().getSystemService(
				Context.AUDIO_SERVICE);
		float volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		// play(int soundID, float leftVolume, float rightVolume, int priority,
		// int loop, float rate)
		soundPool.play(sound, volume, volume, 1, 0, 1f);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (soundPool != null)
			soundPool.release();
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

	private class LiveWallpaperEngine extends Engine implements
			OnSharedPreferenceChangeListener {

		// logea el lienzo, permite dibujar estilos, bitmap(planes)
		private SurfaceHolder holder = getSurfaceHolder();

		private int width;
		private int height;

		private int anchoDisplay;
		private int altoDisplay;

		private int anchoimg;
		private int altoimg;

		private BitmapFactory.Options options;
		private Bitmap bm;
		private Bitmap mBackground;
		private float scaleWidth;
		private float scaleHeight;
		Matrix matrix = new Matrix();
		private Rect scrollRect, displayRect;

		private int xActual;
		private int yActual;
		private int pasoimg;
		private int nFrame = 0;
		private boolean haysonido;
		private int pausasonido = 50;
		// crear un array con las diversas imagenes
		private int[] frames = { R.drawable.bacon2_1, R.drawable.bacon2_2,
				R.drawable.bacon2_3, R.drawable.bacon2_4, R.drawable.bacon2_5,
				R.drawable.bacon2_6, R.drawable.bacon2_7, R.drawable.bacon2_8,
				R.drawable.bacon2_9, R.drawable.bacon2_10 };

		private boolean visible = false;
		// true se redibuja
		private boolean cambio = false;
		private SharedPreferences mPrefs;

		LiveWallpaperEngine(int widthPixels, int heightPixels) {
			super();
			// Allows up to 4 streams at once. load returns the sound id at once and decodes in the
			// background, so a play call made before loading finishes plays nothing. The pool of
			// an earlier engine is released, as every engine plays through the newest one.
			if (soundPool != null)
				soundPool.release();
			soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
			sound = soundPool.load(getBaseContext(), R.raw.sonido, 1);
			// obtiene el ancho y el alt de la pantalla
			anchoDisplay = widthPixels;
			altoDisplay = heightPixels;
			// The display width is taken off the horizontal scroll range in onOffsetsChanged.
			pasoimg = anchoDisplay;
			xActual = 0;
			yActual = 0;

			// rectangulo de la superficie de surface
			scrollRect = new Rect(xActual, yActual, anchoDisplay, altoDisplay);

			// rectangulo del display sobre el que se dibjara surface
			displayRect = new Rect(xActual, yActual, anchoDisplay, altoDisplay);

			// The background is twice the display width and 1.5 times its height. For example, a
			// 480x800 display gives 960x1200, which can scroll up to 480 px across and 400 px
			// down.
			anchoimg = anchoDisplay * 2;
			altoimg = Math.round(altoDisplay * 1.5f);

			options = new BitmapFactory.Options();
			options.inScaled = true;
			// creamos un bitmap con nuestro grafico de fondo
			bm = BitmapFactory.decodeResource(context.getResources(),
					frames[0], options);

			width = bm.getWidth();
			height = bm.getHeight();
			// The scale is taken from frames[0] and reused for every frame, so all frames must
			// share its pixel size. For example, a 320x480 frame gives scales of 3 and 2.5.
			scaleWidth = ((float) anchoimg) / width;
			scaleHeight = ((float) altoimg) / height;
			matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleHeight);

			mBackground = getResizedBitmap(bm, anchoimg, altoimg);

			cambio = true;

			mPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
			mPrefs.registerOnSharedPreferenceChangeListener(this);
			// lee el valor inicial de las preferencias
			onSharedPreferenceChanged(mPrefs, null);
		}

		/**
		 * The output size comes from matrix and width/height, which were set up for anchoimg x
		 * altoimg.
		 */
		public Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
			return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
		}

		private void drawFrame(int x, int y) {
			Canvas c = null;
			// This keeps the source rectangle inside mBackground. With 960 and 480 px widths, x
			// stays between 0 and 480.
			if (x < 0) {
				x = 0;
			} else if (x > mBackground.getWidth() - anchoDisplay) {
				x = mBackground.getWidth() - anchoDisplay;
			}

			if (y < 0) {
				y = 0;
			} else if (y > mBackground.getHeight() - altoDisplay) {
				y = mBackground.getHeight() - altoDisplay;
			}

			try {
				// The position is stored and cambio is cleared only when a canvas was obtained. If
				// lockCanvas returns null, the old position is kept and the next call tries again.
				if (cambio) {
					c = holder.lockCanvas();
					if (c != null) {
						Paint p = new Paint();
						scrollRect.set(x, y, anchoDisplay + x, altoDisplay + y);
						c.drawBitmap(mBackground, scrollRect, displayRect, p);
					}
				}
			} finally {
				if (c != null) {
					holder.unlockCanvasAndPost(c);
					xActual = x;
					yActual = y;
					cambio = false;
				}
			}
			// eliminar de la cola de procesos
			handler.removeCallbacks(nextFrame);
			// si VISIBLE == CIERTO
			if (visible) {
				// postDelayed programa el siguiente fotograma dentro de 25 ms
				handler.postDelayed(nextFrame, 25);
				// This makes the next scheduled frame draw.
				cambio = true;
			}
		}

		// creando un ejecutable y que simuelara el comportamiento de onDraw
		private final Runnable nextFrame = new Runnable() {
			public void run() {
				// frames[nFrame++] is read before the wrap below, so indexes run 0 to 9 and frames
				// must hold exactly 10 entries. Each tick decodes and rescales a frame, about
				// every 25 ms.
				mBackground = getResizedBitmap(BitmapFactory.decodeResource(
						context.getResources(), frames[nFrame++], options),
						anchoimg, altoimg);

				drawFrame(xActual, yActual);
				// mira a ver si ha superado el limite
				if (nFrame > 9)
					nFrame = 0;
				// indica pasos hasta que se reproduzca el sonido
				if (pausasonido > 0)
					pausasonido--;
			}
		};

		// elimina el runnable a la hora de destruir el Wallpaper....
		@Override
		public void onDestroy() {
			super.onDestroy();
			// This stops the loop so nothing draws after the engine is gone.
			handler.removeCallbacks(nextFrame);
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);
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

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {

			Log.v("mio", "xOffset " + Math.round(-320 * xOffset) + " xStep "
					+ xOffsetStep);
			cambio = true;
			// The x range is 0 to anchoimg - pasoimg. On a 480 px display that is 0 to 480, so
			// xOffset 1 reaches the image's right edge.
			drawFrame(Math.round((anchoimg - pasoimg) * xOffset),
					Math.round(altoimg * yOffset));

			if ((pausasonido == 0) && haysonido) {
				playSound();
			}
		}

		public void onSharedPreferenceChanged(SharedPreferences prefs,
				String key) {
			// The value defaults to false when "sonido" is missing.
			haysonido = prefs.getBoolean("sonido", false);
			Log.d("hay", haysonido + "");

		}

	}

}
