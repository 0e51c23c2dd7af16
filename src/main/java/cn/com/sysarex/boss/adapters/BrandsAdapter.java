/*
 * Shows brand logos in a RecyclerView, and tapping a logo opens StoreDetailActivity for that
 * brand. Each bind attaches the click listener and then either loads the logo with Glide or shows
 * a fixed picture when the brand has no logo.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.activitys.StoreDetailActivity;
import cn.com.sysarex.boss.bean.Brand;
import cn.com.sysarex.boss.utils.Contants;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 品牌图片列表适配器
 */

public class BrandsAdapter extends RecyclerView.Adapter<BrandsAdapter.MyViewHoler> {
    private LayoutInflater layoutInflater;
    private List<Brand> list;
    private Context context;

    public BrandsAdapter(Context context, List<Brand> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHoler onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent ignores the layout params set on the root of pic_item.
        View view = layoutInflater.inflate(R.layout.pic_item, null);
        return new MyViewHoler(view);
    }

    @Override
    public void onBindViewHolder(MyViewHoler myViewHoler, final int i) {
        // The listener captures the position at bind time. It sends the brand id and name under
        // the keys "brand_id" and "title", which StoreDetailActivity must read with the same keys.
        myViewHoler.iv_img.setOnClickListener(new View.OnClickListener() {//跳转到门店详情
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StoreDetailActivity.class);
                intent.putExtra("brand_id", list.get(i).getBrand_id());
                intent.putExtra("title", list.get(i).getBrand_name());
                context.startActivity(intent);
            }
        });
        // Glide runs only when a logo URL is present. It shows table_no_pic while loading and
        // load_failed if the load fails; without a logo a reused cell goes back to table_no_pic.
        if (!Contants.isEmpty(list.get(i).getBrand_logo())) {
            Glide.with(context).load(list.get(i).getBrand_logo())
                    .placeholder(R.mipmap.table_no_pic)
                    .error(R.mipmap.load_failed)
                    .centerCrop().into(myViewHoler.iv_img);
        } else {
            // Clearing the view cancels any Glide request still running for the cell's earlier
            // brand, so that request cannot later replace the fallback picture.
            Glide.clear(myViewHoler.iv_img);
            myViewHoler.iv_img.setImageResource(R.mipmap.table_no_pic);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHoler extends RecyclerView.ViewHolder {
        ImageView iv_img, iv_checked;

        public MyViewHoler(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
            // This adapter only shows logos, so the tick icon in the shared item layout stays
            // hidden for every cell.
            iv_checked.setVisibility(View.GONE);
        }
    }
}
