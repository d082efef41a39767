/*
 * Shows and edits the user's cover photos. initData fetches the cover info, setdata fills the
 * example image, the requirement text and coverList, and the grid adapter draws that same list.
 * Taps on the grid open either a picker or an action sheet, and picker results come back through
 * onActivityResult, keyed by request code. Slot 0 goes through upLoadHeadPho and setUserHeadPho.
 * Other slots are added or replaced in coverList right away under their local file path, and
 * replenishId or dislodgeId later swaps in the server id and url or drops the entry. An empty id
 * marks an upload still in flight, and delete and replace will not act on it.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Util;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.CenterActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.liveroom.utils.GlideRoundTransformCenterCrop;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.adapter.CoverGridViewAdpter;
import com.mm.michat.personal.dialog.AnchorRealCerificationResultDialog;
import com.mm.michat.personal.entity.UpCoverBean;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.NoScrollGridView;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 本人封面照修改
 */
public class SetCoverPhoActivity extends MichatBaseActivity {

    /**
     * Request codes given to the picker for adding and replacing a cover; onActivityResult
     * switches on them, next to the literal 103 used for slot 0.
     */
    public static final int REQUEST_COVERPHO = 918;
    public static final int REQUEST_REPLACECOVERPHO = 919;
    @BindView(R.id.iv_example)
    ImageView ivExample;
    @BindView(R.id.tv_coverrequire)
    AlxUrlTextView tvCoverrequire;
    @BindView(R.id.tv_covertitle)
    TextView tvCovertitle;
    @BindView(R.id.gridview)
    NoScrollGridView gridview;
    @BindView(R.id.tv_coverhint)
    TextView tvCoverhint;
    @BindView(R.id.errorview)
    RelativeLayout viewError;
    @BindView(R.id.rb_reloading)
    RoundButton rbReloading;
    @BindView(R.id.ll_coverphocontent)
    LinearLayout llCoverphocontent;
    private UserService userService = new UserService();
    private UploadFileService uploadFile = new UploadFileService();

    private CoverGridViewAdpter coverGridViewAdpter;
    /**
     * Starts as an empty instance, so tapping the example image before the fetch succeeds still
     * has an object to read; initData replaces it with the fetched data.
     */
    private SelfCoverlInfo selfCoverlInfo = new SelfCoverlInfo();
    /**
     * The adapter holds this same list object, so each change here is followed by upDateHintText
     * to redraw the grid; an entry whose id is empty is still uploading.
     */
    private List<SelfCoverlInfo.CoverPho> coverList = new ArrayList<>();  //本人封面照
    /**
     * Scratch list that extractCoverUrl rebuilds just before each preview.
     */
    private List<String> coverUrlList = new ArrayList<>();
    private int currCount = 3;
    private String replacetalent_id = "";   //准备被替换掉的封面照id
    /**
     * Index of the slot being replaced. It is set together with replacetalent_id before the picker
     * opens, read when the result arrives, and reset to 0 if the picker returns without RESULT_OK.
     */
    private int replacenum = 0;
    private int addnum = 0;

    /**
     * Passed to the adapter and used to work out currCount when an add picker opens.
     */
    private int MAXCOVERCOUNT = 3;

