/*
 * Looks up image-quality indicator values from a size, a transillumination arrangement and a level
 * (A, AB or B). It returns source-side and film-side entries from wire-type tables (T5, T7, T9) or
 * hole-type tables (T6, T8, T10). Each table is one flat array split into four equal quarters: the
 * first holds the indicator labels, and the others hold the ranges for A, AB and B, row-aligned
 * with the labels. valueByLevel finds the range containing the value and returns the label at the
 * same offset. getImages lists the drawable ids of the tables an arrangement uses.
 */
package com.solsanex.ndt.model.detect.ray;

import com.solsanex.ndt.R;
import com.solsanex.ndt.model.Pair;

import java.util.ArrayList;
import java.util.List;

public class ImageQualityInstrument {

    /**
     * T5 has 72 entries, so 18 per quarter. "-" entries are placeholders that are skipped. Each
     * quarter is searched top to bottom, so the first matching range wins.
     */
    private static String[] T5 = {"19（0.050）","18（0.063）","17（0.080）","16（0.100）","15（0.125）", "14（0.160）","13（0.20）","12 （0.25）","11（0.32）","10（0.40）","9（0.50）","8（0.63）", "7（0.80）","6（1.00）","5（1.25）","4（1.60）","3（2.00）","2（2.50）","- ","-","≤1.2","＞1.2～2.0","＞2.0～3.5","＞3.5～5.0","＞5.0～7.0","＞7.0～10","＞10～15","＞15～25","＞25～32","＞32～40", "＞40～55","＞55～85","＞85～150","＞150～250","＞250～350","＞350","-","≤1.2","＞1.2～2.0","＞2.0～3.5","＞3.5～5.0","＞5.0～7.0","＞7.0～10","＞10～15","＞15～25","＞25～32","＞32～40", "＞40～55","＞55～85","＞85～150","＞150～250","＞250～350","＞350","-","≤1.5","＞1.5～2.5","＞2.5～4.0","＞4.0～6.0","＞6.0～8.0","＞8.0～12","＞12～20","＞20～30","＞30～35","＞35～45","＞45～65", "＞65～120","＞120～200","＞200～350","＞350","-","-","-"};
    private static String[] T7 = {"19（0.050）","18（0.063）","17（0.080）","16（0.100）","15（0.125）", "14（0.160）","13（0.20）","12 （0.25）","11（0.32）","10（0.40）","9（0.50）","8（0.63）", "7（0.80）","6（1.00）","5（1.25）","4（1.60）","3（2.00）","2（2.50）","-","-","≤1.2","＞1.2～2.0","＞2.0～3.5","＞3.5～5.0","＞5.0～7.0","＞7.0～12","＞12～18","＞18～30","＞30～40","＞40～50", "＞50～60","＞60～85","＞85～120","＞120～220","＞220～380","＞380","-","≤1.2","＞1.2～2.0","＞2.0～3.5","＞3.5～5.0","＞5.0～7.0","＞7.0～12","＞12～18","＞18～30","＞30～40","＞40～50", "＞50～60","＞60～85","＞85～120","＞120～220","＞220～380","＞380","-","≤1.5","＞1.5～2.5","＞2.5～4.0","＞4.0～6.0","＞6.0～8.0","＞8.0～15","＞15～25","＞25～38","＞38～45","＞45～55", "＞55～70","＞70～100","＞100～170","＞170～250","＞250","-","-","-"};
    private static String[] T9 = {"19（0.050）","18（0.063）","17（0.080）","16（0.100）","15（0.125）", "14（0.160）","13（0.20）","12 （0.25）","11（0.32）","10（0.40）","9（0.50）","8（0.63）", "7（0.80）","6（1.00）","5（1.25）","4（1.60）","3（2.00）","2（2.50）","-","-","≤1.2","＞1.2～2.0","＞2.0～3.5","＞3.5～5.0","＞5.0～10","＞10～15","＞15～22","＞22～38","＞38～48","＞48～60", "＞60～85","＞85～125","＞125～225","＞225～375","＞375","-","-","≤1.2","＞1.2～2.0","＞2.0～3.5","＞3.5～5.0","＞5.0～10","＞10～15","＞15～22","＞22～38","＞38～48","＞48～60", "＞60～85","＞85～125","＞125～225","＞225～375","＞375","-","-","≤1.5","＞1.5～2.5","＞2.5～4.0","＞4.0～6.0","＞6.0～12","＞12～18","＞18～30","＞30～45","＞45～55","＞55～70", "＞70～100","＞100～180","＞180～300","＞300","-","-","-","-"};

