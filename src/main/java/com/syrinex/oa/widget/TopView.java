/*
 * A reusable header bar. It inflates a layout holding a back area, a title with text and icon, and
 * a right-hand area with text and two icons. The constructor looks each child up once and keeps it
 * in a field. The public setters forward to ViewUtils to change text, images, click listeners or
 * visibility. The constructor must finish before any setter is used, because the setters rely on
 * the stored children.
 */
package com.syrinex.oa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.syrinex.oa.R;
import com.syrinex.oa.util.ViewUtils;
import com.syrinex.oa.widget.autolayout.AutoRelativeLayout;

//头部通用类
public class TopView extends AutoRelativeLayout {

    /**
     * These fields are filled only by the three-argument constructor, which every other
     * constructor chains to.
     */
    private View topBack, titleView, topRightView;
    private TextView titleTv, topRightTv;
    private ImageView titleIv, topRightLeftIv, topRightRightIv;

    public TopView(Context context) {
        this(context, null);
    }

    public TopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this view before any lookup. findById only searches children
     * that already exist, so the inflate call has to come first.
     */
    public TopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //布局
        LayoutInflater.from(context).inflate(R.layout.g_topnew, this);
        //返回
        topBack = ButterKnife.findById(this, R.id.ll_topback);
        //标题
        titleView = ButterKnife.findById(this, R.id.ll_toptitle);
        titleTv = ButterKnife.findById(this, R.id.tv_toptitle);
        titleIv = ButterKnife.findById(this, R.id.iv_toptitle);
        //右侧按钮
        topRightView = ButterKnife.findById(this, R.id.ll_topright);
        topRightTv = ButterKnife.findById(this, R.id.tv_topright);
        topRightLeftIv = ButterKnife.findById(this, R.id.iv_topright_tvleft);
        topRightRightIv = ButterKnife.findById(this, R.id.iv_topright_tvright);
    }

    public void setTitle(CharSequence title) {
        ViewUtils.setText(titleTv, title);
    }

    public void setRightTvText(CharSequence text) {
        ViewUtils.setText(topRightTv, text);
    }

    public void setTitleImage(int id) {
        ViewUtils.setImage(titleIv, id);
    }

    public void setTitleViewListener(View.OnClickListener listener) {
        ViewUtils.setClick(titleView, listener);
    }

    public void setBackListener(View.OnClickListener listener) {
        ViewUtils.setClick(topBack, listener);
    }

    public void setTopRightListener(View.OnClickListener listener) {
        ViewUtils.setClick(topRightView, listener);
    }

    /**
     * This listener is set on the text inside the right-hand area, while setTopRightListener sets
     * one on the whole area.
     */
    public void setTopRightTvListener(View.OnClickListener listener) {
        ViewUtils.setClick(topRightTv, listener);
    }

    public void setTopRightLeftIvListener(View.OnClickListener listener) {
        ViewUtils.setClick(topRightLeftIv, listener);
    }

    public void setTopRightRightIvListener(View.OnClickListener listener) {
        ViewUtils.setClick(topRightRightIv, listener);
    }

    public void setTopRightViewVisible(boolean visible) {
        ViewUtils.setVisible(topRightView, visible);
    }

    /**
     * Showing an icon also shows the right-hand area, because a visible child inside a hidden
     * parent would not appear. Hiding the icon leaves the area as it was.
     */
    public void setTopRightLeftIvVisible(boolean visible) {
        setTopRightVisible(visible);
        ViewUtils.setVisible(topRightLeftIv, visible);
    }

    public void setTopRightLeftIvImage(int id) {
        ViewUtils.setImage(topRightLeftIv, id);
    }

    public void setTopRightRightIvVisible(boolean visible) {
        setTopRightVisible(visible);
        ViewUtils.setVisible(topRightRightIv, visible);
    }

    public void setTopRightRightIvImage(int id) {
        ViewUtils.setImage(topRightRightIv, id);
    }

    public void setTopRightTvVisible(boolean visible) {
        setTopRightVisible(visible);
        ViewUtils.setVisible(topRightTv, visible);
    }

    /**
     * This can only show the area, never hide it. After hiding all three right-side children,
     * topRightView stays visible until setTopRightViewVisible(false) is called.
     */
    private void setTopRightVisible(boolean visible) {
        if (visible) {
            ViewUtils.setVisible(topRightView, visible);
        }
    }
}
