/*
 * Backs an auto-complete list of ParkBean entries, showing each course name and narrowing the
 * entries by the typed text. The adapter keeps the caller's list by reference. The filter copies
 * that list once into mUnfilteredData and searches the copy on Filter's worker thread.
 * publishResults then swaps list for the matches before notifying the view. Tapping a row passes
 * that entry's course name and user account to IAutoTextViewWorker.
 */
package com.syrinex.oa.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.entity.ParkBean;
import com.syrinex.oa.util.TextUtil;
import com.syrinex.oa.util.Util;

import java.util.ArrayList;
import java.util.List;

public class AutoTextViewAdapter extends BaseAdapter implements Filterable {
    private Context context;
    /**
     * Rows currently shown. After filtering, this points to the filter's result list, not the
     * caller's list.
     */
    private List<ParkBean> list;
    private String name;
    /**
     * Upper bound on the matches returned for a non-empty prefix.
     */
    private int max = 8;
    private IAutoTextViewWorker worker;

    /**
     * The list is stored without copying, so clear() empties the caller's own list.
     */
    public AutoTextViewAdapter(Context context, List<ParkBean> list,String name,IAutoTextViewWorker worker) {
        super();
        this.context = context;
        this.list = list;
        this.name=name;
        this.worker=worker;
    }

    /**
     * Empties whatever list points to. After an empty-prefix filter, that is the snapshot itself,
     * so the snapshot is emptied too.
     */
    public void clear() {
        if (!Util.listIsNull(list)) {
            list.clear();
        }
    }

    public void setList(List<ParkBean> list) {
        this.list = list;
        // Dropping the snapshot makes the next filter copy the new list instead of matching the
        // old entries.
        mUnfilteredData = null;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = View.inflate(context, R.layout.item_autotv, null);
            holder.tv = (TextView) convertView.findViewById(R.id.item_auto_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.tv.setText(TextUtil.Text(list.get(position).courseName));
        // position is fixed at bind time. The entry is looked up again at click time, in whatever
        // list holds then.
        holder.tv.setOnClickListener(v -> {
            if(worker!=null){
                worker.onClick(list.get(position).courseName,list.get(position).userAccount);
            }
        });
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    private ArrayFilter mFilter;
    private ArrayList<ParkBean> mUnfilteredData;

    private class ArrayFilter extends Filter {
        @SuppressLint("DefaultLocale")
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The unfiltered snapshot is copied from the first list the filter sees and then kept.
            // A setList call drops it so the next filter copies the new list.
            if (mUnfilteredData == null) {
                mUnfilteredData = new ArrayList<>(list);
            }
            // A null or empty prefix shows the entire snapshot, not capped by max.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<ParkBean> list = mUnfilteredData;
                results.values = list;
                results.count = list.size();
            } else {
                ArrayList<ParkBean> unfilteredValues = mUnfilteredData;
                int count = unfilteredValues.size();
                ArrayList<ParkBean> newValues = new ArrayList<ParkBean>(count);
                for (int i = 0; i < count; i++) {
                    ParkBean h = unfilteredValues.get(i);
                    // Null entries are skipped and do not count toward max. An entry matches if
                    // TextUtil.contains or startsWith accepts its non-null course name. With max
                    // 8, the loop stops right after the eighth match.
                    if (h != null) {
                        if (!Util.isNull(h.courseName) &&
                                (TextUtil.contains(h.courseName, prefix.toString())||h.courseName.startsWith(prefix.toString()))) {
                            newValues.add(h);
                        }
                        if (newValues.size() >= max) {
                            break;
                        }
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // Runs on the UI thread. list is replaced even by an empty result, and an empty result
            // invalidates the view instead of refreshing it.
            list = (List<ParkBean>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }

    class Holder {
        private TextView tv;
    }

    /**
     * Called with the tapped row's course name and user account. The worker may be null, in which
     * case taps do nothing.
     */
    public interface IAutoTextViewWorker{
        void onClick(String name,String account);
    }

}
