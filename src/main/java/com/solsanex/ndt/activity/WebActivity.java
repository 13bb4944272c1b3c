/*
 * Opens one page in a WebView with JavaScript on and the page fitted to the screen width. The
 * ProgressChromeClient subclass drives the progress bar. It also fills the toolbar title from the
 * page when no "title" extra was given. The WebView is destroyed with the activity.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanex.lib.ui.BaseActivity;
import com.solsanex.ndt.Constants;
import com.solsanex.ndt.R;
import com.solsanex.ndt.util.ProgressChromeClient;
import com.solsanex.ndt.widget.NToolbar;

/**
 * Shows a web page: the extra "url" is loaded, or "data" is shown as raw HTML. The toolbar shows
 * the extra "title", or the page's own title when none is given.
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    NToolbar mToolbar;

    @BindView(R.id.web)
    WebView mWeb;

    @BindView(R.id.progress)
    ProgressBar mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        // Final so the anonymous chrome client can read it to decide whether the page title may
        // replace it.
        final String title = getIntent().getStringExtra("title");
        mToolbar.setTitle(title);
        // Setting a WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        mWeb.setWebViewClient(new WebViewClient());
        mWeb.setWebChromeClient(new ProgressChromeClient(mProgress) {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (title == null) {
                    mToolbar.setTitle(pageTitle);
                }
            }
        });
        WebSettings settings = mWeb.getSettings();
        settings.setJavaScriptEnabled(true);
        // Together with the wide viewport below, this zooms the page out to fit the screen width.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        String data = getIntent().getStringExtra("data");
        // When both extras are given, "data" wins and "url" is ignored.
        if (data != null) {
            // The domain as base URL lets relative links and resources in the HTML resolve against
            // it.
            mWeb.loadDataWithBaseURL(Constants.getDomain(), data, "text/html", "UTF-8", null);
        } else {
            mWeb.loadUrl(getIntent().getStringExtra("url"));
        }
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super so the WebView's resources go while the activity still exists.
        mWeb.destroy();
        super.onDestroy();
    }
}