    @Override
    protected void initView() {
        LightStatusBarUtils.setLightStatusBar(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("本人封面照", R.color.TextColorPrimary3);
        titleBar.setTitleBarCall(this);
        // The adapter is built on coverList itself rather than a copy, so in-place edits show
        // after notifyDataSetChanged.
        coverGridViewAdpter = new CoverGridViewAdpter(coverList, SetCoverPhoActivity.this);
        coverGridViewAdpter.setMaxImages(MAXCOVERCOUNT);
        gridview.setAdapter(coverGridViewAdpter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a negative position before it is used to index coverList.
                if (position < 0) {
                    return;
                }

                // Slot 0 is the head photo. It has no delete item, and both its empty tap and its
                // album item use request 103, whose result goes through upLoadHeadPho rather than
                // the cover upload.
                if (position == 0) {
                    // With an empty list, the tap at 0 lands on the placeholder, so the picker
                    // opens directly.
                    if (position >= coverList.size()) {  //默认头像
                        currCount = MAXCOVERCOUNT - coverList.size();
                        PictureSelectorUtil.selectHeadPho(SetCoverPhoActivity.this, 103);
                    } else {
                        CenterActionSheetDialog.OnSheetItemClickListener o = new CenterActionSheetDialog.OnSheetItemClickListener() {  //弹出查看相册
                            @Override
                            public void onClick(int which) {
                                // The switch treats which as the 1-based order of the items added
                                // below: 1 for view, 2 for album.
                                switch (which) {
                                    case 1:
                                        // The preview gets the URLs in list order, so the tapped
                                        // grid position points at the same photo.
                                        extractCoverUrl(coverList);
                                        UserIntentManager.navToHeadphoPreviewActivity(SetCoverPhoActivity.this, coverUrlList, position);
                                        break;
                                    case 2:
                                        PictureSelectorUtil.selectHeadPho(SetCoverPhoActivity.this, 103);
                                        break;
                                }
                            }
                        };
                        new CenterActionSheetDialog(SetCoverPhoActivity.this).builder()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("查看", CenterActionSheetDialog.SheetItemColor.Gary, o)
                                .addSheetItem("相册", CenterActionSheetDialog.SheetItemColor.Gary, o)
                                .show();
                    }

                } else {
                    // A position at or past the list size is the add placeholder; addnum records
                    // it before the cover picker opens.
                    if (position >= coverList.size()) {  //默认头像
                        currCount = MAXCOVERCOUNT - coverList.size();
                        addnum = position;
                        PictureSelectorUtil.selectPictureForCover(SetCoverPhoActivity.this, REQUEST_COVERPHO);
                    } else {
                        CenterActionSheetDialog.OnSheetItemClickListener o = new CenterActionSheetDialog.OnSheetItemClickListener() {  //弹出查看删除相册
                            @Override
                            public void onClick(int which) {
                                // Cases follow the three items in the order they are added: 1
                                // view, 2 delete, 3 album for replacing.
                                switch (which) {
                                    case 1:
                                        extractCoverUrl(coverList);
                                        UserIntentManager.navToHeadphoPreviewActivity(SetCoverPhoActivity.this, coverUrlList, position);
                                        break;
                                    case 2:
                                        // deleteCoverPho removes the entry at once, so the hint
                                        // refresh that follows already shows the shorter list.
                                        deleteCoverPho(position);
                                        upDateHintText();
                                        break;
                                    case 3:
                                        // Replace needs the server id of the photo being
                                        // overwritten. An empty id means that entry's own upload
                                        // has not finished, so the user is asked to wait.
                                        if (!StringUtil.isEmpty(coverList.get(position).id)) {
                                            replacetalent_id = coverList.get(position).id;
                                            replacenum = position;
                                            PictureSelectorUtil.selectPictureForCover(SetCoverPhoActivity.this, REQUEST_REPLACECOVERPHO);
                                        } else {
                                            ToastUtil.showShortToastCenter("正在执行其他操作，请稍等重试");
                                        }
                                        break;
                                }
                            }
                        };
                        new CenterActionSheetDialog(SetCoverPhoActivity.this).builder()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("查看", CenterActionSheetDialog.SheetItemColor.Gary, o)
                                .addSheetItem("删除", CenterActionSheetDialog.SheetItemColor.Gary, o)
                                .addSheetItem("相册", CenterActionSheetDialog.SheetItemColor.Gary, o)
                                .show();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // On success with data, the content is shown. A null result or a failure shows the error
        // view, whose reload button calls initData again.
        userService.getCoverinfo("1", new ReqCallback<SelfCoverlInfo>() {   //1表示封面照
            @Override
            public void onSuccess(SelfCoverlInfo data) {
                if (data != null) {
                    selfCoverlInfo = data;
                    setdata(data);
                    viewError.setVisibility(View.GONE);
                    llCoverphocontent.setVisibility(View.VISIBLE);
                } else {
                    viewError.setVisibility(View.VISIBLE);
                    llCoverphocontent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // -1 and -2 get fixed messages; any other code shows the server's errMsg.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络后重试");
                } else if (errCode == -2) {
                    ToastUtil.showShortToastCenter("数据解析失败");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
                viewError.setVisibility(View.VISIBLE);
                llCoverphocontent.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only non-empty fields overwrite the screen. With a missing or empty coverList, the local
     * list and the hint keep their current state, so a reload never clears photos on its own.
     */
    public void setdata(SelfCoverlInfo selfCoverlInfo) {
        if (!StringUtil.isEmpty(selfCoverlInfo.coverExampleUrl)) {
            // skipMemoryCache together with DiskCacheStrategy.ALL keeps the example image out of
            // Glide's memory cache while still caching it on disk.
            Glide.with(this)
                    .load(selfCoverlInfo.coverExampleUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new GlideRoundTransformCenterCrop(this, 6))
                    .priority(Priority.HIGH)
                    .into(ivExample);
        }
        if (selfCoverlInfo.coverRequire != null && !StringUtil.isEmpty(selfCoverlInfo.coverRequire)) {
            // The text arrives with a backslash followed by n where lines should break; replace
            // turns each such two-character pair into a real newline, so rule1\nrule2 written
            // literally shows as two lines.
            tvCoverrequire.setText(selfCoverlInfo.coverRequire.replace("\\n", "\n"));
        }
        if (selfCoverlInfo.coverList != null && selfCoverlInfo.coverList.size() > 0) {
            coverList.clear();
            coverList.addAll(selfCoverlInfo.coverList);
            upDateHintText();
        }
    }

    @Override
    protected void initTopTitleBar() {

    }

    /**
     * Only RESULT_OK results are handled. Any other result, such as a cancelled picker, clears the
     * pending add and replace targets.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103:
                    // Every exit from here closes this loading dialog: an empty path just below, a
                    // missing file, and the success or failure of upLoadHeadPho.
                    showLoading("上传头像中");
                    // Only the first picked item counts. Its path is the compressed path if it was
                    // compressed, otherwise the cropped path if it was cut, otherwise the original
                    // path; an empty result means nothing usable came back.
                    List<LocalMedia> photoList = PictureSelector.obtainMultipleResult(data);
                    String phofilePath = "";
                    if (photoList != null && photoList.size() > 0) {
                        if (photoList.get(0).isCompressed()) {
                            phofilePath = photoList.get(0).getCompressPath();
                        } else if(photoList.get(0).isCut()){
                            phofilePath = photoList.get(0).getCutPath();
                        }else {
                            phofilePath = photoList.get(0).getPath();
                        }
                    }
                    if (!StringUtil.isEmpty(phofilePath)) {
                        upLoadHeadPho(phofilePath);
                    } else {
                        dismissLoading();
                        ToastUtil.showShortToastCenter("图片文件损坏，请重新选择");
                    }
                    break;
                case REQUEST_COVERPHO:     //封面照
                    // Picks the file path the same way as the slot-0 case above.
                    List<LocalMedia> selectListforframe = PictureSelector.obtainMultipleResult(data);
                    String filePath = "";
                    if (selectListforframe != null && selectListforframe.size() > 0) {
                        if (selectListforframe.get(0).isCompressed()) {
                            filePath = selectListforframe.get(0).getCompressPath();
                        } else if(selectListforframe.get(0).isCut()){
                            filePath = selectListforframe.get(0).getCutPath();
                        }else {
                            filePath = selectListforframe.get(0).getPath();

                        }
                    }
                    if (!StringUtil.isEmpty(filePath)) {
                        // The local path is added as an entry with no id before the upload starts,
                        // so the grid shows it at once. replenishId and dislodgeId later find the
                        // entry by this same path.
                        SelfCoverlInfo.CoverPho coverPho = new SelfCoverlInfo.CoverPho();
                        coverPho.coverpho = filePath;
                        coverList.add(coverPho);
                        upLoadCoverPho("0", "", filePath);
                        upDateHintText();
                    } else {
                        ToastUtil.showShortToastCenter("图片文件损坏，请重新选择");
                    }
                    break;
                case REQUEST_REPLACECOVERPHO:      //替换封面照
                    List<LocalMedia> selectListreplace = PictureSelector.obtainMultipleResult(data);
                    String refilePath = "";
                    if (selectListreplace != null && selectListreplace.size() > 0) {
                        if (selectListreplace.get(0).isCompressed()) {
                            refilePath = selectListreplace.get(0).getCompressPath();
                        } else if(selectListreplace.get(0).isCut()){
                            refilePath = selectListreplace.get(0).getCutPath();
                        }else {
                            refilePath = selectListreplace.get(0).getPath();

                        }
                    }
                    if (!StringUtil.isEmpty(refilePath)) {
                        // The list may have shrunk since the picker opened, so the stored index is
                        // checked before set is called.
                        if (replacenum < coverList.size()) {
                            SelfCoverlInfo.CoverPho coverPho = new SelfCoverlInfo.CoverPho();
                            coverPho.coverpho = refilePath;
                            // The entry has no id until replenishId installs the id the server
                            // returns, so delete and replace wait for the upload.
                            coverPho.id = "";
                            coverList.set(replacenum, coverPho);
                            // replacetalent_id, saved when the album item was tapped, tells the
                            // server which photo this file overwrites.
                            upLoadCoverPho("1", replacetalent_id, refilePath);
                            upDateHintText();
                        }
                    } else {
                        ToastUtil.showShortToastCenter("图片文件损坏，请重新选择");
                    }
                    break;
            }
        } else {
            // Clears the pending targets so the next result starts fresh.
            addnum = 0;
            replacenum = 0;
            replacetalent_id = "";
        }
    }

    /**
     * Writes the count into the hint, so two entries give (2/3), and pushes the list to the
     * adapter. Each change to coverList in this activity is followed by a call here.
     */
    public void upDateHintText() {
        if (coverList != null) {
            tvCoverhint.setText("请上传本人的封面照（" + coverList.size() + "/3）");
            coverGridViewAdpter.notifyDataSetChanged(coverList);
        }
    }

    /**
     * 上传头像
     *
     * @param filePath
     */
    private void upLoadHeadPho(String filePath) {
        // A path that resolves to no file ends with the loading dialog closed and a toast.
        final File file = FileUtil.getFileByPath(filePath);
        if (file != null) {
            // The file goes to the generic upload as an image with flag Y, and update_status in
            // the reply decides what happens next.
            uploadFile.uploadFile("image", file, "Y", new ReqCallback<UpLoadBean>() {
                @Override
                public void onSuccess(UpLoadBean urlBean) {
                    try {
                        // dismissLoading comes first inside the try, so the dialog closes even if
                        // a null field makes one of the comparisons below throw.
                        dismissLoading();
                        // A status of empty or 1 applies the new photo when a URL came back. A
                        // status of 0 or 2 shows a result dialog instead. Any other status only
                        // closes the loading dialog.
                        if (urlBean.update_status.equals("") || urlBean.update_status.equals("1")) {
                            if (!StringUtil.isEmpty(urlBean.url)) {
                                setUserHeadPho(urlBean.url, urlBean.smallurl, urlBean.midleurl);
                            }
                        }
                        if (urlBean.update_status.equals("0") || urlBean.update_status.equals("2")) {
                            headPhoCompareShowTips(urlBean.update_status);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    KLog.w(errMsg);
                    // Codes below -101, for example -102, show the server's errMsg. Codes from
                    // -101 upward, such as -1, show the generic upload-failure text.
                    if (errCode < -101) {
                        ToastUtil.showShortToastCenter(errMsg);
                    } else {
                        ToastUtil.showShortToastCenter("上传失败，请检查网络重新上传");
                    }
                    dismissLoading();
                }
            });
        } else {
            dismissLoading();
            ToastUtil.showShortToastCenter("图片文件损坏，请重新选择");
        }
    }

    /**
     * Writes the head photo into slot 0: an existing first entry is overwritten, and an empty list
     * gets one appended. The new entry has no id. It returns early off the main thread or while
     * the activity is finishing, because it touches coverList and the adapter.
     */
    public void setIvHeadpho(String pho) {
        if (!Util.isOnMainThread() || isFinishing()) {
            return;
        }
        if (coverList != null) {
            if (coverList.size() > 0) {
                SelfCoverlInfo.CoverPho frame = new SelfCoverlInfo.CoverPho();
                frame.coverpho = pho;
                coverList.set(0, frame);
                upDateHintText();
            } else {
                SelfCoverlInfo.CoverPho frame = new SelfCoverlInfo.CoverPho();
                frame.coverpho = pho;
                coverList.add(frame);
                upDateHintText();
            }

        }
    }

    public void setUserHeadPho(String headPho, String smallurl, String midleurl) {
        // Sends the full, small and middle URLs to the server.
        userService.setUserHeadpho(headPho, smallurl, midleurl, new ReqCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // Slot 0, the session and the event are updated only after the server accepts
                // the new url.
                setIvHeadpho(headPho);
                UserSession.saveSelfHeadpho(headPho);
                EventBus.getDefault().post(new FaceAuthOkEvent(headPho, smallurl, midleurl)); //更新窗口头像
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // On failure nothing local changes, so slot 0 keeps its previous photo.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络后重试");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }

    /**
     * Removes the entry before the server replies. An empty id means that entry's upload is still
     * in flight, so the delete is refused with a toast.
     */
    public void deleteCoverPho(int num) {
        final SelfCoverlInfo.CoverPho coverPho = coverList.get(num);
        if (!StringUtil.isEmpty(coverPho.id)) {
            coverList.remove(num);
            userService.upload_delete_talent("1", coverPho.id, new ReqCallback<String>() {    //1表示封面照
                @Override
                public void onSuccess(String data) {
                    // On success the list is already correct, so only the server's reply text is
                    // shown.
                    ToastUtil.showShortToastCenter(data);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // The entry is appended back at the end of the list, not at its old index, so
                    // its position in the grid can change after a failed delete.
                    coverList.add(coverPho);
                    upDateHintText();
                    if (errCode == -1) {
                        ToastUtil.showShortToastCenter("网络连接失败，请检查网络后重试");
                    } else if (errCode == -101) {
                        ToastUtil.showShortToastCenter("数据解析失败");
                    } else {
                        ToastUtil.showShortToastCenter(errMsg);
                    }
                }
            });
        } else {
            ToastUtil.showShortToastCenter("正在执行其他操作，请稍等重试");
        }
    }

    /**
     * add "0" sends a new cover, and any other value replaces the photo named by id. Both branches
     * end the same way: on success, replenishId receives the local path with the server's talentId
     * and url; on failure, dislodgeId removes the entry by that path, which for a replace drops
     * the slot from the list.
     */
    private void upLoadCoverPho(final String add, String id, final String filepath) {
        if (add.equals("0")) {  //新增封面照
            final File file = FileUtil.getFileByPath(filepath);
            if (file != null) {
                // The "1" argument is the same cover-photo type code used by getCoverinfo and
                // upload_delete_talent.
                uploadFile.upload_add_talent("image", "1", add, file, new ReqCallback<UpCoverBean>() {
                    @Override
                    public void onSuccess(UpCoverBean urlBean) {
                        replenishId(filepath, urlBean.talentId, urlBean.url);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        dislodgeId(filepath);
                        if (errCode == -1) {
                            ToastUtil.showShortToastCenter("网络连接失败，请检查网络后重试");
                        } else if (errCode == -101) {
                            ToastUtil.showShortToastCenter("数据解析失败");
                        } else {
                            ToastUtil.showShortToastCenter(errMsg);
                        }
                    }
                });
            } else {
                ToastUtil.showShortToastCenter("图片文件损坏，请重新选择");
            }
        } else {                   //替换封面照
            final File file = FileUtil.getFileByPath(filepath);
            if (file != null) {
                uploadFile.upload_replace_talent("image", "1", add, id, file, new ReqCallback<UpCoverBean>() {
                    @Override
                    public void onSuccess(UpCoverBean urlBean) {
                        replenishId(filepath, urlBean.talentId, urlBean.url);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        dislodgeId(filepath);
                        if (errCode == -1) {
                            ToastUtil.showShortToastCenter("网络连接失败，请检查网络后重试");
                        } else if (errCode == -101) {
                            ToastUtil.showShortToastCenter("数据解析失败");
                        } else {
                            ToastUtil.showShortToastCenter(errMsg);
                        }
                    }
                });
            } else {
                ToastUtil.showShortToastCenter("图片文件损坏，请重新选择");
            }
        }
    }

    /**
     * Finds the first entry whose coverpho still equals the local path and puts a new entry in its
     * place with the server id and url. That makes the entry open to delete and replace. If no
     * entry matches, the reply is dropped; if two entries share the path, only the first is
     * updated.
     */
    public void replenishId(String url, String id, String newurl) {  //补充上传封面照的id
        if (coverList != null && coverList.size() > 0) {
            for (int i = 0; i < coverList.size(); i++) {
                if (!StringUtil.isEmpty(coverList.get(i).coverpho) && coverList.get(i).coverpho.equals(url)) {
                    SelfCoverlInfo.CoverPho coverPho = new SelfCoverlInfo.CoverPho();
                    coverPho.id = id;
                    coverPho.coverpho = newurl;
                    coverList.set(i, coverPho);
                    upDateHintText();
                    break;
                }
            }
        }
    }

    /**
     * Uses the same lookup as replenishId and removes only the first entry whose coverpho equals
     * the local path.
     */
    public void dislodgeId(String url) {  //移除上传失败的封面照
        if (coverList != null && coverList.size() > 0) {
            for (int i = 0; i < coverList.size(); i++) {
                if (!StringUtil.isEmpty(coverList.get(i).coverpho) && coverList.get(i).coverpho.equals(url)) {
                    coverList.remove(i);
                    upDateHintText();
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds coverUrlList from scratch in list order, so a null or empty list leaves it empty;
     * pending entries contribute their local file path.
     */
    public void extractCoverUrl(List<SelfCoverlInfo.CoverPho> list) {
        coverUrlList.clear();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                coverUrlList.add(list.get(i).coverpho);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coverset;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects onViewClicked to this activity's views.
        ButterKnife.bind(this);
    }

    /**
     * 上传头像检测提示
     */
    void headPhoCompareShowTips(String status) {
        // Status 0 shows a dialog saying the photo was not judged to be the user; its retry button
        // reopens the slot-0 picker with 103. Any other status, which upLoadHeadPho only passes as
        // 2, shows a pending-review notice whose button handlers are empty.
        if (status.equals("0")) {
            AnchorRealCerificationResultDialog cerificationResultdialog = new AnchorRealCerificationResultDialog(SetCoverPhoActivity.this);
            cerificationResultdialog.setCommitOnclickListener(new AnchorRealCerificationResultDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {
                    PictureSelectorUtil.selectHeadPho(SetCoverPhoActivity.this, 103);
                }
            });
            cerificationResultdialog.setCancleListener(new AnchorRealCerificationResultDialog.onCancleOnclickListener() {
                @Override
                public void onCancleClick() {

                }
            });
            cerificationResultdialog.setTitle("封面头像更换失败");
            cerificationResultdialog.setContent("抱歉，系统检测到您上传的封面头像不是本人，请重新上传");
            cerificationResultdialog.setCommitStr("重新上传");
            cerificationResultdialog.show();
        } else {
            AnchorRealCerificationResultDialog cerificationResultdialog = new AnchorRealCerificationResultDialog(SetCoverPhoActivity.this);
            cerificationResultdialog.setCommitOnclickListener(new AnchorRealCerificationResultDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {

                }
            });
            cerificationResultdialog.setCancleListener(new AnchorRealCerificationResultDialog.onCancleOnclickListener() {
                @Override
                public void onCancleClick() {

                }
            });
            cerificationResultdialog.setTitle("已提交，正在审核中...");
            cerificationResultdialog.setContent("请耐心等待审核，稍后结果将会通过小秘书消息通知你");
            cerificationResultdialog.setCommitStr("我知道了");
            cerificationResultdialog.show();
        }
    }

    /**
     * The example image opens a single-image preview of coverExampleUrl, and the reload button on
     * the error view runs initData again.
     */
    @OnClick({R.id.iv_example, R.id.rb_reloading})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_example:
                UserIntentManager.navToSingleHeadphoPreviewActivity(SetCoverPhoActivity.this, selfCoverlInfo.coverExampleUrl);
                break;
            case R.id.rb_reloading:
                initData();
                break;
        }
    }
}
