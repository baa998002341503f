/*
 * Robolectric tests for the dog screen that tap reference points scaled by GameUtil's factors and
 * advance the main looper's clock to run animation frames. They read pixels of the rendered
 * surface. Progress is checked through mStatus, through the colour at one fixed spot on the dog,
 * and through a recording SFXManager that logs each sound together with the frame showing. Further
 * tests cover Sprite and PointingStick hit tests and the screens that taps start: photo, rating,
 * more apps, the gallery round trip and the interstitial. launch runs before each test, so every
 * test gets a fresh activity.
 */
package talking.toy.teddy.dog.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import talking.toy.teddy.dog.R;
import talking.toy.teddy.dog.renderable.FileAnimation;
import talking.toy.teddy.dog.renderable.Sprite;
import talking.toy.teddy.dog.sound.SFXManager;
import talking.toy.teddy.dog.texture.Texture;
import talking.toy.teddy.dog.texture.TextureManager;

/**
 * NATIVE graphics mode makes Canvas and Bitmap produce real pixels, which every colour check
 * relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DogScreenTest {

	// Places on the default 320 × 470 display: buttons (reference spots inside each) and the dog.
	public static final int[] ACT1 = { 20, 200 }, TIP = { 250, 370 }, MORE = { 250, 110 },
			GAME = { 250, 25 }, PHOTO = { 20, 110 }, HEAD = { 160, 180 };
	/**
	 * Expected colours at the dog spot: bare background and the prologue, first action and listen
	 * frames.
	 */
	static final int BACKGROUND = 0xFFBFE2F5, PROLOGUE = 0xFFA1887F, ACTION1 = 0xFFE53935,
			LISTEN = 0xFF5E35B1;

	ActivityController<? extends MainActivity> controller;
	MainActivity activity;
	MySurfaceView view;

	@Before
	public void launch() throws Exception {
		controller = Start.launch(false);
		activity = controller.get();
		view = activity.mySurfaceView;
		// Clears launch-time records, so nextStarted sees only the activities a test's own taps
		// start.
		shadowOf(activity).clearNextStartedActivities();
	}

	public static void idle(long ms) {
		// idleFor moves the paused looper's clock and runs everything posted within that time,
		// including FileAnimation's frame steps.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public static void tap(MainActivity activity, int[] reference) {
		// Scales a reference point by the same factors MainActivity computed and sends a down
		// event at the result.
		activity.mySurfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
				reference[0] * GameUtil.bitmpScaleX, reference[1] * GameUtil.bitmpScaleY, 0));
	}

	static int dogColour(MySurfaceView view) {
		return Start.screen(view).getPixel(160, 270);
	}

	static boolean isIdle(MySurfaceView view) {
		// The same three idle statuses in which MainActivity listens.
		return view.mStatus == 0 || view.mStatus == 14 || view.mStatus == 15;
	}

	/**
	 * Each sound the animation plays, with the frame showing then.
	 */
	static List<String> sounds(MainActivity activity, FileAnimation animation) {
		final List<String> played = new ArrayList<String>();
		// Replaces the animation's player with one that records instead of playing. Because show
		// sets mCurrent before calling play, each entry pairs the sound with its frame.
		animation.sfx = new SFXManager(activity) {
			@Override
			public void play(String name) {
				played.add(FileAnimation.mCurrent + " " + name);
			}
		};
		return played;
	}

	Intent nextStarted() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void prologuePlaysWithItsSoundThenIdlesFollowOneAnother() {
		// Launch logs exactly one Analytics event, of category UX.
		assertEquals(1, ShadowLog.getLogsForTag("Analytics").size());
		assertTrue(ShadowLog.getLogsForTag("Analytics").get(0).msg.contains("category=UX"));
		// 12 is the status while the prologue plays.
		assertEquals(12, view.mStatus);
		assertEquals(PROLOGUE, dogColour(view));
		List<String> played = sounds(activity, view.petAni_prologue);

		// 34 frame steps of 80 ms plus a 10 ms margin, 2730 ms in all.
		idle(34 * 80 + 10);
		// The prologue makes one sound, at frame 2.
		assertEquals(Arrays.asList("2 PROLOGUE"), played);
		// Twenty checks 500 ms apart show the idles following one another for 10 seconds, with the
		// dog always drawn.
		for (int i = 0; i < 20; i++) {
			assertTrue(isIdle(view));
			assertTrue(dogColour(view) != BACKGROUND);
			idle(500);
		}
	}

	@Test
	public void actionButtonPlaysItsSoundsAtTheirFramesThenIdles() {
		List<String> played = sounds(activity, view.petAni_action1);
		tap(activity, ACT1);
		assertEquals(7, view.mStatus);
		assertEquals(ACTION1, dogColour(view));

		// 101 steps of 80 ms plus 10 ms, 8090 ms, takes the action through its end.
		idle(101 * 80 + 10);
		// Sounds fall on frames 4 and 47 and nowhere else.
		assertEquals(Arrays.asList("4 ACTION1", "47 ACTION1_47"), played);
		assertTrue(isIdle(view));
	}

	@Test
	public void repeatingAnimationStartsOverAndStoppedOneDrawsNothing() {
		view.stopAnimation();
		view.petAni_listen.start();
		// After 17 steps of 80 ms the repeating animation is back on frame 0, so it wrapped
		// instead of ending.
		idle(17 * 80 + 10);
		assertEquals(0, FileAnimation.mCurrent);
		assertEquals(LISTEN, dogColour(view));
		// Still the prologue's 12, since FileAnimation.start never writes mStatus.
		assertEquals(12, view.mStatus);

		view.stopAnimation();
		// A stopped animation draws nothing, so the spot shows the bare background.
		assertEquals(BACKGROUND, dogColour(view));
	}

	@Test
	public void spriteIsTouchedOnlyInsideItsScaledPicture() {
		Texture texture = new Texture("drawable/camera.png");
		TextureManager.load(activity, texture);
		Sprite sprite = new Sprite(texture, 10, 20);
		sprite.scale(0.8f, 0.5f);
		// The last pixel inside is (57, 49), and 58 or 50 fall outside, so the scaled right and
		// bottom edges sit at 58 and 50.
		assertTrue(sprite.pointOnSprite(10, 20));
		assertTrue(sprite.pointOnSprite(57, 49));
		assertFalse(sprite.pointOnSprite(58, 20));
		assertFalse(sprite.pointOnSprite(10, 50));
		assertFalse(sprite.pointOnSprite(9, 20));
	}

	@Test
	public void touchZonesPlayTheirAnimations() {
		// Head, belly, left foot and right foot.
		int[][] zones = { HEAD, { 160, 290 }, { 130, 375 }, { 190, 375 } };
		int[] colours = { 0xFFFDD835, 0xFFD81B60, 0xFF3949AB, 0xFF1E88E5 };
		for (int i = 0; i < zones.length; i++) {
			tap(activity, zones[i]);
			// Each zone sets its own status, 3 to 6 in zone order, and each tap cuts off the
			// animation before it.
			assertEquals(3 + i, view.mStatus);
			assertEquals(colours[i], dogColour(view));
		}
		idle(24 * 80 + 10);
		assertTrue(isIdle(view));
	}

	@Test
	public void touchLocaleIsZeroJustOutsideEveryZone() {
		DisplayMetrics dm = new DisplayMetrics();
		dm.widthPixels = 640;
		// Twice the 320 × 480 reference the zones are given in, so every edge doubles.
		dm.heightPixels = 960;
		PointingStick stick = new PointingStick(dm);
		int[][] zones = { { 110, 140, 210, 220 }, { 110, 250, 210, 330 }, { 105, 350, 155, 400 },
				{ 165, 350, 215, 400 } };
		for (int i = 0; i < zones.length; i++) {
			int left = zones[i][0] * 2, top = zones[i][1] * 2, right = zones[i][2] * 2,
					bottom = zones[i][3] * 2;
			// Each zone counts its top-left corner and the pixel just inside its bottom-right, and
			// nothing one pixel beyond any side.
			assertEquals(i + 1, stick.touchLocale(left, top));
			assertEquals(i + 1, stick.touchLocale(right - 1, bottom - 1));
			assertEquals(0, stick.touchLocale(left - 1, top));
			assertEquals(0, stick.touchLocale(left, top - 1));
			assertEquals(0, stick.touchLocale(right, top));
			assertEquals(0, stick.touchLocale(left, bottom));
		}
	}

	@Test
	public void photoShowsTheFrameOnScreen() {
		// Frames step at 80, 160 and 240 ms, so the prologue shows frame 3 at the tap, which names
		// prologue_003.png.
		idle(3 * 80);
		tap(activity, PHOTO);
		Intent photo = nextStarted();
		assertEquals(PopActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals("animation/prologue/prologue_003.png", photo.getStringExtra("bmpValue"));

		PopActivity pop = Robolectric.buildActivity(PopActivity.class, photo).setup().get();
		ImageView image = (ImageView) ((ViewGroup) pop.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// The photo carries the prologue's colour on the dog and the background's at the corner.
		assertEquals(PROLOGUE, shown.getPixel(160, 270));
		assertEquals(BACKGROUND, shown.getPixel(5, 5));
	}

	@Test
	public void tipAsksForARatingThatOpensTheStorePage() {
		tap(activity, TIP);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle(0) runs the work the click posted without moving the clock.
		idle(0);
		Intent rate = nextStarted();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=talking.toy.teddy.dog", rate.getDataString());

		tap(activity, TIP);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertNull(nextStarted());
	}

	@Test
	public void moreAppsOpensEachEntrysStorePageSharesAndCloses() {
		tap(activity, MORE);
		Intent more = nextStarted();
		DialogActivity apps = Robolectric.buildActivity(DialogActivity.class, more).setup().get();
		GridView grid = (GridView) apps.findViewById(R.id.app_library);
		// 23 entries, so position 23 lies past the last one and starts nothing.
		assertEquals(23, grid.getAdapter().getCount());
		grid.performItemClick(null, 2, 2);
		assertEquals("market://details?id=talking.toy.funny.donkey",
				shadowOf(apps).getNextStartedActivity().getDataString());
		grid.performItemClick(null, 23, 23);
		assertNull(shadowOf(apps).getNextStartedActivity());

		// Sharing wraps a text intent carrying this app's id in a chooser.
		apps.findViewById(R.id.share).performClick();
		Intent share = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("id=talking.toy.teddy.dog"));
		apps.findViewById(R.id.close).performClick();
		assertTrue(apps.isFinishing());
	}

	@Test
	public void dogComesBackIdlingAndTouchableFromAnotherScreen() throws Exception {
		// The game button leaves isFirstComing cleared, so the head tap after it is ignored and
		// the status stays 12.
		tap(activity, GAME);
		tap(activity, HEAD);
		assertEquals(12, view.mStatus);
		controller.pause().stop();
		GameBackGroundThread idler = view.gThread;
		// The idle thread must end within a second once the surface is gone.
		view.surfaceDestroyed(view.getHolder());
		idler.join(1000);
		assertFalse(idler.isAlive());
		// onResume sets isFirstComing again and restarts the idle, so the dog idles and a head tap
		// gives status 3.
		controller.restart().start().resume();
		assertTrue(isIdle(view));
		tap(activity, HEAD);
		assertEquals(3, view.mStatus);
	}

	@Test
	public void interstitialFollowsTheIdleAfterTwoCountedActions() {
		// Two head taps, each followed by 20 frame steps: the interstitial comes only after the
		// second, and no more appear in the next 5 seconds.
		tap(activity, HEAD);
		idle(20 * 80 + 10);
		assertEquals(0, interstitials());
		tap(activity, HEAD);
		idle(20 * 80 + 10);
		assertEquals(1, interstitials());
		idle(5000);
		assertEquals(1, interstitials());
	}

	static int interstitials() {
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobAdHelper")) {
			// showInterstitial's log message starts with "interstitial", and no other MobAdHelper
			// message does.
			count += item.msg.startsWith("interstitial") ? 1 : 0;
		}
		return count;
	}
}
