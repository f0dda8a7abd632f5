/*
 * Shows the privacy policy in a WebView with JavaScript enabled. When NetworkUtils reports the
 * device online it loads the hosted page; otherwise it loads a bundled HTML asset and shows a
 * toast asking the user to connect. A non-cancelable progress dialog is shown before either load
 * and cancelled in onPageFinished, which is why the WebViewClient is installed before loadUrl. The
 * back image just finishes the activity.
 */
package mikey.image.faceshatteringeffect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

public class PrivacyPolicyActivity extends Activity {

	ImageView backButton;
	WebView webView;
	ProgressDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_privacy_policy);

		progressDialog=new ProgressDialog(this,ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);

		backButton=(ImageView)findViewById(R.id.fback);
		webView=(WebView)findViewById(R.id.webView1);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				progressDialog.cancel();
				super.onPageFinished(view, url);
			}
		});

		if(NetworkUtils.getInstance(getApplicationContext()).isOnline(getApplicationContext()))
		{
			progressDialog.show();
			webView.loadUrl("http://policy.example/pages/Privacy_Policy.html");
		}
		else {

			progressDialog.show();
			webView.loadUrl("file:///android_asset/Privacypolicy.html");
			Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
		}
	
	}

	
}
