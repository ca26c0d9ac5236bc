/*
 * Static helpers for Android views: binding of @ViewInject fields by reflection, setters that
 * ignore null views for visibility, text, images, clicks and colors, and one-call setup of
 * pull-to-refresh headers and footers. Each refresh-header method installs its header and then
 * calls setRefreshFooter, so every one of them leaves the layout with the same ball-pulse footer.
 * The measuring helpers measure views with no size limits, and getTopAndStatusHeight adds the
 * status bar height from getStatusBarHeight on newer platforms. The class holds no fields, so no
 * state is carried between calls.
 */
package com.syrinex.oa.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.app.App;
import com.scwang.smartrefresh.header.CircleHeader;
import com.scwang.smartrefresh.header.DeliveryHeader;
import com.scwang.smartrefresh.header.DropboxHeader;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.header.PhoenixHeader;
import com.scwang.smartrefresh.header.StoreHouseHeader;
import com.scwang.smartrefresh.header.TaurusHeader;
import com.scwang.smartrefresh.header.WaveSwipeHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.lang.reflect.Field;

import org.xutils.view.annotation.ViewInject;

/**
 * 描述：view公用的工具方法集合
 */
public class ViewUtils {

	public static void autoInjectAllField(Object classObj, View rootView) {
		try {
			Class<?> clazz = classObj.getClass();
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				if (field.isAnnotationPresent(ViewInject.class)) {
					int viewId = field.getAnnotation(ViewInject.class).value();
					if (viewId > 0) {
						field.setAccessible(true);
						View view = rootView.findViewById(viewId);
						field.set(classObj, view);
					}
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same binding as the View overload, with ids looked up through the activity's findViewById;
	 * the same stop-at-first-error behavior applies.
	 */
	public static void autoInjectAllField(Object classObj, Activity rootView) {
		try {
			Class<?> clazz = classObj.getClass();
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				if (field.isAnnotationPresent(ViewInject.class)) {
					int viewId = field.getAnnotation(ViewInject.class).value();
					if (viewId > 0) {
						field.setAccessible(true);
						View view = rootView.findViewById(viewId);
						field.set(classObj, view);
					}
				}
			}
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * true shows the view and false uses GONE, so the hidden view gives up its layout space.
	 */
	public static void setVisible(View view, boolean isVisible) {
		if (view != null) {
			view.setVisibility(isVisible?View.VISIBLE:View.GONE);
		}
	}

	/**
	 * The sense is inverted compared with setVisible: true hides the view with INVISIBLE, keeping
	 * its space, and false makes it VISIBLE.
	 */
	public static void setInVisible(View view, boolean isVisible) {
		if (view != null) {
			view.setVisibility(isVisible?View.INVISIBLE:View.VISIBLE);
		}
	}

	public static void setEnable(View view, boolean isEnable) {
		if (view != null) {
			view.setEnabled(isEnable);
		}
	}

	public static void setChecked(CheckBox checkBox, boolean isChecked) {
		if (checkBox != null) {
			checkBox.setChecked(isChecked);
		}
	}

	/**
	 * Unlike most helpers here there is no null check, so swipeRefreshLayout must not be null. The
	 * spinner cycles through the four colors, with bg_blue both first and last, and 300 is the
	 * pull distance in pixels needed to start a refresh.
	 */
	public static void setSwipRefreshLayout(Activity a,SwipeRefreshLayout swipeRefreshLayout) {
		swipeRefreshLayout.setColorSchemeResources(R.color.bg_blue,R.color.text_gray,R.color.white,R.color.bg_blue);
		swipeRefreshLayout.setDistanceToTriggerSync(300);
		swipeRefreshLayout.setSize(SwipeRefreshLayout.LARGE);
		swipeRefreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(a,R.color.white90));
	}

	public static void setRefreshBezierHeader(Context context, RefreshLayout refreshLayout){
		BezierRadarHeader header = new BezierRadarHeader(context);
		header.setPrimaryColor(ContextCompat.getColor(context,R.color.bg_blue));
		refreshLayout.setRefreshHeader(header);
		// The footer is installed after the header, and the same order is used in every header
		// method below.
		setRefreshFooter(context,refreshLayout);
	}
	public static void setRefreshCircleHeader(Context context, RefreshLayout refreshLayout){
		CircleHeader header = new CircleHeader(context);
		header.setPrimaryColors(ContextCompat.getColor(context,R.color.bg),ContextCompat.getColor(context,R.color.bg_blue));
		refreshLayout.setRefreshHeader(header);
		setRefreshFooter(context,refreshLayout);
	}
	public static void setRefreshTextHeader(Context context, RefreshLayout refreshLayout){
		StoreHouseHeader header = new StoreHouseHeader(context);
		header.setPrimaryColors(ContextCompat.getColor(context,R.color.bg),ContextCompat.getColor(context,R.color.bg_blue));
		// The header draws this fixed string as its animation.
		header.initWithString("LOADING");
		refreshLayout.setRefreshHeader(header);
		setRefreshFooter(context,refreshLayout);
	}
	public static void setRefreshTextHeader(Context context, RefreshLayout refreshLayout,String title){
		StoreHouseHeader header = new StoreHouseHeader(context);
		header.setPrimaryColors(ContextCompat.getColor(context,R.color.bg),ContextCompat.getColor(context,R.color.bg_blue));
		// A title that Util.isNull reports as missing falls back to the same "LOADING" text as the
		// two-argument overload.
		header.initWithString(Util.isNull(title)?"LOADING":title);
		refreshLayout.setRefreshHeader(header);
		setRefreshFooter(context,refreshLayout);
	}
	public static void setRefreshWaterHeader(Context context, RefreshLayout refreshLayout){
		WaveSwipeHeader header = new WaveSwipeHeader(context);
		header.setColorSchemeColors(ContextCompat.getColor(context,R.color.white));
		header.setPrimaryColors(ContextCompat.getColor(context,R.color.LightSkyBlue));
		refreshLayout.setRefreshHeader(header);
		setRefreshFooter(context,refreshLayout);
	}
	public static void setRefreshWaterHeader(Context context, RefreshLayout refreshLayout,int color){
		WaveSwipeHeader header = new WaveSwipeHeader(context);
		header.setColorSchemeColors(ContextCompat.getColor(context,R.color.bg_blue));
		// color is applied as given, so it must already be a resolved color value, not a resource
		// id as elsewhere in this class.
		header.setPrimaryColors(color);
		refreshLayout.setRefreshHeader(header);
		setRefreshFooter(context,refreshLayout);
	}
	public static void setRefreshDeliveryHeader(Context context, RefreshLayout refreshLayout){
		DeliveryHeader header = new DeliveryHeader(context);
		refreshLayout.setRefreshHeader(header);
		setRefreshFooter(context,refreshLayout);
	}
	public static void setRefreshMaterialHeader(Context context, RefreshLayout refreshLayout){
		MaterialHeader header = new MaterialHeader(context);
		// The chained call turns on the wave and installs the header that setShowBezierWave
		// returns.
		refreshLayout.setRefreshHeader(header.setShowBezierWave(true));
		setRefreshFooter(context,refreshLayout);
	}
	public static void setRefreshDropboxHeader(Context context, RefreshLayout refreshLayout){
		DropboxHeader header = new DropboxHeader(context);
		refreshLayout.setRefreshHeader(header);
		setRefreshFooter(context,refreshLayout);
	}
	public static void setRefreshTaurusHeader(Context context, RefreshLayout refreshLayout){
		TaurusHeader header = new TaurusHeader(context);
		refreshLayout.setRefreshHeader(header);
		setRefreshFooter(context,refreshLayout);
	}
	public static void setRefreshPhoenixHeader(Context context, RefreshLayout refreshLayout){
		PhoenixHeader header = new PhoenixHeader(context);
		refreshLayout.setRefreshHeader(header);
		setRefreshFooter(context,refreshLayout);
	}
	public static void setRefreshClassicsHeader(Context context, RefreshLayout refreshLayout){
		ClassicsHeader header = new ClassicsHeader(context);
		refreshLayout.setRefreshHeader(header);
		setRefreshFooter(context,refreshLayout);
	}
	/**
	 * The normal color is transparent, so the balls show only while animating in bg_blue. Calling
	 * this alone replaces whatever footer the layout had.
	 */
	public static void setRefreshFooter(Context context, RefreshLayout refreshLayout){
		BallPulseFooter footer = new BallPulseFooter(context);
		footer.setSpinnerStyle(SpinnerStyle.Scale);
		footer.setAnimatingColor(ContextCompat.getColor(context,R.color.bg_blue));
		footer.setNormalColor(ContextCompat.getColor(context,R.color.transparent));
		refreshLayout.setRefreshFooter(footer);
	}

	/**
	 * Both specs are UNSPECIFIED, so the view reports the height it wants with no parent limit;
	 * the call overwrites the view's measured size until the next layout pass.
	 */
	public static int getMeasuredHeight(View view){
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		return view.getMeasuredHeight();
	}

	/**
	 * Measures the same way as getMeasuredHeight and returns the width instead.
	 */
	public static int getMeasuredWidth(View view){
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		return view.getMeasuredWidth();
	}

	/**
	 * Returns status bar height plus the top bar's measured height, e.g. 72 px status plus a 144
	 * px bar gives 216; on older platforms only the bar height counts.
	 */
	public static int getTopAndStatusHeight(Activity a, View topBar){
		int statusHeight = 0;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {//4.4及以上版本才计入状态栏高度
			statusHeight = getStatusBarHeight(a);
			// getStatusBarHeight returns -1 when its reflection lookup fails, which lands in this
			// branch.
			if(statusHeight <= 0){
				statusHeight = DensityUtil.dip2px(a,24);//取不到时使用默认高度24dp
			}
		}
		int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		topBar.measure(w, h);
		// Both values are logged at error level on every call.
		Log.e("statusHeight---------", statusHeight + "--------------");
		Log.e("topBar---------", topBar.getMeasuredHeight() + "--------------");
		return statusHeight + topBar.getMeasuredHeight();
	}
	/**
	 * 获取状态栏高度：
	 * */
	public static int getStatusBarHeight(Activity a) {
		int result = -1;
		try {
			// Loads the platform's internal dimen class, reads the status_bar_height field as a
			// resource id, and resolves it to pixels. Any exception on the way leaves the result
			// at -1.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			result = a.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void setHtmlText(TextView tv, String content) {
		if(tv == null){
			return;
		}
		// API 24 and later need the flags argument; older platforms only offer the single-argument
		// form.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
			tv.setText(Html.fromHtml(content,Html.FROM_HTML_MODE_LEGACY));
		}else{
			tv.setText(Html.fromHtml(content));
		}
	}

	public static void setText(TextView tv, CharSequence text){
		if(tv == null){
			return;
		}
		// The text goes through TextUtil.Text before it is shown.
		tv.setText(TextUtil.Text(text));
	}

	public static void setText(TextView tv, String text, boolean isTrim){
		if(tv == null){
			return;
		}
		// With isTrim the text goes through TextUtil.Text; otherwise it is set only when
		// Util.isNull says it is present, so a missing value keeps the old text.
		if(isTrim){
			tv.setText(TextUtil.Text(text));
		}else{
			if(!Util.isNull(text)){
				tv.setText(text);
			}
		}
	}

	public static void setText(TextView tv, String text, String def){
		if(tv == null){
			return;
		}
		// Falls back to def, passed through TextUtil.Text, when text is missing; text that is
		// present is shown as is.
		tv.setText(Util.isNull(text)?TextUtil.Text(def):text);
	}

	public static void setImage(ImageView imageView,int res){
		// A resource id of 0 is taken as no image and leaves the current one in place.
		if(imageView == null || res == 0){
		 	return;
		}
		imageView.setImageResource(res);
	}

	public static void setProgress(ProgressBar pb, int num){
		if(pb == null){
			return;
		}
		pb.setProgress(num);
	}

	public static void setImageByUrl(ImageView iv, String url){
		if(iv == null){
			return;
		}
		// The url is passed to the shared loader and its common options without any check.
		ImageLoaderUtil.getImageLoader().displayImage(url,iv, ImageLoaderUtil.getOptions());
	}

	public static void setImageBitmap(ImageView iv, Bitmap b){
		if(iv == null || b == null){
			return;
		}
		iv.setImageBitmap(b);
	}

	public static void setClick(View v, View.OnClickListener listener){
		if(v == null || listener == null){
			return;
		}
		v.setOnClickListener(listener);
	}

	public static void setBackgroundColor(Context context,View v,int bgId){
		if(v == null || bgId == 0){
			return;
		}
		// bgId is a color resource resolved through the given context; 0 is ignored.
		v.setBackgroundColor(ContextCompat.getColor(context,bgId));
	}

	/**
	 * setBackground needs API 16, and the annotation silences the lint check for older targets.
	 */
	@SuppressLint("NewApi")
	public static void setBackground(Context context , View v, int bgId){
		if(v == null || bgId == 0){
			return;
		}
		v.setBackground(ContextCompat.getDrawable(context,bgId));
	}

	public static void setTextColor(TextView tv,int colorId){
		if(tv == null){
			return;
		}
		// The color is resolved through the context from App.getContext, not the view's own
		// context, and colorId 0 is not guarded here.
		tv.setTextColor(ContextCompat.getColor(App.getContext(),colorId));
	}
	public static void setLayoutParams(View v,int width,int height){
		if(v == null){
			return;
		}
		try {
			// If the view has no layout params yet, the resulting exception is caught and the view
			// keeps its size.
			ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = height;
			v.setLayoutParams(layoutParams);
		}catch (Exception e){

		}
	}
	public static void setMarginFrame(View v,int left,int top,int right,int bottom){
		try {
			// There is no null check; the cast works only when the view's params are
			// FrameLayout's, and any exception is caught so the margins stay unchanged.
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
			layoutParams.setMargins(left,top,right,bottom);
			v.setLayoutParams(layoutParams);
		}catch (Exception e){

		}
	}

	public static View inflate(Context c,int vId){
		try {
			// Inflating with a null root means the layout_* attributes of the root element are not
			// applied; any failure returns null, so callers must check.
			return LayoutInflater.from(c).inflate(vId,null);
		}catch (Exception e){
			return null;
		}
	}

	public static void loadWebCode(WebView wv,String code){
		if(Util.isNull(code) || wv == null){
			return;
		}
		// Loads the markup as UTF-8 HTML with no base URL; missing code leaves the page unchanged.
		wv.loadDataWithBaseURL(null, code, "text/html", "utf-8", null);
	}
	public static void setLlLayoutParams(View v, int width, int height){
		// The parent check means only views already inside a LinearLayout are changed, which keeps
		// the cast below from failing.
		if(v == null || !(v.getParent() instanceof LinearLayout)){
			return;
		}
		try {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
			layoutParams.width = width;
			layoutParams.height = height;
			v.setLayoutParams(layoutParams);
		}catch (Exception e){

		}
	}

	/**
	 * orientation goes straight to a new LinearLayoutManager on each call, and
	 * setHasFixedSize(true) tells the list that adapter changes do not change its own size.
	 */
	public static void setLlRcyclerAdapter(Context c, RecyclerView v, RecyclerView.Adapter a, int orientation){
		if(v == null || a == null){
			return;
		}
		LinearLayoutManager manager = new LinearLayoutManager(c);
		manager.setOrientation(orientation);
		v.setLayoutManager(manager);
		v.setHasFixedSize(true);
		v.setAdapter(a);
	}
}
