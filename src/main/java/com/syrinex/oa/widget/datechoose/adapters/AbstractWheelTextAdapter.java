/*
 * Supplies the text items of a wheel: a subclass gives the count and each item's text, and getItem
 * inflates or reuses an item view, fills its TextView and styles it by whether its index equals
 * the fixed currentItem. Every TextView it fills is remembered in textViews so callers can restyle
 * them later. Observers registered here are told through notifyDataInvalidatedEvent when a
 * subclass reports its data as stale.
 */
package com.syrinex.oa.widget.datechoose.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 滚轮文字适配器: each item is inflated from itemResource and its text goes into the
 * TextView itemTextResource; the item at currentItem is drawn at maxTextSize in the selected colour,
 * the others at minTextSize in the normal colour (sizes in sp).
 */
public abstract class AbstractWheelTextAdapter {
    private final Context context;
    private final int itemResource;
    private final int itemTextResource;
    /**
     * Fixed at construction, so every getItem call compares against the same index and the
     * emphasised item never changes for this adapter.
     */
    private final int currentItem;
    private final int maxTextSize;
    private final int minTextSize;
    private int normalColor = 0xFF999999;
    private int selectedColor = 0xFF000000;
    /**
     * Grows with each distinct TextView that getItem sees; a reused convertView yields the same
     * TextView, which the contains check keeps from being added twice.
     */
    private final ArrayList<View> textViews = new ArrayList<>();
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem, int maxTextSize, int minTextSize) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentItem = currentItem;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
    }

    protected abstract CharSequence getItemText(int index);

    public abstract int getItemsCount();

    public View getItem(int index, View convertView, ViewGroup parent) {
        // A null convertView means there is nothing to reuse, so a new item is inflated with
        // parent for its layout params but not attached to it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(itemTextResource);
        if (!textViews.contains(textView)) {
            textViews.add(textView);
        }
        textView.setText(getItemText(index));
        // Example: with currentItem 2, maxTextSize 24 and minTextSize 14, index 2 gets 24 sp and
        // every other index gets 14 sp.
        textView.setTextSize(index == currentItem ? maxTextSize : minTextSize);
        textView.setTextColor(index == currentItem ? selectedColor : normalColor);
        return convertView;
    }

    /**
     * The item TextViews built so far.
     */
    public ArrayList<View> getTextViews() {
        return textViews;
    }

    /**
     * Only items filled by later getItem calls take the new colours; views already returned keep
     * the old ones.
     */
    public void setTextColor(int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    protected void notifyDataInvalidatedEvent() {
        for (DataSetObserver observer : observers) {
            observer.onInvalidated();
        }
    }
}
