/*
 * Adds the room-switching pager and stream handling on top of BaseLiveActivityK1. An audience gets
 * one pager page per online host in LiveConstants.allOnlineHostList, while the host gets a single
 * page. When a page settles, the page transformer moves the shared mRoomContainer into it and,
 * after the first load, calls switchRoom for that index. After login,
 * handleAudienceLoginRoomSuccess routes each stream ID by its flag substring to an audio or video
 * view and stops streams left over from the previous room. The link-mic path asks the room engine
 * to join, then publishes and reports through four abstract hooks, with audio permission checked
 * through EasyPermissions.
 */
package com.mm.michat.collect.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.michat.R;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.dialog.LinkReqDialog;
import com.mm.michat.zego.widgets.ViewLive;
import com.zego.zegoliveroom.callback.IZegoResponseCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Live room audio, video, and chat information basic operations
 */
public abstract class BaseSubLiveActivityK1 extends BaseLiveActivityK1 implements EasyPermissions.PermissionCallbacks {
    /**
     * 上一次房间的流列表，退房时需要停止拉流
     */
    protected ArrayList<String> mOldSavedStreamList = null;

    public ArrayList<String> hasJoinedUsers = new ArrayList<>();

    public PagerAdapter mPagerAdapter;

    /**
     * Written by instantiateItem with the last page it built, which may be a neighbour preloaded
     * by the pager rather than the visible page.
     */
    ViewGroup current_container;
    View current_view;
    /**
     * Set through setSwitchHostSlideCallback and told when the user settles on the last host page.
     */
    SwitchHostSlideCallback switchHostSlideCallback;

    ///////////////////////////////////////////////////////////////////////////
    //region 初始化

    /**
     * 初始化
     */
    @Override
    protected void initVerticalViewPage() {
        initViewPage();
    }

    @Override
    protected void initExtraData(Bundle savedInstanceState) {
        // Intent extras are read only on a fresh start; on a state restore mRoomID and the old
        // stream list are not taken from the intent, and super.initExtraData still runs.
        if (savedInstanceState == null) {
            Intent intent = this.getIntent();
            this.mRoomID = intent.getStringExtra("ROOM_ID");
            // 由于使用同一个预览 View, 因此播放流需要先释放
            // 只对于全屏、先打开视频页再进入其他主播房间，进入房间时有播之前房间老的流，记录下来，稍后播放直接停掉
            // 小窗口则不用管
            this.mOldSavedStreamList = intent.getStringArrayListExtra("LIST_STREAM");
        }

        super.initExtraData(savedInstanceState);
    }

