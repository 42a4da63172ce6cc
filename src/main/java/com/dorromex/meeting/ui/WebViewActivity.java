package com.dorromex.meeting.ui;

import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorromex.meeting.R;
import com.dorromex.meeting.base.BaseActivity;

/**
 * Shows the web page named by the "url2" extra, titled with the "title" extra (empty when none is
 * given). Links open inside the page; back goes back in the page history first.
 */
public class WebViewActivity extends BaseActivity {

    WebView webView;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.webView);
        String title = getIntent().getStringExtra("title");
        setTitleAndClick(title == null ? "" : title);
    }

    @Override
    protected void processLogic() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url2");
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
