/*
 * Builds form-encoded POST requests for a remote HTTPS API and hands each one to HttpUtils.post,
 * with one public method per endpoint. Each method fills a loopj RequestParams from its arguments
 * or a bean and passes the caller's requestCode, OnResultListener and ProgressDialog through
 * unchanged. Most methods also add boss_id, which they read from SPUtils at the moment of the
 * call. Methods that also take a View use the HttpUtils.post overload that accepts one. Every
 * method returns void, so any result has to reach the caller through the listener it supplied. The
 * class keeps no per-instance data, and the private helper timesJson turns shift time lists into a
 * JSON array string for the shift requests.
 */
package cn.com.sysarex.boss.mvp.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import cn.com.sysarex.boss.bean.Brand;
import cn.com.sysarex.boss.bean.ClassTime;
import cn.com.sysarex.boss.bean.CompanyInfo;
import cn.com.sysarex.boss.bean.Contract;
import cn.com.sysarex.boss.bean.Negligence;
import cn.com.sysarex.boss.bean.Notice;
import cn.com.sysarex.boss.bean.PayInfo;
import cn.com.sysarex.boss.bean.StoreInfo;
import cn.com.sysarex.boss.utils.AlertDialogUtils;
import cn.com.sysarex.boss.utils.Contants;
import cn.com.sysarex.boss.utils.HttpUtils;
import cn.com.sysarex.boss.utils.SPUtils;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * The only field is a constant log tag, so all input comes from method arguments, beans and
 * SPUtils. Callers can therefore share one instance or create a new one per call without affecting
 * the requests.
 */
public class HttpsModelImpl {
    /**
     * Used by the Log.e calls below, which write request arguments or bean toString() output at
     * error level under this tag.
     */
    private static final String TAG = "HttpsModelImpl";

    /**
     * Sends boss_or_client fixed at 0 and passes types through unchanged as register_or_login.
     * Unlike most methods here it never reads SPUtils, so it needs no stored id.
     */
    public void getVerificationCode(int requestCode, final Context context, final String phone, int types, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("mobile_phone", phone);
        params.put("boss_or_client", 0);
        params.put("register_or_login", types);
        Log.e(TAG, "getVerificationCode: "+phone );
        // Uses the HttpUtils.post overload without a View, as every method does that has no View
        // parameter.
        HttpUtils.post(context, "https://api.boss-service.example/VerifyMessage/send", params, requestCode, listener, progressDialog);
    }

    /**
     * Sends the typed phone and code with no boss_id. The parameter set is identical to
     * register's, and only the endpoint path differs.
     */
    public void login(int requestCode, final Context context, final String phone, final String code, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("mobile_phone", phone);
        params.put("code", code);
        HttpUtils.post(context, "https://api.boss-service.example/Boss/login", params, requestCode, listener, progressDialog);
    }

    // 注册
    public void register(int requestCode, final Context context, final String phone, final String code, final OnResultListener listener, final ProgressDialog progressDialog) {
        // Builds the same two fields as login, so a change to the field names of one usually needs
        // the same change in the other.
        RequestParams params = new RequestParams();
        params.put("mobile_phone", phone);
        params.put("code", code);
        HttpUtils.post(context, "https://api.boss-service.example/Boss/register", params, requestCode, listener, progressDialog);
    }

    // 新增公司信息
    public void submitCompanyInfo(int requestCode, final Context context, CompanyInfo companyInfo, final OnResultListener listener, final ProgressDialog progressDialog, final View view) {
        // boss_id comes from the CompanyInfo bean rather than from SPUtils, so the caller must set
        // it on the bean before calling.
        RequestParams params = new RequestParams();
        params.put("boss_id", companyInfo.getBoss_id());
        params.put("company_name", companyInfo.getCompany_name());
        params.put("company_tel", companyInfo.getCompany_tel());
        params.put("company_corporation_name", companyInfo.getCompany_corporation_name());
        // The View is forwarded to the overload that accepts one; the other three fields are
        // copied from the bean as they are.
        HttpUtils.post(context, "https://api.boss-service.example/Company/add", params, requestCode, listener, progressDialog, view);
    }

