/*
 * Shows the picture passed as a drawable id in the PIC extra on a fullscreen splash layout, then
 * after 1500 ms opens PuzzleActivity and finishes. A delayed message to the handler triggers the
 * switch, and onDestroy removes that message so leaving early never starts the puzzle.
 */
package talking.toy.teddy.dog.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import talking.toy.teddy.dog.R;
import talking.toy.teddy.dog.puzzle.PuzzleActivity;

/**
 * 
 * @category Shows the chosen picture briefly, then opens the puzzle
 */
public class TransfActivity extends Activity {
	private final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == MSG_PROGRESS) {
				Intent i = new Intent(TransfActivity.this, PuzzleActivity.class);
				startActivity(i);
				TransfActivity.this.finish();
			}
		}
	};
	private static int MSG_PROGRESS = 1;

	ImageView mPicture;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		mPicture = findViewById(R.id.splashImage);

		Bundle extras = getIntent().getExtras();
		// The caller must supply a PIC extra holding a drawable id, as GameActivity does; the
		// puzzle intent itself carries no extras.
		Integer pictureid = (Integer) extras.get("PIC");
		mPicture.setBackgroundResource(pictureid);

		mHandler.sendEmptyMessageDelayed(MSG_PROGRESS, 1500);
	}

	@Override
	protected void onDestroy() {
		mHandler.removeMessages(MSG_PROGRESS);
		super.onDestroy();
	}

}
