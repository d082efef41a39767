package com.mm.michat.collect.fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.mm.framework.klog.KLog;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsToolBarView;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsUtil;
import com.mm.michat.chat.ui.emoticons.filter.QqFilter;
import com.mm.michat.chat.ui.keyboard.adpater.PageSetAdapter;
import com.mm.michat.chat.ui.keyboard.data.PageSetEntity;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonClickListener;
import com.mm.michat.chat.ui.keyboard.interfaces.EmoticonFilter;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsIndicatorView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.collect.activity.ZegoLiveActivityK1;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.event.LiveExitEvent;
import com.mm.michat.liveroom.event.RefreshLiveListEvent;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.FeedbackUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.dialog.FirstPunchDialog;
import com.mm.michat.zego.dialog.WeekStarDialog;
import com.mm.michat.zego.message.ZegoMessage;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.widgets.cleanscreen.View.ClearScreenHelper;
import com.mm.michat.zego.widgets.cleanscreen.View.RelativeRootView;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Room-screen fragment that receives Zego room callbacks, emoticon-panel events and the floating
 * activity banner. It casts its host to ZegoLiveActivityK1 and BaseLiveActivityK1, so it must only
 * be attached to a ZegoLiveActivityK1.
 */
public class RoomFragmentK1 extends MichatBaseFragment implements ZegoMsgCallback, View.OnClickListener, SwitchHostSlideCallback, EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener {
    String TAG = getClass().getSimpleName();

    EmoticonClickListener emoticonClickListener;

    Handler mMsgHandler;
    RelativeRootView rootView;

    private FeedbackUtil joinZegoRetry;
    private boolean isExit;
    private String room_id;
    private String anchor_id;
    private String link_reward_url;

    private MZBannerView adFloatBanner;

    private ClearScreenHelper mClearScreenHelper;
    private WeekStarDialog weekStarDialog;
    private FirstPunchDialog firstPunchDialog;

    /**
     * Banner page holder. createView keeps the ImageView it creates, and onBind fills that same
     * view, so each holder instance binds only the view it made.
     */
    public class ViewPagerHolder implements MZViewHolder<LiveActivityEntity.DataBean.FloatWindowBean> {
        private ImageView adImageView;

        @Override
        public View createView(Context context) {
            adImageView = new ImageView(context);
            return adImageView;
        }

        @Override
        public void onBind(Context context, int position, LiveActivityEntity.DataBean.FloatWindowBean data) {
            // With an empty image url the ImageView keeps whatever it showed before.
            if (!StringUtil.isEmpty(data.getImg_url())) {
                LiveUtils.showNormalIcon(data.getImg_url(), adImageView);
            }
        }
    }

