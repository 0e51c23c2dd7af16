package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.bean.Brand;
import cn.com.sysarex.boss.utils.Contants;

/**
 * 首页品牌格子: one cell per brand (logo and name), in list order. The cells set no click
 * listeners, so HomeTab's item click and long click on the grid receive every tap.
 */
public class HomeListAdapter extends BaseAdapter {
    private Context context;
    private List<Brand> list;

    public HomeListAdapter(Context context, List<Brand> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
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
        if (view == null) {
            holder = new MyHolder();
            view = LayoutInflater.from(context).inflate(R.layout.home_list_item, null);
            holder.iv_img = (ImageView) view.findViewById(R.id.iv_img);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        } else {
            holder = (MyHolder) view.getTag();
        }
        Brand brand = list.get(i);
        holder.tv_name.setText(brand.getBrand_name());
        // A recycled cell is reset to the default picture when this brand has no logo.
        if (!Contants.isEmpty(brand.getBrand_logo())) {
            Glide.with(context).load(brand.getBrand_logo())
                    .placeholder(R.mipmap.table_no_pic)
                    .error(R.mipmap.load_failed)
                    .centerCrop().into(holder.iv_img);
        } else {
            Glide.clear(holder.iv_img);
            holder.iv_img.setImageResource(R.mipmap.table_no_pic);
        }
        return view;
    }

    private class MyHolder {
        ImageView iv_img;
        TextView tv_name;
    }
}
