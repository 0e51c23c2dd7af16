/*
 * Holds the app's shared constants and a set of small static helpers that share no state with each
 * other. There are two groups of distinct integer codes, one numbered from 1 and one from 1000.
 * Alongside them are endpoint strings, each built once at class initialization from the server
 * base plus a fixed path. The helpers read Android resources through a given Context, check
 * strings for image extensions, phone numbers and emails, parse separated numbers, and compare
 * dates or clock times. Both comparison helpers return 1 when the first value is earlier, the
 * reverse of compareTo's sign.
 */
package cn.com.sysarex.boss.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Every member is static, so callers reach it through the class name and never need an instance.
 */
public class Contants {

	/**
	 * Every endpoint constant below concatenates this base, so changing it moves all of them at
	 * once; since the concatenations are compile-time constants, Java inlines them into calling
	 * classes, which must be recompiled to see a new value.
	 */
	public final static String SERVER_ADDRESS = "https://api.staffdesk.example";

	/**
	 * The codes in this block and the three below it cover 1 to 72 with no repeats, so a switch
	 * over them has no duplicate case labels; a new code needs a value above 72.
	 */
	public static final int GET_V_CODE = 1;
	public static final int LOGIN_CODE = 2;
	public static final int REGISTER_CODE = 3;
	public static final int SUBMITCOMPANYINFO_CODE = 4;
	public static final int GET_BRANDALL_CODE = 5;
	public static final int ADD_BRAND_CODE = 6;
	public static final int GET_STORE_ALL_CODE = 7;
	public static final int ADD_STORE_CODE = 8;
	public static final int UPDATA_STORE_CODE = 9;
	public static final int DEL_STORE_CODE = 10;
	public static final int GET_USER_ALL_CODE = 11;
	public static final int ADD_USER_CODE = 12;
	public static final int GET_USER_INFO_CODE = 13;
	public static final int GET_USER_INFO_CODE2 = 68;
	public static final int OUT_EMPLOYEE_CODE = 14;
	public static final int SIGN_CONTRACT_CODE = 15;
	public static final int CONTINUE_CONTRACT_CODE = 16;
	public static final int OUT_CONTRACT_CODE = 17;
	public static final int ADD_NOTICE_CODE = 18;
	public static final int GET_NOTICE_CODE = 19;
	public static final int ADD_NEGLIGENCE_CODE = 20;
	public static final int BUILD_CONTRACT_CODE = 21;
	public static final int GIVE_ROOT_CODE = 22;
	public static final int GET_USER_ALL_BY_BOSS_CODE = 23;
	public static final int GET_CONTRACT_CODE = 24;
	public static final int UPDATE_CONTRACT_CODE = 25;
	public static final int SEARCH_EMP_CODE = 26;
	public static final int ADD_BANCI_CODE = 27;
	public static final int UPADTE_BANCI_CODE = 28;
	public static final int GET_ALL_BANCI_CODE = 29;
	public static final int DELETE_BANCI_CODE = 30;
	public static final int GET_COMPANY_LIST_CODE = 31;
	public static final int GET_CONTRACT_MODE_LIST_CODE = 32;
	public static final int GET_COST_HISTORY_CODE = 33;
	public static final int GET_PERSON_OVERTIME_CODE = 34;
	public static final int NOT_AGREE_OVERTIME_CODE = 35;
	public static final int AGREE_OVERTIME_CODE = 36;
	public static final int GET_PERSON_LEAVE_CODE = 37;
	public static final int NOT_AGREE_LEAVE_CODE = 38;
	public static final int AGREE_LEAVE_CODE = 39;
	public static final int GET_PERSON_TIAOBAN_CODE = 40;
	public static final int NOT_AGREE_TIAOBAN_CODE = 41;
	public static final int AGREE_TIAOBAN_CODE = 42;
	public static final int GET_OVERTIME_ALL_CODE = 43;
	public static final int GET_LEAVE_ALL_CODE = 44;
	public static final int GET_TIAO_ALL_CODE = 45;
	public static final int GET_ACCOUNT_CODE = 46;
	public static final int GET_PAY_HISTORY_CODE = 47;
	public static final int GET_MSG_COUNT_CODE = 48;
	public static final int GET_OUTDAN_CODE = 49;
	public static final int GET_ALI_ORDER_CODE = 50;
	public static final int GET_WX_ORDER_CODE = 51;
	public static final int SEND_PAY_RES_CODE = 52;
	public static final int GET_RECORD_CODE = 53;
	public static final int GET_RECORD_DETAIL_CODE = 54;
	public static final int SEND_EMAIL_CODE = 55;
	public static final int GET_PEOPLE_ALL_CODE = 56;
	public static final int GET_MONEY_ALL_CODE = 57;
	public static final int SETTING_PAIBAN_CODE = 58;
	public static final int DEL_BRAND_CODE = 59;
	public static final int UPDATE_BRAND_CODE = 60;
	public static final int GET_JOB_LIST_CODE = 61;
	public static final int GET_STORE_BRAND_ALL_CODE = 62;
	public static final int GET_STORE_AND_EMP_ALL_CODE = 63;
	public static final int GET_ROOT_LIST_CODE = 64;
	public static final int SETTING_ROOT_CODE = 65;
	public static final int VERSION_UPDARE_CODE = 66;
	public static final int GET_HAVE_SET_ROOT_CODE = 67;
	public static final int GET_PERSON_OUTDANALL_CODE = 71;
	public static final int GET_HAVE_SETTINNG_PAIBAN_CODE = 72;
	
