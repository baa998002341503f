/*
 * Composes the photo by copying the chosen background into a mutable bitmap and stretching the
 * frame image named by "bmpValue" over its full size. It then shows the result full screen. Both
 * textures are decoded synchronously on the UI thread, and a missing asset throws from
 * TextureManager.load.
 */
package talking.toy.teddy.dog.main;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import talking.toy.teddy.dog.texture.Texture;
import talking.toy.teddy.dog.texture.TextureManager;

/**
 * 
 * @category The photo: the frame that was on screen ("bmpValue") over the dog screen's
 *           background ("bmpFlag", MainActivity.FLAG)
 */
public class PopActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// A missing "bmpFlag" counts as 0, and any value other than 0 picks bg1.jpg.
		Texture background = new Texture(getIntent().getIntExtra("bmpFlag", 0) == 0
				? "drawable/bg.jpg" : "drawable/bg1.jpg");
		Texture frame = new Texture(getIntent().getStringExtra("bmpValue"));
		TextureManager.load(this, background);
		TextureManager.load(this, frame);

		// A Canvas can draw only into a mutable bitmap, which the copy with true guarantees.
		Bitmap photo = background.tex.copy(Bitmap.Config.ARGB_8888, true);
		// A null source rectangle takes the whole frame, scaled to the background's size whatever
		// the two sizes are.
		new Canvas(photo).drawBitmap(frame.tex, null,
				new Rect(0, 0, photo.getWidth(), photo.getHeight()), null);
		ImageView view = new ImageView(this);
		view.setImageBitmap(photo);
		setContentView(view);
	}
}
