/*
 * Lets a user enter a shift's name and up to two start and end time pairs, then sends it to be
 * added or, when opened with a class_id, updated. The four time fields are not typed into: a tap
 * opens an hours-and-minutes picker through selectdate, which checks each pick against the other
 * end of its pair before writing it. In onSave, getClassTimes either builds a ClassTime from the
 * fields or shows an alert and returns null, and only a non-null result goes on to the
 * AddTimesPresenter, which is built with this activity. initEvent reads the intent and fills
 * fields that initView looks up, so initView must run first. A success callback raises
 * TimesActivity.TO_REFRESH and closes the screen once the user dismisses the confirmation.
 */
package cn.com.sysarex.boss.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.bean.ClassTime;
import cn.com.sysarex.boss.bean.CustomDate;
import cn.com.sysarex.boss.mvp.presenter.AddTimesPresenter;
import cn.com.sysarex.boss.mvp.view.AddTimesView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.CalendarUtils;
import cn.com.sysarex.boss.utils.Contants;
import cn.com.sysarex.boss.utils.PickTimeUtils;

import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.List;

public class AddTimesActivity extends BaseActivity implements View.OnClickListener,AddTimesView {
    EditText add_times_name,add_times_moring_start,add_times_moring_end,
            add_times_after_start,add_times_after_end;

    /**
     * Values from the launching intent, each null when its extra is absent. The name and four time
     * strings only prefill the form. store_id and class_id are copied into the built ClassTime,
     * and class_id being non-null makes onSave update instead of add.
     */
    private String store_id,class_id,class_name,work_time1,off_time1,work_time2,off_time2;

    private static final String TAG = "AddTimesActivity";

