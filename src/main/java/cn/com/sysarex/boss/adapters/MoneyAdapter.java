/*
 * Lists recharge options as rows with a diamond icon, a T钻 amount and a price, and highlights the
 * row tapped last. A tap stores its position in select, redraws the list so the highlight moves,
 * and starts PayModeActivity with that option's money and recharge_money_id. getSelect lets
 * callers read the tapped position, which stays -1 until the first tap.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.activitys.PayModeActivity;
import cn.com.sysarex.boss.bean.Money;
import cn.com.sysarex.boss.utils.Contants;

import java.util.List;

public class MoneyAdapter extends BaseAdapter {

    private Context context;
    private List<Money> moneyList;
    /**
     * -1 means nothing is selected; no row position equals it, so every row is drawn gray.
     */
    private int select = -1;

    /**
     * Both arrays are indexed by row position, so only positions 0–2 have an icon and an amount,
     * and the list is expected to hold at most three options.
     */
    private int[] zuans = {R.mipmap.zuan1,R.mipmap.zuan2,R.mipmap.zuan3};
    private int[] moneys_T = {3000,5000,10000};


    public MoneyAdapter(Context context, List<Money> moneyList) {
        this.context = context;
        this.moneyList = moneyList;
    }

    public int getSelect() {
        return select;
    }

    @Override
    public int getCount() {
        return moneyList.size();
    }

    @Override
    public Object getItem(int position) {
        return moneyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        MyViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.money_item, null);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }

        //改变选中状态颜色
        holder.money.setTextColor(Contants.getColor(context,R.color.gray));
        holder.zuan_money.setTextColor(Contants.getColor(context,R.color.gray));
        if (select == position){
            holder.money.setTextColor(Contants.getColor(context,R.color.appColor));
            holder.zuan_money.setTextColor(Contants.getColor(context,R.color.appColor));
        }
        holder.zuan.setImageResource(zuans[position]);
        // The icon and the T钻 amount come from the arrays by position, not from the Money entry:
        // position 1 shows zuan2 and "5000T钻", while the price line comes from getMoney.
        holder.zuan_money.setText(moneys_T[position]+"T钻");
        holder.money.setText("￥"+moneyList.get(position).getMoney());
        // A new listener is set at each bind, so the captured position always matches the row
        // being shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select = position;
                notifyDataSetChanged();
                Intent intent = new Intent(context, PayModeActivity.class);
                intent.putExtra("money",moneyList.get(position).getMoney());
                intent.putExtra("recharge_money_id",moneyList.get(position).getRecharge_money_id());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    private class MyViewHolder {
        TextView money;

        TextView zuan_money;

        ImageView zuan;

        public MyViewHolder(View view) {


            money = (TextView) view.findViewById(R.id.money);
            zuan_money = (TextView) view.findViewById(R.id.zuan_money);
            zuan = (ImageView) view.findViewById(R.id.zuan);
        }
    }



}
