/*
 * Computes a gamma-ray exposure time. Each nested subclass (Co60, Se75, Ir192) supplies its own n
 * and T tables indexed by whole thickness, its own Kr constant and its own inclusive thickness
 * range. calculateTime reads the source, film, blackness, spare height, penetration method and
 * focus from the shared RayDetect. It gets a film coefficient from getP and reads n and T through
 * getValue, which range-checks the thickness and interpolates between entries. Because every one
 * of those RayDetect fields is dereferenced, each must be set, with mRay holding a GamaRay, before
 * calculateTime is called.
 */
package com.solsanex.ndt.model.detect.ray;

import com.solsanex.ndt.util.MathUtil;

import java.util.Locale;

public abstract class GamaExposeTime extends RayExposeTime {

    /**
     * The Co60 range is 40 to 200, so each table holds 161 entries, with index 0 for thickness 40
     * and the last for 200; Kr is 1.32.
     */
    public static class Co60 extends GamaExposeTime {
        // 按透照厚度（每1递增）排列的n值
        private final double[] nFactors = {
                0.84, 0.8435, 0.847, 0.8505, 0.854, 0.8575, 0.861, 0.8645, 0.868, 0.8715,
                0.875, 0.8925, 0.91, 0.9275, 0.945, 0.9625, 0.98, 0.9975, 1.015, 1.0325,
                1.05, 1.0605, 1.071, 1.0815, 1.092, 1.1025, 1.113, 1.1235, 1.134, 1.1445,
                1.155, 1.1655, 1.176, 1.1865, 1.197, 1.2075, 1.218, 1.2285, 1.239, 1.2495,
                1.26, 1.274, 1.288, 1.302, 1.316, 1.33, 1.344, 1.358, 1.372, 1.386,
                1.4, 1.414, 1.428, 1.442, 1.456, 1.47, 1.484, 1.498, 1.512, 1.526,
                1.54, 1.554, 1.568, 1.582, 1.596, 1.61, 1.624, 1.638, 1.652, 1.666,
                1.68, 1.694, 1.708, 1.722, 1.736, 1.75, 1.764, 1.778, 1.792, 1.806,
                1.82, 1.834, 1.848, 1.862, 1.876, 1.89, 1.904, 1.918, 1.932, 1.946,
                1.960, 1.9719, 1.9838, 1.9957, 2.0076, 2.0195, 2.0314, 2.0433, 2.0552, 2.0671,
                2.079, 2.0909, 2.1028, 2.1147, 2.1266, 2.1385, 2.1504, 2.1623, 2.1742, 2.1861,
                2.1980, 2.2099, 2.2218, 2.2337, 2.2456, 2.2575, 2.2694, 2.2813, 2.2932, 2.3051,
                2.3170, 2.3289, 2.3408, 2.3527, 2.3646, 2.3765, 2.3884, 2.4003, 2.4122, 2.4241,
                2.436, 2.4479, 2.4598, 2.4717, 2.4836, 2.4955, 2.5074, 2.5193, 2.5312, 2.5431,
                2.555, 2.5669, 2.5788, 2.5907, 2.6026, 2.6145, 2.6264, 2.6383, 2.6502, 2.6621,
                2.674, 2.6859, 2.6978, 2.7097, 2.7216, 2.7335, 2.7454, 2.7573, 2.7692, 2.7811,
                2.7930
        };
        // 按透照厚度（每1递增）排列的T值
        private final double[] tTimes = {
                9.9, 10.02, 10.14, 10.26, 10.38, 10.5, 10.62, 10.74, 10.86, 10.98,
                11.1, 11.17, 11.24, 11.31, 11.38, 11.45, 11.52, 11.59, 11.66, 11.73,
                11.80, 11.865, 11.93, 11.995, 12.06, 12.125, 12.19, 12.255, 12.32, 12.385,
                12.45, 12.505, 12.56, 12.615, 12.67, 12.725, 12.78, 12.835, 12.89, 12.945,
                13.0, 13.05, 13.1, 13.15, 13.2, 13.25, 13.3, 13.35, 13.4, 13.45,
                13.5, 13.535, 13.57, 13.605, 13.64, 13.675, 13.71, 13.745, 13.78, 13.815,
                13.85, 13.88, 13.91, 13.94, 13.97, 14.0, 14.03, 14.06, 14.09, 14.12,
                14.15, 14.18, 14.21, 14.24, 14.27, 14.3, 14.33, 14.36, 14.39, 14.42,
                14.45, 14.4725, 14.495, 14.5175, 14.54, 14.5625, 14.585, 14.6075, 14.63, 14.6525,
                14.675, 14.6975, 14.72, 14.7425, 14.765, 14.7875, 14.81, 14.8325, 14.855, 14.8775,
                14.90, 14.915, 14.93, 14.945, 14.96, 14.975, 14.99, 15.005, 15.02, 15.035,
                15.05, 15.065, 15.08, 15.095, 15.11, 15.125, 15.14, 15.155, 15.17, 15.185,
                15.20, 15.21, 15.22, 15.23, 15.24, 15.25, 15.26, 15.27, 15.28, 15.29,
                15.30, 15.31, 15.32, 15.33, 15.34, 15.35, 15.36, 15.37, 15.38, 15.39,
                15.40, 15.405, 15.41, 15.415, 15.42, 15.425, 15.43, 15.435, 15.44, 15.445,
                15.45, 15.455, 15.46, 15.465, 15.47, 15.475, 15.48, 15.485, 15.49, 15.495,
                15.50
        };

