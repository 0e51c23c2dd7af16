/*
 * Lists network names, given as plain strings, in a ListView with one wifi_items row per string.
 * Each row has a selection logo whose visibility follows a single flag shared by every row.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.sysarex.boss.R;

import java.util.List;

public class WifiAdapter extends BaseAdapter {

    private Context mContext;
    private List<String>mWifiLists;
    public WifiAdapter(Context context, List<String> wifiLists) {
        this.mContext = context;
        this.mWifiLists = wifiLists;
    }

    @Override
    public int getCount() {
        return mWifiLists.size() == 0 ? 0 :mWifiLists.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }
        /**
         * These view fields are overwritten on each getView call, so they only point at the row
         * currently being bound.
         */
        private TextView wifi_names;
        private ImageView wifi_selectlogo;
    /**
     * One flag for the whole adapter: true shows the logo on every row, false hides it on every
     * row while keeping its space (INVISIBLE, not GONE).
     */
    boolean isSelected=false;
    @Override
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        // A recycled row is reused when offered, but findViewById still runs on every call because
        // no holder is cached.
        if (contentView == null) {
            contentView = View.inflate(viewGroup.getContext(), R.layout.wifi_items,null);
        }
        wifi_names = contentView.findViewById(R.id.wifenamesd);
        wifi_selectlogo = contentView.findViewById(R.id.wife_selectlogo);
        wifi_names.setText(mWifiLists.get(i));
        if(isSelected){
            wifi_selectlogo.setVisibility(View.VISIBLE);
        }else{
            wifi_selectlogo.setVisibility(View.INVISIBLE);
        }


        return contentView;
    }

}
