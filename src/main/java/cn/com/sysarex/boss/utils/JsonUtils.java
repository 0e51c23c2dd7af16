/*
 * Uses fastjson to turn a response body into Messages and to get its data back out as a JSON
 * string.
 */
package cn.com.sysarex.boss.utils;

import cn.com.sysarex.boss.bean.Messages;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

public class JsonUtils {
	private static final String TAG = "JsonUtils";

	public static String JsonParse(Messages msg) {
		// String data is returned unchanged, because serializing it would wrap it in quotes.
		return msg.getData() instanceof String ? (String) msg.getData() : JSON
				.toJSONString(msg.getData());

	}

	public static Messages getMessages(byte[] body) {

		String json = new String(body);

		return JSON.parseObject(json,
				new TypeReference<Messages>() {
				});
	}

}
