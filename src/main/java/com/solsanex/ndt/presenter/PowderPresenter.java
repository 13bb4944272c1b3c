/*
 * Picks a recommended method, carrier and technique from a fixed lookup keyed by the selected
 * geometry, surface and coercivity, then computes current ranges from the entered dimensions and
 * pushes them to the view as up to four tables. Picker selections store the chosen name in mDetect
 * and call update, while the text setters only store parsed numbers there. update finds the single
 * matching Condition, fills table 1, toggles the coil inputs, and hands the row to checkTable,
 * which fills tables 2 to 4 according to the method names the row contains. The table lists come
 * from mConstants and are edited in place by cell index before each is sent to the view.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.lib.util.NumberUtil;
import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.PowderContract;
import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.model.detect.PowderConstants;
import com.solsanex.ndt.model.detect.PowderDetect;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sits between PowderContract.View and the PowderDetect model; every recalculation goes through
 * update, so a new row or table has to be reached from there.
 */
public class PowderPresenter extends NdtBasePresenter<PowderContract.View> implements PowderContract.Presenter {

    /**
     * Holds the current selections and parsed numeric inputs; Condition.match and all current
     * formulas read it directly at call time.
     */
    private PowderDetect mDetect;
    /**
     * Supplies the picker options and the row lists for tables 1 to 4, which this class overwrites
     * cell by cell before handing them to the view.
     */
    private PowderConstants mConstants;

    /**
     * The seven dimension fields that showViews toggles; an id left out of this array is never
     * shown or hidden by a geometry selection.
     */
    private final int[] inputs = new int[]{
            R.id.crossSectionalArea,
            R.id.hollowCrossSectionalArea,
            R.id.length,
            R.id.diameter,
            R.id.outDiameter,
            R.id.innerDiameter,
            R.id.thickness
    };

    /**
     * Sixteen rows, one for each combination of four geometries, two surfaces and two coercivity
     * classes, so at most one row can match any selection.
     */
    private final List<Condition> mConditions = new ArrayList<>();

    public PowderPresenter(PowderContract.View view) {
        super(view);

        mDetect = new PowderDetect();
        mConstants = new PowderConstants();

        //板材高矫顽力
        mConditions.add(new Condition("板材", "光洁", "高矫顽力", "磁轭法/交叉磁轭法", "湿法", "连续法"));
        //板材低矫顽力
        mConditions.add(new Condition("板材", "光洁", "低矫顽力", "触头法/磁轭法/交叉磁轭法", "干法/湿法", "连续法"));
        //板材高矫顽力
        mConditions.add(new Condition("板材", "粗糙", "高矫顽力", "磁轭法/交叉磁轭法", "湿法", "连续法"));
        //板材低矫顽力
        mConditions.add(new Condition("板材", "粗糙", "低矫顽力", "触头法/磁轭法/交叉磁轭法", "干法/湿法", "连续法"));

        //管材高矫顽力
        mConditions.add(new Condition("管材", "光洁", "高矫顽力", "中心导体法/线圈法", "湿法", "连续法/剩磁法"));
        //管材低矫顽力
        mConditions.add(new Condition("管材", "光洁", "低矫顽力", "中心导体法/线圈法", "干法", "连续法"));
        //管材高矫顽力
        mConditions.add(new Condition("管材", "粗糙", "高矫顽力", "中心导体法/线圈法", "湿法", "连续法/剩磁法"));
        //管材低矫顽力
        mConditions.add(new Condition("管材", "粗糙", "低矫顽力", "中心导体法/线圈法", "干法/湿法", "连续法"));

        //非圆筒形高矫顽力
        mConditions.add(new Condition("非圆筒形", "光洁", "高矫顽力", "中心导体法/线圈法", "湿法", "连续法/剩磁法"));
        //非圆筒形低矫顽力
        mConditions.add(new Condition("非圆筒形", "光洁", "低矫顽力", "中心导体法/线圈法", "干法", "连续法"));
        //非圆筒形高矫顽力
        mConditions.add(new Condition("非圆筒形", "粗糙", "高矫顽力", "中心导体法/线圈法", "湿法", "连续法/剩磁法"));
        //非圆筒形低矫顽力
        mConditions.add(new Condition("非圆筒形", "粗糙", "低矫顽力", "中心导体法/线圈法", "干法/湿法", "连续法"));

        //圆柱形高矫顽力
        mConditions.add(new Condition("圆柱", "光洁", "高矫顽力", "轴向通电法/中心导体法/线圈法", "湿法", "连续法/剩磁法"));
        //圆柱形低矫顽力
        mConditions.add(new Condition("圆柱", "光洁", "低矫顽力", "轴向通电法/中心导体法/线圈法", "干法", "连续法"));
        //圆柱形高矫顽力
        mConditions.add(new Condition("圆柱", "粗糙", "高矫顽力", "轴向通电法/中心导体法/线圈法", "湿法", "连续法/剩磁法"));
        //圆柱形低矫顽力
        mConditions.add(new Condition("圆柱", "粗糙", "低矫顽力", "轴向通电法/中心导体法/线圈法", "干法/湿法", "连续法"));
    }

