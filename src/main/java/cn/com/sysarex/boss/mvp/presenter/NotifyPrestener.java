/*
 * Fetches two kinds of dated records through HttpsModelImpl and gives the view one flat list
 * grouped by the first value of Contants.getMonth_Day. getNotifyAll and getOutDanAll start
 * requests under different request codes with this presenter as listener, and onSuccess picks the
 * parsing path by that code. Notice bodies are parsed and sorted newest first by AnsyNotice and
 * then grouped by the getTest(List) overload. The other body goes to getTest(String), which
 * parses, sorts and groups in one method. Both results reach the view through getNoticeAllSuccess,
 * and failures and alerts both end in onFail.
 */
package cn.com.sysarex.boss.mvp.presenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import cn.com.sysarex.boss.bean.Negligence;
import cn.com.sysarex.boss.bean.NoticeData;
import cn.com.sysarex.boss.bean.TestEneity;
import cn.com.sysarex.boss.mvp.model.HttpsModelImpl;
import cn.com.sysarex.boss.mvp.model.OnResultListener;
import cn.com.sysarex.boss.mvp.view.NotifyView;
import cn.com.sysarex.boss.utils.Contants;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NotifyPrestener implements OnResultListener{

    private static final String TAG = "NotifyPrestener";
    private NotifyView notifyView;
    private HttpsModelImpl httpsModel;
    private Context context;

    public NotifyPrestener(NotifyView notifyView,Context context){
        this.notifyView=notifyView;
        this.context=context;
        httpsModel=new HttpsModelImpl();

    }
    /**
     * join_id is passed to the model unchanged, and the answer comes back in onSuccess under
     * GET_PERSON_OUTDANALL_CODE.
     */
    public void getOutDanAll(ProgressDialog progressDialog,String join_id){
        httpsModel.getPersonOutDanAll(Contants.GET_PERSON_OUTDANALL_CODE,context,join_id,this,progressDialog);
    }
  public void getNotifyAll(ProgressDialog progressDialog){
      httpsModel.getNoticeAll(Contants.GET_NOTICE_CODE,context,this,progressDialog);
  }
    @Override
    public void onSuccess(int requestCode, String info) {
        switch (requestCode){
            case Contants.GET_NOTICE_CODE:
                if (info != null) {
                    // A null notice body skips the view call entirely, so the view gets no
                    // callback for it.
                    List<TestEneity> test = getTest(AnsyNotice(info));
                    notifyView.getNoticeAllSuccess(test);
                }
                break;
            case Contants.GET_PERSON_OUTDANALL_CODE:
                // The raw body goes to the String overload of getTest, which parses Negligence
                // records itself instead of going through AnsyNotice.
                notifyView.getNoticeAllSuccess(getTest(info));
                break;
        }

    }

    @Override
    public void onFailure(int requestCode, String message) {
        notifyView.onFail(message);
    }
    /**
     * Parses the body as a NoticeData list and bubble-sorts it in place by create_time, newest
     * first. For example, times 10:00, 12:00 and 11:00 come out as 12:00, 11:00 and 10:00.
     */
    private  List<NoticeData> AnsyNotice(String info){
        List<NoticeData> noticeList = JSON.parseObject(info, new TypeReference<List<NoticeData>>() {
        });
        // A null parse result is returned as null, and a list of zero or one element is returned
        // unchanged.
        if (noticeList != null && noticeList.size() > 1) {
            // Each outer pass moves the oldest entry still in the range to index i, so the range
            // that is compared shrinks by one each time.
            for (int i = noticeList.size() - 1; i > 0; i--) {
                for (int j = 0; j < i; j++) {
                    //时间转换为毫秒进行比较
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        long millionSeconds1 = sdf.parse(noticeList.get(j + 1)
                                .getCreate_time()).getTime();
                        long millionSeconds2 = sdf.parse(noticeList.get(j)
                                .getCreate_time()).getTime();
                        // Entries swap only when the later one is strictly newer, so records with
                        // equal times keep their order.
                        if (millionSeconds1 > millionSeconds2) {
                            NoticeData tempNotice = noticeList.get(j);
                            noticeList.set(j, noticeList.get(j + 1));
                            noticeList.set(j + 1, tempNotice);
                        }

                    } catch (ParseException e) {
                        // If a create_time doesn't match the pattern, that pair stays as it is and
                        // the sort goes on with the next pair.
                        e.printStackTrace();
                    }
                }
            }
        }
        return noticeList;
    }
    /**
     * 将list数组,进行分组
     * @param noticeList
     * @return
     */
    private   List<TestEneity> getTest(List<NoticeData> noticeList){
        // years holds each distinct key in first-seen order, and that order sets the order of the
        // header entries.
        List<Integer> years=new ArrayList<>();
        List<TestEneity> list=new ArrayList<>();
        if(noticeList!=null){
            for (int i = 0; i <noticeList.size() ; i++) {
               int[] date= Contants.getMonth_Day(noticeList.get(i).getCreate_time());
                if(!years.contains(date[0])){
                    years.add(date[0]);
                }
            }
        }
        // When noticeList is null, years stays empty, so this loop never reads noticeList.
        for (int j = 0; j < years.size(); j++) {
            // Each key adds a header entry TestEneity(1, key), followed by every record with that
            // key as type 0. For example, records A, B and C with keys 5, 3 and 5 give: header 5,
            // A (first), C, header 3, B (first).
            list.add(new TestEneity(1, years.get(j)));
            // is_first is true only for the first record added under each header.
            boolean is_first=true;
            // The whole list is scanned again for every key, so the work grows as keys × records.
            for (int k = 0; k < noticeList.size(); k++) {
                Log.e(TAG, "getTest: " + list.size());
                int[] date=Contants.getMonth_Day(noticeList.get(k).getCreate_time());
                // The Integer from years is unboxed here, so the keys are compared by value.
                if (years.get(j)==date[0]) {
                    list.add(new TestEneity(0, noticeList.get(k),is_first));
                    is_first=false;
                }

            }
        }
        Log.e(TAG, "getTest: "+list.size());
        return list;
    }
    /**
     * Does the same newest-first bubble sort as AnsyNotice and the same grouping as the List
     * overload, but for Negligence records, so a change to the ordering or grouping rule has to be
     * made in both places.
     */
    private   List<TestEneity> getTest(String json){
        List<Negligence> negligenceList = JSON.parseObject(json, new TypeReference<List<Negligence>>() {
        });
        if (negligenceList != null && negligenceList.size() > 1) {
            for (int i = negligenceList.size() - 1; i > 0; i--) {
                for (int j = 0; j < i; j++) {
                    //时间转换为毫秒进行比较
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        long millionSeconds1 = sdf.parse(negligenceList.get(j + 1)
                                .getCreate_time()).getTime();
                        long millionSeconds2 = sdf.parse(negligenceList.get(j)
                                .getCreate_time()).getTime();
                        if (millionSeconds1 > millionSeconds2) {
                            Negligence tempNotice = negligenceList.get(j);
                            negligenceList.set(j, negligenceList.get(j + 1));
                            negligenceList.set(j + 1, tempNotice);
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        List<Integer> years=new ArrayList<>();
        List<TestEneity> list=new ArrayList<>();
        // A null parse result leaves years empty, so the method returns an empty list.
        if(negligenceList!=null){
            for (int i = 0; i <negligenceList.size() ; i++) {
                int[] date= Contants.getMonth_Day(negligenceList.get(i).getCreate_time());
                if(!years.contains(date[0])){
                    years.add(date[0]);
                }
            }
        }
        // When negligenceList is null (an empty answer), years stays empty, so this loop never reads it.
        for (int j = 0; j < years.size(); j++) {
            list.add(new TestEneity(1, years.get(j)));
            boolean is_first=true;
            for (int k = 0; k < negligenceList.size(); k++) {
                Log.e(TAG, "getTest: " + list.size());
                int[] date=Contants.getMonth_Day(negligenceList.get(k).getCreate_time());
                // The Integer from years is unboxed, so the keys are compared by value.
                if (years.get(j)==date[0]) {
                    list.add(new TestEneity(0, negligenceList.get(k),is_first));
                    is_first=false;
                }

            }
        }
        Log.e(TAG, "getTest: "+list.size());
        return list;
    }

    @Override
    public void onAlert(int requestCode, String message) {
        // Alerts go to the same onFail as failures, so the view gets the message with no sign of
        // which one it was.
        notifyView.onFail(message);
    }
}
