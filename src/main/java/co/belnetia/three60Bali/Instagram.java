package co.belnetia.three60Bali;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the page whose address arrives as the launching Intent's data string, inside a WebView.
 */
public class Instagram extends Activity {

	String url;
	private ProgressDialog pDialog;

	WebView webPage;

	
	
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.instagram_web);
		// progress dialog
				pDialog = new ProgressDialog(Instagram.this);
				// Showing progress dialog before making http request
				pDialog.setMessage("Loading..");
				pDialog.setCancelable(false);
				pDialog.show();
		        
     

		
		webPage = (WebView) findViewById(R.id.instagram_webview);
		
		// The WebViewClient keeps links opened inside this WebView instead of handing them to
		// an external browser, and dismisses the progress dialog once the page has loaded.
		webPage.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (pDialog.isShowing())
					pDialog.dismiss();
			}
		});

		
		webPage.loadUrl(getIntent().getDataString());
		
		
		//set up a web settings
		WebSettings webSettings = webPage.getSettings();
		
		//enable javaScript
		webSettings.setJavaScriptEnabled(true);
		
		WebSettings settings = webPage.getSettings();
		settings.setJavaScriptEnabled(true);

	}
	
	
}
