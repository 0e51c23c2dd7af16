/*
 * Screen that composes one of two records, chosen by the "type" extra: a Notice addressed to
 * picked stores (NEW_NOTIFY) or a Negligence tied to one picked employee (NEW_OUT). initEvent
 * reads the type and then calls initNameEvent to wire the picker. initData also branches on the
 * type, so it relies on initEvent having run first. Chosen photo paths live in list, and every
 * change to it goes through initAdapter, which rebuilds base64img for getPic. onFinished validates
 * through getNotice or getNegligence before calling the presenter. On success it sets the listing
 * screen's static TO_REFRESH flag and finishes.
 */
package cn.com.sysarex.boss.activitys;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.adapters.NotifyPicAdapter;
import cn.com.sysarex.boss.bean.Negligence;
import cn.com.sysarex.boss.bean.Notice;
import cn.com.sysarex.boss.mvp.presenter.NewNotifyPrestener;
import cn.com.sysarex.boss.mvp.view.NewNotifyView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.BitmapUtils;
import cn.com.sysarex.boss.utils.Contants;
import cn.com.sysarex.boss.utils.big_pic.PhotoPreview;
import cn.com.sysarex.boss.view.MyGridView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewNotifyActivity extends BaseActivity implements NewNotifyView{

    private static final String TAG = "NewNotifyActivity";
    private TextView title1;
    private TextView title2;
    private View line;
    private ImageView logo;
    private EditText et_title;
    private EditText et_content;
    /**
     * Base64 strings of thumbnails requested at 500 by 500, one per entry of list and in the same
     * order; only initAdapter writes it.
     */
    private List<String> base64img;
    private MyGridView gv;
    private NotifyPicAdapter adapter;
    /**
     * File paths of the chosen photos; sent to SelectPicActivity as the current selection and
     * replaced wholesale by its result or by a camera shot.
     */
    private ArrayList<String> list;
    private NewNotifyPrestener prestener;
    private RelativeLayout relativeLayout;
    private TextView title;
    private LinearLayout ll_select;
    private TextView who_names;
    private TextView remid_names;
    /**
     * Values of the "type" extra; NEW_NOTIFY is also the fallback when the extra is absent.
     */
    public static final int NEW_NOTIFY = 0;
    public static final int NEW_OUT = 1;
    private int type;
    /**
     * Raw "data" string from the employee picker, split on commas to count entries; Negligence
     * uses it as both title and join_id, and getNegligence refuses to build while it is empty.
     */
    private String emps;
    private String names;

    private TextView select_name_tips;
    private TextView tv_select;
    /**
     * Store entries returned by the store picker; stays null until a selection comes back, which
     * getNotice treats as no store chosen.
     */
    private ArrayList<String> store;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_new_notify);
    }

    @Override
    protected void initView() {
        findTitleView();
        select_name_tips = ((TextView) findViewById(R.id.select_name_tips));
        ll_select = ((LinearLayout) findViewById(R.id.ll_select));
        tv_select = (TextView) findViewById(R.id.tv_select);
        gv = ((MyGridView) findViewById(R.id.gv));
        et_title = (EditText) findViewById(R.id.tv_title);
        et_content = (EditText) findViewById(R.id.tv_content);
        who_names = ((TextView) findViewById(R.id.who_names));
        remid_names = ((TextView) findViewById(R.id.remid_names));
        line = findViewById(R.id.outdan_line);

    }

    @Override
    protected void initEvent() {
        type = getIntent().getIntExtra("type", NEW_NOTIFY);
        initNameEvent();
        prestener = new NewNotifyPrestener(this,this);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter shows one cell after the photos, so position list.size() is that
                // trailing cell; e.g. with 2 photos, taps on 0 and 1 open the preview and a tap on
                // 2 opens the picker popup.
                if(position==list.size()){
                    showPop();
                }else{
                    PhotoPreview.builder().setPhotos(list)
                            .setCurrentItem(position)
                            .start(NewNotifyActivity.this);
                }
            }
        });
    }

    /**
     * NEW_OUT picks one employee (REQUEST_CODE_SELECT_EMP, is_single true) and hides the title
     * field, since the chosen names go into it. The other mode picks stores
     * (REQUEST_CODE_SELECT_STORE).
     */
    private void initNameEvent() {
        // Only the NEW_OUT branch hides et_title; getTitles still reads it, and onActivityResult
        // fills it with the chosen names.
        if(type==NEW_OUT){
            select_name_tips.setText("选择员工");
            et_title.setVisibility(View.GONE);
            ll_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AgreeActivity.class);
                    intent.putExtra("is_store", false);
                    intent.putExtra("is_single",true);
                    startActivityForResult(intent, Contants.REQUEST_CODE_SELECT_EMP);
                }
            });
        }else{
            ll_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, AgreeActivity.class);
                    intent.putExtra("is_store", true);
                    startActivityForResult(intent, Contants.REQUEST_CODE_SELECT_STORE);
                }
            });
        }
    }

    @Override
    protected void initData() {
        initAdapter();
        if(type == NEW_NOTIFY){
            setTitles1(getStrings(R.string.new_gg));
            setTitles2(getStrings(R.string.new_gg_tips));
        }else{
            setTitles1(getStrings(R.string.new_out));
            setTitles2(getStrings(R.string.new_out_tips));
            et_title.setHint(getStrings(R.string.name));
            line.setBackground(null);

        }
    }

    /**
     * Called on first load and after every change to list; both lists are created lazily, so list
     * is never null once this has run.
     */
    private void initAdapter() {
        if(list==null){
            list = new ArrayList<>();
        }
        if(base64img == null){
            base64img = new ArrayList<>();
        }
        // Clearing first keeps base64img the same length as list; without it each call would
        // append another copy of every thumbnail.
        base64img.clear();
        for(int i = 0;i<list.size();i++){
            Bitmap bitmap = BitmapUtils.getImageThumbnail(list.get(i), 500, 500);
            base64img.add(BitmapUtils.bitmapToBase64(bitmap));
        }
        //计算gridview的行号
        int total = list.size()+1;
        int rows = total/4;
        int lines = 0;
        if(total >4 && total%4 != 0){
            lines = rows+1;
        }
        // The last argument passes the mode to the adapter as 1 for NEW_OUT and 0 otherwise.
        adapter = new NotifyPicAdapter(context,list,NotifyPicAdapter.IS_FROM_FILE,type==NEW_OUT?1:0);
        gv.setAdapter(adapter);

    }
    /**
     * Same action as tapping the trailing grid cell.
     */
    public void addPic(View view){
        showPop();
    }

    @Override
    protected void onSDSuccess() {
        // Opens the gallery seeded with the current paths; NEW_OUT caps the selection at one
        // through select_max, while the other mode sends no cap.
        Intent intent = new Intent(context, SelectPicActivity.class);
        intent.putStringArrayListExtra("select_list", list);
        if(type==NEW_OUT){
            intent.putExtra("select_max",1);
        }
        startActivityForResult(intent, Contants.REQUEST_CODE_MYGALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==Contants.REQUEST_CODE_MYGALLERY){
            if(resultCode== RESULT_OK){
                // The returned list replaces the old one entirely, then initAdapter re-encodes
                // every thumbnail.
                list = data.getStringArrayListExtra("back_list");
                initAdapter();
            }
        }else if(requestCode==Contants.REQUEST_CODE_SELECT_EMP){
            if(resultCode==RESULT_OK){
                // The names go into the title field, so getTitles returns them even while the
                // field is hidden in NEW_OUT.
                names = data.getStringExtra("names");
                et_title.setText(names);
                emps = data.getStringExtra("data");
                // The badge shows how many comma-separated entries came back; e.g. "12,15" splits
                // into 2 and displays "2".
                if(emps.split(",").length>0){
                    tv_select.setVisibility(View.VISIBLE);
                    tv_select.setText(""+emps.split(",").length);
                }
            }
        }else if(requestCode==Contants.REQUEST_CODE_SELECT_STORE) {
            if(resultCode==RESULT_OK){
                store = data.getStringArrayListExtra("data");
                // The badge is set to the whole store count, so for three returned stores it reads
                // "3" whatever each entry contains.
                for(int i = 0;i<store.size();i++){
                if(store.get(i).split(",").length>0){
                    tv_select.setVisibility(View.VISIBLE);
                    tv_select.setText(""+store.size());
                }
                    Log.e(TAG, "onActivityResult: "+store.get(i));
                }
            }
        }
    }

    @Override
    protected void cameraPicRes(String path) {
        // A camera shot replaces every picked photo with this single path before re-encoding.
        list.clear();
        list.add(path);
        initAdapter();
    }

    public void selectTime(View view){
        /**
         * 使用Calendar获取当前年月日
         */
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, which matches what DatePickerDialog expects, so today is
        // preselected without adjustment.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        /**
         * 弹出时间选择对话框
         */
        new DatePickerDialog(context , new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

            }

        } , year ,  month , day).show();
    }

    /**
     * The built object is not kept here; a null return means validation has already shown its
     * alert, so nothing is sent.
     */
    public void onFinished(View view){
        switch (type){
            case NEW_NOTIFY:
                if(getNotice()!=null){
                    prestener.addNotice(progressDialog,view);
                }
                break;
            case NEW_OUT:
                if(getNegligence()!=null){
                    prestener.addNegligence(progressDialog,view);
                }
                break;
        }
    }
    @Override
    public String getTitles() {
        return et_title.getText().toString();
    }

    @Override
    public String getContents() {
        return et_content.getText().toString();
    }

    @Override
    public List<String> getPic() {
        return base64img;
    }

    @Override
    public String getEmps() {
        return emps;
    }

    @Override
    public String getTime() {
        return null;
    }

    @Override
    public Notice getNotice() {
        // Checks run in order: title and content both filled, then a store selection present; the
        // first failure shows its alert and the method returns null.
        if(TextUtils.isEmpty(getTitles()) || TextUtils.isEmpty(getContents())){
            AlertDialogUtils.showSingle(context,"标题和内容必填");
        }else{
            if(store==null){
                AlertDialogUtils.showSingle(context,"您还未选择店铺呦");
            }else{
                Notice notice = new Notice() ;
                 // Each store becomes its own map, so stores "3" and "7" serialise through
                 // fastjson to [{"store_id":"3"},{"store_id":"7"}].
                 List<Map<String, String>> listStoreId = new ArrayList<>();
                 for(int i = 0;i<store.size();i++){
                 Map<String, String> map = new HashMap<>();
                 map.put("store_id", store.get(i));
                 listStoreId.add(map);
                 }
                notice.setStoreId(JSON.toJSONString(listStoreId));
                notice.setNotice_title(getTitles());
                notice.setNotice_content(getContents());
                notice.setNotice_pic(getPic());
                return notice;
            }
        }
        return null;
    }

    @Override
    public Negligence getNegligence() {
        // The title is not checked here because emps takes its place; content comes first, then
        // the employee selection.
        if(TextUtils.isEmpty(getContents())){
            AlertDialogUtils.showSingle(context,"内容必填");
        }else if(Contants.isEmpty(emps)){
            AlertDialogUtils.showSingle(context,"您还未选择员工呦");
        }else{
            Negligence negligence = new Negligence();
            negligence.setTitle(emps);
            negligence.setJoin_id(emps);
            negligence.setContent(getContents());
            negligence.setPic(getPic());
            return negligence;
        }
        return null;
    }

    @Override
    public void addNoticeSuccess() {
        // NotifyActivity reloads in onResume when this flag is set; finish waits until the alert
        // is dismissed.
        NotifyActivity.TO_REFRESH = true;
        AlertDialogUtils.showSingle(context, "添加成功", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void addNegligenceSuccess() {
        // OutDanActivity reloads in onResume when this flag is set, so the new record appears on
        // return.
        OutDanActivity.TO_REFRESH = true;
        AlertDialogUtils.showSingle(context, "添加成功", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
