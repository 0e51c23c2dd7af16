/*
 * Feeds a PinnedSectionListView from a flat list of TestEneity entries, where type 1 entries are
 * year headers and type 0 entries are either notices or negligence records, depending on
 * is_out_dan. getItemViewType returns each entry's type and getViewTypeCount reports two, so a
 * recycled view comes back with a ViewHolder for the matching layout. isItemViewTypePinned marks
 * the header rows as the pinned sections. Item rows fill an image grid through NotifyPicAdapter in
 * URL mode, and tapping a cell starts PhotoPreview on that row's image list at the tapped
 * position.
 */
package cn.com.sysarex.boss.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.bean.Negligence;
import cn.com.sysarex.boss.bean.NoticeData;
import cn.com.sysarex.boss.bean.TestEneity;
import cn.com.sysarex.boss.utils.Contants;
import cn.com.sysarex.boss.utils.big_pic.PhotoPreview;
import cn.com.sysarex.boss.view.MyGridView;
import cn.com.sysarex.boss.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class NotifyAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private Activity                   context;
    private List<TestEneity> list;
    /**
     * Set once in the constructor: true makes every type 0 entry's text a Negligence, false makes
     * it a NoticeData, and getView casts to match.
     */
    private boolean is_out_dan;

    public NotifyAdapter(Activity context, List<TestEneity> list, boolean is_out_dan) {
        this.context = context;
        this.list = list;
        this.is_out_dan = is_out_dan;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TestEneity getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // The entry's type picks the layout, so it has to stay 0 or 1 to match the two view types
        // reported by getViewTypeCount.
        switch (list.get(i).type) {
            case 1://分类栏
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.notice_title_item, null);
                    // Header holders use the no-argument constructor, so only tv_year is set on
                    // them.
                    holder = new ViewHolder();
                    holder.tv_year = (TextView) view.findViewById(R.id.tv_year);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                // The header entry's text is joined with 年 by string concatenation, so whatever
                // text holds is shown before the suffix.
                holder.tv_year.setText(list.get(i).text + "年");
                break;
            case 0://通知或是过失单
                if (view == null) {
                    view = LayoutInflater.from(context).inflate(R.layout.notify_item, null);
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }
                if (is_out_dan) {//过失单样式
                    final Negligence negligence= (Negligence) list.get(i).text;
                    // Elements 1 and 2 of the array that Contants.getMonth_Day builds from
                    // create_time fill the month label (with 月 appended) and the day label.
                    holder.tv_month.setText(Contants.getMonth_Day(negligence.getCreate_time())[1]+"月");
                    holder.tv_day.setText(""+Contants.getMonth_Day(negligence.getCreate_time())[2]);
                    // In the negligence style the title and read labels are left empty.
                    holder.tv_title.setText("");
                    holder.tv_content.setText(""+negligence.getNegligence_content());
                    holder.tv_read.setText("");
                    // Holds at most one URL, the record's picture, and stays empty when
                    // Contants.isEmpty reports the picture empty; it is final so the click
                    // listener can use it.
                    final ArrayList<String> liststr = new ArrayList<>();
                    if (!Contants.isEmpty(negligence.getPicture())) {
                        liststr.add(negligence.getPicture());
                    }
                    // In URL mode NotifyPicAdapter counts only the list size, so the last argument
                    // does not change this grid.
                    NotifyPicAdapter adapter = new NotifyPicAdapter(context, liststr, NotifyPicAdapter.IS_FROM_URL,1);
                    holder.gv.setAdapter(adapter);
                    // A new listener replaces the old one on each bind, so a recycled grid always
                    // previews the current row's images.
                    holder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            PhotoPreview
                                    .builder()
                                    .setPhotos(liststr)
                                    .setCurrentItem(position)
                                    .start(context);
                        }
                    });
                }else {//通知样式
                    final NoticeData noticeData= (NoticeData) list.get(i).text;
                    holder.tv_month.setText(Contants.getMonth_Day(noticeData.getCreate_time())[1]+"月");
                    holder.tv_day.setText(""+Contants.getMonth_Day(noticeData.getCreate_time())[2]);
                    holder.tv_title.setText(noticeData.getNotice_title());
                    holder.tv_content.setText(""+noticeData.getNotice_content());
                    // Shows the read count over the total; for example, 3 read out of 10 gives 已读
                    // 3/10.
                    holder.tv_read.setText("已读 "+noticeData.getReadCount()+"/"+noticeData.getCount());
                    List<NoticeData.NoticeImagesBean> noticeImages = noticeData.getNotice_images();
                    final ArrayList<String> liststr = new ArrayList<>();
                    // Each notice image adds its image name, in order, as a URL string for both
                    // the grid and the preview.
                    for (int k=0;k<noticeImages.size();k++) {
                        liststr.add(noticeImages.get(k).getImage_name());
                    }
                    NotifyPicAdapter adapter = new NotifyPicAdapter(context, liststr, NotifyPicAdapter.IS_FROM_URL,0);
                    holder.gv.setAdapter(adapter);
                    holder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            PhotoPreview
                                    .builder()
                                    .setPhotos(liststr)
                                    .setCurrentItem(position)
                                    .start(context);
                        }
                    });
                }
                break;
        }
        return view;
    }

    /**
     * True only for type 1 header rows, which the PinnedSectionListView treats as pinned sections.
     */
    @Override public boolean isItemViewTypePinned(int viewType) {
        return viewType == 1;
    }
    @Override public int getViewTypeCount() {
        return 2;
    }
    @Override public int getItemViewType(int position) {
        return getItem(position).type;
    }

    /**
     * Shared by both layouts: item rows fill every field except tv_year through the View
     * constructor, and header rows fill only tv_year.
     */
    private class ViewHolder {
        TextView tv_title;//标题
        TextView tv_content;//内容
        TextView tv_read;//已读
        TextView tv_month;//月份
        TextView tv_day;//日期
        TextView tv_year;//年份
        MyGridView gv;//图片
        View top_line;

        public ViewHolder(View view) {
            tv_read = (TextView) view.findViewById(R.id.tv_read);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_day = (TextView) view.findViewById(R.id.tv_day);
            tv_month = (TextView) view.findViewById(R.id.tv_month);
            gv = (MyGridView) view.findViewById(R.id.gv);
            top_line = view.findViewById(R.id.top_line);
        }

        public ViewHolder() {
        }
    }
}
