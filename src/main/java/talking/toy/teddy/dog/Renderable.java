package talking.toy.teddy.dog;

import android.graphics.Canvas;

/**
 * 
 * @category Anything the renderer draws on each frame
 */
public class Renderable {

	public void draw(Canvas canvas) {
	}

	public void update() {
	}
}
