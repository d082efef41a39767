/*
 * Wraps one OtherUserInfoReqParam as a single event object; the getter returns the same reference
 * that was passed in or set, with no copy made.
 */
package com.mm.michat.personal.event;

import com.mm.michat.home.params.OtherUserInfoReqParam;

public class RefreshPersonalInfoEvent {

	private OtherUserInfoReqParam userInfoReqParam;

	public RefreshPersonalInfoEvent(OtherUserInfoReqParam userInfoReqParam) {
		this.userInfoReqParam = userInfoReqParam;
	}

	public OtherUserInfoReqParam getUserInfoReqParam(){
		return userInfoReqParam;
	}

	public void setUserInfoReqParam(OtherUserInfoReqParam userInfoReqParam){
		this.userInfoReqParam=userInfoReqParam;
	}
}
