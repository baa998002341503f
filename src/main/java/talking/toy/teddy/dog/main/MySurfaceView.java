/*
 * Builds and runs the main screen of a talking-pet app on a custom surface view. The constructor
 * loads textures into an atlas and registers named sounds. It then builds one full-screen
 * FileAnimation per clip from numbered frame files, lays out the buttons and starts the prologue.
 * onTouchDown routes each touch: it stops whatever is playing, starts the clip for the touched
 * body region or button and records that clip's code in mStatus. The photo button combines that
 * code with mHash to name the frame on screen. Each surface creation starts a new
 * GameBackGroundThread given this view, and runIdleAction picks a random idle clip and posts an ad
 * check to a Handler.
 */
package talking.toy.teddy.dog.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Random;

import talking.toy.teddy.dog.CandroidSurfaceView;
import talking.toy.teddy.dog.background.Background;
import talking.toy.teddy.dog.background.FixedBackground;
import talking.toy.teddy.dog.background.MultibleBackground;
import talking.toy.teddy.dog.game.GameActivity;
import talking.toy.teddy.dog.renderable.FileAnimation;
import talking.toy.teddy.dog.renderable.Sprite;
import talking.toy.teddy.dog.renderer.SurfaceRenderer;
import talking.toy.teddy.dog.sound.SFXManager;
import talking.toy.teddy.dog.texture.Texture;
import talking.toy.teddy.dog.texture.TextureAtlas;
import talking.toy.teddy.dog.texture.TextureManager;

public class MySurfaceView extends CandroidSurfaceView {
	/**
	 * Maps each mStatus code to the format pattern of its frame files. onTouchDown formats the
	 * entry for the current mStatus with FileAnimation.mCurrent to name the frame shown when the
	 * photo button is hit. For example, code 7 and frame 5 give animation/action1/action1_005.png.
	 */
	public HashMap<Integer, String> mHash = new HashMap<Integer, String>();
	public GameBackGroundThread gThread;

	/**
	 * Selects which touch targets onTouchDown handles: when false, only the photo button responds.
	 * The constructor clears it right after starting the prologue, and the game button clears it
	 * again.
	 */
	public boolean isFirstComing = true;
	private String fileName;

	private Sprite btnGame_spt, btnPhoto_spt, btnMore_spt;

	private RateDialog rDialog;

	/**
	 * Code of the clip last started. The values follow the keys of mHash: 0, 14 and 15 for idle, 3
	 * to 11 for body regions and action buttons, and 12 for the prologue. Each is set right next
	 * to the matching start() call.
	 */
	public int mStatus;

	/**
	 * Each IMG_ count sizes its texture array and bounds its load loop in loadAnimation, which
	 * reads frames numbered from 000 up to the count minus one. For example, 101 reads action1_000
	 * through action1_100, so a count has to match the numbered files of its clip.
	 */
	int IMG_ACTION1 = 101;
	Texture[] petTexture_action1 = new Texture[IMG_ACTION1];
	int IMG_ACTION2 = 119;
	Texture[] petTexture_action2 = new Texture[IMG_ACTION2];
	int IMG_ACTION3 = 93;
	Texture[] petTexture_action3 = new Texture[IMG_ACTION3];
	int IMG_ACTION4 = 106;
	Texture[] petTexture_action4 = new Texture[IMG_ACTION4];
	int IMG_ACTION5 = 150;
	Texture[] petTexture_action5 = new Texture[IMG_ACTION5];
	int IMG_IDLE1 = 39;
	Texture[] petTexture_idle1 = new Texture[IMG_IDLE1];
	int IMG_IDLE2 = 50;
	Texture[] petTexture_idle2 = new Texture[IMG_IDLE2];
	/**
	 * A single frame: loadAnimation fills slot 0 from one unnumbered file instead of looping.
	 */
	int IMG_IDLE3 = 1;
	Texture[] petTexture_idle3 = new Texture[IMG_IDLE3];
	int IMG_PROLOGUE = 34;
	Texture[] petTexture_prologue = new Texture[IMG_PROLOGUE];

	int IMG_LEFT = 24;
	Texture[] petTexture_left = new Texture[IMG_LEFT];
	int IMG_RIGHT = 24;
	Texture[] petTexture_right = new Texture[IMG_RIGHT];
	int IMG_LAUGH = 71;
	Texture[] petTexture_laugh = new Texture[IMG_LAUGH];
	int IMG_HEAD = 20;
	Texture[] petTexture_head = new Texture[IMG_HEAD];

	int IMG_TRUNL = 55;
	Texture[] petTexture_trunl = new Texture[IMG_TRUNL];
	int IMG_TRUNR = 45;
	Texture[] petTexture_trunr = new Texture[IMG_TRUNR];

	int IMG_LISTEN = 17;
	Texture[] petTexture_listen = new Texture[IMG_LISTEN];
	int IMG_SPEAK = 37;
	Texture[] petTexture_speak = new Texture[IMG_SPEAK];

	FileAnimation petAni_trunl;
	FileAnimation petAni_trunr;

	/**
	 * Both are public, and they are the only clips that loadAnimation sets to repeat.
	 */
	public FileAnimation petAni_listen;
	public FileAnimation petAni_speak;

	FileAnimation petAni_action1;
	FileAnimation petAni_action2;
	FileAnimation petAni_action3;
	FileAnimation petAni_action4;
	FileAnimation petAni_action5;

