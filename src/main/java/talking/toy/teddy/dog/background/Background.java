/*
 * Renderable whose draw defers to the parent and whose update does nothing; subclasses supply the
 * actual drawing.
 */
package talking.toy.teddy.dog.background;

import android.graphics.Canvas;

import talking.toy.teddy.dog.Renderable;

public class Background extends Renderable {

	@Override
	public void draw(Canvas canvas) { 
		super.draw(canvas);
	}

	@Override
	public void update() {
		
	}
}
