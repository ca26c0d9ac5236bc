/*
 * A generic base adapter that holds a list of T, offers list edits, and inflates rows from one
 * layout id. It hands each row and its item to an abstract getView. While a row is being bound, it
 * becomes currView and its tag map becomes viewCaches. The protected setters find child views by
 * id through getCacheView on that row, so they are meant to be called from within the abstract
 * getView. Images load through the shared Universal Image Loader instance with one set of display
 * options.
 */
package com.syrinex.oa.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrinex.oa.util.ViewUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MyBaseAdapter<T> extends BaseAdapter {

    protected int itemId;
    protected Context context;

    /**
     * A null list becomes an empty ArrayList. The constructors that take itemId also create the
     * inflater that getView uses to build rows; the two without itemId do not.
     */
    public MyBaseAdapter(int itemId, Context context, List<T> list) {
        super();
        this.list = list;
        if (this.list == null)
            this.list = new ArrayList<T>();
        this.itemId = itemId;
        this.context = context;
        flater = LayoutInflater.from(context);
        currView = flater.inflate(itemId, null);
    }


    /**
     * Copies the array's elements into a new ArrayList, so later changes to the array do not reach
     * the adapter.
     */
    public MyBaseAdapter(int itemId, Context context, T[] arr) {

        list = new ArrayList<T>();
        for (T t : arr) {
            list.add(t);
        }
        this.itemId = itemId;
        this.context = context;
        flater = LayoutInflater.from(context);
        currView = flater.inflate(itemId, null);
    }

    public MyBaseAdapter(Context context, List<T> list) {
        super();
        this.list = list;
        if (this.list == null)
            this.list = new ArrayList<T>();
        this.context = context;

    }

    public MyBaseAdapter(Context context, T[] arr) {

        list = new ArrayList<T>();
        for (T t : arr) {
            list.add(t);
        }
        this.context = context;
    }

    /**
     * Empties the list and asks the VM to run garbage collection; it does not redraw.
     */
    public void clear() {
        list.clear();
        System.gc();
    }

    /**
     * An empty list is left alone; an index outside a non-empty list still throws
     * IndexOutOfBoundsException.
     */
    public void remove(int position) {
        if (list != null && list.size() > 0)
            list.remove(position);
    }

    public void remove(T t) {
        if (list != null && list.size() > 0)
            list.remove(t);
    }

    /**
     * add(T) and add(List) record in lastAddCount how many items they appended, for example 5 for
     * a five-element list; add(T[]) leaves it unchanged.
     */
    public void add(T t) {
        lastAddCount = 1;
        list.add(t);
    }

    public void add(List<T> arr) {
        lastAddCount = arr.size();
        this.list.addAll(arr);
    }

    public void add(T[] arr) {
        for (T t : arr) {
            list.add(t);
        }
    }

    protected List<T> list;

    public void setList(List<T> list) {
        this.list = list;
    }

    public void updateUI() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getLastAddCount() {
        return lastAddCount;
    }

    public int lastAddCount = 0;

    protected LayoutInflater flater;

    protected View currView;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // An empty list returns convertView untouched, without calling the subclass.
        synchronized (this) {
            if (list.size() == 0)
                return convertView;
        }
        T item = list.get(position);
        // A new row gets a fresh id-to-view map as its tag, and a recycled row brings its map
        // back, so lookups stay tied to the row that made them.
        if (convertView == null) {
            convertView = flater.inflate(itemId, null);
            currView = convertView;
            currView.setTag(viewCaches = new HashMap<Integer, SoftReference<View>>());
        } else {
            currView = convertView;
            viewCaches = (HashMap<Integer, SoftReference<View>>) currView.getTag();
        }
        // The subclass binds the row while currView and viewCaches point at it, which is what the
        // setters below rely on.
        return getView(position, convertView, parent, item);
    }

    public abstract View getView(int position, View convertView, ViewGroup parent, T item);

    /**
     * The child-view cache of the row being bound, replaced on each getView.
     */
    private Map<Integer, SoftReference<View>> viewCaches = null;

    /**
     * Per options, shows a light grey color instead when the url is empty or loading fails.
     */
    protected ImageView setImage(int id, String url) {
        ImageView view = (ImageView) getCacheView(id);
        imageLoader.displayImage(url, view, options);
        return view;
    }

    protected ImageView setImageRes(int id, int ResId) {
        ImageView view = (ImageView) getCacheView(id);
        view.setImageResource(ResId);
        return view;

    }

    protected ImageView setImage(int id, String url, int heigth, int width) {
        ImageView view = (ImageView) getCacheView(id);
        imageLoader.displayImage(url, view, options);
        return view;
    }

    protected TextView setText(int id, CharSequence text) {
        TextView view = (TextView) getCacheView(id);
        ViewUtils.setText(view,text);
        return view;
    }



    protected void setVisible(int id, boolean visible) {
        ViewUtils.setVisible(getCacheView(id), visible);
    }

    protected void setINVisible(int id, boolean visible) {
        ViewUtils.setInVisible(getCacheView(id), visible);
    }


    /**
     * colorId is passed to View.setBackgroundColor as an ARGB value, not a resource id;
     * setBackground below resolves a drawable resource instead.
     */
    protected void setBackgroundColor(int id, int colorId) {
        getCacheView(id).setBackgroundColor(colorId);
    }

    /**
     * View.setBackground needs API 16, hence the lint suppression.
     */
    @SuppressLint("NewApi")
    protected void setBackground(int id, int colorId) {
        getCacheView(id).setBackground(ContextCompat.getDrawable(context, colorId));
    }

    /**
     * 设置TextView文字颜色
     *
     * @param id
     * @param colorId
     */
    protected void setTextColor(int id, int colorId) {

        TextView tv = (TextView) getCacheView(id);
        if (tv != null) {
            tv.setTextColor(colorId);
        }
    }

    /**
     * 设置OnClick
     *
     * @param id
     */
    protected void setOnClick(int id, View.OnClickListener listener) {
        View view = getCacheView(id);
        view.setOnClickListener(listener);
    }

    /**
     * Unlike setOnClick and setBackgroundColor, these two skip an id that finds no view.
     */
    protected void setBackgroupdRes(int id, int colorId) {
        View view = getCacheView(id);
        if (view != null)
            view.setBackgroundResource(colorId);
    }

    protected void setBackgroupdColor(int id, int colorId) {
        View view = getCacheView(id);
        if (view != null)
            view.setBackgroundColor(colorId);
    }

    /**
     * Returns the cached view while its soft reference is alive; otherwise it searches currView
     * with findViewById, so an id absent from the row yields null.
     */
    protected View getCacheView(int id) {
        SoftReference<View> viewSoft = viewCaches.get(id);
        View view = viewSoft == null ? null : viewSoft.get();
        if (view == null) {
            viewSoft = new SoftReference<View>(currView.findViewById(id));
            view = viewSoft.get();
        }
        return view;
    }

    /***************** UIL image load */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(new ColorDrawable(0xFFF2F2F2))
            .showImageOnFail(new ColorDrawable(0xFFF2F2F2)).cacheInMemory(true)
            .cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
    /**
     * options shows opaque light grey for empty or failed urls, caches in memory and on disk,
     * scales exactly, and decodes as RGB_565 at two bytes per pixel. imageLoader is the library's
     * shared singleton.
     */
    ImageLoader imageLoader = ImageLoader.getInstance();
}
