/*
 * Holds the inputs of one radiographic inspection as public fields and derives thickness, focus,
 * minimal focus, eccentric distance and exposure count from them. Each calculate method writes a
 * result field that later ones read. So calculatePenetrateThickness must run before
 * calculateMinimalFocus and the image-quality lookups, and calculateFocus before calculatePXJ and
 * calculatePenetrateTimes. Branches are chosen by comparing penetrateMethod, component and level
 * against method, shape and grade names.
 */
package com.solsanex.ndt.model.detect.ray;

import com.solsanex.ndt.model.Pair;
import com.solsanex.ndt.model.detect.RayString;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class RayDetect {
    public RayString standard;//执行标准
    public RayString component;//工件类型
    public RayString level;//质量等级
    public RayString penetrateMethod;//透照方式

    public float penetrateThickness;//透照厚度 单位mm

    public String getLevel() {
        return level == null ? null : level.getName();
    }

    public String getComponent() {
        return component == null ? null : component.getName();
    }

    /**
     * 计算透照厚度
     */
    public void calculatePenetrateThickness() {
        // Without a component no thickness can be chosen, so the result is reset to 0.
        if (null == component) {
            penetrateThickness = 0;
            return;
        }
        if (component.equals("管")) {//管
            if (null == penetrateMethod) {
                penetrateThickness = 0;
            } else {
                // Single-wall methods take the base thickness once. Every other method counts two
                // walls, so a thickness of 8 gives 16.
                if (penetrateMethod.equals("单壁单影") || penetrateMethod.equals("环缝源在外") || penetrateMethod.equals("环缝源在内")) {
                    penetrateThickness = thickness;
                } else {
                    penetrateThickness = thickness * 2;
                }
            }
        } else {//板
            // Any non-pipe component uses the plate thickness.
            penetrateThickness = panel;
        }
    }


    public float focus; //焦距 单位mm

    /**
     * 计算焦距
     */
    public float calculateFocus() {
        // Stays 0 for every branch except the double-wall single-image one, whose focus is copied
        // into it.
        float b = 0;
        if (null == penetrateMethod) {
            focus = 0;
            return 0;
        }
        if (penetrateMethod.equals("单壁单影") ||
                penetrateMethod.equals("环缝源在外") ||
                penetrateMethod.equals("环缝源在内") ||
                penetrateMethod.equals("双壁双影") ||
                penetrateMethod.equals("重直透照")) {
            // Listed methods use a fixed focus of 700 mm.
            focus = 700;
        } else if (penetrateMethod.equals("中心透照")) {
            // Half of the sum of 5 and the diameter; a diameter of 219 gives 112.
            focus = (5 + diameter) / 2;
        } else if (penetrateMethod.equals("双壁单影")) {
            // Needs mRay to be set. Gamma machines use 5 plus the diameter.
            if (mRay instanceof GamaRay) {
                focus = 5 + diameter;
            } else {
                // X-ray focus adds a per-type offset to the diameter, so type "2005" with diameter
                // 219 gives 329. An unlisted type leaves focus at its previous value.
                switch (mRay.getRayType()) {
                    case "1605":
                        focus = 100 + diameter;
                        break;
                    case "2005":
                        focus = 110 + diameter;
                        break;
                    case "2505":
                        focus = 130 + diameter;
                        break;
                    case "3005":
                        focus = 150 + diameter;
                        break;
                    case "3505":
                        focus = 170 + diameter;
                        break;
                }
            }
            // only this method reports the focus back to the caller
            b = focus;
        }
        return b;
    }

    public float diameter;//射线源距离工件方向上的最宽尺寸d

    public float minimalFocus;//最小焦距

    public float spareHeight;//预留间距厚度

    public float materialThickness;//材料厚度 单位mm

    public float thickness;//母材厚度 单位mm

    public float panel;//板厚 单位mm

    public float weldWidth;//焊缝宽度 单位mm

    public Ray mRay;

    public RayString film;//胶片

    public Blackness mBlackness;//评定黑度

    /**
     * Defaults to 3 and scales every minimal-focus result linearly.
     */
    public float legalFocus = 3;//法定圣焦点

    /**
     * 计算最小焦距
     */
    public void calculateMinimalFocus() {
        // Shadows the diameter field with the effective thickness for the formula. Any unlisted
        // method leaves it 0, which makes the result 0.
        float diameter = 0;
        if (null == penetrateMethod) {
            minimalFocus = 0;
            return;
        }
        if (penetrateMethod.equals("单壁单影") ||
                penetrateMethod.equals("环缝源在外") ||
                penetrateMethod.equals("环缝源在内") ||
                penetrateMethod.equals("中心透照")) {//壁厚+增强高
            diameter = penetrateThickness + spareHeight;
        } else if (penetrateMethod.equals("双壁单影")) {//壁厚+增强高
            diameter = thickness + spareHeight;
        } else if (penetrateMethod.equals("双壁双影") || penetrateMethod.equals("重直透照")) {//管内径+两倍的增强高
            diameter = this.diameter + (2 * spareHeight);
        }
        // Requires level to be set. An unlisted grade leaves minimalFocus unchanged.
        switch (level.getName()) {
            case "A":
                // The cast makes 2/3 a real fraction, where integer division would give exponent
                // 0. For grade AB with an effective thickness of 27 and focus 3, 27^(2/3) = 9
                // gives 10 * 9 * 3 = 270.
                minimalFocus = (float) (7.5 * Math.pow(diameter, (double) 2 / 3) * legalFocus);
                break;
            case "AB":
                minimalFocus = (float) (10 * Math.pow(diameter, (double) 2 / 3) * legalFocus);
                break;
            case "B":
                minimalFocus = (float) (15 * Math.pow(diameter, (double) 2 / 3) * legalFocus);
                break;
        }
    }

    public float pxj;//偏心距

    /**
     * 计算偏心距
     */
    public void calculatePXJ() {
        // Uses the focus from calculateFocus. With diameter 100, spareHeight 2, focus 600 and
        // weldWidth 10, a = 498 and pxj = 2 * 498 * 10 / 102, about 97.6. A zero D_t gives an
        // infinite or NaN float instead of an exception.
        float D_t = diameter + spareHeight;
        float a = focus - D_t;

        pxj = 2 * a * weldWidth / D_t;
    }

    public int penetrateTimes;//透照次数

    public float penetrateLength;//透照长度 单位mm

    /**
     * 计算透照次数
     */
    public void calculatePenetrateTimes() {
        if (null == penetrateMethod) {
            penetrateTimes = 0;
            penetrateLength = 0;
            return;
        }
        if (penetrateMethod.equals("双壁双影")) {
            // Divides to 4 decimals, rounding half up; a zero diameter throws ArithmeticException.
            double thicknessD = new BigDecimal(thickness).divide(new BigDecimal(diameter), 4, RoundingMode.HALF_UP).doubleValue();
            // A ratio of 8 / 89, about 0.0899, is within 0.12 and needs 2 exposures.
            if (thicknessD <= 0.12) {
                penetrateTimes = 2;
            } else {
                penetrateTimes = 3;
            }
        } else if (penetrateMethod.equals("重直透照")) {
            penetrateTimes = 3;
        } else if (penetrateMethod.equals("中心透照")) {
            penetrateTimes = 1;
        } else {
            double k;//射线源椭圆成像放大系数
            // Grade B takes the smallest magnification. Otherwise diameters over 400 take 1.1 and
            // smaller ones 1.2.
            if (level.equals("B")) {
                k = 1.06f;
            } else if (diameter > 400) {
                k = 1.1f;
            } else {
                k = 1.2f;
            }
            double angle = 0;//半开口角
            if (penetrateMethod.equals("双壁单影")) {
                // Each acos and asin argument goes through checkValue, so rounding just past ±1
                // does not turn the angle into NaN.
                angle = Math.acos(checkValue((1 + ((k * k - 1) * thickness / diameter)) / k)) + Math.asin(checkValue((diameter * Math.sin(Math.acos(checkValue((1 + ((k * k - 1) * thickness / diameter)) / k)))) / (2 * focus - diameter)));
            } else if (penetrateMethod.equals("环缝源在外")) {
                angle = Math.acos(checkValue((1 + ((k * k - 1) * thickness / diameter)) / k)) - Math.asin(checkValue((diameter * Math.sin(Math.acos(checkValue((1 + ((k * k - 1) * thickness / diameter)) / k)))) / (diameter + 2.0 * (focus - thickness))));
            } else if (penetrateMethod.equals("环缝源在内")) {
                double D1 = diameter - (2 * thickness);
                double F1 = focus - thickness;
                double angle1 = Math.acos(checkValue((1 - ((k * k - 1) * thickness / D1)) / k));
                // Picks the formula by whether the source sits beyond or within the pipe's radius.
                // Exactly at the radius the angle is 0.
                if (focus * 2 > diameter) {
                    angle = angle1 + Math.asin(checkValue((D1 * Math.sin(angle1)) / (2 * F1 - D1)));
                } else if (focus * 2 < diameter) {
                    angle = Math.asin(checkValue((D1 * Math.sin(angle1)) / (D1 - 2 * F1))) - angle1;
                } else {
                    angle = 0;
                }
            }
            // An angle of 0.5 rad gives ceil(6.28) = 7. If the angle stays 0, including for
            // unlisted methods, π / 0 is infinite and the int cast gives Integer.MAX_VALUE.
            penetrateTimes = (int) Math.ceil(Math.PI / angle);
        }
        // Circumference split evenly over the exposures: diameter 89 with 2 exposures gives about
        // 139.8 mm.
        penetrateLength = (float) (Math.PI * diameter / penetrateTimes);
    }

    public QualityLevel mQualityLevel;

    public List<Pair> getLineValue() {
        // Reads penetrateThickness, so calculatePenetrateThickness should run first. It returns
        // null until method and level are both chosen.
        if (penetrateMethod == null || level == null) return null;
        return ImageQualityInstrument.getLineValue(penetrateThickness, penetrateMethod.getName(), level.getName());
    }

    public List<Pair> getHoleValue() {
        if (penetrateMethod == null || level == null) return null;
        return ImageQualityInstrument.getHoleValue(penetrateThickness, penetrateMethod.getName(), level.getName());
    }

    /**
     * Clamps into [-1, 1], the domain of acos and asin. For example, 1.0000001 becomes 1 and gives
     * an acos of 0.
     */
    private double checkValue(double value) {
        if (value < -1) {
            return -1;
        } else if (value > 1) {
            return 1;
        }
        return value;
    }
}
