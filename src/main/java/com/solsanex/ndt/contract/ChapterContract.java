/*
 * The view supplies a chapter id and takes back a list of Chapter items to show; the presenter
 * adds nothing to NdtPresenter.
 */
package com.solsanex.ndt.contract;

import com.solsanex.ndt.model.Chapter;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

import java.util.List;

public interface ChapterContract {

    interface Presenter extends NdtPresenter {

    }

    interface View extends NdtView {

        String getChapterId();

        void showChapter(List<Chapter> data);

    }

}