    @Override
    public void start() {
        // Fills the pickers only; no table is computed until a selection triggers update.
        getView().showStandard(mConstants.getStandards());
        getView().showGeometry(mConstants.getGeometry());
        getView().showSurface(mConstants.getSurface());
        getView().showCorecivity(mConstants.getCoercivity());
        getView().showQualityLevel(mConstants.getQualityLevels());
    }

    @Override
    public void selectGeometry(IShowable showable) {
        mDetect.geometry = showable.getName();
        // Only the fields that shape needs stay visible, for 管材 the outer and inner diameter and
        // the length. An unlisted name changes no visibility, but update still runs.
        switch (mDetect.geometry) {
            case "板材":
                showViews(R.id.thickness);
                break;
            case "管材":
                showViews(R.id.outDiameter, R.id.innerDiameter, R.id.length);
                break;
            case "非圆筒形":
                showViews(R.id.crossSectionalArea, R.id.hollowCrossSectionalArea, R.id.length);
                break;
            case "圆柱":
                showViews(R.id.diameter, R.id.length);
                break;
        }
        update();
    }

    @Override
    public void selectSurface(IShowable showable) {
        // A new surface can change which row matches, so the tables are recomputed at once.
        mDetect.surface = showable.getName();
        update();
    }

    @Override
    public void selectCoercitivity(IShowable showable) {
        mDetect.coercivity = showable.getName();
        update();
    }

    @Override
    public void thicknessChanged(String s) {
        // An empty field, or a lone "-" or ".", is treated as 0. Any other non-numeric text throws
        // NumberFormatException.
        // These setters do not call update, so results refresh only on the next selection.
        mDetect.thickness = NumberUtil.parseFloat(s);
    }

    @Override
    public void outDiameterChanged(String s) {
        mDetect.outDiameter = NumberUtil.parseFloat(s);
    }

    @Override
    public void innerDiameterChanged(String s) {
        mDetect.innerDiameter = NumberUtil.parseFloat(s);
    }

    @Override
    public void crossChanged(String s) {
        mDetect.crossSectionalArea = NumberUtil.parseFloat(s);
    }

    @Override
    public void hollowChanged(String s) {
        mDetect.hollowCrossSectionalArea = NumberUtil.parseFloat(s);
    }

    @Override
    public void diameterChanged(String s) {
        mDetect.diameter = NumberUtil.parseFloat(s);
    }

    @Override
    public void lengthChanged(String s) {
        mDetect.length = NumberUtil.parseFloat(s);
    }

    @Override
    public void electricDiameterChanged(String s) {
        // electricDiameter and electricCount feed only table 4, and their fields are shown only
        // when the matched row lists 线圈法.
        mDetect.electricDiameter = NumberUtil.parseFloat(s);
    }

    @Override
    public void electricCountChanged(String s) {
        mDetect.electricCount = NumberUtil.parseFloat(s);
    }

    @Override
    public void touchChanged(String s) {
        // Contact spacing is read only by the 触头法 branch of checkTable.
        mDetect.contactSpacing = NumberUtil.parseFloat(s);
    }

    @Override
    public void update() {
        // The first match is used, and since each combination appears once it is the only one. If
        // no row matches, no view call is made and the earlier tables stay on screen.
        for (Condition condition : mConditions) {
            if (condition.match()) {
                if (condition.electric()) {
                    getView().show(R.id.electricDiameter);
                    getView().show(R.id.electricCount);
                } else {
                    getView().hide(R.id.electricDiameter);
                    getView().hide(R.id.electricCount);
                }
                // Cells 1, 3 and 5 receive the row's method, carrier and technique; the other
                // cells keep what mConstants provides.
                List<String> table1 = mConstants.getTable1();
                table1.set(1, condition.method);
                table1.set(3, condition.carrier);
                table1.set(5, condition.opp);
                getView().updateTable(table1, 1);
                // Runs after table 1 so that tables 2 to 4 are built from the same row.
                checkTable(condition);
                break;
            }
        }
    }

