/*
 * Shows one row per entry of mRecords.getData_info(), with an avatar, the name, a sex icon and
 * three counts taken from the first three work_info entries. day_wan is always set to "0". Avatars
 * load through Glide as bitmaps and are drawn as circles with RoundedBitmapDrawable. When the
 * avatar is empty, the table_no_pic resource is loaded and drawn as a circle the same way. Tapping
 * the avatar area starts RecordDetailActivity with the store id from construction and the row's
 * user name and join id.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.activitys.RecordDetailActivity;
import cn.com.sysarex.boss.bean.Records;
import cn.com.sysarex.boss.utils.Contants;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class RecordHistoryAdapter extends BaseAdapter {

    private Context mContext;
    private Records mRecords;
    /**
     * Passed unchanged into every detail intent.
     */
    private String store_id;


    public RecordHistoryAdapter(Context mContext, Records records, String store_id) {
        this.mRecords = records;
        this.mContext = mContext;
        this.store_id = store_id;
    }

    @Override
    public int getCount() {
        // Both branches yield the size of getData_info().
        return mRecords.getData_info().size() == 0 ? 0 : mRecords.getData_info().size();
    }

    @Override
    public Object getItem(int position) {
        return mRecords.getData_info().get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.record_history_item, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.name.setText(mRecords.getData_info().get(position).getUser_name());
        // The sex is kept as a string and compared against "0" below.
        String sex = mRecords.getData_info().get(position).getUser_sex();
        // "0" gives the girl icon and any other value the boy icon. A null sex shows no icon.
        if (sex != null) {
            if ("0".equals(sex)) {
                holder.sex.setImageResource(R.mipmap.girl);
            } else {
                holder.sex.setImageResource(R.mipmap.boy);
            }
        } else {
            // The icon is cleared so that a recycled row does not keep a previous user's icon.
            holder.sex.setImageDrawable(null);
        }
        if (mRecords != null || mRecords.getData_info().size() != 0) {
            // work_info is read at indices 0, 1 and 2, so entries with values 5, 1 and 2 show "5"
            // in day_bai, "1" in day_overtime and "2" in day_leave; a null entry skips its
            // TextView.
            if (mRecords.getData_info().get(position).getWork_info().get(0) != null) {
                holder.day_bai.setText(mRecords.getData_info().get(position).getWork_info().get(0).getValue() + "");

            }
            if (mRecords.getData_info().get(position).getWork_info().get(1) != null) {
                holder.day_overtime.setText(mRecords.getData_info().get(position).getWork_info().get(1).getValue() + "");
            }
            if (mRecords.getData_info().get(position).getWork_info().get(2) != null) {
                holder.day_leave.setText(mRecords.getData_info().get(position).getWork_info().get(2).getValue() + "");
            }

        }
        // This field is written as "0" for every row, whatever the record holds.
        holder.day_wan.setText("0");

        // Contants.isEmpty decides between the user's avatar and the bundled placeholder.
        if (!Contants.isEmpty(mRecords.getData_info().get(position).getAvatar())) {
            // asBitmap makes Glide decode into a Bitmap, which is what BitmapImageViewTarget's
            // setResource receives.
            Glide.with(mContext).load(mRecords.getData_info().get(position).getAvatar()).asBitmap() //必须
                    .centerCrop()
                    .into(new BitmapImageViewTarget(holder.header) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // setResource is overridden so the bitmap is wrapped in a circular
                            // drawable before it is shown, instead of being set as it is.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.header.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            // The placeholder takes the same circular path, so rows with and without avatars look
            // alike.
            Glide.with(mContext).load(R.mipmap.table_no_pic).asBitmap() //必须
                    .centerCrop()
                    .into(new BitmapImageViewTarget(holder.header) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.header.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }


        // The listener is set again on every bind, and the final position ties the intent to the
        // user now shown in this row.
        holder.iamgeview_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RecordDetailActivity.class);
                intent.putExtra("store_id", store_id);
                intent.putExtra("user_name", mRecords.getData_info().get(position).getUser_name());
                intent.putExtra("join_id", mRecords.getData_info().get(position).getJoin_id());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the view lookups for a row.
     */
    private class ViewHolder {
        ImageView header;
        ImageView sex;
        TextView name, day_wan, day_bai, day_overtime, day_leave;
        LinearLayout iamgeview_header;

        public ViewHolder(View convertView) {
            header = (ImageView) convertView.findViewById(R.id.header);
            sex = (ImageView) convertView.findViewById(R.id.sex);
            name = (TextView) convertView.findViewById(R.id.name);
            iamgeview_header = (LinearLayout) convertView.findViewById(R.id.imageView_header);
            day_wan = (TextView) convertView.findViewById(R.id.day_wan);
            day_bai = (TextView) convertView.findViewById(R.id.day_bai);
            day_overtime = (TextView) convertView.findViewById(R.id.day_overtime);
            day_leave = (TextView) convertView.findViewById(R.id.day_leave);

        }
    }

}
