/*
 * Lets the user tick stores or employees in a sectioned list and returns their ids. Three intent
 * flags set the mode. is_store picks stores over employees, is_single goes to the AgreeAdapter
 * along with is_store, and is_first_store sends chosen stores forward to the screen in the static
 * aClass instead of back to the caller. initData asks AgreePrestener for the rows, and onSuccess
 * keeps them in lists and builds the adapter. onSave turns the adapter's selected positions into
 * rows of lists and reads ids or names from them. Each getter shows an alert and returns null when
 * there is no adapter yet or nothing is selected.
 */
package cn.com.sysarex.boss.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.sysarex.boss.BaseActivity;
import cn.com.sysarex.boss.R;
import cn.com.sysarex.boss.adapters.AgreeAdapter;
import cn.com.sysarex.boss.bean.EmployeeInfo;
import cn.com.sysarex.boss.bean.StoreInfo;
import cn.com.sysarex.boss.bean.TestEneity;
import cn.com.sysarex.boss.mvp.presenter.AgreePrestener;
import cn.com.sysarex.boss.mvp.view.AgreeView;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.Contants;
import cn.com.sysarex.boss.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class AgreeActivity extends BaseActivity implements AgreeView{

    private PinnedSectionListView listView;
    private AgreeAdapter agreeAdapter;
    private List<TestEneity> lists;
    /**
     * The target of the forward step on a first store choice, so it must be set before onSave runs
     * on that path. Being static, it keeps its value across instances.
     */
    public static Class aClass;
    /**
     * Static and overwritten by each instance's initEvent from the "is_store" extra, so all
     * instances share the value the latest one read.
     */
    public static boolean is_store = false;
    private boolean is_first_store = false;
    /**
     * Used only to build the AgreeAdapter. onSave works from whatever the adapter reports as
     * selected.
     */
    private boolean is_single = false;

    private AgreePrestener prestener;

    private static final String TAG = "AgreeActivity";

    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree);
    }

    @Override
    protected void initView() {
        finNoDataView();
        listView = (PinnedSectionListView) findViewById(R.id.listView);
        hideNoDataView();
        title = (TextView)findViewById(R.id.title);
    }

    @Override
    protected void initEvent() {
        // All three flags default to false, so a launch without extras lists employees and returns
        // them to the caller.
        is_store = getIntent().getBooleanExtra("is_store", false);
        is_first_store = getIntent().getBooleanExtra("is_first_store", false);
        is_single = getIntent().getBooleanExtra("is_single", false);
        prestener = new AgreePrestener(this,this);
    }

    @Override
    protected void initData() {
        if (is_store){
            title.setText("选择店铺");
            prestener.getStores(progressDialog);
        }else{
            prestener.getEmployees(progressDialog);
            title.setText("选择员工");
        }
    }

    @Override
    public void OnFail(String msg) {
        showTips(msg);
    }

    /**
     * Each success replaces lists and the adapter, and from then on the getters read selections
     * from the new adapter.
     */
    @Override
    public void onSuccess(List<TestEneity> eneities) {
        lists = eneities;
        agreeAdapter = new AgreeAdapter(context,lists,is_single,is_store);
        listView.setAdapter(agreeAdapter);
    }
    public void onSave(View view) {//保存
        if (is_store){
            // On the first store choice the ids go forward to aClass, and this screen closes
            // without setting a result. With nothing picked it stays open, as below.
            if (is_first_store){//首次选择店铺时把所选店铺传给下一个页面
                if (getStoreIDs() == null) return;
                Intent intent = new Intent(context,aClass);
                // getStoreIDs runs again here and rebuilds the same ids from the unchanged
                // selection.
                intent.putStringArrayListExtra("store_id", getStoreIDs());
                startActivity(intent);
                finish();
            }else{
                if (getStoreIDs() != null){
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("data",getStoreIDs());
                    setResult(RESULT_OK,intent);
                    finish();
                }
            }
        }else{
            // This check runs before the names are read, so an empty selection shows a single
            // alert and the screen stays open.
            if (!Contants.isEmpty(getEmployeeIds())){
                Intent intent = new Intent();
                intent.putExtra("data",getEmployeeIds());
                //同时返回员工名字
                intent.putExtra("names",getEmployeeNames());
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }

    @Override
    public ArrayList<String> getStoreIDs() {
        ArrayList<String> storeIds = null;
        // The adapter is null until onSuccess runs, so saving before the list loads shows this
        // alert rather than reading a missing adapter.
        if (agreeAdapter == null || agreeAdapter.getSelectItemList().size() == 0){
            AlertDialogUtils.showSingle(context,"请选择至少一个店铺");
        }else{
            storeIds = new ArrayList<>();
            for (int i = 0; i < agreeAdapter.getSelectItemList().size(); i++){
                // Each selected entry is a position in lists, and the row's text is cast to
                // StoreInfo, so a selected row holding another type throws ClassCastException. Ids
                // keep selection order: positions [0, 3] with store ids A and B give [A, B].
                StoreInfo info = (StoreInfo) lists.get(agreeAdapter.getSelectItemList().get(i)).text;
                storeIds.add(info.getStore_id());
            }
        }
        return storeIds;
    }

    /**
     * Joins the join ids of the selected rows with commas and no trailing comma. For ids 7 and 9,
     * i = 0 appends "7" and then ",", and i = 1 appends "9" and stops, giving "7,9". A single
     * selection gives one id with no comma.
     */
    @Override
    public String getEmployeeIds() {
        String employeeIds = null;
        if (agreeAdapter == null || agreeAdapter.getSelectItemList().size() == 0){
            AlertDialogUtils.showSingle(context,"请选择至少一个员工");
        }else{
            employeeIds = "";
            for (int i = 0; i < agreeAdapter.getSelectItemList().size(); i++){
                EmployeeInfo info = (EmployeeInfo) lists.get(agreeAdapter.getSelectItemList().get(i)).text;
                employeeIds += info.getJoin_id();
                if(i != agreeAdapter.getSelectItemList().size() - 1)
                    employeeIds += ",";
            }
        }
        return employeeIds;
    }

    /**
     * Same walk as getEmployeeIds, but over user names, so the two strings line up position by
     * position.
     */
    @Override
    public String getEmployeeNames() {
        String employeeNames = null;
        if (agreeAdapter == null || agreeAdapter.getSelectItemList().size() == 0){
            AlertDialogUtils.showSingle(context,"请选择至少一个员工");
        } else {
            employeeNames = "";
            for (int i = 0; i < agreeAdapter.getSelectItemList().size(); i++) {
                EmployeeInfo info = (EmployeeInfo) lists.get(agreeAdapter.getSelectItemList().get(i)).text;
                employeeNames += info.getUser_name();
                if (i != agreeAdapter.getSelectItemList().size() - 1)
                    employeeNames += ",";
            }
        }
        return employeeNames;
    }

    /**
     * Reads the adapter's section selection rather than its item selection, casts those rows to
     * StoreInfo, and joins their names with commas the same way the employee strings are joined.
     */
    @Override
    public String getStoreNames() {
        String storeNames = null;
        if(agreeAdapter == null || agreeAdapter.getSelectSectionList().size() == 0){
            AlertDialogUtils.showSingle(context,"请选择至少一个店铺");
        } else {
            storeNames = "";
            for (int i = 0; i < agreeAdapter.getSelectSectionList().size(); i++){
                StoreInfo info = (StoreInfo) lists.get(agreeAdapter.getSelectSectionList().get(i)).text;
                storeNames += info.getStore_name();
                if(i != agreeAdapter.getSelectSectionList().size() - 1)
                    storeNames += ",";
            }
        }
        return storeNames;
    }

    /**
     * Builds a fixed list of sample rows. A first argument of 1 goes with a StoreInfo and 0 with
     * an EmployeeInfo. Each employee's last argument repeats the id of the store row that heads
     * its group.
     */
    private List<TestEneity> getTestEneity(){
        List<TestEneity> eneities = new ArrayList<>();
        eneities.add(new TestEneity(1, new StoreInfo("12341","店铺1",1)));
        eneities.add(new TestEneity(0, new EmployeeInfo("22341","员工1","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12341")));
        eneities.add(new TestEneity(1, new StoreInfo("12342","店铺2",2)));
        eneities.add(new TestEneity(0, new EmployeeInfo("22342","员工1","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12342")));
        eneities.add(new TestEneity(0, new EmployeeInfo("22343","员工2","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12342")));
        eneities.add(new TestEneity(1, new StoreInfo("12343","店铺3",3)));
        eneities.add(new TestEneity(0, new EmployeeInfo("22344","员工1","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12343")));
        eneities.add(new TestEneity(0, new EmployeeInfo("22345","员工2","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12343")));
        eneities.add(new TestEneity(0, new EmployeeInfo("22346","员工3","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12343")));
        eneities.add(new TestEneity(1, new StoreInfo("12344","店铺4",4)));
        eneities.add(new TestEneity(0, new EmployeeInfo("22347","员工1","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12344")));
        eneities.add(new TestEneity(0, new EmployeeInfo("22348","员工2","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12344")));
        eneities.add(new TestEneity(0, new EmployeeInfo("22349","员工3","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12344")));
        eneities.add(new TestEneity(0, new EmployeeInfo("223410","员工4","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12344")));
        eneities.add(new TestEneity(1, new StoreInfo("12345","店铺5",6)));
        eneities.add(new TestEneity(0, new EmployeeInfo("223411","员工1","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12345")));
        eneities.add(new TestEneity(0, new EmployeeInfo("223412","员工2","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12345")));
        eneities.add(new TestEneity(0, new EmployeeInfo("223413","员工3","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12345")));
        eneities.add(new TestEneity(0, new EmployeeInfo("223414","员工4","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12345")));
        eneities.add(new TestEneity(0, new EmployeeInfo("223415","员工5","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12345")));
        eneities.add(new TestEneity(0, new EmployeeInfo("223416","员工6","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12345")));
        eneities.add(new TestEneity(1, new StoreInfo("12346","店铺6",5)));
        eneities.add(new TestEneity(0, new EmployeeInfo("223417","员工1","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12346")));
        eneities.add(new TestEneity(0, new EmployeeInfo("223418","员工2","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12346")));
        eneities.add(new TestEneity(0, new EmployeeInfo("223419","员工3","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12346")));
        eneities.add(new TestEneity(0, new EmployeeInfo("2234120","员工4","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12346")));
        eneities.add(new TestEneity(0, new EmployeeInfo("2234121","员工5","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12346")));
        eneities.add(new TestEneity(1, new StoreInfo("12347","店铺7",4)));
        eneities.add(new TestEneity(0, new EmployeeInfo("2234122","员工1","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12347")));
        eneities.add(new TestEneity(0, new EmployeeInfo("2234123","员工2","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12347")));
        eneities.add(new TestEneity(0, new EmployeeInfo("2234124","员工3","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12347")));
        eneities.add(new TestEneity(0, new EmployeeInfo("2234125","员工4","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12347")));
        eneities.add(new TestEneity(1, new StoreInfo("12348","店铺8",1)));
        eneities.add(new TestEneity(0, new EmployeeInfo("2234126","员工1","http://image.tianjimedia.com/uploadImages/2012/233/50/6AD025P6SZ42.jpg","12348")));
        return eneities;
    }

}
