package talking.toy.teddy.dog.renderer;

import android.graphics.Canvas;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import talking.toy.teddy.dog.Renderable;
import talking.toy.teddy.dog.background.Background;

/**
 * 
 * @category Draws a frame: the background, then every renderable in the order added
 */
public class SurfaceRenderer {

	private final List<Renderable> mRenderables = new CopyOnWriteArrayList<Renderable>();
	private volatile Background mBackground;
	private final AtomicBoolean mReRender = new AtomicBoolean(true);

	public void addRenderable(Renderable renderable) {
		mRenderables.add(renderable);
		mReRender.set(true);
	}

	public void setBackground(Background background) {
		mBackground = background;
		mReRender.set(true);
	}

	/**
	 * Asks for the next frame to be drawn.
	 */
	public void setReRender() {
		mReRender.set(true);
	}

	/**
	 * True once for each request since the last call.
	 */
	public boolean consumeReRender() {
		return mReRender.getAndSet(false);
	}

	public void draw(Canvas canvas) {
		Background background = mBackground;
		if (background != null) {
			background.update();
			background.draw(canvas);
		}
		for (Renderable renderable : mRenderables) {
			renderable.update();
			renderable.draw(canvas);
		}
	}
}
