package com.mm.michat.liveroom.utils;

import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

/**
 * 校验字符串是不是 json 的工具类
 */
public class JsonUtils {

	/**
	 * @param json 需要验证的字符串
	 * @return true 代表字符串不是标准的 Json 格式
	 */
	public static boolean isBadJson(String json) {
		return !isGoodJson(json);
	}

	/**
	 * @param json 需要验证的字符串
	 * @return true 代表字符串是标准的 Json 格式
	 */
	public static boolean isGoodJson(String json) {
		// Null and empty input return false without parsing.
		if (TextUtils.isEmpty(json)) {
			return false;
		}
		// Any parse failure is caught and returns false, so callers never see the exception.
		try {
			JsonParser parser = new JsonParser();
			parser.parse(json);
			return true;
		} catch (JsonSyntaxException e) {
		} catch (JsonParseException e) {

		}
		return false;
	}
}
