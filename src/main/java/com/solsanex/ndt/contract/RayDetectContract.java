/*
 * Declares the view and presenter interfaces for the ray detection screen as two nested types. The
 * View receives option lists as List<IShowable> and single readings as String or float. It also
 * has paired show and hide calls for penetrate times, penetrate length, PXJ, spec2, voltage, weld
 * width and CI. The Presenter takes each picked item as an IShowable and each typed field as an
 * unparsed String, so parsing and range checks fall to whichever class implements it. Neither
 * interface fixes an order of calls.
 */
package com.solsanex.ndt.contract;

import android.content.DialogInterface;
import android.os.Bundle;

import com.solsanex.lib.view.ITransactionView;
import com.solsanex.ndt.fragment.RayCiDialog;
import com.solsanex.ndt.model.Pair;
import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

import java.util.List;

public interface RayDetectContract {

    /**
     * Extends both NdtView and ITransactionView, so an implementing class must also supply every
     * member of those two types.
     */
    interface View extends NdtView, ITransactionView {

        void showLevel(List<IShowable> list);

        void showQualityLevels(List<IShowable> list);

        /**
         * Unlike the other list setters, this one also takes an int named last alongside the list,
         * and the signature leaves its meaning to the implementer.
         */
        void showPenetrateMethod(List<IShowable> list, int last);

        void showMaxVoltage(String max);

        /**
         * Takes a Bundle rather than a typed value, so the keys it carries are agreed between
         * caller and implementer, not fixed by this signature.
         */
        void showSafeDistance(Bundle value);

        void showRayTypes(List<IShowable> list);

        /**
         * Takes two floats in one call, while updateMinimalFocus further down takes only one.
         */
        void updateFocus(float value, float minimalFocusDistances);

        void showBlackness(List<IShowable> list);

        void showPenetrateTimes(String value);

        void showPenetrateLength(String value);

        void hidePenetrateTimes();

        void hidePenetrateLength();

        void showProtectiveMaterial(List<IShowable> list);

        void showFilm(List<IShowable> showables);

        void showPXJ(String value);

        void hidePXJ();

        void updateTypeLabel(String value);

        void updateMinimalFocus(float value);

        void updatePenetrateThickness(String value);

        void showWeldWidth(float start, float end);

        void showSpec2(List<IShowable> showables);

        void hideSpec2();

        void showVoltage();

        void hideVoltage();

        void showLineBlock(List<Pair> list);

        void showHoleBlock(List<Pair> list);

        void updatePaneRange(int from, int to);

        void showComponent(List<IShowable> list);

        void showRays(List<IShowable> list);

        void showStandards(List<IShowable> showables);

        void showCi(String ci);

        /**
         * Only one listener is passed, for the positive button; the signature gives no hook for
         * any other button.
         */
        void showDialog(String title, String message,
                        DialogInterface.OnClickListener positiveClick);

        void hideWeldWidth();

        void hideCi();
    }

    /**
     * Because it extends RayCiDialog.CI, any Presenter object can be passed wherever a
     * RayCiDialog.CI is expected, and it must implement that type's members too.
     */
    interface Presenter extends NdtPresenter, RayCiDialog.CI {

        void selectComponent(IShowable item);

        void selectRay(IShowable item);

        void selectStandard(IShowable item);

        void viewQualityLevel();

        void selectLevel(IShowable item);

        void calculateExposeTime();

        void selectSpec(IShowable item);

        void selectQualityLevel(IShowable item);

        void selectPenetrateMethod(IShowable item);

        void calculateSafeDistance();

        void selectType(IShowable item);

        /**
         * realFocusChanged and focusChanged are separate handlers that each get raw text, so an
         * empty or non-numeric String reaches the implementation unchanged.
         */
        void realFocusChanged(String value);

        void focusChanged(String value);

        void voltageChanged(String value);

        /**
         * selectBlackness takes an IShowable while blacknessChanged further down takes a String,
         * so a blackness value can arrive either by selection or as typed text.
         */
        void selectBlackness(IShowable def);

        void electricChanged(String value);

        void penetrateThicknessChanged(String value);

        void selectMaterial(IShowable def);

        void selectFilm(IShowable def);

        void materialThicknessChanged(String value);

        void weldWidthChanged(String value);

        void pipeTChanged(String value);

        void pipeD0Changed(String value);

        void ciChanged(String s);

        void blacknessChanged(String value);

        void viewImageQuality();

        void spareHeight(String s);
    }

}
