package com.solsanex.lib.util;

/**
 * 到达列表底部的回调接口
 */
public interface OnHitListBottom {

    /**
     * 到达列表底部的回调函数
     */
    void onBottom();

}
