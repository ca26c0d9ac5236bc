package com.syrinex.oa.widget.datechoose;

/**
 * @description 滚轮滚动监听
 */
public interface OnWheelScrollListener {
    /**
     * 滚轮开始滚动监听
     * @param wheel WheelView
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚轮滚动完成监听
     * @param wheel WheelView
     */
    void onScrollingFinished(WheelView wheel);
}
