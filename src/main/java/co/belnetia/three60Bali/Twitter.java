/*
 * Loads the URL passed as the intent's data into a WebView, with JavaScript enabled. A
 * non-cancelable progress dialog covers the screen until the first page-finished callback
 * dismisses it.
 */
package co.belnetia.three60Bali;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/*
* Twitter class use to display twitter page
*/
public class Twitter extends Activity {

	WebView webPage;
	private ProgressDialog pDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twitter_web);

		// Not cancelable, so the dialog only goes away through onPageFinished below.
		pDialog = new ProgressDialog(this);
		pDialog.setMessage("Loading..");
		pDialog.setCancelable(false);
		pDialog.show();

		webPage = (WebView) findViewById(R.id.twitter_webview);
		// Dismisses the progress dialog once the page has loaded.
		webPage.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}
			}
		});

		// The URL comes from the intent's data, not an extra.
		webPage.loadUrl(getIntent().getDataString());
		WebSettings webSettings = webPage.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webPage.getSettings().setJavaScriptEnabled(true);
	}
}