    // 获取公司人数信息
    public void getComanyPeopleCount(int requestCode, final Context context, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        // boss_id is read from SPUtils on every call rather than cached, so a newly stored id
        // takes effect on the very next request.
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        HttpUtils.post(context, "https://api.boss-service.example/Boss/getEmployeeStatistic", params, requestCode, listener, progressDialog);
    }

    // 获取所有品牌
    public void getBrandsAll(int requestCode, final Context context, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        // The logging line calls SPUtils a second time only to print the id. It does not change
        // what is sent.
        Log.e(TAG, "getBrandsAll: "+SPUtils.getUserinfo(context,"boss_id") );
        HttpUtils.post(context, "https://api.boss-service.example/Brand/getBrandAll", params, requestCode, listener, progressDialog);
    }
    // 删除品牌
    public void delBrand(int requestCode, final Context context, final String brand_id, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        // brand_id is forwarded exactly as the caller gave it, and the stored boss_id goes
        // alongside it.
        params.put("brand_id",brand_id);
        HttpUtils.post(context, "https://api.boss-service.example/Brand/delete", params, requestCode, listener, progressDialog);
    }
    // 修改品牌
    public void updateBrand(int requestCode, final Context context, Brand brand, final OnResultListener listener, final ProgressDialog progressDialog, final View view) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("brand_id",brand.getBrand_id());
        params.put("company_id", brand.getCompany_id());
        // brand_logo is added only when the bean's logo is non-null. An update without a logo
        // therefore sends no brand_logo key, while brand_id, company_id and brand_name are always
        // put.
        if(brand.getBrand_logo()!=null){
            params.put("brand_logo", brand.getBrand_logo());
        }
        params.put("brand_name", brand.getBrand_name());
        HttpUtils.post(context, "https://api.boss-service.example/Brand/update", params, requestCode, listener, progressDialog,view);
    }
    //  新增品牌
    public void addBrand(int requestCode, final Context context, Brand brand, final OnResultListener listener, final ProgressDialog progressDialog, final View view) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("company_id", brand.getCompany_id());
        // Unlike updateBrand, brand_logo is put here without a null check. Because this is a new
        // brand, no brand_id is sent.
        params.put("brand_logo", brand.getBrand_logo());
        params.put("brand_name", brand.getBrand_name());
        Log.e(TAG, "addStore: "+brand.toString() );
        HttpUtils.post(context, "https://api.boss-service.example/Brand/add", params, requestCode, listener, progressDialog, view);
    }

    // 新增门店
    public void addStore(int requestCode, final Context context, StoreInfo storeInfo, final OnResultListener listener, final ProgressDialog progressDialog, final View view) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        // The store is attached to a brand through brand_id taken from the bean.
        params.put("brand_id", storeInfo.getBrand_id());
        // The store_logo field is filled from the bean's getBusiness_licence() value.
        params.put("store_logo", storeInfo.getBusiness_licence());
        params.put("store_address", storeInfo.getStore_address());
        params.put("store_phone", storeInfo.getStore_phone());
        params.put("store_name", storeInfo.getStore_name());
        Log.e(TAG, "addStore: "+storeInfo.toString() );
        HttpUtils.post(context, "https://api.boss-service.example/Store/add", params, requestCode, listener, progressDialog, view);
    }

    //修改门店
    public void updataStore(int requestCode, final Context context, String storeid, StoreInfo storeInfo, final OnResultListener listener, final ProgressDialog progressDialog, final View view) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        // store_id comes from the separate storeid argument, not from the bean, so the bean only
        // needs to carry the editable fields.
        params.put("store_id", storeid);
        // The same bean-to-field mapping as addStore is used here, including store_logo taken from
        // getBusiness_licence().
        params.put("store_logo", storeInfo.getBusiness_licence());
        params.put("store_address", storeInfo.getStore_address());
        params.put("store_phone", storeInfo.getStore_phone());
        params.put("store_name", storeInfo.getStore_name());
        Log.e(TAG, "updatestore: "+storeInfo.toString() );
        HttpUtils.post(context, "https://api.boss-service.example/Store/updata", params, requestCode, listener, progressDialog, view);
    }

    //删除门店
    public void delStore(int requestCode, final Context context, String store_id, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        // Deletion is keyed only by store_id together with the stored boss_id.
        params.put("store_id", store_id);
        HttpUtils.post(context, "https://api.boss-service.example/Store/delete", params, requestCode, listener, progressDialog);
    }

    // 获取品牌下面所有门店
    public void getStoreAll(int requestCode, final Context context, String brand_id, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        // Lists stores for one brand_id, paired with the stored boss_id.
        params.put("brand_id", brand_id);
        HttpUtils.post(context, "https://api.boss-service.example/Store/getStoreAll", params, requestCode, listener, progressDialog);
    }


    //  根据门店id获取名下所有员工
    public void getUserAll(int requestCode, final Context context, String store_id, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        // Same shape as getStoreAll, but keyed by store_id and sent to /Store/getEmployees.
        params.put("store_id", store_id);
        HttpUtils.post(context, "https://api.boss-service.example/Store/getEmployees", params, requestCode, listener, progressDialog);
    }

    //获取老板名下所有员工
    public void getUserAllByBoss(int requestCode, final Context context, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        // Sends only the stored boss_id, with no store filter.
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        HttpUtils.post(context, "https://api.boss-service.example/User/getUserAllByBoss", params, requestCode, listener, progressDialog);
    }

    //获取员工详细信息
    public void getUser(int requestCode, final Context context, String user_id, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        // user_id is forwarded as given, and the log line prints it first.
        params.put("user_id", user_id);
        Log.e(TAG, "getUser: "+user_id );
        HttpUtils.post(context, "https://api.boss-service.example/User/getUser", params, requestCode, listener, progressDialog);
    }
    //添加员工
    public void addUser(int requestCode, final Context context, String store_id, String user_id, String job_position_id, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("store_id", store_id);
        params.put("user_id", user_id);
        // All three ids are forwarded as strings; none is checked here.
        params.put("job_position_id", job_position_id);
        HttpUtils.post(context, "https://api.boss-service.example/Store/join", params, requestCode, listener, progressDialog);
    }
    //离职
    public void outUser(int requestCode, final Context context, String join_id, String user_id, String date, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("join_id", join_id);
        params.put("user_id", user_id);
        // leave_date is forwarded as the caller's string. Nothing here formats or validates it, so
        // the caller must pass the form the server accepts.
        params.put("leave_date", date);
        HttpUtils.post(context, "https://api.boss-service.example/Boss/outEmployee", params, requestCode, listener, progressDialog);
    }

    //续签合同
    public void continueContract(int requestCode, final Context context, String contract_id, String end_date, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("contract_id", contract_id);
        // end_date is passed through unchanged, just like leave_date in outUser.
        params.put("end_date", end_date);
        HttpUtils.post(context, "https://api.boss-service.example/Boss/continueContract", params, requestCode, listener, progressDialog);
    }
    //终止合同
    public void outContract(int requestCode, final Context context, String join_id,String contract_id, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("join_id", join_id);
        // Both join_id and contract_id go in the same request.
        params.put("contract_id", contract_id);
        HttpUtils.post(context, "https://api.boss-service.example/Boss/outContract", params, requestCode, listener, progressDialog);
    }
    //创建合同
    public void buildContract(int requestCode, final Context context, Contract contract, final OnResultListener listener, final ProgressDialog progressDialog, final View view) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("join_id", contract.getJoin_id());
        // The job position is read through contract.getPosition(). That position must be set, or
        // this line throws NullPointerException before any request is sent.
        params.put("job_position_id", contract.getPosition().getJob_position_id());
        // The salary values go to RequestParams.put in whatever type their getters return.
        params.put("base_salary", contract.getBaseSalary());
        params.put("job_salary", contract.getJobSalary());
        params.put("start_date", contract.getStart_date());
        params.put("end_date", contract.getEnd_date());
        // The contract_template_id field is filled from the bean's getFile_name() value.
        params.put("contract_template_id", contract.getFile_name());
        HttpUtils.post(context, "https://api.boss-service.example/Contract/create", params, requestCode, listener, progressDialog, view);
    }
    //获取合同
    public void getContract(int requestCode, final Context context, String store_id, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("store_id", store_id);
        HttpUtils.post(context, "https://api.boss-service.example/Boss/getContract", params, requestCode, listener, progressDialog);
    }
    //设置老板
    public void giveRoot(int requestCode, final Context context, String join_id, int type,String store_id, final OnResultListener listener, final ProgressDialog progressDialog, final View view) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("join_id", join_id);
        params.put("store_id",store_id);
        // root_type carries the int type argument unchanged, alongside join_id and store_id.
        params.put("root_type", type);
        HttpUtils.post(context, "https://api.boss-service.example/Boss/giveRoot", params, requestCode, listener, progressDialog, view);
    }
    // 图文公告
    public void addNotice(int requestCode, final Context context, Notice notice, final OnResultListener listener, final ProgressDialog progressDialog, final View view) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("notice_title", notice.getNotice_title());
        params.put("notice_content", notice.getNotice_content());
        params.put("store_id", notice.getStoreId());
        // The picture list is read once into a local, so the loop below calls getNotice_pic() only
        // one time.
        List<String> notice_pic = notice.getNotice_pic();
        // The null check prevents a NullPointerException. When the list is null or empty, no
        // picture keys are added at all.
        if(notice_pic!=null&&notice_pic.size()>0){
            for (int i = 0; i <notice_pic.size() ; i++) {
                // Keys are numbered from 1, not 0. For example, three pictures produce
                // notice_pic1, notice_pic2 and notice_pic3, each holding its list element.
                params.put("notice_pic"+(i+1),notice_pic.get(i));
            }
        }
        HttpUtils.post(context, "https://api.boss-service.example/Notice/add", params, requestCode, listener, progressDialog, view);
    }

    // 所有图文公告
    public void getNoticeAll(int requestCode, final Context context, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        // Sends only boss_id, so the listing covers whatever the server returns for that id.
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        HttpUtils.post(context, "https://api.boss-service.example/Notice/getBossAllNotice", params, requestCode, listener, progressDialog);
    }

    public void addNegligence(int requestCode, final Context context, Negligence negligence, final OnResultListener listener, final ProgressDialog progressDialog, final View view) {
        RequestParams params = new RequestParams();
        // content and join_id come from the Negligence bean.
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("content", negligence.getContent());
        params.put("join_id", negligence.getJoin_id());
        // When getPic() returns null the loop is skipped entirely. Otherwise every element is put
        // under the single key "picture".
        if(negligence.getPic()!=null){
            for (int i = 0; i < negligence.getPic().size(); i++) {
                params.put("picture",negligence.getPic().get(i));
            }
        }
        HttpUtils.post(context, "https://api.boss-service.example/Negligence/add", params, requestCode, listener, progressDialog, view);
    }

    // 搜索
    public void searchEmp(int requestCode, final Context context, String store_id, String user_name, String min_salary, String max_salary, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("store_id", store_id);
        params.put("user_name", user_name);
        // Each salary bound is added only when Contants.isEmpty returns false for it, so an unset
        // bound leaves its key out. store_id and user_name are always put.
        if(!Contants.isEmpty(min_salary)){
            params.put("min_salary", min_salary);
        }
        if(!Contants.isEmpty(max_salary)){
            params.put("max_salary", max_salary);
        }
        HttpUtils.post(context, "https://api.boss-service.example/Search/searchEmp", params, requestCode, listener, progressDialog);
    }

    /**
     * Sends a shift name and its time slots for one store. The slot list is sent as one "times"
     * field, built by timesJson.
     */
    public void addBanci(int requestCode, final Context context, String store_id , ClassTime classTime, final OnResultListener listener, final ProgressDialog progressDialog, final View view) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("store_id", store_id);
        params.put("class_name", classTime.getClass_name());
        // For example, slots 09:00–12:00 and 13:00–18:00 become
        // [{"work_time":"09:00","off_time":"12:00"},{"work_time":"13:00","off_time":"18:00"}].
        params.put("times", timesJson(classTime.getTimes()));
        HttpUtils.post(context, "https://api.boss-service.example/Class/add", params, requestCode, listener, progressDialog, view);
    }

    /** A shift's times as sent to the server: [{"work_time":"…","off_time":"…"}, …]. */
    private static String timesJson(List<ClassTime> cls) {
        // The string starts empty, so an empty list produces "[]".
        String str="";
        // cls must be non-null, because cls.size() is called before anything else. Each pass adds
        // one object in list order.
        for (int i = 0; i <cls.size() ; i++) {

            // The time values are spliced in as text without escaping, so they must not contain
            // double quotes or backslashes if the result is to stay valid JSON.
            str=str+"{\"work_time\":\""+cls.get(i).getWork_time()+"\",\"off_time\":\""+cls.get(i).getOff_time()+"\"}";
            // A comma is added after every element except the last. Two slots give one comma, and
            // a single slot gives none.
            if(i!=cls.size()-1){
                str=str+",";
            }
        }
        // The brackets are added only once, after the loop, around the joined objects.
        return "["+str+"]";
    }

    /**
     * Identifies the shift by the bean's class_id and sends no store_id. It reuses timesJson for
     * the slots, exactly as addBanci does.
     */
    public void upadteBanci(int requestCode, final Context context, ClassTime classTime, final OnResultListener listener, final ProgressDialog progressDialog, final View view) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("class_id", classTime.getClass_id());
        params.put("class_name", classTime.getClass_name());
        params.put("times", timesJson(classTime.getTimes()));
        HttpUtils.post(context, "https://api.boss-service.example", params, requestCode, listener, progressDialog, view);
    }
    /**
     * Lists shifts for one store_id with the stored boss_id.
     */
    public void getAllBanci(int requestCode, final Context context, String store_id, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("store_id", store_id);
        HttpUtils.post(context, "https://api.boss-service.example/Class/getInfos", params, requestCode, listener, progressDialog);
    }
    /**
     * Declared static, so it can be called without an instance. It still reads boss_id from
     * SPUtils through the given context.
     */
    public static void delBanci(int requestCode, final Context context, String calss_id, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("class_id", calss_id);
        // class_id is forwarded from the calss_id argument unchanged.
        HttpUtils.post(context, "https://api.boss-service.example/Class/delete", params, requestCode, listener, progressDialog);
    }

    // 获取公司列表
    public void getCompanyList(int requestCode, final Context context, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        // Sends only boss_id, using the overload without a View.
        HttpUtils.post(context, "https://api.boss-service.example/Company/getInfos", params, requestCode, listener, progressDialog);
    }

    // 获取工作岗位
    public void getJobList(int requestCode, final Context context, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        // This request sends the stored id under the key "bossId", unlike the "boss_id" key used
        // by the other methods.
        params.put("bossId", SPUtils.getUserinfo(context,"boss_id"));
        HttpUtils.post(context, "https://api.boss-service.example/JobPosition/getInfos", params, requestCode, listener, progressDialog);
    }

    // 根据门店id 获取所有合同模板
    public void getContractModeList(int requestCode, final Context context, String store_id, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        // Templates are requested per store_id.
        params.put("store_id", store_id);
        HttpUtils.post(context, "https://api.boss-service.example/Contract/getTemplate", params, requestCode, listener, progressDialog);
    }
     // 获取消费记录
     public void getCostHistory(int requestCode, final Context context, String date, final OnResultListener listener, final ProgressDialog progressDialog) {
         RequestParams params = new RequestParams();
         params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
         // date is forwarded as the caller's string, without parsing or formatting.
         params.put("date", date);
         HttpUtils.post(context, "https://api.boss-service.example/Boss/getSpend", params, requestCode, listener, progressDialog);
     }


    /**
     * Sends only join_id, without the boss_id that most methods add.
     */
    public void getPersonOvertime(int requestCode, final Context context, String join_id, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();

        params.put("join_id", join_id);
        HttpUtils.post(context, "https://api.boss-service.example/Overtime/getInfos", params, requestCode, listener, progressDialog);
    }

    /**
     * status is passed through as an int. approver is added only when SPUtils.getType(context) is
     * not 1, and its value is that type itself: a type of 3 sends approver=3, while a type of 1
     * sends no approver key.
     */
    public void not_or_AgreeOvertime(int requestCode, final Context context, String id, int status, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("overtime_id", id);
        params.put("status", status);
        if(SPUtils.getType(context)!=1){
            params.put("approver", SPUtils.getType(context));
        }
        HttpUtils.post(context, "https://api.boss-service.example/Overtime/approve", params, requestCode, listener, progressDialog);
    }

    /**
     * Same shape as getPersonOvertime, but this one does add boss_id and targets /Leave/getInfos.
     */
    public void getPersonLeave(int requestCode, final Context context, String join_id, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("join_id", join_id);
        HttpUtils.post(context, "https://api.boss-service.example/Leave/getInfos", params, requestCode, listener, progressDialog);
    }
    /**
     * Follows the same approver rule as not_or_AgreeOvertime, but keys the record by leave_id
     * instead of overtime_id.
     */
    public void not_or_AgreeLeave(int requestCode, final Context context, String id, int status, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("leave_id", id);
        params.put("status", status);
        if(SPUtils.getType(context)!=1){
            params.put("approver", SPUtils.getType(context));
        }
        HttpUtils.post(context, "https://api.boss-service.example/Leave/approve", params, requestCode, listener, progressDialog);
    }

    /**
     * Sends only boss_id, using the overload without a View.
     */
    public void getOvertimeAll(int requestCode, final Context context,  final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        HttpUtils.post(context, "https://api.boss-service.example/Store/getOvertimeList", params, requestCode, listener, progressDialog);
    }

    /**
     * Sends only boss_id, just as getOvertimeAll does, to /Store/getLeaveList.
     */
    public void getLeaveAll(int requestCode, final Context context, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        HttpUtils.post(context, "https://api.boss-service.example/Store/getLeaveList", params, requestCode, listener, progressDialog);
    }

    /**
     * Posts only the stored boss_id, using the overload without a View.
     */
    public void getTiaoAll(int requestCode, final Context context, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        HttpUtils.post(context, "https://api.boss-service.example", params, requestCode, listener, progressDialog);
    }
    // 获取老板账户
    public void getAccount(int requestCode, final Context context, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        // The phone is read from the stored user info under the key "phone", not taken from an
        // argument. This request reuses the login endpoint that login calls.
        params.put("mobile_phone", SPUtils.getUserinfo(context,"phone"));
        // Without a code, /Boss/login answers only the boss signed in here.
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        HttpUtils.post(context, "https://api.boss-service.example/Boss/login", params, requestCode, listener, progressDialog);
    }
    // 获取套餐
    public void getMoneys(int requestCode, final Context context, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        // Sends only boss_id.
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        HttpUtils.post(context, "https://api.boss-service.example/RechargeMoney/getInfos", params, requestCode, listener, progressDialog);
    }
    // 获取充值记录
    public void getPayHistory(int requestCode, final Context context, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        // Sends only boss_id, using the overload without a View.
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        HttpUtils.post(context, "https://api.boss-service.example/Boss/getRechargeRecord", params, requestCode, listener, progressDialog);
    }
    // 获取未读消息总数
    public void getMsgCount(int requestCode, final Context context, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        // Sends only boss_id, and the count comes back through the listener.
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        HttpUtils.post(context, "https://api.boss-service.example/Boss/getUnreadMessageCount", params, requestCode, listener, progressDialog);
    }
    // 获取罚单列表
    public void getOutdan(int requestCode, final Context context, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        // Sends only boss_id, so the list is not narrowed to any one person.
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        HttpUtils.post(context, "https://api.boss-service.example/Negligence/getNegligenceList", params, requestCode, listener, progressDialog);
    }
    // 获取个人罚单列表
    public void getPersonOutDanAll(int requestCode, final Context context, String join_id, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        // Narrows the list to one join_id, unlike getOutdan.
        params.put("join_id", join_id);
        HttpUtils.post(context, "https://api.boss-service.example/Negligence/getInfosByUser", params, requestCode, listener, progressDialog);
    }
    // 阿里支付宝
    public void getAliOrder(int requestCode, final Context context, PayInfo payInfo,final OnResultListener listener, final ProgressDialog progressDialog,final View view) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        // money_id and pay_type come from the bean's getRecharge_id() and getRecharge_type()
        // values.
        params.put("money_id", payInfo.getRecharge_id());
        params.put("pay_type", payInfo.getRecharge_type());
        // promotion_id is always put as an empty string and never taken from payInfo.
        params.put("promotion_id", "");
        Log.e(TAG, "payInfo: " +payInfo.toString());
        HttpUtils.post(context, "https://api.boss-service.example/PayAlipay/getSign", params, requestCode, listener, progressDialog,view);
    }
    // 微信支付
    public void getWxOrder(int requestCode, final Context context, Brand brand,final OnResultListener listener, final ProgressDialog progressDialog,final View view) {
        // Builds the same four fields from a Brand bean that addBrand builds.
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("company_id", brand.getCompany_id());
        params.put("brand_logo", brand.getBrand_logo());
        params.put("brand_name", brand.getBrand_name());
        Log.e(TAG, "addStore: "+brand.toString() );
        HttpUtils.post(context, "https://api.boss-service.example", params, requestCode, listener, progressDialog,view);
    }
    // 支付回调
    public void sendPayRes(int requestCode, final Context context, Brand brand,final OnResultListener listener, final ProgressDialog progressDialog,final View view) {
        // Builds the same field set from a Brand bean as getWxOrder and addBrand.
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("company_id", brand.getCompany_id());
        params.put("brand_logo", brand.getBrand_logo());
        params.put("brand_name", brand.getBrand_name());
        Log.e(TAG, "addStore: "+brand.toString() );
        HttpUtils.post(context, "https://api.boss-service.example", params, requestCode, listener, progressDialog,view);
    }

    // 获取考勤信息
    public void getRecord(int requestCode, final Context context, String store_id, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        // Attendance is requested per store_id.
        params.put("store_id", store_id);
        HttpUtils.post(context, "https://api.boss-service.example/Store/getAttendance", params, requestCode, listener, progressDialog);
    }
    // 获取考勤详细信息
    public void getRecordDetail(int requestCode, final Context context,String store_id, String join_id, String date, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("store_id", store_id);
        // join_id and date narrow the request to one person on one day. date is passed through as
        // the caller's string.
        params.put("join_id", join_id);
        params.put("date", date);
        HttpUtils.post(context, "https://api.boss-service.example/Arrangement/getInfos", params, requestCode, listener, progressDialog);
    }
    // 发送报表邮件
    public void sendEmail(int requestCode, final Context context,String send_address, final OnResultListener listener, final ProgressDialog progressDialog,final View view) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        // send_address is forwarded unchecked; nothing here validates its format.
        params.put("send_address", send_address);
        HttpUtils.post(context, "https://api.boss-service.example/Report/send", params, requestCode, listener, progressDialog,view);
    }
    // 提交排班设置信息
    public void settingPaiBan(int requestCode, final Context context,String setting_json, final OnResultListener listener, final ProgressDialog progressDialog,final View view) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        // setting_json is sent as a ready-made string. This class neither builds nor checks it,
        // unlike the times field, which timesJson builds.
        params.put("setting_json", setting_json);
        HttpUtils.post(context, "https://api.boss-service.example/Arrangement/setting", params, requestCode, listener, progressDialog,view);
    }
    // 已经排班列表
    public void getHaveSettingpaiBan(int requestCode, final Context context,String store_id,String date, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("store_id", store_id);
        // store_id and date are forwarded together, with the date kept as the caller's string.
        params.put("date", date);
        HttpUtils.post(context, "https://api.boss-service.example/Arrangement/getArrangemented", params, requestCode, listener, progressDialog);
    }
    // 获取品牌和门店
    public void getStoreBrandAll(int requestCode, final Context context, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        // Sends only boss_id, using the overload without a View.
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        HttpUtils.post(context, "https://api.boss-service.example/Boss/getAllWithBrandAndStore", params, requestCode, listener, progressDialog);
    }
    // 获取门店下面所有人员
    public void getStoreANDEmpAll(int requestCode, final Context context, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        // Sends only boss_id.
        HttpUtils.post(context, "https://api.boss-service.example/Boss/getAllWithStoreAndUser", params, requestCode, listener, progressDialog);
    }
    // 获取所有权限节点
    public void getRootAll(int requestCode, final Context context, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        // Sends only boss_id.
        HttpUtils.post(context, "https://api.boss-service.example/Node/getInfos", params, requestCode, listener, progressDialog);
    }
    // 提交权限组设置
    public void settingRoot(int requestCode, final Context context,String store_id,String auth, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("store_id", store_id);
        // auth is forwarded as a single string exactly as the caller built it.
        params.put("auth", auth);
        HttpUtils.post(context, "https://api.boss-service.example/Store/nodeSetting", params, requestCode, listener, progressDialog);
    }
    // 获取权限组信息
    public void getHavesettingRoot(int requestCode, final Context context,String store_id, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("store_id", store_id);
        HttpUtils.post(context, "https://api.boss-service.example/Store/getNodes", params, requestCode, listener, progressDialog);
    }
    // 设置wifi
    public void settingWIFI(int requestCode, final Context context, String store_id, String wifi_name, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        params.put("store_id", store_id);
        // wifi_name is forwarded for the given store_id without checks.
        params.put("wifi_name", wifi_name);
        HttpUtils.post(context, "https://api.boss-service.example/Store/wifiSetting", params, requestCode, listener, progressDialog);
    }
    // 获取所有wifi
    public void getSettingWifi(int requestCode, final Context context, String store_id, final OnResultListener listener, final ProgressDialog progressDialog) {
        RequestParams params = new RequestParams();
        params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
        // Lists entries for one store_id.
        params.put("store_id", store_id);
        HttpUtils.post(context, "https://api.boss-service.example/Store/getWifis", params, requestCode, listener, progressDialog);
    }