    private void showViews(int... targets) {
        // Each of the seven ids is shown if it is among the targets and hidden otherwise, so
        // fields left over from an earlier geometry are cleared.
        for (int i = 0; i < inputs.length; i++) {
            boolean show = false;
            for (int target : targets) {
                if (target == inputs[i]) {
                    show = true;
                    break;
                }
            }
            if (show) {
                getView().show(inputs[i]);
            } else {
                getView().hide(inputs[i]);
            }
        }
    }

    private void checkTable(Condition condition) {
        // These flags record which tables were filled in this pass, so that each unfilled one is
        // hidden at the end.
        boolean table2 = false;
        boolean table3 = false;
        boolean table4 = false;

        // Rows offering axial conduction together with the central conductor reach table 2 through
        // this branch and the next one, each time with the row's technique string.
        if (condition.method.contains("轴向通电法/中心导体法")) {
            table2 = true;
            updateTable2("轴向通电法/中心导体法", condition.opp);
        }

        if (condition.method.contains("中心导体法")) {
            table2 = true;
            updateTable2("中心导体法", condition.opp);
        }

        // Only the low-coercivity plate rows list 触头法, so the cm field and table 3 appear only for
        // them.
        if (condition.method.contains("触头法")) {
            table3 = true;
            getView().show(R.id.cm);
            // The plate thickness picks the current factor per contact spacing. For a spacing of
            // 100, T<19 gives I=350~450, and T≥19 gives I=400~500.
            if (mDetect.thickness < 19) {
                mConstants.getTable3().set(0, "T<19(mm)");
                mConstants.getTable3().set(1, String.format(Locale.getDefault(), "I=%s~%s",
                        NumberUtil.format2f(mDetect.contactSpacing * 3.5),
                        NumberUtil.format2f(mDetect.contactSpacing * 4.5)));
            } else {
                mConstants.getTable3().set(0, "T≥19(mm)");
                mConstants.getTable3().set(1, String.format(Locale.getDefault(), "I=%s~%s",
                        NumberUtil.format2f(mDetect.contactSpacing * 4.0f),
                        NumberUtil.format2f(mDetect.contactSpacing * 5.0f)));
            }
            getView().updateTable(mConstants.getTable3(), 3);
        } else {
            getView().hide(R.id.cm);
        }

        // Every pipe, non-cylindrical and cylindrical row lists 线圈法, and no plate row does.
        if (condition.method.contains("线圈法")) {
            table4 = true;
            float diameter = mDetect.getComponentDiameter();
            // A zero diameter, count or length would divide by zero in the formulas below, so all
            // three cells show 无效 instead.
            if (diameter == 0 || mDetect.electricCount == 0 || mDetect.length == 0) {
                mConstants.getTable4().set(1, "无效");
                mConstants.getTable4().set(3, "无效");
                mConstants.getTable4().set(5, "无效");
            } else {
                // The squared diameter ratio equals the coil-to-part cross-section area ratio,
                // since the π/4 factors cancel. For example, electricDiameter=60 and diameter=20
                // give v=9.
                float v = (mDetect.electricDiameter * mDetect.electricDiameter) / (diameter * diameter);
                // For example diameter=20, length=100 and electricCount=10 give 35000 / (10 × (5 +
                // 2)) = 500.
                if (v <= 2) {
                    mConstants.getTable4().set(1, "(S线圈横截面积/S工件横截面积)<=2");
                    mConstants.getTable4().set(3, String.format(Locale.getDefault(), "I=%s",
                            NumberUtil.format2f(35000 / (mDetect.electricCount * (mDetect.length / diameter + 2)))));
                    mConstants.getTable4().set(5, "");
                } else if (v < 10) {
                    mConstants.getTable4().set(1, "2<(S线圈横截面积/S工件横截面积)<10");
                    double current1 = 35000 / (mDetect.electricCount * (mDetect.length / diameter + 2));
                    double current2 = 1690 * (mDetect.electricDiameter / 2) / (mDetect.electricCount * 6 * (mDetect.length / diameter - 5));
                    // At length = 5 × diameter current2 divides by zero, so the current is invalid.
                    mConstants.getTable4().set(3, mDetect.length == 5 * diameter ? "无效" : String.format(Locale.getDefault(), "I=%s",
                            NumberUtil.format2f((current1 * (10 - v) + current2 * (v - 2)) / 8)));
                    mConstants.getTable4().set(5, "");
                } else {
                    if (mDetect.length == 5 * diameter) {
                        mConstants.getTable4().set(1, "无效");
                        mConstants.getTable4().set(3, "无效");
                        mConstants.getTable4().set(5, "无效");
                    } else {
                        // For example electricDiameter=200, diameter=20, length=200 and
                        // electricCount=10 give v=100, cell 3 = 1690 × 100 / (10 × 6 × 5) ≈
                        // 563.33, and cell 5 = 45000 × 20 / (10 × 200) = 450.
                        mConstants.getTable4().set(1, "(S线圈横截面积/S工件横截面积)>=10");
                        mConstants.getTable4().set(3, String.format(Locale.getDefault(), "I=%s",
                                NumberUtil.format2f(1690 * (mDetect.electricDiameter / 2) / (mDetect.electricCount * 6 * (mDetect.length / diameter - 5)))));
                        mConstants.getTable4().set(5, String.format(Locale.getDefault(), "I=%s",
                                NumberUtil.format2f(45000 * diameter / (mDetect.electricCount * mDetect.length))));

                    }
                }
            }

            getView().updateTable(mConstants.getTable4(), 4);
        }

        if (!table2) getView().hide(R.id.recycler2);
        if (!table3) getView().hide(R.id.recycler3);
        if (!table4) getView().hide(R.id.recycler4);
    }

