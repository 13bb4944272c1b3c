package com.solsanex.net.view;

/**
 * Shown while a request runs: showProgress on start, stopProgress on finish.
 */
public interface IProgress
{
    void showProgress();

    void stopProgress();
}
