package talking.toy.teddy.dog.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The start, not a test: Robolectric is the device here (README: mvn test -Dtest=Start). It
 * launches the app as the launcher does, allows the microphone at the prompt, runs three seconds
 * of the app's clock, then draws what the surface shows into target/screen.png and prints the
 * dog's state.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		MySurfaceView view = launch(true).get().mySurfaceView;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen(view).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The dog's state: mStatus " + view.mStatus + ", "
				+ view.mHash.get(view.mStatus) + "; screen in target/screen.png");
	}

	/**
	 * Starts the launcher's activity, answers the microphone prompt (whose window pauses the
	 * screen meanwhile) and creates the surface, as the system does.
	 */
	public static ActivityController<? extends MainActivity> launch(boolean allowMicrophone)
			throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<? extends MainActivity> controller = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(MainActivity.class),
				launch).setup();
		if (allowMicrophone) {
			shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
		}
		controller.pause().resume();

		MySurfaceView view = controller.get().mySurfaceView;
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, 0, view.dismetric.widthPixels, view.dismetric.heightPixels);
		}
		return controller;
	}

	/**
	 * What the surface shows now.
	 */
	static Bitmap screen(MySurfaceView view) {
		Bitmap screen = Bitmap.createBitmap(view.dismetric.widthPixels, view.dismetric.heightPixels,
				Bitmap.Config.ARGB_8888);
		view.spriteRenderer.draw(new Canvas(screen));
		return screen;
	}
}
