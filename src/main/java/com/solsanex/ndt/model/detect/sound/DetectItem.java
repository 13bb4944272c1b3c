/*
 * Base displayable item with a name and a value array whose length follows getResultCount: one
 * slot by default, two when a subclass raises the count. getValue gives "-" placeholders, while
 * result wraps a real answer and fills any second slot with "无效".
 */
package com.solsanex.ndt.model.detect.sound;

import com.solsanex.ndt.model.detect.IShowable;

import java.util.List;

/**
 * 检测项
 */

public class DetectItem implements IShowable {
    public static final String[] EMPTY = new String[]{"-"};
    public static final String[] EMPTY_2 = new String[]{"-", "-"};

    private String name;

    public DetectItem(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public String[] getValue() {
        if (getResultCount() == 1) {
            return EMPTY;
        }
        return EMPTY_2;
    }

    protected String[] result(String result) {
        if (getResultCount() != 1) {
            return new String[]{result, "无效"};
        }
        return new String[]{result};
    }

    protected int getResultCount() {
        return 1;
    }

    public List<DetectItem> getChildren() {
        return null;
    }
}