	public FileAnimation petAni_idle1;
	FileAnimation petAni_idle2;
	FileAnimation petAni_idle3;
	FileAnimation petAni_prologue;

	FileAnimation petAni_left;
	FileAnimation petAni_right;
	FileAnimation petAni_laugh;
	FileAnimation petAni_head;

	/**
	 * isclicked records that a pet or action-button clip was started since the last runIdleAction
	 * call. touch_count accumulates those starts until the ad handler resets it.
	 */
	boolean isclicked = false;
	int touch_count = 0;

	/**
	 * Called before each pet or action-button clip starts. The flag makes the next runIdleAction
	 * post an ad check, and the count decides whether that check shows an interstitial.
	 */
	public void clickOneButton() {
		isclicked = true;
		touch_count++;
	}

	/**
	 * Returns true with odds of about one in chance. nextInt() spans every int, and a remainder of
	 * zero, whatever its sign, occurs only for multiples of chance. A chance of 1 always returns
	 * true, and 0 throws ArithmeticException.
	 */
	public boolean run(int chance) {
		return generator.nextInt() % chance == 0;
	}

	/**
	 * Field initializers run before the constructor body, so generator exists before any call to
	 * run even though it is declared after that method.
	 */
	private Random generator = new Random();

	/**
	 * Activity used to build sounds, clips and dialogs and to start other activities. It also
	 * supplies FLAG, stopRecord and the interstitial.
	 */
	MainActivity mcontext;
	/**
	 * Screen size in pixels. Every clip is created at widthPixels by heightPixels, and button
	 * positions are measured from these edges.
	 */
	public DisplayMetrics dismetric;

	SurfaceRenderer spriteRenderer;

	/**
	 * Every texture created in the constructor is added to a single TextureAtlas, which is then
	 * handed to TextureManager.load in one call.
	 */
	private Texture blueBackground, blueBackground1;
	private Texture btnAction1, btnAction2, btnAction3, btnAction4, btnAction5,
			btnActiontip;
	private Texture btnGame, btnPhoto, btnMore;

	/**
	 * Button sprites placed by addButton. onTouchDown hit-tests them with pointOnSprite, so they
	 * must exist before the first touch.
	 */
	private Sprite btnAction1_spt, btnAction2_spt, btnAction3_spt,
			btnAction4_spt, btnAction5_spt, btnActionTip_spt;

	FixedBackground bluescreen;
	FixedBackground bluescreen2;
	/**
	 * Maps a touch point to a region number for onTouchDown: 1 starts the head clip, 2 the laugh
	 * clip, 3 the left clip and 4 the right clip. Any other result falls through to the button
	 * checks.
	 */
	private PointingStick ps;
	/**
	 * allinone wraps bg.jpg and is the background handed to the renderer in the constructor.
	 */
	MultibleBackground allinone;
	MultibleBackground allinone2;

	/**
	 * The keys match the mStatus codes set where each clip starts. %03d pads a frame index to
	 * three digits, so frame 7 becomes 007.
	 */
	private void initMap() {
		mHash.put(13, "animation/speak/speak_%03d.png");
		mHash.put(12, "animation/prologue/prologue_%03d.png");
		mHash.put(1, "animation/turnl/turnleft_%03d.png");
		mHash.put(2, "animation/turnr/turnright_%03d.png");
		mHash.put(3, "animation/head/touchhead_%03d.png");
		mHash.put(4, "animation/belly/touchbelly_%03d.png");
		mHash.put(5, "animation/feet/touchfeet1_%03d.png");
		mHash.put(6, "animation/feet2/touchfeet2_%03d.png");
		mHash.put(7, "animation/action1/action1_%03d.png");
		mHash.put(8, "animation/action2/action2_%03d.png");
		mHash.put(9, "animation/action3/action3_%03d.png");
		mHash.put(10, "animation/action4/action4_%03d.png");
		mHash.put(11, "animation/action5/action5_%03d.png");
		mHash.put(0, "animation/idle1/idle1_%03d.png");
		mHash.put(14, "animation/idle2/idle2_%03d.png");
		mHash.put(15, "animation/idle3/idle3_%03d.png");
	}

	/**
	 * Created in loadSound and shared by every clip that plays sound. loadSound must run before
	 * loadAnimation, which copies this reference into each clip.
	 */
	private SFXManager sfx;

	/**
	 * Registers each sound under a name. The same names are the values in the clips' soundlist
	 * maps and the arguments to sfx.stop in stopAnimation, so a new sound needs an entry in all
	 * three places.
	 */
	private void loadSound() {
		sfx = new SFXManager(mcontext);
		sfx.addSound("PROLOGUE", "sounds/prologue.ogg");
		sfx.addSound("ACTION1", "sounds/action1.ogg");
		sfx.addSound("ACTION1_47", "sounds/action1_47.ogg");
		sfx.addSound("ACTION2", "sounds/action2.ogg");
		sfx.addSound("ACTION2_59", "sounds/action2_59.ogg");
		sfx.addSound("ACTION3", "sounds/action3.ogg");
		sfx.addSound("ACTION3_55", "sounds/action3_55.ogg");
		sfx.addSound("ACTION4", "sounds/action4.ogg");
		sfx.addSound("ACTION4_63", "sounds/action4_63.ogg");
		sfx.addSound("ACTION5", "sounds/action5.ogg");
		sfx.addSound("ACTION5_53", "sounds/action5_53.ogg");
		sfx.addSound("ACTION5_93", "sounds/action5_93.ogg");
		sfx.addSound("LEFT", "sounds/leftfoot.ogg");
		sfx.addSound("RIGHT", "sounds/rightfoot.ogg");
		sfx.addSound("HEAD", "sounds/head.ogg");
		sfx.addSound("LAUGH", "sounds/laugh.ogg");
		sfx.addSound("LAUGH_45", "sounds/laugh_45.ogg");
		sfx.addSound("TURNL", "sounds/turnl.ogg");
		sfx.addSound("TURNR", "sounds/turnr.ogg");
	}

