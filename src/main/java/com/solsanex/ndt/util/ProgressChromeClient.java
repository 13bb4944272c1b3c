package com.solsanex.ndt.util;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * Shows a page's loading progress on a bar that is visible only while the page loads.
 */
public class ProgressChromeClient extends WebChromeClient {

    private final ProgressBar mProgress;

    public ProgressChromeClient(ProgressBar progress) {
        mProgress = progress;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // The bar shows only while loading. At 100 it is hidden and reset to 0, so the next page
        // starts from an empty bar.
        if (newProgress < 100) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.setProgress(newProgress);
        } else {
            mProgress.setVisibility(View.GONE);
            mProgress.setProgress(0);
        }
    }
}
