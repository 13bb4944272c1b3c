/*
 * Declares the view and presenter pair for the TOFD screen. The View shows standards and levels as
 * List<IShowable> and numbers such as weld width, max scan and max step as float. It updates its
 * Cell data for all cells, for one position, or for a given list of cells. The Presenter takes the
 * standard and level picks as IShowable and every typed value as a raw String. Its valueChanged
 * pairs the edited Cell with its text.
 */
package com.solsanex.ndt.contract;

import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.model.detect.tofd.Cell;
import com.solsanex.ndt.presenter.NdtPresenter;
import com.solsanex.ndt.view.NdtView;

import java.util.List;

public interface TOFDContract {

    interface View extends NdtView {

        void showSurface(String value);

        void showLevel(List<IShowable> list);

        void showWeldWidth(float weldWidth);

        void showStandards(List<IShowable> standardLabels);

        /**
         * Takes a single int length, while updateRange below takes a start and end pair.
         */
        void updateSector(int sectorSignalLength);

        void updateRange(int start, int end);

        /**
         * The no-argument form; update(int) and update(List<Cell>) below narrow the update to one
         * position or to the given cells.
         */
        void updateAll();

        void update(int position);

        void update(List<Cell> cells);

        void showMaxScan(float maxScan);

        void showMaxStep(float maxStep);
    }

    interface Presenter extends NdtPresenter {

        void selectStandard(IShowable item);

        void selectLevel(IShowable def);

        void frequencyChanged(String value);

        void signalChanged(String value);

        void waveCountChanged(String value);

        void componentChanged(String value);

        /**
         * Pairs the Cell being edited with its raw input String, so one handler serves every cell
         * rather than one method per field.
         */
        void valueChanged(Cell value, String input);

        void weldWidthChanged(String value);

        void wedgeSpeedChanged(String value);

        void componentSpeedChanged(String value);
    }

}
