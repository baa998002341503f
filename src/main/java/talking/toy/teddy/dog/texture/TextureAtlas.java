package talking.toy.teddy.dog.texture;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @category The textures that TextureManager loads together
 */
public class TextureAtlas {

	final List<Texture> textures = new ArrayList<Texture>();

	public void addTexture(Texture texture) {
		textures.add(texture);
	}
}
