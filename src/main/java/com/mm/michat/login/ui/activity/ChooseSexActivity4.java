/*
 * Lets a new user finish a profile before going on: pick a sex, type or cycle a nickname,
 * optionally upload a head photo and enter an invitation code, then submit. The NewUserInfo read
 * from the launching intent is the shared state. The nickname watcher, the click handler and the
 * photo-upload callback all write into it, and setNewUserInfo serialises it to JSON, encrypts it
 * and sends it to the server. Random nicknames come from a local list until the index runs past
 * its end, and then a fresh list is requested from the server. On a successful submit the activity
 * posts SetInfoFinishEvent and closes itself.
 */
package com.mm.michat.login.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.event.UserLoginEvent;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseSexActivity4 extends MichatBaseActivity {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_fillinauthcode)
    LinearLayout llFillinauthcode;
    @BindView(R.id.iv_headpho)
    CircleImageView ivHeadpho;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.iv_nextname)
    ImageView ivNextname;
    @BindView(R.id.iv_boy)
    ImageView ivBoy;
    @BindView(R.id.iv_girl)
    ImageView ivGirl;
    @BindView(R.id.rb_commit)
    RoundButton rbCommit;
    @BindView(R.id.img_invate_tips_on)
    ImageView imgInvateTipsOn;
    @BindView(R.id.img_invate_tips_off)
    ImageView imgInvateTipsOff;
    @BindView(R.id.layout_invate_click)
    LinearLayout layoutInvateClick;
    @BindView(R.id.et_invieationcode)
    EditText etInvieationcode;
    @BindView(R.id.layout_invate_code)
    LinearLayout layoutInvateCode;
    private int statusBar_Height = 0;
    /**
     * Profile being built on this screen and sent whole by setNewUserInfo; getIntentData makes
     * sure it is never null.
     */
    private NewUserInfo newUserInfo;
    @BindView(R.id.tv_headphohint)
    AppCompatTextView tvHeadphohint;
    /**
     * Built-in nickname pool; initView copies it into nameList, and it is used until the server
     * supplies a list.
     */
    private String[] mTitles = {"够劲儿的刘璋", "稀疏的赵累", "全心全意的闻先生", "明快的邓飞",
            "惊醒的罗宪", "实心实意的穆念慈", "囊揣的郭靖", "破釜沉舟的乐和",
            "中流击楫的孙仲尹", "特困的刘氏"};
    /**
     * Current nickname pool; getNewNickList replaces it only with a non-empty server result.
     */
    private ArrayList<String> nameList = new ArrayList<>();
    /**
     * Index into nameList of the last random name shown; the iv_nextname click advances it and
     * resets it to 0 once it reaches the list size.
     */
    private int curritem = 0;


    @Override
    protected void getIntentData() {
        // Falls back to an empty NewUserInfo when the extra is absent, so later field writes never
        // hit null.
        newUserInfo = (NewUserInfo) getIntent().getParcelableExtra("newUserInfo");
        if (newUserInfo == null) {
            newUserInfo = new NewUserInfo();
        }
    }

    @Override
    protected void beforeCreate(Bundle savedInstanceState) {
        // 全屏且不显示标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android requires requestWindowFeature before any content is added to the window, so both
        // window changes run ahead of the base class call.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choosesex4;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and routes the listed clicks to onViewClicked.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows a prompt to complete the profile instead of the base Activity
        // handling; every other key returns true without reaching the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastUtil.showShortToastCenter("请先完善资料~");
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling first, then shows the same prompt.
        super.onBackPressed();
        ToastUtil.showShortToastCenter("请先完善资料~");
    }

    @Override
    protected void initView() {
        overridePendingTransition(R.anim.anim_right_in, R.anim.anim_right_out);
        layoutInvateClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the invitation-code row; the on and off tip icons are set opposite, so
                // exactly one of them is visible after any click.
                if (layoutInvateCode.getVisibility() == View.GONE) {
                    layoutInvateCode.setVisibility(View.VISIBLE);
                    imgInvateTipsOn.setVisibility(View.VISIBLE);
                    imgInvateTipsOff.setVisibility(View.GONE);
                } else {
                    layoutInvateCode.setVisibility(View.GONE);
                    imgInvateTipsOn.setVisibility(View.GONE);
                    imgInvateTipsOff.setVisibility(View.VISIBLE);
                }
            }
        });

        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Keeps newUserInfo.nickname in step with every edit, including setText calls from
                // setRandName and iv_clear, so commit checks the model rather than the field.
                newUserInfo.nickname = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        try {
            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList; the
            // catch fills the same ten names one at a time.
            nameList = new ArrayList<>(Arrays.asList(mTitles));
        } catch (Exception e) {
            nameList = new ArrayList<>();
            nameList.add("够劲儿的刘璋");
            nameList.add("稀疏的赵累");
            nameList.add("全心全意的闻先生");
            nameList.add("明快的邓飞");
            nameList.add("惊醒的罗宪");
            nameList.add("实心实意的穆念慈");
            nameList.add("囊揣的郭靖");
            nameList.add("破釜沉舟的乐和");
            nameList.add("中流击楫的孙仲尹");
            nameList.add("特困的刘氏");
        }
        // Shows the stored head photo, or the add-photo hint when headpho is empty.
        setIvHeadpho(newUserInfo.headpho);

        // A prefilled nickname hides the next-name button; without one, the user can cycle through
        // random names.
        if (!StringUtil.isEmpty(newUserInfo.nickname)) {
            etNickname.setText(newUserInfo.nickname);
            ivNextname.setVisibility(View.GONE);
        } else {
            ivNextname.setVisibility(View.VISIBLE);
        }

        // Sex "1" highlights the boy icon and "2" the girl icon; any other non-empty value shows
        // both unselected, and an empty value leaves the layout's default images.
        if (!StringUtil.isEmpty(newUserInfo.sex)) {
            if (newUserInfo.sex.equals("2")) {
                ivBoy.setImageResource(R.drawable.quick_man_n);
                ivGirl.setImageResource(R.drawable.quick_girl_p);
            } else if (newUserInfo.sex.equals("1")) {
                ivBoy.setImageResource(R.drawable.quick_man_p);
                ivGirl.setImageResource(R.drawable.quick_girl_n);
            } else {
                ivBoy.setImageResource(R.drawable.quick_man_n);
                ivGirl.setImageResource(R.drawable.quick_girl_n);
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Sets the hint to add or change depending on whether url is empty, then loads url into the
     * round avatar, showing shanlian_default if loading fails.
     */
    public void setIvHeadpho(String url) {
        if (StringUtil.isEmpty(url)) {
            tvHeadphohint.setText("点击添加头像");
        } else {
            tvHeadphohint.setText("点击修改头像");
        }
        // Glide.with(Activity) is only called on the main thread while the activity is not
        // finishing; otherwise only the hint text changes.
        if (Util.isOnMainThread() && !isFinishing()) {
            // The memory cache is skipped, so each load reads from the disk cache or the network.
            Glide.with(this)
                    .load(url)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .error(R.drawable.shanlian_default)
                    .into(ivHeadpho);
        }
    }

    /**
     * Asks the server for new nicknames; a non-empty result replaces nameList, while an empty or
     * failed reply keeps the old list, and in every case setRandName then shows the entry at
     * curritem, which the caller has just reset to 0.
     */
    private void getNewNickList() {
        new UserService().get_randnickname(new ReqCallback<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> result) {
                if (result != null && result.size() > 0) {
                    nameList = result;
                }
                setRandName();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                setRandName();
            }
        });
    }

    /**
     * Shows nameList[curritem] only when the index is in range, stores it in the model and puts
     * the cursor at the end; an empty entry is stored but not put into the field.
     */
    private void setRandName() {
        if (curritem < nameList.size()) {
            newUserInfo.nickname = nameList.get(curritem);
            if (!StringUtil.isEmpty(newUserInfo.nickname)) {
                etNickname.setText(newUserInfo.nickname);
                etNickname.setSelection(newUserInfo.nickname.length());
            }
        }
    }

    @OnClick({R.id.iv_headpho, R.id.iv_clear, R.id.iv_nextname, R.id.iv_boy, R.id.iv_girl, R.id.iv_close, R.id.rb_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_headpho: {
                // Request code 103 is what onActivityResult matches to upload the chosen image.
                PictureSelectorUtil.selectHeadPho(this, 103);
            }
            break;
            case R.id.iv_clear: {
                etNickname.setText("");
                ivClear.setVisibility(View.GONE);
            }
            break;
            case R.id.iv_nextname: {
                // Example with 10 names: clicks move curritem from 1 to 9 through the local list,
                // and the tenth click makes it 10, resets it to 0 and fetches a new list, whose
                // first entry is then shown.
                curritem++;
                if (curritem < nameList.size()) {
                    setRandName();
                } else {
                    curritem = 0;
                    getNewNickList();
                }
            }
            break;
            case R.id.iv_boy: {
                ivBoy.setImageResource(R.drawable.quick_man_p);
                ivGirl.setImageResource(R.drawable.quick_girl_n);
                // Each sex choice sets both icons and the model value; commit rejects an empty sex
                // or "0".
                newUserInfo.sex = "1";
            }
            break;
            case R.id.iv_girl: {
                ivBoy.setImageResource(R.drawable.quick_man_n);
                ivGirl.setImageResource(R.drawable.quick_girl_p);
                newUserInfo.sex = "2";
            }
            break;
            case R.id.iv_close: {

            }
            break;
            case R.id.rb_commit: {
                // Sex is checked first, then nickname; only when both pass is the trimmed
                // invitation code stored, with an empty code stored as "".
                if (StringUtil.isEmpty(newUserInfo.sex) || newUserInfo.sex.equals("0")) {
                    ToastUtil.showShortToastCenter("请选择您的用户性别");

                } else if (StringUtil.isEmpty(newUserInfo.nickname)) {
                    ToastUtil.showShortToastCenter("请填写您的昵称");
                } else {
                    newUserInfo.invite_num = etInvieationcode.getText().toString().trim();
                    if (StringUtil.isEmpty(newUserInfo.invite_num)) {
                        newUserInfo.invite_num = "";
                    }
                    setNewUserInfo();
                }
            }
            break;
            default: {
            }
            break;
        }
    }

    /**
     * Shows a progress dialog, turns newUserInfo into JSON, encrypts it with AesUtils2 using
     * MiChatApplication.TUSER and the app ID, and posts the result; both callbacks close the
     * dialog.
     */
    private void setNewUserInfo() {
        ProgressDialogUtils.showProgressDialog(this, "登录中...", false, false);
        Gson gson = new Gson();
        String json = gson.toJson(newUserInfo, NewUserInfo.class);
        String mdata = AesUtils2.encrypt(json, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);

        new UserService().setNewUserinfo("", mdata, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Caches the nickname in UserSession, tells subscribers through
                // SetInfoFinishEvent, then closes this screen.
                UserSession.saveNickname(newUserInfo.nickname);
                ProgressDialogUtils.closeProgressDialog();
                EventBus.getDefault().post(new UserLoginEvent.SetInfoFinishEvent());
                ChooseSexActivity4.this.finish();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ProgressDialogUtils.closeProgressDialog();
                // errCode -1 gets a generic connection-failure message, and any other code shows
                // the server's errMsg.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("连接失败，请稍后重试");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request code 103, the head photo picker, are handled;
        // anything else is ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103: {
                    List<LocalMedia> localMediasCert = PictureSelector.obtainMultipleResult(data);
                    if (localMediasCert.size() != 0) {
                        File file;
                        // Uses the compressed file when the picker made one, otherwise the cropped
                        // file.
                        if (localMediasCert.get(0).isCompressed()) {
                            file = FileUtil.getFileByPath(localMediasCert.get(0).getCompressPath());
                        } else {
                            file = FileUtil.getFileByPath(localMediasCert.get(0).getCutPath());
                        }
                        // Uploads the file as an image; on success the three avatar URLs are
                        // stored and the preview reloads, while an empty url leaves the model
                        // unchanged.
                        new UploadFileService().uploadFile("image", file, "Y", new ReqCallback<UpLoadBean>() {
                            @Override
                            public void onSuccess(UpLoadBean result) {
                                try {
                                    if (!StringUtil.isEmpty(result.url)) {
                                        newUserInfo.headpho = result.url;
                                        newUserInfo.smallheadpho = result.smallurl;
                                        newUserInfo.midleheadpho = result.midleurl;
                                        setIvHeadpho(newUserInfo.headpho);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                KLog.w(errMsg);
                                // Codes below -101 show the server message; -101 and above show a
                                // generic prompt to choose the photo again.
                                if (errCode < -101) {
                                    ToastUtil.showShortToastCenter(errMsg);
                                } else {
                                    ToastUtil.showShortToastCenter("头像设置失败，请重新选择");

                                }
                            }
                        });
                    }
                }
                break;
            }
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down outside the invitation-code field the soft keyboard closes; the event
        // is still passed to super, so normal touch handling continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(ev)) {
                EmoticonsKeyboardUtils.closeSoftKeyboard(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(MotionEvent event) { // 判断是否要隐藏键盘
        if (etInvieationcode != null) { // 点击edittext以外的区域，则隐藏键盘
            int[] leftTop = {0, 0};
            etInvieationcode.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + etInvieationcode.getHeight();
            int right = left + etInvieationcode.getWidth();
            // The bounds are exclusive, so a touch exactly on an edge counts as outside. Example:
            // a field at (40,300) sized 200x50 keeps the keyboard open only for x in (40,240) and
            // y in (300,350).
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // Returns false when the field is not bound, so the keyboard stays open.
        return false;
    }
}