    private static String[] T6 = {"H2（0.160）", "H3（0.200）","H4（0.250）", "H5（0.320）", "H6（0.400）", "H7（0.500）","H8（0.630）", "H9（0.800）", "H10（1.000）", "H11（1.250）", "H12（1.500）", "H13（2.000）", "H14（2.500）", "H15（3.200）", "H16（4.000）", "H17（5.000）", "H18（6.300）", "-","-", "≤2.0", "＞2.0～3.5", "＞3.5～6.0", "＞6.0～10", "＞10～15", "＞15～24", "＞24～30", "＞30～40", "＞40～60", "＞60～100", "＞100～150","＞150～200", "＞200～250", "＞250～320", "＞320～400", "-","≤2.0", "＞2.0～3.5", "＞3.5～6.0", "＞6.0～10", "＞10～15", "＞15～24", "＞24～30", "＞30～40", "＞40～60", "＞60～100", "＞100～150","＞150～200", "＞200～250", "＞250～320", "＞320～400", "＞400","≤2.5", "＞2.5～4.0", "＞4.0～8.0", "＞8.0～12", "＞12～20", "＞20～30", "＞30～40", "＞40～60", "＞60～80", "＞80～100", "＞100～150","＞150～200", "＞200～250", "-", "-", "-", "-"};
    /**
     * T8 has only 36 entries, so its quarters hold 9 rows and only its first nine hole labels can
     * be returned.
     */
    private static String[] T8 = {"H2（0.160）", "H3（0.200）","H4（0.250）", "H5（0.320）", "H6（0.400）", "H7（0.500）","H8（0.630）", "H9（0.800）", "H10（1.000）", "-", "-", "≤1.0", "＞1.0～2.0", "＞2.0～3.5", "＞3.5～5.5", "＞5.5～10", "＞10～19", "＞19～35", "-","≤1.0", "＞1.0～2.0", "＞2.0～3.5", "＞3.5～5.5", "＞5.5～10", "＞10～19", "＞19～35", "-","≤1.0", "＞1.0～2.5", "＞2.5～4.0", "＞4.0～6.0", "＞6.0～11", "＞11～20", "＞20～35", "-", "-"};
    private static String[] T10 = {"H2（0.160）", "H3（0.200）","H4（0.250）", "H5（0.320）", "H6（0.400）", "H7（0.500）","H8（0.630）", "H9（0.800）", "H10（1.000）", "H11（1.250）","-", "-", "≤2.0", "＞2.0～5.0", "＞5.0～9.0", "＞9.0～14", "＞14～22", "＞22～36", "＞36～50", "＞50～80","-", "≤2.0", "＞2.0～5.0", "＞5.0～9.0", "＞9.0～14", "＞14～22", "＞22～36", "＞36～50", "＞50～80", "-", "≤2.5", "＞2.5～5.5", "＞5.5～9.5", "＞9.5～15", "＞15～24", "＞24～40", "＞40～60", "＞60～80", "-", "-"};

