/*
 * Shows and edits the signed-in user's profile: a head photo, up to three cover photos, basic and
 * personal fields, labels and a voice memo, then submits the result. initData draws a cached copy
 * of the profile from SharedPreferences first and then replaces it with a server fetch. Both
 * copies pass through setPersonalInfo, which fills the rows and the three progress counters. Every
 * editor writes into the shared personalInfo object and sets isUpdateUserInfo: the wheel pickers,
 * the child activities and the memo EventBus event. right_1_click validates and uploads that
 * object. Cover photos live in coverList, where an entry without an id is a local file whose
 * upload has not answered yet, and voice memo playback runs through PlayMedia plus a one-second
 * Handler tick.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.picker.NumberPicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.michat.CenterActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.base.BaseHttpService;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.common.widget.FlowLayout;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.SelfCoverlInfo;
import com.mm.michat.home.event.RefreshMatchPriceEvent;
import com.mm.michat.home.event.RefreshMySelfInfoEvent;
import com.mm.michat.liveroom.callback.PlayMediaUrlCallback;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.adapter.CoverGridViewAdpter;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.dialog.AnchorRealCerificationResultDialog;
import com.mm.michat.personal.entity.UpCoverBean;
import com.mm.michat.personal.entity.UpLoadBean;
import com.mm.michat.personal.event.MemosoundEvent;
import com.mm.michat.personal.event.RefreshHeadphotoEvent;
import com.mm.michat.personal.model.PersonalInfo;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.personal.ui.widget.LabelTextviewForUserinfo;
import com.mm.michat.personal.ui.widget.NoScrollGridView;
import com.mm.michat.personal.widget.AddressPickTask;
import com.mm.michat.upload.UploadFileService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NetworkUtil;
import com.mm.michat.utils.PlayMedia;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.TimeUtil;
import com.mm.michat.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * onActivityResult matches child editor results by resultCode alone (110, 111, 101, 102), while
 * the photo pickers return RESULT_OK and are told apart by request code. Any new editor must fit
 * one of these two schemes.
 */
public class SetUserInfoActivity3 extends MichatBaseActivity implements View.OnClickListener {
    /**
     * Request code for picking a new cover. onActivityResult appends the picked file to coverList
     * as an id-less placeholder and uploads it with type "0".
     */
    public static final int REQUEST_COVERPHO = 918;//封面照
    /**
     * Request code for picking a photo that replaces an existing cover. The file is uploaded with
     * type "1" against replacetalent_id and put at replacenum.
     */
    public static final int REQUEST_REPLACECOVERPHO = 919;//替换封面照
    /**
     * 个性签名
     */
    @BindView(R.id.stv_memotext)
    TextView stvMemotext;
    @BindView(R.id.layout_label)
    RelativeLayout layoutLabel;
    @BindView(R.id.layout_wc)
    RelativeLayout layoutWc;
    /**
     * Last label string returned by SetUserLabelActivity. personalInfo.label receives the same
     * value and is the copy that gets submitted.
     */
    private String mysetinfoLabelText = "";
    @BindView(R.id.labelhint)
    TextView labelHint;
    @BindView(R.id.selectlabel)
    FlowLayout selectLabel;
    /**
     * Last liked-label string returned by SetUserLikeLabelActivity2, mirrored into
     * personalInfo.likelabel.
     */
    private String mysetinfolikeLabelText = "";
    /**
     * Set by every edit path: pickers, child editor results and the area picker. exitActivity
     * offers the submit-or-discard dialog only when this is true, otherwise back just finishes.
     */
    private boolean isUpdateUserInfo = false;
    /**
     * 昵称
     */
    @BindView(R.id.stv_nickname)
    TextView stvNickname;
    private String myNickName = "";
    private String myMemoText = "";
    /**
     * The prices and price text are copied from each loaded profile and written back into
     * UserSession after a successful submit. No code here edits them. They stay at "0" and "" when
     * no profile has loaded.
     */
    private String mySoundprice = "0";
    private String myVideoprice = "0";
    private String myPricedesc = "";

    @BindView(R.id.stv_height)
    TextView stvHeight;
    @BindView(R.id.rl_canxxoo)
    RelativeLayout rlCanxxoo;
    @BindView(R.id.tv_canxxoo)
    TextView tvCanxxoo;
    @BindView(R.id.stv_area)
    TextView stvArea;
    @BindView(R.id.stv_memosound)
    TextView stvMemosound;

    /**
     * canxxoo codes used by setPersonalInfo to pick the row text. right_1_click also uses OPEN as
     * the default for missing canvideo and canvoice. The dating picker additionally stores "2" for
     * its secret choice.
     */
    private String OPEN = "1";//开启
    private String CLOSE = "0";//关闭
    /**
     * 选中的标签
     */
    @BindView(R.id.selectlikelabel)
    FlowLayout selectLikelabel;

    @BindView(R.id.layout_likelabel)
    RelativeLayout layoutLikelabel;
    @BindView(R.id.tv_likelabelhint)
    TextView tvLikelabelhint;