        /**
         * Index i of both tables corresponds to thickness 40 + i; the tables must keep to − from +
         * 1 entries for this range.
         */
        public Co60(RayDetect mRayDetect) {
            super(mRayDetect, 40, 200);
        }

        @Override
        public double getT(float length) {
            return getValue(length, tTimes);
        }

        @Override
        public double getN(float length) {
            return getValue(length, nFactors);
        }

        @Override
        public double getKr() {
            return 1.32;
        }
    }

    /**
     * The Se75 range is 5 to 40, giving 36 entries per table; n falls from 1.3 to 1.0 as thickness
     * rises, and Kr is 0.2.
     */
    public static class Se75 extends GamaExposeTime {
        // 按透照厚度（每1递增）排列的n值
        private final double[] nFactors = {
                1.3, 1.27, 1.25, 1.243, 1.236, 1.229, 1.222, 1.215, 1.208, 1.2,
                1.18, 1.16, 1.14, 1.11, 1.109, 1.108, 1.107, 1.106, 1.105, 1.104,
                1.103, 1.102, 1.101, 1.1, 1.09, 1.08, 1.07, 1.06, 1.05, 1.04,
                1.03, 1.02, 1.01, 1.0, 1.0, 1.0
        };
        // 按透照厚度（每1递增）排列的T值
        private final double[] tTimes = {
                9.8, 9.9, 10.0, 10.1, 10.2, 10.27, 10.34, 10.38, 10.42, 10.46,
                10.5, 10.54, 10.58, 10.62, 10.66, 10.70, 10.72, 10.74, 10.76, 10.78,
                10.80, 10.82, 10.84, 10.86, 10.88, 10.90, 10.91, 10.92, 10.93, 10.94,
                10.95, 10.96, 10.97, 10.98, 10.99, 11.0
        };

        public Se75(RayDetect mRayDetect) {
            super(mRayDetect, 5, 40);
        }

        @Override
        public double getT(float length) {
            return getValue(length, tTimes);
        }

        @Override
        public double getN(float length) {
            return getValue(length, nFactors);
        }

        @Override
        public double getKr() {
            return 0.2;
        }
    }

    /**
     * The Ir192 range is 10 to 100, giving 91 entries per table; for example, thickness 30 reads n
     * = nFactors[20] = 1.5 and T = tTimes[20] = 11.40.
     */
    public static class Ir192 extends GamaExposeTime {
        // 按透照厚度（每1递增）排列的n值
        private final double[] nFactors = {
                1.2, 1.205, 1.21, 1.215, 1.22, 1.225, 1.23, 1.235, 1.24, 1.245,
                1.25, 1.275, 1.3, 1.325, 1.35, 1.375, 1.4, 1.425, 1.45, 1.475,
                1.5, 1.515, 1.53, 1.545, 1.56, 1.575, 1.59, 1.605, 1.62, 1.635,
                1.65, 1.665, 1.68, 1.695, 1.71, 1.725, 1.74, 1.755, 1.77, 1.785,
                1.8, 1.82, 1.84, 1.86, 1.88, 1.9, 1.92, 1.94, 1.96, 1.98,
                2.0, 2.02, 2.04, 2.06, 2.08, 2.1, 2.12, 2.14, 2.16, 2.18,
                2.20, 2.22, 2.24, 2.26, 2.28, 2.30, 2.32, 2.34, 2.36, 2.38,
                2.40, 2.42, 2.44, 2.46, 2.48, 2.50, 2.52, 2.54, 2.56, 2.58,
                2.60, 2.62, 2.64, 2.66, 2.68, 2.70, 2.72, 2.74, 2.76, 2.78,
                2.80
        };
        // 按透照厚度（每1递增）排列的T值
        private final double[] tTimes = {
                10.5, 10.55, 10.6, 10.65, 10.7, 10.75, 10.8, 10.85, 10.9, 10.95,
                11.0, 11.04, 11.08, 11.12, 11.16, 11.20, 11.24, 11.28, 11.32, 11.36,
                11.40, 11.43, 11.46, 11.49, 11.52, 11.55, 11.58, 11.61, 11.64, 11.67,
                11.70, 11.72, 11.74, 11.76, 11.78, 11.80, 11.82, 11.84, 11.86, 11.88,
                11.90, 11.915, 11.93, 11.945, 11.96, 11.975, 11.99, 12.005, 12.02, 12.035,
                12.05, 12.06, 12.07, 12.08, 12.09, 12.10, 12.11, 12.12, 12.13, 12.14,
                12.15, 12.16, 12.16, 12.17, 12.17, 12.18, 12.18, 12.19, 12.19, 12.20,
                12.20, 12.21, 12.21, 12.22, 12.22, 12.23, 12.23, 12.24, 12.24, 12.25,
                12.25, 12.27, 12.28, 12.30, 12.31, 12.33, 12.34, 12.36, 12.37, 12.39,
                12.4
        };