	/**
	 * 70 and 69 are declared apart from the block above but still fill the gap between 68 and 71.
	 */
	public static final int UPLOAD_MODE_CODE = 70;
	
	public static final int SET_WIFI_CODE = 69;
	
	/*
	 * 版本更新
	 */
	public static final String UPDATA_APK = "";

	/*
	 * 版本更新
	 */
	public static final String VERSION_UPDARE = SERVER_ADDRESS
			+ "/Version/isUpdate";

	/*
	 * 获取验证码
	 */
	public static final String VERIFICATIONSMS = SERVER_ADDRESS
			+ "/VerifyMessage/send";
	
	//传摄像头请求码
	public static final int REQUEST_CODE_QR_CAMEIA = 1002;

	//传相册请求码
	public static final int REQUEST_CODE_QR_GALLERY = 1003;

	//传图片请求码
	public static final int REQUEST_CODE_MYGALLERY = 1004;

	//传品牌请求码
	public static final int REQUEST_CODE_ADD_BRAND = 1005;

	//传公司请求码
	public static final int REQUEST_CODE_ADD_COMPANY = 1006;

	//传添加员工码
	public static final int REQUEST_CODE_ADD_USER = 1007;

	//传选择员工码
	public static final int REQUEST_CODE_SELECT_EMP = 1008;

	public static final int REQUEST_CODE_SELECT_COMPANY = 1009;

	public static final int REQUEST_CODE_SELECT_STORE = 1009;

	public static final int REQUEST_CODE_SELECT_CONTRACT_MODE = 1010;

	public static final int REQUEST_CODE_SELECT_JOB = 1011;

	public static final int REQUEST_CODE_SELECT_WIFI = 1012;

	//获取wifi请求码
	public static final int REOUEST_CODE_GETWIFI = 1013;

	//传摄像头请求码
	public static final int REQUEST_CODE_CAPTURE_CAMEIA = 1001;

	//截取的图片
	public static final int REQUEST_CODE_CUTIMG = 1000;

	/*
	 * 登陆
	 */
	public static final String LOGIN = SERVER_ADDRESS + "/Boss/login";

	/*
	 * 注册
	 */
	public static final String REGISTER = SERVER_ADDRESS + "/Boss/register";

	/*
	 * 获取所有品牌
	 */
	public static final String GET_BRANDALL = SERVER_ADDRESS
			+ "/Brand/getBrandAll";

	/*
	 * 添加品牌
	 */
	public static final String ADD_BRAND = SERVER_ADDRESS + "/Brand/add";

	/*
	 * 添加公司
	 */
	public static final String ADD_COMPANY = SERVER_ADDRESS + "/Company/add";

	/*
	 * 根据品牌ID获取所有门店
	 */
	public static final String GET_STORE_ALL = SERVER_ADDRESS
			+ "/Store/getStoreAll";

	/*
	 * 根据品牌ID添加门店
	 */
	public static final String ADD_STORE = SERVER_ADDRESS + "/Store/add";

