/*
 * ListView adapter that turns each goods entry of an order into one padded TextView with name,
 * count and price. The list is fixed at construction and must not be null, since getCount reads
 * its size.
 */
package cn.jalvalix.driver.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.module.TurnOrderDrtailInfo;

import java.util.List;

/** The goods of an order, a row each: name, count and price. */
public class OrderGoodsAdapter extends BaseAdapter {

    private final Context context;
    private final List<TurnOrderDrtailInfo.Goods> goodsList;

    public OrderGoodsAdapter(Context context, List<TurnOrderDrtailInfo.Goods> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public TurnOrderDrtailInfo.Goods getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, because the rows carry no other identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; any other convertView, including null, is replaced by a
        // new one.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Padding is set on every call, so new views and reused views look the same.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.row_padding);
        textView.setPadding(padding, padding, padding, padding);
        TurnOrderDrtailInfo.Goods goods = getItem(position);
        // goods_row takes goodsname, num and price in that order.
        textView.setText(context.getString(R.string.goods_row, goods.goodsname, goods.num, goods.price));
        return textView;
    }
}
