/*
 * Shows the user's anchor settings: identity and verification badge, paid text chat, voice and
 * video call switches with their prices, an ad banner and a server-driven menu list. initData
 * fetches an AnchorSettingModel from UserService, and setdata pushes it into the views. The
 * isLoading flag keeps a second fetch from starting while one is pending; onResume and the reload
 * button both check it. Toggling a switch calls setCanCall, which sends the new state to the
 * server and flips the switch back without an event if the request fails. An EventBus
 * subscription, registered in onCreate and removed in onDestroy, updates the avatar after face
 * authentication succeeds.
 */
package com.mm.michat.personal.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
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
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.tools.LightStatusBarUtils;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.app.event.FaceAuthOkEvent;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.dialog.CustomDialog;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.home.event.RefreshCanCallEvent;
import com.mm.michat.home.ui.widget.ObservableScrollView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.adapter.AnchormenuAdapter;
import com.mm.michat.personal.model.AnchorSettingModel;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.CheckValidUtil;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnCheckedChangeListener so that all three charge and online switches share one
 * onCheckedChanged handler.
 */
public class AnchorSettingActivity extends MichatBaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.civ_userhead)
    CircleImageView civUserhead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.btn_verify)
    RoundButton btnVerify;
    @BindView(R.id.ll_titleuserinfo)
    LinearLayout llTitleuserinfo;
    @BindView(R.id.ll_anchorsetting)
    LinearLayout llAnchorsetting;

    @BindView(R.id.ll_charswitchsetting)
    RelativeLayout llCharswitchsetting;
    @BindView(R.id.osv_content)
    ObservableScrollView osvContent;

    /**
     * The three SwitchButtons are set with setCheckedImmediatelyNoEvent whenever the code itself
     * changes them, so only user taps reach onCheckedChanged and send a request.
     */
    @BindView(R.id.sb_charswitch)
    SwitchButton sbCharswitch;
    @BindView(R.id.audiohinttext)
    TextView audiohinttext;
    @BindView(R.id.sb_audioswitch)
    SwitchButton sbAudioswitch;
    @BindView(R.id.tv_audiotitle)
    TextView tvAudiotitle;
    @BindView(R.id.btn_audioprice)
    RoundButton btnAudioprice;
    @BindView(R.id.ll_audioswitchsetting)
    RelativeLayout llAudioswitchsetting;
    @BindView(R.id.tv_videotitle)
    TextView tvVideotitle;
    @BindView(R.id.btn_videoprice)
    RoundButton btnVideoprice;
    @BindView(R.id.sb_videoswitch)
    SwitchButton sbVideoswitch;
    @BindView(R.id.videohinttext)
    TextView videohinttext;
    @BindView(R.id.ll_videoswitchsetting)
    RelativeLayout llVideoswitchsetting;
    @BindView(R.id.rlv_menulist)
    RecyclerView rlvMenulist;
    @BindView(R.id.iv_verify)
    ImageView ivVerify;
    @BindView(R.id.tv_verify)
    TextView tvVerify;
    @BindView(R.id.ll_certified)
    LinearLayout llCertified;
    @BindView(R.id.tv_certified)
    TextView tvCertified;
    @BindView(R.id.iv_certified)
    ImageView ivCertified;
    @BindView(R.id.ll_verify)
    LinearLayout llVerify;
    @BindView(R.id.ll_audiopricesetting)
    LinearLayout llAudiopricesetting;
    @BindView(R.id.ll_videopricesetting)
    LinearLayout llVideopricesetting;
    @BindView(R.id.adbanner)
    MZBannerView adbanner;
    @BindView(R.id.cv_adbanner)
    CardView cvAdbanner;
    @BindView(R.id.charhinttext)
    TextView charhinttext;
    @BindView(R.id.divider_char)
    View dividerChar;
    @BindView(R.id.divider_voice)
    View dividerVoice;
    @BindView(R.id.ivdivider_voice)
    ImageView ivdividerVoice;
    @BindView(R.id.ivdivider_video)
    ImageView ivdividerVideo;
    @BindView(R.id.tv_chartitle)
    TextView tvChartitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_errorcontent)
    RelativeLayout rlErrorcontent;
    @BindView(R.id.rb_reloading)
    RoundButton rbReloading;

    /**
     * True only when the server's verify field equals "1"; set in setdata and read together with
     * isRealAuthentication.
     */
    private boolean isRealCertification = false;
    /**
     * True only when the server's is_certified field equals "1"; the badge shows verified only
     * when this and isRealCertification are both true.
     */
    private boolean isRealAuthentication = false;

    /**
     * Replaced by the model from each successful fetch. The price row click handlers read
     * can_set_price and set_price_link from it, so before the first success they see this freshly
     * constructed instance.
     */
    AnchorSettingModel anchorSettingModel = new AnchorSettingModel();
    /**
     * Given to the adapter at construction. setdata later points this field at the server list,
     * and the menu click handler indexes this field by the clicked position.
     */
    List<AnchorSettingModel.AnchorMenuBean> anchorMenuBeanList = new ArrayList<>();
    AnchormenuAdapter anchorMenuAdapter;
    /**
     * Replaced with the server's carousel list in setdata; the banner click handler indexes it and
     * onResume checks its size before restarting autoplay.
     */
    private List<PersonalListBean.CarouselContent> bannerlist = new ArrayList<>();
    UserService userService = new UserService();
    /**
     * Recomputed on every setdata call: it becomes true when the text chat section or the call
     * section is shown, and it controls tvTitle.
     */
    private boolean isShowTitle = false;
    /**
     * Set to true just before getAnchorinfo and back to false in both callbacks, so onResume and
     * the reload button never start a second request while one is in flight.
     */
    private boolean isLoading = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_anchorsetting;
    }


    /**
     * Left empty; the title bar is configured in initView instead.
     */
    @Override
    protected void initTopTitleBar() {

    }

    @Override
    protected void initView() {
        // Light status bar with dark icons, to match the white title bar background set just
        // below.
        LightStatusBarUtils.setLightStatusBar(this, true);
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_white);
        titleBar.setBackgroundResource(R.drawable.tpv_white);
        titleBar.setLeftImage(R.drawable.ic_loginback);
        titleBar.setCenterText("实名认证", R.color.TextColorPrimary3);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());

        // Vertical scrolling is turned off so the menu list lays out all its rows and scrolls with
        // the enclosing ObservableScrollView instead of by itself.
        LinearLayoutManagerWrapper layoutManger = new LinearLayoutManagerWrapper(this,
                LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        anchorMenuAdapter = new AnchormenuAdapter(anchorMenuBeanList, this);
        rlvMenulist.setAdapter(anchorMenuAdapter);
        rlvMenulist.setLayoutManager(layoutManger);
        // Divider colour is #e5e5e5 and its thickness is 0.5dp converted to pixels for this
        // screen's density; setDrawLastItem(false) leaves no line under the final row.
        DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#e5e5e5"), DimenUtil.dp2px(this, .5f), DimenUtil.dp2px(this, 12), 0);
        dividerDecoration.setDrawLastItem(false);
        rlvMenulist.addItemDecoration(dividerDecoration);

        // initEvent must run after anchorMenuAdapter is created above, because it attaches the
        // item click listener to that adapter.
        initEvent();
    }

    private void initEvent() {
        //设置轮播图点击事件
        adbanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // The page position indexes bannerlist, which setdata filled before setPages, and
                // the item's carouselUrl is handed to PaseJsonData.parseWebViewTag for routing.
                PaseJsonData.parseWebViewTag(bannerlist.get(position).carouselUrl, AnchorSettingActivity.this);
            }
        });

        anchorMenuAdapter.setClickListener(new AnchormenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A negative position arrives when the adapter has no valid row for the click, so
                // it is ignored instead of indexing the list.
                if (position < 0) {
                    return;
                }
                AnchorSettingModel.AnchorMenuBean anchorMenuBean = anchorMenuBeanList.get(position);
                String url = anchorMenuBean.url;
                String name = anchorMenuBean.name;
                String right_name = anchorMenuBean.right_name;
                String right_url = anchorMenuBean.right_url;
                // Rows without a url do nothing. Otherwise the name and the right-side label and
                // link pass through unchanged, and CheckValidUtil.isIntermal(url) supplies the
                // flag that UserIntentManager uses to choose the destination.
                if (StringUtil.isEmpty(url)) {
                    return;
                }
                UserIntentManager.navToIntermalActivity(AnchorSettingActivity.this, CheckValidUtil.isIntermal(url), url, name, right_name, right_url);
            }
        });

        //对收费的控制
        sbCharswitch.setOnCheckedChangeListener(this);
        sbAudioswitch.setOnCheckedChangeListener(this);
        sbVideoswitch.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings are fetched again on every resume, including a return from the auth or price
        // screens this activity opens, unless a fetch is still pending.
        if (!isLoading) {
            initData();
        }
        // Autoplay restarts only for a visible banner with at least two pages, which mirrors the
        // pause in onPause; a single page is never rotated.
        if (bannerlist.size() > 1 && adbanner != null && adbanner.getVisibility() == View.VISIBLE) {
            adbanner.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adbanner != null) {
            adbanner.pause();
        }
    }

    @Override
    protected void initData() {
        isLoading = true;
        // The first argument is passed as an empty string; the result arrives in one of the two
        // callbacks below.
        userService.getAnchorinfo("", new ReqCallback<AnchorSettingModel>() {
            @Override
            public void onSuccess(AnchorSettingModel anchorSettingModel) {
                isLoading = false;
                // A null model is handled like a failure: the scroll content is hidden and the
                // error panel, which holds the reload button, is shown.
                if (anchorSettingModel != null) {
                    AnchorSettingActivity.this.anchorSettingModel = anchorSettingModel;
                    setdata(anchorSettingModel);
                    osvContent.setVisibility(View.VISIBLE);
                    rlErrorcontent.setVisibility(View.GONE);
                } else {
                    osvContent.setVisibility(View.GONE);
                    rlErrorcontent.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFail(int errCode, String error) {
                isLoading = false;
                // Error code -1 gets a fixed network toast; any other code shows the server's
                // message text as is.
                if (errCode == -1) {
                    ToastUtil.showShortToastCenter("上传失败，请检查网络后重试");
                } else {
                    ToastUtil.showShortToastCenter(error);
                }

                osvContent.setVisibility(View.GONE);
                rlErrorcontent.setVisibility(View.VISIBLE);

            }
        });
    }

    /**
     * Fills every section from the given model. It is called after each successful fetch, and it
     * uses the NoEvent switch setters so that filling the screen sends no setCanCall requests.
     */
    public void setdata(AnchorSettingModel anchorSettingModel) {

        // Falls back to the user number when the nickname is empty.
        if (!StringUtil.isEmpty(anchorSettingModel.nickname)) {
            tvNickname.setText(anchorSettingModel.nickname);
        } else {
            tvNickname.setText(anchorSettingModel.usernum);
        }
        setUserHeadPhone(anchorSettingModel.headpho);

        if (!StringUtil.isEmpty(anchorSettingModel.anchor_text)) {
            btnVerify.setText(anchorSettingModel.anchor_text);
        } else {
            btnVerify.setText("");
        }
        // Only the exact string "1" counts as certified. Null, empty or any other value stores "0"
        // in UserSession and clears isRealAuthentication.
        if (anchorSettingModel.is_certified == null || !anchorSettingModel.is_certified.equals("1")) {
            isRealAuthentication = false;
            UserSession.saveIsCertified("0");
        } else {
            isRealAuthentication = true;
            UserSession.saveIsCertified("1");
        }

        // Unlike is_certified, the raw verify value is saved in both branches. For example, verify
        // "2" makes isRealCertification false and saves "2".
        if (anchorSettingModel.verify == null || !anchorSettingModel.verify.equals("1")) {
            isRealCertification = false;
            UserSession.saveIsSystemUser(anchorSettingModel.verify);

        } else {
            isRealCertification = true;
            UserSession.saveIsSystemUser(anchorSettingModel.verify);

        }

        // Both checks must pass. For example, is_certified "1" with verify "0" still shows the
        // unverified text, icon and background.
        if (isRealCertification && isRealAuthentication) {
            tvVerify.setText("已认证");
            tvVerify.setTextColor(Color.parseColor("#2CC135"));
            ivVerify.setImageResource(R.drawable.anchor_icon_ca_selected);
            llVerify.setBackgroundResource(R.drawable.bg_anchornoverify);
        } else {
            llCertified.setVisibility(View.GONE);
            tvVerify.setText("未认证");
            ivVerify.setImageResource(R.drawable.anchor_icon_ca_normal);
            llVerify.setBackgroundResource(R.drawable.bg_anchorverify);
        }

        // Reset first so that a reload with both sections hidden also hides the title.
        isShowTitle = false;
        if (!StringUtil.isEmpty(anchorSettingModel.show_char_set) && anchorSettingModel.show_char_set.equals("1")) {
            llCharswitchsetting.setVisibility(View.VISIBLE);
            dividerChar.setVisibility(View.VISIBLE);
            isShowTitle = true;
        } else {
            llCharswitchsetting.setVisibility(View.GONE);
            dividerChar.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(anchorSettingModel.charhinttext)) {
            charhinttext.setText(anchorSettingModel.charhinttext);
            charhinttext.setVisibility(View.VISIBLE);
        } else {
            charhinttext.setVisibility(View.GONE);
        }

        // The text chat charge switch is on only for "1"; null or any other value turns it off.
        if (!StringUtil.isEmpty(anchorSettingModel.ischarcharge) && anchorSettingModel.ischarcharge.equals("1")) {
            sbCharswitch.setCheckedImmediatelyNoEvent(true);
        } else {
            sbCharswitch.setCheckedImmediatelyNoEvent(false);
        }

        // show_call_switch "1" first makes every voice and video row and divider visible. The
        // checks that follow then hide price rows and dividers according to the price strings and
        // the canvoice and canvideo flags.
        if (!StringUtil.isEmpty(anchorSettingModel.show_call_switch) && anchorSettingModel.show_call_switch.equals("1")) {
            isShowTitle = true;
            dividerVoice.setVisibility(View.VISIBLE);
            llAudioswitchsetting.setVisibility(View.VISIBLE);
            ivdividerVoice.setVisibility(View.VISIBLE);
            llAudiopricesetting.setVisibility(View.VISIBLE);

            llVideoswitchsetting.setVisibility(View.VISIBLE);
            ivdividerVideo.setVisibility(View.VISIBLE);
            llVideopricesetting.setVisibility(View.VISIBLE);


            int colorhinttext = Color.parseColor(anchorSettingModel.colorhinttext);

            // An empty price hides the row. Otherwise the label is the price followed by the app's
            // currency name, for example "30" plus goldName.
            if (StringUtil.isEmpty(anchorSettingModel.soundprice)) {
                llAudiopricesetting.setVisibility(View.GONE);
            } else {
                llAudiopricesetting.setVisibility(View.VISIBLE);
                btnAudioprice.setText(anchorSettingModel.soundprice + MiChatApplication.goldName);
            }

                // This check runs after the price check, so it decides the final state: voice off
                // hides the price row even when a price exists, and voice on shows it even when
                // the price is empty, in which case the button keeps its earlier text.
                if (!StringUtil.isEmpty(anchorSettingModel.canvoice) && anchorSettingModel.canvoice.equals("1")) {
                    sbAudioswitch.setCheckedImmediatelyNoEvent(true);
                    llAudiopricesetting.setVisibility(View.VISIBLE);
                    ivdividerVoice.setVisibility(View.VISIBLE);

                } else {
                    sbAudioswitch.setCheckedImmediatelyNoEvent(false);
                    llAudiopricesetting.setVisibility(View.GONE);
                    ivdividerVoice.setVisibility(View.GONE);

                }

            // The voice hint is cleared and hidden when empty, so no text from an earlier load
            // remains.
            if (!StringUtil.isEmpty(anchorSettingModel.voicehinttext)) {
                audiohinttext.setText(anchorSettingModel.voicehinttext);
                audiohinttext.setVisibility(View.VISIBLE);
            } else {
                audiohinttext.setText("");
                audiohinttext.setVisibility(View.GONE);
            }

            // Same rule as the audio price: the row is hidden when empty and labelled with price
            // plus goldName otherwise.
            if (StringUtil.isEmpty(anchorSettingModel.videoprice)) {
                llVideopricesetting.setVisibility(View.GONE);
            } else {
                llVideopricesetting.setVisibility(View.VISIBLE);
                btnVideoprice.setText(anchorSettingModel.videoprice + MiChatApplication.goldName);
            }
            // As with voice, the video on or off flag is applied last and overrides the
            // price-based visibility of the row and its divider.
            if (!StringUtil.isEmpty(anchorSettingModel.canvideo) && anchorSettingModel.canvideo.equals("1")) {
                sbVideoswitch.setCheckedImmediatelyNoEvent(true);
                llVideopricesetting.setVisibility(View.VISIBLE);
                ivdividerVideo.setVisibility(View.VISIBLE);

            } else {
                sbVideoswitch.setCheckedImmediatelyNoEvent(false);
                llVideopricesetting.setVisibility(View.GONE);
                ivdividerVideo.setVisibility(View.GONE);

            }

            // The video hint is always left visible; only its text is cleared when the server
            // sends none.
            if (!StringUtil.isEmpty(anchorSettingModel.videohinttext)) {
                videohinttext.setText(anchorSettingModel.videohinttext);
            } else {
                videohinttext.setText("");
            }
        } else {
            // With the call section off, the switch rows and price rows for both voice and video
            // are hidden.
            dividerVoice.setVisibility(View.GONE);
            llAudioswitchsetting.setVisibility(View.GONE);
            llAudiopricesetting.setVisibility(View.GONE);


            llVideoswitchsetting.setVisibility(View.GONE);
            llVideopricesetting.setVisibility(View.GONE);


        }
        // Shown only when at least one of the text chat or call sections is visible.
        if (isShowTitle) {
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        //设置轮播图
        if (anchorSettingModel.carouselInfo != null && anchorSettingModel.carouselInfo.carouselContentList != null && anchorSettingModel.carouselInfo.carouselContentList.size() > 0) {
            bannerlist = anchorSettingModel.carouselInfo.carouselContentList;
            if (anchorSettingModel.carouselInfo.height > 0) {
                FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(MiChatApplication.getContext(), anchorSettingModel.carouselInfo.height));
                adbanner.setLayoutParams(linearParams);
                adbanner.setVisibility(View.VISIBLE);
                adbanner.setPages(bannerlist, new MZHolderCreator() {
                    @Override
                    public MZViewHolder createViewHolder() {
                        return new ViewPagerHolder();
                    }
                });
                //对于现有多张图片的自动轮播
                if (bannerlist.size() > 1 && adbanner != null) {
                    adbanner.setDelayedTime(3000);
                    adbanner.start();
                }
            } else {
                adbanner.setVisibility(View.GONE);

            }
        } else {
            adbanner.setVisibility(View.GONE);
        }

        // The menu is shown only when the server sends at least one item. The new list is passed
        // to the adapter's addList, and the field is updated so that click positions index the
        // same list.
        if (anchorSettingModel.anchorMenuBeanList != null && anchorSettingModel.anchorMenuBeanList.size() > 0) {
            rlvMenulist.setVisibility(View.VISIBLE);
            anchorMenuBeanList = anchorSettingModel.anchorMenuBeanList;
            anchorMenuAdapter.addList(anchorMenuBeanList);
        } else {
            rlvMenulist.setVisibility(View.GONE);
        }

    }


    /**
     * Runs on the main thread after face authentication succeeds. On API 18 and above it does
     * nothing once the activity is finishing or destroyed; otherwise it loads the new middle-size
     * avatar URL from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(FaceAuthOkEvent eventBusMessage) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (isFinishing() || isDestroyed())) {
        } else {
            setUserHeadPhone(eventBusMessage.temp_midleheadpho);
        }
    }

    /**
     * An empty URL shows the default avatar directly. Otherwise Glide loads the image as a bitmap
     * at high priority with disk caching, no fade, and the same default image as the error
     * fallback.
     */
    public void setUserHeadPhone(String userheadpho) {
        if (!StringUtil.isEmpty(userheadpho)) {
            Glide.with(this)
                    .load(userheadpho)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(R.drawable.shanlian_default)
                    .into(civUserhead);

        } else {
            civUserhead.setImageResource(R.drawable.shanlian_default);
        }
    }

    /**
     * Binds the views and registers for EventBus. The registration is paired with the unregister
     * in onDestroy so the subscriber does not outlive the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // 注册订阅者
        EventBus.getDefault().register(this);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Banner page holder: createView makes one ImageView and keeps it, and onBind loads that
     * page's image into it. It is an inner class so Glide can be tied to the activity.
     */
    public class ViewPagerHolder implements MZViewHolder<PersonalListBean.CarouselContent> {
        private ImageView adImageView;

        @Override
        public View createView(Context context) {
            adImageView = new ImageView(context);
            return adImageView;
        }

        @Override
        public void onBind(Context context, int position, PersonalListBean.CarouselContent data) {
            // An empty image URL leaves the view unchanged.
            String imageurl = "";
            imageurl = data.carouselImg;
            if (!StringUtil.isEmpty(imageurl)) {
                adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Unlike the avatar, banner images skip the memory cache but are still cached on
                // disk.
                Glide.with(AnchorSettingActivity.this)
                        .load(imageurl)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(adImageView);
            }
        }
    }

    /**
     * Both the user info header and the verify button open the anchor auth info screen. The price
     * rows either open a gate dialog or go straight to price setting, and the reload button
     * refetches.
     */
    @OnClick({R.id.btn_verify, R.id.ll_audiopricesetting, R.id.ll_videopricesetting, R.id.ll_titleuserinfo,R.id.rb_reloading})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_titleuserinfo:
            case R.id.btn_verify:
                UserIntentManager.navToAnchorAuthinfo(this);
                break;
            case R.id.ll_audiopricesetting://语音通话价格设置
                //判断用户是否实名+实人认证，未认证无法设置通话价格
                if (!StringUtil.isEmpty(anchorSettingModel.can_set_price) && anchorSettingModel.can_set_price.equals("1") && !StringUtil.isEmpty(anchorSettingModel.set_price_link)) {
                    CustomDialog mCustomDialog = new CustomDialog(this);
                    mCustomDialog.setCommitOnclickListener("去认证", new CustomDialog.onCommitOnclickListener() {

                        @Override
                        public void onCommitClick() {
                            // The commit button routes set_price_link through parseWebViewTag; the
                            // dialog cannot be cancelled by back or outside taps, so only its two
                            // buttons close it.
                            PaseJsonData.parseWebViewTag(anchorSettingModel.set_price_link, AnchorSettingActivity.this);
                        }
                    });
                    mCustomDialog.setCancleListener("取消", new CustomDialog.onCancleOnclickListener() {

                        @Override
                        public void onCancleClick() {
                            mCustomDialog.dismiss();
                        }
                    });
                    mCustomDialog.setHintOnclickListener("", null);
                    mCustomDialog.setMessage("未认证用户无法设置通话价格，请先去认证哦~");
                    mCustomDialog.setCancelable(false);// 设置默认不能取消
                    mCustomDialog.show();
                } else {
                    UserIntentManager.navToSetUserPrice(AnchorSettingActivity.this, "sound");
                }
                break;
            case R.id.ll_videopricesetting: //视频通话价格

                // Same gate as the audio row; when it does not apply, price setting opens with the
                // "video" type.
                if (!StringUtil.isEmpty(anchorSettingModel.can_set_price) && anchorSettingModel.can_set_price.equals("1") && !StringUtil.isEmpty(anchorSettingModel.set_price_link)) {
                    CustomDialog mCustomDialog = new CustomDialog(this);
                    mCustomDialog.setCommitOnclickListener("去认证", new CustomDialog.onCommitOnclickListener() {

                        @Override
                        public void onCommitClick() {
                            PaseJsonData.parseWebViewTag(anchorSettingModel.set_price_link, AnchorSettingActivity.this);
                        }
                    });
                    mCustomDialog.setCancleListener("取消", new CustomDialog.onCancleOnclickListener() {

                        @Override
                        public void onCancleClick() {
                            mCustomDialog.dismiss();
                        }
                    });
                    mCustomDialog.setHintOnclickListener("", null);
                    mCustomDialog.setMessage("未认证用户无法设置通话价格，请先去认证哦~");
                    mCustomDialog.setCancelable(false);// 设置默认不能取消
                    mCustomDialog.show();
                } else {
                    UserIntentManager.navToSetUserPrice(AnchorSettingActivity.this, "video");
                }

                break;
            case R.id.rb_reloading:
                // The same isLoading guard as onResume, so repeated taps while a fetch is pending
                // do not stack requests.
                if (!isLoading) {
                    initData();
                }
                break;
        }
    }

    /**
     * Maps each switch to a setCanCall type code, "2" for text chat charge, "0" for voice and "1"
     * for video, and sends "1" when checked and "0" when unchecked. Only user taps arrive here,
     * because all code-driven changes use the NoEvent setters.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sb_charswitch:
                if (isChecked) {
                    //开启文字聊天收费
                    setCanCall("2", "1");

                } else {
                    //关闭文字聊天收费
                    setCanCall("2", "0");
                }
                break;
            case R.id.sb_audioswitch: //开启上线语音
                if (isChecked) {
                    setCanCall("0", "1");
                } else {
                    setCanCall("0", "0");
                }

                break;
            case R.id.sb_videoswitch: //开启上线视频
                if (isChecked) {
                    setCanCall("1", "1");
                } else {
                    setCanCall("1", "0");
                }

                break;
        }
    }


    //设置是否上线
    private void setCanCall(final String type, final String isOpen) {
        //视频 1  语音 0   文字聊天 2
        if ("1".equals(type)) {
            // By the time this runs the switch already shows the new state. Success syncs the
            // price row and divider and posts RefreshCanCallEvent with type "1" and the new state
            // for other subscribers; failure restores the opposite state.
            userService.setCanvideo(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The initial message is overwritten in both branches below.
                    String openinfo = "视频上线成功";
                    if ("1".equals(isOpen)) {
                        openinfo = "视频上线成功";
                        llVideopricesetting.setVisibility(View.VISIBLE);
                        ivdividerVideo.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new RefreshCanCallEvent("1","1"));
                    } else {
                        openinfo = "视频下线成功";
                        llVideopricesetting.setVisibility(View.GONE);
                        ivdividerVideo.setVisibility(View.GONE);
                        EventBus.getDefault().post(new RefreshCanCallEvent("1","0"));
                    }
                    KLog.w(result);
                    ToastUtil.showShortToastCenter(openinfo);
                }

                @Override
                public void onFail(int errCode, String status) {
                    KLog.w(status);
                    if ("1".equals(isOpen)) {
                        // The reversal mirrors the request: a failed "1" sets the switch back to
                        // off and hides the price row, and a failed "0" sets it back to on and
                        // shows the row.
                        sbVideoswitch.setCheckedImmediatelyNoEvent(false);
                        llVideopricesetting.setVisibility(View.GONE);
                        ivdividerVideo.setVisibility(View.GONE);
                    } else {
                        sbVideoswitch.setCheckedImmediatelyNoEvent(true);
                        llVideopricesetting.setVisibility(View.VISIBLE);
                        ivdividerVideo.setVisibility(View.VISIBLE);
                    }
                    // Error code -1 gets a network message; otherwise the failure text from the
                    // server is shown.
                    if (errCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(status);
                    }
                }
            });

        } else if ("0".equals(type)) {
            // Voice path: it behaves like the video path but uses the audio switch, price row and
            // divider, and posts RefreshCanCallEvent with type "0".
            userService.setCanvoice(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    String openinfo = "语音上线成功";
                    if ("1".equals(isOpen)) {
                        openinfo = "语音上线成功";
                        llAudiopricesetting.setVisibility(View.VISIBLE);
                        ivdividerVoice.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new RefreshCanCallEvent("0","1"));

                    } else {
                        openinfo = "语音下线成功";
                        llAudiopricesetting.setVisibility(View.GONE);
                        ivdividerVoice.setVisibility(View.GONE);
                        EventBus.getDefault().post(new RefreshCanCallEvent("0","0"));

                    }
                    KLog.w(result);
                    ToastUtil.showShortToastCenter(openinfo);
                }

                @Override
                public void onFail(int errCode, String status) {
                    KLog.w(status);
                    if ("1".equals(isOpen)) {
                        sbAudioswitch.setCheckedImmediatelyNoEvent(false);
                        llAudiopricesetting.setVisibility(View.GONE);
                        ivdividerVoice.setVisibility(View.GONE);
                    } else {
                        sbAudioswitch.setCheckedImmediatelyNoEvent(true);
                        llAudiopricesetting.setVisibility(View.VISIBLE);
                        ivdividerVoice.setVisibility(View.VISIBLE);
                    }
                    if (errCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else {
                        showShortToast(status);
                    }
                }
            });

        } else {
            // Text chat charge path: success only shows a toast, with no row changes and no event
            // posted, and failure reverts the switch without an event.
            userService.setIsCharCharge(isOpen, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    String openinfo = "文字聊天收费开启";
                    if ("1".equals(isOpen)) {
                        openinfo = "文字聊天收费开启";
                    } else {
                        openinfo = "文字聊天收费关闭";
                    }
                    ToastUtil.showShortToastCenter(openinfo);
                }

                @Override
                public void onFail(int errCode, String status) {
                    if ("1".equals(isOpen)) {
                        sbCharswitch.setCheckedImmediatelyNoEvent(false);
                    } else {
                        sbCharswitch.setCheckedImmediatelyNoEvent(true);
                    }
                    if (errCode == -1) {
                        showShortToast("设置失败，请检查网络");
                    } else if (errCode == -11) {
                        try {
                            JsonElement je = null;
                            JsonParser mJsonParser = new JsonParser();
                            je = mJsonParser.parse(status);
                            String content = "";
                            String tips = "";
                            String link = "";
                            if (je != null && je.isJsonObject()) {
                                mJsonParser = new JsonParser();
                                JsonObject object = (JsonObject) mJsonParser.parse(status);
                                if (object.has("content")) {
                                    content = object.get("content").getAsString();
                                }
                                if (object.has("tips")) {
                                    tips = object.get("tips").getAsString();
                                }
                                if (object.has("link")) {
                                    link = object.get("link").getAsString();
                                }
                            }
                            // When status parses to something other than a JSON object, the dialog
                            // still opens, with empty content, button text and link.
                            openChatChargeDialog("提示", content, tips, link);
                        } catch (Exception e) {
                            showShortToast("设置失败，请稍后重试");
                        }
                    } else {
                        showShortToast(status);
                    }
                }
            });

        }

    }

    /**
     * Builds com.mm.michat.CustomDialog, a separate class from the common CustomDialog used for
     * the price gate. Confirm dismisses the dialog and routes the link through parseWebViewTag,
     * cancel only dismisses, and clickhint becomes the positive button text.
     */
    void openChatChargeDialog(String title, String content, String clickhint, final String link) {
        new com.mm.michat.CustomDialog(this, R.style.CustomDialog, content, new com.mm.michat.CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    dialog.dismiss();
                    PaseJsonData.parseWebViewTag(link, AnchorSettingActivity.this);

                } else {
                    dialog.dismiss();
                }
            }
        }).setNegativeCloseHide()
                .setLeftTextColor("#9a9a9a")
                .setRightTextColor("#ffce21")
                .setPositiveButton(clickhint)
                .setNegativeButton("取消")
                .setTitle(title)
                .show();
    }
}
