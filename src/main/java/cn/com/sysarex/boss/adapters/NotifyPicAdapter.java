/*
 * Adapts a list of image strings to a grid of pic_item cells that Glide loads with centre
 * cropping. In URL mode each string is loaded as an address and the cell count equals the list
 * size. In file mode each string is a local file path, and getCount may add a trailing add cell
 * after the files.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.sysarex.boss.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class NotifyPicAdapter extends BaseAdapter{
    /**
     * Values for type: any type other than IS_FROM_FILE is counted like URL mode in getCount, and
     * getView loads images only for these two values.
     */
    public static final int IS_FROM_FILE=1;
    public static final int IS_FROM_URL=0;
    private ArrayList<String> list;
    private Context           context;
    private int               type;
    /**
     * Read only in file mode, where a value of 1 limits the grid to a single cell.
     */
    private int isOutDan;

    public NotifyPicAdapter(Context context, ArrayList<String> list, int type,int isOutDan) {
        this.context = context;
        this.list = list;
        this.type = type;
        this.isOutDan = isOutDan;
    }


    @Override
    public int getCount() {
        switch (type){
            case IS_FROM_FILE:
                // With IS_FROM_FILE, isOutDan==1 gives a single cell: the file at 0 if the list
                // has one, otherwise the add cell. Any other isOutDan gives files plus one, so 3
                // files give 4 cells.
                return isOutDan==1?1:list.size()+1;
            default:
                return list.size();
        }

    }

    @Override
    public String getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.pic_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        switch (type) {
            case IS_FROM_URL:
                Glide.with(context).load(list.get(i)).placeholder(R.mipmap.table_no_pic).error(R.mipmap.load_failed).centerCrop().into(holder.iv_img);
                break;
            case IS_FROM_FILE:
                // The position one past the last file is the add cell and shows add_big. For
                // example, with 3 files, positions 0 to 2 load files and position 3 is the add
                // cell.
                if (i != list.size()) {
                    Glide.with(context).load(new File(getItem(i))).placeholder(R.mipmap.table_no_pic).error(R.mipmap.load_failed).centerCrop().into(holder.iv_img);
                }else {
                    Glide.with(context).load(R.mipmap.add_big).centerCrop().into(holder.iv_img);
                }
                break;
        }
        return view;
    }

    private class ViewHolder {
        ImageView iv_img;
        ImageView iv_checked;//不显示

        public ViewHolder(View view) {
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            iv_checked = (ImageView) view.findViewById(R.id.iv_checked);
            // The check mark in pic_item is hidden in every cell this adapter creates.
            iv_checked.setVisibility(View.GONE);
        }
    }
}
