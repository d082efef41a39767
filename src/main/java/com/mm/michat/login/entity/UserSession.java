/*
 * Holds the logged-in user's profile and per-user settings as static state: one in-memory
 * PersonalInfo used as a cache, and a key-value store opened through SPUtil under the name in
 * SP_USER_SESSION. Most profile fields come as a trio. A set method writes only the memory copy,
 * and a save method writes only the store. A get method returns the memory value when it is
 * non-empty; otherwise it calls initSession to reload the cached fields and then reads the key
 * directly. saveSession and CleanSession copy memory into the store, and initSession copies the
 * store into memory. Prices, levels, flags, registration answers and timestamps skip the memory
 * copy and go straight to the store.
 */
package com.mm.michat.login.entity;

import android.content.Context;
import android.text.TextUtils;

import com.mm.framework.klog.KLog;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.utils.ConstUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.TimeUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * Every member is static, so all callers in the process share one session.
 */
public class UserSession {
	//登录的用户的信息.
	public static String SP_USER_SESSION = "user_session";

	/**
	 * Only assigned here, so set methods write into it without a null test; its fields start empty
	 * until a set call or initSession fills them.
	 */
	private static PersonalInfo personalInfo = new PersonalInfo();
	/**
	 * Shared handle used only by the log line in CleanSession; every other method opens a new
	 * SPUtil on the same store name for each call.
	 */
	static SPUtil spUtil = new SPUtil(SP_USER_SESSION);

	public static PersonalInfo getPersonalInfo() {
		return personalInfo;
	}

	/**
	 * Memory only; the id survives a restart only after saveUserid or saveSession writes it.
	 */
	public static void setUserid(String userid) {
		personalInfo.userid = userid;
	}

	public static void saveUserid(String userid) {
		new SPUtil(SP_USER_SESSION).put("userid", userid);
	}

	/**
	 * A cache miss runs initSession, which also fills personalInfo.userid from the store, so the
	 * next call returns from memory; a null or empty stored id comes back as "".
	 */
	public static String getUserid() {
		if (personalInfo != null && !StringUtil.isEmpty(personalInfo.userid)) {
			return personalInfo.userid;
		}
		initSession();
		String userid = new SPUtil(SP_USER_SESSION).getString("userid");
		if (StringUtil.isEmpty(userid)) return "";
		return userid;
	}

	public static void setPassword(String pwd) {
		personalInfo.pwd = pwd;
	}

	public static void savePassword(String pwd) {
		new SPUtil(SP_USER_SESSION).put("password", pwd);
	}

	/**
	 * initSession loads "password" into pwd, but neither saveSession nor CleanSession writes it
	 * back, so savePassword is the only way this value reaches the store.
	 */
	public static String getPassword() {
		if (personalInfo != null && !StringUtil.isEmpty(personalInfo.pwd)) {
			return personalInfo.pwd;
		}
		initSession();
		String pwd = new SPUtil(SP_USER_SESSION).getString("password");
		if (StringUtil.isEmpty(pwd)) return "";
		return pwd;
	}

	public static void setUserLoginMode(String mode) {
		personalInfo.userLoginMode = mode;
	}

	public static void saveUserLoginMode(String mode) {
		new SPUtil(SP_USER_SESSION).put("userLoginMode", mode);
	}

	/**
	 * An empty or null type from the server falls back to "1", and whichever value is chosen goes
	 * to both memory and store, e.g. null gives mode "1" in both.
	 */
	public static void updateLoginModeByService(String latest_logintype) {
		if (!TextUtils.isEmpty(latest_logintype)) {
			setUserLoginMode(latest_logintype);
			saveUserLoginMode(latest_logintype);
		} else {
			setUserLoginMode("1");
			saveUserLoginMode("1");
		}
	}

	/**
	 * initSession does not load userLoginMode, so after a miss the memory field stays empty and
	 * each later call repeats initSession and the store read until setUserLoginMode fills it.
	 */
	public static String getUserLoginMode() {
		if (personalInfo != null && !StringUtil.isEmpty(personalInfo.userLoginMode)) {
			return personalInfo.userLoginMode;
		}
		initSession();
		String userLoginMode = new SPUtil(SP_USER_SESSION).getString("userLoginMode");
		if (StringUtil.isEmpty(userLoginMode)) return "";
		return userLoginMode;
	}

	//青少年模式
	public static void setAdolescentModel(String adolescentModel) {
		// Memory only; saveAdolescentModel persists it, and initSession never reloads it.
		personalInfo.adolescentModel = adolescentModel;
	}

	public static void saveAdolescentModel(String adolescentModel) {
		new SPUtil(SP_USER_SESSION).put("adolescentModel", adolescentModel);
	}