    /**
     * value is JSON. Missing roomId or userId keys read as empty strings. It acts only when roomId
     * equals the host's mRoomID and userId equals anchor_id. A missing hongbaoId still triggers
     * the query and message, with an empty id. Parse errors are printed and dropped.
     */
    private void backstageMsg(String key, String value) {
        try {
            String hongbaoId = "";
            JSONObject object = new JSONObject(value);
            String roomId = object.has("roomId") ? object.getString("roomId") : "";
            String userId = object.has("userId") ? object.getString("userId") : "";
            if (((ZegoLiveActivityK1) getActivity()).mRoomID.equals(roomId) && anchor_id.equals(userId)) {
                if (object.has("hongbaoId")) {
                    hongbaoId = object.getString("hongbaoId");
                }
                queryEnvelopes(hongbaoId);
                ZegoMessage.getInstance().sendQueryEnvelopesMsg(hongbaoId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void slideLastHost() {
        KLog.i(TAG, "slideLastHost ");
    }

    @Override
    public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] msgs) {
        if (msgs == null) return;
        if (msgs.length == 0) return;

        try {
            long t1 = System.currentTimeMillis();
            for (ZegoRoomMessage iMsg : msgs) {
                KLog.i(TAG, "onRecvRoomMessage type  = " + iMsg.messageType + " conteng = " + iMsg.content);
                WriteLogFileUtil.writeMessageLogToSD(TAG, "onRecvRoomMessage msg content = " + iMsg.content + " msg_num = " + msgs.length);
                if (iMsg.messageType == 10000) {
                    ZegoMessage.getInstance().processZegoStreamUpdateHandlerMsg(iMsg.messageType, iMsg.content, mMsgHandler);
                } else if (iMsg.messageType == 10001) {
                    // type 10001 is ignored
                } else if (iMsg.messageType == 10002) {
                    ZegoMessage.getInstance().processZegoMemberInfoHandlerMsg(iMsg.messageType, iMsg.content, mMsgHandler);
                } else if (iMsg.messageType == 10003) {
                    ZegoMessage.getInstance().processZegoLiveSetUpHandlerMsg(iMsg.messageType, iMsg.content, mMsgHandler);
                } else {
                    ZegoMessage.getInstance().processZegoHandlerMsg(iMsg.messageType, iMsg.content, mMsgHandler);
                }
            }
            long t2 = System.currentTimeMillis();
            KLog.i(TAG, "onRecvRoomMessage time   = " + (t2 - t1));
        } catch (Exception e) {
            WriteLogFileUtil.writeMessageLogToSD(TAG, "onRecvRoomMessage exception = " + e.toString());
        }
    }

    @Override
    public void onRecvBigRoomMessage(String roomId, ZegoBigRoomMessage[] msgs) {
        if (msgs == null) return;
        if (msgs.length == 0) return;

        for (ZegoBigRoomMessage iMsg : msgs) {
            KLog.i(TAG, "onRecvRoomMessage type  = " + iMsg.messageType + " conteng = " + iMsg.content);
            WriteLogFileUtil.writeMessageLogToSD(TAG, "onRecvRoomMessage msg content = " + iMsg.content + " msg_num = " + msgs.length);
            if (iMsg.messageType == 10000) {
                ZegoMessage.getInstance().processZegoStreamUpdateHandlerMsg(iMsg.messageType, iMsg.content, mMsgHandler);
            } else if (iMsg.messageType == 10001) {
                // type 10001 is ignored
            } else if (iMsg.messageType == 10002) {
                ZegoMessage.getInstance().processZegoMemberInfoHandlerMsg(iMsg.messageType, iMsg.content, mMsgHandler);
            } else if (iMsg.messageType == 10003) {
                ZegoMessage.getInstance().processZegoLiveSetUpHandlerMsg(iMsg.messageType, iMsg.content, mMsgHandler);
            } else {
                ZegoMessage.getInstance().processZegoHandlerMsg(iMsg.messageType, iMsg.content, mMsgHandler);
            }
        }
    }

    @Override
    public void loginRoomOk(int i, ZegoStreamInfo[] a) {
        startTimer();
    }

    @Override
    public void loginRoomFailed(int i, ZegoStreamInfo[] a) {
        // The error code is appended so the user can quote it.
        tipsDialog(getActivity(), "提示", "创建相亲房间失败，请重新开播，错误: " + i, true);
    }

    @Override
    public void joinRoomOk(int i, ZegoStreamInfo[] a) {
        // Stores the join time in the shared LiveConstants and cancels any pending retry.
        LiveConstants.live_join_time = System.currentTimeMillis();
        if (joinZegoRetry != null) {
            joinZegoRetry.cleanRetry();
        }
    }

    @Override
    public void joinRoomFailed(int i, ZegoStreamInfo[] a) {
        LiveForAllHttpApi.getInstance().updateLiveStatus(anchor_id, room_id, "" + i, a);
        KLog.i(TAG, "joinRoomFailed errorCode = " + i);
        if (a != null) {
            WriteLogFileUtil.writeMessageLogToSD(TAG, "joinRoomFailed errorCode = " + i + "----" + a.length);
        }
        // Only one retry helper is created. Later failures reuse it, and none is created once
        // exiting has begun.
        if (joinZegoRetry == null && !isExit) {
            joinZegoRetry = new FeedbackUtil();
            joinZegoRetry.immediateFeedBack();
            joinZegoRetry.setOnFeedBackListener(new FeedbackUtil.OnFeedBackListener() {

                @Override
                public void onRetry() {
                    KLog.e("????", "onRetry");
                    // Retry callbacks can arrive after the activity is gone or finishing.
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    // If exiting began while waiting, stop retrying instead of logging in again.
                    if (!isExit)
                        ((ZegoLiveActivityK1) activity).setZegoLoginRoom(false);
                    else if (joinZegoRetry != null) joinZegoRetry.cleanRetry();
                }

                @Override
                public void onFail() {
                    // All retries are used up: leave the room, show recommended anchors and
                    // refresh the live list with "1".
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    EventBus.getDefault().post(new LiveExitEvent(room_id));
                    queryRecommendAnchor();
                    EventBus.getDefault().post(new RefreshLiveListEvent("1"));
                }
            });
        }
        // While exiting, no retry runs and the exit and recommendation are posted directly.
        if (isExit) {
            EventBus.getDefault().post(new LiveExitEvent(room_id));
            queryRecommendAnchor();
        }
    }

    @Override
    public void onPublishStateUpdate(int stateCode, String streamID, HashMap<String, Object> streamInfo) {
        // The creation flag is set at most once, only for stateCode 0 after live has started. It
        // is never reset here.
        if (getActivity() == null || getActivity().isFinishing()) return;
        if (stateCode == 0 && !((ZegoLiveActivityK1) getActivity()).hasReportCreateRoom) {
            if (((BaseLiveActivityK1) getActivity()).isStartLive)
                ((ZegoLiveActivityK1) getActivity()).hasReportCreateRoom = true;
        }
    }

    @Override
    public void onUserUpdate(ZegoUserState[] userList, int updateType) {
        if (userList == null) return;
        try {
            KLog.e("???", "ZegoUserState:" + userList.length);
            for (ZegoUserState userState : userList) {
                if (userState.updateFlag == 2) {
                    if (userState.roomRole == 1) {
                        BaseLiveActivityK1 baseLiveActivity = (BaseLiveActivityK1) activity;
                        // isGirl and isUser are checked independently, so both streams may be
                        // stopped.
                        if (BaseLiveActivityK1.isGirl) {
                            baseLiveActivity.stopBlindPublish(baseLiveActivity.view_girl.getStreamID());
                        }
                        if (BaseLiveActivityK1.isUser) {
                            baseLiveActivity.stopBlindPublish(baseLiveActivity.view_user.getStreamID());
                        }
                        EventBus.getDefault().post(new LiveExitEvent(((ZegoLiveActivityK1) getActivity()).mRoomID));
                        queryRecommendAnchor();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onKickOut(int reason, String roomID) {
        KLog.i(TAG, "onKickOut reason = " + reason + " roomID = " + roomID);
        // The same message is shown for every reason code.
        tipsDialog(getActivity(), "提示", "你的账号在另外一台设备上登录啦", true);
        WriteLogFileUtil.writeMessageLogToSD(TAG, " onKickOut reason = " + reason + " roomID = " + roomID);
    }

    @Override
    public void onDisconnect(int i, String s) {
        KLog.i(TAG, "onDisconnect errorCode = " + i + " roomID = " + s);
        tipsDialog(getActivity(), "提示", "你与相亲房间失联啦~~", true);
        WriteLogFileUtil.writeMessageLogToSD(TAG, " onDisconnect errorCode = " + i + " roomID = " + s);
    }

    @Override
    public void onReconnect(int i, String s) {
        KLog.i(TAG, "onReconnect errorCode = " + i + " s = " + s);
        // Only informs the user. No room state changes here.
        ToastUtil.showShortToastCenter("正在尝试重新连接...");
        WriteLogFileUtil.writeMessageLogToSD(TAG, " onReconnect code = " + i + " message = " + s);
    }

    @Override
    public void onTempBroken(int i, String s) {
        KLog.i(TAG, "onTempBroken errorCode = " + i + " s = " + s);
        ToastUtil.showShortToastCenter("网络异常啦,请检查你的网络...");
        WriteLogFileUtil.writeMessageLogToSD(TAG, " onTempBroken code = " + i + " message = " + s);
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
        // Together with onToolBarItemClick, this keeps the toolbar and the pager showing the same
        // page set.
        mEmoticonsToolBarView.setToolBtnSelect(pageSetEntity.getUuid());
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playTo(position, pageSetEntity);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }

    private List<EmoticonFilter> mFilterList;
    private ImageView iv_emoticon;
    private RelativeLayout rl_emoticon;
    private EmoticonsFuncView mEmoticonsFuncView;
    private EmoticonsIndicatorView mEmoticonsIndicatorView;
    private QqEmoticonsToolBarView mEmoticonsToolBarView;

    /**
     * The views belong to the host activity, and this only wires listeners and the adapter. Each
     * call appends another QqFilter, and the list is not cleared here.
     */
    private void initEmoticons() {
        BaseLiveActivityK1 baseLiveActivity = ((BaseLiveActivityK1) activity);
        if (mFilterList == null) {
            mFilterList = new ArrayList<>();
        }
        mFilterList.add(new QqFilter());
        iv_emoticon = baseLiveActivity.iv_emoticon;
        rl_emoticon = baseLiveActivity.rl_emoticon;
        mEmoticonsFuncView = baseLiveActivity.mEmoticonsFuncView;
        mEmoticonsIndicatorView = baseLiveActivity.mEmoticonsIndicatorView;
        mEmoticonsToolBarView = baseLiveActivity.mEmoticonsToolBarView;
        iv_emoticon.setOnClickListener(this);
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mEmoticonsToolBarView.setOnToolBarItemClickListener(this);
        PageSetAdapter pageSetAdapter = QqEmoticonsUtil.getCommonAdapter(mContext, emoticonClickListener);
        // A null adapter still reaches setAdapter, leaving the toolbar without items.
        if (pageSetAdapter != null) {
            ArrayList<PageSetEntity> pageSetEntities = pageSetAdapter.getPageSetEntityList();
            if (pageSetEntities != null) {
                for (PageSetEntity pageSetEntity : pageSetEntities) {
                    mEmoticonsToolBarView.addToolItemView(pageSetEntity);
                }
            }
        }
        mEmoticonsFuncView.setAdapter(pageSetAdapter);
    }

    /**
     * Any failure is printed and leaves the banner as it was. It returns silently while the
     * context or the banner does not exist yet.
     */
    private void initBanner(final List<LiveActivityEntity.DataBean.FloatWindowBean> float_window) {
        try {
            if (mContext == null || adFloatBanner == null) return;
            // Only the first banner is registered with the root view. An existing one is kept.
            if (rootView != null && rootView.getBannerView() == null) {
                rootView.setBannerView(adFloatBanner);
            }
            mClearScreenHelper.bind(adFloatBanner);
            adFloatBanner.bringToFront();
            adFloatBanner.setIndicatorVisible(true);
            dealBannerGravity();
            for (LiveActivityEntity.DataBean.FloatWindowBean floatWindowBean : float_window) {
                // The first url containing "link_reward" is kept as the fallback for
                // showWeekStarDialog when a target is empty.
                if (floatWindowBean.getUrl().contains("link_reward")) {
                    link_reward_url = floatWindowBean.getUrl();
                    break;
                }
            }
            adFloatBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                @Override
                public void onPageClick(View view, int position) {
                    // position indexes float_window directly, so the banner pages must match the
                    // list one to one. Type 1 opens the week-star dialog, type 2 opens the
                    // first-punch dialog, and anything else is parsed as a web-view tag.
                    LiveActivityEntity.DataBean.FloatWindowBean floatWindowBean = float_window.get(position);
                    String target = floatWindowBean.getUrl();
                    if (floatWindowBean.getType() == 1) {
                        showWeekStarDialog(target);
                    } else if (floatWindowBean.getType() == 2) {
                        showFirstPunchDialogDialog(target);
                    } else {
                        PaseJsonData.parseWebViewTag(target, getContext());
                    }
                }
            });
            if (float_window == null) {
                adFloatBanner.setVisibility(View.GONE);
                return;
            }
            if (float_window.size() == 0) {
                adFloatBanner.setVisibility(View.GONE);
                return;
            }
            //设置数据
            adFloatBanner.setPages(float_window, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new ViewPagerHolder();
                }
            });

            // Auto-scroll runs only with two or more pages, every 5000 ms. A single page stays
            // still.
            if (float_window != null && float_window.size() > 1 && adFloatBanner != null) {
                adFloatBanner.setDelayedTime(5000);
                adFloatBanner.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no activity attached, the exception is caught and no dialog appears.
     */
    private void showFirstPunchDialogDialog(String target) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString("web_url", target);
            firstPunchDialog = new FirstPunchDialog();
            firstPunchDialog.setArguments(bundle);
            firstPunchDialog.show(getActivity().getSupportFragmentManager(), "first_punch");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * identity is "0" for the host and "1" for everyone else. For target T, anchor A and user U
     * the url becomes T?anchor_id=A&userid=U&identity=1, so T must not already carry a query
     * string. An empty target uses link_reward_url instead.
     */
    public void showWeekStarDialog(String target) {
        try {
            String identity = "1";
            if (LiveConstants.isHost) {
                identity = "0";
            } else {
                if (BaseLiveActivityK1.isGirl) {
                    identity = "1";
                } else {
                    identity = "1";
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("web_url", TextUtils.isEmpty(target) ? link_reward_url + "?anchor_id=" + anchor_id + "&userid=" + UserSession.getUserid() + "&identity=" + identity : target + "?anchor_id=" + anchor_id + "&userid=" + UserSession.getUserid() + "&identity=" + identity);
            weekStarDialog = new WeekStarDialog();
            weekStarDialog.setArguments(bundle);
            weekStarDialog.show(getActivity().getSupportFragmentManager(), "week_star");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
