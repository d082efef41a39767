/*
 * Shows one loading dialog, held in a static field and built from the wait_dialog layout with a
 * transparent window background. The show variants differ only in their cancel settings. Each show
 * creates a new Dialog and overwrites the field, so callers should close before showing again:
 * closeProgressDialog dismisses only the dialog currently held. msg points at the message
 * TextView, which lets changeProgressTitle update the text while the dialog is up.
 */
package com.mm.michat.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.mm.michat.R;

public class ProgressDialogUtils {

	/**
	 * Non-null from a successful show until closeProgressDialog. It is set back to null when
	 * building or showing throws.
	 */
	public static Dialog progressDialog;//正在加载

	/**
	 * 弹出正在显示progressDialog
	 *
	 */
	public static void showProgressDialog(Context context,String content) {
			try {
				progressDialog = new Dialog(context, R.style.progress_dialog);
				progressDialog.setContentView(R.layout.wait_dialog);
				// Back cancels this dialog. Outside touches keep the theme's default behaviour.
				progressDialog.setCancelable(true);
				progressDialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
				msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
				msg.setText(content);
				progressDialog.show();
			} catch (Exception e) {
				// Nulling the field makes stateProgressDialog report false after a failed show.
				progressDialog = null;
				e.printStackTrace();
			}
	}

	/**
	 * 可设置Canceloutside
	 * @param context
	 * @param content
	 * @param isCanceloutside
	 */
	public static void showProgressDialog(Context context,String content,boolean isCanceloutside) {
			try {
				progressDialog = new Dialog(context, R.style.progress_dialog);
				progressDialog.setContentView(R.layout.wait_dialog);
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(isCanceloutside);
				progressDialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
				msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
				msg.setText(content);
				progressDialog.show();
			} catch (Exception e) {
				progressDialog = null;
				e.printStackTrace();
			}
	}

	/**
	 * 可设置Canceloutside
	 * @param context
	 * @param content
	 * @param isCancel 是否可取消
	 * @param isCanceloutside
	 */
	public static void showProgressDialog(Context context,String content,boolean isCancel,boolean isCanceloutside) {
		try {
			progressDialog = new Dialog(context, R.style.progress_dialog);
			progressDialog.setContentView(R.layout.wait_dialog);
			// isCancel controls the Back key and isCanceloutside controls touches outside the
			// dialog.
			progressDialog.setCancelable(isCancel);
			progressDialog.setCanceledOnTouchOutside(isCanceloutside);
			progressDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
			msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
			msg.setText(content);
			progressDialog.show();
		} catch (Exception e) {
			progressDialog = null;
			e.printStackTrace();
		}
	}

	/**
	 * 弹出正在加载progressDialog，点击外部不可取消
	 *
	 */
	public static void showProgressDialog2(Context context,String title) {
		try {
			progressDialog = new Dialog(context, R.style.progress_dialog);
			progressDialog.setContentView(R.layout.wait_dialog);
			// Only outside touches are blocked here. The cancelable flag keeps the Dialog default.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
				msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
				msg.setText(title);				progressDialog.show();
		} catch (Exception e) {
			progressDialog = null;
			e.printStackTrace();
		}
	}

	/**
	 * Points at the current dialog's message view. It is null after close, which makes
	 * changeProgressTitle do nothing.
	 */
	static TextView msg;
	public static void changeProgressTitle(String title) {
		try {
			if (msg != null) {
				msg.setText(title);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 关闭progressDialog
	 */
	public static void closeProgressDialog() {
		try {
			if (progressDialog != null) {
				// A dialog cancelled by Back or an outside touch is dismissed without clearing
				// these fields. stateProgressDialog therefore stays true until this method runs.
				progressDialog.dismiss();
				msg = null;
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取当前progressDialog状态
	 */
	public static boolean stateProgressDialog() {
		try {
			// Reports whether a dialog is held, not whether it is still on screen.
			return progressDialog != null;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
