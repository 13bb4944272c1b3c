/*
 * Works on IShowable lists: the presenter takes one selected surface, geometry or sensitivity, and
 * the view shows lists of standards, surfaces, geometries, sensitivities and quality levels, plus
 * a table of strings.
 */
package com.solsanex.ndt.contract;

import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

import java.util.List;

public interface PenetrationContract {

    interface Presenter extends NdtPresenter {

        void selectSurface(IShowable showable);

        void selectGeometry(IShowable showable);

        void selectSensitivity(IShowable showable);

    }

    interface View extends NdtView {

        void showStandard(List<IShowable> standards);

        void showSurface(List<IShowable> surfaces);

        void showGeometry(List<IShowable> geometries);

        void showSensitivity(List<IShowable> sensitivities);

        void showTable(List<String> data);

        void showQualityLevel(List<IShowable> levels);
    }

}
