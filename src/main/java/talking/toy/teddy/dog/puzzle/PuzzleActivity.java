/*
 * Cuts the picture held by the application object into GRID × GRID tiles and lays them out in rows
 * of equal-width cells. It shows them in shuffled order. order maps each cell to the tile it
 * shows; taps swap two entries and redraw both cells, and a toast appears once order is the
 * identity again. mSelected keeps the first tapped cell between the two taps.
 */
package talking.toy.teddy.dog.puzzle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import talking.toy.teddy.dog.ApplicationBitmap;

/**
 * 
 * @category The tile puzzle of the picture chosen in the gallery. A tap on one tile, then on
 *           another, swaps them; a second tap on the same tile lets it go.
 */
public class PuzzleActivity extends Activity implements View.OnClickListener {

	/**
	 * 3 gives a board of 9 cells.
	 */
	static final int GRID = 3;

	/**
	 * The tile each cell shows; the picture is whole when every cell shows its own tile.
	 */
	int[] order = new int[GRID * GRID];
	/**
	 * Indexed by tile number, which is also the tile's home cell, while mCells is indexed by board
	 * position.
	 */
	private final Bitmap[] mTiles = new Bitmap[GRID * GRID];
	private final ImageView[] mCells = new ImageView[GRID * GRID];
	/**
	 * -1 means no cell is waiting for a partner.
	 */
	private int mSelected = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The picture must already be stored on the application object, or this line throws before
		// any view exists.
		Bitmap picture = ((ApplicationBitmap) getApplicationContext()).getmBitmap();
		// Integer division drops the remainder: a 301-pixel-wide picture gives 100-pixel tiles and
		// loses its last column of pixels.
		int tileW = picture.getWidth() / GRID;
		int tileH = picture.getHeight() / GRID;
		LinearLayout board = new LinearLayout(this);
		board.setOrientation(LinearLayout.VERTICAL);
		board.setBackgroundColor(Color.BLACK);
		for (int row = 0; row < GRID; row++) {
			LinearLayout line = new LinearLayout(this);
			for (int col = 0; col < GRID; col++) {
				// Row-major numbering: row 1, column 2 is cell 5.
				int cell = row * GRID + col;
				mTiles[cell] = Bitmap.createBitmap(picture, col * tileW, row * tileH, tileW, tileH);
				ImageView image = new ImageView(this);
				image.setAdjustViewBounds(true);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				image.setPadding(3, 3, 3, 3);
				// The tag tells onClick which cell was tapped.
				image.setTag(cell);
				image.setOnClickListener(this);
				// A width of 0 with weight 1 shares each row equally, and adjustViewBounds lets
				// the height follow the tile's proportions.
				line.addView(image, new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
				mCells[cell] = image;
			}
			board.addView(line);
		}
		shuffle();
		setContentView(board);
	}

	private void shuffle() {
		List<Integer> tiles = new ArrayList<Integer>();
		for (int i = 0; i < order.length; i++) {
			tiles.add(i);
		}
		// Reshuffles while the result is whole, so the board never opens already solved, which one
		// shuffle in 9! would give.
		do {
			Collections.shuffle(tiles);
			for (int i = 0; i < order.length; i++) {
				order[i] = tiles.get(i);
			}
		} while (isSolved());
		for (int i = 0; i < order.length; i++) {
			mCells[i].setImageBitmap(mTiles[order[i]]);
		}
	}

	private boolean isSolved() {
		for (int i = 0; i < order.length; i++) {
			if (order[i] != i) {
				return false;
			}
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		int cell = (Integer) v.getTag();
		if (mSelected == -1) {
			mSelected = cell;
			v.setBackgroundColor(Color.YELLOW);
			return;
		}
		int other = mSelected;
		mSelected = -1;
		// The highlight goes off whether this tap swaps or cancels.
		mCells[other].setBackgroundColor(Color.TRANSPARENT);
		// A second tap on the same cell only cancels the selection.
		if (other == cell) {
			return;
		}
		int tile = order[cell];
		order[cell] = order[other];
		order[other] = tile;
		mCells[cell].setImageBitmap(mTiles[order[cell]]);
		mCells[other].setImageBitmap(mTiles[order[other]]);
		// Checked after every swap, so the toast shows each time the last swap completes the
		// picture.
		if (isSolved()) {
			Toast.makeText(this, "Well done! The picture is whole again.", Toast.LENGTH_LONG).show();
		}
	}
}
