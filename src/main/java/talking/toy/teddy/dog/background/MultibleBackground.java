package talking.toy.teddy.dog.background;

import android.graphics.Canvas;

/**
 * 
 * @category Draws several backgrounds, one over the other, in the order given
 */
public class MultibleBackground extends Background {

	private final Background[] mBackgrounds;

	public MultibleBackground(Background[] backgrounds) {
		mBackgrounds = backgrounds;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		for (Background background : mBackgrounds) {
			background.draw(canvas);
		}
	}
}