    /**
     * @param byLevel 根据数组大小划分成四个区间，当数组大小不能被4除尽时，抛出异常
     */
    private static String valueByLevel(float value, String level, String[] byLevel) {
        // The quarter split only works when the length divides by 4; otherwise offsets in the
        // level quarters would not line up with the label rows.
        if (byLevel.length % 4 != 0) {
            throw new IllegalArgumentException("array length is not correct");
        }

        // num is both the quarter size and the number of label rows, so A starts at num, AB at
        // 2*num and B at 3*num.
        int num = byLevel.length / 4;
        int start, count;
        switch (level) {
            case "A":
                start = num;
                count = num;
                break;
            case "AB":
                start = num * 2;
                count = num;
                break;
            case "B":
                start = num * 3;
                count = num;
                break;
            default:
                // For an unknown level, start and count are -1, so the loop body never runs and "-"
                // is returned.
                start = -1;
                count = -1;
        }
        int index = -1;//结果索引
        //在start至start + count范围内查找对应的值
        for (int i = start; i < start + count; i++) {
            String str = byLevel[i];

            //跳过slash
            if (str.trim().equals("-")) {
                continue;
            }

            // substring(1) drops the single leading sign character (≤ or the full-width ＞) before
            // parsing.
            if (str.startsWith("≤")) {
                float to = Float.parseFloat(str.substring(1));
                if (value <= to) {
                    index = i - start;
                    break;
                }
            } else {
                //splits[0] 开区间 splits[1] 闭区间
                String[] splits = str.substring(1).split("～");
                // Two parts form a half-open range (a, b], so a value exactly on a boundary falls
                // into the lower row.
                if (splits.length == 2) {
                    float a = Float.parseFloat(splits[0]);
                    float b = Float.parseFloat(splits[1]);
                    if (value > a && value <= b) {
                        index = i - start;
                        break;
                    }
                } else if (splits.length == 1) {
                    float to = Float.parseFloat(splits[0]);
                    if (value > to) {
                        index = i - start;
                        break;
                    }
                }
            }
        }

        // No match leaves index at -1 and returns "-". This happens for a value beyond every
        // range, an unknown level or NaN. index is relative to start, so byLevel[index] reads from
        // the label quarter.
        if (index != -1) {
            return byLevel[index];
        }
        return "-";
    }

    /**
     * Returns drawable ids for the tables an arrangement uses, in table order. An unrecognised
     * type returns null, so callers must check before using the array.
     */
    public static int[] getImages(String type) {
        switch (type) {
            case "双壁单影":
                return new int[]{R.drawable.t9, R.drawable.t10};
            case "双壁双影":
            case "重直透照":
                return new int[]{R.drawable.t7, R.drawable.t8, R.drawable.t9, R.drawable.t10};
            case "环缝源在外":
            case "环缝源在内":
            case "单壁单影":
            case "中心透照":
                return new int[]{R.drawable.t5, R.drawable.t6};
        }
        return null;
    }

    /**
     * 钢丝像质值
     */
    public static List<Pair> getLineValue(float size, String type, String level) {
        // Both sides start as "-", and only the sides that apply to the type are overwritten, so
        // an unknown type returns two "-" pairs. Index 0 is the source side and index 1 the film
        // side.
        List<Pair> pairs = new ArrayList<>();
        pairs.add(new Pair("射线源侧", "-"));
        pairs.add(new Pair("胶片侧", "-"));

        switch (type) {
            case "双壁双影":
            case "重直透照":
                // These two types fill both sides: the source side from T7 and the film side from
                // T9.
                pairs.get(0).setData(valueByLevel(size, level, T7));
                pairs.get(1).setData(valueByLevel(size, level, T9));

                break;
            case "环缝源在外":
            case "环缝源在内":
            case "单壁单影":
            case "中心透照":
                pairs.get(0).setData(valueByLevel(size, level, T5));
                break;
            case "双壁单影":
                // 双壁单影 fills only the film side, from T9, which matches the t9/t10 images that
                // getImages gives for it.
                pairs.get(1).setData(valueByLevel(size, level, T9));
                break;
        }

        return pairs;
    }

    /**
     * 孔型像质值
     */
    public static List<Pair> getHoleValue(float size, String type, String level) {
        // Follows the same pattern as getLineValue but with the hole tables. It uses T8 and T10
        // for 双壁双影 and 重直透照, T6 on the source side for the next four types, and T10 alone for
        // 双壁单影.
        List<Pair> pairs = new ArrayList<>();
        pairs.add(new Pair("射线源侧", "-"));
        pairs.add(new Pair("胶片侧", "-"));

        switch (type) {
            case "双壁双影":
            case "重直透照":
                pairs.get(0).setData(valueByLevel(size, level, T8));
                pairs.get(1).setData(valueByLevel(size, level, T10));

                break;
            case "环缝源在外":
            case "环缝源在内":
            case "单壁单影":
            case "中心透照":
                pairs.get(0).setData(valueByLevel(size, level, T6));
                break;
            case "双壁单影":
                pairs.get(1).setData(valueByLevel(size, level, T10));
                break;
        }

        return pairs;
    }
}
