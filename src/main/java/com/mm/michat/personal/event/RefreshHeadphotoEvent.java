/*
 * Carries headphourl and, when built with two arguments, oldHead as well; the one-argument
 * constructor leaves oldHead null. Both fields are public and also have getters and setters.
 */
package com.mm.michat.personal.event;

public class RefreshHeadphotoEvent {

	public String headphourl;
	public String oldHead;
	
	public String getHeadphourl() {
		return headphourl;
	}
	
	public void setHeadphourl(String headphourl) {
		this.headphourl = headphourl;
	}

	public RefreshHeadphotoEvent(String headphourl) {
		this.headphourl = headphourl;
	}
	
	/**
	 * Takes the old value first and the new headphourl second.
	 */
	public RefreshHeadphotoEvent(String oldHead, String headphourl) {
		this.oldHead = oldHead;
		this.headphourl = headphourl;
	}
	
	public String getOldHead() {
		return oldHead;
	}

	public void setOldHead(String oldHead) {
		this.oldHead = oldHead;
	}
}
