/*
 * Contract for one view type: its layout, the items it handles, and how it binds them.
 */
package com.syrinex.oa.adapter.recycle;

public interface ItemViewDelegate<T> {

  int getItemViewLayoutId();

  boolean isForViewType(T item, int pos);

  void convert(ViewHolder holder, T t, int pos);

}