	/**
	 * Falls back to "2" when neither memory nor store holds a value.
	 */
	public static String getAdolescentModel() {
		if (personalInfo != null && !StringUtil.isEmpty(personalInfo.adolescentModel)) {
			return personalInfo.adolescentModel;
		}
		initSession();
		String adolescentModel = new SPUtil(SP_USER_SESSION).getString("adolescentModel");
		if (StringUtil.isEmpty(adolescentModel)) {
			return "2";
		}
		return adolescentModel;
	}

	public static void setUsersig(String usersig) {
		personalInfo.usersig = usersig;
	}

	public static void saveUserSig(String userSig) {
		new SPUtil(SP_USER_SESSION).put("usersig", userSig);
	}

	/**
	 * TextUtils.isEmpty treats both null and "" as empty, so either case returns "".
	 */
	public static String getUsersig() {
		if (personalInfo != null && !StringUtil.isEmpty(personalInfo.usersig)) {
			return personalInfo.usersig;
		}
		initSession();
		String usersig = new SPUtil(SP_USER_SESSION).getString("usersig");
		if (TextUtils.isEmpty(usersig)) return "";
		return usersig;
	}

	public static void setUsernum(String usernum) {
		personalInfo.usernum = usernum;
	}

	public static void saveUserNum(String usernum) {
		new SPUtil(SP_USER_SESSION).put("usernum", usernum);
	}

	/**
	 * Returns the usernum field, cached first and then from the "usernum" key.
	 */
	public static String getUserName() {
		if (personalInfo != null && !StringUtil.isEmpty(personalInfo.usernum)) {
			return personalInfo.usernum;
		}
		initSession();
		String usernum = new SPUtil(SP_USER_SESSION).getString("usernum");
		if (StringUtil.isEmpty(usernum)) return "";
		return usernum;
	}

	public static void saveAnchor_status(int anchor_status) {
		new SPUtil(SP_USER_SESSION).put("anchor_status", anchor_status);
	}

	/**
	 * Store only, with -1 as the value when the key was never saved.
	 */
	public static int getAnchor_status() {
		return new SPUtil(SP_USER_SESSION).getInt("anchor_status", -1);
	}

	public static void saveReverse_call(int iscall) {
		new SPUtil(SP_USER_SESSION).put("show_reverse_call", iscall);
	}

	/**
	 * A cached 0 counts as a miss, so a user whose stored value is 0 triggers initSession and a
	 * store read on every call.
	 */
	public static int getReverse_call() {
		if (personalInfo != null && personalInfo.show_reverse_call != 0) {
			return personalInfo.show_reverse_call;
		}
		initSession();
		return new SPUtil(SP_USER_SESSION).getInt("show_reverse_call");
	}

	public static void setBindPhonenumber(String phonenumber) {
		personalInfo.bind_phonenumber = phonenumber;
	}

	public static void saveBindPhonenumber(String phonenumber) {
		new SPUtil(SP_USER_SESSION).put("bind_phonenumber", phonenumber);
	}

	public static String getBindPhonenumber() {
		if (personalInfo != null && !StringUtil.isEmpty(personalInfo.bind_phonenumber)) {
			return personalInfo.bind_phonenumber;
		}
		initSession();
		String phonenumber = new SPUtil(SP_USER_SESSION).getString("bind_phonenumber");
		if (StringUtil.isEmpty(phonenumber)) return "";
		return phonenumber;
	}

	/**
	 * When no bound phone number is known, url and context are passed to
	 * PaseJsonData.parseWebViewTag before false is returned, so a false result has already handed
	 * off that handling.
	 */
	public static boolean hasPhone(Context context, String url) {
		if (!TextUtils.isEmpty(getBindPhonenumber())) {
			return true;
		}
		PaseJsonData.parseWebViewTag(url, context);
		return false;
	}

	/**
	 * Unlike most save methods, this one also updates the memory copy, so getIsCertified reflects
	 * the change at once.
	 */
	public static void saveIsCertified(String iscertified) {
		new SPUtil(SP_USER_SESSION).put("is_certified", iscertified);
		if (personalInfo != null) {
			personalInfo.is_certified = iscertified;
		}
	}

	public static String getIsCertified() {
		if (personalInfo != null && !StringUtil.isEmpty(personalInfo.is_certified)) {
			return personalInfo.is_certified;
		}
		initSession();
		String is_certified = new SPUtil(SP_USER_SESSION).getString("is_certified");
		if (StringUtil.isEmpty(is_certified)) return "";
		return is_certified;
	}

	// 是否是系统用户
	public static void setSystemUser(String verify) {
		// Shares the verify field with the face-auth methods below; isSystemUser reads it.
		personalInfo.verify = verify;
	}

	public static void saveIsSystemUser(String verify) {
		// Writes the same "verify" key as saveRealFaceAuth, so the later call wins.
		new SPUtil(SP_USER_SESSION).put("verify", verify);
	}

