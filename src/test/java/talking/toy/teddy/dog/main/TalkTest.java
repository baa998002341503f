/*
 * Checks the dog's listen-and-repeat cycle through Robolectric's audio shadows. Chunks queued in
 * microphone are what the app records, and every buffer it plays is collected with its sample
 * rate. Each test starts from an idle dog, feeds loud or silent tenths of a second through say,
 * and lets the main looper run. It then checks the dog's colour, mStatus and the played bytes.
 */
package talking.toy.teddy.dog.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static talking.toy.teddy.dog.main.DogScreenTest.LISTEN;
import static talking.toy.teddy.dog.main.DogScreenTest.dogColour;
import static talking.toy.teddy.dog.main.DogScreenTest.idle;
import static talking.toy.teddy.dog.main.DogScreenTest.isIdle;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TalkTest {

	/**
	 * A tenth of a second of microphone input, as many bytes as the dog reads at once.
	 */
	static final int CHUNK = MainActivity.RATE / 10 * 2;

	final ArrayDeque<byte[]> microphone = new ArrayDeque<byte[]>();
	final ByteArrayOutputStream played = new ByteArrayOutputStream();
	final int[] playRate = new int[1];
	MainActivity activity;
	MySurfaceView view;

	@Before
	public void launchIdleDog() throws Exception {
		// Each read hands over one whole queued chunk, so the caller's buffer must hold CHUNK
		// bytes from offset. An empty queue yields 0 bytes instead of blocking.
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
				byte[] chunk = microphone.poll();
				if (chunk == null) {
					return 0;
				}
				System.arraycopy(chunk, 0, buffer, offset, chunk.length);
				return chunk.length;
			}
		});
		// Keeps the rate of the latest track and appends the bytes of every track, so played holds
		// the whole test's output in order.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
			playRate[0] = track.getSampleRate();
			played.write(data, 0, data.length);
		});
		activity = Start.launch(true).get();
		view = activity.mySurfaceView;
		idle(34 * 80 + 10);
		assertTrue(isIdle(view));
	}

	/**
	 * Speaks for count tenths of a second: a loud tone, or silence.
	 */
	byte[] say(int count, boolean loud) {
		ByteArrayOutputStream said = new ByteArrayOutputStream();
		for (int i = 0; i < count; i++) {
			byte[] chunk = new byte[CHUNK];
			for (int b = 0; loud && b < CHUNK; b += 4) {
				chunk[b] = 0x40; // +8000 then -8000, little-endian
				chunk[b + 1] = 0x1f;
				chunk[b + 2] = (byte) 0xc0;
				chunk[b + 3] = (byte) 0xe0;
			}
			microphone.add(chunk);
			said.write(chunk, 0, CHUNK);
		}
		// Lets the main looper run 50 ms per chunk plus 10 ms; for example, say(6, false) idles
		// 310 ms.
		idle(count * 50 + 10);
		return said.toByteArray();
	}

	@Test
	public void dogListensThenRepeatsWhatItHeardHigherThenListensAgain() {
		byte[] words = say(3, true);
		assertEquals(LISTEN, dogColour(view));
		byte[] pause = say(6, false);
		assertEquals(13, view.mStatus);
		// Playback runs at one and a half times the recording rate.
		assertEquals(MainActivity.RATE * 3 / 2, playRate[0]);
		// The played bytes must equal the recording exactly: the words, followed by the silence
		// that ended listening.
		byte[] heard = Arrays.copyOf(words, words.length + pause.length);
		System.arraycopy(pause, 0, heard, words.length, pause.length);
		assertArrayEquals(heard, played.toByteArray());

		// Waits out playback of bytes/2 samples at playRate. Nine chunks are 9 × RATE/10 samples,
		// which at RATE × 3/2 take about 600 ms, plus 10.
		idle(heard.length / 2 * 1000 / playRate[0] + 10);
		assertTrue(isIdle(view));
		say(1, true);
		assertEquals(LISTEN, dogColour(view));
	}

	@Test
	public void quietInputStartsNothing() {
		say(20, false);
		assertTrue(isIdle(view));
		assertTrue(dogColour(view) != LISTEN);
		assertEquals(0, played.size());
	}

	@Test
	public void touchWhileListeningStopsTheRecording() {
		say(2, true);
		DogScreenTest.tap(activity, DogScreenTest.HEAD);
		// After the head is touched mid-recording, neither the later silence nor two seconds of
		// idling may produce any playback.
		assertEquals(3, view.mStatus);
		say(10, false);
		assertEquals(3, view.mStatus);
		assertEquals(0, played.size());
		idle(2000);
		assertTrue(isIdle(view));
		assertEquals(0, played.size());
	}
}
