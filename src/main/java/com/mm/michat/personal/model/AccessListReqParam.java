/*
 * Holds the paging state and results of one list request, with every field public.
 */
package com.mm.michat.personal.model;

import com.mm.michat.personal.entity.AllListInfo;

import java.util.List;

public class AccessListReqParam {

	public String type;
	public String isvip;
	public int pagemum;
	public int total;

	public List<AllListInfo> dataList;

	/**
	 * These are the candidate values for type, declared as non-static, non-final fields, so each
	 * instance holds its own copy.
	 */
	public String TYPE_ACCESSME = "accessme";
	public String TYPE_MEACCESS = "meaccess";

	public long latesttime;
}
