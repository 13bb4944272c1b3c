/*
 * Shows one piece of equipment as a web page inside a configured WebView. The presenter is built
 * from the "equId" intent extra. At the end of onCreate, start() is called, and from then on the
 * presenter drives the screen through showLabel, showPage and updateCollectIcon. The toolbar's
 * main action forwards to the presenter's collect, and its secondary action to share.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.EquipmentContract;
import com.solsanex.ndt.presenter.EquipmentPresenter;
import com.solsanex.ndt.util.ProgressChromeClient;
import com.solsanex.ndt.widget.NToolbar;

public class EquipmentActivity extends ShareActivity<EquipmentContract.Presenter> implements EquipmentContract.View {

    /**
     * These three views are assigned by EquipmentActivity_ViewBinding when ButterKnife.bind runs,
     * so they stay null until then.
     */
    NToolbar mToolbar;
    ProgressBar mProgress;
    WebView mWeb;

    @Override
    protected EquipmentContract.Presenter createPresenter() {
        return new EquipmentPresenter(this, getIntent().getStringExtra("equId"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment);
        ButterKnife.bind(this);
        // Listeners and WebView setup come after bind because they dereference the bound fields.
        mToolbar.setActionClickListener(view -> getPresenter().collect());
        mToolbar.setSubActionClickListener(view -> share());
        mWeb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The loaded page's own title overwrites any label set by showLabel, so the
                // toolbar shows whichever of the two ran last.
                mToolbar.setTitle(view.getTitle());
            }
        });
        // Page-load progress is reported to mProgress through ProgressChromeClient.
        mWeb.setWebChromeClient(new ProgressChromeClient(mProgress));
        WebSettings settings = mWeb.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        settings.setJavaScriptEnabled(true);
        // 当加载的网页需要重新定义宽高与屏幕宽高一致时设置为true
        settings.setLoadWithOverviewMode(true);
        // Makes the WebView honour the page's viewport meta tag instead of using the screen width
        // directly.
        settings.setUseWideViewPort(true);
        // Called last so that a page requested by the presenter loads with the settings above
        // already applied.
        getPresenter().start();
    }

    @Override
    public void showLabel(String label) {
        mToolbar.setTitle(label);
    }

    @Override
    public void showPage(String url) {
        mWeb.loadUrl(url);
    }

    @Override
    public void updateCollectIcon(int icon) {
        mToolbar.setActionIcon(icon);
    }
}
