/*
 * Declares the view and presenter pair for the SuperSound detection screen. The View shows
 * standards, components, levels and quality levels as List<IShowable>, a table of DetectItem rows,
 * and an image by resource id. It can also show or hide the diameter field and hide levels. The
 * Presenter takes selections as IShowable and typed diameter and component values as raw Strings.
 * It also takes requests to view the image or the quality level.
 */
package com.solsanex.ndt.contract;

import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.model.detect.sound.DetectItem;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

import java.util.List;

public interface SuperSoundContract {

    interface View extends NdtView, ITransactionView {

        void showStandards(List<IShowable> list);

        void showComponents(List<IShowable> list);

        void showLevels(List<IShowable> list);

        void showDiameter();

        /**
         * Takes an int resource id, so the caller picks the image and the view only displays it.
         */
        void showImage(int resId);

        void hideDiameter();

        /**
         * The rows here are DetectItem objects, unlike the IShowable lists used elsewhere in this
         * View.
         */
        void showTable(List<DetectItem> list);

        void showQualityLevel(List<IShowable> list);

        void hideLevels();
    }

    interface Presenter extends NdtPresenter {

        void selectStandard(IShowable item);

        void selectComponent(IShowable item);

        void selectLevel(IShowable def);

        void viewImage();

        /**
         * Receives unparsed text, so empty or non-numeric input reaches the implementation as it
         * is.
         */
        void diameterChanged(String value);

        void componentChanged(String value);

        void selectQualityLevel(IShowable item);

        void viewQualityLevel();
    }

}
