/*
 * Models a source whose strength decays over time. Callers set the starting strength ci and the
 * decay start time, and calculate() scales ci by one half per elapsed half-life. Each nested
 * isotope class supplies only its half-life in days, and Co60 also overrides the default string.
 */
package com.solsanex.ndt.model.detect.ray;

import java.util.Calendar;

public abstract class RayStrong {

    private float ci; // 放射强度
    private long start; // 衰减起始时间
    private float strong; // 当日射线源强

    public void setCi(float ci) {
        this.ci = ci;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setStrong(float strong) {
        this.strong = strong;
    }

    public float getStrong() {
        return strong;
    }

    /**
     * 计算衰减之后的放射强度
     *
     * @return 强度
     */
    public final double calculate() {
        long elapsedMillis = Calendar.getInstance().getTimeInMillis() - start;
        // Counts whole elapsed days, truncating toward zero. The start value must be epoch
        // milliseconds, because it is subtracted from Calendar's millisecond time. With 0 days the
        // factor is 1 and ci is returned unchanged, and with one full half-life the factor is 0.5.
        int day = (int) (elapsedMillis / 3600 / 24 / 1000);
        double s = Math.pow(0.5, day / getHalfDecay());
        return s * ci;
    }

    /**
     * 半衰期
     *
     * @return 半衰期，单位 天
     */
    public abstract float getHalfDecay();

    public String getDefault() {
        return "100";
    }

    public static class Ir192 extends RayStrong {

        @Override
        public float getHalfDecay() {
            return 73.827f;
        }
    }

    public static class Se75 extends RayStrong {

        @Override
        public float getHalfDecay() {
            return 119.779f;
        }
    }

    public static class Co60 extends RayStrong {

        @Override
        public String getDefault() {
            return "50";
        }

        @Override
        public float getHalfDecay() {
            return 1923.55f;
        }
    }
}