        public Ir192(RayDetect mRayDetect) {
            super(mRayDetect, 10, 100);
        }

        @Override
        public double getT(float length) {
            return getValue(length, tTimes);
        }

        @Override
        public double getN(float length) {
            return getValue(length, nFactors);
        }

        @Override
        public double getKr() {
            return 0.472;
        }
    }

    /**
     * The shared detection record, from which calculateTime reads every input.
     */
    private RayDetect mRayDetect; // 射线检测数据
    /**
     * Inclusive thickness bounds checked by checkRange; getValue maps thickness `from` to index 0
     * of each table.
     */
    private int from, to; // 透照厚度范围

    public GamaExposeTime(RayDetect mRayDetect, int from, int to) {
        this.mRayDetect = mRayDetect;
        this.from = from;
        this.to = to;
    }

    /**
     * Each subclass delegates to getValue with its own table, so a thickness outside the subclass
     * range throws IllegalArgumentException.
     */
    public abstract double getT(float length);
    public abstract double getN(float length);
    /**
     * The source constant, used as a factor in the divisor of the exposure formula.
     */
    public abstract double getKr();

    // 各胶片的系数，每种胶片21个，顺序与胶片名称相同
    private final double[] p = {
            1.60078, 1.68062, 1.76047, 1.84031, 1.92016, 2.00000, 2.07984, 2.15969, 2.23953, 2.31938,
            2.39922, 2.45930, 2.51938, 2.57946, 2.63953, 2.69961, 2.75969, 2.81977, 2.87984, 2.93992, 3.00000,
            3.92040, 4.07821, 4.28181, 4.50704, 4.71342, 4.89813, 5.08196, 5.33816, 5.56106, 5.74608, 5.98509,
            6.10678, 6.31384, 6.47930, 6.64550, 6.76552, 6.91608, 7.03418, 7.20061, 7.38475, 7.51833,
            1.75581, 1.86667, 1.97752, 2.08837, 2.19922, 2.31008, 2.43643, 2.56279, 2.68915, 2.81550,
            2.94186, 3.07597, 3.21008, 3.34419, 3.47829, 3.61240, 3.74651, 3.88062, 4.01473, 4.14884,
            4.28295,
            2.31595, 2.43001, 2.51220, 2.61047, 2.75831, 2.96525, 3.11622, 3.29185, 3.44863, 3.71082,
            3.87496, 4.02006, 4.25292, 4.45530, 4.65634, 4.79277, 4.98593, 5.23266, 5.45007, 5.59854,
            5.77135,
            0.89399, 0.92997, 0.97415, 1.01834, 1.06252, 1.11437, 1.15619, 1.20612, 1.25071, 1.29530,
            1.34298, 1.38297, 1.42657, 1.46733, 1.51889, 1.54989, 1.59537, 1.63762, 1.68410, 1.73515,
            1.79111, 1.83794, 1.90313, 1.98439, 2.06011, 2.12489, 2.21835, 2.28576, 2.38447,
            2.46089, 2.53730, 2.62465, 2.69037, 2.78159, 2.84792, 2.92097, 2.97373, 3.03292, 3.10608, 3.18690,
            3.28036, 3.37381,
            0.85375, 0.89633, 0.94979, 1.00436, 1.05278, 1.11952, 1.17228, 1.25139,
            1.31570, 1.37522, 1.45570, 1.53042, 1.60803, 1.68861, 1.78454, 1.86768, 1.96725, 2.06164, 2.17455, 2.32453, 2.44975,
            1.59342, 1.67290, 1.76859, 1.85734, 1.95136, 2.07028, 2.16786, 2.28240, 2.38319, 2.49673, 2.62465, 2.73408, 2.86612, 3.00281, 3.16612, 3.29080, 3.44239, 3.58272, 3.77024, 3.98415, 4.28668
    };

