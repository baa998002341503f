/*
 * Decodes asset images into the textures' tex fields, either for one texture or for every texture
 * of an atlas in list order. It runs on the caller's thread. A missing asset throws
 * IllegalStateException, while a file BitmapFactory can't decode leaves tex null.
 */
package talking.toy.teddy.dog.texture;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * @category Decodes textures from the assets
 */
public class TextureManager {

	public static void load(Context context, TextureAtlas atlas) {
		// Stops at the first missing file, and the textures before it stay loaded.
		for (Texture texture : atlas.textures) {
			load(context, texture);
		}
	}

	public static void load(Context context, Texture texture) {
		try (InputStream in = context.getAssets().open(texture.file)) {
			// Replaces any bitmap already there, so calling again reloads the texture.
			texture.tex = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new IllegalStateException("No texture " + texture.file, e);
		}
	}
}
