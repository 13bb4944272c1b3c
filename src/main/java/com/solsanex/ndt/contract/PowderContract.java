/*
 * The presenter receives ten changed fields, each as a string, plus IShowable selections for
 * surface, coercitivity and geometry and an update with no arguments; the view shows IShowable
 * lists, updates a string table with a quality level int, and shows or hides an item by position.
 */
package com.solsanex.ndt.contract;

import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

import java.util.List;

public interface PowderContract {

    interface Presenter extends NdtPresenter {

        void lengthChanged(String length);

        void hollowChanged(String hollow);

        void diameterChanged(String diameter);

        void outDiameterChanged(String outDiameter);

        void innerDiameterChanged(String innerDiameter);

        void thicknessChanged(String thickness);

        void touchChanged(String touch);

        void crossChanged(String cross);

        void electricDiameterChanged(String electricDiameter);

        void electricCountChanged(String electricCount);

        void selectSurface(IShowable surface);

        void selectCoercitivity(IShowable coercitivity);

        void selectGeometry(IShowable geometry);

        void update();

    }

    interface View extends NdtView {

        void showStandard(List<IShowable> standards);

        void showSurface(List<IShowable> surfaces);

        void showCorecivity(List<IShowable> corecivities);

        void showGeometry(List<IShowable> geometries);

        /**
         * Quality level comes as an int here but as an IShowable list in showQualityLevel.
         */
        void updateTable(List<String> data, int qualityLevel);

        void show(int position);

        void hide(int position);

        void showQualityLevel(List<IShowable> levels);

    }

}
