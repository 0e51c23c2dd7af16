package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.activitys.CompanyListActivity;
import cn.com.sysarex.boss.activitys.HTBuildActivity;
import cn.com.sysarex.boss.utils.Contants;

import java.util.List;

/**
 * 模板适配器
 */
public class ModelAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mModelFileNamesList;
    private String mStore_id;
    private TextView model_txt;

    public ModelAdapter(Context context, List<String> modelFileNames, final String store_id) {
        this.mContext = context;

        this.mModelFileNamesList = modelFileNames;

        this.mStore_id = store_id;
    }

    @Override
    public int getCount() {
        return mModelFileNamesList.size()==0?0:mModelFileNamesList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null){//首次加载时创建视图
            convertView = View.inflate(parent.getContext(),R.layout.modelcontent,null);
        }
        final TextView model_txt = (TextView) convertView.findViewById(R.id.model_id);

        model_txt.setText(mModelFileNamesList.get(position));
        // Only the last entry gets a listener (a reused cell drops the one it had). The first tap
        // only clears focusability and swaps in a second listener, so the list opens on the second
        // tap.
        if (position == mModelFileNamesList.size()-1){
            model_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        model_txt.setFocusable(false);
                        model_txt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // type 1 and the store id go to CompanyListActivity. The result
                                // comes back under REQUEST_CODE_SELECT_CONTRACT_MODE, so mContext
                                // must be an HTBuildActivity or the cast throws.
                                Intent intent = new Intent(mContext,CompanyListActivity.class);
                                intent.putExtra("type",1);
                                intent.putExtra("store_id",mStore_id);
                                ((HTBuildActivity)mContext).startActivityForResult(intent,Contants.REQUEST_CODE_SELECT_CONTRACT_MODE);
                            }
                        });

                }
            });
        } else {
            model_txt.setOnClickListener(null);
        }
        return convertView;
    }
}
