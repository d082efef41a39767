/*
 * Shows a bottom sheet of five rows: history, mute, kick, appoint or revoke an admin, and cancel.
 * The constructor stores three flags. onCreate inflates the layout and pins the window to the
 * bottom at full width, and initView sets row labels and visibility from the flags. Every click
 * dismisses the sheet first and then, if a listener is set, calls the matching OnClickItemListener
 * method.
 */
package com.mm.michat.zego.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mm.michat.R;

public class LiveManagerDialog extends Dialog implements View.OnClickListener{

    private Context mContext;

    private TextView tv_manager_history;  //管理员历史记录
    private TextView tv_forbidden;  //禁言
    private TextView tv_kick;  //踢人
    private TextView tv_operate_admin;  //操作管理员
    private TextView tv_cancel;  //取消
    /**
     * Only the exact string "1" gives the admin row its revoke label; null or any other value
     * gives the appoint label.
     */
    private String is_housekeeper;   //管理员
    private boolean isHost = false;   //主播
    private boolean isBlind = false;   //相亲房

    private OnClickItemListener listener ;

    /**
     * themeResId is passed on to Dialog; the three flags are read once, in initView, when the
     * dialog is first created.
     */
    public LiveManagerDialog(Context context, int themeResId, String is_housekeeper, boolean isHost, boolean isBlind) {
        super(context, themeResId);
        this.mContext = context;
        this.is_housekeeper = is_housekeeper;
        this.isHost = isHost;
        this.isBlind = isBlind;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_live_manager, null);
        setContentView(mView);
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
        }
        // A touch outside the sheet cancels it without calling any listener method.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        tv_manager_history= (TextView) findViewById(R.id.tv_manager_history);
        tv_forbidden= (TextView)findViewById(R.id.tv_forbidden);
        tv_kick = (TextView)findViewById(R.id.tv_kick);
        tv_operate_admin = (TextView)findViewById(R.id.tv_operate_admin);
        tv_cancel = (TextView)findViewById(R.id.tv_cancel);

        if ("1".equals(is_housekeeper)){
            tv_operate_admin.setText("撤销管理员");
        }else{
            tv_operate_admin.setText("任命管理员");
        }
        // When isBlind is set, only the kick row's text changes; a click on that row still goes to
        // onKick.
        if (isBlind){
            tv_kick.setText("移除相亲房间");
        }

        //如果是主播自己直播，则进入该界面才显示“任命『撤销管理员」按钮
        if(isHost){
            tv_operate_admin.setVisibility(View.VISIBLE);
        }else{
            tv_operate_admin.setVisibility(View.GONE);
        }

        tv_manager_history.setOnClickListener(this);
        tv_forbidden.setOnClickListener(this);
        tv_kick.setOnClickListener(this);
        tv_operate_admin.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Because dismiss runs before the null check, every click closes the sheet, even when no
        // listener is set.
        dismiss();

        if(listener == null)return;

        // Ids outside these five do nothing.
        switch (v.getId()){
            case R.id.tv_manager_history:
                listener.onManagerHistory();
                break;
            case R.id.tv_forbidden:
                listener.onForbidden();
                break;
            case R.id.tv_kick:
                listener.onKick();
                break;
            case R.id.tv_operate_admin:
                listener.onOperateAdmin();
                break;
            case R.id.tv_cancel:
                listener.onCancel();
                break;

        }
    }


    /**
     * The listener is read when a row is clicked, so it can be set before or after the dialog is
     * shown.
     */
    public void setOnClickItemListener(OnClickItemListener listener){
        this.listener = listener;
    }

    /**
     * Callbacks for the five rows; each one runs after the sheet has already been dismissed.
     */
    public interface OnClickItemListener{

        void onManagerHistory();

        void onForbidden();

        void onKick();

        void onOperateAdmin();

        void onCancel();
    }
}
