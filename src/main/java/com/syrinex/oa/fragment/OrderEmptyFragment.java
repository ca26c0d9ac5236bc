/*
 * Shows the order screen in an error-only state. The layout is inflated and prepared once in
 * onCreate, and onCreateView hands back that same view. init injects the annotated fields, then
 * has an ErrorView show the order error code over the refresh layout.
 */
package com.syrinex.oa.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrinex.oa.R;
import com.syrinex.oa.util.ErrorUtil;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.views.ErrorView;
import com.syrinex.oa.widget.autolayout.utils.AutoUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.xutils.view.annotation.ViewInject;

public class OrderEmptyFragment extends Fragment {
    @ViewInject(R.id.refresh)
    private SmartRefreshLayout refreshLayout;

    private View view;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating here, with no parent, lets onCreateView reuse this view instead of building a
        // new one.
        view = getActivity().getLayoutInflater().inflate(R.layout.f_order, null);
        init();
        AutoUtil.auto(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This only runs if onCreate did not leave a view, so init runs once per view.
        if (view == null) {
            view = inflater.inflate(R.layout.f_order, null);
            init();
            AutoUtil.auto(view);
        }
        return view;
    }

    private void init() {
        // Injection fills refreshLayout, which the ErrorView call below needs.
        ViewUtils.autoInjectAllField(this, view);
        ErrorView errorView = new ErrorView(getActivity(), view);
        errorView.showError(refreshLayout, ErrorUtil.ORDER_CODE, null);
    }
}
