/*
 * Drives the TOFD calculation table. Text inputs update fields on one TOFDDetect model. The table
 * cells are then recalculated on Poster work tasks, and view updates are sent back through postUI.
 * The component thickness decides how many sectors are active and sets defaults for weld width,
 * maximum step and scan speed. updateCells finds each cell's Sector calculation method by name
 * through reflection and writes its result for every active sector.
 */
package com.solsanex.ndt.presenter;

import android.util.Log;

import com.solsanex.lib.util.NumberUtil;
import com.solsanex.ndt.contract.TOFDContract;
import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.model.detect.RayString;
import com.solsanex.ndt.model.detect.tofd.Cell;
import com.solsanex.ndt.model.detect.tofd.Sector;
import com.solsanex.ndt.model.detect.tofd.TOFDDetect;
import com.solsanex.ndt.util.Poster;
import com.solsanex.net.error.ErrorFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.Future;

public class TOFDPresenter extends NdtBasePresenter<TOFDContract.View> implements TOFDContract.Presenter {
    /**
     * Runs background work and posts UI updates. Every recalculation goes through it.
     */
    private Poster mPoster = new Poster();
    private TOFDDetect mDetect = new TOFDDetect();
    /**
     * Only the latest component recalculation, so a new thickness can cancel a pending one.
     */
    private Future<?> future;
    /**
     * Counts weld width changes caused by componentChanged itself, so weldWidthChanged can ignore
     * them.
     */
    private int counter;

    public TOFDPresenter(TOFDContract.View view) {
        super(view);
    }

    @Override
    public void start() {
        getView().showStandards(new ArrayList<>(mDetect.mConstants.getStandards()));
        getView().showLevel(new ArrayList<>(mDetect.mConstants.getLevels()));
        getView().update(mDetect.mConstants.getCells());
    }

    @Override
    public void selectStandard(IShowable showable) {
        mDetect.standard = (RayString) showable;
    }

    @Override
    public void componentChanged(String s) {
        try {
            // NumberFormatException is a subclass of IllegalArgumentException, so non-numeric text
            // and values rejected by setComponent both reach the catch below.
            mDetect.setComponent(NumberUtil.parseFloat(s));
            // The weld width defaults to the thickness, capped at 50. For example, 30 gives 30 and
            // 80 gives 50.
            mDetect.weldWidth = (mDetect.component > 50) ? 50 : mDetect.component;
            // Each increment is matched by one weldWidthChanged call that will be ignored.
            counter++;
            getView().showWeldWidth(mDetect.weldWidth);
            // A thickness above 150 allows a maximum step of 2; otherwise it is 1.
            getView().showMaxStep((mDetect.component > 150) ? 2 : 1);
            updateScanSpeed();

            if (future != null) {
                // cancel(true) may interrupt the running task, so a new thickness replaces a
                // recalculation still in progress.
                future.cancel(true);
            }
            future = mPoster.work(() -> {
                int sector = mDetect.getSector();
                for (Sector each : mDetect.mSectors) {
                    each.updateInput();
                    // Sectors whose index is above the active count for the new thickness are
                    // reset. Each active sector triggers a recalculation of all cells without UI
                    // posts.
                    if (each.getIndex() > sector) {
                        each.reset();
                    } else {
                        updateAllCells(false);
                    }
                }

                // The view is refreshed once, after all sectors are recalculated, rather than cell
                // by cell.
                mPoster.postUI(() -> {
                    getView().updateSector(sector);
                    getView().updateAll();
                });
            });
        } catch (IllegalArgumentException e) {
            getView().handleError(ErrorFactory.paramError(e.getMessage()));
        }
    }

    @Override
    public void weldWidthChanged(String s) {
        // The counter absorbs changes caused by componentChanged. For example, after one
        // componentChanged the counter is 1, and the next call drops it to 0 and is ignored. A
        // further call drops it to -1, resets it to 0 and applies the width.
        counter--;
        if (counter < 0) {
            Log.d("ndt", "test weld changed");
            counter = 0;
            mDetect.weldWidth = NumberUtil.parseFloat(s);
            // Only the cells whose values depend on weld width are recalculated.
            mPoster.work(() -> updateCells(new int[]{10, 16, 17, 18, 19}, true));
        }
    }

    @Override
    public void selectLevel(IShowable showable) {
        mDetect.level = (RayString) showable;
        // Level "C" is shown as a two-sided surface; every other level is shown as one-sided.
        if (mDetect.level.equals("C")) {
            getView().showSurface("双面");
        } else {
            getView().showSurface("单面");
        }
    }

