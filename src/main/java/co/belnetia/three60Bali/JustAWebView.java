/*
 * Shows the page whose URL arrives as the launching intent's data string in a WebView with
 * JavaScript enabled, under a custom action bar whose back button calls onBackPressed. A progress
 * dialog that the user cannot dismiss stays up until the WebViewClient reports a finished page.
 * The activity's pause, resume and destroy callbacks are passed on to the WebView.
 */
package co.belnetia.three60Bali;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.lang.reflect.InvocationTargetException;

@SuppressLint("SetJavaScriptEnabled")
public class JustAWebView extends Activity {

	String url;
	private ProgressDialog pDialog;

	WebView webPage;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.webpage);
		setupActionBar(this);
		// progress dialog
		pDialog = new ProgressDialog(JustAWebView.this);
		// Showing progress dialog before making http request
		pDialog.setMessage("Loading..");
		pDialog.setCancelable(false);
		// Because it is not cancelable, only onPageFinished can close this dialog.
		pDialog.show();

		webPage = (WebView) findViewById(R.id.webview);
		// The WebViewClient keeps link navigation inside this WebView rather than an external
		// browser, and dismisses the progress dialog once the page has loaded.
		webPage.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// onPageFinished can fire more than once, for example on redirects, so the dialog
				// is dismissed only while it is still showing.
				if (pDialog.isShowing())
					pDialog.dismiss();
			}
		});

		webPage.loadUrl(getIntent().getDataString());

		// set up a web settings
		WebSettings webSettings = webPage.getSettings();

		// enable javaScript
		webSettings.setJavaScriptEnabled(true);

		WebSettings settings = webPage.getSettings();
		settings.setJavaScriptEnabled(true);

	}

	@SuppressLint("NewApi")
	private void setupActionBar(JustAWebView activity) {
		ImageView rightImageView;
		// getActionBar returns an action bar only when the theme provides one; this method needs
		// it to be there.
		ActionBar ab = getActionBar();
		// action bar with custom view
		ab.setDisplayShowCustomEnabled(true);
		ab.setDisplayShowTitleEnabled(false);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.action_bar_layout, null);
		rightImageView = (ImageView) v
				.findViewById(R.id.titleBarRightButton);
		// onCreate passes this activity itself, so the right-hand button is always hidden here.
		if (activity == this) {
			rightImageView.setVisibility(View.INVISIBLE);
		}
		ab.setCustomView(v);

		ab.setDisplayShowHomeEnabled(false);
		ab.setDisplayHomeAsUpEnabled(false);
		ImageView backButton = (ImageView) ab.getCustomView().findViewById(
				R.id.titleBarBack);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		try {
			// WebView.onPause is looked up and called by name; each of the four reflection
			// failures is caught and ignored, so pausing the activity goes ahead either way.
			Class.forName("android.webkit.WebView")
					.getMethod("onPause", (Class[]) null)
					.invoke(webPage, (Object[]) null);

		} catch (ClassNotFoundException cnfe) {

		} catch (NoSuchMethodException nsme) {

		} catch (InvocationTargetException ite) {

		} catch (IllegalAccessException iae) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Resumes the WebView that onPause paused.
		webPage.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the WebView's resources; webPage must not be used after this.
		webPage.destroy();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back closes this screen rather than stepping back through the WebView's history, since
		// goBack is never called.
		finish();

	}

}
