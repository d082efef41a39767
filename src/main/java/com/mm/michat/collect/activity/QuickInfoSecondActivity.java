/*
 * Runs one step of a profile setup flow: the user picks a nickname and optionally an avatar, then
 * either moves on to the next step or submits straight away. The PersonalInfo from the launching
 * intent is the shared state, and the nickname and avatar choices are copied into it before it is
 * handed on or sent. An avatar comes from a picker dialog, returns in onActivityResult under
 * request code 103 and is uploaded, and the resulting URLs wait in fields until sure() asks the
 * server to set them. Nickname suggestions start from a built-in list that a server fetch may
 * replace, and an input filter caps the typed name by its encoded byte length.
 */
package com.mm.michat.collect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.event.UserLoginEvent;
import com.mm.michat.personal.dialog.AnchorRealCerificationResultDialog;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.UpdateHeadDialog;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class QuickInfoSecondActivity extends MichatBaseActivity {
    @BindView(R.id.ll_base)
    LinearLayout ll_base;

    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.iv_headpho)
    RoundImageView iv_headpho;
    @BindView(R.id.rb_changeheadpho)
    RoundButton rb_changeheadpho;
    @BindView(R.id.iv_empty_head)
    ImageView iv_empty_head;

    @BindView(R.id.et_nickname)
    EditText et_nickname;
    /**
     * The last URL actually loaded into iv_headpho; setIvHeadpho compares against it to skip
     * reloading the same image.
     */
    private String oldHeadUrl = "";
    /**
     * URLs from the latest accepted avatar upload; they stay null until then, and sure() sends
     * them to the server only when url is non-empty.
     */
    private String url;
    private String smallurl;
    private String midleurl;
    private UploadFileService uploadFileService = new UploadFileService();

    /**
     * Fallback suggestions, used when the server fetch fails or returns an empty list.
     */
    private String[] mTitles = {"够劲儿的刘璋", "稀疏的赵累", "全心全意的闻先生", "明快的邓飞",
            "惊醒的罗宪", "实心实意的穆念慈", "囊揣的郭靖", "破釜沉舟的乐和", "中流击楫的孙仲尹", "特困的刘氏"};
    /**
     * The current suggestion list; initView starts it as a copy of mTitles, and getNewNickList may
     * replace it wholesale.
     */
    private ArrayList<String> nameList = new ArrayList<>();
    /**
     * Index into nameList of the suggestion on screen; the change button advances it and sets it
     * back to 0 once it runs past the end.
     */
    private int curritem = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_info_second;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //修改状态栏字体颜色为深色
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The profile built across the setup steps; this screen fills in the nickname and avatar, then
     * passes it on to the next step or to the server.
     */
    private PersonalInfo personalInfo;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        // A missing extra yields a fresh PersonalInfo, so submit and sure have an object to write
        // the nickname into.
        if(intent != null){
            personalInfo = intent.getParcelableExtra("personalInfo");
            if (personalInfo == null){
                personalInfo = new PersonalInfo();
            }
        }
        et_nickname.setFilters(new InputFilter[]{inputFilter});
        et_nickname.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // An Enter key event is consumed by returning true, so the field takes no further
                // action on it; editor actions that come with no KeyEvent return false and get the
                // default handling.
                if (event != null) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        return true;
                    }

                }
                return false;
            }
        });

        // Pads the root by the status bar height so the content starts below it.
        int h = ToolsUtils.getStatusBarHeight(this);
        ll_base.setPadding(0, h, 0, 0);
        nameList = new ArrayList<String>(Arrays.asList(mTitles));
        // Once the fetch finishes, the entry at index 0 is shown, taken from the server list if
        // that was non-empty and from mTitles otherwise.
        getNewNickList();
    }

    /**
     * Sends the profile to the server without visiting the remaining steps. Only sex and
     * invite_num go into the JSON that is encrypted, while the whole personalInfo is passed to the
     * service alongside it.
     */
    private void submit() {
        // An empty field keeps whatever nickname personalInfo already held.
        if (!TextUtils.isEmpty(et_nickname.getText().toString())) {
            personalInfo.nickname = et_nickname.getText().toString();
        }
        showActionLoading("提交中");
        NewUserInfo info = new NewUserInfo();
        info.sex = personalInfo.sex;
        info.invite_num = personalInfo.invite_num;
        Gson gson = new Gson();
        String str = gson.toJson(info, NewUserInfo.class);
        String encrypted = AesUtils2.encrypt(str, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        new UserService().setUserinfoByLightLove(encrypted, personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String message) {
                try {
                    // On success every open activity whose class name contains QuickInfo or
                    // ChooseSexActivity is finished, this one included, so the setup screens are
                    // closed before the home screen opens.
                    for (Activity activity: ActivityTaskManager.getInstance().getACTIVITY_ARRAY()){
                        if (activity.getClass().getName().contains("QuickInfo") || activity.getClass().getName().contains("ChooseSexActivity")){
                            KLog.e("???","清除:"+activity.getClass().getName());
                            activity.finish();
                        }
                    }
                    EventBus.getDefault().post(new UserLoginEvent.SetInfoFinishEvent());
                    KLog.w(message);
                    dismissLoading();
                    // The local session is updated from personalInfo, not from the server reply,
                    // which is only logged.
                    UserSession.saveNickname(personalInfo.nickname);
                    UserSession.setSelfHeadpho(personalInfo.smallheadpho);
                    UserSession.saveArea(personalInfo.area);
                    UserSession.saveAge(personalInfo.age);
                    UserSession.saveSignature(personalInfo.memoText);
                    UserSession.saveHeight(personalInfo.height);
                    SPUtil.writeIsFristSP("isfrist", false);
                    SPUtil.writeIsFristSP("SettingParam", true);
                    HomeIntentManager.navToHomeActivity(QuickInfoSecondActivity.this, "first");
                } catch (Exception e) {

                }

            }

            @Override
            public void onFail(int message_code, String message) {
                KLog.w(message);
                dismissLoading();
            }
        });

    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @OnClick({R.id.rb_changeheadpho, R.id.rb_next, R.id.tv_skip, R.id.iv_back, R.id.tv_change})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rb_changeheadpho:
                // Local picking and camera capture both come back under request code 103, so
                // onActivityResult handles them in one case.
                LiveUtils.showUpdateHeadPop(getSupportFragmentManager(), "", new UpdateHeadDialog.OnClickListener() {
                    @Override
                    public void onLocal() {
                        PictureSelectorUtil.selectHeadPho(QuickInfoSecondActivity.this, 103);
                    }

                    @Override
                    public void onCamera() {
                        PictureSelectorUtil.selectcheckheadPho(QuickInfoSecondActivity.this, 103);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rb_next:
                sure();
                break;
            // Cycles through the suggestions: with the ten built-in names, clicks move curritem
            // from 1 to 9 and show each entry, and the tenth click reaches 10, resets it to 0 and
            // fetches a new list whose first entry is then shown.
            case R.id.tv_change:
                curritem += 1;
                if (curritem < nameList.size()) {
                    setRandName();
                } else {
                    curritem = 0;
                    getNewNickList();
                }
                break;
            // tv_skip submits the profile directly instead of opening the next step.
            case R.id.tv_skip:
                submit();
            default:
                break;
        }
    }

    /**
     * Moves on to the next step. If an avatar was uploaded, the request to set it starts with its
     * own callback, and navigation follows at once without waiting for that callback.
     */
    private void sure(){
        if (!TextUtils.isEmpty(url)) {
            setUserHeadPho(url, smallurl, midleurl);
        }
        if (!TextUtils.isEmpty(et_nickname.getText().toString())) {
            personalInfo.nickname = et_nickname.getText().toString();
        }
        HomeIntentManager.navToQuickThirdActivity(this,personalInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful picks are handled; a cancelled picker goes straight to the superclass,
        // and no loading indicator was started for it.
        if (resultCode == RESULT_OK) {
            //图片选择结果回调
            switch (requestCode) {
                case 103:
                    showLoading("上传头像中");
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    String url = "";
                    if (selectList != null && selectList.size() > 0) {
                        // The path is chosen by preference: the compressed file if the picker
                        // compressed it, else the cropped file if it was cut, else the original
                        // path.
                        if (selectList.get(0).isCompressed()) {
                            url = selectList.get(0).getCompressPath();

                        } else {
                            if (selectList.get(0).isCut()) {
                                url = selectList.get(0).getCutPath();

                            } else {
                                url = selectList.get(0).getPath();

                            }
                        }
                    }
                    // An empty selection or path ends the loading started above and shows a fixed
                    // toast instead of uploading.
                    if (!StringUtil.isEmpty(url)) {
                        upLoadHeadPho(url);
                    } else {
                        dismissLoading();
                        ToastUtil.showShortToastCenter("图片文件损坏，请重新选择");
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads the chosen image and, on an accepted result, keeps its three URLs for sure() and
     * previews the image. Every path through here dismisses the loading indicator started in
     * onActivityResult.
     */
    private void upLoadHeadPho(String headImagPath) {
        File file = FileUtil.getFileByPath(headImagPath);
        if (file != null) {
            uploadFileService.uploadFile("image", file, "Y", new ReqCallback<UpLoadBean>() {
                @Override
                public void onSuccess(UpLoadBean message) {
                    try {
                        dismissLoading();
                        // An update_status that is empty or "1" counts as accepted; any other
                        // status leaves the stored URLs and the preview unchanged. A null status
                        // throws inside the try and is only printed.
                        if (message.update_status.equals("") || message.update_status.equals("1")) {
                            if (!StringUtil.isEmpty(message.url)) {
                                url = message.url;
                                midleurl = message.midleurl;
                                smallurl = message.smallurl;
                                setIvHeadpho(message.url);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int message_code, String message) {
                    KLog.w(message);
                    // Codes below -101 show the server's own message; for example -102 shows it,
                    // while -101 or -1 show a fixed message instead.
                    if (message_code < -101) ToastUtil.showShortToastCenter(message);
                    else ToastUtil.showShortToastCenter("上传失败，请检查网络重新上传");
                    dismissLoading();
                }
            });
        } else {
            dismissLoading();
            ToastUtil.showShortToastCenter("图片文件损坏，请重新选择");
        }
    }


    /**
     * Saves the avatar in the session and writes it into personalInfo only after the server
     * accepts it; a failure changes neither.
     */
    public void setUserHeadPho(final String headPho, final String smallUrl, final String middleUrl) {
        UserService service = new UserService();
        service.setUserHeadpho(headPho, smallUrl, middleUrl, new ReqCallback<String>() {
            @Override
            public void onSuccess(String message) {
                //请求成功
                UserSession.saveSelfHeadpho(headPho);
                UserSession.setSelfHeadpho(headPho);
                if (personalInfo != null) {
                    personalInfo.headpho = headPho;
                }
            }

            @Override
            public void onFail(int message_code, String message) {
            }
        });

    }

    public void setIvHeadpho(String url) {
        // The image work runs only on the main thread and while the activity is not finishing;
        // otherwise the call does nothing.
        if (Util.isOnMainThread() && !isFinishing()) {
            if (!StringUtil.isEmpty(url)) {
                rb_changeheadpho.setText("更换头像");
                // Reloads only when the URL has changed, recording the new URL afterwards, while
                // the empty placeholder is hidden in either case.
                if (!url.equals(oldHeadUrl)) {
                    Glide.with(this)
                            .load(url)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .crossFade()
                            .priority(Priority.HIGH)
                            .error(getResources().getColor(R.color.colorBackground))
                            .into(iv_headpho);
                    oldHeadUrl = url;
                }
                iv_empty_head.setVisibility(View.GONE);
                rl_head.setBackground(null);
            } else {
                iv_empty_head.setVisibility(View.VISIBLE);
                rl_head.setBackgroundResource(R.drawable.bg_head_empty);
                rb_changeheadpho.setText("上传头像");
                Glide.with(this)
                        .load(ToolsUtils.defaultHead(UserSession.getUserSex()))
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .crossFade()
                        .priority(Priority.HIGH)
                        .into(iv_headpho);
            }
        }
    }

    /**
     * Shows one of two result dialogs for an avatar check: code "0" gives a commit button that
     * reopens the local picker under request code 103, and any other code shows a dialog whose
     * listeners are both empty.
     */
    void headPhoCompareShowTips(String errorCode) {
        if (errorCode.equals("0")) {
            AnchorRealCerificationResultDialog dialog = new AnchorRealCerificationResultDialog(this);
            dialog.setCommitOnclickListener(new AnchorRealCerificationResultDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {
                    PictureSelectorUtil.selectHeadPho(QuickInfoSecondActivity.this, 103);
                }
            });
            dialog.setCancleListener(new AnchorRealCerificationResultDialog.onCancleOnclickListener() {
                @Override
                public void onCancleClick() {

                }
            });
            dialog.setTitle("封面头像更换失败");
            dialog.setContent("抱歉，系统检测到您上传的封面头像不是本人，请重新上传");
            dialog.setCommitStr("重新上传");
            dialog.show();
        } else {
            AnchorRealCerificationResultDialog dialog = new AnchorRealCerificationResultDialog(this);
            dialog.setCommitOnclickListener(new AnchorRealCerificationResultDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {

                }
            });
            dialog.setCancleListener(new AnchorRealCerificationResultDialog.onCancleOnclickListener() {
                @Override
                public void onCancleClick() {

                }
            });
            dialog.setTitle("已提交，正在审核中...");
            dialog.setContent("请耐心等待审核，稍后结果将会通过小秘书消息通知你");
            dialog.setCommitStr("我知道了");
            dialog.show();
        }
    }

    private void getNewNickList() {
        UserService userService = new UserService();
        userService.get_randnickname(new ReqCallback<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> message) {
                // A null or empty server list keeps the current nameList; either way the entry at
                // curritem is shown, so a failed fetch still puts a name in the field.
                if (message != null && message.size() > 0) {
                    nameList = message;
                }
                setRandName();
            }

            @Override
            public void onFail(int errcode, String message) {
                setRandName();
            }
        });
    }

    private void setRandName() {
        try {
            // The bounds check covers a list replaced by a shorter one; an empty entry leaves the
            // field's current text, and the cursor is placed at the end of the new text.
            if (curritem < nameList.size()) {
                String str = nameList.get(curritem);
                if (!StringUtil.isEmpty(str)) {
                    et_nickname.setText(str);
                    et_nickname.setSelection(str.length());
                }
            }
        } catch (Exception e) {

        }
    }

    //昵称按GB18030编码最多16字节
    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            try {
                // Old text outside the replaced range plus inserted text is measured in GB18030,
                // and anything over 16 bytes rejects the whole insertion. For example, 8 common
                // Chinese characters at 2 bytes each already fill the limit, as do 16 ASCII
                // letters. setText runs the same filter, so a suggested name over 16 bytes ends
                // up as empty text.
                if ((dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString()).getBytes("GB18030").length + source.subSequence(start, end).toString().getBytes("GB18030").length > 16) {
                    return "";
                }
                // A deletion removes the whole selected range.
                if (source.length() < 1 && dend - dstart >= 1) {
                    return source;
                }
                return source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // If the charset is not supported, the exception is printed and the insertion is
            // rejected.
            return "";
        }
    };
}