	/**
	 * An empty or null type is ignored, leaving the previous value in place; any exception is
	 * printed and swallowed so callers never see it.
	 */
	public static void saveRealFaceAuth(String type) {
		try {
			if (!TextUtils.isEmpty(type)) {
				new SPUtil(SP_USER_SESSION).put("verify", type);
				if (personalInfo != null) {
					personalInfo.verify = type;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getRealFaceAuth() {
		if (personalInfo != null && !StringUtil.isEmpty(personalInfo.verify)) {
			return personalInfo.verify;
		}
		initSession();
		String verify = new SPUtil(SP_USER_SESSION).getString("verify");
		if (StringUtil.isEmpty(verify)) return "";
		return verify;
	}

	/**
	 * True only for the value "4". A cached value other than "4" still falls through to
	 * initSession: with memory "1" and store "4", the reload sets memory to "4" and the store read
	 * returns true.
	 */
	public static boolean isSystemUser() {
		if (personalInfo != null && !StringUtil.isEmpty(personalInfo.verify) && personalInfo.verify.equals("4")) {
			return true;
		}
		initSession();
		String verify = new SPUtil(SP_USER_SESSION).getString("verify");
		return !StringUtil.isEmpty(verify) && verify.equals("4");
	}

	// 个人资料里的头像
	public static void setSelfHeadpho(String headpho) {
		// Memory only; there is no store write here and initSession does not load "headpho".
		personalInfo.headpho = headpho;
	}

	public static void saveSelfHeadpho(String headpho) {
		new SPUtil(SP_USER_SESSION).put("headpho", headpho);
	}

	/**
	 * Writes the store under "smallheadpho" but puts a non-empty value into the memory headpho
	 * field, so getSelfHeadpho returns it while getSelfSmallHeadpho keeps its own cached value.
	 */
	public static void saveSelfSmallHeadpho(String smallheadpho) {
		new SPUtil(SP_USER_SESSION).put("smallheadpho", smallheadpho);
		if (!TextUtils.isEmpty(smallheadpho)) {
			personalInfo.headpho = smallheadpho;
		}
	}

	/**
	 * No initSession on a miss; it reads the "headpho" key directly and returns "" when nothing is
	 * stored.
	 */
	public static String getSelfHeadpho() {
		if (personalInfo != null && !StringUtil.isEmpty(personalInfo.headpho)) {
			return personalInfo.headpho;
		}

		String headphoStr = new SPUtil(SP_USER_SESSION).getString("headpho");
		if (TextUtils.isEmpty(headphoStr)) return "";
		return headphoStr;
	}

	/**
	 * Writes both the store and memory so later reads agree without a reload.
	 */
	public static void saveSelfOldHeadpho(String oldHeadpho) {
		new SPUtil(SP_USER_SESSION).put("old_headpho", oldHeadpho);
		personalInfo.old_headpho = oldHeadpho;
	}

	public static String getSelfOldHeadpho() {
		if (personalInfo != null && !StringUtil.isEmpty(personalInfo.old_headpho)) {
			return personalInfo.old_headpho;
		}

		String oldHeadphoStr = new SPUtil(SP_USER_SESSION).getString("old_headpho");
		if (TextUtils.isEmpty(oldHeadphoStr)) return "";
		return oldHeadphoStr;
	}

	/**
	 * The memory field here is filled by initSession or saveSession's counterpart fields, not by
	 * saveSelfSmallHeadpho.
	 */
	public static String getSelfSmallHeadpho() {
		if (personalInfo != null && !StringUtil.isEmpty(personalInfo.smallheadpho)) {
			return personalInfo.smallheadpho;
		}
		String smallheadphoStr = new SPUtil(SP_USER_SESSION).getString("smallheadpho");
		if (TextUtils.isEmpty(smallheadphoStr)) return "";
		return smallheadphoStr;
	}

	// 性别
	public static void setUserSex(String sex) {
		// Memory only; an initSession triggered by any getter miss overwrites it with the stored
		// value unless saveUserSex or saveSession ran first.
		personalInfo.sex = sex;
	}

	public static void saveUserSex(String sex) {
		// The put result is only logged, so a failed write is not reported to the caller.
		boolean flag = new SPUtil(SP_USER_SESSION).put("sex", sex);
		KLog.d("保存到 " + SP_USER_SESSION + " 的 sex =" + sex + " " + flag);
	}

	public static String getUserSex() {
		if (personalInfo != null && !StringUtil.isEmpty(personalInfo.sex)) {
			return personalInfo.sex;
		}
		initSession();
		String sexStr = new SPUtil(SP_USER_SESSION).getString("sex");
		if (TextUtils.isEmpty(sexStr)) return "";
		return sexStr;
	}

	// 名字
	public static void saveNickname(String nickname) {
		// Writes both store and memory, so getNickname sees the new name immediately.
		boolean flag = new SPUtil(SP_USER_SESSION).put("nickname", nickname);
		if (personalInfo != null) {
			personalInfo.nickname = nickname;
		}
		KLog.d("保存到 " + SP_USER_SESSION + " 的 nickname =" + nickname + " " + flag);
	}

	public static String getNickname() {
		if (personalInfo != null && !StringUtil.isEmpty(personalInfo.nickname)) {
			return personalInfo.nickname;
		}
		initSession();
		String nickname = new SPUtil(SP_USER_SESSION).getString("nickname");
		if (TextUtils.isEmpty(nickname)) return "";
		return nickname;
	}

	//收费相关
	public static void saveSoundPrice(String sound_price) {
		// Price values live only in the store; reads return "" when nothing is saved.
		new SPUtil(SP_USER_SESSION).put("soundPrice", sound_price);
	}

	public static String getSoundPrice() {
		String soundPricwStr = new SPUtil(SP_USER_SESSION).getString("soundPrice");
		if (TextUtils.isEmpty(soundPricwStr)) return "";
		return soundPricwStr;
	}

	public static void saveVideoPrice(String video_price) {
		new SPUtil(SP_USER_SESSION).put("videoPrice", video_price);
	}

	public static void saveChatPrice(String chat_price) {
		new SPUtil(SP_USER_SESSION).put("chatPrice", chat_price);
	}

	public static String getVideoPrice() {
		String videoPriceStr = new SPUtil(SP_USER_SESSION).getString("videoPrice");
		if (TextUtils.isEmpty(videoPriceStr)) return "";
		return videoPriceStr;
	}

	//计费方式
	public static String getIsCharCharge() {
		// Defaults to "1" when the key is absent; a stored empty string still becomes "".
		String ischarStr = new SPUtil(SP_USER_SESSION).getString("ischarcharge", "1");
		if (TextUtils.isEmpty(ischarStr)) return "";
		return ischarStr;
	}

	public static void saveIsCharCharge(String ischarcharge) {
		new SPUtil(SP_USER_SESSION).put("ischarcharge", ischarcharge);
	}

	//计费标示
	public static void savePriceDesc(String price_desc) {
		// No memory copy; getPriceDesc reads it straight from the store.
		new SPUtil(SP_USER_SESSION).put("priceDesc", price_desc);
	}

	public static String getPriceDesc() {
		String priceDesc = new SPUtil(SP_USER_SESSION).getString("priceDesc");
		// Fallback is the currency name from MiChatApplication.goldName followed by a per-minute
		// suffix.
		if (TextUtils.isEmpty(priceDesc)) return MiChatApplication.goldName + "/分钟";
		return priceDesc;
	}

	//是否可以语音
	public static void saveCanVoice(String tag) {
		// Store only; getCanVoice treats a missing key as "1".
		new SPUtil(SP_USER_SESSION).put("canvoice", tag);
	}

	public static String getCanVoice() {
		// A missing key reads as "1", so voice counts as allowed until a different value is saved.
		String canvoice = new SPUtil(SP_USER_SESSION).getString("canvoice", "1");
		if (TextUtils.isEmpty(canvoice)) return "";
		return canvoice;
	}

	//是否可以视频
	public static void saveCanVideo(String tag) {
		// Store only; getCanVideo treats a missing key as "1".
		new SPUtil(SP_USER_SESSION).put("canvideo", tag);
	}

	public static String getCanVideo() {
		String canvideo = new SPUtil(SP_USER_SESSION).getString("canvideo", "1");
		if (TextUtils.isEmpty(canvideo)) return "";
		return canvideo;
	}

	public static void saveLive_resolution(String type) {
		new SPUtil(SP_USER_SESSION).put("live_resolution", type);
	}

	/**
	 * 获取 清晰度
	 * 用户当前视频大小清晰度
	 * return String
	 */
	public static String getLive_resolution() {
		// Cached value first; after a miss initSession reloads live_resolution along with the
		// other cached fields.
		if (personalInfo != null && !StringUtil.isEmpty(personalInfo.live_resolution)) {
			return personalInfo.live_resolution;
		}
		initSession();
		String liver_resolution = new SPUtil(SP_USER_SESSION).getString("live_resolution");
		if (StringUtil.isEmpty(liver_resolution)) return "";
		return liver_resolution;
	}

	/**
	 * Writes the eleven cached fields back to the store without checking them, so empty or null
	 * memory values replace what was stored; nothing is removed, and the shared spUtil then logs
	 * the stored id and sex.
	 */
	public static void CleanSession() {
		new SPUtil(SP_USER_SESSION).put("userid", personalInfo.userid);
		new SPUtil(SP_USER_SESSION).put("usersig", personalInfo.usersig);
		new SPUtil(SP_USER_SESSION).put("sex", personalInfo.sex);
		new SPUtil(SP_USER_SESSION).put("verify", personalInfo.verify);
		new SPUtil(SP_USER_SESSION).put("nickname", personalInfo.nickname);
		new SPUtil(SP_USER_SESSION).put("is_certified", personalInfo.is_certified);
		new SPUtil(SP_USER_SESSION).put("bind_phonenumber", personalInfo.bind_phonenumber);
		new SPUtil(SP_USER_SESSION).put("smallheadpho", personalInfo.smallheadpho);
		new SPUtil(SP_USER_SESSION).put("usernum", personalInfo.usernum);
		new SPUtil(SP_USER_SESSION).put("live_resolution", personalInfo.live_resolution);
		new SPUtil(SP_USER_SESSION).put("show_reverse_call", personalInfo.show_reverse_call);
		KLog.d("UserSession", "userid=" + spUtil.getString("userid") + "usersex=" + spUtil.getString("sex"));
	}

	/**
	 * Writes the same eleven fields only when both userid and usersig are non-empty; with an empty
	 * usersig nothing is written at all.
	 */
	public static void saveSession() {
		if (personalInfo == null) return;
		if (!TextUtils.isEmpty(personalInfo.userid) && !TextUtils.isEmpty(personalInfo.usersig)) {
			new SPUtil(SP_USER_SESSION).put("userid", personalInfo.userid);
			new SPUtil(SP_USER_SESSION).put("usersig", personalInfo.usersig);
			new SPUtil(SP_USER_SESSION).put("sex", personalInfo.sex);
			new SPUtil(SP_USER_SESSION).put("verify", personalInfo.verify);
			new SPUtil(SP_USER_SESSION).put("nickname", personalInfo.nickname);
			new SPUtil(SP_USER_SESSION).put("is_certified", personalInfo.is_certified);
			new SPUtil(SP_USER_SESSION).put("bind_phonenumber", personalInfo.bind_phonenumber);
			new SPUtil(SP_USER_SESSION).put("smallheadpho", personalInfo.smallheadpho);
			new SPUtil(SP_USER_SESSION).put("usernum", personalInfo.usernum);
			new SPUtil(SP_USER_SESSION).put("live_resolution", personalInfo.live_resolution);
			new SPUtil(SP_USER_SESSION).put("show_reverse_call", personalInfo.show_reverse_call);
		}
	}

	/**
	 * Overwrites twelve memory fields (the eleven saved fields plus pwd) from the store,
	 * discarding any set-only value not yet saved; userLoginMode, adolescentModel, headpho and
	 * old_headpho are left untouched.
	 */
	public static void initSession() {
		personalInfo.userid = new SPUtil(SP_USER_SESSION).getString("userid");
		personalInfo.usersig = new SPUtil(SP_USER_SESSION).getString("usersig");
		personalInfo.sex = new SPUtil(SP_USER_SESSION).getString("sex");
		personalInfo.verify = new SPUtil(SP_USER_SESSION).getString("verify");
		personalInfo.pwd = new SPUtil(SP_USER_SESSION).getString("password");
		personalInfo.nickname = new SPUtil(SP_USER_SESSION).getString("nickname");
		personalInfo.is_certified = new SPUtil(SP_USER_SESSION).getString("is_certified");
		personalInfo.bind_phonenumber = new SPUtil(SP_USER_SESSION).getString("bind_phonenumber");
		personalInfo.smallheadpho = new SPUtil(SP_USER_SESSION).getString("smallheadpho");
		personalInfo.usernum = new SPUtil(SP_USER_SESSION).getString("usernum");
		personalInfo.live_resolution = new SPUtil(SP_USER_SESSION).getString("live_resolution");
		personalInfo.show_reverse_call = new SPUtil(SP_USER_SESSION).getInt("show_reverse_call");
	}

	//保存本地直播相关权限
	public static void saveLiveData(PersonalInfo.LivePrivilegeData liveData) {
		// A null argument is ignored; the privilege image is stored under "grade_img", the key
		// getGradeImg reads.
		if (liveData != null) {
			new SPUtil(SP_USER_SESSION).put("welcome_type", liveData.welcome_type);
			new SPUtil(SP_USER_SESSION).put("bullet_screen_type", liveData.bullet_screen_type);
			new SPUtil(SP_USER_SESSION).put("level", liveData.level);
			new SPUtil(SP_USER_SESSION).put("exp", liveData.exp);
			new SPUtil(SP_USER_SESSION).put("exp_per", liveData.exp_per);
			new SPUtil(SP_USER_SESSION).put("grade_img", liveData.img);
		}
	}

	/**
	 * Only non-empty arguments are written, so an empty one keeps the stored value; grade goes to
	 * the "level" key.
	 */
	public static void saveLiveData(String exp, String exp_per, String grade, String gradeImg) {
		if (!StringUtil.isEmpty(exp)) {
			new SPUtil(SP_USER_SESSION).put("exp", exp);
		}
		if (!StringUtil.isEmpty(exp_per)) {
			new SPUtil(SP_USER_SESSION).put("exp_per", exp_per);
		}
		if (!StringUtil.isEmpty(grade)) {
			new SPUtil(SP_USER_SESSION).put("level", grade);
		}

		if (!StringUtil.isEmpty(gradeImg)) {
			new SPUtil(SP_USER_SESSION).put("grade_img", gradeImg);
		}
	}

	/**
	 * Missing or empty level reads as "0".
	 */
	public static String getLevel() {
		String level = new SPUtil(SP_USER_SESSION).getString("level");
		if (!TextUtils.isEmpty(level)) {

			return level;
		} else {
			return "0";
		}
	}

	/**
	 * Any parse failure gives 0, e.g. a stored "3a" returns 0 instead of throwing.
	 */
	public static int getIntLevel() {
		try {
			String levelStr = new SPUtil(SP_USER_SESSION).getString("level");
			if (!TextUtils.isEmpty(levelStr)) {
				return Integer.parseInt(levelStr);
			} else
				return 0;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Skips empty input and unchanged values; since getLevel reports "0" when nothing is stored,
	 * setLevel("0") on a fresh store writes nothing.
	 */
	public static void setLevel(String level) {
		if (!TextUtils.isEmpty(level)) {
			if (!level.equals(getLevel())) {
				new SPUtil(SP_USER_SESSION).put("level", level);
			}
		}
	}

	public static String getMineExp() {
		String exp = new SPUtil(SP_USER_SESSION).getString("exp");
		if (!TextUtils.isEmpty(exp)) {
			return exp;
		}
		return "0";
	}

	/**
	 * Returned as read from the store with no fallback.
	 */
	public static String getGradeImg() {
		String grade_img = new SPUtil(SP_USER_SESSION).getString("grade_img");
		return grade_img;
	}

	/**
	 * Missing or empty progress reads as "0".
	 */
	public static String getMineExpPer() {
		String exp_per = new SPUtil(SP_USER_SESSION).getString("exp_per");
		if (!TextUtils.isEmpty(exp_per)) {
			return exp_per;
		}
		return "0";
	}

	public static void setUpdateExpStatus(boolean isUpdate) {
		new SPUtil(SP_USER_SESSION).put("update_exp", isUpdate);
	}

	public static boolean isUpdateExp() {
		return new SPUtil(SP_USER_SESSION).getBoolean("update_exp");
	}

	//锚点快速私信

	public static void closeQuickHi() {
		// One-way flag: nothing in this class sets it back to false.
		new SPUtil(SP_USER_SESSION).put("close_quick_hi", true);
	}

	public static boolean isCloseQuickHi() {

		return new SPUtil(SP_USER_SESSION).getBoolean("close_quick_hi", false);
	}

	public static void setAnchorTextSize(float anchorSize) {
		new SPUtil(SP_USER_SESSION).put("anchor_size", anchorSize);
	}

	public static float getAnchorTextSize() {
		// Defaults to 14 when no size was saved.
		return new SPUtil(SP_USER_SESSION).getFloat("anchor_size", 14);
	}

	public static void updateMenuVersion(int version) {
		new SPUtil(SP_USER_SESSION).put("live_menu_version", version);
	}

	public static int getMenuVersion() {
		// Defaults to 0 when no menu version was saved.
		return new SPUtil(SP_USER_SESSION).getInt("live_menu_version", 0);
	}

	public static void saveAge(String age) {
		// A "0" age is stored as "", so getAge reads it as unset.
		if ("0".equals(age)) {
			age = "";
		}
		new SPUtil(SP_USER_SESSION).put("age", age);
	}

	public static void saveArea(String area) {
		new SPUtil(SP_USER_SESSION).put("area", area);
	}

	public static String getAge() {
		return new SPUtil(SP_USER_SESSION).getString("age");
	}

	public static String getArea() {
		return new SPUtil(SP_USER_SESSION).getString("area");
	}

	public static void saveSignature(String des) {
		new SPUtil(SP_USER_SESSION).put("signature", des);
	}

	public static String getSignature() {
		return new SPUtil(SP_USER_SESSION).getString("signature");
	}

	public static void saveHeight(String height) {
		new SPUtil(SP_USER_SESSION).put("height", height);
	}

	public static String getHeight() {
		return new SPUtil(SP_USER_SESSION).getString("height");
	}

	public static String getRealName() {

		// Prefers the nickname, then the user number, first from memory and then from the store;
		// the store value is returned as read, without the "" normalisation other getters apply.
		if (personalInfo != null && !StringUtil.isEmpty(personalInfo.nickname)) {
			return personalInfo.nickname;
		}
		if (personalInfo != null && !StringUtil.isEmpty(personalInfo.usernum)) {
			return personalInfo.usernum;
		}
		initSession();
		String nickname = new SPUtil(SP_USER_SESSION).getString("nickname");
		if (TextUtils.isEmpty(nickname)) {
			nickname = new SPUtil(SP_USER_SESSION).getString("usernum");
		}
		return nickname;

	}

	public static String getProvince() {
		// Location comes from the separate SPUtil.SPNAME_SYS_SETTING store, not the session store,
		// and defaults to "".
		return new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("Province", "");
	}

	public static String getCity() {
		return new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("City", "");
	}

	public static String getDistrict() {
		return new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("District", "");
	}

	public static void saveAnchorType(String type) {
		new SPUtil(SP_USER_SESSION).put("anchor_type", type);
	}

	public static String getAnchorType() {
		// Defaults to "0" when no anchor type was saved.
		return new SPUtil(SP_USER_SESSION).getString("anchor_type", "0");
	}

	public static boolean isAutoRenewMic() {
		return new SPUtil(SP_USER_SESSION).getBoolean("auto_renew");
	}

	public static void setAutoRenewMic() {
		// Like the other set methods in this group, it can only turn the flag on; no method here
		// clears it.
		new SPUtil(SP_USER_SESSION).put("auto_renew", true);
	}

	public static boolean isQuickGift() {
		return new SPUtil(SP_USER_SESSION).getBoolean("quick_gift");
	}

	public static void setQuickGift() {
		new SPUtil(SP_USER_SESSION).put("quick_gift", true);
	}

	public static boolean isQuickPrivateMsg() {
		return new SPUtil(SP_USER_SESSION).getBoolean("private_msg");
	}

	public static void setPrivateMsg() {
		new SPUtil(SP_USER_SESSION).put("private_msg", true);
	}

	// 需要判断一天内是否请求过, 存本地
	public static boolean isFirstRefreshNear() {
		// Compares now with the time stored by setRefreshNearTime using TimeUtil.getTimeSpan in
		// day units, and returns true once the span reaches one day.
		long nowTime = System.currentTimeMillis();
		long lastTime = new SPUtil(SP_USER_SESSION).getLong("refresh_near_time");
		long timeSpan = TimeUtil.getTimeSpan(nowTime, lastTime, ConstUtil.TimeUnit.DAY);
		return timeSpan >= 1;

	}

	public static void setRefreshNearTime() {
		new SPUtil(SP_USER_SESSION).put("refresh_near_time", System.currentTimeMillis());
	}

	public static boolean isFirstBlindSquare() {

		// Reads true until setUnFirstBlindSquare stores false.
		return new SPUtil(SP_USER_SESSION).getBoolean("blind_square_first", true);
	}

	public static void setUnFirstBlindSquare() {

		new SPUtil(SP_USER_SESSION).put("blind_square_first", false);
	}

	public static void saveRegAge(String age) {
		// A "0" age is stored as "" so it reads as unset.
		if ("0".equals(age)) {
			age = "";
		}
		new SPUtil(SP_USER_SESSION).put("reg_age", age);

	}

	public static String getRegAge() {
		return new SPUtil(SP_USER_SESSION).getString("reg_age");
	}

	public static void saveRegArea(String area) {
		// Empty input is ignored, so the previous answer stays; the other registration and home
		// savers below follow the same rule.
		if (!TextUtils.isEmpty(area))
			new SPUtil(SP_USER_SESSION).put("reg_area", area);

	}

	public static String getRegArea() {
		return new SPUtil(SP_USER_SESSION).getString("reg_area");
	}

	public static void saveRegHeight(String height) {
		if (!TextUtils.isEmpty(height))
			new SPUtil(SP_USER_SESSION).put("reg_height", height);
	}

	public static String getRegHeight() {
		return new SPUtil(SP_USER_SESSION).getString("reg_height");
	}

	public static void saveRegStudy(String study) {
		if (!TextUtils.isEmpty(study))
			new SPUtil(SP_USER_SESSION).put("reg_study", study);

	}

	public static String getRegStudy() {
		return new SPUtil(SP_USER_SESSION).getString("reg_study");
	}

	public static void saveRegIncome(String income) {
		if (!TextUtils.isEmpty(income))
			new SPUtil(SP_USER_SESSION).put("reg_income", income);

	}

	public static String getRegIncome() {
		return new SPUtil(SP_USER_SESSION).getString("reg_income");
	}

	public static void saveRegCar(String car) {
		if (!TextUtils.isEmpty(car))
			new SPUtil(SP_USER_SESSION).put("reg_car", car);

	}

	public static String getRegCar() {
		return new SPUtil(SP_USER_SESSION).getString("reg_car");
	}

	public static void saveRegRoom(String room) {
		if (!TextUtils.isEmpty(room))
			new SPUtil(SP_USER_SESSION).put("reg_room", room);
	}

	public static String getRegRoom() {
		return new SPUtil(SP_USER_SESSION).getString("reg_room");
	}

	public static void saveHomeAge(String homeAge) {
		if (!TextUtils.isEmpty(homeAge))
			new SPUtil(SP_USER_SESSION).put("home_age", homeAge);
	}

	public static String getHomeAge() {
		return new SPUtil(SP_USER_SESSION).getString("home_age");
	}

	public static void saveHomeArea(String homeArea) {
		if (!TextUtils.isEmpty(homeArea))
			new SPUtil(SP_USER_SESSION).put("home_area", homeArea);
	}

	public static String getHomeArea() {
		return new SPUtil(SP_USER_SESSION).getString("home_area");
	}

	public static void setTrendNoticeRed(boolean isSHow) {
		// Both notice flags default to false when never saved.
		new SPUtil(SP_USER_SESSION).put("show_notice", isSHow);
	}

	public static boolean isShowTrendNoticeRed() {
		return new SPUtil(SP_USER_SESSION).getBoolean("show_notice", false);
	}

	public static void dealTrendTaskNoticeRed(boolean isShow) {
		new SPUtil(SP_USER_SESSION).put("show_task_notice", isShow);
	}

	public static boolean isShowTrendTaskNoticeRed() {
		return new SPUtil(SP_USER_SESSION).getBoolean("show_task_notice", false);
	}

	public static void saveFollowTrendRedCount(int count) {
		// Defaults to 0 when no count was saved.
		new SPUtil(SP_USER_SESSION).put("follow_trend_count", count);
	}

	public static int getFollowTrendRedCount() {
		return new SPUtil(SP_USER_SESSION).getInt("follow_trend_count", 0);
	}

	public static void refreshTrendTip() {
		// Stores the current time as a string, which isFirstTrendTip later parses with
		// TimeUtil.getDateFormat().
		new SPUtil(SP_USER_SESSION).put("refresh_blind_trend_tip", TimeUtil.getNowTimeString());
	}

	public static boolean isFirstTrendTip() {
		try {
			// A configured interval of 0 is treated as 1 day.
			int day = ToolsUtils.getSyspamCache().config.trend_guide_day;
			if (day == 0) {
				day = 1;
			}
			String lastTime = new SPUtil(SP_USER_SESSION).getString("refresh_blind_trend_tip");
			KLog.e("????", "refresh_blind_trend_tip:" + lastTime);
			if (TextUtils.isEmpty(lastTime)) {
				return true;
			}
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date(TimeUtil.getNowTimeMills()));
			Calendar lastCal = Calendar.getInstance();
			lastCal.setTime(TimeUtil.getDateFormat().parse(lastTime));

			// Only same-year dates are compared. With the last tip on day 100, today on day 103
			// and an interval of 2, diffDay is 3 and the result is true; across a year change the
			// result is false.
			if (lastCal.get(Calendar.YEAR) == cal.get(Calendar.YEAR)) { // 同一年内

				int diffDay = cal.get(Calendar.DAY_OF_YEAR) - lastCal.get(Calendar.DAY_OF_YEAR);
				KLog.e("????", "diffDay:" + diffDay);
				if (diffDay >= day) {
					return true;
				}
			}
		} catch (Exception e) {
			KLog.e("????", e.getMessage());
		}
		return false;
	}

	public static void refreshTopMessageTip() {
		// Stores the current time via TimeUtil.millis2String; getTopMessageTipTime returns ""
		// until this runs.
		new SPUtil(SP_USER_SESSION).put("refresh_top_message_tip", TimeUtil.millis2String(TimeUtil.getNowTimeMills()));
	}

	public static String getTopMessageTipTime() {
		return new SPUtil(SP_USER_SESSION).getString("refresh_top_message_tip", "");
	}

	public static void saveNoPermissionCount() {
		// Reads the current count, 0 if unset, and writes it back plus one, so the first call
		// stores 1.
		int count = getNoPermissionCount();
		new SPUtil(SP_USER_SESSION).put("permission_count", count + 1);
		KLog.e("????", "permission_count:" + getNoPermissionCount());
	}

	public static int getNoPermissionCount() {
		return new SPUtil(SP_USER_SESSION).getInt("permission_count", 0);
	}

	public static void saveBindOpenTime(String bindOpenTime) {
		// Stored under "blind_open_time", the same key getBlindOpenTime reads; empty input is
		// ignored.
		if (!TextUtils.isEmpty(bindOpenTime))
			new SPUtil(SP_USER_SESSION).put("blind_open_time", bindOpenTime);
	}

	public static String getBlindOpenTime() {
		return new SPUtil(SP_USER_SESSION).getString("blind_open_time");
	}

	public static void saveGroupOpenTime(String groupOpenTime) {
		// Stored under "blind_group_time", read back by getGroupOpenTime; empty input is ignored.
		if (!TextUtils.isEmpty(groupOpenTime))
			new SPUtil(SP_USER_SESSION).put("blind_group_time", groupOpenTime);
	}

	public static String getGroupOpenTime() {
		return new SPUtil(SP_USER_SESSION).getString("blind_group_time");
	}
}
