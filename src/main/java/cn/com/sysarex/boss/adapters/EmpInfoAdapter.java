/*
 * Binds a list of education, work-experience or training records to rows of one shared layout,
 * edu_item, and the type given at construction picks both the class each element is cast to and
 * the fill method getView calls. getView inflates a row or reuses one, keeps its views in a
 * ViewHolder stored as the row's tag, then hands the holder and position to initEdu, initEXP or
 * initTrainings. Each row shows a start–end date range and one or two labelled values.
 */
package cn.com.sysarex.boss.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.bean.Educations;
import cn.com.sysarex.boss.bean.Experiences;
import cn.com.sysarex.boss.bean.Trainings;

import java.util.List;

public class EmpInfoAdapter extends BaseAdapter {

    /**
     * These constants choose the fill method in getView; a type outside 0–2 matches no case, so
     * getView binds nothing to the row.
     */
    public static final int EDU_TYPE = 0;
    public static final int EXP_TYPE = 1;
    public static final int SCHOOL_TYPE = 2;

    private Context context;
    /**
     * The list is raw, and its elements must match type (Educations for EDU_TYPE, Experiences for
     * EXP_TYPE, Trainings for SCHOOL_TYPE), because the init methods cast each element and throw
     * ClassCastException on any other class.
     */
    private List list;
    private int type;

    public EmpInfoAdapter(Context context, List list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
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
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when convertView is null, so rows scrolled out of view are reused
        // and the holder in the tag saves repeated findViewById lookups.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.edu_item,null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        switch (type) {
            case EDU_TYPE:
                initEdu(holder,position);
                break;
            case EXP_TYPE:
                initEXP(holder,position);
                break;
            case SCHOOL_TYPE:
                initTrainings(holder,position);
                break;
        }

        return convertView;
    }

    private void initEdu(ViewHolder holder,int position) {
        Educations educations = (Educations) list.get(position);
        // The two dates are joined with 至, so a start "A" and an end "B" show as "A至B"; string
        // concatenation turns a null date into the text null.
        holder.times.setText(educations.getStart_date()+"至"+educations.getEnd_date());
        holder.tv_tips1.setText("学校:");
        holder.content1.setText(educations.getSchool_name());
    }

    private void initEXP(ViewHolder holder,int position) {
        Experiences experiences = (Experiences) list.get(position);
        holder.times.setText(experiences.getStart_date()+"至"+experiences.getEnd_date());
        holder.tv_tips1.setText("职位:");
        holder.content1.setText(experiences.getPosition_name());
        // Only experience rows use the second line, so only this method makes rl_2 visible and
        // fills tv_tips2 and content2.
        holder.rl_2.setVisibility(View.VISIBLE);
        holder.tv_tips2.setText("工作店铺:");
        holder.content2.setText(experiences.getStore_name());
    }

    private void initTrainings(ViewHolder holder,int position) {
        Trainings trainings = (Trainings) list.get(position);
        holder.times.setText(trainings.getStart_date()+"至"+trainings.getEnd_date());
        holder.tv_tips1.setText("培训:");
        holder.content1.setText(trainings.getTraining_name());
    }

    private class ViewHolder {
        TextView times;
        TextView tv_tips1;
        TextView content1;
        TextView tv_tips2;
        TextView content2;
        RelativeLayout rl_2;
        public ViewHolder(View view) {
            times = (TextView) view.findViewById(R.id.times);
            tv_tips1 = (TextView) view.findViewById(R.id.tv_tips1);
            content1 = (TextView) view.findViewById(R.id.content1);
            tv_tips2 = (TextView) view.findViewById(R.id.tv_tips2);
            content2 = (TextView) view.findViewById(R.id.content2);
            rl_2 = (RelativeLayout) view.findViewById(R.id.rl_2);
        }
    }
}