	/*
	 * 修改门店
	 */
	public static final String UPDATA_STORE = SERVER_ADDRESS + "/Store/updata";

	/*
	 * 删除门店
	 */
	public static final String DEL_STORE = SERVER_ADDRESS + "/Store/delete";

	/*
	 * 获取所有员工
	 */
	public static final String GET_USER_ALL = SERVER_ADDRESS
			+ "/Store/getEmployees";

	/*
	 * 向门店添加员工
	 */

	public static final String ADD_USER = SERVER_ADDRESS + "/Store/join";

	/*
	 * 根据用户ID获取个人信息
	 */

	public static final String GET_USER_INFO = SERVER_ADDRESS + "/User/getUser";

	/*
	 * 从门店删除员工
	 */

	public static final String OUT_EMPLOYEE = SERVER_ADDRESS
			+ "/Boss/outEmployee";

	/*
	 * 签署劳动合同
	 */

	public static final String SIGN_CONTRACT = SERVER_ADDRESS
			+ "/Boss/signContract";

	/*
	 * 续签合同
	 */

	public static final String CONTINUE_CONTRACT = SERVER_ADDRESS
			+ "/Boss/continueContract";

	/*
	 * 解除合同
	 */

	public static final String OUT_CONTRACT = SERVER_ADDRESS
			+ "/Boss/outContract";

	/*
	 * 添加通知
	 */
	public static final String ADD_NOTICE = SERVER_ADDRESS + "/Notice/add";

	/*
	 * 获取通知
	 */
	public static final String GET_NOTICE_ALL = SERVER_ADDRESS
			+ "/Notice/getBossAllNotice";

	/*
	 * 添加处罚
	 */
	public static final String ADD_NEGLIGENCE = SERVER_ADDRESS
			+ "/Negligence/add";

	/*
	 * 添加合同
	 */
	public static final String BUILD_CONTRACT = SERVER_ADDRESS
			+ "/Contract/create";

	/*
	 * 给予权限
	 */
	public static final String GIVE_ROOT = SERVER_ADDRESS + "/Boss/giveRoot";

	/*
	 * 给予权限员工
	 */
	public static final String GET_USER_ALL_BY_BOSS = SERVER_ADDRESS
			+ "/User/getUserAllByBoss";

	/*
	 * 根据用户ID获取相应合同
	 */
	public static final String GETCONTRACT = SERVER_ADDRESS
			+ "/Boss/getContract";

	/*
	 * 更新用户合同
	 */
	public static final String UPDATECONTRACT = SERVER_ADDRESS
			+ "/Boss/updateContract";

	/*
	 * 根据姓名，电话模糊查询员工
	 */
	public static final String SEARCH_EMP = SERVER_ADDRESS
			+ "/Search/searchEmp";

	/*
	 * 添加班次
	 */
	public static final String ADD_BANCI = SERVER_ADDRESS + "/Class/add";

	/*
	 * 修改班次
	 */

	public static final String UPADTE_BANCI = SERVER_ADDRESS;

	/*
	 * 获取所有班次
	 */
	public static final String GET_ALL_BANCI = SERVER_ADDRESS
			+ "/Class/getInfos";

	/*
	 * 删除班次
	 */
	public static final String DELETE_BANCI = SERVER_ADDRESS + "/Class/delete";

	/*
	 * 获取所有公司
	 */
	public static final String GET_COMPANY_LIST = SERVER_ADDRESS
			+ "/Company/getInfos";
	/*
	 * 获取合同模板
	 */
	public static final String GET_CONTRACT_MODE_LIST = SERVER_ADDRESS
			+ "/Contract/getTemplate";

	/*
	 * 获取费用历史
	 */
	public static final String GET_COST_HISTORY = SERVER_ADDRESS
			+ "/Boss/getSpend";

	/*
	 * 获取某员工的加班信息
	 */
	public static final String GET_PERSON_OVERTIME = SERVER_ADDRESS
			+ "/Overtime/getInfos";

	/*
	 * 拒绝加班
	 */
	public static final String NOT_AGREE_OVERTIME = SERVER_ADDRESS
			+ "/Overtime/approve";

	/*
	 * 同意加班
	 */
	public static final String AGREE_OVERTIME = SERVER_ADDRESS
			+ "/Overtime/approve";

