/*
 * Draws one texture's bitmap stretched over the whole display on every draw call.
 */
package talking.toy.teddy.dog.background;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import talking.toy.teddy.dog.texture.Texture;

/**
 * 
 * @category Displays a fixed background.   Always the same.
 *
 */
public class FixedBackground extends Background {
	
	private Bitmap mBackground;
	private DisplayMetrics mDisplay;
	
	public FixedBackground(Texture tex, DisplayMetrics dismetric) {
		mBackground = tex.tex;
		mDisplay = dismetric;
	}
		
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// A null source rect takes the whole bitmap. The destination is re-read from the stored
		// DisplayMetrics on each call, so it always spans the full width and height in pixels.
		canvas.drawBitmap(mBackground, null, new Rect(0, 0, mDisplay.widthPixels, mDisplay.heightPixels), null);	
	}
}
