/*
 * Turns the caller's list of PayInfo recharge records into list rows, one per record and in list
 * order. Each row's five TextViews are found once and kept in a holder stored as the view's tag.
 * The adapter keeps the list reference it was given, so changes the caller makes to that list show
 * after notifyDataSetChanged.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.bean.PayInfo;
import cn.com.sysarex.boss.utils.Contants;

/**
 * 充值记录: one row per recharge with pay method, amount, time, status and order number.
 */
public class PayHistoryAdapter extends BaseAdapter {
    private Context context;
    private List<PayInfo> list;

    public PayHistoryAdapter(Context context, List<PayInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The row count is the list size, so the list must not be null; an empty list gives no
        // rows.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyHolder holder;
        // A new row is inflated and its views are looked up only once. A recycled row reuses the
        // holder from its tag, so every field below must be set again for each position, or it
        // would show an older record.
        if (view == null) {
            holder = new MyHolder();
            view = LayoutInflater.from(context).inflate(R.layout.pay_history_item, null);
            holder.pay_type = (TextView) view.findViewById(R.id.pay_type);
            holder.money = (TextView) view.findViewById(R.id.money);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.status = (TextView) view.findViewById(R.id.status);
            holder.order = (TextView) view.findViewById(R.id.order);
            view.setTag(holder);
        } else {
            holder = (MyHolder) view.getTag();
        }
        PayInfo payInfo = list.get(i);
        // Type 1 is Alipay, anything else WeChat, as in PopWindowUtils.showPayInfo.
        holder.pay_type.setText(Contants.getString(context, payInfo.getRecharge_type() == 1 ? R.string.ali : R.string.wx));
        // The amount gets a yuan sign in front, so a money of 50 shows as "￥50".
        holder.money.setText("￥" + payInfo.getMoney());
        holder.time.setText(payInfo.getCreate_time());
        // Status 1 means the money arrived; any other value is an order still unpaid.
        holder.status.setText(payInfo.getRecharge_status() == 1 ? "已到账" : "未支付");
        // The order number follows a fixed label, e.g. "订单号 " followed by the order value.
        holder.order.setText("订单号 " + payInfo.getRecharge_order());
        return view;
    }

    private class MyHolder {
        TextView pay_type, money, time, status, order;
    }
}
