/*
 * Offers three clean-up actions on this screen: clearing the message list, clearing all local chat
 * records and emptying the app cache directory. A tap on a bound row reaches onViewClicked, which
 * opens a CleanAppCacheDialog. The work runs only in that dialog's onClean callback, through
 * MessageDBUtils or deleteDirContents. Both message actions first write the current time in
 * seconds under "getmessagetime" in the system settings preferences. ButterKnife binding in
 * onCreate must happen before any click can arrive.
 */
package com.mm.michat.personal.ui.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;
import com.mm.michat.collect.dialog.CleanAppCacheDialog;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.new_message_db.MessageDBUtils;
import com.mm.michat.utils.SPUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

//清理空间
public class CleanAppCacheActivity extends MichatBaseActivity{
	@BindView(R.id.cleansessionlist)
	SuperTextView cleansessionlist;
	@BindView(R.id.cleanchattingrecords)
	SuperTextView cleanchattingrecords;
	@BindView(R.id.cleanappcache)
	SuperTextView cleanappcache;
	@Override
	protected int getLayoutResId() {
		return R.layout.activity_cleanappcache;
	}
	@Override
	protected void initView() {
		titleBar.setStatusBarEnabled(this);
		titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
		titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
		titleBar.setCenterText("清理空间", R.color.TitleBarTextColorPrimary);
		titleBar.setLeftImage(R.drawable.ic_top_back);
		titleBar.setTitleBarCall(this);
		ToolsUtils.setFakeBoldText(titleBar.getCenterView());
	}
	@Override
	protected void initTopTitleBar() {}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}
	@Override
	protected void initData() {
	}
	@OnClick({ R.id.cleansessionlist, R.id.cleanchattingrecords, R.id.cleanappcache})
	public void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.cleansessionlist:
			// The timestamp is stored as soon as the row is tapped, before the dialog is shown, so
			// it is written even when the user then cancels.
			new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("getmessagetime", System.currentTimeMillis() / 1000);
			cleanAllSession();
			break;
		case R.id.cleanchattingrecords:
			new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("getmessagetime", System.currentTimeMillis() / 1000);
			cleanAllChattingrecords();
			break;
		case R.id.cleanappcache:
			cleanAllCache();
			break;
		}
	}
	/**
	 * 清除清空消息列表
	 * 
	 */
	private void cleanAllSession()
	{
		// The dialog gets the confirmation question first and the action phrase second, in that
		// order.
		List<String> datas = new ArrayList<String>();
		datas.add("清空消息列表后，聊天记录依然保留，确定要清空消息列表？");
		datas.add("清空消息列表");
		CleanAppCacheDialog dialog= new CleanAppCacheDialog(this,R.style.CustomNewDialog,datas);
		dialog.setOnClickItemListener(new CleanAppCacheDialog.OnClickItemListener()
		{
			
			@Override
			public void onClean()
			{
				// Only a confirm in the dialog clears anything; onCancel does nothing.
				MessageDBUtils.cleanAllSession();
			}
			
			@Override
			public void onCancel()
			{
				
			}
		});
		dialog.show();
	}
	/**
	 * 清除所有聊天记录
	 */
	private void cleanAllChattingrecords()
	{
		List<String> datas = new ArrayList<String>();
		// The app name is read from resources so that the question names this app.
		datas.add("确认清空"+getResources().getString(R.string.appname)+"本地的所有聊天记录？");
		datas.add("清空所有聊天记录");
		CleanAppCacheDialog dialog= new CleanAppCacheDialog(this,R.style.CustomNewDialog,datas);
		dialog.setOnClickItemListener(new CleanAppCacheDialog.OnClickItemListener()
		{
			
			@Override
			public void onClean()
			{
				MessageDBUtils.cleanAllChattingrecords();
			}
			
			@Override
			public void onCancel()
			{
				
			}
		});
		dialog.show();
	}
	
	/**
	 * 清除缓存数据
	 */
	private void cleanAllCache()
	{
		List<String> datas = new ArrayList<String>();
		datas.add("确认清空"+getResources().getString(R.string.appname)+"本地的所有缓存数据？");
		datas.add("清空缓存数据");
		CleanAppCacheDialog dialog= new CleanAppCacheDialog(this,R.style.CustomNewDialog,datas);
		dialog.setOnClickItemListener(new CleanAppCacheDialog.OnClickItemListener()
		{
			
			@Override
			public void onClean()
			{
				// The qualified this is needed inside the anonymous listener; only the contents of
				// the cache directory are removed, and the directory itself stays.
				deleteDirContents(CleanAppCacheActivity.this.getCacheDir());
			}
			
			@Override
			public void onCancel()
			{
				
			}
		});
		dialog.show();
	}

	/**
	 * Deletes depth first: a subdirectory is emptied by recursion before its own delete, because
	 * File.delete fails on a non-empty directory. For cache/a/b.txt, the call on a deletes b.txt,
	 * returns, and then a is deleted. A null dir, or a listFiles result of null (not a directory
	 * or an I/O error), returns at once. Failed deletes are ignored.
	 */
	private static void deleteDirContents(File dir)
	{
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) return;
		for (File f : files)
		{
			if (f.isDirectory()) deleteDirContents(f);
			f.delete();
		}
	}
}
