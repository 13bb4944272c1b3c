/*
 * Computes the probe setup figures for one depth sector and writes them as text into the shared
 * cell grid held by mDetect.mConstants, with one grid column per sector. The nested subclasses One
 * to Five supply the sector's depth band for the current sector count, and the allowed frequency,
 * crystal diameter and beam angle ranges as "a～b" strings. valueChanged stores an entered input,
 * checks it against its range and rewrites the depth band cell. It then runs calculate2 to
 * calculate19 by reflection and passes each result to updateValue. The calculations also read
 * thickness, sound speeds, weld width and wave count from mDetect, and calculate9 reads the
 * previous sector.
 */
package com.solsanex.ndt.model.detect.tofd;

import com.solsanex.lib.util.NumberUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public abstract class Sector {

    /**
     * This is shared detection state: every calculation reads thickness, speeds and weld width
     * from it, and every cell write goes through its mConstants.
     */
    protected TOFDDetect mDetect;

    /**
     * Grid column of this sector, from 1 to 5. It also decides which sector is first (1) and which
     * is last (equal to mDetect.getSector()).
     */
    private int mIndex;
    private float angle; // 声束角度（弧度）

    private float crystalDiameter; // 晶片直径
    private float probFrequency; // 探头频率
    private float probDelay; // 探头延时

    private final int[] indexs; // 计算结果所在的cell位置
    private final int[] all; // 本分区的全部cell位置

    private Sector mLastSector;

    /**
     * lastSector may be null; calculate9 then returns −1 for every sector except the first.
     */
    public Sector(int index, TOFDDetect detect, Sector lastSector) {
        mIndex = index;
        mDetect = detect;
        mLastSector = lastSector;
        // These are the grid indexes of computed rows 1 to 19, the same cells that
        // getNormalCell(i, mIndex) returns; for sector 2 the first one is (1+4)*6+2 = 32.
        indexs = new int[19];
        for (int i = 1; i <= indexs.length; i++) {
            // 每行6列
            indexs[i - 1] = (i + 4) * 6 + mIndex;
        }
        // Every row from 1 to 23 in this column, input rows included; for sector 2 this gives 8,
        // 14, and so on up to 140.
        all = new int[23];
        for (int i = 1; i <= all.length; i++) {
            all[i - 1] = i * 6 + mIndex;
        }
    }

    public int getIndex() {
        return mIndex;
    }

    public boolean isFirst() {
        return mIndex == 1;
    }

    public boolean isLast() {
        // Last means this sector's number equals the sector count reported by mDetect, the same
        // count the subclasses switch on to pick depth bands.
        return mIndex == mDetect.getSector();
    }


    /**
     * Returns {top, bottom} in the units of mDetect.component, or null when the current sector
     * count has no such sector. Callers index the result directly, so this sector must exist for
     * that count.
     */
    public abstract float[] getDeepRange();

    /**
     * Allowed ranges are "a～b" strings whose ends may come in either order; valueChanged splits
     * them and takes the min and max.
     */
    public abstract String getCrystalDiameter();

    public abstract String getProbFrequency();

    public abstract String getSoundAngle();

    /**
     * Clears only the 19 computed cells; the input rows keep their text. The whole column is still
     * returned so the caller can redraw all of it.
     */
    public int[] reset() {
        for (int i = 1; i <= 19; i++) {
            Cell cell = mDetect.mConstants.getNormalCell(i, mIndex);
            cell.setValue(null);
        }
        return all;
    }

    /**
     * Fills input rows 1 to 3 with the allowed range strings; the delay row 4 is left as it is.
     */
    public void updateInput() {
        Cell cell = mDetect.mConstants.getInputCell(1, mIndex);
        cell.setValue(getProbFrequency());
        cell = mDetect.mConstants.getInputCell(2, mIndex);
        cell.setValue(getCrystalDiameter());
        cell = mDetect.mConstants.getInputCell(3, mIndex);
        cell.setValue(getSoundAngle());
    }

    /**
     * Writes the depth band into computed row 1 as "top-bottom", with three decimals for each end.
     */
    public void updateDeepRange() {
        float[] deep = getDeepRange();
        Cell cell = mDetect.mConstants.getNormalCell(1, mIndex);
        cell.setValue(String.format(Locale.getDefault(), "%s-%s",
                NumberUtil.format3f(deep[0]),
                NumberUtil.format3f(deep[1])));
    }

    /**
     * row is the computed row and matches the number of the calculateN method. Float.MIN_VALUE
     * marks a value that does not apply to this sector and is shown as "-".
     */
    public void updateValue(int row, float value) {
        switch (row) {
            case 4:
            case 5:
            // The angle rows (4, 5) and the time window rows (11, 12) get two decimals.
            case 11:
            case 12:
                mDetect.mConstants.getNormalCell(row, mIndex).setValue(
                        value != Float.MIN_VALUE
                                ? NumberUtil.formatAppendFraction(value, 2) : "-");
                break;
            // Coverage is a fraction, shown multiplied by 100 with one decimal and a percent sign;
            // 0.25 shows as 25 with a "%".
            case 9:
                mDetect.mConstants.getNormalCell(row, mIndex).setValue(
                        value != Float.MIN_VALUE
                                ? NumberUtil.formatAppendFraction(value * 100, 1) + "%" : "-");
                break;
            // Every other row gets one decimal.
            default:
                mDetect.mConstants.getNormalCell(row, mIndex).setValue(
                        value != Float.MIN_VALUE ? NumberUtil.formatAppendFraction(value, 1) : "-");
                break;
        }
    }

    /**
     * The row argument is the input row: 1 frequency, 2 crystal diameter, 3 angle in degrees, 4
     * probe delay. The value is stored before the range check, so an out-of-range entry still
     * stays in the field after the exception.
     */
    public int[] valueChanged(String value, int row) {
        if (row < 1 || row > 4) {
            throw new IllegalArgumentException("错误的范围");
        }
        // An empty entry counts as 0 and is still range-checked. Text that is not a number makes
        // parseFloat throw before anything is stored.
        float valueF = value.length() == 0 ? 0.0f : Float.parseFloat(value);
        String valueRange = null;
        String rangeLabel = null;
        switch (row) {
            case 1:
                probFrequency = valueF;
                valueRange = getProbFrequency();
                rangeLabel = "探头频率范围是";
                break;
            case 2:
                crystalDiameter = valueF;
                valueRange = getCrystalDiameter();
                rangeLabel = "探头直径范围是";
                break;
            case 3:
                // The angle is kept in radians for the tan and sin calls, but the range check uses
                // the degree value as typed. For example, 65 in sector One passes the 60 to 70
                // check and is stored as about 1.134.
                angle = (float) Math.toRadians(valueF);
                valueRange = getSoundAngle();
                rangeLabel = "声束角度范围是";
                break;
            // Delay has no range string, so valueRange stays null and no check is made.
            case 4:
                probDelay = valueF;
                break;
        }
        if (valueRange != null) {
            String[] s = valueRange.split("～");
            float number1 = Float.parseFloat(s[0]);
            float number2 = Float.parseFloat(s[1]);
            // Range strings come high-to-low or low-to-high, such as "70～60", so min and max put
            // them in order.
            float min = Math.min(number1, number2);
            float max = Math.max(number1, number2);
            if (valueF < min || valueF > max) {
                throw new IllegalArgumentException(rangeLabel + valueRange);
            }
        }
        // 自动更新深度范围
        float[] depthRange = getDeepRange();
        mDetect.mConstants.getNormalCell(1, mIndex).setValue(
                String.format(Locale.getDefault(), "%s-%s",
                        NumberUtil.format3f(depthRange[0]),
                        NumberUtil.format3f(depthRange[1])));
        // 需要更新的Cell
        Method[] methods = Sector.class.getDeclaredMethods();
        for (int i = 2; i <= 19; i++) {
            String methodName = "calculate" + i;
            for (Method method : methods) {
                if (method.getName().equals(methodName)) {
                    try {
                        // invoke boxes the float result as a Float. A failure is printed and that
                        // row keeps its old text, while later rows still update.
                        updateValue(i, (Float) method.invoke(this));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        // Returns every computed cell of this column, the depth band included, so the caller can
        // redraw them.
        return indexs;
    }

    private int[] add(int[] ints, int index) {
        int[] ints2 = new int[ints.length + 1];
        System.arraycopy(ints, 0, ints2, 0, ints.length);
        ints2[ints.length] = index;
        return ints2;
    }

    // 第二项：焦点深度 (g-c)x(2/3) + c
    public final float calculate2() {
        // This is the point two thirds of the way down the band; for a band of 0 to 30 it gives
        // 20.
        float[] depthRange = getDeepRange();
        return (depthRange[1] - depthRange[0]) * 2f / 3f + depthRange[0];
    }

    // 第三项：探头中心间距PCS 2 x 第二项 × tanθ
    public final float calculate3() {
        // With a focus depth of 20 and an angle of 60 degrees this gives 2·20·tan 60° ≈ 69.3.
        return (float) (2 * calculate2() * Math.tan(angle));
    }

    // 第四项：声束上边界角
    public final float calculate4() {
        if (mDetect.componentSpeed == 0 || mDetect.wedgeSpeed == 0) {
            return 0f;
        }
        // z2 is the angle whose sine is sin(angle) scaled by wedgeSpeed/componentSpeed, and z1 is
        // asin of 0.7·wedgeSpeed/(frequency·diameter). Their sum is mapped back by the inverse
        // ratio and returned in degrees. Every asin argument passes through choose, so a ratio
        // above 1 yields 90 degrees rather than NaN.
        double m = mDetect.componentSpeed / mDetect.wedgeSpeed;
        double k = mDetect.wedgeSpeed / mDetect.componentSpeed;
        double z2 = Math.asin(choose(Math.sin(angle) * k));
        double z1 = Math.asin(choose(mDetect.wedgeSpeed * 0.7 / (probFrequency * crystalDiameter)));
        double l = m * Math.sin(z1 + z2);
        return (float) Math.toDegrees(Math.asin(choose(l)));
    }

    // 第五项：声束下边界角
    public final float calculate5() {
        if (mDetect.componentSpeed == 0 || mDetect.wedgeSpeed == 0) {
            return 0f;
        }
        double m = mDetect.componentSpeed / mDetect.wedgeSpeed;
        double k = mDetect.wedgeSpeed / mDetect.componentSpeed;
        double z2 = Math.asin(choose(Math.sin(angle) * k));
        double z1 = Math.asin(choose(mDetect.wedgeSpeed * 0.7 / (probFrequency * crystalDiameter)));
        // Same steps as calculate4 but with z2 − z1 instead of the sum.
        double l = m * Math.sin(z2 - z1);
        return (float) Math.toDegrees(Math.asin(choose(l)));
    }

    // 第六项：实际检测深度范围
    public final float calculate6() {
        // Depth span between the upper and lower edge crossing depths; calculate8's cap limits it
        // to the thickness.
        return calculate8() - calculate7();
    }

    // 第七项：声束上边界交点深度
    public final float calculate7() {
        // Half the probe spacing divided by the tangent of the upper edge angle; with a PCS of
        // 69.3 and 70 degrees this is 34.65/2.747 ≈ 12.6.
        return (float) (calculate3() / (2.0 * Math.tan(Math.toRadians(calculate4()))));
    }

    // 第八项：声束下边界交点深度，不超过工件厚度
    public final float calculate8() {
        float v = (float) (calculate3() / (2.0 * Math.tan(Math.toRadians(calculate5()))));
        // Capped at mDetect.component, so the result is never deeper than the part thickness.
        if (v < mDetect.component) {
            return v;
        } else {
            return mDetect.component;
        }
    }

    // 第九项：声束向上一分区的覆盖率
    public final float calculate9() {
        if (isFirst()) {
            // 无需更新
            return Float.MIN_VALUE;
        }
        // A first sector never reaches this; any other sector built without a previous one returns
        // −1.
        if (mLastSector == null) {
            return -1;
        }
        float[] lastDepthRange = mLastSector.getDeepRange();
        float[] depthRange = getDeepRange();
        // Gap between this band's top and the upper edge depth, as a share of the previous band's
        // height, floored at 0. For example, top 12, calculate7 8 and a previous band of 0 to 12
        // give 4/12 ≈ 0.33.
        return Math.max((depthRange[0] - calculate7()) / (lastDepthRange[1] - lastDepthRange[0]), 0);
    }

    // 第十项：探头声束与底面检测区域边界处法线夹角
    public final float calculate10() {
        if (!isLast()) {
            // 无需更新
            return Float.MIN_VALUE;
        }
        // Only the last sector gets here. It returns −1 for zero thickness, otherwise atan((PCS −
        // weldWidth)/(2·thickness)) in degrees.
        if (mDetect.component == 0) {
            return -1f;
        }

        // atan（d-D/（2p））
        double v = Math.atan((calculate3() - mDetect.weldWidth) / (2 * mDetect.component));
        return (float) Math.toDegrees(v);
    }

    // 限制在[-1, 1]之间
    private double choose(double value) {
        // NaN passes through unchanged, because both comparisons are false for it.
        if (value > 1) {
            value = 1;
        }
        if (value < -1) {
            value = -1;
        }
        return value;
    }

    // 第十一项：时间窗口起始
    public final float calculate11() {
        if (mDetect.componentSpeed == 0) {
            return -1f;
        }
        // Sector 1 starts at PCS/speed plus delay, less 0.5. Later sectors use the two-way path to
        // three quarters of their top depth, 2·sqrt((PCS/2)² + (0.75·top)²)/speed, plus delay.
        if (mIndex == 1) {
            return (float) (calculate3() / mDetect.componentSpeed + probDelay - 0.5);
        } else {
            return (float) (
                    2 * Math.sqrt(Math.pow(calculate3() / 2f, 2) + Math.pow(getDeepRange()[0] * 0.75, 2))
                            / mDetect.componentSpeed + probDelay);
        }
    }

    // 第十二项：时间窗口结束
    public final float calculate12() {
        if (mDetect.componentSpeed == 0) {
            return -1f;
        }
        // Two-way path to the band bottom divided by the speed, plus delay.
        double v = 2 * Math.sqrt(Math.pow(calculate3() / 2f, 2) + Math.pow(getDeepRange()[1], 2))
                / mDetect.componentSpeed + probDelay;
        return (float) (mIndex == mDetect.getSector() ? v + 0.5 : v); // 只有最后一个分区需要+0.5
    }

    // 第十三项：检测区域下部声束宽度
    public final float calculate13() {
        // Probe spacing minus twice the band bottom depth times the tangent of the lower edge
        // angle.
        return (float) (calculate3() - (2 * getDeepRange()[1] * Math.tan(Math.toRadians(calculate5()))));
    }

    // 第十四项：分区内超声波周期数
    public final float calculate14() {
        if (mDetect.componentSpeed == 0) {
            return -1f;
        }
        float temp1 = calculate3() / 2;
        float depth[] = getDeepRange();
        // Frequency times the extra two-way path over the band height h, 2·(sqrt((PCS/2)² + h²) −
        // PCS/2), divided by the speed.
        return (float) (2 * probFrequency * (Math.sqrt(Math.pow(temp1, 2) + Math.pow(depth[1] - depth[0], 2)) - temp1) / mDetect.componentSpeed);
    }

    // 第十五项：扫查面盲区高度
    public final float calculate15() {
        if (!isFirst()) {
            // 无需更新
            return Float.MIN_VALUE;
        }
        if (probFrequency == 0) {
            return -1f;
        }
        // Only sector 1 reaches this. With v = speed·waveCount/(2·frequency) it returns sqrt(v² +
        // PCS·v).
        double v = mDetect.componentSpeed * mDetect.waveCount / (probFrequency * 2f);
        return (float) Math.sqrt(Math.pow(v, 2) + calculate3() * v);
    }

    // 第十六项：底面盲区高度
    public final float calculate16() {
        if (!isLast()) {
            // 无需更新
            return Float.MIN_VALUE;
        }
        // Only the last sector reaches this. It returns c·(1 − sqrt(1 − a²/((PCS/2)² + c²))),
        // where a = (weldWidth + 20)/2 and c is the thickness.
        double temp1 = (mDetect.weldWidth + 20f) / 2f;
        temp1 *= temp1;
        double temp2 = calculate3() / 2;
        temp2 *= temp2;
        temp2 += Math.pow(mDetect.component, 2);
        return (float) (mDetect.component * (1 - Math.sqrt(1 - temp1 / temp2)));
    }

    // 第十七项：底面盲区为1mm时最小偏移量
    public final float calculate17() {
        if (!isLast()) {
            // 无需更新
            return Float.MIN_VALUE;
        }
        if (mDetect.component == 0) {
            return -1f;
        }
        // Computes a minus sqrt(((PCS/2)² + c²)·(1 − ((c−1)/c)²)), using the same a and c as
        // calculate16, then floors the result at 0.
        float v = (float) ((mDetect.weldWidth + 20f) / 2f - Math.sqrt(
                (Math.pow(calculate3() / 2f, 2) + Math.pow(mDetect.component, 2)) * (1 - Math.pow((mDetect.component - 1) / mDetect.component, 2))));
        return Math.max(v, 0); // 小于0置为0
    }

    // 第十八项：最佳偏移量X
    public final float calculate18() {
        if (!isLast()) {
            // 无需更新
            return Float.MIN_VALUE;
        }
        if (mDetect.component == 0) {
            return -1f;
        }
        // Computes a minus |PCS/2|·sqrt(1 − ((c−1)/c)²), with no floor, so the result can be
        // negative.
        return (float) ((mDetect.weldWidth + 20f) / 2f - Math.abs(calculate3() / 2) * Math.sqrt(1 - Math.pow((mDetect.component - 1) / mDetect.component, 2)));
    }

    // 第十九项：最佳偏移后底面盲区高度
    public final float calculate19() {
        if (!isLast()) {
            // 无需更新
            return Float.MIN_VALUE;
        }
        float v18 = calculate18();
        // Passes on the −1 that calculate18 returns for zero thickness.
        if (v18 == -1) {
            return v18;
        }
        // Uses calculate16's formula with a reduced by calculate18's offset, and PCS²/4 in place
        // of (PCS/2)².
        double temp1 = (mDetect.weldWidth + 20f) / 2f - v18;
        temp1 *= temp1;
        double temp2 = Math.pow(calculate3(), 2) / 4;
        temp2 += Math.pow(mDetect.component, 2);
        return (float) (mDetect.component * (1 - Math.sqrt(1 - temp1 / temp2)));
    }

    /**
     * 扇形分区1
     */
    public static class One extends Sector {

        public One(TOFDDetect detect, Sector lastSector) {
            super(1, detect, lastSector);
        }

        @Override
        public float[] getDeepRange() {
            // The band depends on the sector count. With thickness 60 and three sectors it is 0 to
            // 12; counts 4 and 5 use a fixed band of 0 to 40.
            switch (mDetect.getSector()) {
                case 1:
                    return new float[]{0, mDetect.component};
                case 2:
                    return new float[]{0, 2f * mDetect.component / 5f};
                case 3:
                    return new float[]{0, mDetect.component / 5f};
                case 4:
                case 5:
                    return new float[]{0, 40};
            }
            return null;
        }

        @Override
        public String getCrystalDiameter() {
            if (mDetect.component < 15) {
                return "2～4";
            } else if (mDetect.component < 35) {
                return "2～6";
            } else {
                return "3～6";
            }
        }

        @Override
        public String getProbFrequency() {
            // Thickness thresholds of 15, 35 and 50 pick the frequency range, the same way 15 and
            // 35 pick the diameter range above.
            if (mDetect.component < 15) {
                return "15～7";
            } else if (mDetect.component < 35) {
                return "10～5";
            } else if (mDetect.component < 50) {
                return "5～3";
            } else {
                return "7.5～5";
            }
        }

        @Override
        public String getSoundAngle() {
            return "70～60";
        }
    }

    /**
     * 扇形分区2
     */
    public static class Two extends Sector {

        public Two(TOFDDetect detect, Sector lastSector) {
            super(2, detect, lastSector);
        }

        @Override
        public float[] getDeepRange() {
            // With thickness 60 and three sectors this gives 12 to 36, starting where One ends. A
            // count of 1 returns null.
            switch (mDetect.getSector()) {
                case 2:
                    return new float[]{2f * mDetect.component / 5f, mDetect.component};
                case 3:
                    return new float[]{mDetect.component / 5f, 3f * mDetect.component / 5f};
                case 4:
                    return new float[]{40, 2f * mDetect.component / 5f};
                case 5:
                    return new float[]{40, 3f * mDetect.component / 10f};
            }
            return null;
        }

        @Override
        public String getCrystalDiameter() {
            return "6～12";
        }

        @Override
        public String getProbFrequency() {
            return "5～3";
        }

        @Override
        public String getSoundAngle() {
            return "60～45";
        }
    }

    /**
     * 扇形分区3
     */
    public static class Three extends Sector {

        public Three(TOFDDetect detect, Sector lastSector) {
            super(3, detect, lastSector);
        }

        @Override
        public float[] getDeepRange() {
            // For three sectors this band reaches the full thickness; for four or five it stops
            // higher.
            switch (mDetect.getSector()) {
                case 3:
                    return new float[]{3f * mDetect.component / 5f, mDetect.component};
                case 4:
                    return new float[]{2f * mDetect.component / 5f, 3f * mDetect.component / 4f};
                case 5:
                    return new float[]{3f * mDetect.component / 10f, mDetect.component / 2f};
            }
            return null;
        }

        @Override
        public String getCrystalDiameter() {
            return "6～20";
        }

        @Override
        public String getProbFrequency() {
            return "5～2";
        }

        @Override
        public String getSoundAngle() {
            return "60～45";
        }
    }

    /**
     * 扇形分区4
     */
    public static class Four extends Sector {

        public Four(TOFDDetect detect, Sector lastSector) {
            super(4, detect, lastSector);
        }

        @Override
        public float[] getDeepRange() {
            // Only counts 4 and 5 have a fourth band; any other count returns null.
            switch (mDetect.getSector()) {
                case 4:
                    return new float[]{3f * mDetect.component / 4f, mDetect.component};
                case 5:
                    return new float[]{mDetect.component / 2f, 3f * mDetect.component / 4f};
            }
            return null;
        }

        @Override
        public String getCrystalDiameter() {
            return "10～20";
        }

        @Override
        public String getProbFrequency() {
            return "3～1";
        }

        @Override
        public String getSoundAngle() {
            return "50～40";
        }
    }

    /**
     * 扇形分区5
     */
    public static class Five extends Sector {

        public Five(TOFDDetect detect, Sector lastSector) {
            super(5, detect, lastSector);
        }

        @Override
        public float[] getDeepRange() {
            // Does not switch on the count; it always returns the bottom quarter of the thickness.
            return new float[]{3f * mDetect.component / 4f, mDetect.component};
        }

        @Override
        public String getCrystalDiameter() {
            return "12～25";
        }

        @Override
        public String getProbFrequency() {
            return "3～1";
        }

        @Override
        public String getSoundAngle() {
            return "50～40";
        }
    }
}
