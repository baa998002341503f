/*
 * Draws a bitmap at a fixed top-left corner, stretched into bounds that start at the bitmap's own
 * size and can be rescaled. The same bounds serve the hit test, so a touch counts exactly where
 * the picture is drawn.
 */
package talking.toy.teddy.dog.renderable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import talking.toy.teddy.dog.Renderable;
import talking.toy.teddy.dog.texture.Texture;

/**
 * 
 * @category A picture at a fixed place, drawn at its scale
 */
public class Sprite extends Renderable {

	private final Bitmap mBitmap;
	private final RectF mBounds;

	public Sprite(Texture texture, int x, int y) {
		// The bitmap is read once here, so the texture must be loaded before the sprite is built.
		mBitmap = texture.tex;
		mBounds = new RectF(x, y, x + mBitmap.getWidth(), y + mBitmap.getHeight());
	}

	public void scale(float scaleX, float scaleY) {
		// Scales from the bitmap's own size, not the current bounds, so repeated calls don't
		// compound: 60 wide at x 10 with 0.8 gives a right edge of 58.
		mBounds.right = mBounds.left + mBitmap.getWidth() * scaleX;
		mBounds.bottom = mBounds.top + mBitmap.getHeight() * scaleY;
	}

	/**
	 * True inside the scaled picture.
	 */
	public boolean pointOnSprite(int x, int y) {
		// RectF.contains counts left and top edges as inside and right and bottom as outside, so
		// in that example x 58 misses.
		return mBounds.contains(x, y);
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(mBitmap, null, mBounds, null);
	}
}
