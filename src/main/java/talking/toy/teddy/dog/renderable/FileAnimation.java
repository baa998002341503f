package talking.toy.teddy.dog.renderable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import talking.toy.teddy.dog.Renderable;
import talking.toy.teddy.dog.main.MySurfaceView;
import talking.toy.teddy.dog.sound.SFXManager;
import talking.toy.teddy.dog.texture.Texture;
import talking.toy.teddy.dog.texture.TextureManager;

/**
 * 
 * @category An animation whose frames are read from their asset files one at a time, as each
 *           comes up
 */
public class FileAnimation extends Renderable {

	/**
	 * The number of the frame shown last, by whichever animation showed it.
	 */
	public static int mCurrent;

	public SFXManager sfx;
	/**
	 * Frame number, as a String, to the name of the sound that plays when that frame shows.
	 */
	public HashMap<String, String> soundlist = new HashMap<String, String>();

	private final Context mContext;
	private final Texture[] mFrames;
	private final Rect mBounds;
	private final int mFrameMs;
	private final MySurfaceView mView;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mNext = new Runnable() {
		@Override
		public void run() {
			nextFrame();
		}
	};
	private boolean mRepeat;
	private boolean mRunning;
	private int mFrame;

	public FileAnimation(Context context, Texture[] frames, int width, int height, int frameMs,
			MySurfaceView view) {
		mContext = context;
		mFrames = frames;
		mBounds = new Rect(0, 0, width, height);
		mFrameMs = frameMs;
		mView = view;
	}

	/**
	 * After its last frame, a repeating animation starts over instead of handing on to the idle.
	 */
	public void setRepeat() {
		mRepeat = true;
	}

	/**
	 * Shows the first frame now and the next one every frameMs.
	 */
	public synchronized void start() {
		mHandler.removeCallbacks(mNext);
		mRunning = true;
		show(0);
	}

	public synchronized void stop() {
		mHandler.removeCallbacks(mNext);
		mRunning = false;
		mFrames[mFrame].tex = null;
		mView.setReRender();
	}

	private void nextFrame() {
		boolean ended;
		synchronized (this) {
			if (!mRunning) {
				return;
			}
			ended = !mRepeat && mFrame == mFrames.length - 1;
			if (ended) {
				stop();
			} else {
				show((mFrame + 1) % mFrames.length);
			}
		}
		if (ended) {
			mView.runIdleAction();
		}
	}

	private void show(int frame) {
		mFrames[mFrame].tex = null;
		mFrame = frame;
		TextureManager.load(mContext, mFrames[frame]);
		mCurrent = frame;
		String sound = soundlist.get(String.valueOf(frame));
		if (sound != null) {
			sfx.play(sound);
		}
		mView.setReRender();
		mHandler.postDelayed(mNext, mFrameMs);
	}

	@Override
	public synchronized void draw(Canvas canvas) {
		Bitmap frame = mFrames[mFrame].tex;
		if (mRunning && frame != null) {
			canvas.drawBitmap(frame, null, mBounds, null);
		}
	}
}
