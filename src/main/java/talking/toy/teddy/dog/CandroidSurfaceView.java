/*
 * Drives a SurfaceView's drawing from a background thread named "render" that wakes every FRAME_MS
 * and draws only when the renderer has a pending redraw request. The loop starts once a renderer
 * has been set and the surface has been created, whichever comes second. Both of those paths hold
 * the view's lock, and startLoop ignores a loop that already exists. surfaceDestroyed clears the
 * ready flag and then onDestroy stops and joins the thread, so a later surfaceCreated starts a
 * fresh one. Touches reach onTouchDown only as ACTION_DOWN positions, and onTouchDown does nothing
 * here.
 */
package talking.toy.teddy.dog;

import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import talking.toy.teddy.dog.renderer.SurfaceRenderer;

/**
 * 
 * @category A surface that its renderer draws on in a loop of its own, while the surface lives
 */
public class CandroidSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Sleep between checks for a redraw request, which caps drawing at about 60 frames a second.
	 */
	private static final long FRAME_MS = 16;

	private SurfaceRenderer mRenderer;
	private boolean mSurfaceReady;
	/**
	 * volatile because the render thread reads it while onDestroy clears it from another thread.
	 */
	private volatile boolean mRunning;
	private Thread mLoop;

	public CandroidSurfaceView(Context context, DisplayMetrics dm) {
		super(context);
		getHolder().addCallback(this);
	}

	public synchronized void setRendererAndStart(SurfaceRenderer renderer) {
		mRenderer = renderer;
		if (mSurfaceReady) {
			startLoop();
		}
	}

	private void startLoop() {
		if (mLoop != null) {
			return;
		}
		mRunning = true;
		// Forces a first frame, so a new surface is painted even if nothing has asked for a redraw
		// yet.
		mRenderer.setReRender();
		mLoop = new Thread(new Runnable() {
			@Override
			public void run() {
				drawLoop();
			}
		}, "render");
		mLoop.start();
	}

	private void drawLoop() {
		SurfaceHolder holder = getHolder();
		while (mRunning) {
			// getAndSet clears the request, so several requests made between two wake-ups produce
			// one draw.
			if (mRenderer.consumeReRender()) {
				// Null while the surface is not there to draw on.
				Canvas canvas = holder.lockCanvas();
				if (canvas != null) {
					try {
						mRenderer.draw(canvas);
					} finally {
						// Posting in finally keeps the surface from staying locked when a
						// renderable's draw throws.
						holder.unlockCanvasAndPost(canvas);
					}
				}
			}
			try {
				Thread.sleep(FRAME_MS);
			} catch (InterruptedException e) {
				// An interrupt ends the loop at once, like clearing mRunning.
				return;
			}
		}
	}

	/**
	 * Ends the draw loop and waits for it, so nothing draws on the surface after this returns.
	 */
	public synchronized void onDestroy() {
		mRunning = false;
		if (mLoop != null) {
			try {
				mLoop.join();
			} catch (InterruptedException e) {
				// Keeps the caller's interrupt status, which catching the exception would
				// otherwise lose.
				Thread.currentThread().interrupt();
			}
			// Clearing the thread lets startLoop create a new one when the surface comes back.
			mLoop = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			onTouchDown((int) event.getX(), (int) event.getY(), (int) event.getPressure());
		}
		// Returning true takes the whole gesture, so later move and up events also come here.
		return true;
	}

	public void onTouchDown(int x, int y, int pressure) {
	}

	@Override
	public synchronized void surfaceCreated(SurfaceHolder holder) {
		mSurfaceReady = true;
		if (mRenderer != null) {
			startLoop();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (mRenderer != null) {
			// A new surface size needs a fresh frame drawn at that size.
			mRenderer.setReRender();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		synchronized (this) {
			mSurfaceReady = false;
		}
		onDestroy();
	}
}