//   上传模板
    public void uploadMode(int requestCode, final Context context,
                             String store_id,
                           String url,
                             final OnResultListener listener, final ProgressDialog progressDialog) {
        // The try block is needed because RequestParams.put with a File declares
        // FileNotFoundException. Catching it here means callers never receive that exception.
        try {
            Log.e(TAG, "uploadMode: "+url );
            RequestParams params = new RequestParams();
            params.put("boss_id", SPUtils.getUserinfo(context,"boss_id"));
            params.put("store_id",store_id);
            // url is treated as a local file path and wrapped in a java.io.File; no network
            // address is involved at this step.
            File file= new File(url);
            Log.e(TAG, "uploadMode: "+file.getAbsolutePath() );
            // When the path does not exist, a single-button dialog is shown through
            // AlertDialogUtils and nothing is posted. In that case the listener is not invoked by
            // this method.
            if(!file.exists()){
                AlertDialogUtils.showSingle(context, "文件不存在");
            }else {
                // The file is attached under the part name "uploadFile", alongside boss_id and
                // store_id.
                params.put("uploadFile",file  );
                HttpUtils.post(context, "https://api.boss-service.example/Contract/uploadTemplate", params, requestCode, listener, progressDialog);
            }
        } catch (FileNotFoundException e) {
            // On this exception only the stack trace is printed, and the method returns without
            // posting anything.
            e.printStackTrace();
        }


    }
}
