/*
 * Works out which penetrant, remover and developer to use in a liquid penetrant test from three
 * choices: sensitivity, surface finish and part geometry. The constructor builds fixed option
 * lists, twelve Condition rows covering every combination of the three choices, and a six-slot
 * table. start() hands the option lists to the view. Each select method stores its choice and runs
 * update(), which fills the table from the first Condition matching all three choices and shows it
 * again.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.R;
import com.solsanex.ndt.contract.PenetrationContract;
import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.model.detect.RayString;
import com.solsanex.ndt.model.detect.ray.QualityLevel;

import java.util.ArrayList;
import java.util.List;

public class PenetrationPresenter extends NdtBasePresenter<PenetrationContract.View> implements PenetrationContract.Presenter {
    /**
     * Only this list is built at its declaration; the others are built in the constructor.
     */
    private final List<IShowable> mStandards = new ArrayList<>();
    private final List<IShowable> mSensitivity;
    private final List<IShowable> mSurface;
    private final List<IShowable> mGeometry;
    private final List<Condition> mConditions;
    private final List<IShowable> mQualityLevel;
    private final List<String> mTable;
    private RayString sensitivity, surface, geometry;

    public PenetrationPresenter(PenetrationContract.View view) {
        super(view);
        mStandards.add(new RayString("NB/T 47013.5-2015"));
        mSensitivity = new ArrayList<>();
        mSensitivity.add(new RayString("A"));
        mSensitivity.add(new RayString("B"));
        mSensitivity.add(new RayString("C"));
        mSurface = new ArrayList<>();
        mSurface.add(new RayString("光洁"));
        mSurface.add(new RayString("粗糙"));
        mGeometry = new ArrayList<>();
        mGeometry.add(new RayString("简单"));
        mGeometry.add(new RayString("复杂"));
        mConditions = new ArrayList<>();
        mConditions.add(new Condition("A", "光洁", "简单", "II", "A", "d、e"));
        mConditions.add(new Condition("A", "光洁", "复杂", "II", "A", "d、e"));
        mConditions.add(new Condition("A", "粗糙", "简单", "II", "A、C", "d、e"));
        mConditions.add(new Condition("A", "粗糙", "复杂", "II", "A、C", "d、e"));
        mConditions.add(new Condition("B", "光洁", "简单", "I/II", "A、C", "a、c、d"));
        mConditions.add(new Condition("B", "光洁", "复杂", "I/II", "A、C", "a、b、d"));
        mConditions.add(new Condition("B", "粗糙", "简单", "I/II", "B、C、D", "a、d"));
        mConditions.add(new Condition("B", "粗糙", "复杂", "I/II", "B、C、D", "a、d"));
        mConditions.add(new Condition("C", "光洁", "简单", "I/III", "C", "a、c、d"));
        mConditions.add(new Condition("C", "光洁", "复杂", "I/III", "C", "a、b、d"));
        mConditions.add(new Condition("C", "粗糙", "复杂", "I/III", "B、C、D", "a、d"));
        mConditions.add(new Condition("C", "粗糙", "简单", "I/III", "B、C、D", "a、d"));
        mQualityLevel = new ArrayList<>();
        mQualityLevel.add(new QualityLevel("渗透质量分级", R.drawable.img_penetration));
        // Even slots hold the three step headings and odd slots 1, 3 and 5 hold the matching
        // agents, filled in by Condition.update(); they start empty.
        mTable = new ArrayList<>();
        mTable.add("渗透");
        mTable.add("");
        mTable.add("去除");
        mTable.add("");
        mTable.add("显像");
        mTable.add("");
    }

    @Override
    public void start() {
        getView().showStandard(mStandards);
        getView().showSurface(mSurface);
        getView().showSensitivity(mSensitivity);
        getView().showGeometry(mGeometry);
        getView().showQualityLevel(mQualityLevel);
    }

    @Override
    public void selectSensitivity(IShowable sensitivity) {
        // The cast assumes every option given to the view is a RayString, as all the option lists
        // built here are.
        this.sensitivity = (RayString) sensitivity;
        update();
    }

    @Override
    public void selectSurface(IShowable surface) {
        this.surface = (RayString) surface;
        update();
    }

    @Override
    public void selectGeometry(IShowable geometry) {
        this.geometry = (RayString) geometry;
        update();
    }

    /**
     * Until all three choices are made, no row matches and the table is shown unchanged, so it
     * keeps empty slots or the previous result.
     */
    private void update() {
        for (Condition condition : mConditions) {
            if (condition.match()) {
                condition.update();
                break;
            }
        }
        getView().showTable(mTable);
    }

    private class Condition {
        private String sensitivityName;
        private String surfaceName;
        private String geometryName;
        private String penetrantTypes;
        private String removerTypes;
        private String developerTypes;

        private Condition(String sensitivityName, String surfaceName, String geometryName, String penetrantTypes, String removerTypes, String developerTypes) {
            this.sensitivityName = sensitivityName;
            this.surfaceName = surfaceName;
            this.geometryName = geometryName;
            this.penetrantTypes = penetrantTypes;
            this.removerTypes = removerTypes;
            this.developerTypes = developerTypes;
        }

        /**
         * A row matches only when all three choices are set and each name equals the row's text
         * exactly.
         */
        boolean match() {
            return sensitivity != null
                    && sensitivity.getName().equals(sensitivityName)
                    && surface != null
                    && surface.getName().equals(surfaceName)
                    && geometry != null
                    && geometry.getName().equals(geometryName);
        }

        void update() {
            // The order of replacements matters because "III" contains "II" and "I": "I/III"
            // becomes "I/荧光着色", the "II" step finds nothing, and then the last "I" is expanded,
            // giving "荧光（配合a使用）/荧光着色".
            mTable.set(1, penetrantTypes.replace("III", "荧光着色").replace("II", "着色").replace("I", "荧光（配合a使用）"));
            // Each letter is swapped for its full name. The added text uses only lowercase Latin
            // letters, so a later uppercase replacement never hits text that an earlier one
            // inserted.
            mTable.set(3, removerTypes.replace("A", "水洗型（不能与b、c同时使用）").replace("B", "亲油型后乳化").replace("C", "溶剂去除型").replace("D", "亲水型后乳化"));
            // The replacement text has no Latin letters, so each of the five codes is expanded
            // once, whatever order the codes appear in.
            mTable.set(5, developerTypes.replace("a", "干粉显像").replace("b", "水溶解").replace("c", "水悬浮（不可用于铝镁材质）").replace("d", "溶剂悬浮").replace("e", "自显像"));
        }
    }
}
