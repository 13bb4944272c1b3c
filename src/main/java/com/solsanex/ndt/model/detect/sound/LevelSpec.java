/*
 * Spec whose answer depends on both the level letter and the thickness of a LevelComponent.
 * Subclasses register conditions per level through conditionA, conditionB and conditionC. getValue
 * first checks the thickness range, then returns the values of the first condition, in
 * registration order, whose level matches and whose interval holds the thickness. If no condition
 * matches, it falls back to placeholders.
 */
package com.solsanex.ndt.model.detect.sound;

import java.util.ArrayList;
import java.util.List;

/**
 * 分等级规格指标
 */

public class LevelSpec extends DetectItem {

    private final List<Condition> mConditions;
    private Component.LevelComponent mComponent;
    /**
     * -1 means not yet read. getValue reads the start lazily because getInputRange throws until a
     * level is chosen, and the value stays fixed after that first read.
     */
    private float rangeStart = -1;

    public LevelSpec(String name, Component.LevelComponent component) {
        super(name);
        this.mComponent = component;
        mConditions = new ArrayList<>();
    }

    protected void conditionA(float from, float to, String... result) {
        mConditions.add(new Condition("A", from, to, result));
    }

    protected void conditionB(float from, float to, String... result) {
        mConditions.add(new Condition("B", from, to, result));
    }

    protected void conditionC(float from, float to, String... result) {
        mConditions.add(new Condition("C", from, to, result));
    }

    /**
     * Float.MIN_VALUE is the smallest positive float, so together with the exclusive lower end
     * used below, this condition covers every in-range thickness whenever the level agrees.
     */
    protected void conditionA(String... result) {
        mConditions.add(new Condition("A", Float.MIN_VALUE, Float.MAX_VALUE, result));
    }

    protected void conditionB(String... result) {
        mConditions.add(new Condition("B", Float.MIN_VALUE, Float.MAX_VALUE, result));
    }

    protected void conditionC(String... result) {
        mConditions.add(new Condition("C", Float.MIN_VALUE, Float.MAX_VALUE, result));
    }

    protected boolean isLevelC() {
        return "C".equals(mComponent.getLevel());
    }

    protected boolean isLevelB() {
        return "B".equals(mComponent.getLevel());
    }

    protected boolean isLevelA() {
        return "A".equals(mComponent.getLevel());
    }

    @Override
    public final String[] getValue() {
        if (rangeStart == -1) {
            rangeStart = mComponent.getInputRange()[0];
        }
        if (!mComponent.isInRange()) {
            return result("无效");
        }
        for (Condition condition : mConditions) {
            if (condition.match(mComponent.getLevel(), mComponent.getThickness())) {
                return condition.values;
            }
        }
        return super.getValue();
    }

    private class Condition {
        private String level;
        private float from;
        private float to;
        private String[] values;

        public Condition(String level, float from, float to, String[] values) {
            this.level = level;
            this.from = from;
            this.to = to;
            this.values = values;
        }

        boolean match(String level, float thickness) {
            // Only a condition that starts at the range start includes its lower bound, so
            // adjacent intervals never both claim a boundary. With start 6, a thickness of 6
            // matches the interval 6–40, and a thickness of 40 also matches 6–40 rather than the
            // interval starting at 40.
            if (this.from == rangeStart) {
                return this.level.equals(level) && thickness <= to && thickness >= from;
            } else {
                return this.level.equals(level) && thickness <= to && thickness > from;
            }
        }
    }
}
