package com.mm.michat.collect.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.collect.bean.SingleDogListBean;
import com.mm.michat.collect.http.BlindDateHttpApi;
import com.mm.michat.collect.widget.PileLayout;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.liveroom.view.HorizontialListView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.bean.SvgBean;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.ui.MyDanMuCacheStuffer;
import com.mm.michat.zego.utils.AnimUtils;
import com.mm.michat.zego.utils.BulletChatUtils;
import com.mm.michat.zego.utils.SvgUtils;
import com.mm.michat.zego.widgets.UserChatKeyBoard;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Live-room fragment that receives room messages, host-switch callbacks and emoticon keyboard
 * events.
 */
public class RoomFragmentK1 extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener,
        SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener{
    String TAG = getClass().getSimpleName();
    Handler mHandler;

    TextView txt_online_user_num;


    private IDanmakuView mDanmakuView;
    private BaseDanmakuParser defaultDanmakuParser;
    private DanmakuContext mDanMuContext;
    private MyDanMuCacheStuffer myCacheStuffer;
    private LinearLayout ll_choose_dan;
    private ImageView iv_dan;
    private boolean isDan = false;

    UserChatKeyBoard sendLayout;
    private SysParamBean sysParamBean;

    private String room_id;
    private String anchor_id;
    private LayoutInflater inflater;


    @BindView(R.id.pile_layout)
    PileLayout pile_layout;
    @BindView(R.id.tv_single_num)
    TextView tv_single_num;
    @BindView(R.id.ll_single_list)
    LinearLayout ll_single_list;
    private List<String> singleList;
    private int single_count;
    private HorizontialListView list_online_user_top;




    private SvgUtils mSvgUtil;
    /**
     * Static, so the manager state is shared across fragment instances.
     */
    public static boolean audience_is_housekeeper = false;



    //获取并刷新单身狗
    private void refreshSingleDog(){
        BlindDateHttpApi.getInstance().singleDogOutList(anchor_id, room_id, 0, "", "", new ReqCallback<SingleDogListBean>() {
            @Override
            public void onSuccess(SingleDogListBean singleDogListBean) {
                // The reply can arrive after the activity is gone, so views are not touched then.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (singleDogListBean == null) return;
                try {
                    // A missing or empty list hides the single-list row and both online-user
                    // views.
                    if (singleDogListBean.getData() == null || singleDogListBean.getData().size() == 0) {
                        ll_single_list.setVisibility(View.GONE);
                        list_online_user_top.setVisibility(View.GONE);
                        txt_online_user_num.setVisibility(View.GONE);
                        return;
                    }

                    // Cleared before refilling so that repeated refreshes do not stack avatars.
                    singleList.clear();
                    pile_layout.removeAllViews();
                    ll_single_list.setVisibility(View.VISIBLE);
                    list_online_user_top.setVisibility(View.GONE);
                    txt_online_user_num.setVisibility(View.GONE);

                    List<SingleDogListBean.DataBean> data = singleDogListBean.getData();
                    int size = data.size();
                    // At most three avatars are shown. With 10 members there are 3 faces, while
                    // the count text still comes from num or the full list.
                    int min = Math.min(size, 3);
                    for (int i = 0; i < min; i++) {
                        SingleDogListBean.DataBean bean = data.get(i);
                        String url = bean.getHeadpho();
                        // Without a head photo, the tokens "man" or "girl" stand in by sex "1" or
                        // "2". Any other sex gives "", which gets the default drawable below.
                        if (!TextUtils.isEmpty(url)) {
                            singleList.add(url);
                        } else if ("1".equals(bean.getSex())) {
                            singleList.add("man");
                        } else if ("2".equals(bean.getSex())) {
                            singleList.add("girl");
                        }else {
                            singleList.add("");
                        }
                    }

                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    for (int i = 0; i < singleList.size(); i++) {
                        CircleImageView pileView = (CircleImageView) inflater.inflate(R.layout.item_circle_image,
                                pile_layout, false);
                        if (!TextUtils.isEmpty(singleList.get(i))) {
                            String sex = dealSex(singleList.get(i));
                            LiveUtils.showHeadIcon(singleList.get(i), pileView, sex);
                        } else {
                            pileView.setImageResource(R.drawable.shanlian_default);
                        }
                        pile_layout.addView(pileView);
                    }

                    tv_single_num.setVisibility(View.VISIBLE);
                    // A non-empty num from the server wins over the list length. If num is not
                    // numeric, parseInt throws and the catch hides the row.
                    if (!TextUtils.isEmpty(singleDogListBean.getNum())) {
                        single_count = Integer.parseInt(singleDogListBean.getNum());
                    } else {
                        single_count = singleDogListBean.getData().size();
                    }
                    tv_single_num.setText("单身团 " + single_count + "人");

                    // The click handler is attached only after a successful fill.
                    ll_single_list.setOnClickListener(RoomFragmentK1.this);


                } catch (Exception e) {
                    ll_single_list.setVisibility(View.GONE);
                    list_online_user_top.setVisibility(View.GONE);
                    txt_online_user_num.setVisibility(View.GONE);
                }
            }

            // On failure the views are left as they were.
            @Override
            public void onFail(int error, String errorMsg) {
            }
        });
    }



    /**
     * Adjusts the local count only for the audience and only while the row is visible. It never
     * goes below zero: at 0, a decrement stays 0.
     */
    private void dealSingleCount(boolean isAdd) {
        try {
            if (!LiveConstants.isHost) {
                if (ll_single_list != null && tv_single_num != null) {
                    if (ll_single_list != null && ll_single_list.getVisibility() == View.VISIBLE) {
                        if (isAdd) {
                            single_count++;
                        } else {
                            if (single_count > 0) {
                                single_count--;
                            }
                        }
                        tv_single_num.setText("单身团 " + single_count + "人");
                    }
                }
            }
        } catch (Exception e) {
        }

    }


    public void reportExitRoom() {
        try {
            // The bullet chat is destroyed for host and audience alike, before the host returns
            // early; only the audience reports the exit.
            BulletChatUtils.getInstance().destroy(false);
            if (LiveConstants.isHost) return;
            final String anchor = LiveConstants.liveListInfo.anchor;
            // The cast needs a ZegoLiveActivityK1 host; any exception, this cast included, is
            // caught and logged below.
            String mRoomID = ((ZegoLiveActivityK1) getActivity()).mRoomID;
            KLog.i(TAG, "reportExitRoom" + " room_id = "+mRoomID+" anchor = "+anchor);
            WriteLogFileUtil.writeMessageLogToSD(TAG,"reportExitRoom");
            BlindDateHttpApi.getInstance().exitLiveRoom(anchor, mRoomID, new ReqCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    KLog.i(TAG, "reportExitRoom onSuccess" + " data = "+data);
                    WriteLogFileUtil.writeMessageLogToSD(TAG,"reportExitRoom onSuccess" + " data = "+data);
                }

                @Override
                public void onFail(final int error, final String errMsg) {
                    KLog.i(TAG, "reportExitRoom onFail"+" error = " + error + "|mesage|" + errMsg);
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "reportExitRoom dating onFail"+" error = " + error + "|mesage|" + errMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            WriteLogFileUtil.writeMessageLogToSD(TAG, "reportExitRoom exception +"+e.toString());
        }
    }


    /**
     * 分发坐骑动画
     */
    private void mountsApproach(final String user_sex, final String user_age, final String user_area,
                                final String user_head, String svga_name, final String mount_name,
                                final String user_id, final String nick_name, String user_num,
                                final String user_level, final String guard_id, final String string_level,
                                String fans_medal_name, String fans_medal_level) {
        // A bare effect name is turned into a full URL from the configured effectsUrl, e.g.
        // "horse" -> effectsUrl + "horse.svga"; names already starting with "http" are kept as
        // they are.
        String effects_name = svga_name;
        if (!StringUtil.isEmpty(effects_name) && !effects_name.startsWith("http") && !effects_name.startsWith("https")
                && !StringUtil.isEmpty(sysParamBean.config.effectsUrl)) {
            effects_name = sysParamBean.config.effectsUrl + effects_name + ".svga";
        }


        // Local cache path: a URL keeps only its last segment, a bare name gets ".svga", e.g.
        // ".../fx/horse.svga" -> LIVE_MOUNTS_PATH + "horse.svga".
        String svgFileName;
        if (!effects_name.startsWith("http") && !effects_name.startsWith("https")) {
            svgFileName = FileUtil.LIVE_MOUNTS_PATH + effects_name + ".svga";
        } else {
            String fileName = effects_name.substring(effects_name.lastIndexOf("/") + 1);
            svgFileName = FileUtil.LIVE_MOUNTS_PATH + fileName;
        }
        boolean fileExists = FileUtil.isFileExists(svgFileName);

        // With a cached file the mount animation plays, and the entry line is added to chat from
        // both onEnter and onError, so the welcome message appears whether or not the animation
        // loads.
        if (!TextUtils.isEmpty(effects_name) && fileExists) {
            // The listener is set on the shared mSvgUtil before each start and replaces whatever
            // listener an earlier entry left there.
            mSvgUtil.setOnEnterListener(new SvgUtils.OnEnterListener() {
                @Override
                public void onEnter(SvgBean svgBean) {
                    WriteLogFileUtil.writeMessageLogToSD(TAG,"坐骑加载完成______user_id: "+svgBean.getUser_id()+"______svga_url: "+svgBean.getSvga_url());
                    BusinessHelp.getInstance().addChatMsgToListView(svgBean.getSex(), svgBean.getAge(), svgBean.getArea(),
                            svgBean.getUser_head(), svgBean.getMount_name(), svgBean.getUser_id(),
                            svgBean.getNick_name(), svgBean.getUser_num(), svgBean.getUser_level(),
                            svgBean.getGuard_id(), svgBean.getFirst_pay_medal(),
                            svgBean.getMsgContent(), svgBean.getFans_medal_name(), svgBean.getFans_medal_level(), svgBean.getMark());
                }

                @Override
                public void onError(SvgBean svgBean) {
                    WriteLogFileUtil.writeMessageLogToSD(TAG,"坐骑加载失败______user_id: "+svgBean.getUser_id()+"______svga_url: "+svgBean.getSvga_url());
                    BusinessHelp.getInstance().addChatMsgToListView(svgBean.getSex(), svgBean.getAge(), svgBean.getArea(),
                            svgBean.getUser_head(), svgBean.getMount_name(), svgBean.getUser_id(),
                            svgBean.getNick_name(), svgBean.getUser_num(), svgBean.getUser_level(),
                            svgBean.getGuard_id(), svgBean.getFirst_pay_medal(),
                            svgBean.getMsgContent(), svgBean.getFans_medal_name(), svgBean.getFans_medal_level(), svgBean.getMark());
                }
            });

            mSvgUtil.startAnimator(user_id, svgFileName, new SvgBean("1", user_sex, user_age,
                    user_area, user_head, effects_name, mount_name, user_id, nick_name, user_num,
                    user_level, guard_id, string_level, "进入相亲房间", fans_medal_name, fans_medal_level,100));

        } else {
            // Not cached: the entry is passed to toMountsService with the same bean. With no
            // effect name, a plain chat line is added with an empty mount name.
            if (!TextUtils.isEmpty(effects_name) && !fileExists) {
                toMountsService(user_id, effects_name, "1", new SvgBean("1", user_sex, user_age,
                        user_area, user_head, effects_name, mount_name, user_id, nick_name,
                        user_num, user_level, guard_id, string_level, "进入相亲房间", fans_medal_name, fans_medal_level,100));
            } else {
                BusinessHelp.getInstance().addChatMsgToListView(user_sex, user_age, user_area, user_head,
                        "", user_id, nick_name, user_num, user_level,
                        guard_id, string_level, "进入相亲房间", fans_medal_name, fans_medal_level,100);
            }
            // Logs only the case where an effect name was given but no local file was found.
            if (!TextUtils.isEmpty(effects_name) && !fileExists) {
                WriteLogFileUtil.writeMessageLogToSD(TAG,"坐骑加载失败___本地无特效文件___user_id: "+user_id+"______svga_url: "+effects_name);
            }
        }
    }

    /**
     * 直播分发用户进房欢迎列表
     */
    public void userApproach(String user_id, String niceName, String user_pic, String user_level, String is_manager, String guard_id) {
        // The welcome list view is on the host activity; errors, a failed cast included, are
        // printed and ignored.
        try {
            ((BaseLiveActivityK1) activity).user_approach_view.userApproach(user_id, niceName, user_pic, user_level, is_manager, guard_id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 管理员设置动画及消息
     *
     * @param isManager true设置管理员，false撤销管理员
     * @param isCenterTip true时提示操作者本人，false时提示被操作用户或加入聊天消息
     */
    private void dealOperate(ChatEntity entity, boolean isManager, boolean isCenterTip) {
        // The top member list is refreshed even when the fragment has no activity.
        getOnlineTopMemberList();
        if (getActivity() == null) {
            return;
        }
        if (!isCenterTip) {
            // When the current user is the target, the static flag is updated. The flag is shared
            // by all instances and outlives this fragment.
            if (entity.getPointid().equals(UserSession.getUserid())) {
                String tipStr;
                if (isManager) {
                    tipStr = "恭喜，你已经被主播任命为管理员，可点击观众资料进行秩序管理";
                    audience_is_housekeeper = true;
                } else {
                    tipStr = "你已被主播撤销管理权限";
                    audience_is_housekeeper = false;
                }
                showCenterTipsDialog(tipStr);
            } else {
                // Other users' changes only go into the chat list.
                entity.setMsgContent(isManager ? " 被任命为管理员" : " 被撤销管理员");
                BusinessHelp.getInstance().addChatMsgToListView(entity);
            }
        } else {
            showCenterTipsDialog(isManager ? "你已成功任命管理员！管理员可以处罚相亲房间用户禁言、移出相亲房间" : "你已撤销该用户的管理权限");
        }

    }

    /**
     * 初始化弹幕布局
     */
    private void initDanMu() {
        // Message 15 is posted here with a 2000 ms delay and again from prepared().
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(15, 2000);
        }
        // The danmaku view belongs to the activity, which must be a BaseLiveActivityK1.
        mDanmakuView = ((BaseLiveActivityK1) activity).mDanmakuView;
        //设置最大显示行数
        HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
        // Scrolling danmaku are capped at 3 lines.
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 3); // 滚动弹幕最大显示3行
        //设置是否禁止重叠
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, false);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, false);

        myCacheStuffer = new MyDanMuCacheStuffer(getActivity());
        mDanMuContext = DanmakuContext.create();
        mDanMuContext.setDanmakuStyle(2, 3)//设置样式
                .setDuplicateMergingEnabled(false)//设置是否启用合并重复弹幕
                .setScrollSpeedFactor(1.2f)//设置弹幕滚动速度，数字越大速度越慢
                .setScaleTextSize(1.2f)//设置弹幕缩放大小
                .setCacheStuffer(myCacheStuffer, null)//设置弹幕样式
                .setMaximumLines(maxLinesPair)//设置最大显示行数
                .preventOverlapping(overlappingEnablePair)//防止重叠
                .setDanmakuMargin(40);//间距

        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer danmakuTimer) {

            }

            @Override
            public void drawingFinished() {
                // The view is hidden once drawing finishes.
                mDanmakuView.setVisibility(View.GONE);
            }

            @Override
            public void danmakuShown(BaseDanmaku baseDanmaku) {

            }

            @Override
            public void prepared() {
                // prepared() starts playback, so the callback has to be set before prepare()
                // below.
                mDanmakuView.start();
                mHandler.sendEmptyMessage(15);
                KLog.e("????","prepared");
            }
        });
        mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                // Only the last danmaku in the hit set is used. Its tag must be a map holding
                // "user_id", and the dialog also needs anchor_id and room_id.
                BaseDanmaku latest = danmakus.last();
                if (latest != null) {
                    Map<String, String> map = (Map<String, String>) latest.tag;
                    if (map != null) {
                        String tapUserId = map.get("user_id");
                        if (mContext != null && !TextUtils.isEmpty(tapUserId) && !TextUtils.isEmpty(anchor_id) && !TextUtils.isEmpty(room_id)) {
                            LiveUtils.showUserInfoDialog(mContext, tapUserId, anchor_id, room_id);
                        }
                    }
                    // Any hit danmaku consumes the click, even when no dialog opens.
                    return true;
                }
                return false;
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView iDanmakuView) {
                return false;
            }
        });
        defaultDanmakuParser = getDefaultDanmakuParser();
        // Prepared only after the context and callback are configured.
        mDanmakuView.prepare(defaultDanmakuParser, mDanMuContext);
        mDanmakuView.enableDanmakuDrawingCache(true);

        final AnimationSet showAnimationSet;
        final AnimationSet goneAnimationSet;

        showAnimationSet = new AnimationSet(true);
        showAnimationSet.addAnimation(AnimUtils.getAlphaAnimation(700, 0f, 1f));
        showAnimationSet.addAnimation(AnimUtils.getYTranslateAnimation(300, 1f, 0f));
        showAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Made visible at the start so that the show animation can be seen.
                ll_choose_dan.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        goneAnimationSet = new AnimationSet(true);
        // Mirrors the show set with from/to values swapped.
        goneAnimationSet.addAnimation(AnimUtils.getAlphaAnimation(700, 1f, 0f));
        goneAnimationSet.addAnimation(AnimUtils.getYTranslateAnimation(300, 0f, 1f));
        goneAnimationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE, so the row keeps its layout space.
                ll_choose_dan.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The level is parsed once here, so a level change is only seen after re-init. A
        // non-numeric level throws during setup.
        final int levelInt = Integer.parseInt(UserSession.getLevel()) ;
        iv_dan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isDan) {
                    iv_dan.setImageResource(R.drawable.dan_false);
                    ll_choose_dan.startAnimation(goneAnimationSet);
                    isDan = false;
                } else {
                    // Below level 17 and not a guard, a tip is shown, the keyboard is reset and
                    // isDan stays false.
                    if(levelInt < 17 && !isGuard()){
                        showCenterTipsDialog("用户等级达到17级即可开启炫彩弹幕功能");
                        sendLayout.reset(true);
                    }else {
                        iv_dan.setImageResource(R.drawable.dan_true);
                        ll_choose_dan.startAnimation(showAnimationSet);
                        isDan = true;
                    }
                }
            }
        });
    }

}
