/*
 * Shows a single drop-down list below an anchor view and reports the tapped row's position through
 * ItemClickListener. All three show methods share the static pop and size fields, so only one
 * popup exists at a time, and calling a show method while it is showing dismisses it instead.
 * Every dismissal runs release(), which drops the window and both data lists. showList reads the
 * names stored by setStringData, so that call must come before each showList, while the other two
 * show methods take their list as an argument.
 */
package com.syrinex.oa.util;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.syrinex.oa.R;
import com.syrinex.oa.adapter.MyBaseAdapter;
import com.syrinex.oa.entity.BillUserBean;
import com.syrinex.oa.entity.PointBean;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;

import java.util.List;

public class PopUtil {
    /**
     * Null when no popup exists; the show methods set it and release() clears it.
     */
    public static PopupWindow pop;
    /**
     * A value of zero or less means no size has been set: the first show uses a quarter of the
     * screen width and WRAP_CONTENT and stores them for later calls.
     */
    private static int popWidth, popHeight;
    private static List<PointBean> list;
    private static List<String> listNames;

    /**
     * Call before showing; values of zero or less fall back to the defaults above.
     */
    public static void setPopWidthAndHeight(int width, int height) {
        popWidth = width;
        popHeight = height;

    }

    /**
     * release() sets this to null on every dismissal, so the names must be set again before each
     * showList.
     */
    public static void setStringData(List<String> lists) {
        listNames = lists;
    }

    public static void setData(List<PointBean> data) {
        list = data;
    }


    public static void showPointFilterList(Activity activity, View view, List<PointBean> list, final ItemClickListener listener) {
        // Toggle: a second call while the popup is open closes it and shows nothing.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            release();
            return;
        }
        pop = new PopupWindow();
        final View outerView = activity.getLayoutInflater().inflate(R.layout.pop_list, null);
        View layout = outerView.findViewById(R.id.pop_list_layout_ll);
        ListView listView = (ListView) outerView.findViewById(R.id.pop_listview);
        // An empty list shows nothing; release() drops the window just created.
        if (Util.listIsNull(list)) {
            release();
            return;
        }
        listView.setAdapter(new MyBaseAdapter<PointBean>(R.layout.item_text, activity, list) {

            @Override
            public View getView(int position, View view, ViewGroup viewGroup, PointBean item) {

                // Each row shows only the point's name.
                setText(R.id.item_text_tv, item.name);
                return view;
            }
        });

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) layout.getLayoutParams();
        if (popWidth <= 0) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // e.g. a screen 1080 pixels wide gives a popup 270 pixels wide.
            popWidth = dm.widthPixels / 4;
        }

        if (popHeight <= 0) {
            // WRAP_CONTENT is stored, so later calls keep it until the height is set again.
            popHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        AutoUtil.auto(outerView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Dismissing first runs release() through the dismiss listener, and only then is
                // the position passed on.
                if (pop != null) {
                    pop.dismiss();
                }
                // listener must be non-null here; unlike the other two methods, this one does not
                // check it.
                listener.click(position);
            }
        });

        pop.setContentView(outerView);
        pop.setWidth(popWidth);
        pop.setHeight(popHeight);

        // With a background set, taps outside close the popup, and being focusable lets the back
        // key close it too; 0xF5FFFFFF is white at alpha 0xF5.
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0xF5FFFFFF));
        pop.setTouchable(true);
        pop.setFocusable(true);
        // Resets the shared state however the popup closes: a tap outside, the back key, or an
        // item click.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                release();
            }
        });
        // Anchored just below the given view.
        pop.showAsDropDown(view);
    }






    public static void showList(Activity activity, View view, final ItemClickListener listener) {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            release();
            return;
        }
        pop = new PopupWindow();
        final View outerView = activity.getLayoutInflater().inflate(R.layout.pop_list, null);
        View layout = outerView.findViewById(R.id.pop_list_layout_ll);
        ListView listView = (ListView) outerView.findViewById(R.id.pop_listview);
        // Because release() clears listNames, a showList call without a new setStringData ends
        // here.
        if (Util.listIsNull(listNames)) {
            release();
            return;
        }
        listView.setAdapter(new MyBaseAdapter<String>(R.layout.item_text, activity, listNames) {
            @Override
            public View getView(int position, View view, ViewGroup viewGroup, String item) {

                // The item goes through TextUtil.Text before it is shown.
                setText(R.id.item_text_tv, TextUtil.Text(item));
                return view;
            }
        });

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) layout.getLayoutParams();
        if (popWidth <= 0) {
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            popWidth = dm.widthPixels / 4;
        }

        if (popHeight <= 0) {
            popHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
        }

        AutoUtil.auto(outerView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (pop != null) {
                    pop.dismiss();
                }
                if (listener != null)
                    listener.click(position);
            }
        });

        pop.setContentView(outerView);
        pop.setWidth(popWidth);
        pop.setHeight(popHeight);

        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new ColorDrawable(0xF5FFFFFF));
        pop.setTouchable(true);
        pop.setFocusable(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                release();
            }
        });
        pop.showAsDropDown(view);
    }




    /**
     * 显示成员列表
     */
    public static void showUserList(Activity activity, View view, final List<BillUserBean> list, final ItemClickListener listener) {
        // No release() call here, but dismiss() still runs it through the listener set when this
        // popup was opened.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            return;
        }
        pop = new PopupWindow();
        final View outerView = activity.getLayoutInflater().inflate(R.layout.pop_list, null);
        View layout = outerView.findViewById(R.id.pop_list_layout_ll);
        ListView listView = (ListView) outerView.findViewById(R.id.pop_listview);
        AutoUtil.auto(outerView);
        // The list is not checked, so an empty list shows an empty popup.
        listView.setAdapter(new MyBaseAdapter<BillUserBean>(R.layout.item_text, activity, list) {

            @Override
            public View getView(int position, View view, ViewGroup viewGroup, BillUserBean item) {

                setText(R.id.item_text_tv, TextUtil.Text(item.name));
                return view;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if (pop != null) {
                    pop.dismiss();
                }
                if (listener != null)
                    listener.click(position);
            }
        });

        pop.setContentView(outerView);
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // Always sets the shared size, so later showList and showPointFilterList calls use a
        // quarter of the screen width and WRAP_CONTENT.
        popWidth = ScreenUtil.getWidth()/4;

        popHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
        pop.setWidth(popWidth);
        pop.setHeight(popHeight);

        pop.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0);
        // 设置弹出窗体的背景
        pop.setBackgroundDrawable(dw);
        pop.setTouchable(true);
        pop.setFocusable(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                release();
            }
        });
        pop.showAsDropDown(view);
    }


    /**
     * dismiss() can re-enter release() through the dismiss listener; the inner call finds the
     * window no longer showing and nulls it, so the outer call still ends with pop null.
     */
    public static void release() {
        if (pop != null) {
            if (pop.isShowing())
                pop.dismiss();
            pop = null;
        }
        list = null;
        listNames = null;
    }


    /**
     * position is the row index, so it matches the index in the list that was shown.
     */
    public interface ItemClickListener {
        void click(int position);
    }
}
