package com.mm.michat.zego.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.adapters.HourUserMountViewHolder;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntityReqParam;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.bean.SvgBean;
import com.mm.michat.zego.business.BusinessHelp;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.keyword.MsgKeywordIntercept;
import com.mm.michat.zego.ui.MyDanMuCacheStuffer;
import com.mm.michat.zego.ui.ZegoLiveActivity;
import com.mm.michat.zego.utils.AnimUtils;
import com.mm.michat.zego.utils.SvgUtils;
import com.mm.michat.zego.widgets.CheckPointView;
import com.mm.michat.zego.widgets.UserChatKeyBoard;
import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Zego推流-直播间Fragment
 */
public class RoomFragment extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback,
        EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener {
    String TAG = getClass().getSimpleName();
    private SysParamBean sysParamBean;
    private MyDanMuCacheStuffer myCacheStuffer;
    private IDanmakuView mDanmakuView;
    private DanmakuContext mDanMuContext;
    private BaseDanmakuParser defaultDanmakuParser;
    private boolean isDan;
    private ImageView iv_dan;
    private LinearLayout ll_choose_dan;
    private String challenge_web_url;

    public CheckPointView check_point_view;//pk挑战大屏
    UserChatKeyBoard sendLayout;//聊天键盘

    private boolean isShowUserReward;//是否已经弹出过整点榜奖励弹窗
    private boolean audience_is_housekeeper;//观众是不是管理员

    private SvgUtils mSvgUtil;//座驾特效

    /**
     * 显示整点榜奖励弹窗
     */
    private void showUserReward(final LiveOnlineMemberEntityReqParam.HourRankReward hourRankReward) {
        // Builds the hourly rank reward dialog. The reward request is sent only from the cancel
        // listener, so it fires once, when the dialog is closed by either button.
        View customView = getActivity().getLayoutInflater().inflate(R.layout.dialog_hour_user, null);
        TextView tv_detail = (TextView) customView.findViewById(R.id.tv_detail);
        EasyRecyclerView easyrectclerview = (EasyRecyclerView) customView.findViewById(R.id.easyrectclerview);
        RoundButton rb_ok = (RoundButton) customView.findViewById(R.id.rb_ok);
        ImageView iv_close = (ImageView) customView.findViewById(R.id.iv_close);
        tv_detail.setText(hourRankReward.getTitle());
        final RecyclerArrayAdapter<LiveOnlineMemberEntityReqParam.HourRankReward.MountsBean> adapter = new RecyclerArrayAdapter<LiveOnlineMemberEntityReqParam.HourRankReward.MountsBean>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new HourUserMountViewHolder(parent);
            }
        };
        easyrectclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
        easyrectclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // With a single item, position 0 matches first, so that item gets 10dp on top and
                // 5dp below.
                int lastPosition = parent.getAdapter().getItemCount() - 1;

                if (position == 0) {
                    outRect.set(0, DimenUtil.dp2px(getContext(), 10), 0, DimenUtil.dp2px(getContext(), 5));
                } else if (position == lastPosition) {
                    outRect.set(0, DimenUtil.dp2px(getContext(), 5), 0, DimenUtil.dp2px(getContext(), 10));
                } else {
                    outRect.set(0, DimenUtil.dp2px(getContext(), 5), 0, DimenUtil.dp2px(getContext(), 5));
                }
            }
        });
        easyrectclerview.setAdapter(adapter);

        //如果有选择的座驾，默认选中第一个
        if (hourRankReward.getMounts().size() > 0) {
            ((LiveOnlineMemberEntityReqParam.HourRankReward.MountsBean) hourRankReward.getMounts().get(0)).setIs_checked(1);
        }
        // The first mount is marked before addAll, so it is bound already checked. getMounts()
        // must not be null; the size check only covers an empty list.
        adapter.addAll(hourRankReward.getMounts());
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //只可选择一个座驾，先取消其它已选中的座驾
                for (int i = 0; i < adapter.getAllData().size(); i++) {
                    if (adapter.getAllData().get(i).getIs_checked() == 1) {
                        adapter.getAllData().get(i).setIs_checked(0);
                        adapter.notifyItemChanged(i);
                    }
                }
                // After the loop nothing is checked, so the tapped item is always selected.
                // Tapping the selected item keeps it selected rather than clearing it.
                if (adapter.getAllData().get(position).getIs_checked() == 0) {
                    adapter.getAllData().get(position).setIs_checked(1);
                    adapter.notifyItemChanged(position);
                }
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(customView);
        // Back press and outside taps cannot dismiss the dialog, so the reward request cannot be
        // skipped. dialog.cancel() from the two buttons still runs the cancel listener.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        //调整弹窗大小
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Width is 75% of the screen width. For example, 1080px becomes 810px.
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.75);  //定义宽度
        lp.alpha = 1.0f;
        // Dims the room behind the dialog to 80%.
        lp.dimAmount = 0.8f;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        // The attributes are applied after show(), on the window that is already displayed.
        dialog.getWindow().setAttributes(lp);
        rb_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog1) {
                // Stays empty when no mount is checked, and the request is still sent with the
                // empty id. At most one item is checked, so the loop finds at most one id.
                String mount_id = "";
                for (int i = 0; i < adapter.getAllData().size(); i++) {
                    if (adapter.getAllData().get(i).getIs_checked() == 1) {
                        mount_id = adapter.getAllData().get(i).getId();
                    }
                }
                // Cleared before the request, so the flag resets whether the request succeeds or
                // fails.
                isShowUserReward = false;
                LiveForAllHttpApi.getInstance().getRanklistReward(mount_id,
                        new ReqCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // The callback can arrive after the fragment has lost its context.
                                // In that case the result is dropped.
                                if (mContext == null) {
                                    return;
                                }
                                try {
                                    ToastUtil.showShortToastCenter(result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(int errCode, String errMessage) {
                                if (mContext == null) {
                                    return;
                                }
                                try {
                                    Log.i(TAG, "  onFail error = " + errCode + "|mesage|" + errMessage);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        });
    }

    /**
     * 观众进入直播间-座驾特效
     */
    private void mountsApproach(String mount_url, String mount_name, String user_id, String nick_name, String user_num,
                                String user_level, String guard_id, String first_pay_medal, String fans_medal_name, String fans_medal_level) {
        //座驾
        String svga_url_new = "";
        String bean_svga_path = "";
        // A relative mount name is turned into a full URL. For example, "car1" becomes effectsUrl
        // + "car1.svga". If effectsUrl is empty, the name is used unchanged. sysParamBean must be
        // set whenever a relative name arrives.
        if (!StringUtil.isEmpty(mount_url) && !mount_url.startsWith("http") && !mount_url.startsWith("https")
                && !StringUtil.isEmpty(sysParamBean.config.effectsUrl)) {
            svga_url_new = sysParamBean.config.effectsUrl + mount_url + ".svga";
        } else {
            svga_url_new = mount_url;
        }
        if (svga_url_new.startsWith("http") || svga_url_new.startsWith("https")) {
            // The local cache file is named after the last URL segment. For example,
            // ".../car1.svga" is stored as LIVE_MOUNTS_PATH + "car1.svga".
            String bean_svga_name = svga_url_new.substring(svga_url_new.lastIndexOf("/") + 1);
            bean_svga_path = FileUtil.LIVE_MOUNTS_PATH + bean_svga_name;
        } else {
            // A bare name with no URL base still maps to a ".svga" file in the mounts folder.
            bean_svga_path = FileUtil.LIVE_MOUNTS_PATH + svga_url_new + ".svga";
        }
        boolean isDownn2;
        isDownn2 = FileUtil.isFileExists(bean_svga_path);
        // The effect plays only when the file is already cached. Otherwise a download starts and
        // this entry gets no animation.
        if (!TextUtils.isEmpty(svga_url_new) && isDownn2) {
            //播放特效
            mSvgUtil.setOnEnterListener(new SvgUtils.OnEnterListener() {
                @Override
                public void onEnter(SvgBean enterSvgBean) {
                    //精灵、守护进场提示语
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "坐骑加载完成______user_id: " + enterSvgBean.getUser_id() + "______svga_url: " + enterSvgBean.getSvga_url());
                    BusinessHelp.getInstance().addChatMsgToListView(enterSvgBean.getMount_name(), enterSvgBean.getUser_id(), enterSvgBean.getNick_name(), enterSvgBean.getUser_num(),
                            enterSvgBean.getUser_level(), enterSvgBean.getGuard_id(), enterSvgBean.getFirst_pay_medal(), enterSvgBean.getMsgContent(), enterSvgBean.getFans_medal_name(), enterSvgBean.getFans_medal_level(), enterSvgBean.getMark());
                }

                // The entry message is posted on failure too, so the chat line appears even if the
                // effect cannot play.
                @Override
                public void onError(SvgBean enterSvgBean) {
                    //精灵、守护进场提示语
                    WriteLogFileUtil.writeMessageLogToSD(TAG, "坐骑加载失败______user_id: " + enterSvgBean.getUser_id() + "______svga_url: " + enterSvgBean.getSvga_url());
                    BusinessHelp.getInstance().addChatMsgToListView(enterSvgBean.getMount_name(), enterSvgBean.getUser_id(), enterSvgBean.getNick_name(), enterSvgBean.getUser_num(),
                            enterSvgBean.getUser_level(), enterSvgBean.getGuard_id(), enterSvgBean.getFirst_pay_medal(), enterSvgBean.getMsgContent(), enterSvgBean.getFans_medal_name(), enterSvgBean.getFans_medal_level(), enterSvgBean.getMark());
                }
            });
            // The last argument, 100, is the same mark value passed to the plain chat message
            // below.
            mSvgUtil.startAnimator(user_id, bean_svga_path, new SvgBean("1", svga_url_new, mount_name, user_id, nick_name, user_num, user_level, guard_id, first_pay_medal
                    , "进入直播间", fans_medal_name, fans_medal_level, 100));
        } else {
            //下载特效svga文件
            if (!TextUtils.isEmpty(svga_url_new) && !isDownn2) {
                toMountsService(user_id, svga_url_new, "1", new SvgBean("1", svga_url_new, mount_name, user_id, nick_name, user_num, user_level, guard_id, first_pay_medal
                        , "进入直播间", fans_medal_name, fans_medal_level, 100));
            } else {
                //精灵、守护进场提示语
                BusinessHelp.getInstance().addChatMsgToListView(mount_name, user_id, nick_name, user_num, user_level, guard_id, first_pay_medal, "进入直播间"
                        , fans_medal_name, fans_medal_level, 100);
            }
            // Logs a missing local file for an entry that only triggered a download.
            if (!TextUtils.isEmpty(svga_url_new) && !isDownn2) {
                WriteLogFileUtil.writeMessageLogToSD(TAG, "坐骑加载失败___本地无特效文件___user_id: " + user_id + "______svga_url: " + svga_url_new);
            }
        }
    }

    /**
     * 处理是否是管理员
     */
    private void dealOperate(ChatEntity chatEntity, boolean isAddOperate, boolean is_new) {
        // The member list refresh is requested before the activity check, so it runs even while
        // the activity is finishing.
        getOnlineTopMemberList();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Every branch where is_new is false shows the appointed or removed user's view of the
        // change. Every branch where is_new is true shows confirmation text for the one who made
        // it.
        if (!is_new) {
            //同步聊天区域文字
            if (chatEntity.getPointid().equals(UserSession.getUserid())) {
                String dealTips = "";
                if (isAddOperate) {
                    dealTips = "恭喜，你已经被主播任命为管理员，可点击观众资料进行秩序管理";
                    audience_is_housekeeper = true;
                } else {
                    dealTips = "你已被主播撤销管理权限";
                    audience_is_housekeeper = false;
                }
                showCenterTipsDialog(dealTips);
            } else {
                String dealTips = "";
                if (isAddOperate) {
                    dealTips = " 被任命为管理员";
                } else {
                    dealTips = " 被撤销管理员";
                }
                // For other users, the change is shown as a chat line built from this entity.
                chatEntity.setMsgContent(dealTips);
                BusinessHelp.getInstance().addChatMsgToListView(chatEntity);
            }
        } else {
            //居中弹窗提示
            String dealTips = "";
            if (isAddOperate) {
                dealTips = "你已成功任命管理员！管理员可以处罚直播间用户禁言、移出直播间";
            } else {
                dealTips = "你已撤销该用户的管理权限";
            }
            showCenterTipsDialog(dealTips);
        }
    }

    /**
     * 弹幕
     */
    private void initDanMu() {
        // Without a danmaku view, no context, parser or click handlers are set up.
        if (mDanmakuView == null) {
            return;
        }
        HashMap<Integer, Integer> maxTypes = new HashMap<Integer, Integer>();  // 设置最多显示行数
        // Scrolling danmaku are limited to 3 lines.
        maxTypes.put(BaseDanmaku.TYPE_SCROLL_RL, 3);
        HashMap<Integer, Boolean> overlappings = new HashMap<Integer, Boolean>(); // 设置防弹幕重叠，null为允许重叠
        overlappings.put(BaseDanmaku.TYPE_SCROLL_RL, false);
        overlappings.put(BaseDanmaku.TYPE_FIX_TOP, false);
        myCacheStuffer = new MyDanMuCacheStuffer(getActivity());
        mDanMuContext = DanmakuContext.create();
        mDanMuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)//设置描边
                .setDuplicateMergingEnabled(false)//不合并重复弹幕
                .setScrollSpeedFactor(1.2f)//设置弹幕滚动速度系数(数字越大实际显示移动速度越慢,反之越快)
                .setScaleTextSize(1.2f)//设置弹幕字体大小缩放倍数
                .setCacheStuffer(myCacheStuffer, null)
                .setMaximumLines(maxTypes)//设置最大显示行数
                .preventOverlapping(overlappings)//设置防止弹幕重叠
                .setDanmakuMargin(40);
        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // Playback starts only once preparation has finished.
                mDanmakuView.start();
            }

            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            @Override
            public void drawingFinished() {
            }
        });

        // 设置弹幕点击监听事件
        mDanmakuView.setOnDanmakuClickListener(new IDanmakuView.OnDanmakuClickListener() {
            @Override
            public boolean onDanmakuClick(IDanmakus danmakus) {
                // When several danmaku overlap the tap, the last one is used. Its tag map supplies
                // the user id for the info lookup.
                BaseDanmaku baseDanmaku = danmakus.last();
                if (baseDanmaku != null) {
                    Map map = (Map) baseDanmaku.tag;
                    if (map != null) {
                        String user_id = (String) map.get("user_id");
                        getLiveOnlineUserInfo(user_id, false);
                    }
                    // The click is consumed even when the tag map is absent.
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public boolean onDanmakuLongClick(IDanmakus danmakus) {
                return false;
            }

            @Override
            public boolean onViewClick(IDanmakuView view) {
                return false;
            }
        });
        // The parser yields an empty set, so every danmaku shown is added at runtime through
        // addRoomDanmaku.
        defaultDanmakuParser = getDefaultDanmakuParser();
        mDanmakuView.prepare(defaultDanmakuParser, mDanMuContext);
        mDanmakuView.enableDanmakuDrawingCache(true);

        //设置其它显示弹幕动画
        final AnimationSet showAnimation = new AnimationSet(true);
        showAnimation.addAnimation(AnimUtils.getAlphaAnimation(700, 0.0f, 1.0f)); // 渐显
        showAnimation.addAnimation(AnimUtils.getYTranslateAnimation(300, 1.0f, 0.0f)); // 从下往上移动
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The panel is made visible as the fade-in starts, so the animation can be seen.
                ll_choose_dan.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        final AnimationSet gonAnimation = new AnimationSet(true);
        gonAnimation.addAnimation(AnimUtils.getAlphaAnimation(700, 1.0f, 0.0f)); // 渐隐
        gonAnimation.addAnimation(AnimUtils.getYTranslateAnimation(300, 0.0f, 1.0f)); // 向下移动
        gonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE rather than GONE keeps the panel's space in the layout after it fades
                // out.
                ll_choose_dan.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Read once when danmaku is set up, so a later level change is not seen by the click
        // handler. A non-numeric level makes parseInt throw a NumberFormatException.
        final int level = Integer.parseInt(UserSession.getLevel());
        iv_dan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isDan) {
                    iv_dan.setImageResource(R.drawable.dan_false);
                    ll_choose_dan.startAnimation(gonAnimation);
                    isDan = false;
                } else {
                    // The colorful danmaku panel opens only at level 17 or above, or for a guard.
                    // Otherwise a tip is shown and isDan stays false.
                    if (level < 17 && !isGuard()) {
                        showCenterTipsDialog("用户等级达到17级或开通白银/黄金守护即可开启炫彩弹幕功能");
                        sendLayout.reset(true);
                    } else {
                        iv_dan.setImageResource(R.drawable.dan_true);
                        ll_choose_dan.startAnimation(showAnimation);
                        isDan = true;
                    }
                }
            }
        });
    }

    public BaseDanmakuParser getDefaultDanmakuParser() {
        return new BaseDanmakuParser() {
            @Override
            protected IDanmakus parse() {
                return new Danmakus();
            }
        };
    }

    /**
     * 弹幕
     */
    private void addRoomDanmaku(final int member_bullet_screen_switch, final String user_id, String fake_nick_name, String text) {
        final BaseDanmaku danmaku = mDanMuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        // Messages that need interception are dropped entirely instead of being shown filtered.
        if (MsgKeywordIntercept.getInstance().isNeedIntercept(text)) {
            return;
        }
        String text_final = MsgKeywordIntercept.getInstance().getFillterMsg(text, text);
        Drawable bg = null;
        // A value of 1 selects the colorful background. Any other value gets the normal one.
        if (member_bullet_screen_switch == 1) {
            bg = ContextCompat.getDrawable(mContext, R.drawable.corners_danmu_dazzle);
        } else {
            bg = ContextCompat.getDrawable(mContext, R.drawable.corners_danmu_normal);
        }
        Map map = new HashMap(16);
        map.put("user_id", user_id);
        // The visible text and background travel in the tag map under "content" and "danmabg". The
        // danmaku's own text is left empty with size 0.
        map.put("content", fake_nick_name + "：" + text_final);
        map.put("danmabg", bg);
        danmaku.tag = map;
        danmaku.textSize = 0;
        danmaku.padding = 10;  // 在背景绘制模式下的内边距
        danmaku.text = "";
        danmaku.priority = 0; // 0~15，数字越大越靠前显示
        danmaku.isLive = false;

        // Timed at the view's current playback time, so it enters immediately.
        danmaku.setTime(mDanmakuView.getCurrentTime());
        danmaku.textColor = Color.WHITE;
        danmaku.textShadowColor = 0;
        mDanmakuView.addDanmaku(danmaku);
    }

    /**
     * 快速pk-初始化快速pk信息view
     */
    private void initCheckPoint() {
        // Guards against a null context. Casting null does not throw.
        if ((ZegoLiveActivity) mContext == null) {
            return;
        }
        if (check_point_view == null) {
            return;
        }
        // Keeps the PK panel above its siblings so it is drawn on top and can receive taps.
        check_point_view.bringToFront();
        check_point_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // Opens the challenge dialog with challenge_web_url as it is at tap time.
                    LiveUtils.showAnchorChallengeDialog(getActivity().getSupportFragmentManager(), challenge_web_url);
                }
            }
        });
    }
}
