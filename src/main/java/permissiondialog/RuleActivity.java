package permissiondialog;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page of the intent extra "url"; the extra "privateRule" picks the title: true for the
 * privacy policy, false for the user agreement.
 */
public class RuleActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getBooleanExtra("privateRule", false) ? "隐私政策" : "用户协议");
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
