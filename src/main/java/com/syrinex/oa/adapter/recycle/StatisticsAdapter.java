/*
 * A RecyclerView adapter that treats the view type itself as the layout resource to inflate.
 * `getItemCount` returns 0 and `onBindViewHolder` is empty, so the RecyclerView requests no rows
 * from it.
 */
package com.syrinex.oa.adapter.recycle;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syrinex.oa.util.ViewUtils;

public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.Holder> {
    /**
     * Must be an Activity, because `onCreateViewHolder` casts it to one.
     */
    private Context context;

    public StatisticsAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // `viewType` is passed to `ViewUtils.inflate` as the layout id. A context that is not an
        // Activity makes this cast throw `ClassCastException`.
        View itemView = ViewUtils.inflate((Activity) context, viewType);

        return new Holder(itemView);
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {

    }

    static class Holder extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }
    }
}