	/**
	 * Builds every clip the same way. It fills the texture array from numbered frame files, wraps
	 * it in a full-screen FileAnimation and stops it, so nothing plays until the constructor,
	 * onTouchDown or runIdleAction starts it. Where the clip has sound, it then attaches the
	 * shared SFXManager and its soundlist entries.
	 */
	private void loadAnimation() {
		// ACTION1
		for (int i = 0; i < IMG_ACTION1; i++) {

			// String.format with %03d yields names action1_000.png through action1_100.png for the
			// 101 frames.
			petTexture_action1[i] = new Texture(String.format(
					"animation/action1/action1_%03d.png", i));
		}
		petAni_action1 = new FileAnimation(mcontext, petTexture_action1,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_action1.stop();
		petAni_action1.sfx = sfx;
		// Each soundlist entry pairs a string key with a sound name registered in loadSound.
		petAni_action1.soundlist.put("4", "ACTION1");
		petAni_action1.soundlist.put("47", "ACTION1_47");

		// ACTION2
		for (int i = 0; i < IMG_ACTION2; i++) {

			petTexture_action2[i] = new Texture(String.format(
					"animation/action2/action2_%03d.png", i));
		}
		petAni_action2 = new FileAnimation(mcontext, petTexture_action2,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_action2.stop();
		petAni_action2.sfx = sfx;
		petAni_action2.soundlist.put("1", "ACTION2");
		petAni_action2.soundlist.put("59", "ACTION2_59");

		// ACTION3
		for (int i = 0; i < IMG_ACTION3; i++) {

			petTexture_action3[i] = new Texture(String.format(
					"animation/action3/action3_%03d.png", i));
		}
		petAni_action3 = new FileAnimation(mcontext, petTexture_action3,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_action3.stop();
		petAni_action3.sfx = sfx;
		petAni_action3.soundlist.put("5", "ACTION3");
		petAni_action3.soundlist.put("55", "ACTION3_55");

		// ACTION4
		for (int i = 0; i < IMG_ACTION4; i++) {

			petTexture_action4[i] = new Texture(String.format(
					"animation/action4/action4_%03d.png", i));
		}
		petAni_action4 = new FileAnimation(mcontext, petTexture_action4,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_action4.stop();
		petAni_action4.sfx = sfx;
		petAni_action4.soundlist.put("4", "ACTION4");
		petAni_action4.soundlist.put("63", "ACTION4_63");
		// ACTION5
		for (int i = 0; i < IMG_ACTION5; i++) {

			petTexture_action5[i] = new Texture(String.format(
					"animation/action5/action5_%03d.png", i));
		}
		petAni_action5 = new FileAnimation(mcontext, petTexture_action5,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_action5.stop();
		petAni_action5.sfx = sfx;
		petAni_action5.soundlist.put("5", "ACTION5");
		petAni_action5.soundlist.put("53", "ACTION5_53");
		// This clip carries three sound entries, more than any other clip.
		petAni_action5.soundlist.put("93", "ACTION5_93");

		// IDLE1
		for (int i = 0; i < IMG_IDLE1; i++) {

			petTexture_idle1[i] = new Texture(String.format(
					"animation/idle1/idle1_%03d.png", i));
		}
		petAni_idle1 = new FileAnimation(mcontext, petTexture_idle1,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		// Idle clips get no sfx or soundlist entries here, and stopAnimation stops no sound for
		// them.
		petAni_idle1.stop();

		// IDLE2
		for (int i = 0; i < IMG_IDLE2; i++) {

			petTexture_idle2[i] = new Texture(String.format(
					"animation/idle2/idle2_%03d.png", i));
		}
		petAni_idle2 = new FileAnimation(mcontext, petTexture_idle2,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_idle2.stop();

		// IDLE3
		petTexture_idle3[0] = new Texture("animation/idle3/idle3.png");

		// Built from the one-element array, so this clip holds a single frame.
		petAni_idle3 = new FileAnimation(mcontext, petTexture_idle3,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_idle3.stop();

		// PROLOGUE
		for (int i = 0; i < IMG_PROLOGUE; i++) {

			petTexture_prologue[i] = new Texture(String.format(
					"animation/prologue/prologue_%03d.png", i));
		}
		petAni_prologue = new FileAnimation(mcontext, petTexture_prologue,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_prologue.stop();
		petAni_prologue.sfx = sfx;
		petAni_prologue.soundlist.put("2", "PROLOGUE");
		// LEFT
		for (int i = 0; i < IMG_LEFT; i++) {

			petTexture_left[i] = new Texture(String.format(
					"animation/feet/touchfeet1_%03d.png", i));
		}
		petAni_left = new FileAnimation(mcontext, petTexture_left,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_left.stop();
		petAni_left.sfx = sfx;
		petAni_left.soundlist.put("1", "LEFT");
		// RIGHT
		for (int i = 0; i < IMG_RIGHT; i++) {

			petTexture_right[i] = new Texture(String.format(
					"animation/feet2/touchfeet2_%03d.png", i));
		}
		petAni_right = new FileAnimation(mcontext, petTexture_right,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_right.stop();
		petAni_right.sfx = sfx;
		petAni_right.soundlist.put("2", "RIGHT");
		// HEAD
		for (int i = 0; i < IMG_HEAD; i++) {

			petTexture_head[i] = new Texture(String.format(
					"animation/head/touchhead_%03d.png", i));
		}
		petAni_head = new FileAnimation(mcontext, petTexture_head,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_head.stop();
		petAni_head.sfx = sfx;
		petAni_head.soundlist.put("2", "HEAD");
		// BELLY
		for (int i = 0; i < IMG_LAUGH; i++) {

			petTexture_laugh[i] = new Texture(String.format(
					"animation/belly/touchbelly_%03d.png", i));
		}
		petAni_laugh = new FileAnimation(mcontext, petTexture_laugh,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_laugh.stop();
		petAni_laugh.sfx = sfx;
		petAni_laugh.soundlist.put("2", "LAUGH");
		petAni_laugh.soundlist.put("45", "LAUGH_45");

		// Trunl
		for (int i = 0; i < IMG_TRUNL; i++) {

			petTexture_trunl[i] = new Texture(String.format(
					"animation/turnr/turnright_%03d.png", i));
		}
		petAni_trunl = new FileAnimation(mcontext, petTexture_trunl,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_trunl.stop();
		petAni_trunl.sfx = sfx;
		petAni_trunl.soundlist.put("0", "TURNL");

		// Trunr
		for (int i = 0; i < IMG_TRUNR; i++) {

			petTexture_trunr[i] = new Texture(String.format(
					"animation/turnl/turnleft_%03d.png", i));
		}
		petAni_trunr = new FileAnimation(mcontext, petTexture_trunr,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_trunr.stop();
		petAni_trunr.sfx = sfx;
		petAni_trunr.soundlist.put("0", "TURNR");
		// LISTEN

		for (int i = 0; i < IMG_LISTEN; i++) {

			petTexture_listen[i] = new Texture(String.format(
					"animation/listen/listen_%03d.png", i));
		}
		petAni_listen = new FileAnimation(mcontext, petTexture_listen,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_listen.stop();
		// setRepeat is called only on listen and speak; stopAnimation stops them along with every
		// other clip.
		petAni_listen.setRepeat();

		// Speak
		for (int i = 0; i < IMG_SPEAK; i++) {

			petTexture_speak[i] = new Texture(String.format(
					"animation/speak/speak_%03d.png", i));
		}
		petAni_speak = new FileAnimation(mcontext, petTexture_speak,
				dismetric.widthPixels, dismetric.heightPixels, 80, this);
		petAni_speak.stop();
		petAni_speak.setRepeat();
	}

	/**
	 * Stops every clip and every named sound before a new clip starts, so touch handling leaves
	 * only one clip playing. A sound name missing from this list is not stopped here.
	 */
	public void stopAnimation() {
		Log.e("aaa", "stopAnimation ++++++++++++++++++++++++++++++++++ ");

		petAni_action1.stop();
		sfx.stop("ACTION1");
		sfx.stop("ACTION1_47");
		petAni_action2.stop();
		sfx.stop("ACTION2");
		sfx.stop("ACTION2_59");
		petAni_action3.stop();
		sfx.stop("ACTION3");
		sfx.stop("ACTION3_55");
		petAni_action4.stop();
		sfx.stop("ACTION4");
		sfx.stop("ACTION4_63");
		petAni_action5.stop();
		sfx.stop("ACTION5");
		sfx.stop("ACTION5_53");
		sfx.stop("ACTION5_93");
		petAni_idle1.stop();
		petAni_idle2.stop();
		petAni_idle3.stop();
		petAni_prologue.stop();
		sfx.stop("PROLOGUE");
		petAni_left.stop();
		sfx.stop("LEFT");
		petAni_right.stop();
		sfx.stop("RIGHT");
		petAni_head.stop();
		sfx.stop("HEAD");
		petAni_laugh.stop();
		sfx.stop("LAUGH");
		sfx.stop("LAUGH_45");
		petAni_trunl.stop();
		sfx.stop("TURNL");
		petAni_trunr.stop();
		sfx.stop("TURNR");
		petAni_listen.stop();
		petAni_speak.stop();
	}


	/**
	 * Order matters here. Textures load before backgrounds and sprites are built. loadSound runs
	 * before loadAnimation so each clip receives the SFXManager. The clips and buttons are added
	 * to spriteRenderer before setRendererAndStart.
	 */
	public MySurfaceView(Context context, DisplayMetrics dm) {
		super(context, dm);
		// The cast throws ClassCastException unless the context is a MainActivity.
		mcontext = (MainActivity) context;
		dismetric = dm;
		// Create a renderer for this surface.
		spriteRenderer = new SurfaceRenderer();

		TextureAtlas atlas = new TextureAtlas();

		blueBackground = new Texture("drawable/bg.jpg");
		blueBackground1 = new Texture("drawable/bg1.jpg");
		atlas.addTexture(blueBackground);
		atlas.addTexture(blueBackground1);

		btnAction1 = new Texture("drawable/btn_act1_normal.png");
		atlas.addTexture(btnAction1);
		btnAction2 = new Texture("drawable/btn_act2_normal.png");
		atlas.addTexture(btnAction2);
		btnAction3 = new Texture("drawable/btn_act3_normal.png");
		atlas.addTexture(btnAction3);
		btnAction4 = new Texture("drawable/btn_act4_normal.png");
		atlas.addTexture(btnAction4);
		btnAction5 = new Texture("drawable/btn_act5_normal.png");
		atlas.addTexture(btnAction5);
		btnActiontip = new Texture("drawable/btn_tip_normal.png");
		atlas.addTexture(btnActiontip);
		
		btnGame = new Texture("drawable/game.png");
		atlas.addTexture(btnGame);
		btnPhoto = new Texture("drawable/camera.png");
		atlas.addTexture(btnPhoto);
		btnMore = new Texture("drawable/more.png");
		atlas.addTexture(btnMore);

		// All textures created above must already be in the atlas, since this single call loads
		// them.
		TextureManager.load(context, atlas);

		loadSound();
		loadAnimation();

		bluescreen = new FixedBackground(blueBackground, dismetric);
		bluescreen2 = new FixedBackground(blueBackground1, dismetric);
		ps = new PointingStick(dismetric);
		// Each MultibleBackground wraps a one-element array, so it shows a single fixed
		// background.
		Background[] myBGs = { bluescreen };
		Background[] myBGs1 = { bluescreen2 };

		allinone = new MultibleBackground(myBGs);
		allinone2 = new MultibleBackground(myBGs1);

		rDialog = new RateDialog(mcontext);

		// Add animations to the renderer.
		spriteRenderer.addRenderable(petAni_action1);
		spriteRenderer.addRenderable(petAni_action2);
		spriteRenderer.addRenderable(petAni_action3);
		spriteRenderer.addRenderable(petAni_action4);
		spriteRenderer.addRenderable(petAni_action5);
		spriteRenderer.addRenderable(petAni_prologue);
		spriteRenderer.addRenderable(petAni_laugh);
		spriteRenderer.addRenderable(petAni_left);
		spriteRenderer.addRenderable(petAni_head);
		spriteRenderer.addRenderable(petAni_right);
		spriteRenderer.addRenderable(petAni_trunr);
		spriteRenderer.addRenderable(petAni_trunl);
		spriteRenderer.addRenderable(petAni_listen);
		spriteRenderer.addRenderable(petAni_speak);
		spriteRenderer.addRenderable(petAni_idle1);
		spriteRenderer.addRenderable(petAni_idle2);
		spriteRenderer.addRenderable(petAni_idle3);

		// Buttons are added after all clips, so they follow the clips in the renderer's list.
		// initMap only fills mHash and must run before the first photo touch.
		addButton();
		initMap();

		spriteRenderer.setBackground(allinone);
		setRendererAndStart(spriteRenderer);
		// isFirstComing starts true, so each new view plays the prologue once and sets mStatus to
		// 12, its mHash key. Clearing the flag limits onTouchDown to the photo button.
		if (isFirstComing) {
			isFirstComing = false;

			petAni_prologue.start();
			mStatus = 12;
		}

		// Shows an interstitial once more than one touch action has been counted.
		adHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				boolean status = false;
				// Only what == 0 is handled, and returning true marks it consumed; any other code
				// returns false. touch_count is reset only when the ad is shown. For example, a
				// count of 1 survives this check, and the next action raises it to 2, which shows
				// the ad and resets it to 0.
				if (msg.what == 0) {
					if (touch_count > 1) {
						mcontext.showInterstitialAds();
						touch_count = 0;
					}
					
					status = true;
				}
				return status;
			}
		});	

		// Sets the screen name and sends one UX click event labelled submit each time a view is
		// constructed.
		analytics = GoogleAnalytics.getInstance(context);
		tracker = analytics.newTracker("UA-XXXXXXXX-X");


		tracker.setScreenName("Talking Teddy Dog");

		tracker.send(new HitBuilders.EventBuilder()
				.setCategory("UX")
				.setAction("click")
				.setLabel("submit")
				.build());
	}
	/**
	 * Built with a Callback, so it uses the Looper of the thread that constructs the view.
	 */
	private Handler adHandler;
	private GoogleAnalytics analytics;

	private Tracker tracker;
	
	/**
	 * Lays out nine button sprites using one of four offset tables, chosen by
	 * GameUtil.bitmpScaleY: below 1, exactly 1, between 1 and 2, and otherwise. Every sprite is
	 * scaled by bitmpScaleX times scale_float on both axes, so buttons keep their aspect ratio.
	 */
	private void addButton() {
		// adOffL is the left inset and adOffR the distance from the right edge, both before
		// scaling: 5 and 90 below 1, 10 and 70 at exactly 1, and 10 and 55 above 1. For example,
		// bitmpScaleX 0.75 and a 480-pixel width put the right column at x = (int)(480 - 67.5) =
		// 412.
		int adOffL = (GameUtil.bitmpScaleY < 1) ? 5 : 10;
		int adOffR = (GameUtil.bitmpScaleY < 1) ? 90
				: (GameUtil.bitmpScaleY <= 1) ? 70 : 55;

		// On smaller scales the action rows sit 300, 215 and 130 scaled pixels above the bottom
		// edge. More and game stack at the top right at y 90 and 5, and photo sits at the top left
		// at y 90.
		if (GameUtil.bitmpScaleY < 1) {

			btnAction1_spt = new Sprite(
					btnAction1,
					(int) (adOffL * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 300 * GameUtil.bitmpScaleY));
			btnAction1_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnAction1_spt);

			btnAction2_spt = new Sprite(
					btnAction2,
					(int) (adOffL * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 215 * GameUtil.bitmpScaleY));
			btnAction2_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnAction2_spt);

			btnAction3_spt = new Sprite(
					btnAction3,
					(int) (adOffL * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 130 * GameUtil.bitmpScaleY));
			btnAction3_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnAction3_spt);

			btnAction4_spt = new Sprite(
					btnAction4,
					(int) (dismetric.widthPixels - adOffR * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 300 * GameUtil.bitmpScaleY));
			btnAction4_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnAction4_spt);

			btnAction5_spt = new Sprite(
					btnAction5,
					(int) (dismetric.widthPixels - adOffR * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 215 * GameUtil.bitmpScaleY));
			btnAction5_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnAction5_spt);

			btnActionTip_spt = new Sprite(
					btnActiontip,
					(int) (dismetric.widthPixels - adOffR * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 130 * GameUtil.bitmpScaleY));
			btnActionTip_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnActionTip_spt);
			
			

			btnMore_spt = new Sprite(
					btnMore,
					(int) (dismetric.widthPixels - adOffR * GameUtil.bitmpScaleX),
					(int)(90 * GameUtil.bitmpScaleY));
			btnMore_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnMore_spt);

			btnGame_spt = new Sprite(
					btnGame,
					 (int) (dismetric.widthPixels - adOffR * GameUtil.bitmpScaleX),
					(int)(5 * GameUtil.bitmpScaleY));
			btnGame_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnGame_spt);

			btnPhoto_spt = new Sprite(
					btnPhoto,
					 (int) ( adOffL * GameUtil.bitmpScaleX ),
					(int)(90 * GameUtil.bitmpScaleY));
			btnPhoto_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnPhoto_spt);

		} else if (GameUtil.bitmpScaleY <= 1) {

			// Reached only when bitmpScaleY equals 1. The rows move to 240, 170 and 100 above the
			// bottom, more and photo to y 80, and game to y 10.
			btnAction1_spt = new Sprite(
					btnAction1,
					(int) (adOffL * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 240 * GameUtil.bitmpScaleY));
			btnAction1_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnAction1_spt);

			btnAction2_spt = new Sprite(
					btnAction2,
					(int) (adOffL * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 170 * GameUtil.bitmpScaleY));
			btnAction2_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnAction2_spt);

			btnAction3_spt = new Sprite(
					btnAction3,
					(int) (adOffL * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 100 * GameUtil.bitmpScaleY));
			btnAction3_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnAction3_spt);

			btnAction4_spt = new Sprite(
					btnAction4,
					(int) (dismetric.widthPixels - adOffR * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 240 * GameUtil.bitmpScaleY));
			btnAction4_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnAction4_spt);

			btnAction5_spt = new Sprite(
					btnAction5,
					(int) (dismetric.widthPixels - adOffR * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 170 * GameUtil.bitmpScaleY));
			btnAction5_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnAction5_spt);

			btnActionTip_spt = new Sprite(
					btnActiontip,
					(int) (dismetric.widthPixels - adOffR * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 100 * GameUtil.bitmpScaleY));
			btnActionTip_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnActionTip_spt);

