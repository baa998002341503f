package talking.toy.teddy.dog.texture;

import android.graphics.Bitmap;

/**
 * 
 * @category A picture from the assets; tex holds it once TextureManager has loaded it
 */
public class Texture {

	public Bitmap tex;
	public final String file;

	public Texture(String file) {
		this.file = file;
	}
}
