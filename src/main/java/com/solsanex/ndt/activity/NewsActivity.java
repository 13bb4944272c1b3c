/*
 * Shows one news item in a WebView; once start runs, NewsPresenter supplies the title, the page
 * URL and the collection icon through the view callbacks. The item id comes from the newsId intent
 * extra. The toolbar's action button calls collect on the presenter, and its sub-action shares
 * through ShareActivity.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.NewsContract;
import com.solsanex.ndt.presenter.NewsPresenter;
import com.solsanex.ndt.util.ProgressChromeClient;
import com.solsanex.ndt.widget.NToolbar;

public class NewsActivity extends ShareActivity<NewsContract.Presenter> implements NewsContract.View {

    @BindView(R.id.toolbar)
    NToolbar mToolbar;

    @BindView(R.id.web)
    WebView mWeb;

    @BindView(R.id.progress)
    ProgressBar mProgress;

    @Override
    protected NewsContract.Presenter createPresenter() {
        return new NewsPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);

        mToolbar.setActionClickListener(view -> getPresenter().collect());
        mToolbar.setSubActionClickListener(view -> share());
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        mWeb.setWebViewClient(new WebViewClient());
        mWeb.setWebChromeClient(new ProgressChromeClient(mProgress));
        WebSettings settings = mWeb.getSettings();
        // Pinch zoom works while the on-screen zoom buttons stay hidden, and the wide viewport
        // with overview mode fits the page to the screen width.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        // Started only after the WebView is configured, because showNews loads into it.
        getPresenter().start();
    }

    @Override
    public String getNewsId() {
        // Null when the launching intent omitted the extra.
        return getIntent().getStringExtra("newsId");
    }

    @Override
    public void showNewsTitle(String title) {
        mToolbar.setTitle(title);
    }

    @Override
    public void showNews(String url) {
        mWeb.loadUrl(url);
    }

    @Override
    public void updateCollectionIcon(int res) {
        mToolbar.setActionIcon(res);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super so it releases its resources while the activity
        // still exists.
        mWeb.destroy();
        super.onDestroy();
    }
}