    @Override
    public void frequencyChanged(String s) {
        // Empty text counts as 0. Other non-numeric text makes Integer.parseInt throw
        // NumberFormatException, which this method does not catch.
        mDetect.frequency = (s.length() == 0) ? 0 : Integer.parseInt(s);
        updateScanSpeed();
    }

    @Override
    public void signalChanged(String s) {
        mDetect.signal = (s.length() == 0) ? 0 : Integer.parseInt(s);
        updateScanSpeed();
    }

    @Override
    public void componentSpeedChanged(String s) {
        mDetect.componentSpeed = NumberUtil.parseFloat(s);
        // Both speeds feed every calculation, so every cell is recalculated and refreshed.
        mPoster.work(() -> updateAllCells(true));
    }

    @Override
    public void wedgeSpeedChanged(String s) {
        mDetect.wedgeSpeed = NumberUtil.parseFloat(s);
        mPoster.work(() -> updateAllCells(true));
    }

    @Override
    public void waveCountChanged(String s) {
        mDetect.waveCount = NumberUtil.parseFloat(s);
        // The wave count affects only cell 15.
        mPoster.work(() -> updateCells(new int[]{15}, true));
    }

    @Override
    public void valueChanged(Cell cell, String s) {
        mPoster.work(() -> {
            try {
                // A lone "-" is partial input for a negative number, so it is skipped until more
                // is typed.
                if (s.equals("-")) return;

                // Cell sectors are numbered from 1, while the list index starts at 0.
                Sector sector = mDetect.mSectors.get(cell.getSector() - 1);
                // The sector returns the ids of every cell changed by this edit, and each one is
                // refreshed separately on the UI.
                int[] ids = sector.valueChanged(s, cell.getRow());
                for (int id : ids) {
                    mPoster.postUI(() -> getView().update(id));
                }
            } catch (IllegalArgumentException e) {
                // Errors raised during work are sent to the view through postUI, like the cell
                // updates.
                mPoster.postUI(() -> getView().handleError(ErrorFactory.paramError(e.getMessage())));
            }
        });
    }

    private void updateScanSpeed() {
        // The maximum scan is the multiplier times frequency over signal. For example, a thickness
        // of 200, frequency 100 and signal 4 give 2*100/4 = 50. A signal of 0 shows -1 and avoids
        // dividing by zero.
        float w = (mDetect.component > 150) ? 2 : 1;
        if (mDetect.signal == 0) {
            getView().showMaxScan(-1);
        } else {
            getView().showMaxScan(w * (float) mDetect.frequency / (float) mDetect.signal);
        }
    }

    private void updateCells(int[] ids, boolean updateUI) {
        int sector = mDetect.getSector();
        // Each id is matched by exact name, so "calculate1" does not match "calculate10". The
        // first matching method is used and the search then stops.
        Method[] methods = Sector.class.getDeclaredMethods();
        for (int i = 0; i < ids.length; i++) {
            // each id maps to a Sector method named "calculate<id>", invoked reflectively
            String prefix = "calculate" + ids[i];
            for (Method m : methods) {
                if (!prefix.equals(m.getName())) continue;

                // Only sectors 1 to the active count are calculated. A failed invocation is
                // printed and that sector is skipped, and the others still update.
                for (int j = 1; j <= sector; j++) {
                    try {
                        Sector s = mDetect.mSectors.get(j - 1);
                        // The method must return float or Float; any other return type makes this
                        // cast throw ClassCastException.
                        float value = (Float) m.invoke(s);
                        s.updateValue(ids[i], value);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }

                if (updateUI) {
                    // This converts a calculation id to a table cell id. For example, id 10 gives
                    // (10+4)*6+1 = 85.
                    int id = (ids[i] + 4) * 6 + 1;
                    mPoster.postUI(() -> {
                        // With one active sector a single cell is refreshed. Otherwise the view
                        // refreshes the cells from that id across every active sector.
                        if (sector == 1) {
                            getView().update(id);
                        } else {
                            getView().updateRange(id, sector);
                        }
                    });
                }

                break;
            }
        }
    }

    private void updateAllCells(boolean updateUI) {
        int[] calculate_ids = new int[18];
        // This builds calculation ids 2 through 19.
        for(int i = 0; i < calculate_ids.length; i++) calculate_ids[i] = i + 2;

        int sector = mDetect.getSector();

        // Depth ranges are updated before any cell is calculated, because the calculations read
        // them.
        for (int i = 0; i < sector; i++) {
            mDetect.mSectors.get(i).updateDeepRange();
        }
        updateCells(calculate_ids, updateUI);
    }
}
