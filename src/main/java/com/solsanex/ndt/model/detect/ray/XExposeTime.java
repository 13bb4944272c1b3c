/*
 * Computes an X-ray exposure time from the shared RayDetect's penetration thickness, film,
 * blackness and focus, together with the tube current and voltage set beforehand. calculateTime
 * finds the film's column in films, reads the exposure at the blackness row in exposes, and
 * derives a thickness-dependent value from decay. It then divides the table exposure by a term
 * that grows with current and with the square of the voltage, and shrinks with thickness and with
 * the square of the focus. XRay calls setElectric and setVoltage right before every calculateTime
 * call.
 */
package com.solsanex.ndt.model.detect.ray;

import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.model.detect.RayString;
import com.solsanex.ndt.util.MathUtil;

import java.util.ArrayList;
import java.util.List;

public class XExposeTime extends RayExposeTime {

    /**
     * A film's column is the position of its first equal entry here, e.g. "AGFA C7" gives 1 and
     * "Kodak AA400" gives 4. Repeated names only ever match at their first position.
     */
    private final String[] films = new String[]{
            "LgE", "AGFA C7", "LgE", "AGFA C4", "Kodak AA400", "Kodak MX125", "LgE", "Fuji IX150",
            "LgE", "Fuji IX100", "LgE", "Fuji IX80", "LgE", "Fuji IX50", "LgE", "IXQ100HD",
            "LgE", "IXQ80HD", "LgE", "IXQ50HD"
    };

    /**
     * Read as rows of size = exposes.length / 21 values, one row per blackness step from 2.0 to
     * 4.0. The cell used is bi * size + index, where index is the film's column.
     */
    private final double[] exposes = new double[]{
            2.302, 200.45, 2.691, 490.91, 290, 740, 1.817, 65.61, 2.049, 111.94, 2.362, 230.14,
            2.619, 415.91, 2.029, 106.91, 2.3, 199.53, 2.489, 308.32, 2.327, 212.32, 2.712, 515.23,
            307, 801, 1.84, 69.18, 2.07, 117.49, 2.381, 240.44, 2.641, 437.52, 2.054, 113.24, 2.325,
            211.35, 2.512, 325.09, 2.348, 222.84, 2.734, 542, 318, 826, 1.862, 72.78, 2.091, 123.31,
            2.4, 251.19, 2.66, 457.09, 2.08, 120.23, 2.35, 223.87, 2.534, 341.98, 2.368, 233.35,
            2.757, 571.48, 331, 885, 1.882, 76.21, 2.111, 129.12, 2.417, 261.22, 2.679, 477.53, 2.105,
            127.35, 2.372, 235.5, 2.557, 360.58, 2.388, 244.34, 2.778, 599.79, 351, 918, 1.902, 79.8,
            2.131, 135.21, 2.432, 270.4, 2.698, 498.88, 2.127, 133.97, 2.395, 248.31, 2.578, 378.44,
            2.403, 252.93, 2.792, 619.44, 375, 959, 1.922, 83.56, 2.149, 140.93, 2.448, 280.54,
            2.715, 518.8, 2.151, 141.58, 2.418, 261.82, 2.6, 398.11, 2.421, 263.63, 2.809, 644.17,
            395, 1011, 1.94, 87.1, 2.166, 146.55, 2.462, 289.73, 2.732, 539.51, 2.172, 148.59, 2.439,
            274.79, 2.621, 417.83, 2.435, 272.27, 2.828, 672.98, 415, 1054, 1.959, 90.99, 2.182,
            152.05, 2.478, 300.61, 2.748, 559.76, 2.198, 157.76, 2.459, 287.74, 2.641, 437.52, 2.451,
            282.49, 2.846, 701.46, 435, 1113, 1.975, 94.41, 2.22, 165.96, 2.392, 246.6, 2.763, 579.43,
            2.22, 165.96, 2.478, 300.61, 2.661, 458.14, 2.468, 293.76, 2.862, 727.78, 470, 1163,
            1.993, 98.4, 2.215, 164.06, 2.507, 321.37, 2.779, 601.17, 2.241, 174.18, 2.5, 316.23,
            2.682, 480.84, 2.482, 303.39, 2.879, 756.83, 490, 1211, 2.008, 101.86, 2.23, 169.82,
            2.521, 331.89, 2.792, 619.44, 2.265, 184.08, 2.521, 331.89, 2.702, 503.5, 2.495, 312.61,
            2.89, 776.25, 511, 1273, 2.022, 105.2, 2.245, 175.79, 2.534, 341.98, 2.806, 639.73,
            2.289, 194.54, 2.541, 347.54, 2.723, 528.45, 2.505, 319.89, 2.904, 801.68, 540, 1316,
            2.038, 109.14, 2.258, 181.13, 2.548, 353.18, 2.82, 660.69, 2.31, 204.17, 2.561, 363.92,
            2.747, 558.47, 2.517, 328.85, 2.917, 826.04, 568, 1400, 2.052, 112.72, 2.272, 187.07,
            2.56, 363.08, 2.833, 680.77, 2.333, 215.28, 2.583, 382.82, 2.769, 587.49, 2.528, 337.29,
            2.929, 849.18, 595, 1428, 2.068, 116.95, 2.288, 194.09, 2.572, 373.25, 2.836, 685.49,
            2.358, 228.03, 2.607, 404.58, 2.79, 616.6, 2.541, 347.54, 2.94, 870.96, 617, 1502,
            2.082, 120.78, 2.3, 199.53, 2.583, 382.82, 2.858, 721.11, 2.381, 240.44, 2.627, 423.64,
            2.81, 645.65, 2.552, 356.45, 2.951, 893.31, 644, 1530, 2.096, 124.74, 2.314, 206.06,
            2.593, 391.74, 2.869, 739.61, 2.405, 254.1, 2.648, 444.63, 2.828, 672.98, 2.564, 366.44,
            2.961, 914.11, 680, 1603, 2.108, 128.23, 2.328, 212.81, 2.606, 403.65, 2.881, 760.33,
            2.428, 267.92, 2.668, 465.59, 2.847, 703.07, 2.573, 374.11, 2.971, 935.41, 708, 1630,
            2.122, 132.43, 2.34, 218.78, 2.617, 414, 2.892, 779.83, 2.451, 282.49, 2.69, 489.78,
            2.868, 737.9, 2.58, 380.19, 2.98, 954.99, 724, 1700, 2.135, 136.46, 2.351, 224.39, 2.678,
            476.43, 2.902, 797.99, 2.478, 300.61, 2.712, 515.23, 2.89, 776.25, 2.588, 387.26, 2.987,
            970.51, 745, 1709, 2.149, 140.93, 2.364, 231.21, 2.639, 435.51, 2.913, 818.46, 2.5,
            316.23, 2.743, 553.35, 2.912, 816.58
    };

