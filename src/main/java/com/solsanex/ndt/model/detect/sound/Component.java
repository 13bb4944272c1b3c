/*
 * Abstract base for an inspected part that stores a thickness and its child detect items, and
 * checks that thickness against a part-specific allowed range. Subclasses supply an image resource
 * and the range, while LevelComponent derives the range from a chosen level letter.
 */
package com.solsanex.ndt.model.detect.sound;

/**
 * 部件
 */

public abstract class Component extends ContainerDetectItem {
    private float thickness;

    public Component(String name) {
        super(name);
    }

    public void setThickness(float thickness) {
        this.thickness = thickness;
    }

    public float getThickness() {
        return thickness;
    }

    /**
     * Both bounds are inclusive: with range {6, 40}, a thickness of 40 passes and 40.5 fails. A
     * thickness never set stays 0.
     */
    public boolean isInRange() {
        float[] range = getInputRange();
        return thickness >= range[0] && thickness <= range[1];
    }

    public abstract int getImage();

    public abstract float[] getInputRange();

    public static abstract class LevelComponent extends Component {
        private String level;

        public LevelComponent(String name) {
            super(name);
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        @Override
        public float[] getInputRange() {
            if (level != null) {
                switch (level) {
                    case "A": return new float[]{6, 40};
                    case "B": return new float[]{6, 200};
                    case "C": return new float[]{6, 500};
                    default:
                        break;
                }
            } else throw new IllegalArgumentException("请选择等级");
            return null;
        }
    }
}
