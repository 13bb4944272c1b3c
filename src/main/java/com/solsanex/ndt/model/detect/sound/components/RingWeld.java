/*
 * Defines one weld component with a fixed tree of inspection items. The constructor builds four
 * container groups, and each group's specs receive this component so they can read its inputs.
 * Most specs are SimpleSpec entries keyed by three ranges (4-8, 8-15 and 15-50) or by a single
 * unranged value. The one computed item, Contrast, instead reads the diameter field through its
 * cast reference to the outer instance, so setDiameter has to run before its value is asked for.
 */
package com.solsanex.ndt.model.detect.sound.components;

import com.solsanex.ndt.R;
import com.solsanex.ndt.model.detect.sound.Component;
import com.solsanex.ndt.model.detect.sound.ContainerDetectItem;
import com.solsanex.ndt.model.detect.sound.DetectItem;
import com.solsanex.ndt.model.detect.sound.SimpleSpec;

public class RingWeld extends Component {
    /**
     * Private, but the nested Contrast class can read it directly, because nested classes share
     * access to the outer class's private members.
     */
    private float diameter;

    /**
     * Every group gets this instance. Block passes it on to Contrast, which casts it back to
     * RingWeld, so these groups only work when built with a RingWeld and not with some other
     * Component.
     */
    public RingWeld() {
        super("II型（环向）焊接接头");
        add(new Prob(this));
        add(new Selection(this));
        add(new Block(this));
        add(new Sensitivity(this));
    }

    /**
     * Only Contrast reads this value, so it must be set before getValue is called; until then it is
     * 0, which falls outside 32-159 and gives "无效".
     */
    public void setDiameter(float diameter) {
        this.diameter = diameter;
    }

    @Override
    public float[] getInputRange() {
        // The ranges used by the range-keyed specs below (4-8, 8-15 and 15-50) meet end to end and
        // span exactly these bounds.
        return new float[]{4, 50};
    }

    @Override
    public int getImage() {
        return R.drawable.ringweld;
    }

    /**
     * Both leaves register one condition with no range bounds, unlike the Selection and
     * Sensitivity specs, which split their text by input range.
     */
    private static class Prob extends ContainerDetectItem {

        public Prob(Component component) {
            super("探头数量与检测面宽度");
            add(new ProbCount(component));
            add(new Area(component));
        }

        private static class ProbCount extends SimpleSpec {

            public ProbCount(Component component) {
                super(component, "探头数量/检测面");
                condition("1个/单面双侧或2个/单面单侧");
            }
        }

        private static class Area extends SimpleSpec {

            public Area(Component component) {
                super(component, "探头移动区");
                condition("1.5P");
            }
        }
    }

    private static class Selection extends ContainerDetectItem {

        public Selection(Component component) {
            super("线聚焦/双晶斜探头选择");
            add(new Angle(component));
            add(new FrontLength(component));
            add(new Frequency(component));
        }

        /**
         * Higher input ranges map to lower angle bands: 4-8 gives 68-72 degrees and 15-50 gives
         * 56-63 degrees, with K values falling in step.
         */
        private static class Angle extends SimpleSpec {
            public Angle(Component component) {
                super(component, "探头角度或K值");
                condition(4, 8, "68-72度/2.5-3.0");
                condition(8, 15, "63-68度/2.0-2.5");
                condition(15, 50, "56-63度/1.5-2.0");
            }
        }


        private static class FrontLength extends SimpleSpec {
            public FrontLength(Component component) {
                super(component, "探头前沿");
                condition(4, 8, "≤6mm");
                condition(8, 15, "≤8mm");
                condition(15, 50, "≤12mm");
            }
        }

        /**
         * The 4-8 and 8-15 entries carry the same text, so only the 15-50 range differs.
         */
        private static class Frequency extends SimpleSpec {
            public Frequency(Component component) {
                super(component, "探头频率");
                condition(4, 8, "4-5Mhz");
                condition(8, 15, "4-5Mhz");
                condition(15, 50, "2-2.5Mhz");
            }
        }
    }

    private static class Block extends ContainerDetectItem {
        public Block(Component component) {
            super("DAC曲线制作-试块选择");
            add(new Standard(component));
            add(new Contrast(component));
        }

        private static class Standard extends SimpleSpec {

            public Standard(Component component) {
                super(component, "标准试块");
                condition("CSK-IA");
            }
        }

        /**
         * Extends DetectItem directly rather than SimpleSpec because its value is computed from
         * the diameter, not taken from a range table. The constructor's cast throws
         * ClassCastException for any component that is not a RingWeld.
         */
        private static class Contrast extends DetectItem {

            private RingWeld mRingWeld;

            public Contrast(Component component) {
                super("对比试块");
                mRingWeld = (RingWeld) component;
            }

            // The reference block is picked by the pipe diameter; outside 32-159 there is none.
            @Override
            public String[] getValue() {
                // Both ends of the valid range are kept, so 32 and 159 pass. For example, a
                // diameter of 60 passes this test, fails the <=40, <=48 and <=57 checks, then
                // matches <=72 and yields GS-2(R2). A diameter of exactly 40 stops at the first
                // band and gives GS-1(R1).
                if (mRingWeld.diameter < 32 | mRingWeld.diameter > 159) {
                    return result("无效");
                } else if (mRingWeld.diameter <= 40) {
                    return result("GS-1(R1)");
                } else if (mRingWeld.diameter <= 48) {
                    return result("GS-1(R2)");
                } else if (mRingWeld.diameter <= 57) {
                    return result("GS-2(R1)");
                } else if (mRingWeld.diameter <= 72) {
                    return result("GS-2(R2)");
                } else if (mRingWeld.diameter <= 90) {
                    return result("GS-3(R1)");
                } else if (mRingWeld.diameter <= 110) {
                    return result("GS-3(R2)");
                } else if (mRingWeld.diameter <= 132) {
                    return result("GS-4(R1)");
                } else {
                    // Reached only for diameters above 132 up to 159 inclusive, since larger
                    // values were already caught by the first test.
                    return result("GS-4(R2)");
                }
            }
        }
    }

    /**
     * Within each range the three lines sit 6 dB apart, with EL lowest and RL highest; for
     * example, 8-15 gives -20, -14 and -8 dB. Each step up to the next range adds 4 dB to all
     * three lines.
     */
    private static class Sensitivity extends ContainerDetectItem {

        public Sensitivity(Component component) {
            super("DAC曲线制作-曲线灵敏度");
            add(new EL(component));
            add(new SL(component));
            add(new RL(component));
        }

        private static class EL extends SimpleSpec {
            public EL(Component component) {
                super(component, "评定线EL");
                condition(4, 8, "Φ2×20-24dB");
                condition(8, 15, "Φ2×20-20dB");
                condition(15, 50, "Φ2×20-16dB");
            }
        }

        private static class SL extends SimpleSpec {
            public SL(Component component) {
                super(component, "定量线SL");
                condition(4, 8, "Φ2×20-18dB");
                condition(8, 15, "Φ2×20-14dB");
                condition(15, 50, "Φ2×20-10dB");
            }
        }

        private static class RL extends SimpleSpec {
            public RL(Component component) {
                super(component, "判废线RL");
                condition(4, 8, "Φ2×20-12dB");
                condition(8, 15, "Φ2×20-8dB");
                condition(15, 50, "Φ2×20-4dB");
            }
        }
    }
}
