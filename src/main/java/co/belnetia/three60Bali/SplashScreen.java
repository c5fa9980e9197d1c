/*
 * Shows a full-width launcher bitmap on a white background in portrait, then opens MainActivity
 * after five seconds. The screen size is read once, less the status bar height, and the bitmap is
 * scaled to that width. A background thread does the wait so the UI thread stays free, then starts
 * the next screen and finishes this one.
 */
package co.belnetia.three60Bali;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.widget.ImageView;

/*
* SplashScreen displays the splash image and opens MainActivity when its 5 second timer thread ends
*/
public class SplashScreen extends Activity {

	ImageView splashImage;
	int screenWidth, screenHeight;
	android.graphics.Bitmap bm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_splash_screen);

		splashImage = (ImageView) findViewById(R.id.splashImg);

		int statusBarHeight = 0;
		// getIdentifier returns 0 when the platform has no such dimen, in which case
		// statusBarHeight stays 0.
		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");
		if (resourceId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);
		}

		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		screenWidth = size.x;
		screenHeight = size.y - statusBarHeight;

		splashImage = (ImageView)findViewById(R.id.splashImg);

		// The bitmap takes the full screen width with height 1.775 times that, e.g. width 720
		// gives 720 by 1278; false turns off filtering.
		bm = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher), screenWidth,(int) (1.775F * screenWidth), false);

		ImageView.ScaleType scale = ImageView.ScaleType.FIT_CENTER;
		splashImage.setScaleType(scale);

		splashImage.setBackgroundColor(Color.WHITE);
		splashImage.setImageBitmap(bm);


		// The sleep runs off the UI thread; finish() afterwards keeps Back from returning to the
		// splash. An interrupt only prints the trace, and MainActivity is still started.
		Thread timerThread = new Thread() {
			public void run() {
				try {
					sleep(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				startActivity(new Intent(SplashScreen.this, MainActivity.class));
				finish();
			}
		};
		timerThread.start();
	}
}