    // 胶片名称
    private final String[] film = {
            "AGFA C7", "AGFA C4", "天津V", "Kodak AA400",
            "Fuji IX100", "Fuji IX80", "富明威IXQ100HD", "富明威IXQ80HD"
    };


    /**
     * 获得参数p
     * @param blackness 底片黑度
     * @param film 底片型号
     * @return p值
     */
    public double getP(double blackness, String film) {
        // The coefficient read is p[index*21 + blackness*10 − 20], truncated to int, so blackness
        // 2.0 selects a film's first coefficient and 4.0 its twenty-first. For example, AGFA C4
        // (position 1) at blackness 2.0 reads p[21] = 3.92040.
        int index = -1;
        for(int i=0;i<film.length();i++) {
            if(film.equals(this.film[i])) {
                index = i;
                break;
            }
        }
        // 每种胶片有21个系数
        return p[(int) (index*21 + (blackness*10) - 20)];
    }

    // 检查厚度是否在范围内
    private void checkRange(float length) {
        // Both bounds are inclusive: for Ir192, 10 and 100 pass, while 9.9 or 100.1 throw with the
        // range in the message.
        if(length<from || length > to) {
            throw new IllegalArgumentException(String.format(Locale.getDefault(), "透照厚度不在范围[%d,%d]之内", from, to));
        }
    }

    // 获得对应值，非整数厚度按相邻两点线性插值
    protected double getValue(float length, double[] values) {
        // 检查厚度范围
        checkRange(length);
        // Walks the table one whole thickness at a time from `from` upward. An exact whole
        // thickness returns its own entry, and a fractional one is passed with its two
        // neighbouring points to MathUtil.getPointY. For example, Ir192 at 12 matches from+i+1
        // when i=1 and returns values[2] = 1.21, while 10.5 stops at i=0 with points (10, 1.2) and
        // (11, 1.205).
        for(int i=0;i<values.length;i++) {
            if(length==from+i) {
                return values[i];
            }
            if(length==from+i+1) {
                return values[i+1];
            }
            if(length<from+i+1) {
                return MathUtil.getPointY(from+i, values[i], from+i+1, values[i+1], length);
            }
        }
        // A NaN thickness passes checkRange, matches none of the comparisons and ends here with 0.
        return 0;
    }

    /**
     * 计算曝光时间
     */
    @Override
    public float calculateTime() {
        // 曝光时间 = p * 3.6e6 * (focus/1000)^2 * 2^(厚度/T) / (源强 * Kr * (n + 1))

        GamaRay ray = (GamaRay) mRayDetect.mRay;
        // The BigDecimal blackness is converted to double for the coefficient index arithmetic.
        double blackness = mRayDetect.mBlackness.getValue().doubleValue(); // 底片黑度
        String film = mRayDetect.film.getName(); // 胶片型号

        // n and T are looked up from the bare penetration thickness, while the doubling exponent
        // uses the total that includes spare height.
        float penetrateThickness = mRayDetect.penetrateThickness;
        float thickness = penetrateThickness;
        // Methods named 双壁双影 or 重直透照 add the spare height twice and any other method adds it once;
        // for example, penetration 20 with spare height 2 gives 24 or 22.
        if("双壁双影".equals(mRayDetect.penetrateMethod.getName()) || "重直透照".equals(mRayDetect.penetrateMethod.getName())) {
            thickness += 2*mRayDetect.spareHeight;
        } else {
            thickness += mRayDetect.spareHeight;
        }

        double p = getP(blackness, film);  // 胶片系数
        double n = getN(penetrateThickness);  // n值
        double t = getT(penetrateThickness);  // T值
        float strong = ray.getSelectedStrong().getStrong();  // 源强
        // For example, Ir192 at penetration 30 with total thickness 32 multiplies by 2^(32/11.40)
        // and divides by strong × 0.472 × 2.5.
        double k = p * 3.6E06 * Math.pow(mRayDetect.focus / 1000.0F, 2.0);
        k *= Math.pow(2.0, thickness / t);
        // A source strength of zero makes the divisor zero, so double division yields infinity or
        // NaN rather than an exception.
        k /= strong * getKr() * (n + 1.0);
        return (float) k;
    }
}
