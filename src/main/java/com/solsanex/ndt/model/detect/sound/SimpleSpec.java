/*
 * Spec for a part without levels. Each condition is a thickness interval with one answer, tried in
 * registration order, and the first match wins. An out-of-range thickness gives "无效", and no match
 * gives placeholders. The range start is read once in the constructor, so the component must
 * report its range then; a LevelComponent with no level set throws here.
 */
package com.solsanex.ndt.model.detect.sound;

import java.util.ArrayList;
import java.util.List;

/**
 * 不分等级的指标
 */

public class SimpleSpec extends DetectItem {
    /**
     * These flags choose which interval ends are inclusive: LEFT makes the lower end inclusive,
     * RIGHT the upper end, and BOTH (value 3) both ends.
     */
    public static final int LEFT = 1;
    public static final int RIGHT = 1 << 1;
    public static final int BOTH = LEFT | RIGHT;

    private Component mComponent;
    private final List<Condition> mConditions;
    private float rangeStart;

    public SimpleSpec(Component component, String name) {
        super(name);
        this.mComponent = component;
        mConditions = new ArrayList<>();
        this.rangeStart = component.getInputRange()[0];
    }

    @Override
    public final String[] getValue() {
        if (!mComponent.isInRange()) {
            return result("无效");
        }
        for (Condition condition : mConditions) {
            if (condition.match(mComponent.getThickness())) {
                return condition.values;
            }
        }
        return super.getValue();
    }

    /**
     * The default is RIGHT, giving (from, to]. Consecutive calls with (6, 20) and (20, 40)
     * therefore send a thickness of 20 to the first condition.
     */
    public void condition(float from, float to, String result) {
        condition(from, to, result, RIGHT);
    }

    public void condition(float from, float to, String result, int flag) {
        mConditions.add(new Condition(from, to, result, flag));
    }

    public void condition(String result) {
        mConditions.add(new Condition(Float.MIN_VALUE, Float.MAX_VALUE, result, LEFT | RIGHT));
    }

    private class Condition {
        private float from;
        private float to;
        private int edge;
        private String[] values;

        public Condition(float from, float to, String value, int edge) {
            this.from = from;
            this.to = to;
            this.edge = edge;
            this.values = result(value);
        }

        boolean match(float thickness) {
            // At the range start the lower end is always inclusive, so a thickness of 6 on a part
            // whose range starts at 6 still matches. Only the upper end still follows a LEFT flag
            // there.
            if (this.from == rangeStart) {
                if (edge == LEFT) {
                    return thickness >= this.from && thickness < to;
                }
                return thickness >= this.from && thickness <= to;
            } else {
                switch (edge) {
                    case LEFT: return thickness >= this.from && thickness < to;
                    case RIGHT: return thickness > this.from && thickness <= to;
                    case BOTH: return thickness >= this.from && thickness <= to;
                    default:
                        return thickness > this.from && thickness <= to;
                }
            }
        }
    }
}
