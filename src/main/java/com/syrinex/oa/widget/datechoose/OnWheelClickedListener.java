/*
 * Callback receiving a wheel and the index of its clicked item.
 */
package com.syrinex.oa.widget.datechoose;

/**
 * @description WheelView事件
 */
public interface OnWheelClickedListener {

    void onItemClicked(WheelView wheel, int itemIndex);
}
