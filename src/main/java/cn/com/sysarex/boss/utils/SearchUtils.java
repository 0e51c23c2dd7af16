/*
 * Filters bean lists for search screens. Two methods do case-insensitive substring matching on
 * employee, company or brand names, and one keeps the employees whose sign flag is 0. Matches keep
 * their original order.
 */
package cn.com.sysarex.boss.utils;

import cn.com.sysarex.boss.bean.Brand;
import cn.com.sysarex.boss.bean.CompanyInfo;
import cn.com.sysarex.boss.bean.EmployeeInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchUtils {
    private static final String TAG = "SearchUtils";

    /**
     * An empty query returns the same list object, not a copy. Otherwise a new list holds every
     * employee whose name contains the query, ignoring case; for example, "li" matches "Lily" and
     * "ALI".
     */
    public static List<EmployeeInfo> infterSearch(List<EmployeeInfo> list, String user_name) {

        List<EmployeeInfo> mList;
        if (Contants.isEmpty(user_name)) {
            mList = list;
        } else {
            mList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                EmployeeInfo employeeInfo = list.get(i);
                int index = employeeInfo.getUser_name().toLowerCase().indexOf(user_name.toLowerCase());
                if (index >= 0) {
                    mList.add(list.get(i));
                }
            }
        }
        return mList;
    }

    /**
     * 查询公司或品牌
     * @param list
     * @param brand_name
     * @return
     */
    public static List<CompanyInfo> infterSearch2(List<CompanyInfo> list, String brand_name) {

        List<CompanyInfo> mList;
        if (Contants.isEmpty(brand_name)) {
            mList = list;
        } else {
            mList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                CompanyInfo company = list.get(i);
                // Type 1 means text holds a CompanyInfo, matched by company name. Any other type
                // means text is cast to Brand and matched by brand name.
                if (company.type == 1) {
                    int index = ((CompanyInfo) company.text).getCompany_name().toLowerCase().indexOf(brand_name.toLowerCase());
                    if (index >= 0) {
                        mList.add(list.get(i));
                    }

                } else {
                    Brand brand = (Brand) company.text;
                    int index = brand.getBrand_name().toLowerCase().indexOf(brand_name.toLowerCase());
                    if (index >= 0) {
                        mList.add(list.get(i));
                    }
                }
            }
        }
        return mList;
    }

    /**
     * Returns null for null input; otherwise a new list of the employees with is_sign equal to 0.
     * An empty input gives an empty list.
     */
    public static List<EmployeeInfo> infterNoSign(List<EmployeeInfo> list) {
        List<EmployeeInfo> mList;
        if (list == null) {
            mList = null;
        } else {
            mList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                EmployeeInfo employeeInfo = list.get(i);
                if (employeeInfo.getIs_sign() == 0) {
                    mList.add(list.get(i));
                }
            }
        }
        return mList;
    }
}
