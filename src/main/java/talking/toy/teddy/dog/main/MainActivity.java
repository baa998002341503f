package talking.toy.teddy.dog.main;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;

/**
 * 
 * @category The dog screen. While the dog idles it listens; what it hears it says again in a
 *           higher voice.
 */
public class MainActivity extends Activity {

	/**
	 * The background the dog screen shows, sent to PopActivity as "bmpFlag": 0 is bg.jpg
	 * (allinone), 1 is bg1.jpg (allinone2).
	 */
	public int FLAG = 0;
	/**
	 * Set by the game button when the gallery opens over the dog screen.
	 */
	public boolean isReturnFromPuzzle = false;

	private static final int REQUEST_RECORD_AUDIO = 1;
	/**
	 * The voice is recorded at RATE and played at PLAY_RATE, so it comes back higher and faster.
	 */
	static final int RATE = 44100;
	static final int PLAY_RATE = RATE * 3 / 2;
	/**
	 * A 16-bit sample above this counts as speech; QUIET_MS under it ends what was said.
	 */
	private static final int THRESHOLD = 2000;
	private static final int QUIET_MS = 600;
	private static final int POLL_MS = 50;

	MySurfaceView mySurfaceView;
	private MobAdHelper mobAdHelper;
	private boolean hidden;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AudioRecord recorder;
	private AudioTrack player;
	private final byte[] buffer = new byte[RATE / 10 * 2];
	private final ByteArrayOutputStream speech = new ByteArrayOutputStream();
	private boolean recording;
	private int quietBytes;
	/**
	 * True while the listen or speak animation that talk started plays; talkStatus is mStatus
	 * then.
	 */
	private boolean talking;
	private int talkStatus;

	private final Runnable listen = new Runnable() {
		@Override
		public void run() {
			int read = recorder.read(buffer, 0, buffer.length, AudioRecord.READ_NON_BLOCKING);
			int status = mySurfaceView.mStatus;
			// Heard only while the dog idles (idle1 0, idle2 14, idle3 15) or records already.
			if (read > 0 && (recording || status == 0 || status == 14 || status == 15)) {
				hear(read);
			}
			handler.postDelayed(this, POLL_MS);
		}
	};

	private final Runnable spoken = new Runnable() {
		@Override
		public void run() {
			stopRecord();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		GameUtil.bitmpScaleX = dm.widthPixels / GameUtil.bitmapW;
		GameUtil.bitmpScaleY = dm.heightPixels / GameUtil.bitmapH;

		mobAdHelper = new MobAdHelper(this);
		mySurfaceView = new MySurfaceView(this, dm);
		setContentView(mySurfaceView);

		if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO }, REQUEST_RECORD_AUDIO);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The game button clears this while the gallery opens; touches reach the dog again.
		mySurfaceView.isFirstComing = true;
		if (hidden) {
			// The surface went away with every animation: the dog comes back idling.
			hidden = false;
			mySurfaceView.stopAnimation();
			mySurfaceView.runIdleAction();
		}
		startListening();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopRecord();
		if (recorder != null) {
			handler.removeCallbacks(listen);
			recorder.stop();
			recorder.release();
			recorder = null;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		hidden = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mobAdHelper.destroy();
	}

	public void showInterstitialAds() {
		mobAdHelper.showInterstitial();
	}

	/**
	 * Without the microphone permission the dog works on, only without talk.
	 */
	private void startListening() {
		if (recorder != null
				|| checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(buffer.length,
						AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO,
								AudioFormat.ENCODING_PCM_16BIT)));
		recorder.startRecording();
		handler.post(listen);
	}

	private void hear(int length) {
		int peak = 0;
		for (int i = 0; i + 1 < length; i += 2) {
			peak = Math.max(peak, Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8))));
		}
		boolean loud = peak > THRESHOLD;
		if (!recording) {
			if (!loud) {
				return;
			}
			recording = true;
			talking = true;
			speech.reset();
			mySurfaceView.stopAnimation();
			mySurfaceView.petAni_listen.start();
			talkStatus = mySurfaceView.mStatus;
		}
		speech.write(buffer, 0, length);
		quietBytes = loud ? 0 : quietBytes + length;
		if (quietBytes >= RATE * 2 * QUIET_MS / 1000) {
			speak();
		}
	}

	private void speak() {
		recording = false;
		quietBytes = 0;
		byte[] said = speech.toByteArray();
		mySurfaceView.stopAnimation();
		mySurfaceView.petAni_speak.start();
		mySurfaceView.mStatus = 13;
		talkStatus = 13;
		player = new AudioTrack(AudioManager.STREAM_MUSIC, PLAY_RATE, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, said.length, AudioTrack.MODE_STATIC);
		player.write(said, 0, said.length);
		player.play();
		handler.postDelayed(spoken, said.length / 2 * 1000L / PLAY_RATE);
	}

	/**
	 * Stops the recording under way and what it was to play. When nothing else has taken the
	 * dog over since (a touch starts its own animation), the dog goes idle.
	 */
	public void stopRecord() {
		recording = false;
		quietBytes = 0;
		speech.reset();
		handler.removeCallbacks(spoken);
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		if (talking) {
			talking = false;
			mySurfaceView.petAni_listen.stop();
			mySurfaceView.petAni_speak.stop();
			if (mySurfaceView.mStatus == talkStatus) {
				mySurfaceView.runIdleAction();
			}
		}
	}
}
