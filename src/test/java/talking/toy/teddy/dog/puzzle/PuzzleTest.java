/*
 * Tests the picture puzzle in Robolectric, from the dog's game button through the gallery and the
 * picture screen to the shuffled 3×3 board. Robolectric only records the intent each activity
 * starts, so the test builds the next activity from that intent itself. The other tests skip the
 * gallery by storing the picture in the application first. They then tap cells, found by their
 * integer tag, and check order and the toasts.
 */
package talking.toy.teddy.dog.puzzle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talking.toy.teddy.dog.main.DogScreenTest.idle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import talking.toy.teddy.dog.ApplicationBitmap;
import talking.toy.teddy.dog.R;
import talking.toy.teddy.dog.game.GameActivity;
import talking.toy.teddy.dog.game.GalleryFlow;
import talking.toy.teddy.dog.game.TransfActivity;
import talking.toy.teddy.dog.main.DogScreenTest;
import talking.toy.teddy.dog.main.MainActivity;
import talking.toy.teddy.dog.main.Start;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest {

	/**
	 * puzzleOf stores the decoded picture here through setmBitmap before building PuzzleActivity,
	 * so the board is set up with that picture in place.
	 */
	final ApplicationBitmap app = (ApplicationBitmap) RuntimeEnvironment.getApplication();

	/**
	 * Cells carry their index as tag, so findViewWithTag with the boxed int returns the view for
	 * that cell.
	 */
	static ImageView cell(PuzzleActivity puzzle, int cell) {
		return (ImageView) puzzle.getWindow().getDecorView().findViewWithTag(cell);
	}

	PuzzleActivity puzzleOf(int picture) {
		app.setmBitmap(BitmapFactory.decodeResource(app.getResources(), picture));
		return Robolectric.buildActivity(PuzzleActivity.class).setup().get();
	}

	@Test
	public void gameButtonLeadsThroughTheGalleryToThePuzzleOfTheChosenPicture() throws Exception {
		MainActivity dog = Start.launch(false).get();
		DogScreenTest.tap(dog, DogScreenTest.GAME);
		Intent game = shadowOf(dog).getNextStartedActivity();
		GameActivity gallery = Robolectric.buildActivity(GameActivity.class, game).setup().get();
		GalleryFlow flow = (GalleryFlow) gallery.findViewById(R.id.pic_gallery);
		assertEquals(10, flow.getAdapter().getCount());
		ImageView item = (ImageView) flow.getAdapter().getView(4, null, flow);
		assertEquals(300 + 4 + 150, item.getDrawable().getIntrinsicHeight());

		flow.performItemClick(item, 4, flow.getAdapter().getItemId(4));
		Intent transf = shadowOf(gallery).getNextStartedActivity();
		// Gallery position 4 must select image5.
		assertEquals(R.drawable.image5, transf.getIntExtra("PIC", 0));
		TransfActivity shown = Robolectric.buildActivity(TransfActivity.class, transf).setup().get();
		// The picture screen must still be open at 1400 ms and be finishing by 1500 ms, once it
		// has started the puzzle.
		idle(1400);
		assertFalse(shown.isFinishing());
		idle(100);
		assertTrue(shown.isFinishing());
		Intent next = shadowOf(shown).getNextStartedActivity();
		assertEquals(PuzzleActivity.class.getName(), next.getComponent().getClassName());

		PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class, next).setup().get();
		Bitmap picture = BitmapFactory.decodeResource(app.getResources(), R.drawable.image5);
		// Cell i must show tile order[i], cut as a 100-pixel square from column tile % 3 and row
		// tile / 3. Tile 5, for example, comes from x 200, y 100.
		for (int i = 0; i < 9; i++) {
			int tile = puzzle.order[i];
			Bitmap expected = Bitmap.createBitmap(picture, tile % 3 * 100, tile / 3 * 100, 100, 100);
			assertTrue(((BitmapDrawable) cell(puzzle, i).getDrawable()).getBitmap().sameAs(expected));
		}
	}

	@Test
	public void swappingEveryTileHomeSolvesThePuzzleAtTheLastSwap() {
		PuzzleActivity puzzle = puzzleOf(R.drawable.image1);
		// If the board started solved, the loop below would tap nothing and no toast would appear,
		// so the shuffle is checked first.
		boolean solved = true;
		for (int i = 0; i < 9; i++) {
			solved &= puzzle.order[i] == i;
		}
		assertFalse(solved);
		// Brings tile i home by tapping cell i and then the cell holding tile i. Cells before i
		// are already home, so no swap disturbs them. Only the last swap completes the board,
		// which the toast count, checked before each swap, confirms.
		for (int i = 0; i < 9; i++) {
			if (puzzle.order[i] == i) {
				continue;
			}
			assertEquals(0, ShadowToast.shownToastCount());
			int home = 0;
			while (puzzle.order[home] != i) {
				home++;
			}
			cell(puzzle, i).performClick();
			cell(puzzle, home).performClick();
		}
		assertArrayEquals(new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8 }, puzzle.order);
		assertEquals(1, ShadowToast.shownToastCount());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("whole again"));
	}

	@Test
	public void sameTileTappedTwiceIsLetGoWithoutASwap() {
		PuzzleActivity puzzle = puzzleOf(R.drawable.image2);
		int[] before = puzzle.order.clone();
		// The second tap on cell 0 must let it go without changing order.
		cell(puzzle, 0).performClick();
		cell(puzzle, 0).performClick();
		assertArrayEquals(before, puzzle.order);
		// After the double tap, a single tap on another cell must not swap anything either.
		cell(puzzle, 1).performClick();
		assertArrayEquals(before, puzzle.order);
	}
}
