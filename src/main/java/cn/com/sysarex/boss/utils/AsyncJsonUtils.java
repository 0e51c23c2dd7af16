/*
 * Turns a JSON reply that holds a "signed" and a "noSign" object, each with a "count" and a "data"
 * array, into EmployeeInfo beans. Entries from "signed" get is_sign 1 and entries from "noSign"
 * get is_sign 0. One method groups them into a TmpBean with totals and separate lists, and the
 * other returns one flat list. Missing top-level keys make the org.json getters throw, and that
 * exception reaches the caller.
 */
package cn.com.sysarex.boss.utils;

import android.util.Log;

import cn.com.sysarex.boss.bean.EmployeeInfo;
import cn.com.sysarex.boss.bean.TmpBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AsyncJsonUtils {
    private static final String TAG = "AsyncJsonUtils";
    public static TmpBean getEmployeeInfos(String jsonData) throws Exception{
        TmpBean tmp = new TmpBean();
        JSONObject object = new JSONObject(jsonData);
        JSONObject signed = object.getJSONObject("signed");
        JSONObject noSign = object.getJSONObject("noSign");

        // The total is the sum of the two "count" fields, not of the array lengths. For example,
        // counts 3 and 2 give total 5 and no_sign 2, whatever the "data" arrays hold.
        tmp.setTotal(signed.getInt("count") + noSign.getInt("count"));
        tmp.setNo_sign(noSign.getInt("count"));
        Log.e(TAG, "getEmployeeInfos: "+tmp.getTotal());
        JSONArray sign = signed.getJSONArray("data");
        JSONArray no_sign = noSign.getJSONArray("data");
        List<EmployeeInfo> empList = new ArrayList<>();
        List<EmployeeInfo> empListNoSign = new ArrayList<>();
        for(int i=0;i<sign.length();i++){
            JSONObject jsonTmp=sign.getJSONObject(i);
            EmployeeInfo info = new EmployeeInfo();
            // optString returns an empty string for an absent key, so each string field is filled
            // even when the entry lacks it.
            info.setUser_id("" + jsonTmp.optString("user_id"));
            info.setJoin_id("" + jsonTmp.optString("join_id"));
            info.setJob_id("" + jsonTmp.optString("job_id"));
            info.setIs_sign(1);
            info.setUser_name("" + jsonTmp.optString("user_name"));
            info.setUser_mobile("" + jsonTmp.optString("user_mobile"));
            // The JSON key "avatar" is stored as the user photo.
            info.setUser_photo("" + jsonTmp.optString("avatar"));
            info.setPosition_name("" + jsonTmp.optString("position_name"));
            // optInt gives 0 when a day or count field is absent or not numeric.
            info.setContract_end_day(jsonTmp.optInt("contract_end_day"));
            info.setSign_contract_day(jsonTmp.optInt("sign_contract_day"));
            info.setNegligence_count(jsonTmp.optInt("negligence_count"));
            info.setIs_sign(1);
            empList.add(info);
        }
        // The unsigned entries are mapped field by field like the signed ones, but they go into a
        // separate list and get is_sign 0.
        for(int i=0;i<no_sign.length();i++){
            JSONObject jsonTmp=no_sign.getJSONObject(i);
            Log.e(TAG, "getEmployeeInfos: "+no_sign.length());
            EmployeeInfo info = new EmployeeInfo();
            info.setUser_id("" + jsonTmp.optString("user_id"));
            info.setJoin_id("" + jsonTmp.optString("join_id"));
            info.setJob_id("" + jsonTmp.optString("job_id"));
            info.setUser_name("" + jsonTmp.optString("user_name"));
            info.setUser_mobile("" + jsonTmp.optString("user_mobile"));
            info.setUser_photo("" + jsonTmp.optString("avatar"));
            info.setPosition_name("" + jsonTmp.optString("position_name"));
            info.setContract_end_day(jsonTmp.optInt("contract_end_day"));
            info.setSign_contract_day(jsonTmp.optInt("sign_contract_day"));
            info.setNegligence_count(jsonTmp.optInt("negligence_count"));
            info.setIs_sign(0);
            empListNoSign.add(info);
        }
        // The signed list goes to setList and the unsigned list to setNo_sign_list, and these stay
        // apart from the count totals set above.
        tmp.setList(empList);
        tmp.setNo_sign_list(empListNoSign);

        return tmp;
    }

    /**
     * Reads the same layout but ignores both "count" fields and returns one list, with all signed
     * entries first and the unsigned ones after them. Callers can only tell the two groups apart
     * by is_sign. Empty "data" arrays give an empty list, not an exception.
     */
    public static List<EmployeeInfo> getEmployeeInfoList(String jsonData) throws Exception{
        List<EmployeeInfo> employeeInfoList = new ArrayList<>();
        JSONObject object = new JSONObject(jsonData);
        JSONObject signed = object.getJSONObject("signed");
        JSONObject noSign = object.getJSONObject("noSign");

        JSONArray sign = signed.getJSONArray("data");
        JSONArray no_sign = noSign.getJSONArray("data");

        for(int i=0;i<sign.length();i++){
            JSONObject jsonTmp=sign.getJSONObject(i);
            EmployeeInfo info = new EmployeeInfo();
            info.setUser_id("" + jsonTmp.optString("user_id"));
            info.setJoin_id("" + jsonTmp.optString("join_id"));
            info.setJob_id("" + jsonTmp.optString("job_id"));
            info.setUser_name("" + jsonTmp.optString("user_name"));
            info.setUser_mobile("" + jsonTmp.optString("user_mobile"));
            info.setUser_photo("" + jsonTmp.optString("avatar"));
            info.setPosition_name("" + jsonTmp.optString("position_name"));
            info.setContract_end_day(jsonTmp.optInt("contract_end_day"));
            info.setSign_contract_day(jsonTmp.optInt("sign_contract_day"));
            info.setNegligence_count(jsonTmp.optInt("negligence_count"));
            info.setIs_sign(1);
            employeeInfoList.add(info);
        }
        for(int i=0;i<no_sign.length();i++){
            JSONObject jsonTmp=no_sign.getJSONObject(i);
            Log.e(TAG, "getEmployeeInfos: "+no_sign.length());
            EmployeeInfo info = new EmployeeInfo();
            info.setUser_id("" + jsonTmp.optString("user_id"));
            info.setJoin_id("" + jsonTmp.optString("join_id"));
            info.setJob_id("" + jsonTmp.optString("job_id"));
            info.setUser_name("" + jsonTmp.optString("user_name"));
            info.setUser_mobile("" + jsonTmp.optString("user_mobile"));
            info.setUser_photo("" + jsonTmp.optString("avatar"));
            info.setPosition_name("" + jsonTmp.optString("position_name"));
            info.setContract_end_day(jsonTmp.optInt("contract_end_day"));
            info.setSign_contract_day(jsonTmp.optInt("sign_contract_day"));
            info.setNegligence_count(jsonTmp.optInt("negligence_count"));
            info.setIs_sign(0);
            employeeInfoList.add(info);
        }

        return employeeInfoList;
    }
}