    /**
     * 初始化 View / ViewPager
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Audiences get isStartLive set before super.initViews, so the base view setup already
        // sees it true. The host instead gets the matchmaker loading call with false after setup.
        if(!LiveConstants.isHost) {
            isStartLive = true;
        }
        super.initViews(savedInstanceState);
        if(LiveConstants.isHost) {
            dealMatchmakerLoading(false);
        }
    }

    void setHostBackground(View view, int position) {
        try {
            // For an audience the page shows the cover image of the host at this index, or the
            // default room background when the cover is empty or the list is empty. The host page
            // always gets the default. An index past the list end throws, is only printed, and
            // leaves the image unset.
            ImageView iv = view.findViewById(R.id.anchor_img);
            if (!LiveConstants.isHost) {
                String img = "";
                if (LiveConstants.allOnlineHostList != null && LiveConstants.allOnlineHostList.size() != 0) {
                    img = LiveConstants.allOnlineHostList.get(position).cover_img;
                }
                if (!StringUtil.isEmpty(img)) {
                    LiveUtils.showHeadWithoutLoad(img, iv);
                } else {
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.bg_room_change));
                }
            } else {
                iv.setImageDrawable(getResources().getDrawable(R.drawable.bg_room_change));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    ImageView anchor_img_linked;
    /**
     * Acts on the page currently shown by the pager. It is a no-op for
     * the host.
     */
    public void setHostBackground(boolean isBg) {
        try {
            if (!LiveConstants.isHost) {
                // Pages are tagged with their index in instantiateItem, so this finds the page at
                // the current item. If that page is not built, page is null and the resulting
                // exception is only printed.
                View page = mViewPager.findViewWithTag(mViewPager.getCurrentItem());
                anchor_img_linked = page.findViewById(R.id.anchor_img_linked);
                ImageView iv = page.findViewById(R.id.anchor_img);
                // True shows the default background and the linked marker; false hides the marker
                // and clears the image.
                if(isBg) {
                    iv.setImageDrawable(getResources().getDrawable(R.drawable.bg_room_change));
                    anchor_img_linked.setVisibility(View.VISIBLE);
                } else {
                    anchor_img_linked.setVisibility(View.GONE);
                    iv.setImageDrawable(null);
                }
                mViewPager.updateViewLayout(page, page.getLayoutParams());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getItemPosition returns POSITION_NONE for every page except the current one. This call
     * therefore makes the pager rebuild the other pages, for example after the host list changes,
     * while the live page stays.
     */
    public void notifyPagerAdapterDataSetChanged() {
        if(mPagerAdapter != null) {
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化 View Pager
     */
    void initViewPage() {
        this.mFragmentManager = getSupportFragmentManager();

        // Setup ViewPager
        mPagerAdapter = new BaseSubLiveActivityK1.PagerAdapter();

        // onPageScrolled reports the left-most visible page, so mCurrentItem follows the drag and
        // equals the selected index once the pager is at rest.
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCurrentItem = position;
            }
        });

        // Page IDs equal their index, as set in instantiateItem. That is what lets getId be
        // compared with mCurrentItem and mRoomId here.
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                ViewGroup viewGroup = (ViewGroup)page;
                // A page scrolled off to the left that is not the current one drops any
                // room_container view it holds, so the room views live in one page at a time.
                if (position < 0 && viewGroup.getId() != mCurrentItem) {
                    View roomContainer = viewGroup.findViewById(R.id.room_container);
                    if (roomContainer != null) {
                        if(roomContainer.getParent() != null && roomContainer.getParent() instanceof ViewGroup) {
                            ((ViewGroup) roomContainer.getParent()).removeView(roomContainer);
                        }
                    }
                }

                if (viewGroup.getId() == mCurrentItem) {
                    // The shared container is moved only when the current page is fully settled
                    // (offset exactly 0) and differs from the room already loaded. For example,
                    // swiping from page 2 to 3 fires once when page 3 comes to rest, while a drag
                    // that springs back to 2 changes nothing because mRoomId is still 2.
                    if (position == 0.0f) {
                        if (mCurrentItem != mRoomId) {
                            if(mRoomContainer.getParent() != null && mRoomContainer.getParent() instanceof ViewGroup) {
                                ((ViewGroup)mRoomContainer.getParent()).removeView(mRoomContainer);
                            }
                            loadVideoAndChatRoom(viewGroup, mCurrentItem);
                            // Fires when the settled page is the last index of the host list, for
                            // example item 9 of 10.
                            if(switchHostSlideCallback != null && mCurrentItem == LiveConstants.allOnlineHostList.size() - 1) {
                                switchHostSlideCallback.slideLastHost();
                            }
                        }
                    }
                }
            }
        });