	/*
	 * 获取某员工的请假单
	 */
	public static final String GET_PERSON_LEAVE = SERVER_ADDRESS
			+ "/Leave/getInfos";

	/*
	 * 拒绝请假
	 */
	public static final String NOT_AGREE_LEAVE = SERVER_ADDRESS
			+ "/Leave/approve";

	/*
	 * 同意请假
	 */
	public static final String AGREE_LEAVE = SERVER_ADDRESS + "/Leave/approve";

	/*
	 * 获取某员工的调班
	 */
	public static final String GET_PERSON_TIAOBAN = SERVER_ADDRESS;

	/*
	 * 拒绝调班
	 */
	public static final String NOT_AGREE_TIAOBAN = SERVER_ADDRESS;

	/*
	 * 同意调班
	 */
	public static final String AGREE_TIAOBAN = SERVER_ADDRESS;

	/*
	 * 获取所有加班
	 */
	public static final String GET_OVERTIME_ALL = SERVER_ADDRESS
			+ "/Store/getOvertimeList";

	/*
	 * 获取所有请假
	 */
	public static final String GET_LEAVE_ALL = SERVER_ADDRESS
			+ "/Store/getLeaveList";

	/*
	 * 获取所有调班
	 */
	public static final String GET_TIAO_ALL = SERVER_ADDRESS;

	/*
	 * 获取个人帐号
	 */
	public static final String GET_ACCOUNT = SERVER_ADDRESS;

	/*
	 * 获取充值历史
	 */
	public static final String GET_PAY_HISTORY = SERVER_ADDRESS
			+ "/Boss/getRechargeRecord";

	/*
	 * 获取未读消息数
	 */
	public static final String GET_MSG_COUNT = SERVER_ADDRESS
			+ "/Boss/getUnreadMessageCount";

	/*
	 * 获取处罚单
	 */
	public static final String GET_OUTDAN = SERVER_ADDRESS
			+ "/Negligence/getNegligenceList";

	/*
	 * 获取阿里订单信息
	 */
	public static final String GET_ALI_ORDER = SERVER_ADDRESS
			+ "/PayAlipay/getSign";

	/*
	 * 获取微信订单信息
	 */
	public static final String GET_WX_ORDER = SERVER_ADDRESS;

	/*
	 * 发送支付结果
	 */
	public static final String SEND_PAY_RES = SERVER_ADDRESS;

	/*
	 * 获取打卡信息
	 */
	public static final String GET_RECORD = SERVER_ADDRESS
			+ "/Store/getAttendance";

	/*
	 * 获取某一日的打卡信息
	 */
	public static final String GET_RECORD_DETAIL = SERVER_ADDRESS
			+ "/Arrangement/getInfos";

	/*
	 * 发送邮件
	 */
	public static final String SEND_EMAIL = SERVER_ADDRESS + "/Report/send";

	/*
	 * 获取人员相关统计信息
	 */
	public static final String GET_PEOPLE_ALL = SERVER_ADDRESS
			+ "/Boss/getEmployeeStatistic";

	/*
	 * 获取账户余额信息
	 */
	public static final String GET_MONEY_ALL = SERVER_ADDRESS
			+ "/RechargeMoney/getInfos";

	/*
	 * 为门店设置排班
	 */
	public static final String SETTING_PAIBAN = SERVER_ADDRESS
			+ "/Arrangement/setting";

	/*
	 * 删除品牌
	 */
	public static final String DEL_BRAND = SERVER_ADDRESS + "/Brand/delete";

	/*
	 * 删除品牌
	 */
	public static final String DELETE_BRAND = SERVER_ADDRESS + "/Brand/delete";

	/*
	 * 编辑品牌
	 */
	public static final String EDITOR_BRAND = SERVER_ADDRESS + "/Brand/update";

	/*
	 * 编辑品牌
	 */
	public static final String UPDATE_BRAND = SERVER_ADDRESS + "/Brand/update";

	/*
	 * 获取所有岗位
	 */
	public static final String GET_JOB_LIST = SERVER_ADDRESS
			+ "/JobPosition/getInfos";

	/*
	 * 获取全部品牌，门店
	 */
	public static final String GET_STORE_BRAND_ALL = SERVER_ADDRESS
			+ "/Boss/getAllWithBrandAndStore";

