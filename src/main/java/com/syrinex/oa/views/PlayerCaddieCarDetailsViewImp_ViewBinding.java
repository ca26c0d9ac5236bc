/*
 * Binds the views of a PlayerCaddieCarDetailsViewImp to its fields from a source view, and clears
 * them again. The constructor looks up each id in source and assigns the result straight into the
 * target's fields, so the layout must contain every id or the ButterKnife lookup throws. unbind
 * nulls the same fields and may run only once, since a second call throws IllegalStateException.
 */
package com.syrinex.oa.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syrinex.oa.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlayerCaddieCarDetailsViewImp_ViewBinding implements Unbinder {
    /**
     * Set for the life of the binding; unbind sets it to null, and that null is how a later unbind
     * call detects that the bindings are already cleared.
     */
    private PlayerCaddieCarDetailsViewImp target;

    @UiThread
    public PlayerCaddieCarDetailsViewImp_ViewBinding(PlayerCaddieCarDetailsViewImp target, View source) {
        this.target = target;

        // The quoted string names the field in the error ButterKnife raises when the id is absent
        // from source.
        target.topBack = Utils.findRequiredView(source, R.id.topBack_ll, "field 'topBack'");
        // The AsType lookups also cast to the given class, so a view of another type under this id
        // fails here rather than at first use.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.filterBar = Utils.findRequiredView(source, R.id.ll_filter_layout_bar, "field 'filterBar'");
        target.regNoRegView = Utils.findRequiredView(source, R.id.ll_filter_teetime_layout, "field 'regNoRegView'");
        target.filterView = Utils.findRequiredView(source, R.id.ll_filter, "field 'filterView'");
        target.filterTv = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'filterTv'", TextView.class);
        target.regTv = Utils.findRequiredViewAsType(source, R.id.tv_reg, "field 'regTv'", TextView.class);
        target.noRegTv = Utils.findRequiredViewAsType(source, R.id.tv_noreg, "field 'noRegTv'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerCaddieCarDetailsViewImp target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before nulling the fields makes any repeat call hit the throw
        // above instead of running again.
        this.target = null;

        target.topBack = null;
        target.titleTv = null;
        target.filterBar = null;
        target.regNoRegView = null;
        target.filterView = null;
        target.filterTv = null;
        target.regTv = null;
        target.noRegTv = null;
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