    /**
     * Holds 41 entries for thicknesses 2 through 42, one per whole millimetre, so entry k belongs
     * to thickness k + 2.
     */
    private final double[] decay = new double[]{
            0.340317604, 0.245709038, 0.197220689, 0.17054739, 0.156349775, 0.144967542, 0.137586294,
            0.132296369, 0.128150761, 0.124331536, 0.12141362, 0.118998717, 0.116716552, 0.11486418,
            0.113094071, 0.111391287, 0.110386078, 0.109423878, 0.108498075, 0.107603348,
            0.106862429,
            0.106080779, 0.105382436, 0.104701446, 0.104098859, 0.103572673, 0.10305826,
            0.102617221,
            0.102185501, 0.101762183, 0.101409104, 0.101062808, 0.100722687, 0.100450674,
            0.100183723,
            0.09992142, 0.09972572, 0.099533878, 0.099345602, 0.099222835, 0.099103059
    };

    /**
     * These are the six names offered for selection; calculateTime searches the films array, not
     * this list.
     */
    private final List<IShowable> mFilms;
    private RayDetect mRayDetect;
    private int electric; // 管电流
    private int voltage; // 管电压

    public XExposeTime(RayDetect rayDetect) {
        mRayDetect = rayDetect;

        mFilms = new ArrayList<>();
        mFilms.add(new RayString("AGFA C7"));
        mFilms.add(new RayString("AGFA C4"));
        mFilms.add(new RayString("Kodak AA400"));
        mFilms.add(new RayString("Fuji IX100"));
        mFilms.add(new RayString("Fuji IX80"));
        mFilms.add(new RayString("IXQ100HD"));
    }

    public void setElectric(int electric) {
        this.electric = electric;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    @Override
    public float calculateTime() throws IllegalArgumentException {
        // Thicknesses outside 2 to 42 would index decay below 0 or past its end, so they are
        // rejected first.
        if (mRayDetect.penetrateThickness < 2 || mRayDetect.penetrateThickness > 42)
            throw new IllegalArgumentException("透照厚度范围是2-42mm");
        int index = -1;
        // A film that is missing from films leaves index at -1, which raises the exception below.
        for (int i = 0; i < films.length; i++) {
            if (mRayDetect.film.equals(films[i])) {
                index = i;
                break;
            }
        }
        if (index == -1)
            throw new IllegalArgumentException("暂无当前胶片曝光量曲线，无法计算曝光时间");
        // Maps blackness 2.0..4.0 to row 0..20, e.g. 2.5 gives 25 - 20 = 5. The int cast
        // truncates.
        int bi = (int) (mRayDetect.mBlackness.getValue().doubleValue() * 10 - 20);
        int size = exposes.length / 21;
        // With voltage 0, first is zero and second is infinite, so the returned time is infinite.
        double first = electric * 74 * Math.pow(voltage, 2);
        double second = Math.pow(26, 3) * 0.007800000000000001 * Math.pow(12.4 / voltage, 3);
        // A thickness of 3.5 gives lastIndex 1, so MathUtil.getPointY is given the points (1,
        // decay[1]) and (2, decay[2]) and x = 1.5.
        int lastIndex = (int) Math.floor(mRayDetect.penetrateThickness) - 2;
        // At exactly 42, lastIndex is 40, and lastIndex + 1 would pass the last entry, so the last
        // value is used directly.
        double threed = mRayDetect.penetrateThickness == 42 ? decay[decay.length - 1] :
                MathUtil.getPointY(lastIndex, decay[lastIndex], lastIndex + 1, decay[lastIndex + 1],
                        mRayDetect.penetrateThickness - 2);
        double fourth = exposes[bi * size + index];
        // Time = table exposure / (first * exp(-thickness * (second + threed)) / focus²). A larger
        // focus or a thicker part raises the time, and more current or a higher voltage in first
        // lowers it.
        return (float) (fourth / (first * Math.exp(-mRayDetect.penetrateThickness * (second + threed)) /
                Math.pow(mRayDetect.focus, 2)));
    }

    public List<IShowable> getFilms() {
        return mFilms;
    }
}