	/*
	 * 获取全部品牌，门店，员工
	 */
	public static final String GET_STORE_AND_EMP_ALL = SERVER_ADDRESS
			+ "/Boss/getAllWithStoreAndUser";

	/*
	 * 获取员权限
	 */
	public static final String GET_ROOT_LIST = SERVER_ADDRESS
			+ "/Node/getInfos";

	/*
	 * 设置员权限
	 */
	public static final String SETTING_ROOT = SERVER_ADDRESS
			+ "/Store/nodeSetting";

	/*
	 * 获取现有权限
	 */
	public static final String GET_HAVE_SET_ROOT = SERVER_ADDRESS
			+ "/Store/getNodes";
	/*
	 * 获取现有wifi
	 */
	public static final String GET_HAVE_SETTING_WIFI = SERVER_ADDRESS
			+ "/Store/getWifis";
	
	/*
	 * 设置wifi
	 */
	public static final String SET_WIFI = SERVER_ADDRESS
			+ "/Store/wifiSetting";
	
	/*
	 * 上传手机自定义模板
	 */
	public static final String UPLOAD_MODE = SERVER_ADDRESS
			+ "/Contract/uploadTemplate";
	/*
	 * 获取某员工的处罚单
	 */
	public static final String GET_PERSON_OUTDANALL = SERVER_ADDRESS
			+ "/Negligence/getInfosByUser";
	/*
	 *获取某门店某日已经设置的排班信息
	 */
	public static final String GET_HAVE_SETTINNG_PAIBAN = SERVER_ADDRESS
			+ "/Arrangement/getArrangemented";
	
	/*
	 * 判断是否为图片
	 */
	public static boolean isPic(String data) {
		// Null and empty input are rejected here, before toLowerCase, which would throw on null.
		if (data == null || data.length() == 0)
			return false;
		// Lowercasing makes the match case-insensitive, so "photo.JPG" passes; the test is indexOf
		// > 0, so the extension may sit anywhere after the first character: "a.png.txt" returns
		// true while a bare ".png" at index 0 returns false.
		if (data.toLowerCase().indexOf(".jpg") > 0) {
			return true;
		}
		// Checked on its own because ".jpeg" does not contain ".jpg" as a substring.
		if (data.toLowerCase().indexOf(".jpeg") > 0) {
			return true;
		}
		if (data.toLowerCase().indexOf(".png") > 0) {
			return true;
		}
		// Any other extension, such as .gif or .bmp, falls through to false.
		return false;
	}

	private static final String TAG = "Contants";

	/**
	 * getDimension returns pixels as a float with display density already applied, and the int
	 * cast truncates toward zero, so 10.75 becomes 10.
	 */
	public static int getDimen(Context context, int id) {

		return (int) context.getResources().getDimension(id);

	}

	/**
	 * Returns the resolved color as a packed ARGB int.
	 */
	public static int getColor(Context context, int id) {

		return context.getResources().getColor(id);

	}

	public static String getString(Context context, int id) {

		return context.getResources().getString(id);

	}

	/**
	 * Returns everything after the first space, or an empty string when there is no space or the
	 * name starts with one: "ab cd ef" gives "cd ef", " ab" gives "". A null name throws
	 * NullPointerException.
	 */
	public static String getName(String name) {
		String result = "";
		if (name.indexOf(" ") > 0) {
			result = name.substring(name.indexOf(" ") + 1);
		}

		return result;

	}

	/**
	 * Returns the first UTF-16 char as a string, so "abc" gives "a"; an empty string throws
	 * StringIndexOutOfBoundsException and null throws NullPointerException.
	 */
	public static String getFirst(String name) {

		return name.substring(0, 1);

	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNO(String mobiles) {
		// matches() must cover the whole string, so exactly 11 digits are needed: "13000000000"
		// passes, while a 12-digit number, one with spaces or one with a +86 prefix fails.
		String telRegex = "[1][345789]\\d{9}";// "[1]"代表第1位为数字1，"[345789]"代表第二位可以为3、4、5、7、8、9中的一个，"\\d{9}"代表后面是可以是0～9的数字，有9位。

		// TextUtils.isEmpty treats null and "" alike, so neither reaches matches().
		if (TextUtils.isEmpty(mobiles))

			return false;

		else

			return mobiles.matches(telRegex);

	}

	/**
	 * Trims before measuring, so a whitespace-only string such as "   " counts as empty, and so
	 * does null.
	 */
	public static boolean isEmpty(String s) {

		if (s == null || s.trim().length() == 0) {
			return true;
		}
		return false;

	}

	// 正则表达式判断邮箱
	public static boolean isEmail(String email) {

		if (email.matches("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+")) {

			return true;

		} else {

			return false;
		}
	}

	public static List<Integer> getArrayString(String string) {
		// Splits on every dash and parses each piece, so "2016-05-09" gives [2016, 5, 9] with
		// leading zeros dropped. An empty piece, as from "", "1--2" or "-1", or any non-numeric
		// piece throws NumberFormatException; trailing empties are removed by split, so "1-2-"
		// gives [1, 2].
		String[] strs = string.split("-");

		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < strs.length; i++) {
			list.add(Integer.parseInt(strs[i]));
		}

		return list;

	}

