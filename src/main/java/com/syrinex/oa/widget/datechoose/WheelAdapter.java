package com.syrinex.oa.widget.datechoose;

/**
 * @description 滚轮适配器接口
 */
public interface WheelAdapter {

    /**
     * 获取item个数
     * @return items count
     */
    int getItemsCount();

    /**
     *
     * @param index item index
     * @return wheel item (name or value)
     */
    String getItem(int index);

    /**
     *
     * @return maximum length of each wheel items
     */
    int getMaximumLength();
}
