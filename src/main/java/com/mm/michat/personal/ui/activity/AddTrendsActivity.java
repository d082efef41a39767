/*
 * Screen for composing and publishing a trend post: a title, either up to nine photos or one
 * video, a viewer scope, a price, an optional topic and an optional location. Picked media arrive
 * through onActivityResult and are kept in datas, which the grid adapter shows; TrendsType records
 * whether the post is photo or video, and it steers both the picker and the upload branch.
 * uploadTrend encrypts the location fields, builds file maps from datas and calls
 * UserService.addMyTrends. Leaving the screen can save the state to the "AddTrends" preferences,
 * and setDraft restores it in initView before the adapter is built. Location comes from cached
 * app-wide values or from a location client that is created on first use.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.SuperTextView;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.activity.GetLocationDescActivity;
import com.mm.michat.chat.ui.dialog.ChatManagerDialog;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.collect.adapter.BlinddateGridViewAddImgesAdpter;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.callback.AddTrends;
import com.mm.michat.personal.callback.NewAddTrendsPreivewOnClick;
import com.mm.michat.personal.entity.AddTrendCallbackBean;
import com.mm.michat.personal.entity.AddTrendsGridBean;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.qcloud.sdk.TLSConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  添加动态
 */
public class AddTrendsActivity extends MichatBaseActivity {

    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.tv_trendsample)
    TextView tvTrendsample;

    /**
     * Shows the label for the current viewmode; whoSeedialog and setDraft keep it in step with
     * that field.
     */
    @BindView(R.id.tv_trend_mode)
    TextView tv_trend_mode;
    /**
     * Shows the chosen price as its right-hand text, with "免费" standing for a price of "0".
     */
    @BindView(R.id.tv_price)
    SuperTextView tvPrice;

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_topic)
    TextView tv_topic;
    @BindView(R.id.ll_topic)
    LinearLayout ll_topic;
    @BindView(R.id.iv_arrow_topic)
    ImageView iv_arrow_topic;
    /**
     * Holds the chosen topic's name; when it is visible, tv_topic_temp is hidden, and the reverse
     * holds after the topic is deleted.
     */
    @BindView(R.id.ll_topic_name)
    LinearLayout ll_topic_name;
    @BindView(R.id.tv_topic_temp)
    TextView tv_topic_temp;
    @BindView(R.id.tv_area)
    TextView tv_area;
    /**
     * When checked, the location fields are filled from the cache or a location fix; when
     * unchecked, they are cleared to empty strings, so no location is sent.
     */
    @BindView(R.id.sb_switch_area)
    SwitchButton sb_switch_area;


    /**
     * Holds the media that are posted; the adapter shows the same list, and setDraft or
     * setSelectDatas may replace the instance.
     */
    private List<AddTrendsGridBean> datas= new ArrayList<>();
    private BlinddateGridViewAddImgesAdpter gridViewAddImgesAdpter;
    private UserService userService = new UserService();

    /**
     * Price sent with the trend, as text: "0" when free, otherwise the picked option's text, for
     * example "6".
     */
    private String price = "0";
    /**
     * Index of the last price picked, so the picker reopens on it; index 0 is the free option.
     */
    private int pricenum = 0;
    /**
     * Viewer scope sent to the server: "public", "follower" or "chatters", set from the three rows
     * in whoSeedialog.
     */
    private String viewmode = "public";
    /**
     * Number of photos still allowed, computed as 9 minus the media already held; with 3 photos it
     * is 6.
     */
    private int count = 9;
    private String title = "";
    /**
     * Becomes true once the exit check finds a title or media, and then it decides whether the
     * keep-draft dialog is shown.
     */
    private boolean isDataChanged = false;//数据开始改变
    /**
     * Takes one of three values: "all" before any media is chosen, "pic" after photos and "video"
     * after a video. It sets the adapter's image limit (9 or 1), the choice dialog in addTrends
     * and the upload branch.
     */
    private String TrendsType = "all";

    /**
     * Topic id passed to addMyTrends; it may come from the launching intent or from
     * ChooseTopicActivity, and deleting the topic sets it to "".
     */
    private String topic_id;
    private String topic_name;
    /**
     * Guards against sending twice: uploadTrend sets it and returns early while it is set, and
     * only the failure paths reset it.
     */
    public boolean isUpdata = false;
    /**
     * Client-made id for the trend, built once per screen in initView.
     */
    public  String trendid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views, so they are ready when the base class later calls initView.
        ButterKnife.bind(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addtrends;
    }
    @Override
    protected boolean hasTitleBar() {
        return false;
    }


    @Override
    protected void initView() {

        // A caller may preselect a topic; the name row is shown only when a non-empty topic_name
        // extra is present.
        if (getIntent()!=null){
            topic_id = this.getIntent().getStringExtra("topic_id");
            if (getIntent().hasExtra("topic_name") && !TextUtils.isEmpty(getIntent().getStringExtra("topic_name"))){
                tv_topic.setText(getIntent().getStringExtra("topic_name"));
                ll_topic_name.setVisibility(View.VISIBLE);
                tv_topic_temp.setVisibility(View.GONE);
            }
        }
        // Joins the user id with the current epoch seconds; for example, user id "1001" at 1234567
        // seconds gives "10011234567".
        trendid = UserSession.getUserid()+(System.currentTimeMillis()/1000);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        // Link target for the rules text; when it is empty, the rules row is hidden.
        trends_help  =new SPUtil(SPUtil.SPNAME_COMMON).getString("trends_help");
        tvCentertitle.getPaint().setFakeBoldText(true);
        if (!StringUtil.isEmpty(trends_help)) {
            tvTrendsample.setVisibility(View.VISIBLE);
        } else {
            tvTrendsample.setVisibility(View.GONE);
        }
        // Dims the publish button to 77 of 255 alpha, about 30 percent, until a title or media
        // exists.
        tvRight.getBackground().setAlpha(77);

        // Must run before the adapter is created, because it may replace datas and TrendsType,
        // which the next lines read.
        setDraft();

        gridViewAddImgesAdpter = new BlinddateGridViewAddImgesAdpter(datas,this);

        // A restored video draft allows one slot; photo drafts and new posts allow nine.
        if (TrendsType.equals("video")) {
            gridViewAddImgesAdpter.setMaxImages(1);
        }
        if (TrendsType.equals("pic")) {
            gridViewAddImgesAdpter.setMaxImages(9);
        }
        if (TrendsType.equals("all")) {
            gridViewAddImgesAdpter.setMaxImages(9);
        }
        gridview.setAdapter(gridViewAddImgesAdpter);
        // The adapter calls back here when its add slot is tapped, which opens the media choice.
        gridViewAddImgesAdpter.addTrendsCallback(new AddTrends() {
            @Override
            public void add() {
                addTrends();
            }
        });
        // Opens a video in the player; for photos, it opens the preview on the full list of cover
        // paths, starting at the tapped position.
        gridViewAddImgesAdpter.setTrendsPreivewOnClick(new NewAddTrendsPreivewOnClick() {
            @Override
            public void OnPreview(AddTrendsGridBean bean,int position) {
                if (null == bean) {
                    return;
                }
                try {
                    if (bean.isVideo) {
                        UserIntentManager.navToVideoPlayerActivity(AddTrendsActivity.this, bean.url, bean.coverUrl);

                    } else {
                        // Photo items keep their file path in coverUrl, so the preview list is
                        // built from that field.
                        List<String> pictureUrls = new ArrayList<>();
                        for (AddTrendsGridBean addTrendsGridBean : datas) {
                            pictureUrls.add(addTrendsGridBean.coverUrl);
                        }
                        UserIntentManager.navToHeadphoPreviewActivity(AddTrendsActivity.this, pictureUrls, position);

                    }
                } catch (Exception e) {
                }
            }
        });

        initTrendsample();


        // Turns the publish button fully opaque when the trimmed title is non-empty or media
        // exists, and dims it otherwise.
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0 ||datas.size()>0) {
                    tvRight.getBackground().setAlpha(255);
                } else {
                    tvRight.getBackground().setAlpha(77);
                }
            }
        });

        // Turning the switch on needs coarse location permission on API 23 and above; below that,
        // getLocation runs at once.
        sb_switch_area.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            // Request code 0 is matched in onRequestPermissionsResult, which calls
                            // getLocation once the permission is granted.
                            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
                        }else{
                            getLocation();
                        }
                    }else{
                        getLocation();
                    }
                }else{
                    // Clears the label and the location fields that uploadTrend reads, so the post
                    // goes out without a location.
                    tv_area.setText("所在位置");
                    lonandlat = "";
                    district = "";
                    address = "";
                }
            }
        });
        tv_trend_mode.setText("所有人");
        // The topic row is shown or hidden only when the cached system parameters and their config
        // exist; have_topic set to 1 shows it.
        SysParamBean syspam = ToolsUtils.getSyspamCache();
        if (null != syspam) {
            if (null != syspam.config) {
                if (1 == syspam.config.have_topic) {
                    ll_topic.setVisibility(View.VISIBLE);
                }else{
                    ll_topic.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Set in initView from the common preferences, then read by the rules link's click handler.
     */
    String trends_help;



    /**
     * Shows the content rules with the last four characters of the text made into an underlined
     * blue link that opens trends_help.
     */
    void initTrendsample(){
        String text ="禁止上传各种政治、广告、淫秽、侮辱、暴力等内容，一旦被举报将立即禁言或者封号；请查看动态规范";

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);

        // The span runs from the text length minus 4 up to the end, so the link covers only the
        // trailing four characters.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PaseJsonData.parseWebViewTag(trends_help,AddTrendsActivity.this);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#0066FF"));
                ds.setUnderlineText(true);
            }
        }, (text.length()-4), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is what lets the TextView pass taps on to the ClickableSpan.
        tvTrendsample.setMovementMethod(LinkMovementMethod.getInstance());
        tvTrendsample.setText(spannableStringBuilder);
    }




    /**
     * In "all" mode it asks whether to add photos or a video; once the type is fixed, it goes
     * straight to the matching picker. Photos return with request code 106 and videos with 107.
     */
    void addTrends(){
        if (TrendsType.equals("all")) {
            List<String> texts = new ArrayList<>();
            texts.add("照片");
            texts.add("视频");

            ChatManagerDialog managerDialog = new ChatManagerDialog(this, R.style.CustomNewDialog, texts);
            managerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
                @Override
                public void onItem(int viewId) {
                    switch (viewId) {
                        case R.id.ll_manager_1:
                            // Recomputed before each pick so the total stays at most nine; with 4
                            // photos held, the picker allows 5.
                            count = 9 - datas.size();
                            // The last picker argument depends on whether
                            // MiChatApplication.call_status is zero.
                            if(MiChatApplication.call_status!=0) {
                                PictureSelectorUtil.selectPictureForTrends(AddTrendsActivity.this, count, 106, false);
                            } else {
                                PictureSelectorUtil.selectPictureForTrends(AddTrendsActivity.this, count, 106, true);
                            }
                            break;
                        case R.id.ll_manager_2:
                            PictureSelectorUtil.selectVideoForTrends(AddTrendsActivity.this, 107);
                            break;
                        default:
                            break;
                    }
                }
                @Override
                public void onCancel() {

                }
            });
            managerDialog.show();
        } else {
            // "video" always opens the video picker, which replaces the current video on return.
            if(TrendsType.equals("video")) {
                PictureSelectorUtil.selectVideoForTrends(this, 107);
            } else if(TrendsType.equals("pic")) {
                count = 9 - datas.size();
                PictureSelectorUtil.selectPictureForTrends(this, count, 106, true);
            }
        }
    }


    /**
     * One handler serves all these views; the literal id in the list has no case in the switch
     * below.
     */
    @OnClick({R.id.iv_topback,
              R.id.tv_price,
              R.id.tv_right,
              R.id.ll_topic,
              R.id.iv_delete_topic,
              R.id.tv_area,
              R.id.ll_trend_mode,
              2131299739})
    public void onViewClicked(View v) {
        // Ignores a repeated tap on the same view id, as judged by NoDoubleClickUtils.
        if (NoDoubleClickUtils.isDoubleClick(v.getId())){
            return;
        }
        switch (v.getId()) {
            case R.id.iv_topback:
                EmoticonsKeyboardUtils.closeSoftKeyboard(this);
                exitActivity();
                break;
            case R.id.tv_right:
                EmoticonsKeyboardUtils.closeSoftKeyboard(this);
                // Publishing needs a non-blank title and at least one media item; each failed
                // check shows a toast and stops.
                title = etTitle.getText().toString();
                if (StringUtil.isEmpty(title)||title.trim().length()<=0){
                    ToastUtil.showShortToastCenter("请填写您的标题");
                    return;
                }
                if (datas.size() == 0) {
                    ToastUtil.showShortToastCenter("请添加视频或照片");
                    return;
                }
                // uploadTrend itself blocks a second send while one is still in flight.
                uploadTrend();
                break;
            case R.id.tv_price:
                // Offers free plus four fixed prices; the picker's look comes from
                // AppConstants.setPickerConfig.
                OptionPicker picker = new OptionPicker(this, new String[]{
                        "免费", "4", "6", "8", "10"
                });
                picker = (OptionPicker) AppConstants.setPickerConfig(picker);
                picker.setCycleDisable(true);
                picker.setSelectedIndex(pricenum);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // Picking "8" at index 3 stores pricenum 3 and price "8"; index 0 stores
                        // "0" rather than the label text.
                        pricenum=index;
                        tvPrice.setRightString(item);
                        if (index==0) {
                            price = "0";
                        } else {
                            price = item;
                        }
                    }
                });
                picker.show();
                break;
            case R.id.ll_topic://话题
                // Request code 999 brings back topic_id and topic_name in onActivityResult.
                Intent intent = new Intent(this, ChooseTopicActivity.class);
                startActivityForResult(intent,999);
                break;
            case R.id.iv_delete_topic://话题
                ll_topic_name.setVisibility(View.GONE);
                tv_topic_temp.setVisibility(View.VISIBLE);
                iv_arrow_topic.setVisibility(View.VISIBLE);
                // An empty topic_id is what addMyTrends receives when no topic is chosen.
                topic_id = "";
                break;
            // Opens the place chooser; its result arrives in onActivityResult under result code
            // 8885.
            case R.id.tv_area:
                chooseLocation();
                break;
            case R.id.ll_trend_mode:
                whoSeedialog();
                break;
        }
    }

    /**
     * Lets the user pick one of three viewer scopes and sets both the label and viewmode;
     * cancelling leaves both as they were.
     */
    private void whoSeedialog() {
        List<String> strings = new ArrayList<>();
        strings.add("所有人");
        strings.add("我关注的人");
        strings.add("我的好友");

        ChatManagerDialog chatManagerDialog = new ChatManagerDialog(this, R.style.CustomNewDialog, strings);
        chatManagerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
            @Override
            public void onItem(int viewId) {
                switch (viewId) {
                    case R.id.ll_manager_1:
                        tv_trend_mode.setText("所有人");
                        viewmode = "public";
                        break;
                    case R.id.ll_manager_2:
                        tv_trend_mode.setText("我关注的人");
                        viewmode = "follower";
                        break;
                    case R.id.ll_manager_3:
                        tv_trend_mode.setText("我的好友");
                        viewmode = "chatters";
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onCancel() {

            }
        });

        chatManagerDialog.show();

    }

    /**
     * Same enable rule as the title watcher, used after the media list changes, since those
     * changes do not fire the watcher.
     */
    private void checkState() {
        if (etTitle.getText().toString().trim().length() > 0 ||datas.size()>0) {
            tvRight.getBackground().setAlpha(255);
        } else {
            tvRight.getBackground().setAlpha(77);
        }
    }

    /**
     * Sends the trend once, shows a progress dialog and branches on TrendsType: "video" sends
     * video files and cover files, while "pic" and "all" send only image files. On success the
     * draft flag is cleared and the screen closes; on failure the guard is reset so the user can
     * retry.
     */
    void uploadTrend(){
        KLog.d("uploadTrend","isUpdata1"+isUpdata);
        // While a send is pending, further calls do nothing, which blocks repeated publish taps.
        if (isUpdata) return;
        KLog.d("uploadTrend","isUpdata2"+isUpdata);
        isUpdata = true;
        ProgressDialogUtils.showProgressDialog2(this, "正在上传动态...");
        
        // Each non-empty location field is encrypted with AesUtils2 under MiChatApplication.TUSER
        // and the app id; empty fields stay "", and an empty encryption result also becomes "".
        String lonandlatEN = "";
        if(!StringUtil.isEmpty(lonandlat)) {
            lonandlatEN = AesUtils2.encrypt(lonandlat, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if(StringUtil.isEmpty(lonandlatEN)) lonandlatEN = "";
        }

        String addressEN = "";
        if(!StringUtil.isEmpty(address)) {
            addressEN = AesUtils2.encrypt(address, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if(StringUtil.isEmpty(addressEN)) addressEN = "";
        }

        String districtEN = "";
        if(!StringUtil.isEmpty(district)) {
            districtEN = AesUtils2.encrypt(district, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if(StringUtil.isEmpty(districtEN)) districtEN = "";
        }

        String provinceEN = "";
        if(!StringUtil.isEmpty(Province)) {
            provinceEN = AesUtils2.encrypt(Province, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if(StringUtil.isEmpty(provinceEN)) provinceEN = "";
        }

        String cityEN = "";
        if(!StringUtil.isEmpty(City)) {
            cityEN = AesUtils2.encrypt(City, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if(StringUtil.isEmpty(cityEN)) cityEN = "";
        }

        // The video branch builds one map of video files from url and another of cover images from
        // coverUrl.
        if (TrendsType.equals("video")){
            Map<String, File> picMap = new HashMap<>();
            for (int i = 0; i <datas.size() ; i++) {
                File file = FileUtil.getFileByPath(datas.get(i).url);
                // A missing file is created empty, together with its parent folders, so every item
                // still gives a File for the request.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Keys are file names, so two items whose files share a name leave only one entry
                // in the map.
                picMap.put(file.getName(),file);
            }

            Map<String, File> picCoverUrlMap = new HashMap<>();
            for (int i = 0; i <datas.size() ; i++) {
                File coverfile = FileUtil.getFileByPath(datas.get(i).coverUrl);
                if (!coverfile.exists()) {
                    coverfile.getParentFile().mkdirs();
                    try {
                        coverfile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                picCoverUrlMap.put(coverfile.getName(),coverfile);
            }


            // The title goes through StringUtil.deleteStart and then deleteEnd before it is sent.
            userService.addMyTrends(districtEN, lonandlatEN, addressEN, provinceEN, cityEN, topic_id,trendid,
                    StringUtil.deleteEnd(StringUtil.deleteStart(title)),
                    viewmode,
                    price,
                    picMap,
                    picCoverUrlMap,
                    new ReqCallback<AddTrendCallbackBean>() {
                        @Override
                        public void onSuccess(AddTrendCallbackBean callbackBean) {
                            // Success posts an addTrendEvent with true for other screens, then
                            // saveDraft(false) drops any draft and finishes this one, which is why
                            // isUpdata stays set.
                            KLog.d(callbackBean);
                            ToastUtil.showShortToastCenter("发布成功，等待审核");
                            ProgressDialogUtils.closeProgressDialog();
                            EventBus.getDefault().post(new TrendEvent.addTrendEvent(true));

                            saveDraft(false);
                        }
                        @Override
                        public void onFail(int errcode, String errmsg) {
                            // Resets the guard first, so a retry is possible whatever the error
                            // shows.
                            isUpdata = false;
                            KLog.d(errmsg);
                            ProgressDialogUtils.closeProgressDialog();
                            EventBus.getDefault().post(new TrendEvent.addTrendEvent(false));
                            // Nothing is shown once the activity is finishing, which keeps a
                            // dialog off a closing window.
                            if (!AddTrendsActivity.this.isFinishing()){
                                // Codes below -101 show the server's message in a non-cancelable
                                // dialog; for example, -102 shows the dialog, while -101 or 0 show
                                // the generic network toast.
                                if (errcode<-101) {
                                    ToastUtil.showShortToastCenter(errmsg);
                                    final AlertDialog dialog = new AlertDialog(AddTrendsActivity.this).builder();
                                    dialog.setMsg(errmsg);
                                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            isUpdata = false;
                                        }
                                    });
                                    dialog.setCancelable(false);
                                    dialog.show();
                                }else {
                                    ToastUtil.showShortToastCenter("上传失败，请检查网络重新上传");
                                }
                            }

                        }
                    });


        }else if (TrendsType.equals("pic")||TrendsType.equals("all")){
            // "all" also takes this branch, so a post with no type fixed yet is sent as photos.
            KLog.d("uploadTrend","isUpdata3"+isUpdata);

            Map<String, File> picMap = new HashMap<>();
            for (int i = 0; i <datas.size() ; i++) {
                // Photos are stored in coverUrl (the compressed or cut path), so that field is the
                // upload source here.
                File file = FileUtil.getFileByPath(datas.get(i).coverUrl);
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                picMap.put(file.getName(),file);
            }
            userService.addMyTrends(districtEN, lonandlatEN, addressEN, provinceEN, cityEN, topic_id,trendid,
                    StringUtil.deleteEnd(StringUtil.deleteStart(title)),
                    viewmode,
                    price,
                    picMap,
                    new ReqCallback<AddTrendCallbackBean>() {
                        @Override
                        public void onSuccess(AddTrendCallbackBean callbackBean) {
                            ToastUtil.showShortToastCenter("发布成功，等待审核");
                            KLog.d(callbackBean);
                            ProgressDialogUtils.closeProgressDialog();
                            EventBus.getDefault().post(new TrendEvent.addTrendEvent(true));
                            // Same ending as the video branch: the draft flag is cleared and the
                            // activity finishes.
                            saveDraft(false);
                        }
                        @Override
                        public void onFail(int errcode, String errmsg) {
                            isUpdata = false;
                            KLog.d(errmsg);
                            ProgressDialogUtils.closeProgressDialog();
                            EventBus.getDefault().post(new TrendEvent.addTrendEvent(false));
                            if (!AddTrendsActivity.this.isFinishing()){
                                if (errcode<-101) {
                                    ToastUtil.showShortToastCenter(errmsg);
                                    final AlertDialog dialog = new AlertDialog(AddTrendsActivity.this).builder();
                                    dialog.setMsg(errmsg);
                                    dialog.setPositiveButton("确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            isUpdata = false;
                                        }
                                    });
                                    dialog.setCancelable(false);
                                    dialog.show();
                                }else {
                                    ToastUtil.showShortToastCenter("上传失败，请检查网络重新上传");
                                }
                            }

                        }
                    });

        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Request codes 106, 107, 109 and 999 are handled only with RESULT_OK; the place chooser is
     * recognised by its result code 8885 instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Adds each picked photo, using the compressed path when there is one and the cut
                // path otherwise; photos without a path are skipped.
                case 106:
                    List<LocalMedia> photoList = PictureSelector.obtainMultipleResult(data);
                    if (photoList.size() != 0) {
                        for (LocalMedia album : photoList) {
                            AddTrendsGridBean addTrendsGridBean = new AddTrendsGridBean();
                            if (album.isCompressed()) {
                                addTrendsGridBean.coverUrl = album.getCompressPath();
                            }else{
                                addTrendsGridBean.coverUrl = album.getCutPath();
                            }

                            try {
                                if (!StringUtil.isEmpty(addTrendsGridBean.coverUrl)) {
                                    addTrendsGridBean.url = "";
                                    addTrendsGridBean.isVideo = false;
                                    datas.add(addTrendsGridBean);
                                    if (datas.size() != 0) {
                                        // Any added photo switches the post to "pic" with a
                                        // nine-item limit.
                                        TrendsType = "pic";
                                        gridViewAddImgesAdpter.setMaxImages(9);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                KLog.e(" addTrendsGridBean.coverUrl 图片不存在 ");
                            }
                        }
                        // The adapter is refreshed once, after all picked photos are added.
                        checkState();
                        gridViewAddImgesAdpter.notifyDataSetChanged(datas);
                    }
                    break;
                // Any exception while reading the topic result is swallowed, which leaves the
                // previous topic as it was.
                case 999:
                    try {
                        topic_id = data.getStringExtra("topic_id");
                        String topic_name = data.getStringExtra("topic_name");
                        tv_topic.setText(topic_name);
                        ll_topic_name.setVisibility(View.VISIBLE);
                        tv_topic_temp.setVisibility(View.GONE);
                        iv_arrow_topic.setVisibility(View.GONE);
                    }catch (Exception e){

                    }

                    break;

                // A picked video replaces all media, so a post never holds a video together with
                // photos, and the grid is limited to one item.
                case 107:
                    List<LocalMedia> videoList = PictureSelector.obtainMultipleResult(data);
                    if (videoList.size() != 0) {
                        AddTrendsGridBean addTrendsGridBean = new AddTrendsGridBean();
                        addTrendsGridBean.url = videoList.get(0).getPath();
                        addTrendsGridBean.coverUrl = videoList.get(0).getCoverPath();

                        addTrendsGridBean.isVideo = true;
                        TrendsType = "video";
                        gridViewAddImgesAdpter.setMaxImages(1);
                        datas.clear();
                        datas.add(addTrendsGridBean);
                        gridViewAddImgesAdpter.notifyDataSetChanged(datas);
                        checkState();
                    }
                    break;
                // Recorded video paths come from the "videoPath" and "coverPath" extras and, like
                // a picked video, replace the whole list.
                case 109:
                    AddTrendsGridBean recordedVideoBean = new AddTrendsGridBean();
                    recordedVideoBean.url = data.getStringExtra("videoPath");
                    recordedVideoBean.coverUrl = data.getStringExtra("coverPath");
                    recordedVideoBean.isVideo = true;
                    TrendsType = "video";
                    gridViewAddImgesAdpter.setMaxImages(1);
                    datas.clear();
                    datas.add(recordedVideoBean);
                    gridViewAddImgesAdpter.notifyDataSetChanged(datas);
                    checkState();
                    break;

            }

        } else if (resultCode == 8885) {
            // Fills every location field from the chosen place; lonandlat is the point's toString
            // form rather than the "lat,lng" text built elsewhere.
            PoiItem poiItem = data.getParcelableExtra("poiItem");
            if (null != poiItem) {
                if (tv_area != null) {
                    tv_area.setText(poiItem.getTitle());
                }
                lonandlat = poiItem.getLatLonPoint().toString();
                address = poiItem.getTitle();
                Province = poiItem.getProvinceName();
                City = poiItem.getCityName();
                district = poiItem.getAdName();
                // A later location fix must not replace the place chosen here.
                if (mLocationClient != null) {
                    mLocationClient.stopLocation();
                }
            }
        }
    }

    /**
     * Back goes through the same keep-draft check as the top back button.
     */
    @Override
    public void onBackPressed() {
        exitActivity();
    }


    /**
     * Asks whether to keep the edit when there is media or a title; both answers end in saveDraft,
     * which closes the screen. An empty screen closes without asking and clears the draft flag.
     */
    public void exitActivity() {
        title = etTitle.getText().toString();
        if (datas.size() != 0 || !StringUtil.isEmpty(title)) {
            isDataChanged = true;
        }
        if (isDataChanged) {
            AlertDialog dialog = new AlertDialog(this).builder();
            dialog.setMsg("保留此次编辑?");
            dialog.setPositiveButton("保留", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveDraft(true);
                }
            });
            dialog.setNegativeButton("不保留", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveDraft(false);
                }
            });
            dialog.show();
        } else {
            saveDraft(false);
        }
    }

    /**
     * Always writes the DraftContent flag and finishes the activity. Only when isDraft is true
     * does it also store the media list as JSON, the title, and viewmode, price and type joined by
     * colons, for example "follower:6:pic".
     */
    private void saveDraft(boolean isDraft) {
        new SPUtil("AddTrends").put("DraftContent", isDraft);
        if (isDraft) {
            new SPUtil("AddTrends").put("DraftList", new Gson().toJson(datas));
            // Stores the title field as last set by exitActivity, not the text currently in the
            // edit box.
            new SPUtil("AddTrends").put("DraftTitle", title);
            new SPUtil("AddTrends").put("DraftVPT", viewmode+":"+price+":"+TrendsType);
        }
        AddTrendsActivity.this.finish();
    }

    /**
     * Restores a saved draft only when DraftContent is true; each part is applied only if its key
     * holds a non-empty value.
     */
    private void setDraft() {
        if (new SPUtil("AddTrends").contains("DraftContent") && new SPUtil("AddTrends").getBoolean("DraftContent", false)) {
            if (new SPUtil("AddTrends").contains("DraftTitle") && !StringUtil.isEmpty(new SPUtil("AddTrends").getString("DraftTitle"))) {
                String draftTitle = new SPUtil("AddTrends").getString("DraftTitle", "");
                etTitle.setText(draftTitle);
                etTitle.setSelection(etTitle.getText().toString().length());
                // A restored title counts as content, so the publish button becomes active
                // straight away.
                tvRight.getBackground().setAlpha(255);
            }
            if (new SPUtil("AddTrends").contains("DraftList") && !StringUtil.isEmpty(new SPUtil("AddTrends").getString("DraftList"))) {
                String draft = new SPUtil("AddTrends").getString("DraftList", "");
                // Replaces the datas instance, so this has to run before the adapter is given the
                // list.
                datas = new Gson().fromJson(draft, new TypeToken<List<AddTrendsGridBean>>() {}.getType());

            }
            if (new SPUtil("AddTrends").contains("DraftVPT") && !StringUtil.isEmpty(new SPUtil("AddTrends").getString("DraftVPT"))) {
                try{
                    String DraftVPT = new SPUtil("AddTrends").getString("DraftVPT", "public:0:all");

                    // "chatters:0:video" gives viewmode "chatters", price "0" shown as free, and
                    // TrendsType "video".
                    String [] vpt = DraftVPT.split(":");
                    viewmode = vpt[0];
                    if (viewmode.equals("public")) tv_trend_mode.setText("所有人");
                    if (viewmode.equals("follower")) tv_trend_mode.setText("我关注的人");
                    if (viewmode.equals("chatters")) tv_trend_mode.setText("我的好友");

                    price = vpt[1];
                    if (price.equals("0")) {
                        tvPrice.setRightString("免费");
                    } else {
                        tvPrice.setRightString(price);
                    }
                    TrendsType = vpt[2];

                }catch (Exception e){
                    // A malformed value, for example one with fewer than three parts, resets all
                    // three fields to their defaults.
                    viewmode = "public";
                    price = "0";
                    TrendsType = "all";
                }
            }
        }
    }

    /**
     * Receives media lists posted on the main thread while the screen is registered and replaces
     * datas with them. An empty list returns the post to "all" so either media type can be chosen
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectDatas(TrendEvent.PhoSelectEvent event) {
        List<AddTrendsGridBean> datas = event.setSelectPho();
        if (datas != null) {
            if (datas.size() == 0) TrendsType = "all";
            this.datas = datas;
            // Keeps the remaining photo allowance in step with the new list.
            count = 9 - datas.size();
            checkState();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause, so events arrive only while the
        // screen is in the foreground, and the pairing avoids registering twice.
        EventBus.getDefault().register(this);
        //友盟页面埋点
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        //友盟页面埋点
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        // Stops and releases the location client, if one was created.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Created lazily by initMaPLocationService on the first getLocation call that finds no cached
     * city.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Creates the location client and its listener. It is set to high accuracy with a 1000 × 60 ×
     * 15 = 900000 ms (15 minute) interval, with address lookup on, mock locations off and the
     * location cache off. It only configures the client; getLocation starts it.
     */
    public void initMaPLocationService() {

        mLocationClient = new AMapLocationClient(MiChatApplication.getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                KLog.d("MAPTEST", "onLocationChanged");
                // Only a fix with error code 0 is used; anything else leaves all fields and the
                // label unchanged.
                if (null != amapLocation && amapLocation.getErrorCode() == 0) {
                    // String.valueOf turns a null result into the text "null" rather than an empty
                    // string.
                    String strLatitude = String.valueOf(amapLocation.getLatitude());
                    String strLongitude = String.valueOf(amapLocation.getLongitude());
                    String Province = String.valueOf(amapLocation.getProvince());
                    String City = String.valueOf(amapLocation.getCity());
                    String District = String.valueOf(amapLocation.getDistrict());
                    String Street = String.valueOf(amapLocation.getStreet());

                    // The listener updates the app-wide fields, the preferences and the label,
                    // and while the area switch is on also the fields sent with the trend.
                    if (!StringUtil.isEmpty(strLatitude)) {
                        MiChatApplication.strLatitude = strLatitude;
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("latitude", strLatitude);
                    }
                    if (!StringUtil.isEmpty(strLongitude)) {
                        MiChatApplication.strLongitude = strLongitude;
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("longitude", strLongitude);
                    }
                    if (!StringUtil.isEmpty(Province)) {
                        MiChatApplication.strProvince = Province;
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("Province", Province);
                    }
                    if (!StringUtil.isEmpty(City)) {
                        MiChatApplication.strCity = City;
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("City", City);
                    }
                    if (!StringUtil.isEmpty(District)) {
                        MiChatApplication.strDistrict = District;
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("District", District);
                    }
                    if (!StringUtil.isEmpty(Street)) {
                        MiChatApplication.strStreet = Street;
                        new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("Street", Street);
                    }

                    // The fields sent with the trend change only while the switch is on; address
                    // takes the city name.
                    if (sb_switch_area.isChecked()) {
                        lonandlat = strLatitude + "," + strLongitude;
                        address = City;
                        AddTrendsActivity.this.Province = Province;
                        AddTrendsActivity.this.City = City;
                        district = District;
                    }

                    // The label shows the city from each good fix, even when the switch is off.
                    tv_area.setText(City);
                }
            }
        });
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(1000 * 60 * 15);


        //设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        mLocationOption.setMockEnable(false);
        //设置是否开启缓存
        mLocationOption.setLocationCacheEnable(false);

        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        KLog.d("MAPTEST", "initMaPLocationService finish");
    }

    /**
     * Location fields read by uploadTrend; they are empty until the switch or the place chooser
     * fills them.
     */
    String lonandlat = "";
    String district = "";
    String address = "";
    String Province = "";
    String City = "";
    /**
     * Prefers the app-wide cached location when a city is known and starts no fix; otherwise it
     * starts the client, creating it on first use, and the listener fills the fields later.
     */
    private void getLocation() {
        if (!TextUtils.isEmpty(MiChatApplication.strCity)) {
            // Built as "latitude,longitude", for example "30.5,114.3".
            lonandlat = MiChatApplication.strLatitude+","+MiChatApplication.strLongitude;
            address = MiChatApplication.strCity;

            Province = MiChatApplication.strProvince;
            City = MiChatApplication.strCity;
            district = MiChatApplication.strDistrict;

            tv_area.setText(MiChatApplication.strCity);
        } else {
            //没有已知的城市，开始定位
            if (null != mLocationClient)
            {
                mLocationClient.startLocation();
            }
            else
            {
                // The client must exist before startLocation, so it is built here on first use.
                initMaPLocationService();
                mLocationClient.startLocation();
            }
        }
    }

    private void chooseLocation() {
        Intent intent = new Intent(AddTrendsActivity.this, GetLocationDescActivity.class);
        startActivityForResult(intent,8885);
    }

    /**
     * Handles request code 0 from the area switch: once coarse location is granted it fetches the
     * location, and otherwise it switches the area off.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (requestCode == 0) {
                // Any state other than PERMISSION_DENIED counts as granted here.
                if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_DENIED) {
                    getLocation();
                } else {
                    sb_switch_area.setChecked(false);
                    boolean need =shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION);
                    // When no rationale should be shown, a dialog offers to open the settings page
                    // through PaseJsonData.parseWebViewTag; when a rationale should be shown, only
                    // a log entry is written.
                    if (need) {
                        KLog.d("onRequestPermissionsResult = fail");
                    } else {
                        try {
                            // The fixed key 555 uses NoDoubleClickUtils to keep the dialog from
                            // opening twice in quick succession.
                            if (NoDoubleClickUtils.isDoubleClick(555)){
                                return;
                            }
                            LiveUtils.showAreaTipsDialog(getSupportFragmentManager(),"无法快速定位。请在应用管理中开启" + getResources().getString(R.string.app_name) + "的定位权限", "去开启", "取消", new CenterTipsDialog.OnClickListener() {
                                @Override
                                public void onSure() {
                                    PaseJsonData.parseWebViewTag("in://power?type=sound",AddTrendsActivity.this);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }catch (Exception e){
                            KLog.e(e.getMessage());
                        }
                    }
                }
            }
        }catch (Exception e){

        }

    }
}
