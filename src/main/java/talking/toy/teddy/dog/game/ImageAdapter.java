/*
 * Builds, for each drawable resource id, an ImageView showing the picture over a GAP-pixel strip
 * and, below it, its lower half flipped upside down and fading out. createReflectedImages must run
 * before the gallery asks for views, since getView only returns the prebuilt view at that position
 * and the array holds nulls until then. convertView is never used, so each position always gets
 * its own view back.
 */
package talking.toy.teddy.dog.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * 
 * @category The gallery's pictures, each with its mirrored reflection fading out below it. An
 *           item's id is its position.
 */
public class ImageAdapter extends BaseAdapter {

	/**
	 * Transparent rows between the picture and its reflection.
	 */
	private static final int GAP = 4;

	private final Context mContext;
	private final Integer[] mImageIds;
	private final ImageView[] mImages;

	public ImageAdapter(Context context, Integer[] imageIds) {
		mContext = context;
		mImageIds = imageIds;
		// One view slot for each id, filled in createReflectedImages.
		mImages = new ImageView[imageIds.length];
	}

	public void createReflectedImages() {
		for (int i = 0; i < mImageIds.length; i++) {
			Bitmap original = BitmapFactory.decodeResource(mContext.getResources(), mImageIds[i]);
			int width = original.getWidth();
			int height = original.getHeight();

			Matrix mirror = new Matrix();
			// A y scale of -1 flips the cut-out rows vertically.
			mirror.preScale(1, -1);
			// For a 200-pixel-high picture, rows 100 to 199 are flipped, and the result is 200 + 4
			// + 100 = 304 rows high.
			Bitmap reflection = Bitmap.createBitmap(original, 0, height / 2, width, height / 2,
					mirror, false);
			Bitmap reflected = Bitmap.createBitmap(width, height + GAP + height / 2,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(reflected);
			canvas.drawBitmap(original, 0, 0, null);
			canvas.drawBitmap(reflection, 0, height + GAP, null);

			Paint fade = new Paint();
			// The alpha runs from 0x70 at the top of the reflection to 0 at the bottom, and CLAMP
			// holds the end values outside that span.
			fade.setShader(new LinearGradient(0, height + GAP, 0, reflected.getHeight(),
					0x70ffffff, 0x00ffffff, Shader.TileMode.CLAMP));
			// DST_IN keeps the pixels already drawn but scales them by the gradient's alpha, which
			// fades the reflection without tinting it.
			fade.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			canvas.drawRect(0, height + GAP, width, reflected.getHeight(), fade);

			ImageView image = new ImageView(mContext);
			image.setImageBitmap(reflected);
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// Every item gets a fixed 240 × 360 cell, and FIT_CENTER scales the taller reflected
			// bitmap into it while keeping its proportions.
			image.setLayoutParams(new Gallery.LayoutParams(240, 360));
			mImages[i] = image;
		}
	}

	@Override
	public int getCount() {
		return mImageIds.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return mImages[position];
	}
}
