/*
 * A ButterKnife binder that looks up the four required views of PackageManagerViewImp in a source
 * view and assigns them to its package-private fields, then sets them back to null on unbind.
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
import com.syrinex.oa.widget.TopView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PackageManagerViewImp_ViewBinding implements Unbinder {
    private PackageManagerViewImp target;

    @UiThread
    public PackageManagerViewImp_ViewBinding(PackageManagerViewImp target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing or the view has another type, and
        // names the field in the message.
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field 'topView'", TopView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
        target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PackageManagerViewImp target = this.target;
        // A second unbind finds target already null and fails rather than doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.topView = null;
        target.recycleView = null;
        target.refresh = null;
        target.tvSubmit = null;
    }
}
