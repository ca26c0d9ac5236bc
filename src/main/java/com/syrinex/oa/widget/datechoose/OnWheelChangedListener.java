package com.syrinex.oa.widget.datechoose;

/**
 * @description 滚轮轮更变监听
 */
public interface OnWheelChangedListener {
    /**
     * 轮更变监听
     * @param wheel WheelView
     * @param oldValue 上次数据
     * @param newValue 本次数据
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
