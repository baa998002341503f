/*
 * Shows a screen with a grid of other apps, each a title and an icon, plus close and share
 * buttons. onCreate binds a SimpleAdapter to a still-empty list, sizes the grid columns from the
 * screen width, then fills the list with 23 entries. The click listener turns a tapped position
 * into a store-page intent, so the list order and the position branches must match. Close finishes
 * the activity, and share sends a recommendation text.
 */
package talking.toy.teddy.dog.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import talking.toy.teddy.dog.R;

/**
 * 
 * @category More apps
 */
public class DialogActivity extends Activity implements OnClickListener {

	ImageView closeView;
	ImageView shareView;
	private DisplayMetrics dm;
	private int screenWidth;
	private GridView mGridView;
	/**
	 * Last position reported by either grid listener; it starts at 0 and is overwritten on each
	 * select or click.
	 */
	int pictureIndex = 0;
	/**
	 * Backing data for the grid, with one map per app under the key_row_title and image keys. The
	 * adapter holds this same list object, so the entries added after setAdapter still appear.
	 */
	ArrayList<HashMap<String, Object>> mLibraryList;
	/**
	 * Scratch map that populateLibraryListView replaces with a fresh map for each entry; reusing
	 * one map would make every row show the last title and icon.
	 */
	HashMap<String, Object> localHashMap = new HashMap<String, Object>();
	private SimpleAdapter simpleAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialoglib);
		Log.e("TT", "DialogActivity____onCreat");
		mLibraryList = new ArrayList<HashMap<String, Object>>();
		closeView = findViewById(R.id.close);
		closeView.setOnClickListener(this);

		shareView = findViewById(R.id.share);
		shareView.setOnClickListener(this);

		// Reset here and given its real value from the display metrics in showGridView.
		screenWidth = 0;
		mGridView = findViewById(R.id.app_library);
		mGridView.setOnItemClickListener(new ItemClickListener());
		mGridView.setOnItemSelectedListener(new ItemSelectedListener());

		 // Each map's key_row_title value fills grid_title and its image value, a drawable id,
		 // fills gridItem_imgView, matched by array position.
		 simpleAdapter = new SimpleAdapter(this,
				mLibraryList, R.layout.grid_item, new String[] {
						"key_row_title", "image" }, new int[] {
						R.id.grid_title, R.id.gridItem_imgView });
		mGridView.setAdapter(simpleAdapter);
		// The list is filled after setAdapter but still inside onCreate, before the grid's first
		// layout, so every entry shows without calling notifyDataSetChanged.
		showGridView();
		populateLibraryListView();
 
	}

	private void showGridView() {
		dm = getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;

		// Three columns with 20 pixels taken off each side: (width − 40) / 3 with integer
		// division, so a 720-pixel screen gives 226-pixel columns and 1080 gives 346.
		mGridView.setColumnWidth((screenWidth - 20 * 2) / 3);

	}

	/**
	 * Appends 23 app entries in a fixed order that ItemClickListener relies on: the nth entry
	 * added is position n, from 0 through 22.
	 */
	private void populateLibraryListView() {
		localHashMap = new HashMap<String, Object>();

		localHashMap.put("key_row_title", "PandaPop");

		// The map is added before its image is put, which still works because the list holds the
		// same map object; the entry is complete before the grid reads it.
		mLibraryList.add(localHashMap);
		localHashMap.put("image", R.drawable.a22);

		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "CandyMatch");

		mLibraryList.add(localHashMap);
		localHashMap.put("image", R.drawable.a23);

		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "Donkey");
		// Here the image is put before adding; either order gives the same entry.
		localHashMap.put("image", R.drawable.a3);
		mLibraryList.add(localHashMap);

		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "Chicken");
		mLibraryList.add(localHashMap);
		localHashMap.put("image", R.drawable.a4);

		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "Giraffe");
		mLibraryList.add(localHashMap);
		localHashMap.put("image", R.drawable.a5);

		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "MonkeyBoy");
		mLibraryList.add(localHashMap);
		localHashMap.put("image", R.drawable.a6);

		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "Hedgehog");
		mLibraryList.add(localHashMap);
		localHashMap.put("image", R.drawable.a7);

		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "Scarecrow");
		mLibraryList.add(localHashMap);
		localHashMap.put("image", R.drawable.a8);

		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "BearPlush");
		mLibraryList.add(localHashMap);
		localHashMap.put("image", R.drawable.a9);

		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "CrazyDog");
		mLibraryList.add(localHashMap);
		localHashMap.put("image", R.drawable.a10);

		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "SantaClaus");
		mLibraryList.add(localHashMap);
		localHashMap.put("image", R.drawable.a11);

		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "PrettyGirl");
		mLibraryList.add(localHashMap);
		localHashMap.put("image", R.drawable.a12);

		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "Parrot");
		mLibraryList.add(localHashMap);
		localHashMap.put("image", R.drawable.a13);

		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "Ostrich");
		mLibraryList.add(localHashMap);
		localHashMap.put("image", R.drawable.a14);

		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "Panda");
		mLibraryList.add(localHashMap);
		localHashMap.put("image", R.drawable.a15);

		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "Lion");
		mLibraryList.add(localHashMap);
		localHashMap.put("image", R.drawable.a16);

		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "TeddyBear");
		mLibraryList.add(localHashMap);
		localHashMap.put("image", R.drawable.a17);

		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "SweetGirl");
		mLibraryList.add(localHashMap);
		localHashMap.put("image", R.drawable.a18);

		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "Tyrannosaur");
		mLibraryList.add(localHashMap);
		localHashMap.put("image", R.drawable.a19);

		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "CuteMonkey");
		mLibraryList.add(localHashMap);
		localHashMap.put("image", R.drawable.a20);

		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "Bunny");
		mLibraryList.add(localHashMap);
		localHashMap.put("image", R.drawable.a21);

		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "Pumpkin");
		localHashMap.put("image", R.drawable.a1);
		mLibraryList.add(localHashMap);
		
		localHashMap = new HashMap<String, Object>();
		localHashMap.put("key_row_title", "Elephant");
		localHashMap.put("image", R.drawable.a2);
		mLibraryList.add(localHashMap);
		
	}

	/**
	 * Records the highlighted position, as with keyboard focus; selecting never opens anything.
	 */
	private class ItemSelectedListener implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long rowid) {
			pictureIndex = position;
		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {
			
		}

	}

	private class ItemClickListener implements OnItemClickListener {

		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long rowid) {
			// Base store details URI; each branch appends one package name to it.
			String url = "market://details?id=";
			pictureIndex = position; 
			// Positions past the list are ignored. Positions 0 through 22 each have exactly one
			// branch, in the same order as populateLibraryListView, so inserting an entry there
			// means shifting every later branch here. For example, position 2 is the third entry
			// added and opens the third package.
			if (position < mLibraryList.size()) {
				if(position ==0)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "pop.toy.funny.panda")));
				}
				if(position==1){
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "game.funny.match.candy"))); 
				}
				if(position==2)
				{
					
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "talking.toy.funny.donkey")));
				}
				if(position ==3)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "talking.toy.funny.chicken")));
				}
				if(position ==4)
				{ 
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "talking.toy.funny.giraffe")));
				}
				if(position==5)
				{ 
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "talking.toy.funny.monkey")));
						
				}
				if(position ==6)
				{ 
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "talking.toy.funny.hedgehog")));
				}
				if(position ==7)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "talking.toy.funny.scarecrow"))); 
				}
				if(position ==8)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "talking.toy.bear.plush"))); 
				}
				if(position ==9)
				{ 
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "talking.toy.dog.crazy"))); 
				}
				if(position==10)
				{ 
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "talking.toy.santa.claus")));						
				}
				if(position==11)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "talking.toy.pretty.girl")));					 
				}
				if(position==12)
				{ 
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "talking.toy.funny.parrot")));					 
				}
				if(position==13)
				{ 
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "talking.toy.funny.ostrich")));					 
				}
				if(position==14)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "talking.toy.funny.panda")));					 
				}
				if(position==15)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "talking.toy.funny.lion"))); 
				}
				if(position==16)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "talking.toy.teddy.bear")));
				}
				if(position==17)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "talking.toy.sweet.girl")));
				}
				if(position==18)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "talking.toy.tyrannosaurus.rex")));
				}
				if(position==19)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "talking.toy.cute.monkey")));
				}
				if(position==20)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "talking.toy.funny.bunny")));
				}
				if(position==21)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "talking.toy.funny.pumpkin")));
				}
				if(position==22)
				{
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url + "talking.toy.funny.elephant")));
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			// Closing just finishes the activity; the grid data is rebuilt on the next onCreate.
			finish();
			break;
		case R.id.share:
			try {
				// The text combines the app name string, a fixed recommendation and a store-page
				// address built from this app's own package name, so the address follows the
				// package.
				String msg = "The app of "
						+ getString(R.string.app_name)
						+ " is an application that repeats everything you say with a funny voice. You can also let him do all kinds of games. Therefore I highly recommend it to you, sincerely hope you will love it. https://play.google.com/store/apps/details?id="
						+ getApplication().getPackageName() + " ";
				// Hands the text to the system send flow. Any exception is caught and dropped, so
				// a failed share leaves the screen unchanged.
				Browser.sendString(this, msg);
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
	}
}
