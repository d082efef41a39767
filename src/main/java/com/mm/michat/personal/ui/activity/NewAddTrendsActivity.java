/*
 * Lets the user compose and publish a post made of either up to nine photos or one video, plus a
 * title, an optional picked location and an audience setting. initView wires the grid adapter: its
 * add callback routes to addTrends, and its preview callback opens a player or photo viewer.
 * Pickers return through onActivityResult, which fills the shared datas list and sets TrendsType,
 * the flag that decides whether further additions are photos or a video. Publishing runs
 * uploadTrend, which validates, encrypts the location fields and sends files through UserService,
 * guarded by isUpdata against repeat submits. Both back actions go through exitActivity, which
 * asks for confirmation once anything was entered.
 */
package com.mm.michat.personal.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.AlertDialog;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.activity.GetLocationDescActivity;
import com.mm.michat.chat.ui.dialog.ChatManagerDialog;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.home.event.OnPermissionGrantedEvent;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.adapter.GridViewAddImgesAdpter;
import com.mm.michat.personal.callback.AddTrends;
import com.mm.michat.personal.callback.AddTrendsPreivewOnClick;
import com.mm.michat.personal.entity.AddTrendCallbackBean;
import com.mm.michat.personal.entity.AddTrendsGridBean;
import com.mm.michat.personal.event.TrendEvent;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.ChatPersonHead;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.widget.ScrollViewEditText;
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
 * Layout and title-bar choice come from the MichatBaseActivity hooks below; no title bar is used,
 * and the custom back icon and back key are handled here instead.
 */
public class NewAddTrendsActivity extends MichatBaseActivity {
    @BindView(R.id.iv_topback)  ImageView         ivTopback;
    @BindView(R.id.view_top)    View              view_top;
    @BindView(R.id.tv_warning)  AppCompatTextView tvWarning;
    @BindView(R.id.rl_titlebar) RelativeLayout    rlTitlebar;
    @BindView(R.id.et_title)    ScrollViewEditText etTitle;
    @BindView(R.id.gridview)    GridView          gridview;

    @BindView(R.id.civ_userhead) CircleImageView civUserhead;
    @BindView(R.id.tv_nickname)  AppCompatTextView tvNickname;

    @BindView(R.id.iv_addthendphoto) ImageView iv_addthendphoto;
    @BindView(R.id.iv_addthendvideo) ImageView iv_addthendvideo;
    private GridViewAddImgesAdpter gridViewAddImgesAdpter;
    /**
     * Items shown in the grid and uploaded: photo beans (isVideo false, file in coverUrl) or a
     * single video bean. A video pick clears the list first, and the toolbar buttons clear it
     * after confirmation before switching kind.
     */
    private List<AddTrendsGridBean> datas = new ArrayList<>();
    private UserService userService = new UserService();
    /**
     * Sent as the price argument of every upload; nothing on this screen changes it from "0".
     */
    private String price = "0";

    @BindView(R.id.layout_thendtheme)
    LinearLayout layoutThendtheme;
    @BindView(R.id.iv_themeic)
    ImageView ivThemeic;
    @BindView(R.id.layout_location)
    LinearLayout layoutLocation;

    @BindView(R.id.tv_centertitle)
    AppCompatTextView tvCentertitle;
    @BindView(R.id.tv_themecontent)
    AppCompatTextView tvThemecontent;

    @BindView(R.id.tv_trendmode)
    AppCompatTextView tvTrendmode;

    @BindView(R.id.iv_deletethemecontent)
    ImageView ivDeletethemecontent;

