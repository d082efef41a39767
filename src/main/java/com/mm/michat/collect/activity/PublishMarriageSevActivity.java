/*
 * Runs the last step of publishing or editing a marriage profile. It takes a PersonalInfo from the
 * launching intent, shows its avatar and name, and lets the user fill a grid of nine photo slots.
 * pictureList holds the chosen paths in order, and mData holds nine slot beans whose first
 * pictureList.size() entries carry those same paths, so adding, deleting and picker results must
 * keep both lists in step. Submitting needs the agreement box checked and at least three photos; a
 * background task then turns each path into a File and hands the files with the profile to
 * BlindDateHttpApi. On a successful upload, or a successful save from the close dialog,
 * exitActivity finishes every open publish screen.
 */
package com.mm.michat.collect.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.collect.adapter.PublishMarriagePhotoAdapter;
import com.mm.michat.collect.bean.AddMarriageBean;
import com.mm.michat.collect.bean.PublishPhotoBean;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.ActivityTaskManager;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.widgets.checkbox.SmoothHookCheckBox;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

/**
 * Holds the photo-and-agreement step; the profile it edits arrives in the intent and is sent whole
 * on submit or save.
 */
public class PublishMarriageSevActivity extends MichatBaseActivity {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_next)
    TextView tv_next;
    @BindView(R.id.ll_check_box)
    LinearLayout ll_check_box;
    @BindView(R.id.check_box)
    SmoothHookCheckBox check_box;
    @BindView(R.id.recycle_view)
    EasyRecyclerView recycle_view;
    private PublishMarriagePhotoAdapter mAdapter;
    /**
     * Replaced in initView by the intent extra, or by a fresh instance when the extra is absent,
     * so later field reads never see null.
     */
    private PersonalInfo personalInfo = new PersonalInfo();
    /**
     * Holds exactly nine beans once initView has run; slots past the photo count are empty beans
     * that open the picker.
     */
    private List<PublishPhotoBean> mData = new ArrayList<>();
    /**
     * Index i matches slot i in mData; entries containing "http" are downloaded before upload and
     * all others are read as local files.
     */
    private List<String> pictureList = new ArrayList<>();
    /**
     * Set when a submit starts and cleared only in the upload callbacks or when a photo cannot be
     * fetched, so a second tap cannot start a parallel upload.
     */
    private boolean isPublishing = false;                        //防抖
    /**
     * Free slots, recomputed on every grid tap as 9 minus the photo count and passed to the picker
     * as its selection limit.
     */
    private int count = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }

    @Override
    public void left_1_click(boolean status) {
        AlertDialog alertDialog = new AlertDialog(this).builder();
        alertDialog.setMsg("征婚资料已修改，退出前是否保存？");
        alertDialog.setPositiveButton("" +
                "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUserInfo();

            }
        });
        alertDialog.setNegativeButton("不保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();

    }

    /**
     * Sends only personalInfo through UserService.setUserinfo3; photos picked on this screen are
     * not part of this request. On success, fields are mirrored into UserSession and two SP flags
     * are written before every publish screen closes. On failure, errno -1 gets a network message
     * and any other code shows the server text, and the screen stays open.
     */
    private void saveUserInfo() {
        showActionLoading("提交中");
        UserService userService = new UserService();
        userService.setUserinfo3(personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                KLog.w(result);
                dismissLoading();
                showShortToast("保存成功");
                UserSession.setSystemUser(personalInfo.verify);
                UserSession.saveIsSystemUser(personalInfo.verify);
                UserSession.saveNickname(personalInfo.nickname);
                UserSession.saveArea(personalInfo.area);
                // The stored age is derived from the birthday rather than kept as a field of its
                // own.
                UserSession.saveAge(LiveUtils.getAge(personalInfo.birthday));
                UserSession.saveHeight(personalInfo.height);
                SPUtil.writeIsFristSP("isfrist", false);
                SPUtil.writeIsFristSP("SettingParam", true);
                exitActivity();
            }

            @Override
            public void onFail(int errno, String msg) {
                KLog.w(msg);
                dismissLoading();
                if (errno == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(msg);
                }
            }
        });
    }

    @Override
    protected void initTopTitleBar() {
    }

    /**
     * 获取界面传递的资料信息
     */
    @Override
    protected void initView() {
        Intent intent = getIntent();
        // Without an intent, the method returns before the title, header and photo grid are set
        // up.
        if (intent == null) return;

        personalInfo = intent.getParcelableExtra("personalInfo");
        if (personalInfo==null){
            personalInfo=new PersonalInfo();
        }
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);

        // update_marriage equal to 1 selects the edit wording for the title; any other value
        // selects the publish wording.
        titleBar.setCenterText((personalInfo.update_marriage == 1 ? "修改" : "发布") + "征婚信息（7/7）", R.color.TextColorPrimary3);
        titleBar.setLeftImage(R.drawable.close_black);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());
        titleBar.setTitleBarCall(this);

        LiveUtils.showHeadIcon(personalInfo.headpho, iv_head, UserSession.getUserSex());
        // Falls back to usernum when there is no nickname.
        if (!StringUtil.isEmpty(personalInfo.nickname)) {
            tv_name.setText(personalInfo.nickname);
        } else {
            tv_name.setText(personalInfo.usernum);
        }

        // Always builds nine slots. For example, three saved URLs fill slots 0 to 2 with delete
        // enabled and are copied into pictureList, while slots 3 to 8 stay empty. Saved paths
        // beyond the ninth are ignored.
        if (personalInfo.marriage_img == null || personalInfo.marriage_img.size() == 0) {
            for (int i = 0; i < 9; i++) {
                mData.add(new PublishPhotoBean());
            }
        } else {
            List<String> photo_path = personalInfo.marriage_img;
            for (int i = 0; i < 9; i++) {
                if (i < photo_path.size()) {
                    String path = photo_path.get(i);
                    mData.add(new PublishPhotoBean(path, true));
                    pictureList.add(path);
                } else {
                    mData.add(new PublishPhotoBean());
                }
            }
            // With saved photos present, the next button starts in its active style.
            tv_next.setBackgroundResource(R.drawable.bg_set_info_true);
        }
        recycle_view.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new PublishMarriagePhotoAdapter(R.layout.item_published_photo, mData);
        recycle_view.setAdapter(mAdapter);
        // Three columns with 8dp spacing, to match the nine-slot layout.
        recycle_view.addItemDecoration(new GridSpacingItemDecoration(3, DimenUtil.dp2px(this, 8), true));

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // With four photos, for example, the picker allows five more.
                count = 9 - pictureList.size();
                // A filled slot opens a preview of pictureList at that position; an empty slot
                // opens the picker with request code 103, which onActivityResult handles.
                if (!TextUtils.isEmpty(mData.get(position).getPhoto())) {
                    UserIntentManager.navToHeadphoPreviewActivity(PublishMarriageSevActivity.this, pictureList, position);
                } else {
                    PictureSelectorUtil.selectPictureForTrends(PublishMarriageSevActivity.this, count, 103, true);
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.bt_del:
                        // Removes the same index from both lists and appends an empty bean, so
                        // mData stays nine long and filled slots stay packed at the front. For
                        // example, with photos in 0 to 3, deleting 1 shifts the others into 0 to 2
                        // and adds an empty slot 8.
                        pictureList.remove(position);
                        mData.remove(position);
                        mData.add(new PublishPhotoBean());
                        mAdapter.notifyDataSetChanged();
                        checkInfoCount();//根据照片数量更新下一步按钮状态
                        break;
                }
            }
        });

        // The agreement box starts checked.
        check_box.setChecked(true, false);

    }

    @OnClick({R.id.tv_next, R.id.ll_check_box, R.id.tv_pre})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ll_check_box:
                check_box.setChecked(!check_box.isChecked(), true);
                break;
            case R.id.tv_pre:
                finish();
                break;
            case R.id.tv_next:
                // Ignores a repeated tap as judged by NoDoubleClickUtils, and then any tap while
                // an upload is still running.
                if (NoDoubleClickUtils.isDoubleClick(5)) return;
                if (isPublishing) return;
                if (!check_box.isChecked()) {
                    ToastUtil.showShortToastCenter("请同意平台征婚协议");
                    return;
                }
                // Three is the minimum photo count; checkInfoCount uses the same threshold for the
                // button style.
                if (pictureList.size() < 3) {
                    ToastUtil.showShortToastCenter("最少选择3张照片");
                    return;
                }
                submit();
                break;

        }
    }

    /**
     * The file work runs on a pool thread because Glide's downloadOnly(...).get() blocks until the
     * download finishes.
     */
    private void submit() {
        isPublishing = true;
        showLoading("发布中");
        // Keyed by file name, so files that share a name keep only the last one put.
        final Map<String, File> upload_files = new HashMap<String, File>();
        Executors.newCachedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < pictureList.size(); i++) {
                        File file;
                        if (pictureList.get(i).contains("http")) {
                            // Downloads the remote image to a cache file at original size; a
                            // failed download surfaces as ExecutionException and stops the loop.
                            file = Glide.with(PublishMarriageSevActivity.this).load(pictureList.get(i)).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        } else {
                            // For a local path that does not exist, empty parent folders and an
                            // empty file are created, and that file is what gets added.
                            file = FileUtil.getFileByPath(pictureList.get(i));
                            if (!file.exists()) {
                                file.getParentFile().mkdirs();
                                try {
                                    file.createNewFile();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                        upload_files.put(file.getName(), file);
                        KLog.e("????", file.getName());
                    }

                    // Runs only after every path has produced a File.
                    BlindDateHttpApi.getInstance().addMarriageInfo(personalInfo, upload_files, new ReqCallback<AddMarriageBean>() {
                        @Override
                        public void onSuccess(AddMarriageBean bean) {
                            isPublishing = false;
                            try {
                                dismissLoading();
                                // Only errno 0 shows the status text, flags MarriageInfoActivity
                                // to refresh and exits. Any other errno just dismisses loading and
                                // leaves the screen open.
                                if (bean.getErrno() == 0) {
                                    if (!TextUtils.isEmpty(bean.getData().getStatusstr())) {
                                        ToastUtil.showShortToastCenter(bean.getData().getStatusstr());
                                    }
                                    MarriageInfoActivity.refreshData = true;
                                    exitActivity();
                                }
                            } catch (Exception e) {
                            }
                        }

                        @Override
                        public void onFail(int errno, String msg) {
                            isPublishing = false;
                            dismissLoading();
                        }
                    });
                } catch (InterruptedException e) {
                    // An interrupted or failed fetch aborts the whole submit; nothing is uploaded,
                    // and the user can tap next again.
                    e.printStackTrace();
                    isPublishing = false;
                    dismissLoading();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    isPublishing = false;
                    dismissLoading();
                }
            }
        });
    }

    /**
     * Finishes every tracked activity whose class name contains "PublishMarriage", this one
     * included, so the whole multi-step flow closes together.
     */
    private void exitActivity() {
        for (Activity activity : ActivityTaskManager.getInstance().getACTIVITY_ARRAY()) {
            if (activity.getClass().getName().contains("PublishMarriage")) {
                activity.finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                    try {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList.size() != 0) {
                            for (LocalMedia media : selectList) {
                                String path;
                                if (media.isCompressed()) {
                                    path = media.getCompressPath();
                                } else {
                                    if (media.isCut()) {
                                        path = media.getCutPath();
                                    } else {
                                        path = media.getPath();
                                    }
                                }

                                if (!StringUtil.isEmpty(path)) {
                                    pictureList.add(path);
                                    // Each new path fills the slot at the new last index. For
                                    // example, with two photos, picking three more fills slots 2,
                                    // 3 and 4. The picker limit from count keeps these indexes
                                    // within the nine slots.
                                    PublishPhotoBean publishPhotoBean = mData.get(pictureList.size() - 1);
                                    publishPhotoBean.setPhoto(path);
                                    publishPhotoBean.setDelete(true);
                                    mData.set(pictureList.size() - 1, publishPhotoBean);
                                    mAdapter.notifyItemChanged(pictureList.size() - 1);
                                }

                            }
                        }
                        checkInfoCount();//根据照片数量更新下一步按钮状态
                    } catch (Exception e) {
                    }
                    break;
            }
        }
        // Called for every request code, whatever was handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_publish_marriage_sev;
    }

    /**
     * Changes only the button background, not whether submit is allowed. The null check covers
     * calls made after the views are unbound.
     */
    private void checkInfoCount() {
        if (tv_next == null) return;
        if (pictureList == null || pictureList.size() < 3) {
            tv_next.setBackgroundResource(R.drawable.bg_set_info_false);
        } else {
            tv_next.setBackgroundResource(R.drawable.bg_set_info_true);
        }
    }
}
