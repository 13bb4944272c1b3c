/*
 * Detect item that owns a mutable list of children; add appends in call order, and getChildren
 * returns that same list rather than a copy.
 */
package com.solsanex.ndt.model.detect.sound;

import java.util.ArrayList;
import java.util.List;

/**
 * 容器
 */

public class ContainerDetectItem extends DetectItem {
    private List<DetectItem> mList = new ArrayList<>();

    public ContainerDetectItem(String name) {
        super(name);
    }

    public void add(DetectItem item) {
        mList.add(item);
    }

    @Override
    public final List<DetectItem> getChildren() {
        return mList;
    }
}
