/*
 * Reads values cached in the settings preferences for the live room's floating window and prompts:
 * the video chat fee, free minutes, the whole system-parameter bean and the user's own voice memo.
 * Each getter re-reads and re-parses the cached string on every call rather than keeping a copy.
 * It is used through one shared instance that holds the voice-memo duration found by the last
 * get_voice_memo call.
 */
package com.mm.michat.liveroom.utils;

import com.google.gson.Gson;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;

import java.util.Random;

/**
 * 观众切出直播间，时的悬浮与恢复显示信息
 */
public class LiveFloatWindowsSwitchUtils {
	public static LiveFloatWindowsSwitchUtils instance = null;
	/**
	 * Set only as a side effect of get_voice_memo, so it stays 0 until that method has found a
	 * duration.
	 */
	int voice_memo_duation = 0;//录音的时长
	public static LiveFloatWindowsSwitchUtils getInstance(){
		if (instance == null){
			instance = new LiveFloatWindowsSwitchUtils();
		}
		return instance;
	}

	/**
	 * 在传入的数值上加一个随机数
	 * @param onLineTotal
	 * @return
     */
	public int randomRoomId(String onLineTotal){
		Random random = new Random();
		// Integer.parseInt throws NumberFormatException for a null or non-numeric count. The
		// result is the input plus a value from 0 to 99,999,999, so "5" yields between 5 and
		// 100,000,004.
		int totalPeople = Integer.parseInt(onLineTotal) + random.nextInt(100000000);
		return totalPeople;
	}

	/**
	 * 获取弹窗显示的价格
	 * @return
     */
	public String  getMaskShowPrice(){
		SPUtil spUtil = new SPUtil(UserConstants.SP_SETTING);
		//查找服务器数据,设置通用参数
		String sysmparam = spUtil.getString(HttpApi.Setting.GET_SYS_PARAM,"");
		// An empty or unparsable cache falls back to the fixed default price below.
		SysParamBean sysParamBean = SysParamBean.paseSysPamData(sysmparam);
		if(sysParamBean == null)
			return "18元宝/分钟";
		if(sysParamBean.config == null){
			return "18元宝/分钟";
		}
		return sysParamBean.config.video_chat_fee;
	}

	/**
	 * 获取免费视频聊天的分钟数
	 * @return
	 */
	public String getFreeMinute(){
		SPUtil spUtil = new SPUtil(UserConstants.SP_SETTING);
		//查找服务器数据,设置通用参数
		String sysmparam = spUtil.getString(HttpApi.Setting.GET_SYS_PARAM,"");
		// Free minutes default to "0" when the parameters or their config block are missing.
		SysParamBean sysParamBean = SysParamBean.paseSysPamData(sysmparam);
		if(sysParamBean == null)
			return "0";
		if(sysParamBean.config == null){
			return "0";
		}
		return sysParamBean.config.free_video_chat;
	}


	/**
	 * 获取缓存的系统参数
	 * @return
     */
	public SysParamBean getSysParamBean(){
		SPUtil spUtil = new SPUtil(UserConstants.SP_SETTING);
		//查找服务器数据,设置通用参数
		String sysmparam = spUtil.getString(HttpApi.Setting.GET_SYS_PARAM,"");
		return SysParamBean.paseSysPamData(sysmparam);
	}


	/**
	 * 获取自己设置的语音
	 * @return
     */
	public String get_voice_memo(){
		// Any failure, such as a malformed cached response or a non-numeric duration, is caught
		// and ends in returning null.
		try {
			// 获取个人信息
			SPUtil spUtil = new SPUtil(UserConstants.SP_SETTING);
			// 查找服务器数据,设置通用参数
			String data = spUtil.getString(HttpApi.User.GET_USERINFO_BYSELF,
					"");
			if (!StringUtil.isEmpty(data)) {
				ResponseResult responseResult = BaseHttpService.parseResponseResult(data);
				Gson gson = new Gson();
				PersonalInfo selfInfoData = gson.fromJson(responseResult.getJsonData(), PersonalInfo.class);
				// The duration is updated only when present, so an earlier value survives an entry
				// without one.
				if(!StringUtil.isEmpty(selfInfoData.memomemotime)){
					voice_memo_duation = Integer.parseInt(selfInfoData.memomemotime);
				}
				return selfInfoData.memoSound;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取录音的时长
	 * @return
     */
	public int getVoiceMemoDuration(){
		// Call get_voice_memo first; this only returns what that call stored.
		return voice_memo_duation;
	}
}
