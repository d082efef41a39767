/*
 * Centered dialog that asks the user to confirm ending a relationship with another user, described
 * by the AllListInfo passed to its constructor. bindView binds the views and fills the message
 * with the nickname, relationship title and coin cost as HTML. The relieve button opens a second
 * confirmation AlertDialog, whose positive button calls FriendshipService.relieveUserFriendly. A
 * success posts refresh events, and both outcomes of the request, as well as cancel or close,
 * dismiss this dialog.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.event.RefreshFriendEvent;
import com.mm.michat.home.event.RefreshMySelfInfoEvent;
import com.mm.michat.personal.entity.AllListInfo;
import com.mm.michat.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Des:解除亲密度
 */
@SuppressLint("ValidFragment")
public class RelieveFriendlyDialog extends BaseCenterDialog {
  Unbinder unbinder;
  @BindView(R.id.tv_relieve)
  TextView tvRelieve;
  @BindView(R.id.rb_relieve)
  RoundButton rbRelieve;
  @BindView(R.id.iv_close)
  ImageView ivClose;

  /**
   * Supplies the nickname, friendtitle, goldcoin and userid that are shown and sent; it is null
   * when the no-argument constructor was used.
   */
  AllListInfo allListInfo;


  /**
   * Android uses this constructor when it re-creates the dialog. allListInfo then stays null, and
   * bindView closes the dialog.
   */
  public RelieveFriendlyDialog(){
  }

  public RelieveFriendlyDialog(AllListInfo allListInfo){
      this.allListInfo = allListInfo;
  }

  @Override
  public void bindView(View view) {
    unbinder = ButterKnife.bind(this, view);
    if (allListInfo == null) {
      dismiss();
      return;
    }
    // Html.fromHtml renders the font tags, so the nickname, title and coin amount appear in the
    // highlight color inside the fixed sentence.
    String title = "解除与“<font color='#ffce21'>" + allListInfo.nickname + "</font>”"
        +"之间的“<font color='#ffce21'>" + allListInfo.friendtitle + "</font>”关系,需要“<font color='#ffce21'>" + allListInfo.goldcoin +"</font>”个"+ MiChatApplication.goldName;

    tvRelieve.setText(Html.fromHtml(title));
  }

  @Override
  public int getLayoutRes() {
    return R.layout.center_relievefriendly;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
  }

  @OnClick({R.id.rb_relieve, R.id.iv_close})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.rb_relieve:
        AlertDialog alertDialog = new AlertDialog(getContext()).builder();
        alertDialog.setMsg("确认和她解除关系？");
        alertDialog.setPositiveButton("确认", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            new FriendshipService().relieveUserFriendly(allListInfo.userid, new ReqCallback<String>() {
              @Override
              public void onSuccess(String data) {
                // Posts refresh events for all friend lists and for the user's own info, then
                // shows the server's returned text as a toast.
                EventBus.getDefault().post(new RefreshFriendEvent("all"));

                EventBus.getDefault().post(new RefreshMySelfInfoEvent());
                ToastUtil.showShortToastCenter(data);
                dismiss();
              }

              @Override
              public void onFail(int errCode, String errMsg) {
                // For code 502 a balance toast is shown and errMsg is passed to
                // PaseJsonData.parseWebViewTag as data instead of being shown; the application
                // context is used once this dialog is detached.
                if(502 == errCode){
                  ToastUtil.showShortToastCenter(MiChatApplication.goldName + "余额不足");
                  if (getContext() != null) {
                    PaseJsonData.parseWebViewTag(errMsg, getContext());
                  }else{
                    PaseJsonData.parseWebViewTag(errMsg, MiChatApplication.getContext());
                  }
                }else{
                  ToastUtil.showShortToastCenter(errMsg);
                }
                dismiss();
              }
            });

          }
        });
        alertDialog.setNegativeButton("取消", new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Cancel dismisses this dialog as well, not only the confirmation alert.
            dismiss();
          }
        });
        alertDialog.show();
        break;
      case R.id.iv_close:
        dismiss();
        break;
    }
  }
}
