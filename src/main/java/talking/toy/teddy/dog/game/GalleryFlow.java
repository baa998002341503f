package talking.toy.teddy.dog.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 
 * @category The gallery of puzzle pictures, as gallery_layout inflates it
 */
public class GalleryFlow extends Gallery {

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