        mViewPager.setAdapter(mPagerAdapter);
    }

    private boolean isCanSwitchRoom = false;
    /**
     * The room fragment is added to mFragmentContainer on the first call only, guarded by mInit.
     * The first load records mRoomId without switching rooms, because isCanSwitchRoom is still
     * false; every later page change calls switchRoom with the new index. For example, opening on
     * page 0 does no switch, and a swipe to 1 calls switchRoom(1).
     */
    private void loadVideoAndChatRoom(ViewGroup viewGroup, int position) {
        if (!mInit) {
            mFragmentManager.beginTransaction().add(mFragmentContainer.getId(), mRoomFragment).commitAllowingStateLoss();
            mInit = true;
        }
        viewGroup.addView(mRoomContainer);
        mRoomId = position;
        if(isCanSwitchRoom)
            switchRoom(position);
        isCanSwitchRoom = true;
    }
    public class PagerAdapter extends android.support.v4.view.PagerAdapter {
        @Override
        public int getCount() {
            // The host always sees one page. An audience sees one page per online host, or a
            // single page when the list is empty.
            if(LiveConstants.isHost) {
                return 1;
            } else {
                if(LiveConstants.allOnlineHostList.size() <= 0) return 1;
                return LiveConstants.allOnlineHostList.size();
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(container.getContext())
                    .inflate(R.layout.view_room_item, null);
            // Tag and ID are both set to the index. The tag serves findViewWithTag and
            // getItemPosition; the ID serves destroyItem and the page transformer.
            view.setTag(position);
            current_view = view;
            current_container = container;
            setHostBackground(view, position);
            view.setId(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Relies on the page ID being its index.
            container.removeView(container.findViewById(position));

        }

        @Override
        public int getItemPosition(Object object) {
            View view = (View) object;
            // Non-current pages report POSITION_NONE, so notifyDataSetChanged destroys and
            // recreates them. The current page keeps its view and the room container inside it.
            if (mCurrentItem != (int)view.getTag())
                return POSITION_NONE;
            return POSITION_UNCHANGED;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
    //endregion

    ///////////////////////////////////////////////////////////////////////////
    //region 视频直播核心功能
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 本地预览
     */
    public void beforePublishPreview() {
        // Nothing happens when no free ViewLive is available.
        ViewLive viewLive = getFreeViewLive();
        if (viewLive != null) {
            // Locks the screen to match mAppOrientation: ROTATION_90 gives landscape, 270 sensor
            // landscape, 0 portrait and 180 sensor portrait. The engine preview then starts in the
            // chosen view.
            if (mAppOrientation != Surface.ROTATION_0 && mAppOrientation != Surface.ROTATION_180) {
                setRequestedOrientation(mAppOrientation == Surface.ROTATION_90 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(mAppOrientation != Surface.ROTATION_0 ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            this.mZegoLiveRoom.setPreviewView(viewLive);
            this.mZegoLiveRoom.startPreview();
        }
    }


    /**
     * 观众登录房间成功，尝试播放流
     *
     * @param streamList 直播流信息
     */

    protected void handleAudienceLoginRoomSuccess(ZegoStreamInfo[] streamList) {
        // With a null or empty list nothing in this block runs, including the stop of old streams
        // below.
        if (streamList != null && streamList.length > 0) {
            // 检查是否是立即播放
            // 对于主播快速切换房间，进入流列表的是同一个就不拉流
            for (int i = 0; i < streamList.length; ++i) {
                ZegoStreamInfo streamItem = streamList[i];
                String streamId = streamItem.streamID;

                // A stream already playing from the previous room is not pulled again. It is
                // removed from the old list so the stop loop below leaves it running.
                if (mOldSavedStreamList != null && mOldSavedStreamList.contains(streamId)) {
                    KLog.w("BasePlayAct", "Has quick start, ignore");
                    mOldSavedStreamList.remove(streamId);
                    // A link-mic audio stream kept from the old room is still passed to
                    // playAudioStream.
                    if (streamId.contains(audicence_link_flag)) {
                        playAudioStream(streamId);
                    } else {
                        WriteLogFileUtil.writeMessageLogToSD("BaseLiveActivity", "mOldSavedStreamList.removes treamId = " + streamId);
                    }
                    continue;
                }
                // Streams are matched by substring in a fixed order: link audio first, then user,
                // girl and anchor video. An ID holding several flags takes the first matching
                // branch, and an ID with none is skipped.
                if (streamId.contains(audicence_link_flag)) {
                    playAudioStream(streamId);
                    continue;
                }
                if (streamId.contains(blind_user_flag)) {
                    startPlay(streamId, view_user_play);
                    if (rl_user_bg.getVisibility() == View.VISIBLE) {
                        rl_user_bg.setVisibility(View.GONE);
                    }

                    // A positive delay blurs the user view with that value and posts message 5
                    // after delay_time*1000 ms; for example, 3 gives 3000 ms. What message 5 does
                    // is up to the handler callback.
                    if (view_user_play.getDelay_time() > 0) {
                        view_user_play.setGauss(view_user_play.getDelay_time());
                        mHandler.sendEmptyMessageDelayed(5, view_user_play.getDelay_time() * 1000);
                    }
                    continue;
                }

                if (streamId.contains(blind_girl_flag)) {
                    startPlay(streamId, view_girl_play);
                    if (rl_girl_bg.getVisibility() == View.VISIBLE) {
                        rl_girl_bg.setVisibility(View.GONE);
                    }
                    continue;
                }

                if (streamId.contains(blind_anchor_flag)) {
                    startPlay(streamId, view_matchmaker);
                    continue;
                }
            }



            // Runs after all streams are placed, so the girl view's stream ID reflects this list.
            // A user whose sex is "1" with a girl stream present gets startMakeLove; everyone else
            // gets startJoinSingle.
            if (mRoomFragment != null) {
                if ("1".equals(UserSession.getUserSex()) && !TextUtils.isEmpty(view_girl_play.getStreamID())) {
                    mRoomFragment.startMakeLove();
                } else {
                    mRoomFragment.startJoinSingle();
                }
            }

            // Anything still in the old list was not found in the new room, so it is stopped. The
            // list is then cleared so a later login does not stop those streams again.
            if (mOldSavedStreamList != null && mOldSavedStreamList.size() > 0) {
                // 需要停止播放不属于该房间的流
                for (String stream : mOldSavedStreamList) {
                    KLog.w("BasePlayAct", "Remove timeout stream id: " + stream);
                    WriteLogFileUtil.writeMessageLogToSD("BaseLiveActivity", "Remove timeout stream id: " + stream);
                    stopPlay(stream);
                }
                mOldSavedStreamList.clear();
            }
        }

        // 分享链接
        if (streamList != null && streamList.length > 0) {
            // Share URLs come from the first stream that has a view and whose JSON extra info has
            // first set to "true". Gson returns a null map for a null extra info, so such a stream
            // is skipped. The Hls URL is stored before the rtmp one.
            for (ZegoStreamInfo stream : streamList) {
                ViewLive viewLive = this.getViewLiveByStreamID(stream.streamID);
                HashMap map = new Gson().fromJson(stream.extraInfo, new TypeToken<HashMap<String, String>>() {}.getType());
                if (viewLive != null && map != null) {
                    if (Boolean.valueOf((String)map.get("first")) == true) {
                        List<String> urls = new ArrayList<>();
                        urls.add((String)map.get("Hls"));
                        urls.add((String)map.get("rtmp"));
                        viewLive.setListShareUrls(urls);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 观众登录房间成功，尝试混合后的播放流信息
     *
     * @param streamList 直播流信息
     */
    protected void handleAudienceLoginRoomSuccessMix(ZegoStreamInfo[] streamList) {
        // Every stream is added to mListStreamOfRoom. Then only the first stream whose extra info
        // has first set to true and a non-empty mixStreamID is played, as the mixed stream.
        if (streamList != null && streamList.length > 0) {
            for (ZegoStreamInfo zegoStreamInfo : streamList) {
                this.mListStreamOfRoom.add(zegoStreamInfo);
            }

            // 开始播放
            for (ZegoStreamInfo stream : streamList) {
                // ExtraInfo
                HashMap map = new Gson().fromJson(stream.extraInfo, new TypeToken<HashMap<String, String>>() {}.getType());
                if (map != null && map.size() > 0) {
                    // Boolean.valueOf gives false for a missing value or any text other than
                    // "true", ignoring case.
                    boolean isFirst = Boolean.valueOf((String)map.get("first"));
                    String mixStreamID = (String) map.get("mixStreamID");

                    // 查找到第一路流且不为空
                    if (isFirst && !TextUtils.isEmpty(mixStreamID)) {
                        this.mMixStreamID = mixStreamID;
                        startPlay(mixStreamID);

                        // 显示分享链接
                        ViewLive viewLive = this.getViewLiveByStreamID(mixStreamID);
                        List<String> listShareUrl = new ArrayList<String>();
                        listShareUrl.add((String) map.get("Hls"));
                        listShareUrl.add((String) map.get("rtmp"));
                        // Share URLs are set on the view found for the mixed stream ID, in Hls,
                        // rtmp order.
                        viewLive.setListShareUrls(listShareUrl);

                        break;
                    }
                }
            }
        }
    }


    /**
     * 申请连麦
     */
    public void requestJoinLive() {
        // The dialog gets type 1 together with the room's live list info.
        LinkReqDialog linkReqDialog = new LinkReqDialog(this,
                R.style.BottomDialogEx, 1, LiveConstants.liveListInfo);
        linkReqDialog.show();
    }

    /**
     * 申请连麦
     */
    public void link_check() {
        // A response code of 0 counts as accepted; any other code goes to linkBeRejected. On
        // acceptance the order is fixed: beforePublish, choose the stream ID, set orientation,
        // startPublish(true), afterPublish, then linkBeAccepted.
        this.mZegoLiveRoom.requestJoinLive(new IZegoResponseCallback() {
            @Override
            public void onResponse(int i, String s, String s1) {
                if (i == 0) {
                    // 判断流是否存在，如果存在，不继续连麦操作
                    if (BaseSubLiveActivityK1.this.mPublishStreamID != null && BaseSubLiveActivityK1.this.isStreamExisted(BaseSubLiveActivityK1.this.mPublishStreamID)) {
                        ToastUtil.showShortToastCenter("当前已经是连麦状态");
                        return;
                    }

                    // 等待连麦者上麦，开始预览与推流
                    beforePublish();

                    // With mEnableCamera set false just above, the publish ID is taken from
                    // LiveConstants.mLinkPublishStreamID.
                    mEnableCamera = false;
                    if (!mEnableCamera) {
                        //空流
                        mPublishStreamID = LiveConstants.mLinkPublishStreamID;
                    } else {
                        //视频流
                        mPublishStreamID = System.currentTimeMillis() + "id";
                    }

                    setAppOrientation();
                    startPublish(true);

                    // 推流之后的回调
                    afterPublish();

                    linkBeAccepted();
                } else {
                    linkBeRejected();
                }
            }
        });
    }

    protected abstract void beforePublish();
    protected abstract void afterPublish();
    protected abstract void linkBeAccepted();
    protected abstract void linkBeRejected();

    /**
     * Sequence number and sender of the latest link request, set by handleJoinLiveRequest. A newer
     * request overwrites both.
     */
    int link_response_seq = 0;
    public String linkFromUserID = "";

    ///////////////////////////////////////////////////////////////////////////
    //region 连麦
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 处理主播发来的请求连麦命令
     *
     * @param seq         requestID 消息序列号,根据requestID响应请求
     * @param fromUserID  fromUserID 主播的id
     * @param fromUserName 主播名
     * @param roomID      roomID 房间ID
     */
    protected void handleJoinLiveRequest(
            int seq, String fromUserID, String roomID, String fromUserName) {
        link_response_seq = seq;
        linkFromUserID = fromUserID;
        // Shows a type-4 dialog with the requesting user ID.
        LinkReqDialog linkReqDialog = new LinkReqDialog(this,
                R.style.BottomDialogEx, 4, linkFromUserID);
        linkReqDialog.show();
    }


    public void checkPerssionRequestJoinLive() {
        try {
            // With audio permission held, the request dialog opens at once. Otherwise
            // EasyPermissions asks with code 1000, and the result comes back through
            // onRequestPermissionsResult below.
            if(EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                requestJoinLive();
            } else {
                EasyPermissions.requestPermissions(this, "此应用需要访问您的录音设备", 1000,
                        Manifest.permission.RECORD_AUDIO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super runs first; in AbsBaseLiveActivityK1 it handles request 101. EasyPermissions then
        // passes the same result to onPermissionsGranted or onPermissionsDenied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with request code 16061 re-runs the audio permission check, which opens the
        // request dialog if the permission is now held.
        if(requestCode == 16061) {
            checkPerssionRequestJoinLive();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * 主播结束连麦，自己也要下麦
     */
    protected void handleEndJoinLiveCommand(String msg, String liveNo, String liveStatus) {
        stopPublish();
    }

    /**
     * 推流成功通知
     *
     * @param streamID 流 ID
     */
    protected void handlePublishSucc(String streamID, HashMap<String, Object> info) {
        ViewLive viewLive = this.getViewLiveByStreamID(streamID);

        // 获取推流分享地址
        List<String> shareUrls = getShareUrlList(info);
        if (viewLive != null && shareUrls.size() >= 2) {
            viewLive.setListShareUrls(shareUrls);

            Map<String, String> extraInfo = new HashMap<>();
            // The extra info JSON marks this stream first=false, for example
            // {"first":"false","Hls":"…","rtmp":"…"}. The audience share-link loop looks for
            // first=true, so it skips this stream.
            extraInfo.put("first", String.valueOf(false));
            extraInfo.put("Hls", shareUrls.get(0));
            extraInfo.put("rtmp", shareUrls.get(1));

            // 生成 ExtraInfo 信息信令
            Gson gson = new Gson();
            String cmd = gson.toJson(extraInfo);
            mZegoLiveRoom.updateStreamExtraInfo(cmd);
        }

        super.handlePublishSucc(streamID);

    }

    protected void handlePublishSuccMix(String streamID, HashMap<String, Object> info) {
        // The mixed variant skips share URLs and extra info and only runs the base success
        // handling.
        super.handlePublishSucc(streamID);
    }

    /**
     * 观众登录房间失败
     *
     * @param errorCode 错误码
     */
    protected void handleAudienceLoginRoomFail(int errorCode) {

    }


    /**
     * The stored callback is read by the page transformer when the last host page settles.
     */
    public void setSwitchHostSlideCallback(SwitchHostSlideCallback switchHostSlideCallback) {
        this.switchHostSlideCallback = switchHostSlideCallback;
    }
    //endregion
}
