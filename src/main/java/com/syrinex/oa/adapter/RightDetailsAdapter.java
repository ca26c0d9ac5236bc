/*
 * Lists the goods of one category, gives each row a quantity stepper, and reports every change to
 * an INumWorker. Each bind sets new click listeners that capture the current row's bean, so a
 * recycled view always steps the item it now shows. Quantities live in the beans' num field, which
 * the adapter changes in place. The count and the minus button are visible only while that field
 * is above zero.
 */
package com.syrinex.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrinex.oa.R;
import com.syrinex.oa.entity.ShopBean.goodsDetails;
import com.syrinex.oa.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表
 */

public class RightDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<goodsDetails> list = new ArrayList<>();
    private INumWorker numWorker;

    /**
     * 数量监听
     */
    public interface INumWorker {
        /**
         * i is -1 for a decrease or 1 for an increase; loc holds the add button's window x and y
         * for increases and is null for decreases.
         */
        void updataNum(goodsDetails d, int i, int[] loc);//-1 减少数量 / 1 增加数量

    }
    public RightDetailsAdapter(Context mContext, List<goodsDetails> goods, INumWorker numWorker) {
        context = mContext;
        list = goods;
        // A null goods list becomes an empty one, so getCount and getView never meet a null list.
        if(list == null){
            list = new ArrayList<>();
        }
        this.numWorker = numWorker;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        Hder hder = null;
        if (convertView == null) {
            hder = new Hder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_right_details, null);
            hder.nameTv = (TextView) convertView.findViewById(R.id.item_right_details_name_tv);
            hder.priceTv = (TextView) convertView.findViewById(R.id.item_right_details_price_tv);
            hder.numTv = (TextView) convertView.findViewById(R.id.item_right_details_num_tv);
            hder.reduceView = convertView.findViewById(R.id.item_right_details_reduce_ll);
            hder.addView = convertView.findViewById(R.id.item_right_details_add_ll);
            hder.reduceIv = (ImageView) convertView.findViewById(R.id.item_right_details_reduce_iv);
            hder.addIv = (ImageView) convertView.findViewById(R.id.item_right_details_add_iv);

            convertView.setTag(hder);
        } else {
            hder = (Hder) convertView.getTag();
        }

        final goodsDetails bean = list.get(position);
        if (bean == null)
            return convertView;

        hder.nameTv.setText(TextUtil.Text(bean.goodName) + "   一" + TextUtil.Text(bean.standardName));
        hder.priceTv.setText(TextUtil.textNumFloat(bean.parValue));

        // A final copy so the click listeners can reach this row's views.
        final Hder finalH = hder;
        hder.reduceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Decrements only from above zero, so the count never goes negative and the
                // listener hears -1 only for a real change. Example: num 1 becomes 0, the listener
                // gets -1, and then the zero check below hides the count and the minus button.
                int num = bean.num;
                if (num > 0) {
                    num--;
                    bean.num = num;
                    finalH.numTv.setText(TextUtil.textNumInt(bean.num));
                    if(numWorker != null){
                        numWorker.updataNum(bean,-1,null);//-1 减少数量 / 1 增加数量
                    }
                }
                // Also runs when num was already 0, keeping the count and minus button hidden.
                if (num <= 0) {
                    finalH.numTv.setVisibility(View.GONE);
                    finalH.reduceView.setVisibility(View.GONE);
                }
            }
        });
        hder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An increase always goes through; the first step up from zero makes the count and
                // the minus button visible again.
                int num = bean.num;
                num++;
                bean.num = num;
                finalH.numTv.setText(TextUtil.textNumInt(bean.num));
                if (View.GONE == finalH.numTv.getVisibility()) {
                    finalH.numTv.setVisibility(View.VISIBLE);
                }
                if (View.GONE == finalH.reduceView.getVisibility()) {
                    finalH.reduceView.setVisibility(View.VISIBLE);
                }
                if(numWorker != null){
                    // 获取该元素在窗口中的位置
                    int[] location = new int[2];
                    // The location is read at tap time, so it reflects where the button sits in
                    // the window after any scrolling.
                    finalH.addView.getLocationInWindow(location);
                    numWorker.updataNum(bean,1,location);//-1 减少数量 / 1 增加数量
                }

            }
        });
        // These three lines restore visibility and text from the bean, so a recycled view does not
        // keep the previous row's count.
        hder.reduceView.setVisibility(bean.num > 0 ? View.VISIBLE : View.GONE);
        hder.numTv.setVisibility(bean.num > 0 ? View.VISIBLE : View.GONE);
        hder.numTv.setText(TextUtil.textNumInt(bean.num));

        return convertView;
    }

    class Hder {
        private TextView nameTv;//名称
        private TextView priceTv;//价格
        private TextView numTv;//数量

        private View reduceView;//点击减少
        private ImageView reduceIv;//减少数量

        private View addView;//点击增加
        private ImageView addIv;//增加数量


    }


}
