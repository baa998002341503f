/*
 * Shared static scale values: a 320×480 base size, plus mutable scale factors.
 */
package talking.toy.teddy.dog.main;

public class GameUtil {

	public static float scale_float = 0.8f;
	public static final float bitmapW = 320f;
	public static final float bitmapH = 480f;
	public static float bitmpScaleX = 1f;
	public static float bitmpScaleY = 1f;

}
