/*
 * Builds a single dialog titled with the app name whose "Rate" button opens this package's store
 * page through a market URI, while "Later" only dismisses it. show can be called again and again
 * on that same dialog.
 */
package talking.toy.teddy.dog.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import talking.toy.teddy.dog.R;

/**
 * 
 * @category Asks the user to rate the app in the store
 */
public class RateDialog {

	private final AlertDialog mDialog;

	public RateDialog(final MainActivity activity) {
		mDialog = new AlertDialog.Builder(activity)
				.setTitle(R.string.app_name)
				.setMessage("Do you like the dog? Please give it a rating!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=" + activity.getPackageName())));
					}
				}).setNegativeButton("Later", null).create();
	}

	public void show() {
		mDialog.show();
	}
}
