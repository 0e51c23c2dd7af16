package cn.com.sysarex.boss.bean;

import java.util.List;

/**
 * Attendance summary of a store (/Store/getAttendance), parsed with Gson: the field names are the
 * JSON keys.
 */
public class Records {
    private List<DataInfoBean> data_info;

    public List<DataInfoBean> getData_info() {
        return data_info;
    }

    /**
     * One employee. work_info is read by position: 0 attendance days, 1 absences, 2 leaves.
     */
    public static class DataInfoBean {
        private String join_id;
        private String user_name;
        /**
         * "0" = female.
         */
        private String user_sex;
        private String avatar;
        private List<WorkInfoBean> work_info;

        public String getJoin_id() {
            return join_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_sex() {
            return user_sex;
        }

        public String getAvatar() {
            return avatar;
        }

        public List<WorkInfoBean> getWork_info() {
            return work_info;
        }
    }

    /**
     * One count; Gson reads a JSON number into the String as its text.
     */
    public static class WorkInfoBean {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
