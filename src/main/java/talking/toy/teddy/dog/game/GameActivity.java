/*
 * Shows a fullscreen gallery of ten bundled pictures. When one is tapped, it decodes that picture,
 * stores the bitmap in the shared application object and opens the transition screen. onCreate
 * builds the image list, wraps it in an ImageAdapter and attaches it to the gallery with this
 * activity as click listener; it also fetches the application object that onItemClick later writes
 * to. The ad helper is created in onCreate and released in onDestroy.
 */
package talking.toy.teddy.dog.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import talking.toy.teddy.dog.ApplicationBitmap;
import talking.toy.teddy.dog.R;
import talking.toy.teddy.dog.main.MobAdHelper;

/**
 * 
 * @category A picture gallery for choosing the puzzle picture
 */
public class GameActivity extends Activity implements OnItemClickListener {

	ImageAdapter adapter;
	ApplicationBitmap application;

	private MobAdHelper mobAdHelper;
	/**
	 * Resource ids of the selectable pictures. Its length, ten, is the bound checked in
	 * onItemClick, and its order matches the id branches there.
	 */
	Integer[] images;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView; once content has been added, the
		// platform rejects feature requests.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gallery_layout);

		// advertisement
		mobAdHelper = new MobAdHelper(this);

		// Keep this order aligned with the branches in onItemClick: id 0 uses image1 and id 9 uses
		// image10.
		images = new Integer[] { R.drawable.image1, R.drawable.image2,
				R.drawable.image3, R.drawable.image4, R.drawable.image5,
				R.drawable.image6, R.drawable.image7, R.drawable.image8,
				R.drawable.image9, R.drawable.image10 };
		adapter = new ImageAdapter(this, images);
		adapter.createReflectedImages();

		GalleryFlow galleryFlow = findViewById(R.id.pic_gallery);
		galleryFlow.setAdapter(adapter);
		galleryFlow.setOnItemClickListener(this);

		// The cast throws ClassCastException unless the app's Application object is an
		// ApplicationBitmap. It is set here, before any click can be delivered, so onItemClick can
		// use it without a check.
		application = (ApplicationBitmap)getApplicationContext();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the ad helper when the activity is torn down; the null check skips this if the
		// helper was never created.
		if (mobAdHelper != null) {
			mobAdHelper.destroy();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
 
		// Ids at or past the ten listed pictures do nothing. The branches test the adapter's row
		// id, not the position, so they depend on the adapter returning ids 0 to 9 in list order.
		if (id < images.length){
			if(id == 0){ 
				// Every branch repeats the same four steps for its picture. It decodes the full
				// bitmap, stores it in the application for later screens, starts TransfActivity
				// with the resource id in the PIC extra, then sets the fade/hold transition. Only
				// the drawable differs; for example, id 3 decodes and sends image4.
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image1);
				application.setmBitmap(bitmap);
				Intent intent = new Intent(GameActivity.this, TransfActivity.class);
				intent.putExtra("PIC", R.drawable.image1);
				startActivity(intent);
				// overridePendingTransition only takes effect when called right after
				// startActivity, so it must stay after it.
				GameActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			if(id == 1){ 
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image2);
				application.setmBitmap(bitmap);
				Intent intent = new Intent(GameActivity.this, TransfActivity.class);
				intent.putExtra("PIC", R.drawable.image2);
				startActivity(intent);
				GameActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			if(id == 2){ 
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image3);
				application.setmBitmap(bitmap);
				Intent intent = new Intent(GameActivity.this, TransfActivity.class);
				intent.putExtra("PIC", R.drawable.image3);	 
				startActivity(intent);		
				GameActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			if(id == 3){ 
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image4);
				application.setmBitmap(bitmap);
				Intent intent = new Intent(GameActivity.this, TransfActivity.class);
				intent.putExtra("PIC", R.drawable.image4);	 
				startActivity(intent);
				GameActivity.this
						.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			if(id == 4){ 
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image5);
				application.setmBitmap(bitmap);
				Intent intent = new Intent(GameActivity.this, TransfActivity.class);
				intent.putExtra("PIC", R.drawable.image5);	 
				startActivity(intent);
				GameActivity.this
						.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			if(id == 5){ 
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image6);
				application.setmBitmap(bitmap);
				Intent intent = new Intent(GameActivity.this, TransfActivity.class);
				intent.putExtra("PIC", R.drawable.image6);	 
				startActivity(intent);
				GameActivity.this
						.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			if(id == 6){ 
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image7);
				application.setmBitmap(bitmap);
				Intent intent = new Intent(GameActivity.this, TransfActivity.class);
				intent.putExtra("PIC", R.drawable.image7);	 
				startActivity(intent);
				GameActivity.this
						.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			if(id == 7){ 
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image8);
				application.setmBitmap(bitmap);
				Intent intent = new Intent(GameActivity.this, TransfActivity.class);
				intent.putExtra("PIC", R.drawable.image8);	 
				startActivity(intent);
				GameActivity.this
						.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			if(id == 8){ 
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image9);
				application.setmBitmap(bitmap);
				Intent intent = new Intent(GameActivity.this, TransfActivity.class);
				intent.putExtra("PIC", R.drawable.image9);	 
				startActivity(intent);
				GameActivity.this
						.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			if(id == 9){ 
				// Last branch: id 9 maps to image10, the final entry of images.
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.image10);
				application.setmBitmap(bitmap);
				Intent intent = new Intent(GameActivity.this, TransfActivity.class);
				intent.putExtra("PIC", R.drawable.image10);	 
				startActivity(intent);
				GameActivity.this
						.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
		}

	}

}
