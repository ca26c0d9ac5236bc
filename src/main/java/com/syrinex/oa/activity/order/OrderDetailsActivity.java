/*
 * Order details screen that reads the order id, order type and a package flag from its intent,
 * then leaves display to OrderDetailsViewImp and requests to OrderDetailsPresenterImp. Data is
 * fetched on load and again on each return to the screen after a pause. Confirm and cancel actions
 * from the view come back here, are confirmed in a dialog, and go to the presenter with a flag
 * derived from the order type.
 */
package com.syrinex.oa.activity.order;

import android.os.Bundle;
import android.util.Log;

import com.syrinex.oa.R;
import com.syrinex.oa.base.BaseActivity;
import com.syrinex.oa.contract.IOrderDetailsContract;
import com.syrinex.oa.entity.Beans;
import com.syrinex.oa.event.Events;
import com.syrinex.oa.manager.DialogManager;
import com.syrinex.oa.presenter.OrderDetailsPresenterImp;
import com.syrinex.oa.util.DataUtil;
import com.syrinex.oa.util.DialogUtil;
import com.syrinex.oa.util.EnumUtil;
import com.syrinex.oa.util.Util;
import com.syrinex.oa.views.OrderDetailsViewImp;

import java.util.List;

public class OrderDetailsActivity extends BaseActivity implements IOrderDetailsContract.IOrderDetailsWaiter{
    private String orderId;
    private int orderType;
    /**
     * Set by onPause and never reset, so every resume after the first pause triggers a reload.
     */
    private boolean isLeave=false;

    private IOrderDetailsContract.IOrderDetailsView view;
    private IOrderDetailsContract.IOrderDetailsPresenter presenter;

    private boolean isNeedPackage=false;//是否需要多球数量的标识

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_order_details);

    }

    @Override
    protected void findViews() {
        orderId= DataUtil.getStringExtra(getIntent(),"orderId");
        // The order type defaults to 0 when absent; it is passed to the view and to the EnumUtil
        // checks below.
        orderType=DataUtil.getIntExtra(getIntent(),"type",0);
        Log.e("order---type--------",orderType+"------");
        // The package flag comes from the extra named boolean; it goes to the view and also gates
        // addPackageNum.
        isNeedPackage=DataUtil.getBooleanExtra(getIntent(),"boolean",false);
        view=new OrderDetailsViewImp(this,this,orderType);
        view.isNeedPackage(isNeedPackage);
        presenter=new OrderDetailsPresenterImp(view);
    }

    @Override
    protected void loadData() {
        // EnumUtil.isMatch turns the order type into the boolean argument that the presenter
        // request takes.
        presenter.requestData(orderId, EnumUtil.isMatch(orderType));
    }

    @Override
    public void requestOver(Events event) {
        super.requestOver(event);
        // view is assigned only in findViews, so events that arrive before that are not passed on.
        if(view!=null){
            view.requestOver(event);
        }
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    protected void onResume() {
        if(isLeave&&!Util.isNull(orderId)){//ui界面第一次加载不用刷新.只有当界面切换了.才需要刷新列表.
            // Repeats the same request as loadData; the order id check skips it when the intent
            // carried no id.
            presenter.requestData(orderId,EnumUtil.isMatch(orderType));
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        isLeave=true;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void doSubmit() {
        DialogUtil.showOrderConfirmDialog(context, "温馨提示", "亲，您确定要确认该订单吗？", () -> {
            // The presenter is called only after the user accepts the dialog.
            presenter.doSubmit(EnumUtil.isHotel(orderType),orderId);
        });
    }

    @Override
    public void doCancel() {
        // The wording depends on order type: hotel orders are cancelled and others refused, and
        // the same hotel flag goes to the presenter.
        DialogUtil.showOrderConfirmDialog(context, "温馨提示", "亲，您确定要" + (EnumUtil.isHotel(orderType) ? "取消" : "拒绝") + "该订单吗？", () -> {
            presenter.doCancel(EnumUtil.isHotel(orderType),orderId);
        });
    }

    @Override
    public void addPackageNum(List<Beans> data) {
        // The package dialog appears only for orders opened with the package flag set; otherwise
        // the data is ignored.
        if(isNeedPackage){
            DialogManager.getInstance().showPackageDialog(context,data);
        }
    }

    @Override
    public void confirmOrderWithPackageNum(List<Beans> data) {
        // Confirming with a package count only releases the dialog held by DialogManager.
        DialogManager.getInstance().release();
    }

    @Override
    public String getActivityTitle() {
        return "订单详情";
    }
}