	/**
	 * Parses each piece the same way as getArrayString, with a separator chosen by the caller:
	 * "08:30" split on ":" gives [8, 30].
	 */
	public static List<Integer> getArrayStrings(String string, String separator) {
		// separator is a regular expression, so "." or "|" must be escaped to split literally.
		String[] strs = string.split(separator);

		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < strs.length; i++) {
			list.add(Integer.parseInt(strs[i]));
		}

		return list;

	}

	/**
	 * Reads fixed character positions, so the input must begin in the yyyy-MM-dd shape:
	 * "2016-05-09 12:00" gives {2016, 5, 9} and the rest is ignored. The characters at positions 4
	 * and 7 are skipped whatever they are, and input shorter than 10 characters throws
	 * StringIndexOutOfBoundsException.
	 */
	public static int[] getMonth_Day(String time) {

		return new int[] { Integer.parseInt(time.substring(0, 4)),
				Integer.parseInt(time.substring(5, 7)),
				Integer.parseInt(time.substring(8, 10)) };

	}

	/**
	 * Compares two yyyy-MM-dd dates at midnight and returns 1 when date1 is earlier, -1 when it is
	 * later and 0 when they are equal, so ("2016-05-01", "2016-05-09") gives 1.
	 */
	public static int compare_date(String date1, String date2) {
		// A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from being
		// shared across threads.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Both calendars start at the moment getInstance creates them, and any calendar not yet
		// set when a parse fails keeps that moment, so bad input still yields a result instead of
		// an exception.
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			// Appending midnight lets a bare date satisfy the full date-time pattern.
			date1 += " 00:00:00";

			// 没有结束日期时以今天为准
			if (isEmpty(date2)) {

				// An empty or blank date2 stands for today, so an open-ended range is compared
				// against the current date.
				date2 = new SimpleDateFormat("yyyy-MM-dd")
						.format(new Date());
			}
			date2 += " 00:00:00";

			c1.setTime(df.parse(date1));
			c2.setTime(df.parse(date2));
		} catch (ParseException e) {
			// The failure is only printed, and the comparison below still runs on whatever the
			// calendars hold.
			System.err.println("格式不正确");
		}
		// Calendar.compareTo compares millisecond instants; the branches below map its negative,
		// zero or positive result to 1, 0 or -1.
		int result = c1.compareTo(c2);
		if (result == 0)
			return 0;
		else if (result < 0)
			return 1;
		else
			return -1;
	}

	/**
	 * Compares two HH:mm clock times by pinning both to the same fixed day, so only the time of
	 * day counts: ("09:30", "18:00") gives 1 and ("18:00", "09:30") gives -1.
	 */
	public static int compare_time(String d1, String d2) {

		// The ":00" suffix supplies the seconds that the pattern below expects.
		d1 = "2016-01-01 " + d1 + ":00";

		d2 = "2016-01-01 " + d2 + ":00";

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		// As in compare_date, a failed parse leaves the affected calendars at their creation
		// moment.
		try {
			c1.setTime(df.parse(d1));
			c2.setTime(df.parse(d2));
		} catch (ParseException e) {
			System.err.println("格式不正确");
		}
		// The sign is flipped the same way as in compare_date, so 1 means d1 is the earlier time.
		int result = c1.compareTo(c2);
		if (result == 0)
			return 0;
		else if (result < 0)
			return 1;
		else
			return -1;
	}

}
