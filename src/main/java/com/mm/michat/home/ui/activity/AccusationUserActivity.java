/*
 * Screen for reporting a user. The reported id comes from the "userid" intent extra. The user
 * picks a reason from a spinner, may type a description and may attach one picture from the
 * picture selector. Submitting calls FriendshipService.accusationUser, with the file when a
 * picture was chosen and without it otherwise. The submit button is disabled and a loading dialog
 * is shown for the whole request. Both are restored on every exit path: validation failure,
 * success or failure. On success the screen closes.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.io.File;
import java.util.List;

public class AccusationUserActivity extends MichatBaseActivity {
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    @BindView(R.id.spinner_mode)
    AppCompatSpinner spinnerMode;
    @BindView(R.id.et_memo)
    EditText etMemo;
    @BindView(R.id.iv_accusationpho)
    ImageView ivAccusationpho;


    @BindView(R.id.tv_right)
    TextView tvRight;

    private String userid;

    /**
     * Holds the selected spinner position as a string. "0" is the custom-reason entry, which
     * requires text in etMemo before submitting.
     */
    private String mode = "0"; // 0为自定义原因，其余为对应选项
    private String memo = "";
    /**
     * Set only by onActivityResult. Its being non-null is what selects the upload variant on
     * submit.
     */
    File file;
    ArrayAdapter<String> adapter;

    /**
     * Built-in reason list, used for the spinner only when the application has no reason list of
     * its own.
     */
    String[] mItems = {"自定义原因","骚扰信息","色情信息","性别不符","垃圾广告","盗用他人资料","欺骗诈骗他人"};
    FriendshipService friendshipService = new FriendshipService();

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        ToolsUtils.setFakeBoldText(tvCentertitle);

        userid = getIntent().getStringExtra("userid");

        // The application-wide list takes priority when it is non-null and has at least one entry.
        // An empty list falls back to mItems.
        if (MiChatApplication.accusationContent != null && MiChatApplication.accusationContent.size() > 0) {
            adapter = new ArrayAdapter<String>
                    (this, android.R.layout.simple_spinner_item, MiChatApplication.accusationContent);
        } else {
            adapter = new ArrayAdapter<String>
                    (this, android.R.layout.simple_spinner_item, mItems);
        }

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerMode.setAdapter(adapter);
        spinnerMode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position itself is sent as the mode. For example, choosing the third entry
                // sends "2", whichever list is shown.
                mode = String.valueOf(position);
                // The application list may be longer than the seven built-in items. Positions
                // outside mItems leave memo unchanged instead of throwing.
                if(position >= 0 && position < mItems.length)
                memo =mItems[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        ivAccusationpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 110 must match the check in onActivityResult, or the chosen picture
                // is ignored.
                PictureSelectorUtil.selectAccusationPicture(AccusationUserActivity.this, 110);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 110) {
                // Only the first selected item is used. A compressed result is read from its
                // compress path and any other from its cut path. The preview is decoded and shown
                // only if that file exists on disk.
                List<LocalMedia> resultMedia = PictureSelector.obtainMultipleResult(data);
                if (resultMedia.size() != 0) {

                    if (resultMedia.get(0).isCompressed()) {
                        file = FileUtil.getFileByPath(resultMedia.get(0).getCompressPath());
                        if(file.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            ivAccusationpho.setImageBitmap(bitmap);
                        }
                    } else {
                        file = FileUtil.getFileByPath(resultMedia.get(0).getCutPath());
                        if(file.exists()) {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            ivAccusationpho.setImageBitmap(bitmap);
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the click handlers. Code that touches those views
        // needs this binding to have run first.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_topback, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_topback:
                this.finish();
                break;
            case R.id.tv_right:
                // Disabling the button blocks repeat submissions while a request is pending. Every
                // return path below makes it clickable again and dismisses the loading dialog.
                tvRight.setClickable(false);
                showActionLoading("正在提交...");
                // Only the custom reason needs typed text. For other reasons the description is
                // optional.
                if (mode.equals("0")) {
                    memo = etMemo.getText().toString();
                    if (StringUtil.isEmpty(memo)) {
                        ToastUtil.showShortToastCenter("自定义原因描述不能为空~");
                        tvRight.setClickable(true);
                        dismissLoading();
                        return;
                    }
                }
                if (file != null) {
                    // In both branches, the text box content, or "" when it is empty, is what goes
                    // to the server as the memo.
                    memo = etMemo.getText().toString();
                    if (StringUtil.isEmpty(memo)) {
                        memo = "";
                    }
                    friendshipService.accusationUser(userid, mode, memo, file, new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String content) {
                            tvRight.setClickable(true);
                            dismissLoading();
                            ToastUtil.showShortToastCenter(AccusationUserActivity.this, content);
                            // After a successful report, the reported user's stored info is
                            // queried by id before the screen finishes.
                            OtherUserInfoDB.queryOtherUserInfo(userid);
                            finish();

                        }

                        @Override
                        public void onFail(int errno, String content) {
                            ToastUtil.showShortToastCenter(AccusationUserActivity.this, content);
                            tvRight.setClickable(true);
                            dismissLoading();
                        }
                    });
                } else {
                    memo = etMemo.getText().toString();
                    if (StringUtil.isEmpty(memo)) {
                        memo = "";
                    }
                    friendshipService.accusationUser(userid, mode, memo, new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String content) {
                            tvRight.setClickable(true);
                            dismissLoading();
                            ToastUtil.showShortToastCenter(content);
                            OtherUserInfoDB.queryOtherUserInfo(userid);
                            finish();
                        }

                        @Override
                        public void onFail(int errno, String content) {
                            ToastUtil.showShortToastCenter(content);
                            tvRight.setClickable(true);
                            dismissLoading();
                        }
                    });
                }
                break;
        }

    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accusationuser;
    }
}