    @BindView(R.id.layout_memosound)
    RelativeLayout layoutMemoSound;
    @BindView(R.id.card_palymemosound)
    CardView cardPalymemosound;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.layout_selflabel)
    LinearLayout layoutSelflabel;
    @BindView(R.id.layout_selflikeable)
    LinearLayout layoutSelflikeable;
    @BindView(R.id.iv_resetmemosound)
    ImageView ivResetmemosound;
    @BindView(R.id.tv_coverhint)
    TextView tvCoverhint;
    @BindView(R.id.gridview)
    NoScrollGridView gridview;
    @BindView(R.id.layout_nickname)
    RelativeLayout layoutNickname;
    @BindView(R.id.stv_birthday)
    TextView stvBirthday;
    @BindView(R.id.layout_birthday)
    RelativeLayout layoutBirthday;
    @BindView(R.id.layout_emotion)
    RelativeLayout layoutEmotion;
    @BindView(R.id.tv_emotion)
    TextView tvEmotion;
    @BindView(R.id.layout_height)
    RelativeLayout layoutHeight;
    @BindView(R.id.layout_work)
    RelativeLayout layoutWork;
    @BindView(R.id.stv_work)
    TextView stvWork;
    @BindView(R.id.layout_memotext)
    RelativeLayout layoutMemotext;
    @BindView(R.id.layout_area)
    RelativeLayout layoutArea;
    @BindView(R.id.tv_baseinfocount)
    TextView tvBaseinfocount;
    @BindView(R.id.tv_selfinfocount)
    TextView tvSelfinfocount;
    @BindView(R.id.tv_otherinfocount)
    TextView tvOtherinfocount;
    @BindView(R.id.tv_coverprompt)
    TextView tvCoverprompt;
    @BindView(R.id.tv_infoheadcount)
    TextView tvInfoheadcount;
    @BindView(R.id.stv_wc)
    TextView stvWc;


    /**
     * Label lists parsed from the '|'-separated strings. They are replaced on each setLabelInfo or
     * setLikeLabelInfo call.
     */
    private List<String> selectLabelList = new ArrayList<String>();
    private List<String> selectlikeLabelList = new ArrayList<String>();

    UserService userService = new UserService();
    UploadFileService uploadFileService = new UploadFileService();
    /**
     * Working copy of the profile that every editor writes into. It starts as an empty object so
     * edits have a target before any load. initData replaces the object with the cached copy and
     * then with the server copy, so values written to an earlier object are not carried over.
     */
    PersonalInfo personalInfo = new PersonalInfo();
    /**
     * Slot 0 is the head photo and the later slots are covers, with the adapter capped at
     * MAXCOVERCOUNT. An entry with an empty id is a locally picked file still uploading.
     * replenishId and dislodgeId find such an entry by the local path stored in its coverpho.
     */
    private List<SelfCoverlInfo.CoverPho> coverList = new ArrayList<SelfCoverlInfo.CoverPho>();
    /**
     * Plain URL list for the preview screen, rebuilt by extractCoverUrl right before each preview
     * so its indexes match coverList.
     */
    private List<String> coverUrlList = new ArrayList<String>();
    /**
     * Free cover slots, recomputed when an add cell is tapped. For example, with one photo it
     * becomes 3 - 1 = 2.
     */
    private int currCount = 3;
    private CoverGridViewAdpter coverGridViewAdpter;
    /**
     * Saved before the replace picker opens, because the picked file only arrives later in
     * onActivityResult and must be uploaded against this id.
     */
    private String replacetalent_id = "";//待替换封面照的id
    /**
     * Index in coverList that the replacement placeholder overwrites. onActivityResult
     * bounds-checks it before use.
     */
    private int replacenum = 0;//待替换封面照的位置
    private int addnum = 0;//待添加封面照的位置

    /**
     * Passed to the adapter as its image limit. upDateHintText writes the same limit as a literal
     * 3.
     */
    private int MAXCOVERCOUNT = 3;//封面照最多可以设置3个
    /**
     * Read from the "needreturn" intent extra. After a successful submit, true just finishes,
     * while false opens the home screen on its "me" tab first.
     */
    boolean needreturn = false;
    /**
     * True when the session sex is "2". It is fixed in initView and not recomputed when initData
     * later saves the fetched sex, so checkOtherInfoCount and right_1_click keep using the value
     * read at start.
     */
    boolean islady = false;

    @Override
    protected void getIntentData() {
        needreturn = getIntent().getBooleanExtra("needreturn", false);
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        titleBar.setBackgroundResource(R.drawable.tpv_titlebar_background);
        // Sex "2" shows the own-label section and hides liked labels, and any other value does the
        // reverse. The waist row is hidden in both branches.
        if (UserSession.getUserSex().equals("2")) {
            islady = true;
            stvWc.setVisibility(View.GONE);
            layoutWc.setVisibility(View.GONE);
            layoutSelflabel.setVisibility(View.VISIBLE);
            layoutSelflikeable.setVisibility(View.GONE);
        } else {
            islady = false;
            stvWc.setVisibility(View.GONE);
            layoutWc.setVisibility(View.GONE);
            layoutSelflabel.setVisibility(View.GONE);
            layoutSelflikeable.setVisibility(View.VISIBLE);
        }
        // Every editable row reports to onClick below, which switches on the view id.
        layoutNickname.setOnClickListener(this);
        layoutBirthday.setOnClickListener(this);
        layoutArea.setOnClickListener(this);
        layoutHeight.setOnClickListener(this);
        layoutWc.setOnClickListener(this);
        layoutWork.setOnClickListener(this);
        layoutMemotext.setOnClickListener(this);
        stvMemosound.setOnClickListener(this);
        rlCanxxoo.setOnClickListener(this);
        layoutEmotion.setOnClickListener(this);
        layoutLabel.setOnClickListener(this);
        layoutLikelabel.setOnClickListener(this);
        tvCoverprompt.setOnClickListener(this);
        ivResetmemosound.setOnClickListener(this);
        cardPalymemosound.setOnClickListener(this);

        // setTitleBarCall(this) registers this activity for title bar taps. These are handled by
        // the right_1_click override (submit) and the left_1_click override (back) further down.
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setRightText("提交", R.color.TitleBarTextColorPrimary);
        titleBar.setCenterText("编辑资料", R.color.TitleBarTextColorPrimary);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());

        // The adapter is given coverList itself. Changing the list and then calling upDateHintText
        // is what refreshes the grid.
        coverGridViewAdpter = new CoverGridViewAdpter(coverList, this);
        coverGridViewAdpter.setMaxImages(MAXCOVERCOUNT);
        gridview.setAdapter(coverGridViewAdpter);

        // Position 0 is the head photo. Picking from it uses request 103, which uploads a head
        // photo, not a cover. A higher position past the last entry is an add cell and picks a
        // cover with REQUEST_COVERPHO. A position on an existing entry opens an action sheet.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Guards against a negative position from the grid.
                if (position < 0) return;
                if (position == 0) {
                    // With an empty list the only cell is the add cell at position 0, so the first
                    // photo ever added goes through the head photo path.
                    if (position >= coverList.size()) {//点击加号 列表为空
                        currCount = MAXCOVERCOUNT - coverList.size();
                        PictureSelectorUtil.selectHeadPho(SetUserInfoActivity3.this, 103);
                    } else {//分2中情况 上传成功 上传不成功
                        // Sheet item numbers follow the order of the addSheetItem calls, starting
                        // at 1. Slot 0 offers only view and edit, so the head photo cannot be
                        // deleted from this sheet.
                        CenterActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener =
                                new CenterActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        switch (which) {
                                            case 1://查看
                                                extractCoverUrl(coverList);
                                                // The preview gets the tapped position, which
                                                // indexes coverUrlList directly because it was just
                                                // extracted from coverList in the same order.
                                                UserIntentManager.navToHeadphoPreviewActivity(SetUserInfoActivity3.this, coverUrlList, position);
                                                break;
                                            case 2://编辑
                                                PictureSelectorUtil.selectHeadPho(SetUserInfoActivity3.this, 103);
                                                break;
                                        }
                                    }
                                };
                        new CenterActionSheetDialog(SetUserInfoActivity3.this).builder().setCancelable(false)
                                .setCanceledOnTouchOutside(true).addSheetItem("查看", CenterActionSheetDialog.SheetItemColor.Gary, onSheetItemClickListener)
                                .addSheetItem("编辑", CenterActionSheetDialog.SheetItemColor.Gary, onSheetItemClickListener).show();
                    }
                } else {
                    // Example: with two entries, tapping position 2 reaches the add cell and
                    // currCount becomes 3 - 2 = 1.
                    if (position >= coverList.size()) {//点击加号 列表不为空的情况下
                        currCount = MAXCOVERCOUNT - coverList.size();
                        addnum = position;
                        PictureSelectorUtil.selectPictureForCover(SetUserInfoActivity3.this, REQUEST_COVERPHO);
                    } else {//分2中情况 上传成功 上传不成功
                        CenterActionSheetDialog.OnSheetItemClickListener onSheetItemClickListener =
                                new CenterActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        switch (which) {
                                            case 1://查看
                                                extractCoverUrl(coverList);
                                                UserIntentManager.navToHeadphoPreviewActivity(SetUserInfoActivity3.this, coverUrlList, position);
                                                break;
                                            case 2://删除
                                                // deleteCoverPho removes the entry at once when it
                                                // has an id, and upDateHintText then redraws the
                                                // grid and the count.
                                                deleteCoverPho(position);
                                                upDateHintText();
                                                break;
                                            case 3://编辑

                                                // An empty id means this entry's upload has not
                                                // returned yet, so the server id needed for a
                                                // replacement upload is still unknown.
                                                if (!StringUtil.isEmpty(coverList.get(position).id)) {
                                                    replacetalent_id = coverList.get(position).id;//保存被选中talent_id
                                                    replacenum = position;
                                                    PictureSelectorUtil.selectPictureForCover(SetUserInfoActivity3.this, REQUEST_REPLACECOVERPHO);
                                                } else {
                                                    ToastUtil.showShortToastCenter("正在执行其他操作，请稍等重试");
                                                }
                                                break;
                                        }
                                    }
                                };
                        new CenterActionSheetDialog(SetUserInfoActivity3.this).builder().setCancelable(false)
                                .setCanceledOnTouchOutside(true).addSheetItem("查看", CenterActionSheetDialog.SheetItemColor.Gary, onSheetItemClickListener)
                                .addSheetItem("删除", CenterActionSheetDialog.SheetItemColor.Gary, onSheetItemClickListener)
                                .addSheetItem("编辑", CenterActionSheetDialog.SheetItemColor.Gary, onSheetItemClickListener).show();
                    }
                }
            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking keyed on the simple class name. The start here pairs with
        // onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initData() {
        // The cached response is unwrapped by parseResponseResult and mapped to PersonalInfo by
        // Gson, as a live response would be, so the screen fills before the network answers.
        // Without a cached entry the empty personalInfo and the default prices stay in place.
        SPUtil spUtil = new SPUtil(UserConstants.SP_SETTING);
        String userinfoJson = spUtil.getString(HttpApi.User.GET_USERINFO_BYSELF, "");
        if (!StringUtil.isEmpty(userinfoJson)) {
            ResponseResult responseResult1 = BaseHttpService.parseResponseResult(userinfoJson);
            personalInfo = new Gson().fromJson(responseResult1.getJsonData(), PersonalInfo.class);
            mySoundprice = personalInfo.soundprice;
            myVideoprice = personalInfo.videoprice;
            myPricedesc = personalInfo.pricedesc;
            setPersonalInfo(personalInfo);
        }
        // The current personalInfo is passed in. On success the returned object replaces it and is
        // mirrored into UserSession before the screen is redrawn: bound phone, head photo, prices,
        // call switches and sex.
        userService.getUserinfoByself(personalInfo, new ReqCallback<PersonalInfo>() {
            @Override
            public void onSuccess(PersonalInfo info) {
                personalInfo = info;
                mySoundprice = info.soundprice;
                myVideoprice = info.videoprice;
                myPricedesc = info.pricedesc;
                UserSession.setBindPhonenumber(personalInfo.bind_phonenumber);
                UserSession.saveBindPhonenumber(personalInfo.bind_phonenumber);
                UserSession.saveSelfHeadpho(personalInfo.headpho);
                UserSession.setSelfHeadpho(personalInfo.headpho);
                UserSession.saveVideoPrice(myVideoprice);
                UserSession.saveSoundPrice(mySoundprice);
                UserSession.savePriceDesc(myPricedesc);
                //可视频
                UserSession.saveCanVideo(info.canvideo);
                //可语音
                UserSession.saveCanVoice(info.canvoice);

                UserSession.setUserSex(info.sex);
                UserSession.saveUserSex(info.sex);
                setPersonalInfo(personalInfo);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                // Code -1 gets a fixed network message, and every other code shows the server's
                // text.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请稍后重试");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });
    }

    /**
     * Redraws the cover count as a blue "(n/3)" and passes the list to the adapter. For example,
     * two entries give "(2/3)". Every code path that changes coverList calls this afterwards.
     */
    public void upDateHintText() {
        if (coverList != null) {
            String html = "<font color=\"#0066FF\">(" + coverList.size() + "/3)</font>";
            tvInfoheadcount.setText(Html.fromHtml("头像封面 " + html));
            coverGridViewAdpter.notifyDataSetChanged(coverList);
        }
    }


    /**
     * Clears and refills coverUrlList with each entry's coverpho in order. Placeholders contribute
     * their local path, since the URL is not known yet.
     */
    public void extractCoverUrl(List<SelfCoverlInfo.CoverPho> coverpholist) {
        coverUrlList.clear();
        if (coverpholist != null && coverpholist.size() > 0) {
            for (int k = 0; k < coverpholist.size(); k++) {
                coverUrlList.add(coverpholist.get(k).coverpho);
            }
        }
    }

    /**
     * Type "0" adds a new cover through upload_add_talent, and any other type replaces talentid
     * through upload_replace_talent. Both key their callbacks on filepath, the string stored as
     * the placeholder's coverpho. Success swaps in the server id and URL, and failure removes the
     * placeholder. When FileUtil returns no file, only a toast is shown and the placeholder added
     * by onActivityResult stays in coverList.
     */
    private void upLoadCoverPho(String type, String talentid, final String filepath) {
        if (type.equals("0")) {
            File imgfile = FileUtil.getFileByPath(filepath);
            if (imgfile != null) {
                uploadFileService.upload_add_talent("image", "1", type, imgfile, new ReqCallback<UpCoverBean>() {
                    @Override
                    public void onSuccess(UpCoverBean upCoverBean) {
                        replenishId(filepath, upCoverBean.talentId, upCoverBean.url);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // For a replacement this removes the slot, because onActivityResult
                        // already overwrote the earlier photo's entry with the placeholder.
                        dislodgeId(filepath);
                        // Codes -1 and -101 get fixed messages, and any other code shows the
                        // server's text.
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
        } else {
            File imgfile = FileUtil.getFileByPath(filepath);
            if (imgfile != null) {
                uploadFileService.upload_replace_talent("image", "1", type, talentid, imgfile, new ReqCallback<UpCoverBean>() {
                    @Override
                    public void onSuccess(UpCoverBean upCoverBean) {
                        replenishId(filepath, upCoverBean.talentId, upCoverBean.url);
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
     * Optimistic delete: the entry leaves coverList before the request, and on failure it is
     * appended back at the end. For example, deleting index 1 of [0, 1, 2] and failing leaves the
     * order 0, 2, 1. Entries without an id are refused because their upload has not returned.
     */
    public void deleteCoverPho(final int index) {
        final SelfCoverlInfo.CoverPho coverPho = coverList.get(index);
        if (!StringUtil.isEmpty(coverPho.id)) {
            coverList.remove(index);
            userService.upload_delete_talent("1", coverPho.id, new ReqCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // On success the server's reply string becomes the toast. The list was already
                    // updated before the request.
                    ToastUtil.showShortToastCenter(s);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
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
     * Finds the first entry whose coverpho equals the local path and replaces it with a new
     * CoverPho carrying the server id (tag) and URL (cover). If no entry matches, for example
     * because setPersonalInfo reloaded the list in the meantime, nothing changes.
     */
    public void replenishId(String filepath, String tag, String cover) {
        if (coverList != null && coverList.size() > 0) {
            for (int k = 0; k < coverList.size(); k++) {
                if (!StringUtil.isEmpty(coverList.get(k).coverpho) && coverList.get(k).coverpho.equals(filepath)) {
                    SelfCoverlInfo.CoverPho coverPho = new SelfCoverlInfo.CoverPho();
                    coverPho.id = tag;
                    coverPho.coverpho = cover;
                    coverList.set(k, coverPho);
                    upDateHintText();
                    break;
                }
            }
        }
    }

    /**
     * Removes the first entry whose coverpho equals the local path, then redraws. If no entry
     * matches, the list is left as it is.
     */
    public void dislodgeId(String filepath) {
        if (coverList != null && coverList.size() > 0) {
            for (int k = 0; k < coverList.size(); k++) {
                if (!StringUtil.isEmpty(coverList.get(k).coverpho) && coverList.get(k).coverpho.equals(filepath)) {
                    coverList.remove(k);
                    upDateHintText();
                    break;
                }
            }
        }
    }

    /**
     * Fills every row from the given profile and recomputes the three counters. The cover list is
     * replaced only when the profile carries one, so a null list keeps the current grid. The
     * counter methods read the field personalInfo, not this parameter, and initData passes that
     * same object so the two agree.
     */
    public void setPersonalInfo(final PersonalInfo personalInfo) {
        if (personalInfo.coverList != null) {
            coverList.clear();
            coverList.addAll(personalInfo.coverList);
            upDateHintText();
        }
        if (!StringUtil.isEmpty(personalInfo.nickname)) {
            stvNickname.setText(personalInfo.nickname);
        } else {
            stvNickname.setText("请填写昵称");
        }
        if (!StringUtil.isEmpty(personalInfo.birthday)) {
            stvBirthday.setText(personalInfo.birthday);
        } else {
            stvBirthday.setText("请选择出生年月");
        }

        // Known married codes map to fixed text, and any other non-empty value, such as "1", shows
        // single. An empty value leaves the row untouched here, and checkBaseInfoCount then writes
        // the prompt.
        if (!StringUtil.isEmpty(personalInfo.married)) {
            if ("2".equals(personalInfo.married)) {
                tvEmotion.setText("已婚");
                tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
            } else if ("4".equals(personalInfo.married)) {
                tvEmotion.setText("恋爱中");
                tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
            } else if ("5".equals(personalInfo.married)) {
                tvEmotion.setText("保密");
                tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
            } else if ("0".equals(personalInfo.married)) {
                tvEmotion.setText("请选择当前情感状态");
                tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorPrimary3));
            } else {//单身
                tvEmotion.setText("单身");
                tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
            }
        }

        if (!StringUtil.isEmpty(personalInfo.memoText)) {
            // Here only the first eight characters are shown, with no ellipsis. For example, a
            // twelve-character signature shows its first eight.
            if (personalInfo.memoText.length() > 8) {
                String cut = personalInfo.memoText.substring(0, 8);
                stvMemotext.setText(cut);
            } else {
                stvMemotext.setText(personalInfo.memoText);
            }
        } else {
            stvMemotext.setText("请填写个性签名");
        }

        // Recomputed once nickname, birthday, emotion and signature are drawn, since the counter
        // may overwrite those rows with prompts.
        checkBaseInfoCount();

        if (!StringUtil.isEmpty(personalInfo.height)) {
            stvHeight.setText(personalInfo.height + "CM");
        } else {
            stvHeight.setText("请选择身高");
        }

        // OPEN shows "can date", CLOSE shows "not dating", and any other value, such as "2", shows
        // secret. Any non-empty value gets the filled text colour.
        if (!StringUtil.isEmpty(personalInfo.canxxoo)) {
            if (personalInfo.canxxoo.equals(OPEN)) {
                tvCanxxoo.setText("可约会");
            } else if (personalInfo.canxxoo.equals(CLOSE)) {
                tvCanxxoo.setText("不约");
            } else {
                tvCanxxoo.setText("保密");
            }
            tvCanxxoo.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
        } else {
            tvCanxxoo.setText("请选择交友意向");
            tvCanxxoo.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorPrimary3));
        }

        if (!StringUtil.isEmpty(personalInfo.work)) {
            stvWork.setText(personalInfo.work);
        } else {
            stvWork.setText("请选择职业");
        }

        if (!StringUtil.isEmpty(personalInfo.area)) {
            stvArea.setText(personalInfo.area);
        } else {
            stvArea.setText("请选择城市");
        }
        checkSelfInfoCount();

        if (!StringUtil.isEmpty(personalInfo.label)) {
            setLabelInfo(personalInfo.label);
        }

        if (!StringUtil.isEmpty(personalInfo.likelabel)) {
            setLikeLabelInfo(personalInfo.likelabel);
        }

        // PlayMedia.PrepareVoiceUrl supplies the length kept in voicemil. The length is formatted
        // with the pattern "ss" and a double prime, and zero shows 0″. With a memo, the play card
        // and the re-record icon replace the record prompt.
        if (!StringUtil.isEmpty(personalInfo.memoSound)) {
            voicemil = PlayMedia.PrepareVoiceUrl(personalInfo.memoSound);
            KLog.d("TokenListener", "" + voicemil);
            if (voicemil != 0) {
                String second = com.mm.michat.utils.TimeUtil.millis2String(voicemil, "ss");
                tvCountdown.setText(second + "\u2033");
            } else {
                tvCountdown.setText("0\u2033");
            }
            cardPalymemosound.setVisibility(View.VISIBLE);
            ivResetmemosound.setVisibility(View.VISIBLE);
            stvMemosound.setVisibility(View.GONE);
        } else {
            cardPalymemosound.setVisibility(View.GONE);
            ivResetmemosound.setVisibility(View.GONE);
            stvMemosound.setVisibility(View.VISIBLE);
        }
        checkOtherInfoCount();

    }

    /**
     * Counts nickname, birthday, married and signature as filled and colours each row to match.
     * Married "0" counts as unset, and unset rows get their prompt text back. Example: nickname
     * and birthday set, married "0" and no signature give "(2/4)" and reset the emotion row to its
     * prompt.
     */
    private void checkBaseInfoCount() {
        int count = 0;
        if (!StringUtil.isEmpty(personalInfo.nickname)) {
            count++;
            stvNickname.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
        } else {
            stvNickname.setText("请填写昵称");
            stvNickname.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorPrimary3));
        }
        if (!StringUtil.isEmpty(personalInfo.birthday)) {
            count++;
            stvBirthday.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
        } else {
            stvBirthday.setText("请选择出生年月");
            stvBirthday.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorPrimary3));
        }
        if (!StringUtil.isEmpty(personalInfo.married) && !personalInfo.married.equals("0")) {
            count++;
            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
        } else {
            tvEmotion.setText("请选择当前情感状态");
            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorPrimary3));
        }
        if (!StringUtil.isEmpty(personalInfo.memoText)) {
            count++;
            stvMemotext.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
        } else {
            stvMemotext.setText("请填写个性签名");
            stvMemotext.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorPrimary3));
        }
        String html = "<font color=\"#0066FF\">(" + count + "/4)</font>";
        tvBaseinfocount.setText(Html.fromHtml("基本资料 " + html));
    }

    /**
     * Same pattern out of 4 for height, dating intent, job and area. Any non-empty canxxoo,
     * including "2", counts as filled.
     */
    private void checkSelfInfoCount() {
        int count = 0;
        if (!StringUtil.isEmpty(personalInfo.height)) {
            count++;
            stvHeight.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
        } else {
            stvHeight.setText("请选择身高");
            stvHeight.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorPrimary3));
        }
        if (!StringUtil.isEmpty(personalInfo.canxxoo)) {
            count++;
            tvCanxxoo.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
        } else {
            tvCanxxoo.setText("请选择交友意向");
            tvCanxxoo.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorPrimary3));
        }
        if (!StringUtil.isEmpty(personalInfo.work)) {
            count++;
            stvWork.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
        } else {
            stvWork.setText("请选择职业");
            stvWork.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorPrimary3));
        }
        if (!StringUtil.isEmpty(personalInfo.area)) {
            count++;
            stvArea.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
        } else {
            stvArea.setText("请选择城市");
            stvArea.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorPrimary3));
        }
        String html = "<font color=\"#0066FF\">(" + count + "/4)</font>";
        tvSelfinfocount.setText(Html.fromHtml("个人信息 " + html));
    }


    /**
     * Out of 2: one point for labels (own labels when islady, liked labels otherwise) and one for
     * a voice memo. Example: a user who is not a lady, with liked labels and no memo, gets
     * "(1/2)".
     */
    private void checkOtherInfoCount() {
        int count = 0;
        if (islady) {
            if (!StringUtil.isEmpty(personalInfo.label)) {
                count++;
            }
        } else {
            if (!StringUtil.isEmpty(personalInfo.likelabel)) {
                count++;
            }
        }
        if (!StringUtil.isEmpty(personalInfo.memoSound)) {
            count++;
        }
        String html = "<font color=\"#0066FF\">(" + count + "/2)</font>";
        tvOtherinfocount.setText(Html.fromHtml("其他信息 " + html));
    }


    /**
     * Submits personalInfo after local checks. Women need a head photo (small or full URL),
     * nickname, birthday, city and signature, checked in that order so only the first gap is
     * reported. Everyone else needs only a nickname. For women, missing call switches default to
     * OPEN and a missing height to a fixed text before sending.
     */
    @Override
    public void right_1_click() {
        // When offline, the submit stops before the loading dialog appears or any request is made.
        if (!NetworkUtil.isConnected()) {
            showShortToast("网络异常，请检查网络");
            return;
        }

        if (islady) {
            if (TextUtils.isEmpty(personalInfo.smallheadpho) && TextUtils.isEmpty(personalInfo.headpho)) {
                showShortToast("请上传头像");
                return;
            } else if (TextUtils.isEmpty(personalInfo.nickname)) {
                showShortToast("请填写您的昵称");
                return;
            } else if (TextUtils.isEmpty(personalInfo.birthday)) {
                showShortToast("请填写您的生日");
                return;
            } else if (TextUtils.isEmpty(personalInfo.area)) {
                showShortToast("请填写您的城市");
                return;
            } else if (TextUtils.isEmpty(personalInfo.memoText)) {
                showShortToast("请填写您的个性签名");
                return;
            }
            if (StringUtil.isEmpty(personalInfo.canvideo)) {
                personalInfo.canvideo = OPEN;
            }
            if (StringUtil.isEmpty(personalInfo.canvoice)) {
                personalInfo.canvoice = OPEN;
            }
            if (StringUtil.isEmpty(personalInfo.height)) {
                personalInfo.height = "未知";
            }
        } else {
            if (TextUtils.isEmpty(personalInfo.nickname)) {
                showShortToast("请填写您的昵称");
                return;
            }
        }
        // The loading dialog opened here is dismissed in both callbacks.
        showActionLoading("提交中");
        userService.setUserinfo3(personalInfo, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                KLog.w(s);
                dismissLoading();
                showShortToast("资料已经提交");
                // On success the submitted values are mirrored into UserSession and two
                // SharedPreferences flags are written. Price and profile refresh events are then
                // posted for other screens before this one closes.
                UserSession.saveVideoPrice(myVideoprice);
                UserSession.saveSoundPrice(mySoundprice);
                UserSession.saveCanVideo(personalInfo.canvideo);
                UserSession.saveCanVoice(personalInfo.canvoice);
                UserSession.setSystemUser(personalInfo.verify);
                UserSession.saveIsSystemUser(personalInfo.verify);
                UserSession.savePriceDesc(myPricedesc);
                UserSession.saveNickname(personalInfo.nickname);
                UserSession.setSelfHeadpho(personalInfo.smallheadpho);

                SPUtil.writeIsFristSP("isfrist",false);
                SPUtil.writeIsFristSP("SettingParam", true);
                EventBus.getDefault().post(new RefreshMatchPriceEvent("video", myVideoprice));
                EventBus.getDefault().post(new RefreshMatchPriceEvent("voice", mySoundprice));
                EventBus.getDefault().post(new RefreshMySelfInfoEvent());
                // needreturn decides whether to go back to the caller or open the home screen on
                // its "me" tab. Both paths finish this activity.
                if (needreturn) {
                    finish();
                } else {
                    HomeIntentManager.navToHomeActivity(SetUserInfoActivity3.this, "me");
                    finish();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                KLog.w(errMsg);
                dismissLoading();
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重试");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }

            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Teardown unregisters from EventBus, stops any PlayMedia playback and cancels the countdown
     * tick.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopPlayVoiceMemo();
        removeTimer();
    }

    /**
     * voicemil holds the memo length from PrepareVoiceUrl and is used to restore the countdown
     * text after playback. voicetime is the tick budget copied from it each time playback starts.
     */
    int voicemil = 0;
    int voicetime = 0;

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_coverprompt:
                // Only a non-empty prompt string is handed to PaseJsonData.parseWebViewTag.
                if (!StringUtil.isEmpty(personalInfo.coverprompt)) {
                    PaseJsonData.parseWebViewTag(personalInfo.coverprompt, this);
                }
                break;
            // Both the record prompt and the re-record icon open the memo editor. Its result comes
            // back as a MemosoundEvent, not through onActivityResult.
            case R.id.stv_memosound:
                UserIntentManager.navToSelfMemosound(this);
                break;
            case R.id.iv_resetmemosound:
                UserIntentManager.navToSelfMemosound(this);
                break;
            // Toggles playback. Stopping restores the play icon, cancels the tick and stops
            // PlayMedia. Starting copies voicemil into voicetime, schedules the first tick one
            // second later and plays personalInfo.memoSound. The completion and error callbacks
            // reset the state when playback ends on its own.
            case R.id.card_palymemosound:
                if (isplaying) {
                    ivStatus.setImageResource(R.drawable.anuser_chor_sig_icon_play);
                    if (mMainHandler != null) {
                        mMainHandler.removeCallbacks(mHeartBeatRunable);
                    }
                    isplaying = false;
                    stopPlayVoiceMemo();
                } else {
                    isplaying = true;
                    ivStatus.setImageResource(R.drawable.user_anchor_sig_icon_stop);
                    voicetime = voicemil;
                    mMainHandler.postDelayed(mHeartBeatRunable, 1000);
                    startPlayVoiceMemo(personalInfo.memoSound);
                }
                break;
            // The county column is hidden, and the task is executed with a fixed province, city
            // and district. A pick updates the row, personalInfo.area and the personal-info
            // counter.
            case R.id.layout_area:
                AddressPickTask task = new AddressPickTask(this);
                task.setHideProvince(false);
                task.setHideCounty(true);
                task.setCallback(new AddressPickTask.Callback() {
                    @Override
                    public void onAddressInitFailed() {
                        showShortToast("数据初始化失败");
                    }

                    @Override
                    public void onAddressPicked(Province province, City city, County county) {
                        // The area becomes the province and city joined by a space, or three
                        // space-separated parts when a county is present. For example, province P
                        // and city C store "P C".
                        if (county == null) {
                            stvArea.setText(province.getAreaName() + " " + city.getAreaName());
                            personalInfo.area = province.getAreaName() + " " + city.getAreaName();
                            isUpdateUserInfo = true;
                        } else {
                            stvArea.setText(province.getAreaName() + " "
                                    + city.getAreaName() + " " + county.getAreaName());
                            personalInfo.area = province.getAreaName() + " "
                                    + city.getAreaName() + " " + county.getAreaName();
                            isUpdateUserInfo = true;
                        }
                        stvArea.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
                        checkSelfInfoCount();
                    }
                });
                task.execute("北京", "北京市", "朝阳区");
                break;
            // MiChatApplication.setLabelContent is set to "0" before either label editor opens.
            // The chosen labels come back with resultCode 110 and the extra "labeltext".
            case R.id.layout_label:
                MiChatApplication.setLabelContent("0");
                Intent mysetuserlabel = new Intent();
                mysetuserlabel.setClass(this, SetUserLabelActivity.class);
                mysetuserlabel.putExtra("labeltext", personalInfo.label);
                mysetuserlabel.putExtra("needReturn", true);
                startActivityForResult(mysetuserlabel, 110);
                break;
            // The liked-label editor's result comes back with resultCode 111 and the extra
            // "likelabeltext".
            case R.id.layout_likelabel:
                MiChatApplication.setLabelContent("0");
                Intent mysetuserlikelabel = new Intent(SetUserInfoActivity3.this, SetUserLikeLabelActivity2.class);
                mysetuserlikelabel.putExtra("likelabeltext", personalInfo.likelabel);
                mysetuserlikelabel.putExtra("needReturn", true);
                startActivityForResult(mysetuserlikelabel, 111);
                break;
            // The current nickname, or "" when empty, is sent under "nickname". The result returns
            // with resultCode 101 and the key "nickName".
            case R.id.layout_nickname:
                intent.setClass(this, SetNicknameActivity.class);
                if (personalInfo == null) return;
                if (StringUtil.isEmpty(personalInfo.nickname)) {
                    intent.putExtra("nickname", "");
                } else {
                    intent.putExtra("nickname", personalInfo.nickname);
                }
                startActivityForResult(intent, 101);
                break;
            // The current signature, or "", is sent, and the edited text returns with resultCode
            // 102 under "memotext".
            case R.id.layout_memotext:
                intent.setClass(this, SetMemotextActivity.class);
                if (personalInfo == null) return;
                if (StringUtil.isEmpty(personalInfo.memoText)) {
                    intent.putExtra("memotext", "");
                } else {
                    intent.putExtra("memotext", personalInfo.memoText);
                }
                startActivityForResult(intent, 102);
                break;
            case R.id.layout_interest:
                intent.setClass(this, SetInterestActivity.class);
                if (personalInfo == null) return;
                if (StringUtil.isEmpty(personalInfo.interest)) {
                    intent.putExtra("interest", "");
                } else {
                    intent.putExtra("interest", personalInfo.interest);
                }
                startActivityForResult(intent, 104);
                break;


            // Dates are limited to 1958-01-01 through 2000-12-30, with 1990-01-01 preselected. The
            // picked parts are joined with "-" exactly as the picker returns them and stored in
            // birthday.
            case R.id.layout_birthday:
                DatePicker picker = new DatePicker(this);
                setPickerConfig(picker);
                picker.setCycleDisable(true);
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                picker.setRangeEnd(2000, 12, 30);
                picker.setRangeStart(1958, 1, 1);
                picker.setSelectedItem(1990, 1, 1);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        stvBirthday.setText(year + "-" + month + "-" + day);
                        stvBirthday.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
                        personalInfo.birthday = year + "-" + month + "-" + day;
                        isUpdateUserInfo = true;
                        checkBaseInfoCount();
                    }
                });
                picker.show();
                break;
            // Picker labels map to codes: secret "5", single "1", in love "4", married "2". Any
            // other text stores "0", which checkBaseInfoCount counts as unset.
            case R.id.layout_emotion:
                String[] emotions = new String[]{"保密", "单身", "恋爱中", "已婚"};
                OptionPicker picker2 = new OptionPicker(this, emotions);
                setPickerConfig(picker2);
                picker2.setCycleDisable(true);
                picker2.setOffset(2);
                picker2.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        if (item.equals("单身")) {
                            personalInfo.married = "1";
                            tvEmotion.setText("单身");
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
                        } else if (item.equals("已婚")) {
                            personalInfo.married = "2";
                            tvEmotion.setText("已婚");
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
                        } else if (item.equals("恋爱中")) {
                            personalInfo.married = "4";
                            tvEmotion.setText("恋爱中");
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
                        } else if (item.equals("保密")) {
                            personalInfo.married = "5";
                            tvEmotion.setText("保密");
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
                        } else {
                            personalInfo.married = "0";
                            tvEmotion.setText("请选择当前情感状态");
                            tvEmotion.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorPrimary3));
                        }
                        isUpdateUserInfo = true;
                        checkBaseInfoCount();
                    }
                });
                picker2.show();
                break;
            // Heights run from 110 to 230 in steps of 1, with 172 preselected. The stored value is
            // the bare integer string, e.g. "172", while the row shows it with a unit.
            case R.id.layout_height:
                NumberPicker picker3 = new NumberPicker(this);
                setPickerConfig(picker3);
                picker3.setCycleDisable(true);
                picker3.setOffset(2);
                picker3.setRange(110, 230, 1);
                picker3.setSelectedItem(172);
                picker3.setLabel("厘米");
                picker3.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        stvHeight.setText(item.intValue() + " 厘米");
                        personalInfo.height = String.valueOf(item.intValue());
                        isUpdateUserInfo = true;
                        stvHeight.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
                        checkSelfInfoCount();
                    }
                });
                picker3.show();
                break;
            // Waist runs from 60 to 120 with 80 preselected and is stored in personalInfo.wc.
            // Unlike the other pickers it does not recompute a counter.
            case R.id.layout_wc:
                NumberPicker picker4 = new NumberPicker(this);
                setPickerConfig(picker4);
                picker4.setCycleDisable(true);
                picker4.setOffset(2);
                picker4.setRange(60, 120, 1);
                picker4.setSelectedItem(80);
                picker4.setLabel("厘米");
                picker4.setOnNumberPickListener(new NumberPicker.OnNumberPickListener() {
                    @Override
                    public void onNumberPicked(int index, Number item) {
                        stvWc.setText(item.intValue() + " 厘米");
                        stvWc.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
                        personalInfo.wc = String.valueOf(item.intValue());
                        isUpdateUserInfo = true;
                    }
                });
                picker4.show();
                break;
            // Picker labels map to canxxoo codes: not dating "0", can date "1", secret "2".
            case R.id.rl_canxxoo:
                String[] canxxOO = new String[]{"保密", "可约会", "不约"};
                OptionPicker picker5 = new OptionPicker(this, canxxOO);
                setPickerConfig(picker5);
                picker5.setCycleDisable(true);
                picker5.setOffset(2);
                picker5.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        if (item.equals("不约")) {
                            personalInfo.canxxoo = "0";
                            tvCanxxoo.setText("不约");
                            tvCanxxoo.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
                        } else if (item.equals("可约会")) {
                            personalInfo.canxxoo = "1";
                            tvCanxxoo.setText("可约会");
                            tvCanxxoo.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
                        } else if (item.equals("保密")) {
                            personalInfo.canxxoo = "2";
                            tvCanxxoo.setText("保密");
                            tvCanxxoo.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
                        }
                        isUpdateUserInfo = true;
                        checkSelfInfoCount();
                    }
                });
                picker5.show();
                break;
            case R.id.layout_work:
                // Two-level picker: industries from UserConstants.WORK, then the jobs for the
                // chosen industry.
                LinkagePicker.DataProvider provider = new LinkagePicker.DataProvider() {
                    @Override
                    @NonNull
                    public List<String> provideFirstData() {

                        ArrayList<String> firstList = new ArrayList<String>();
                        for (int i = 0; i < UserConstants.WORK.length; i++) {
                            firstList.add(UserConstants.WORK[i]);
                        }
                        return firstList;

                    }

                    @Override
                    @NonNull
                    public List<String> provideSecondData(int firstIndex) {
                        ArrayList<String> secondList = new ArrayList<String>();

                        // Row firstIndex of addwork() must hold the jobs for the industry at the
                        // same index in WORK, so the two arrays have to stay aligned in order and
                        // length. The list is rebuilt on every call.
                        List<String[]> list = UserConstants.addwork();//所有行业中职业内容

                        for (int j = 0; j < list.get(firstIndex).length; j++) {
                            secondList.add(list.get(firstIndex)[j]);
                        }
                        return secondList;
                    }

                    // Returning true together with a null third list limits the picker to two
                    // columns.
                    @Override
                    public boolean isOnlyTwo() {
                        return true;
                    }

                    @Override
                    @Nullable
                    public List<String> provideThirdData(int firstIndex, int secondIndex) {
                        return null;
                    }
                };
                LinkagePicker picker6 = new LinkagePicker<>(this, provider);
                setPickerConfig(picker6);
                picker6.setCycleDisable(true);
                // Opens on the first industry and its first job.
                picker6.setSelectedIndex(0, 0);
                picker6.setOnStringPickListener(new LinkagePicker.OnStringPickListener() {
                    @Override
                    public void onPicked(String first, String second, String third) {
                        stvWork.setText(first + "-" + second);
                        stvWork.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
                        // Stored as "industry-job", the same text shown in the row.
                        personalInfo.work = first + "-" + second;
                        isUpdateUserInfo = true;
                        checkSelfInfoCount();
                    }
                });
                picker6.show();
                break;
        }
    }


    /**
     * Bound to the main looper so the tick can update views directly.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Countdown tick: each run lowers voicetime by one. At zero it stops and reloads voicetime
     * from voicemil. Otherwise it shows PlayMedia's current position formatted with "ss" and posts
     * itself again one second later. Completion, error and the stop tap also cancel it.
     */
    private Runnable mHeartBeatRunable = new Runnable() {
        @Override
        public void run() {
            voicetime--;
            if (voicetime <= 0) {
                mMainHandler.removeCallbacks(mHeartBeatRunable);
                voicetime = voicemil;
            } else {
                int currposition = PlayMedia.getCurrentPosition();
                KLog.d("TokenListener", "currposition" + currposition);
                if (currposition != 0) {
                    String second = com.mm.michat.utils.TimeUtil.millis2String(currposition, "ss");
                    tvCountdown.setText(second + "\u2033");
                } else {
                    tvCountdown.setText("0\u2033");
                }
                mMainHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Drives the play/stop toggle. The tap handler and both playback callbacks update it.
     */
    boolean isplaying = false;

    /**
     * Plays the given URL from 0 through PlayMedia.playUrl. Completion and error both clear
     * isplaying, restore the play icon, cancel the tick and reset the countdown to the full
     * length.
     */
    private void startPlayVoiceMemo(String personalInfo) {
        PlayMedia.playUrl(personalInfo, 0, new PlayMediaUrlCallback() {
            @Override
            public void compelte(int i) {
                isplaying = false;
                ivStatus.setImageResource(R.drawable.anuser_chor_sig_icon_play);
                mMainHandler.removeCallbacks(mHeartBeatRunable);
                if (voicemil != 0) {
                    String second = com.mm.michat.utils.TimeUtil.millis2String(voicemil, "ss");
                    tvCountdown.setText(second + "\u2033");
                } else {
                    tvCountdown.setText("0\u2033");
                }

            }

            @Override
            public void error(int i) {
                isplaying = false;
                ivStatus.setImageResource(R.drawable.anuser_chor_sig_icon_play);
                mMainHandler.removeCallbacks(mHeartBeatRunable);
                if (voicemil != 0) {
                    String second = com.mm.michat.utils.TimeUtil.millis2String(voicemil, "ss");
                    tvCountdown.setText(second + "\u2033");
                } else {
                    tvCountdown.setText("0\u2033");
                }
            }
        });
    }

    private void stopPlayVoiceMemo() {
        PlayMedia.stop();
    }


    /**
     * Cancels pending ticks and clears the runnable reference during teardown. The null check
     * makes a second call do nothing.
     */
    private void removeTimer() {
        if (mHeartBeatRunable != null) {
            mMainHandler.removeCallbacks(mHeartBeatRunable);
            mHeartBeatRunable = null;
        }
    }

    /**
     * 封面头像上传结果提示：0 比对不是本人，需重新上传；其他为已提交审核
     *
     * @param flag 上传状态
     */
    void headPhoCompareShowTips(String flag) {
        // Flag "0" shows a failure dialog whose confirm button reopens the head photo picker with
        // request 103. Any other flag shows an under-review notice whose buttons do nothing beyond
        // closing it.
        if (flag.equals("0")) {
            AnchorRealCerificationResultDialog dialog = new AnchorRealCerificationResultDialog(SetUserInfoActivity3.this);
            dialog.setCommitOnclickListener(new AnchorRealCerificationResultDialog.onCommitOnclickListener() {
                @Override
                public void onCommitClick() {
                    PictureSelectorUtil.selectHeadPho(SetUserInfoActivity3.this, 103);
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
            AnchorRealCerificationResultDialog dialog = new AnchorRealCerificationResultDialog(SetUserInfoActivity3.this);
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

    /**
     * Splits on a literal '|': the brackets make it a character class, while a bare "|" regex
     * would split between every character. For example, "a|b" gives two chips. Old chips are
     * removed first. An empty string changes nothing, unlike setLabelInfo, which shows the hint.
     */
    void setLikeLabelInfo(String likelabel) {
        if (!StringUtil.isEmpty(likelabel)) {
            if (selectLikelabel.getChildCount() > 0) {
                selectLikelabel.removeAllViews();
            }
            tvLikelabelhint.setVisibility(View.GONE);
            selectLikelabel.setVisibility(View.VISIBLE);
            String[] likeLabrls = likelabel.split("[|]");
            if (likeLabrls.length > 0) {
                List<String> wrapList = Arrays.asList(likeLabrls);
                selectlikeLabelList = new ArrayList<String>(wrapList);
                for (String mylabel : selectlikeLabelList) {
                    LabelTextviewForUserinfo labelItem = new LabelTextviewForUserinfo(this);
                    labelItem.setText(mylabel);
                    selectLikelabel.addView(labelItem);
                }
            }
        }
    }

    /**
     * Same parsing as setLikeLabelInfo, for own labels. An empty string hides the chip area and
     * shows the hint.
     */
    void setLabelInfo(String labels) {
        if (!StringUtil.isEmpty(labels)) {
            if (selectLabel.getChildCount() > 0) {
                selectLabel.removeAllViews();
            }
            labelHint.setVisibility(View.GONE);
            selectLabel.setVisibility(View.VISIBLE);
            String[] labelList = labels.split("[|]");
            if (labelList.length > 0) {
                List<String> wrapList = Arrays.asList(labelList);
                selectLabelList = new ArrayList<String>(wrapList);
                for (String mylabel : selectLabelList) {
                    LabelTextviewForUserinfo labelItem = new LabelTextviewForUserinfo(this);
                    labelItem.setText(mylabel);
                    selectLabel.addView(labelItem);
                }
            }
        } else {
            labelHint.setVisibility(View.VISIBLE);
            selectLabel.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The label editors report through resultCode 110 and 111 and their text extras, whatever
        // the request code.
        if (resultCode == 110) {
            mysetinfoLabelText = data.getStringExtra("labeltext");
            personalInfo.label = mysetinfoLabelText;
            setLabelInfo(personalInfo.label);
            checkOtherInfoCount();
        }
        if (resultCode == 111) {
            mysetinfolikeLabelText = data.getStringExtra("likelabeltext");
            personalInfo.likelabel = mysetinfolikeLabelText;
            setLikeLabelInfo(personalInfo.likelabel);
            checkOtherInfoCount();
        }
        if (resultCode == 101) {
            isUpdateUserInfo = true;
            // The returned key is "nickName", which differs in case from the "nickname" extra sent
            // to the editor.
            myNickName = data.getStringExtra("nickName");
            stvNickname.setText(myNickName);
            stvNickname.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
            personalInfo.nickname = myNickName;
            checkBaseInfoCount();
        }
        if (resultCode == 102) {
            isUpdateUserInfo = true;
            myMemoText = data.getStringExtra("memotext");
            // Here a long signature gets its first eight characters plus "...". For example,
            // twelve characters show eight and an ellipsis, while setPersonalInfo cuts without the
            // ellipsis.
            if (myMemoText.length() > 8) {
                String cut = myMemoText.substring(0, 8);
                stvMemotext.setText(cut + "...");
            } else {
                stvMemotext.setText(myMemoText);
            }
            stvMemotext.setTextColor(ContextCompat.getColor(SetUserInfoActivity3.this, R.color.TextColorFinal));
            personalInfo.memoText = myMemoText;
            checkBaseInfoCount();
        }
        // Photo pickers return RESULT_OK, so their results are dispatched by request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 103: //选择头像
                    // The loading dialog is dismissed by upLoadHeadPho's callbacks, or below when
                    // no usable path is found.
                    showLoading("上传头像中");
                    // Only the first selected item is used. Its compressed path is preferred, then
                    // the cropped path, then the original.
                    List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
                    String path = "";
                    if (medias != null && medias.size() > 0) {
                        if (medias.get(0).isCompressed()) {
                            path = medias.get(0).getCompressPath();
                        } else if (medias.get(0).isCut()) {
                            path = medias.get(0).getCutPath();
                        } else {
                            path = medias.get(0).getPath();
                        }
                    }
                    if (!StringUtil.isEmpty(path)) {
                        upLoadHeadPho(path);
                    } else {
                        dismissLoading();
                        ToastUtil.showShortToastCenter("图片文件损坏，请重新选择");
                    }
                    break;
                case REQUEST_COVERPHO:
                    List<LocalMedia> coverphos = PictureSelector.obtainMultipleResult(data);
                    String selectpath = "";
                    if (coverphos != null && coverphos.size() > 0) {
                        if (coverphos.get(0).isCompressed()) {
                            selectpath = coverphos.get(0).getCompressPath();
                        } else if (coverphos.get(0).isCut()) {
                            selectpath = coverphos.get(0).getCutPath();
                        } else {
                            selectpath = coverphos.get(0).getPath();
                        }
                    }

                    if (!StringUtil.isEmpty(selectpath)) {
                        // A placeholder holding the local path and no id is added before the
                        // upload starts, so the grid shows it at once. The upload callbacks later
                        // find it by this path.
                        SelfCoverlInfo.CoverPho coverPho = new SelfCoverlInfo.CoverPho();
                        coverPho.coverpho = selectpath;
                        coverList.add(coverPho);
                        upLoadCoverPho("0", "", selectpath);
                        upDateHintText();
                    } else {
                        ToastUtil.showShortToastCenter("图片文件损坏，请重新选择");
                    }
                    break;
                case REQUEST_REPLACECOVERPHO:
                    List<LocalMedia> replacephos = PictureSelector.obtainMultipleResult(data);
                    String replacepth = "";
                    if (replacephos != null && replacephos.size() > 0) {
                        if (replacephos.get(0).isCompressed()) {
                            replacepth = replacephos.get(0).getCompressPath();
                        } else if (replacephos.get(0).isCut()) {
                            replacepth = replacephos.get(0).getCutPath();
                        } else {
                            replacepth = replacephos.get(0).getPath();
                        }
                    }

                    // The list can shrink between opening the picker and getting the result, for
                    // example through a failed upload's dislodgeId. Hence the bounds check before
                    // set(replacenum). The placeholder has no id until replenishId, which
                    // matches it by path, installs the server's, so delete and replace wait.
                    if (!StringUtil.isEmpty(replacepth)) {
                        if (replacenum < coverList.size()) {
                            SelfCoverlInfo.CoverPho coverPho = new SelfCoverlInfo.CoverPho();
                            coverPho.coverpho = replacepth;
                            coverPho.id = "";
                            coverList.set(replacenum, coverPho);
                            upLoadCoverPho("1", replacetalent_id, replacepth);
                            upDateHintText();
                        }
                    } else {
                        ToastUtil.showShortToastCenter("图片文件损坏，请重新选择");
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Uploads the file with the "Y" flag, and the server's update_status decides the follow-up. On
     * failure, codes below -101 (e.g. -102) show the server text, while -1, -101 and higher codes
     * get the generic upload message.
     */
    private void upLoadHeadPho(String imgPath) {
        File imgfile = FileUtil.getFileByPath(imgPath);
        if (imgfile != null) {
            uploadFileService.uploadFile("image", imgfile, "Y", new ReqCallback<UpLoadBean>() {
                @Override
                public void onSuccess(UpLoadBean upLoadBean) {
                    try {
                        dismissLoading();
                        // Status "" or "1" sends the new head photo to the profile, and it is
                        // shown once the server accepts it. "0" and "2" only show the result
                        // dialog, and any other value does nothing.
                        if (upLoadBean.update_status.equals("") || upLoadBean.update_status.equals("1")) {
                            if (!StringUtil.isEmpty(upLoadBean.url)) {
                                //上传新头像 更改头像地址
                                setUserHeadPho(upLoadBean.url, upLoadBean.smallurl, upLoadBean.midleurl);
                            }

                        }
                        if (upLoadBean.update_status.equals("0") || upLoadBean.update_status.equals("2")) {
                            headPhoCompareShowTips(upLoadBean.update_status);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    KLog.w(errMsg);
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
     * Acts only on the main thread and while the activity is not finishing. Slot 0 is overwritten
     * with an id-less entry holding the URL, or the entry is added when the list is empty, so the
     * head photo occupies the first grid cell.
     */
    public void setIvHeadpho(String url) {
        if (Util.isOnMainThread()) {
            if (!isFinishing()) {
                if (coverList != null) {
                    if (coverList.size() > 0) {
                        SelfCoverlInfo.CoverPho coverPho = new SelfCoverlInfo.CoverPho();
                        coverPho.coverpho = url;
                        coverList.set(0, coverPho);
                        upDateHintText();
                    } else {
                        SelfCoverlInfo.CoverPho coverPho = new SelfCoverlInfo.CoverPho();
                        coverPho.coverpho = url;
                        coverList.add(coverPho);
                        upDateHintText();
                    }
                }
            }
        }
    }

    /**
     * On success it mirrors the three URLs into personalInfo so the avatar check in right_1_click
     * sees them, and shows the new head photo. A failed call changes nothing and shows a message.
     */
    public void setUserHeadPho(final String headPho, final String smallurl, final String midleurl) {
        userService.setUserHeadpho(headPho, smallurl, midleurl, new ReqCallback<String>() {
            @Override
            public void onSuccess(String s) {
                personalInfo.headpho = headPho;
                personalInfo.smallheadpho = smallurl;
                personalInfo.midleheadpho = midleurl;
                UserSession.saveSelfHeadpho(headPho);
                UserSession.setSelfHeadpho(headPho);
                setIvHeadpho(headPho);
                EventBus.getDefault().post(new RefreshHeadphotoEvent(headPho));
                EventBus.getDefault().post(new FaceAuthOkEvent(headPho, smallurl, midleurl));
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查网络重新上传");
                } else {
                    ToastUtil.showShortToastCenter(errMsg);
                }
            }
        });

    }


    /**
     * Applies the shared colours, centring, padding and a 300×225 dp size, then returns the same
     * picker for chaining.
     */
    public WheelPicker setPickerConfig(WheelPicker picker) {
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setColor(getResources().getColor(R.color.colorPrimary));
        picker.setDividerConfig(config);
        picker.setTopLineColor(getResources().getColor(R.color.colorPrimary));
        picker.setTextColor(getResources().getColor(R.color.TextColorPrimary));
        picker.setSubmitTextColor(getResources().getColor(R.color.colorPrimary));
        picker.setPressedTextColor(getResources().getColor(R.color.colorPrimary_s));
        picker.setCancelTextColor(getResources().getColor(R.color.divider_color));
        picker.setGravity(Gravity.CENTER);
        picker.setPadding(DimenUtil.dp2px(this, 8));
        picker.setSize(DimenUtil.dp2px(this, 300), DimenUtil.dp2px(this, 225));
        picker.setCanceledOnTouchOutside(true);
        return picker;
    }

    /**
     * Left empty. The title bar is configured in initView.
     */
    @Override
    protected void initTopTitleBar() {
    }

    /**
     * The title bar back button and the system back key both go through exitActivity, so unsaved
     * edits are never dropped silently.
     */
    @Override
    public void left_1_click(boolean flag) {
        exitActivity();
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    /**
     * With unsaved edits, shows a non-cancelable dialog offering submit (right_1_click) or discard
     * (finish). Without unsaved edits it finishes at once. A submit that fails validation or the
     * request leaves the activity open.
     */
    public void exitActivity() {
        if (isUpdateUserInfo) {
            AlertDialog dialog = new AlertDialog(SetUserInfoActivity3.this).builder();
            dialog.setMsg("是否提交本次编辑?");
            dialog.setPositiveButton("提交", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    right_1_click();
                }
            });
            dialog.setNegativeButton("放弃", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * Receives the memo editor's result on the main thread. A non-empty URL installs the new memo,
     * and an empty one clears it.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(MemosoundEvent event) {
        try {
            // Events arriving while the screen is finishing or destroyed are ignored. isDestroyed
            // needs API 17, hence the version check alongside the annotation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && (this.isFinishing() || this.isDestroyed())) {
                return;
            }
            if (!StringUtil.isEmpty(event.getUrl())) {
                personalInfo.memoSound = event.getUrl();
                voicemil = PlayMedia.PrepareVoiceUrl(personalInfo.memoSound);
                KLog.d("TokenListener", "" + voicemil);
                if (voicemil != 0) {
                    String second = com.mm.michat.utils.TimeUtil.millis2String(voicemil, "ss");
                    tvCountdown.setText(second + "\u2033");
                } else {
                    tvCountdown.setText("0\u2033");
                }
                cardPalymemosound.setVisibility(View.VISIBLE);
                ivResetmemosound.setVisibility(View.VISIBLE);
                stvMemosound.setVisibility(View.GONE);

            } else {
                // Clearing memoSound makes checkOtherInfoCount drop the memo point and hides the
                // play card.
                personalInfo.memoSound = "";
                cardPalymemosound.setVisibility(View.GONE);
                ivResetmemosound.setVisibility(View.GONE);
                stvMemosound.setVisibility(View.VISIBLE);
            }
            checkOtherInfoCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplies the layout that the base activity inflates for this screen.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setuserinfo3;
    }

}
