/*
 * Serializable employee record covering identity and contact details, store and join ids, and
 * position and job number. It also holds contract signing state, day counts, a negligence count,
 * URLs of ID and health-certificate photos, and lists of shifts, training, education and work
 * experience. Every accessor reads or writes one field with no checks, and the lists are stored
 * and returned as the same objects. TwoListviewAdapter reads name, position, mobile number, photo,
 * job id, sign_contract_day and negligence_count to fill each row.
 */
package cn.com.sysarex.boss.bean;

import java.io.Serializable;
import java.util.List;

public class EmployeeInfo implements Serializable {
    private String user_id;
    private String user_name;
    /**
     * Int code stored as given; its meaning is not defined in this class.
     */
    private int propose_type;

    private String user_photo;
    private String user_mobile;
    /**
     * Stored as an int code with no range check; defaults to zero.
     */
    private int user_sex;
    private String card_id;
    private String region_name;
    private String join_id;
    private String store_id;
    private String stature;
    private String weight;
    private String position_name;
    /**
     * Job number as a string; the list adapter only shows it when non-null.
     */
    private String job_id;
    /**
     * Int flag; sign_time and contract_id hold the related signing time and contract, and each is
     * set independently.
     */
    private int is_sign;
    private String sign_time;
    private String contract_id;
    private String join_date;

    /**
     * Signed day count: TwoListviewAdapter treats zero or below as days remaining before signing,
     * showing the absolute value, and above zero as days since signing.
     */
    private int sign_contract_day;
    /**
     * Day count stored as given; no sign convention is applied in this class.
     */
    private int contract_end_day;
    /**
     * Shown by the list adapter inside its negligence-slip label; defaults to zero.
     */
    private int negligence_count;

    private String health_certificate;//健康证url
    private String hand_photo;	//手持身份证照片url
    private String obverse_photo;	//身份证正面url
    private String reverse_photo;	//身份证反面url
    private String avatar;//联系人头像


    public String getHealth_certificate() {
        return health_certificate;
    }

    public void setHealth_certificate(String health_certificate) {
        this.health_certificate = health_certificate;
    }

    public String getHand_photo() {
        return hand_photo;
    }

    public void setHand_photo(String hand_photo) {
        this.hand_photo = hand_photo;
    }

    public String getObverse_photo() {
        return obverse_photo;
    }

    public void setObverse_photo(String obverse_photo) {
        this.obverse_photo = obverse_photo;
    }

    public String getReverse_photo() {
        return reverse_photo;
    }

    public void setReverse_photo(String reverse_photo) {
        this.reverse_photo = reverse_photo;
    }



    /**
     * Java makes these fields visible to the whole class even though they follow the photo
     * accessors. Their element objects must be Serializable for an EmployeeInfo holding them to
     * serialize.
     */
    private List<ClassTime> classes;
    private List<Trainings> training;
    private List<Educations> education;
    private List<Experiences> work_experiences;
    /**
     * Leaves every string and list null and every int zero.
     */
    public EmployeeInfo() {
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public List<Educations> getEducation() {
        return education;
    }

    public void setEducation(List<Educations> education) {
        this.education = education;
    }

    public List<Trainings> getTraining() {
        return training;
    }

    public void setTraining(List<Trainings> training) {
        this.training = training;
    }

    public List<Experiences> getWork_experiences() {
        return work_experiences;
    }

    public void setWork_experiences(List<Experiences> work_experiences) {
        this.work_experiences = work_experiences;
    }

    public String getStature() {
        return stature;
    }

    public void setStature(String stature) {
        this.stature = stature;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<ClassTime> getClasses() {
        return classes;
    }

    public void setClasses(List<ClassTime> classes) {
        this.classes = classes;
    }

    public String getJoin_date() {
        return join_date;
    }

    public void setJoin_date(String join_date) {
        this.join_date = join_date;
    }

    /**
     * Sets only user_id, user_name, user_photo and store_id; contact, contract, photo and list
     * fields stay null and counts zero.
     */
    public EmployeeInfo(String user_id, String user_name, String user_photo, String store_id) {
        this.user_id = user_id;
        this.user_name = user_name;
        this.user_photo = user_photo;
        this.store_id = store_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSign_contract_day() {
        return sign_contract_day;
    }

    public void setSign_contract_day(int sign_contract_day) {
        this.sign_contract_day = sign_contract_day;
    }

    public int getContract_end_day() {
        return contract_end_day;
    }

    public void setContract_end_day(int contract_end_day) {
        this.contract_end_day = contract_end_day;
    }

    public int getNegligence_count() {
        return negligence_count;
    }

    public void setNegligence_count(int negligence_count) {
        this.negligence_count = negligence_count;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public String getUser_mobile() {
        return user_mobile;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public int getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(int user_sex) {
        this.user_sex = user_sex;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getJoin_id() {
        return join_id;
    }

    public void setJoin_id(String join_id) {
        this.join_id = join_id;
    }

    public String getStore_id() {
        return store_id;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public int getPropose_type() {
        return propose_type;
    }

    public void setPropose_type(int propose_type) {
        this.propose_type = propose_type;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public String getSign_time() {
        return sign_time;
    }

    public void setSign_time(String sign_time) {
        this.sign_time = sign_time;
    }

    public String getContract_id() {
        return contract_id;
    }

    public void setContract_id(String contract_id) {
        this.contract_id = contract_id;
    }
}
