/*
 * Loads asset sounds into a SoundPool under names, and keeps for each name the stream id of its
 * latest play so stop can end it. addSound must run for a name before play uses it. The pool plays
 * at most four streams at once.
 */
package talking.toy.teddy.dog.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import java.io.IOException;
import java.util.HashMap;

/**
 * 
 * @category Short sounds from the assets, played and stopped by name
 */
public class SFXManager {

	private final Context mContext;
	/**
	 * With four streams already playing, SoundPool stops one of them to start a new one.
	 */
	private final SoundPool mPool = new SoundPool.Builder().setMaxStreams(4).build();
	private final HashMap<String, Integer> mSounds = new HashMap<String, Integer>();
	private final HashMap<String, Integer> mStreams = new HashMap<String, Integer>();

	public SFXManager(Context context) {
		mContext = context;
	}

	public void addSound(String name, String file) {
		// The descriptor is closed when load returns, and a file that can't be opened fails at
		// once as an IllegalStateException.
		try (AssetFileDescriptor afd = mContext.getAssets().openFd(file)) {
			// SoundPool loads asynchronously, so a play right after addSound may stay silent until
			// loading ends.
			mSounds.put(name, mPool.load(afd, 1));
		} catch (IOException e) {
			throw new IllegalStateException("No sound " + file, e);
		}
	}

	public void play(String name) {
		// A name that was never added gives null here, and unboxing it throws
		// NullPointerException. Each play replaces the stored stream, so only a name's latest
		// stream can be stopped.
		mStreams.put(name, mPool.play(mSounds.get(name), 1f, 1f, 1, 0, 1f));
	}

	/**
	 * Stops what this name is playing, if anything.
	 */
	public void stop(String name) {
		// Removing the entry makes a second stop do nothing.
		Integer stream = mStreams.remove(name);
		if (stream != null) {
			mPool.stop(stream);
		}
	}
}
