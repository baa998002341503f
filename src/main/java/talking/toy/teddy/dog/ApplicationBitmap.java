/*
 * Application subclass holding one bitmap and one file name, so activities can hand the chosen
 * picture across screens through the app-wide context.
 */
package talking.toy.teddy.dog;

import android.app.Application;
import android.graphics.Bitmap;

public class ApplicationBitmap extends Application {
	
    Bitmap mBitmap;
    String fileName;

    public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public void setmBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}
}