    private AddTimesPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_times);

    }

    @Override
    protected void initView() {
        findTitleView();
        setTitles1("添加班次");
        setTitles2("请详细填写上下班时间，以便于员工排班");
        add_times_name = (EditText)findViewById(R.id.add_times_name);
        add_times_moring_start = (EditText)findViewById(R.id.add_times_moring_start);
        add_times_moring_end = (EditText)findViewById(R.id.add_times_moring_end);
        add_times_after_start = (EditText)findViewById(R.id.add_times_after_start);
        add_times_after_end = (EditText)findViewById(R.id.add_times_after_end);
    }

    @Override
    protected void initEvent() {

        store_id = getIntent().getStringExtra("store_id");
        class_id = getIntent().getStringExtra("class_id");
        class_name = getIntent().getStringExtra("class_name");
        work_time1 = getIntent().getStringExtra("work_time1");
        off_time1 = getIntent().getStringExtra("off_time1");
        work_time2 = getIntent().getStringExtra("work_time2");
        off_time2 = getIntent().getStringExtra("off_time2");

        add_times_name.setText(class_name);
        add_times_moring_start.setText(work_time1);
        add_times_moring_end.setText(off_time1);
        add_times_after_start.setText(work_time2);
        add_times_after_end.setText(off_time2);


        presenter = new AddTimesPresenter(this,this);
        // Fields that can't take focus accept no typed input, and a tap goes to onClick. The
        // picker callback below is the only code here that sets their text after the prefill.
        add_times_moring_start.setFocusable(false);
        add_times_moring_end.setFocusable(false);
        add_times_after_start.setFocusable(false);
        add_times_after_end.setFocusable(false);

        add_times_moring_start.setOnClickListener(this);
        add_times_moring_end.setOnClickListener(this);
        add_times_after_start.setOnClickListener(this);
        add_times_after_end.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the four time fields are registered with this listener, so the cast holds.
        selectdate((EditText) view);
    }

    public void selectdate(final EditText editText) {
        // An end can't be picked while its start is empty, so the end checks in the callback
        // always compare against a filled start.
        if(editText==add_times_moring_end&&Contants.isEmpty(add_times_moring_start.getText().toString())) {
             AlertDialogUtils.showSingle(context,"开始时间不能为空");
         }else if(editText==add_times_after_end&&Contants.isEmpty(add_times_after_start.getText().toString())){
            AlertDialogUtils.showSingle(context,"开始时间不能为空");
        }else{
            PickTimeUtils.show(context, TimePickerView.Type.HOURS_MINS, new PickTimeUtils.OnTimeSelectListener() {
                @Override
                public void onSelect(CustomDate date) {

                    // Midnight is refused for every field before any pairing check, and the field
                    // keeps its old text.
                    if(date.getHour()==0&&date.getMinute()==0){
                        AlertDialogUtils.showSingle(context,"00:00不能被选择");
                        return;
                    }
                    // This string is both the value compared below and the text stored in the
                    // field.
                    String time=CalendarUtils.numToTwo(date.getHour())+":"
                            +CalendarUtils.numToTwo(date.getMinute());
                    Log.e(TAG, "onTimeSet: "+time);
                    if(editText==add_times_moring_end){
                        // The end is written for any result of compare_time(start, end) other than
                        // -1. A result of -1 keeps the old text and shows the alert.
                        if (Contants.compare_time(add_times_moring_start.getText().toString(),time)!=-1){
                            editText.setText(time);
                        }else{
                            AlertDialogUtils.showSingle(context,"结束时间不能小于开始时间");
                        }
                    }else if(editText==add_times_after_end){
                        if (Contants.compare_time(add_times_after_start.getText().toString(),time)!=-1){
                            editText.setText(time);
                        }else{
                            AlertDialogUtils.showSingle(context,"结束时间不能小于开始时间");
                        }
                    }else if((editText==add_times_moring_start&&!Contants.isEmpty(getMorEnd())&&Contants.compare_time(time,getMorEnd())==-1)
                            ||(editText==add_times_after_start&&!Contants.isEmpty(getAftEnd())&&Contants.compare_time(time,getAftEnd())==-1)){
                        // A start after its pair's chosen end is refused like an end before its start.
                        AlertDialogUtils.showSingle(context,"结束时间不能小于开始时间");
                    }else{
                        // Reached by a start whose pair has no end yet, or whose end compare_time
                        // accepts against it.
                        editText.setText(time);
                    }
                }
            });
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getName() {
        return add_times_name.getText().toString();
    }

    @Override
    public String getMorStr() {
        return add_times_moring_start.getText().toString();
    }

    @Override
    public String getMorEnd() {
        return add_times_moring_end.getText().toString();
    }

    @Override
    public String getAftStr() {
        return add_times_after_start.getText().toString();
    }

    @Override
    public String getAftEnd() {
        return add_times_after_end.getText().toString();
    }

    public void onSave(View view){
        // getClassTimes validates and shows its own alert. A null return means the form is
        // incomplete and nothing is sent. A shift opened for editing (class_id) is updated.
        if(getClassTimes()!=null){
            if(class_id!=null) presenter.update(progressDialog); else presenter.add(progressDialog,view);
        };
    }

    @Override
    public void onAddSuccess() {
        // A static flag on TimesActivity, set on every successful add or update before the dialog
        // appears.
        TimesActivity.TO_REFRESH=true;
        // The screen stays open until the user dismisses the confirmation, whose click handler
        // calls finish.
        AlertDialogUtils.showSingle(context, "保存成功", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onupdateSuccess() {
        // An update ends exactly like an add: flag, confirmation, then finish.
        onAddSuccess();
    }

    @Override
    public ClassTime getClassTimes() {

        ClassTime classTime = null;

        // Needs a name and at least one pair with both ends filled. A pair with only one end is
        // dropped without an alert. For example, name filled, morning 08:00 to 12:00 and afternoon
        // start 13:00 with no end gives one entry, (08:00, 12:00). An empty name gives the alert
        // and null.
        if (!Contants.isEmpty(getName()) && ((!Contants.isEmpty(getMorStr()) && !Contants.isEmpty(getMorEnd()))
                || (!Contants.isEmpty(getAftStr()) && !Contants.isEmpty(getAftEnd())))){
            classTime = new ClassTime();
            classTime.setStore_id(store_id);
            classTime.setClass_id(class_id);
            classTime.setClass_name(getName());
            // The outer check guarantees at least one entry, and the morning pair, when complete,
            // always comes before the afternoon pair.
            List<ClassTime> times = new ArrayList<>();
            if(!Contants.isEmpty(getMorStr()) && !Contants.isEmpty(getMorEnd())){
                times.add(new ClassTime(getMorStr(),getMorEnd()));
            }
            if(!Contants.isEmpty(getAftStr()) && !Contants.isEmpty(getAftEnd())){
                times.add(new ClassTime(getAftStr(),getAftEnd()));
            }
            classTime.setTimes(times);
        }else{
            AlertDialogUtils.showSingle(context, "请填写完整");
        }
        return classTime;
    }

    @Override
    public String getStoreId() {
        return store_id;
    }
}