			btnMore_spt = new Sprite(
					btnMore,
					(int) (dismetric.widthPixels - adOffR * GameUtil.bitmpScaleX),
					(int)(80 * GameUtil.bitmpScaleY));
			btnMore_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnMore_spt);
			
			
			btnGame_spt = new Sprite(
					btnGame,
					 (int) (dismetric.widthPixels - adOffR * GameUtil.bitmpScaleX),
					(int)(10* GameUtil.bitmpScaleY));
			btnGame_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnGame_spt);

			
			btnPhoto_spt = new Sprite(
					btnPhoto,
					 (int) (adOffL * GameUtil.bitmpScaleX),
					(int)(80 * GameUtil.bitmpScaleY));
			btnPhoto_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnPhoto_spt);

		} else if (GameUtil.bitmpScaleY > 1
				&& GameUtil.bitmpScaleY < 2) {
			// Between 1 and 2 the rows stay at 240, 170 and 100 while more and photo rise to y 65
			// and game to y 15. For example, height 1280 and scale 1.5 put action1 at y =
			// (int)(1280 - 360) = 920.
			Log.i("TT", "GameUtil.bitmpScaleY-1>0&&GameUtil.bitmpScaleY-1<1");

			btnAction1_spt = new Sprite(
					btnAction1,
					(int) (adOffL * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 240 * GameUtil.bitmpScaleY));
			btnAction1_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnAction1_spt);

			btnAction2_spt = new Sprite(
					btnAction2,
					(int) (adOffL * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 170 * GameUtil.bitmpScaleY));
			btnAction2_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnAction2_spt);

			btnAction3_spt = new Sprite(
					btnAction3,
					(int) (adOffL * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 100 * GameUtil.bitmpScaleY));
			btnAction3_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnAction3_spt);

			btnAction4_spt = new Sprite(
					btnAction4,
					(int) (dismetric.widthPixels - adOffR * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 240 * GameUtil.bitmpScaleY));
			btnAction4_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnAction4_spt);

			btnAction5_spt = new Sprite(
					btnAction5,
					(int) (dismetric.widthPixels - adOffR * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 170 * GameUtil.bitmpScaleY));
			btnAction5_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnAction5_spt);

			btnActionTip_spt = new Sprite(
					btnActiontip,
					(int) (dismetric.widthPixels - adOffR * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 100 * GameUtil.bitmpScaleY));
			btnActionTip_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnActionTip_spt);

			btnMore_spt = new Sprite(
					btnMore,
					(int) (dismetric.widthPixels - adOffR * GameUtil.bitmpScaleX),
					(int)(65 * GameUtil.bitmpScaleY));
			btnMore_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnMore_spt);
			
			
			btnGame_spt = new Sprite(
					btnGame,
					 (int) (dismetric.widthPixels - adOffR * GameUtil.bitmpScaleX),
					(int)(15* GameUtil.bitmpScaleY));
			btnGame_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnGame_spt);

			
			btnPhoto_spt = new Sprite(
					btnPhoto,
					 (int) (adOffL * GameUtil.bitmpScaleX),
					(int)(65 * GameUtil.bitmpScaleY));
			btnPhoto_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnPhoto_spt);

		} else {// for high screens

			// Also taken for NaN, because every comparison above is false. Its insets of 10 and 55
			// and all its positions equal those of the previous branch.
			Log.i("TT", "High Screen");

			int adOffL2 = 10;
			int adOffR2 = 55;

			btnAction1_spt = new Sprite(
					btnAction1,
					(int) (adOffL2 * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 240 * GameUtil.bitmpScaleY));
			btnAction1_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnAction1_spt);

			btnAction2_spt = new Sprite(
					btnAction2,
					(int) (adOffL2 * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 170 * GameUtil.bitmpScaleY));
			btnAction2_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnAction2_spt);

			btnAction3_spt = new Sprite(
					btnAction3,
					(int) (adOffL2 * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 100 * GameUtil.bitmpScaleY));
			btnAction3_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnAction3_spt);

			btnAction4_spt = new Sprite(
					btnAction4,
					(int) (dismetric.widthPixels - adOffR2 * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 240 * GameUtil.bitmpScaleY));
			btnAction4_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnAction4_spt);

			btnAction5_spt = new Sprite(
					btnAction5,
					(int) (dismetric.widthPixels - adOffR2 * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 170 * GameUtil.bitmpScaleY));
			btnAction5_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnAction5_spt);

			btnActionTip_spt = new Sprite(
					btnActiontip,
					(int) (dismetric.widthPixels - adOffR2 * GameUtil.bitmpScaleX),
					(int) (dismetric.heightPixels - 100 * GameUtil.bitmpScaleY));
			btnActionTip_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnActionTip_spt);

			btnMore_spt = new Sprite(
					btnMore,
					(int) (dismetric.widthPixels - adOffR2 * GameUtil.bitmpScaleX),
					(int)(65 * GameUtil.bitmpScaleY));
			btnMore_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnMore_spt);
			
			btnGame_spt = new Sprite(
					btnGame,
					 (int) (dismetric.widthPixels - adOffR2 * GameUtil.bitmpScaleX),
					(int)(15 * GameUtil.bitmpScaleY));
			btnGame_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnGame_spt);

			
			btnPhoto_spt = new Sprite(
					btnPhoto,
					 (int) (adOffL2 * GameUtil.bitmpScaleX),
					(int)(65 * GameUtil.bitmpScaleY));
			btnPhoto_spt.scale(GameUtil.bitmpScaleX * GameUtil.scale_float,
					GameUtil.bitmpScaleX * GameUtil.scale_float);
			spriteRenderer.addRenderable(btnPhoto_spt);



		}

	}

	/**
	 * Tests targets in a fixed order and acts only on the first hit, so a touch inside a region of
	 * ps never reaches a button under it. Each pet action calls clickOneButton, stops every clip,
	 * starts one, records its code, sets the thread's stop flag and calls stopRecord. gThread must
	 * already exist from surfaceCreated.
	 */
	@Override
	public void onTouchDown(int touchX, int touchY, int pressure) {
		// With isFirstComing false only the photo button is tested; every other touch goes
		// straight to the base handler.
		if (!isFirstComing) {
			if (btnPhoto_spt.pointOnSprite(touchX, touchY)) {
				gThread.setStopFlag();
				mcontext.stopRecord();
				// Selects the mHash pattern for mStatus and fills in the static
				// FileAnimation.mCurrent. For example, mStatus 3 and frame 12 give
				// animation/head/touchhead_012.png. If mStatus is outside 0 to 15, fileName keeps
				// its previous value.
				for (int i = 0; i < 16; i++) {
					if (i == mStatus) {
						fileName = String.format(mHash.get(i),
								FileAnimation.mCurrent);
					}
				}
				// PopActivity receives the frame path as bmpValue and the activity's FLAG as
				// bmpFlag.
				Intent pIntent = new Intent(mcontext, PopActivity.class);
				pIntent.putExtra("bmpValue", fileName);
				pIntent.putExtra("bmpFlag", mcontext.FLAG);
				mcontext.startActivity(pIntent);
			}
		} else {
			// Same photo handling as the branch above.
			if (btnPhoto_spt.pointOnSprite(touchX, touchY)) {
				gThread.setStopFlag();
				mcontext.stopRecord();
				for (int i = 0; i < 16; i++) {
					if (i == mStatus) {
						fileName = String.format(mHash.get(i),
								FileAnimation.mCurrent);
					}
				}
				Intent pIntent = new Intent(mcontext, PopActivity.class);
				pIntent.putExtra("bmpValue", fileName);
				pIntent.putExtra("bmpFlag", mcontext.FLAG);
				mcontext.startActivity(pIntent);
			} else if (ps.touchLocale(touchX, touchY) == 1) {
				clickOneButton();
				stopAnimation();
				petAni_head.start();
				mStatus = 3;
				gThread.setStopFlag();
				mcontext.stopRecord();
			} else if (ps.touchLocale(touchX, touchY) == 2) {
				clickOneButton();
				stopAnimation();
				petAni_laugh.start();
				mStatus = 4;
				gThread.setStopFlag();
				mcontext.stopRecord();
			} else if (ps.touchLocale(touchX, touchY) == 3) {
				clickOneButton();
				stopAnimation();
				petAni_left.start();
				mStatus = 5;
				gThread.setStopFlag();
				mcontext.stopRecord();
			} else if (ps.touchLocale(touchX, touchY) == 4) {
				clickOneButton();
				stopAnimation();
				petAni_right.start();
				mStatus = 6;
				gThread.setStopFlag();
				mcontext.stopRecord();
			} else if (btnAction1_spt.pointOnSprite(touchX, touchY)) {
				clickOneButton();
				stopAnimation();
				petAni_action1.start();
				mStatus = 7;
				gThread.setStopFlag();
				mcontext.stopRecord();
			} else if (btnAction2_spt.pointOnSprite(touchX, touchY)) {
				clickOneButton();
				stopAnimation();
				petAni_action2.start();
				mStatus = 8;
				gThread.setStopFlag();
				mcontext.stopRecord();

			} else if (btnAction3_spt.pointOnSprite(touchX, touchY)) {
				clickOneButton();
				stopAnimation();
				petAni_action3.start();
				mStatus = 9;
				gThread.setStopFlag();
				mcontext.stopRecord();
			} else if (btnAction4_spt.pointOnSprite(touchX, touchY)) {
				clickOneButton();
				stopAnimation();
				petAni_action4.start();
				mStatus = 10;
				gThread.setStopFlag();
				mcontext.stopRecord();
			} else if (btnAction5_spt.pointOnSprite(touchX, touchY)) {
				clickOneButton();
				stopAnimation();
				petAni_action5.start();
				mStatus = 11;
				gThread.setStopFlag();
				mcontext.stopRecord();
			} else if (btnGame_spt.pointOnSprite(touchX, touchY)) {
				isFirstComing = false;
				gThread.setStopFlag();
				mcontext.stopRecord();
				mcontext.isReturnFromPuzzle = true;
				Intent gIntent = new Intent(mcontext, GameActivity.class);
				mcontext.startActivity(gIntent);
				mStatus = 12;
			} else if (btnActionTip_spt.pointOnSprite(touchX, touchY)) {
				mcontext.stopRecord();
				rDialog.show();
			} 
			else if (btnMore_spt.pointOnSprite(touchX, touchY)) {
				gThread.setStopFlag();
				mcontext.stopRecord();
				Intent mIntent = new Intent(mcontext, DialogActivity.class);
				mcontext.startActivity(mIntent);
			}
		}
		// The base handler runs after every touch, whether or not a target was hit.
		super.onTouchDown(touchX, touchY, pressure);
	}

	/**
	 * Consumes isclicked by posting an ad check, then picks an idle clip. run(4) gives idle3 about
	 * a quarter of the time and run(3) gives idle2 about a third of the rest, also a quarter
	 * overall. run(1) is always true, so idle1 takes the remaining half. The clip starts without a
	 * stopAnimation call first.
	 */
	public void runIdleAction() {
		if (isclicked) {
			// A zero delay still queues the message, so the ad check runs later on adHandler's
			// thread rather than inside this call.
			adHandler.sendEmptyMessageDelayed(0, 0);
			isclicked = false;
			Log.i("Ads", "runIdleAction");
		}

		if (run(4)) {
			petAni_idle3.start();
			mStatus = 15;
		} else if (run(3)) {
			petAni_idle2.start();
			mStatus = 14;
		} else if (run(1)) {
			petAni_idle1.start();
			mStatus = 0;
		}
	}

	/**
	 * Forwards the request to the renderer.
	 */
	public void setReRender() {
		spriteRenderer.setReRender();
	}

	/**
	 * Tears down in order: the base class, all clips and sounds, onDestroy, then the thread's stop
	 * flag, its interrupt and stopRecord. gThread must have been created by surfaceCreated.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		super.surfaceDestroyed(holder);
		stopAnimation();
		onDestroy();
		gThread.setStopFlag();
		gThread.interrupt();
		mcontext.stopRecord();
	}

	/**
	 * Each surface creation replaces gThread with a new thread bound to this view. setStopFlag,
	 * the same call that touches make, is invoked before start.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		super.surfaceCreated(holder);
		gThread = new GameBackGroundThread(this);
		gThread.setStopFlag();
		gThread.start();

	}

	/**
	 * Adds nothing to the base class behaviour.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		super.surfaceChanged(holder, format, w, h);
	}

}