    private void updateTable2(String replace, String opp) {
        // Cell 0 names the method this table applies to.
        mConstants.getTable2().set(0, replace);

        float diameter = mDetect.getComponentDiameter();

        // Cells 4 and 5 scale linearly with the part diameter; for example a diameter of 20 gives
        // the ranges 160 to 300 and 240 to 640.
        if (opp.contains("连续法")) {
            mConstants.getTable2().set(4, String.format(Locale.getDefault(), "I=%s~%s",
                    NumberUtil.format2f(8 * diameter), NumberUtil.format2f(15 * diameter)));
            mConstants.getTable2().set(5, String.format(Locale.getDefault(), "I=%s~%s",
                    NumberUtil.format2f(12 * diameter), NumberUtil.format2f(32 * diameter)));
        } else {
            mConstants.getTable2().set(4, "-");
            mConstants.getTable2().set(5, "-");
        }

        // A technique of 连续法/剩磁法 contains both names, so both groups are filled; cells 7 and 8 get
        // the same range, for example 500 to 900 for a diameter of 20.
        if (opp.contains("剩磁法")) {
            double low = 25 * diameter;
            double high = 45 * diameter;
            mConstants.getTable2().set(7, String.format(Locale.getDefault(), "I=%s~%s",
                    NumberUtil.format2f(low), NumberUtil.format2f(high)));
            mConstants.getTable2().set(8, String.format(Locale.getDefault(), "I=%s~%s",
                    NumberUtil.format2f(low), NumberUtil.format2f(high)));
        } else {
            mConstants.getTable2().set(7, "-");
            mConstants.getTable2().set(8, "-");
        }

        getView().updateTable(mConstants.getTable2(), 2);
    }

    /**
     * One lookup row, kept as an inner class so that match can read the enclosing mDetect.
     */
    private class Condition {
        private String geo;
        private String sur;
        private String coe;
        private String method;
        private String carrier;
        private String opp;

        public Condition(String geo, String sur, String coe, String method, String carrier, String opp) {
            this.geo = geo;
            this.sur = sur;
            this.coe = coe;
            this.method = method;
            this.carrier = carrier;
            this.opp = opp;
        }

        /**
         * The row's constant strings are the receivers, so a selection that is still null yields
         * false rather than throwing.
         */
        boolean match() {
            return geo.equals(mDetect.geometry)
                    && sur.equals(mDetect.surface)
                    && coe.equals(mDetect.coercivity);
        }

        /**
         * Decides whether update shows or hides the electricDiameter and electricCount fields.
         */
        boolean electric() {
            return method.contains("线圈法");
        }
    }
}
