/*
 * Builds the fixed grid of 24 rows and 6 columns that the sectors write into, plus the lists of
 * standard and level choices. Row 0 holds column headings and column 0 holds row titles. Rows 1 to
 * 4 of columns 1 to 5 are input cells, and rows 5 to 23 are computed cells. getInputCell and
 * getNormalCell turn a row and sector number into a list position.
 */
package com.solsanex.ndt.model.detect.tofd;

import com.solsanex.ndt.model.detect.RayString;

import java.util.ArrayList;
import java.util.List;

public class TOFDConstants {

    private final List<RayString> mStandards;
    private final List<RayString> mLevels;
    private final List<Cell> mCells;

    public TOFDConstants() {
        String[] heads = {
                "", // 空
                "分区一", "分区二", "分区三",
                "分区四", "分区五"};

        // Titles are listed by row starting at row 1; each trailing number is the flat index of
        // that row's title cell.
        String[] titles = {
                "探头频率(MHz)",        // 6
                "晶片直径(mm)",         // 12
                "声束角度（°）",        // 18
                "探头延时(μs)",         // 24

                "深度范围(mm)",         // 30
                "声束焦点深度(mm)",        // 36
                "探头中心间距PCS(mm)",   // 42
                "声速上边界角（°）",     // 48
                "声速下边界角（°）",     // 54

                "实际检测深度范围(mm)",    // 60
                "声束上边界交点深度(mm)",   // 66
                "声束下边界交点深度(mm)",   // 72
                "声束向上一分区的覆盖率",     // 78
                "探头声束与底面检测区域边界处法线夹角（°）", // 84

                "时间窗口起始(μs)",      // 90
                "时间窗口结束(μs)",      // 96
                "检测区域下部声束宽度(mm)",        // 102
                "分区内超声波周期数",   // 108

                "扫查面盲区高度(mm)",    // 114
                "底面盲区高度(mm)",     // 120 FIXME 这个单位？？？
                "底面盲区为1mm时最小偏移量(mm)",      // 126 FIXME 单位？？？
                "最佳偏移量X(mm)",      // 132 FIXME 单位？？？
                "最佳偏移后底面盲区高度(mm)"}; // 138  FIXME 单位？？？

        mStandards = new ArrayList<>();
        mStandards.add(new RayString("NB/T 47013.10-2015"));

        mLevels = new ArrayList<>();
        mLevels.add(new RayString("A"));
        mLevels.add(new RayString("B"));
        mLevels.add(new RayString("C"));

        // 总共24行
        mCells = new ArrayList<>(144);
        for (int i = 0; i < 144; i++) {
            if (i < 6) { // 前6个为表头行
                mCells.add(Cell.HEAD(heads[i], i));
            } else if (i % 6 == 0) { // 6个一组，第一个为标题行
                // Subtracting 1 from i / 6 skips the heading row: index 30 takes titles[4], the
                // depth range title.
                mCells.add(Cell.HEAD(titles[i / 6 - 1], i));
            } else if (i < 30) { // 前4行可以输入
                mCells.add(Cell.INPUT("请输入", i));
            } else {
                mCells.add(Cell.NORMAL("", i));
            }
        }
    }

    public List<RayString> getStandards() {
        return mStandards;
    }

    public List<RayString> getLevels() {
        return mLevels;
    }

    public List<Cell> getCells() {
        return mCells;
    }

    public Cell getNormalCell(int row, int sector) {
        // Computed row r sits at grid row r + 4, so getNormalCell(1, 2) is index 32, the depth
        // band of sector two.
        return mCells.get((row + 4) * 6 + sector);
    }

    public Cell getInputCell(int row, int sector) {
        // Input rows map directly: getInputCell(3, 1) is index 19, the beam angle of sector one.
        return mCells.get(row * 6 + sector);
    }
}
