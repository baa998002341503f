package talking.toy.teddy.dog.main;

import android.graphics.RectF;
import android.util.DisplayMetrics;

/**
 * 
 * @category Tells which part of the dog a touch is on
 */
public class PointingStick {

	/**
	 * Zones on the dog in the 320 × 480 reference: head, belly, left foot, right foot.
	 */
	private static final RectF[] ZONES = { new RectF(110, 140, 210, 220),
			new RectF(110, 250, 210, 330), new RectF(105, 350, 155, 400),
			new RectF(165, 350, 215, 400) };

	private final float mScaleX;
	private final float mScaleY;

	public PointingStick(DisplayMetrics dm) {
		mScaleX = dm.widthPixels / GameUtil.bitmapW;
		mScaleY = dm.heightPixels / GameUtil.bitmapH;
	}

	/**
	 * 1 head, 2 belly, 3 left foot, 4 right foot, 0 anywhere else.
	 */
	public int touchLocale(int x, int y) {
		for (int i = 0; i < ZONES.length; i++) {
			if (ZONES[i].contains(x / mScaleX, y / mScaleY)) {
				return i + 1;
			}
		}
		return 0;
	}
}
