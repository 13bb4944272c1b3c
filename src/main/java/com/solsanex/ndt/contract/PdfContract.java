/*
 * The presenter loads one page by position; the view shows a page count, a page's path, an error
 * view, an indicator and a title, and supplies the file URL, path, name and cache directory.
 */
package com.solsanex.ndt.contract;

import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

public interface PdfContract {

    interface Presenter extends NdtPresenter {

        void loadPage(int position);

    }

    interface View extends NdtView {

        void show(int count);

        void showPage(int position, String path);

        void showErrorView();

        void showIndicator(String indicator);

        void showTitle(String title);

        String getFileUrl();

        String getFilePath();

        String getFileName();

        String getCacheDirectory();

    }

}