    @BindView(R.id.iv_locationic)
    ImageView ivLocationic;
    @BindView(R.id.tv_locationcontent)
    AppCompatTextView tvLocationcontent;
    @BindView(R.id.iv_deletelocationcontent)
    ImageView ivDeletelocationcontent;
    private int pricenum    = 0;
    @BindView(R.id.arb_publishtrends) AlxUrlRoundButton arb_publishtrends;
    /**
     * Audience key passed to addMyTrends; starts as "public" and is replaced by "follower" or
     * "chatters" from the audience dialog in onViewClicked.
     */
    private String viewmode = "public";
    @BindView(R.id.iv_segmentationline) ImageView iv_segmentationline;
    @BindView(R.id.layout_trendadd)     LinearLayout     layout_trendadd;
    private int  viewmodenum = 0;
    @BindView(R.id.layout_userinfo) LinearLayout layout_userinfo;

    /**
     * Remaining photo slots handed to the picker, recomputed as 9 minus the current list size
     * before each photo pick; e.g. 3 photos already chosen leaves 6.
     */
    private int     count            = 9;
    private String  title            = "";
    /**
     * Set to true in exitActivity once media or title text exists and never set back, so later
     * exits keep asking for confirmation even if the content was removed.
     */
    private boolean isDataChanged    = false;
    private String  TrendsType       = "all";//视频和照片的标志 video 视频 pic 照片 ,all 没有添加
    /**
     * Re-entry guard for uploadTrend: set before the request starts and cleared only in the
     * failure paths, so a second tap while a request is running, or after success, returns early.
     */
    public  boolean isUpdata         = false;
    /**
     * Client-made id for the post being composed, built once in initView and sent with the upload.
     */
    public  String  trendid          = "";
    @BindView(R.id.iv_takethendphoto) ImageView      iv_takethendphoto;
    @BindView(R.id.layout_trendaction)LinearLayout   layout_trendaction;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_newaddtrends;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initView() {
        // String concatenation of the user id and the current time in whole seconds; e.g. user id
        // "1001" at 1600000000 seconds gives "10011600000000".
        trendid = UserSession.getUserid() + System.currentTimeMillis() / 1000;
        ChatPersonHead.getPrivateHeadIcon(UserSession.getSelfHeadpho(),civUserhead);
        tvNickname.setText(UserSession.getRealName());




        // The adapter is given the datas list; its cap starts at 9 and drops to 1 when a video is
        // picked.
        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(datas, this);
        gridViewAddImgesAdpter.setMaxImages(9);
        gridview.setAdapter(gridViewAddImgesAdpter);
        // Prefills the location from values HomeActivity already holds, if any.
        setCurrLocation();
        // The grid's add tile calls back here, so adding from the grid follows the current
        // TrendsType.
        gridViewAddImgesAdpter.addTrendsCallback(new AddTrends() {
            @Override
            public void add() {
                addTrends();
            }
        });
        gridViewAddImgesAdpter.setTrendsPreivewOnClick(new AddTrendsPreivewOnClick() {
            @Override
            public void OnPreview(AddTrendsGridBean data) {
                // A tap that carries no item is ignored.
                if(data == null){
                    return;
                }
                // Videos open in the player with both file and cover paths; a photo is wrapped in
                // a one-item PicturesBean list and opened at index 0.
                if(data.isVideo){
                    UserIntentManager.navToVideoPlayerActivity(NewAddTrendsActivity.this, data.url, data.coverUrl);
                }else{
                    List<TrendsModel.PicturesBean> pics = new ArrayList<>();
                    TrendsModel.PicturesBean photo = new TrendsModel.PicturesBean();
                    photo.converurl = data.coverUrl;
                    photo.url = data.url;
                    pics.add(photo);
                    UserIntentManager.navToTrendPhoPrevierActivity(NewAddTrendsActivity.this, pics, 0, true, "");
                }
            }
        });
    }
     /**
      * With nothing chosen yet (TrendsType "all"), the user picks photo or video from a two-row
      * dialog whose first row maps to ll_manager_1. Once a type is set, the same kind is requested
      * directly, so the grid only adds more of the kind already chosen.
      */
     void addTrends(){
         if(TrendsType.equals("all")){
             List<String> data_list = new ArrayList<>();
             data_list.add("照片");
             data_list.add("视频");
             ChatManagerDialog chatManagerDialog = new ChatManagerDialog(this,
                     R.style.CustomNewDialog, data_list);
             chatManagerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
                 @Override
                 public void onItem(int id) {
                     switch (id) {
                         case R.id.ll_manager_1:
                             addPhoto();
                             break;
                         case R.id.ll_manager_2:
                             addVideo();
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
         }else if(TrendsType.equals("video")){
             addVideo();
         }else if(TrendsType.equals("pic")){
             addPhoto();
         }
     }

    /**
     * Opens the video picker; its result returns to onActivityResult under request code 107.
     */
    public void addVideo(){
        PictureSelectorUtil.selectVideoForTrends(this, 107);
    }
    /**
     * Asks the picker for up to 9 minus the current count photos, returned under request code 106.
     * The last flag passed depends on MiChatApplication.call_status: false when it is non-zero,
     * true when it is 0.
     */
    public void addPhoto(){
        count = 9-datas.size();
        if (MiChatApplication.call_status != 0) {
            PictureSelectorUtil.selectPictureForTrends(this, count, 106,false);
        }else{
            PictureSelectorUtil.selectPictureForTrends(this, count, 106,true);
        }
    }


    /**
     * Click handler for the bound views; NoDoubleClickUtils filters repeated taps per view id
     * before the switch runs.
     */
    @OnClick({2131297413, 2131297079, 2131297078, 2131297742, 2131297431, 2131296354, 2131297632, 2131297158})
    public void onViewClicked(View view) {
        if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {

            case R.id.iv_topback:
                EmoticonsKeyboardUtils.closeSoftKeyboard(this);
                finish();
                break;
            case R.id.iv_deletelocationcontent:
                // Clearing the location restores the placeholder text and colour and empties all
                // five location fields, so uploadTrend then sends empty strings for them.
                tvLocationcontent.setText("你在哪里？");
                tvLocationcontent.setTextColor(getResources().getColor(R.color.TextColorFinal));
                ivDeletelocationcontent.setVisibility(View.GONE);
                lonandlat = "";
                district = "";
                address = "";
                Province = "";
                City = "";
                break;
            case R.id.layout_location:
                // Opens the place picker when LocationPerms are granted; otherwise it requests
                // them, and onPermissionsGranted or onPermissionsDenied continues the flow for
                // RC_RECORD_LOCATION.
                if(EasyPermissions.hasPermissions(NewAddTrendsActivity.this,LocationPerms)){
                    getLocation();
                }else {
                    EasyPermissions.requestPermissions(NewAddTrendsActivity.this, "需要开启位置权限，才能看到附近的位置。", RC_RECORD_LOCATION, LocationPerms);

                }

                break;
            case R.id.arb_publishtrends:
                // The keyboard is closed before publishing; uploadTrend does its own validation
                // and may return without sending.
                EmoticonsKeyboardUtils.closeSoftKeyboard(this);
                uploadTrend();
                break;
            case  R.id.layout_userinfo:
                // Rows map in order to ll_manager_1 to ll_manager_3, and each choice updates the
                // label and the viewmode key sent on upload; cancelling keeps the previous choice.
                List<String> data_list = new ArrayList<>();
                data_list.add("所有人");
                data_list.add("我关注的人");
                data_list.add("我的好友");
                ChatManagerDialog chatManagerDialog = new ChatManagerDialog(this,
                        R.style.CustomNewDialog, data_list);
                chatManagerDialog.setOnClickItemListener(new ChatManagerDialog.OnClickItemListener() {
                    @Override
                    public void onItem(int id) {
                        switch (id) {
                            case R.id.ll_manager_1:
                                tvTrendmode.setText("所有人");
                                viewmodenum = 1;
                                viewmode = "public";
                                break;
                            case R.id.ll_manager_2:
                                tvTrendmode.setText("我关注的人");
                                viewmodenum = 2;
                                viewmode = "follower";
                                break;
                            case R.id.ll_manager_3:
                                tvTrendmode.setText("我的好友");
                                viewmodenum = 3;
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
                break;
            case R.id.iv_addthendphoto:
                // Switching from a video to photos needs confirmation. OK resets TrendsType to
                // "all", empties the list and refreshes the grid before opening the photo picker,
                // so addPhoto computes its count from an empty list: 9 slots.
                if(TrendsType.equals("video")){
                    AlertDialog alertDialog = new AlertDialog(NewAddTrendsActivity.this).builder();
                    alertDialog.setTitle("提示");
                    alertDialog.setMsg("添加后之前内容将被替换");
                    alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TrendsType = "all";
                            datas.clear();
                            gridViewAddImgesAdpter.notifyDataSetChanged();

                            addPhoto();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }else{
                    addPhoto();
                }

                break;
            case R.id.iv_addthendvideo:
                // Mirrors the photo case: with photos present, confirming clears them before the
                // video picker opens, and a picked video also clears the list itself.
                if(TrendsType.equals("pic")){
                    AlertDialog alertDialog = new AlertDialog(NewAddTrendsActivity.this).builder();
                    alertDialog.setTitle("提示");
                    alertDialog.setMsg("添加后之前内容将被替换");
                    alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TrendsType = "all";
                            datas.clear();
                            gridViewAddImgesAdpter.notifyDataSetChanged();

                            addVideo();
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }else{
                    addVideo();
                }


                break;

            default:
                break;
        }
    }
    /**
     * Starts the place picker with code 8885; its answer is read in the result-code switch of
     * onActivityResult.
     */
    public void getLocation(){
        Intent intent = new Intent(NewAddTrendsActivity.this, GetLocationDescActivity.class);
        startActivityForResult(intent,8885);
    }
    /**
     * Location values filled by setCurrLocation or the place picker; each non-empty one is
     * encrypted before upload. setCurrLocation fills only three of them, so Province and City stay
     * empty until a place is picked.
     */
    String lonandlat = "";
    String district = "";
    String address = "";
    String Province="";
    String City="";
    void uploadTrend() {

        // Validation runs in order: media first, then a non-empty title, then the in-flight guard.
        // The flag is set and the progress dialog shown only after all three pass.
        if (datas.size() == 0) {
            showShortToast("请添加视频或照片");
            return;
        }
        title = etTitle.getText().toString();
        if (StringUtil.isEmpty(title)) {
            showShortToast("请填写您的标题");
            return;
        }
        KLog.d("uploadTrend","isUpdata1"+isUpdata);
        if(isUpdata){
            return;
        }
        KLog.d("uploadTrend","isUpdata2"+isUpdata);
        isUpdata = true;
        ProgressDialogUtils.showProgressDialog2(this,"正在上传动态...");
        // Each location field is encrypted only when non-empty, with AesUtils2 given TUSER and the
        // app id; an empty encryption result is replaced with "".
        String lonandlatEncrypt = "";
        if(!StringUtil.isEmpty(lonandlat)){
            lonandlatEncrypt = AesUtils2.encrypt(lonandlat, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if(StringUtil.isEmpty(lonandlatEncrypt)){
                lonandlatEncrypt = "";
            }
        }
        String addressEncrypt = "";
        if(!StringUtil.isEmpty(address)){
            addressEncrypt = AesUtils2.encrypt(address, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if(StringUtil.isEmpty(addressEncrypt)){
                addressEncrypt = "";
            }
        }
        String districtEncrypt = "";
        if(!StringUtil.isEmpty(district)){
            districtEncrypt = AesUtils2.encrypt(district, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if(StringUtil.isEmpty(districtEncrypt)){
                districtEncrypt = "";
            }
        }
        String ProvinceEncrypt = "";
        if(!StringUtil.isEmpty(Province)){
            ProvinceEncrypt = AesUtils2.encrypt(Province, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if(StringUtil.isEmpty(ProvinceEncrypt)){
                ProvinceEncrypt = "";
            }
        }
        String CityEncrypt = "";
        if(!StringUtil.isEmpty(City)){
            CityEncrypt = AesUtils2.encrypt(City, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
            if(StringUtil.isEmpty(CityEncrypt)){
                CityEncrypt = "";
            }
        }

        // Only the "video" and "pic" types have an upload branch.
        if(TrendsType.equals("video")){
            Map<String, File> fileMap = new HashMap<String, File>();
            Map<String, File> imgMap  = new HashMap<String, File>();
            // Each video path becomes a File keyed by its file name, so items with the same name
            // collapse to one entry. A missing file is created empty along with its parent
            // directories, and an IOException from that is only printed.
            for (int i = 0; i < datas.size(); i++) {
                File videoFile = FileUtil.getFileByPath(datas.get(i).url);
                if (!videoFile.exists()) {
                    videoFile.getParentFile().mkdirs();
                    try {
                        videoFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                fileMap.put(videoFile.getName(), videoFile);
            }

            //封面
            for (int i = 0; i < datas.size(); i++) {
                File imgFile = FileUtil.getFileByPath(datas.get(i).coverUrl);
                if (!imgFile.exists()) {
                    imgFile.getParentFile().mkdirs();
                    try {
                        imgFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                imgMap.put(imgFile.getName(), imgFile);
            }

            // The video upload sends both maps. On success it shows a toast, closes the progress
            // dialog, posts addTrendEvent(true) and finishes, leaving isUpdata set.
            userService.addMyTrends(districtEncrypt, lonandlatEncrypt, addressEncrypt, ProvinceEncrypt, CityEncrypt,trendid, title, viewmode, price, fileMap, imgMap,new ReqCallback<AddTrendCallbackBean>() {
                @Override
                public void onSuccess(AddTrendCallbackBean data) {
                    KLog.d(data);
                    showShortToast("发布成功");
                    ProgressDialogUtils.closeProgressDialog();
                    EventBus.getDefault().post(new TrendEvent.addTrendEvent(true));
                    finish();
                }

                @Override
                public void onFail(int errCode, String failMsg) {
                    isUpdata = false;
                    KLog.d(failMsg);
                    ProgressDialogUtils.closeProgressDialog();
                    EventBus.getDefault().post(new TrendEvent.addTrendEvent(false));
                    if (!isFinishing()) {
                        if (errCode < -101) {
                            ToastUtil.showShortToastCenter(failMsg);
                            AlertDialog alertDialog = new AlertDialog(NewAddTrendsActivity.this).builder();
                            alertDialog.setMsg(failMsg);
                            alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    isUpdata = false;
                                }
                            });
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        } else {
                            ToastUtil.showShortToastCenter("上传失败，请检查网络重新上传");
                        }
                    }
                }
            });
        }else if(TrendsType.equals("pic")){
            KLog.d("uploadTrend","isUpdata3"+isUpdata);
            // Photo uploads send only the cover paths, which for photos hold the compressed or
            // cropped file chosen in onActivityResult.
            Map<String, File> fileMap = new HashMap<String, File>();
            //封面
            for (int i = 0; i < datas.size(); i++) {
                File imgFile = FileUtil.getFileByPath(datas.get(i).coverUrl);
                if (!imgFile.exists()) {
                    imgFile.getParentFile().mkdirs();
                    try {
                        imgFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                fileMap.put(imgFile.getName(), imgFile);
            }
            // Uses the same callbacks as the video branch, except that success shows no toast.
            userService.addMyTrends(districtEncrypt, lonandlatEncrypt, addressEncrypt, ProvinceEncrypt, CityEncrypt,trendid, title, viewmode, price, fileMap,new ReqCallback<AddTrendCallbackBean>() {
                @Override
                public void onSuccess(AddTrendCallbackBean data) {
                    KLog.d(data);
                    ProgressDialogUtils.closeProgressDialog();
                    EventBus.getDefault().post(new TrendEvent.addTrendEvent(true));
                    finish();
                }

                @Override
                public void onFail(int errCode, String failMsg) {
                    isUpdata = false;
                    KLog.d(failMsg);
                    ProgressDialogUtils.closeProgressDialog();
                    EventBus.getDefault().post(new TrendEvent.addTrendEvent(false));
                    if (!isFinishing()) {
                        if (errCode < -101) {
                            ToastUtil.showShortToastCenter(failMsg);
                            AlertDialog alertDialog = new AlertDialog(NewAddTrendsActivity.this).builder();
                            alertDialog.setMsg(failMsg);
                            alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    isUpdata = false;
                                }
                            });
                            alertDialog.setCancelable(false);
                            alertDialog.show();
                        } else {
                            ToastUtil.showShortToastCenter("上传失败，请检查网络重新上传");
                        }
                    }
                }
            });
        }




    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The outer switch is on resultCode. Picker results arrive under RESULT_OK and are then
        // split by request code, while the place picker's data is read when the result code itself
        // is 8885.
        switch (resultCode) {

            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 106:
                        // An empty selection leaves both the list and the type unchanged.
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        if (selectList.size() == 0) {
                            return;
                        }
                        for (LocalMedia media : selectList) {
                            //照片
                            AddTrendsGridBean presVideo = new AddTrendsGridBean();
                            // Photo beans keep their file in coverUrl with an empty url: the
                            // compressed path when the picker compressed the image, otherwise the
                            // crop path.
                            if (media.isCompressed()) {
                                presVideo.coverUrl = media.getCompressPath();
                            } else {
                                presVideo.coverUrl = media.getCutPath();
                            }
                            presVideo.url = "";
                            presVideo.isVideo = false;
                            datas.add(presVideo);

                            // Every appended photo sets the type to "pic" and restores the 9-item
                            // cap, undoing the 1-item cap that a video set.
                            if(datas.size()!=0){
                                TrendsType = "pic";
                                gridViewAddImgesAdpter.setMaxImages(9);
                            }
                        }
                        gridViewAddImgesAdpter.notifyDataSetChanged(datas);

                        break;
                    case 107:
                        List<LocalMedia> selectListV = PictureSelector.obtainMultipleResult(data);
                        if (selectListV.size() == 0) {
                            return;
                        }
                        // Only the first selected video is kept; it replaces the whole list and
                        // the grid cap becomes 1.
                        AddTrendsGridBean presVideo = new AddTrendsGridBean();
                        presVideo.url = selectListV.get(0).getPath();
                        presVideo.coverUrl = selectListV.get(0).getCoverPath();
                        presVideo.isVideo = true;
                        TrendsType = "video";
                        gridViewAddImgesAdpter.setMaxImages(1);
                        datas.clear();
                        datas.add(presVideo);
                        gridViewAddImgesAdpter.notifyDataSetChanged(datas);
                        break;

                    case 109:
                        // Code 109 takes the video and cover paths from the intent extras
                        // videoPath and coverPath and applies them the same way as a picked video.
                        AddTrendsGridBean presVideo1 = new AddTrendsGridBean();
                        presVideo1.url = data.getStringExtra("videoPath");
                        presVideo1.coverUrl = data.getStringExtra("coverPath");
                        presVideo1.isVideo = true;
                        TrendsType = "video";
                        gridViewAddImgesAdpter.setMaxImages(1);
                        datas.clear();
                        datas.add(presVideo1);
                        gridViewAddImgesAdpter.notifyDataSetChanged(datas);
                        break;
                    default:
                        break;
                }
                break;
            case 8885:
                // A place with a title fills the label and all five location fields, with
                // lonandlat taken from the point's toString. A place without a title changes
                // nothing, and a missing place shows an error toast.
                PoiItem poiItem = (PoiItem) data.getParcelableExtra("poiItem");
                if (poiItem != null) {
                    if (!StringUtil.isEmpty(poiItem.getTitle())) {
                        tvLocationcontent.setText(poiItem.getTitle());
                        tvLocationcontent.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
                        ivDeletelocationcontent.setVisibility(View.VISIBLE);
                        lonandlat = poiItem.getLatLonPoint().toString();
                        address = poiItem.getTitle();
                        Province = poiItem.getProvinceName();
                        City = poiItem.getCityName();
                        district = poiItem.getAdName();
                        KLog.d("MAPTEST","lonandlat= "+lonandlat);
                        KLog.d("MAPTEST","address= "+address);
                        KLog.d("MAPTEST","Province= "+Province);
                        KLog.d("MAPTEST","City= "+City);
                        KLog.d("MAPTEST","district= "+district);
                    }
                } else {
                    ToastUtil.showLongToastCenter("获取位置信息异常，请稍后重试");
                }
                break;
            default:
                break;
        }

    }

    public void setCurrLocation(){
        // HomeActivity's lonandlat, district and address must all be non-empty for the prefill to
        // apply.
        if (!StringUtil.isEmpty(HomeActivity.lonandlat) && !StringUtil.isEmpty(HomeActivity.district) && !StringUtil.isEmpty(HomeActivity.address)) {
            tvLocationcontent.setText(HomeActivity.address);
            tvLocationcontent.setTextColor(getResources().getColor(R.color.TextColorPrimary3));
            ivDeletelocationcontent.setVisibility(View.VISIBLE);
            lonandlat = HomeActivity.lonandlat;
            address = HomeActivity.address;
            district = HomeActivity.district;
        }
    }



    /**
     * The base title-bar back action and the system back key both route through exitActivity.
     */
    @Override
    public void left_1_click(boolean isForce) {
        exitActivity();
    }

    @Override
    public void onBackPressed() {
        exitActivity();
    }

    /**
     * Re-reads the title, then asks for confirmation when media or title text exists or an earlier
     * call already found some; otherwise it finishes directly. The cancel listener does nothing
     * itself.
     */
    public void exitActivity(){
        title = etTitle.getText().toString();
        if (datas.size() != 0 || !StringUtil.isEmpty(title)) {
            isDataChanged = true;
        }
        if (isDataChanged) {
            AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setMsg("确认退出本次编辑?");
            alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            alertDialog.show();
        } else {
            finish();
        }
    }
    /**
     * Replaces the list with the one carried by the event and recomputes count. An empty list
     * resets the type to "all", so the next add offers the photo or video choice again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSelectDatas(TrendEvent.PhoSelectEvent event) {
        List<AddTrendsGridBean> datas1 = event.setSelectPho();
        if(datas1.size() == 0){
            TrendsType = "all";
        }
        datas = datas1;
        count = 9-datas.size();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind wires the @BindView fields and the @OnClick handler to this activity.
        ButterKnife.bind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only from onResume to onPause, so setSelectDatas receives only events
        // posted while this screen is in the foreground. Analytics page tracking is paired the
        // same way.
        EventBus.getDefault().register(this);
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
        // For the location request, a grant opens the place picker and posts an
        // OnPermissionGrantedEvent for coarse location on EventBus.
        if (requestCode == RC_RECORD_LOCATION) {
            getLocation();
            EventBus.getDefault().post(new OnPermissionGrantedEvent(Manifest.permission.ACCESS_COARSE_LOCATION));
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // A denied location request shows the settings prompt.
        if (requestCode == RC_RECORD_LOCATION) {
            showLocationPermission();
        }
    }
    public void showLocationPermission() {
        try {
            AlertDialog alertDialog = new AlertDialog(this).builder();
            alertDialog.setCancelable(false);
            alertDialog.setTitle("获取地理位置失败");
            alertDialog.setMsg("使用附近位置功能需要开启位置权限，请前往系统设置设置");
            alertDialog.setPositiveButton("立即设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaseJsonData.parseWebViewTag("in://power?type=location", NewAddTrendsActivity.this);

                }
            });
            alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            KLog.e(e.getMessage());
        }
    }
}
