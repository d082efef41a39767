/*
 * Base live-room screen shared by the host and the audience. It builds a vertical pager of room
 * pages, and as a page settles it moves one shared room container and fragment onto that page and
 * switches rooms. It also starts the host preview, plays or stops the streams reported at audience
 * login (single streams or one mixed stream), and runs the co-host link flow: join request, accept
 * or reject, publishing and microphone permission. Subclasses supply beforePublish/afterPublish
 * and linkBeAccepted/linkBeRejected. The pager only works after initViews has run, because the
 * transformer and loadVideoAndChatRoom rely on mRoomContainer and mRoomFragment from the
 * superclass.
 */
package com.mm.michat.zego.base;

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
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.klog.KLog;
import com.mm.framework.permissions.AppSettingsDialog;
import com.mm.framework.permissions.EasyPermissions;
import com.mm.michat.R;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.WriteLogFileUtil;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.dialog.LinkReqDialog;
import com.mm.michat.zego.widgets.ViewLive;
import com.wang.avi.AVLoadingIndicatorView;
import com.zego.zegoliveroom.callback.IZegoResponseCallback;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseSubLiveActivity extends BaseLiveActivity implements EasyPermissions.PermissionCallbacks{

    /**
     * Play background inflated in initViews. It is sized like the first ViewLive and added to that
     * view's parent, and it is hidden right away for a host.
     */
    protected RelativeLayout mRlytPlayBackground = null;
    /**
     * Stream ids passed in the intent as "LIST_STREAM" when there is no saved state.
     * handleAudienceLoginRoomSuccess uses them up: it drops matches and stops whatever is left.
     */
    protected ArrayList<String> mOldSavedStreamList = null;
    /**
     * Stays false until the first loadVideoAndChatRoom call. The first page load therefore keeps
     * the room from the intent, and only later page changes call switchRoom.
     */
    private boolean isCanSwitchRoom = false;
    ImageView anchor_img_linked;
    public AVLoadingIndicatorView avLoadingIndicatorView;
    public PagerAdapter mPagerAdapter;
    public ArrayList<String> hasJoinedUsers=new ArrayList<>();
    /**
     * Hook that link_check calls just before the publish stream id is set and startPublish runs;
     * afterPublish is called right after startPublish.
     */
    protected abstract void beforePublish();

    protected abstract void afterPublish();

    @Override
    protected void initVerticalViewPage() {
        initViewPage();
    }

    @Override
    protected void initExtraData(Bundle bundle) {
        // Intent extras are read only on a fresh start. They are assigned before
        // super.initExtraData so the superclass already sees mRoomID.
        if (bundle == null) {
            Intent intent = getIntent();
            mRoomID = intent.getStringExtra("ROOM_ID");
            mOldSavedStreamList = intent.getStringArrayListExtra("LIST_STREAM");
        }

        super.initExtraData(bundle);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // An audience member counts as live from the start; this is set before super.initViews so
        // the superclass sees it.
        if (!LiveConstants.isHost){
            isStartLive = true;
        }

        super.initViews(savedInstanceState);

        mRlytPlayBackground = (RelativeLayout)getLayoutInflater().inflate(R.layout.live_view_play_bg, null);
        // Relies on super.initViews having filled mListViewLive; index 0 is read with no size
        // check.
        mRlytPlayBackground.setLayoutParams(mListViewLive.get(0).getLayoutParams());

        avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.av_loading);

        ((RelativeLayout)mListViewLive.get(0).getParent()).addView(mRlytPlayBackground);

        // A host previews the local camera at once and has no play background.
        if (LiveConstants.isHost) {
            beforePublishPreview();

            hidePlayBackground();
        }
    }

    /**
     * Sets a page's anchor image. For an audience member with a non-empty host list it uses that
     * host's cover_img at pos, falling back to the default drawable if the url is empty; a host
     * always gets the default. Any exception, such as pos outside the list, is caught and printed.
     */
    void setHostBackground(View view ,int pos) {
        try {
            ImageView imageView = (ImageView) view.findViewById(R.id.anchor_img);

            if (!LiveConstants.isHost) {
                String url = "";
                if (LiveConstants.allOnlineHostList != null && LiveConstants.allOnlineHostList.size() != 0) {
                    url = LiveConstants.allOnlineHostList.get(pos).cover_img;
                }
                if (!StringUtil.isEmpty(url)){
                    LiveUtils.showHeadWithoutLoad(url, imageView);
                }else {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.bg_room_change_pk));
                }
            } else {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.bg_room_change_pk));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ViewGroup current_container;
    View current_view;

    /**
     * Acts on the page currently shown by the pager. If no page has been built yet, the exception
     * is caught and printed.
     */
    public void setHostBackground(boolean flag) {

        try {
            if (!LiveConstants.isHost) {
                // Pages are tagged with their position in instantiateItem, so the current item
                // number finds the visible page.
                View page = mViewPager.findViewWithTag(mViewPager.getCurrentItem());
                anchor_img_linked = (ImageView) page.findViewById(R.id.anchor_img_linked);

                ImageView imageView = (ImageView) page.findViewById(R.id.anchor_img);

                if (flag) {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.bg_room_change_pk));
                    anchor_img_linked.setVisibility(View.VISIBLE);
                } else {
                    anchor_img_linked.setVisibility(View.GONE);
                    imageView.setImageDrawable(null);
                }

                // Setting the page's own layout params again makes the pager lay the page out once
                // more after the image changes.
                ViewGroup.LayoutParams lp = page.getLayoutParams();
                mViewPager.updateViewLayout(page, lp);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing if called before initViewPage has created the adapter.
     */
    public void notifyPagerAdapterDataSetChanged() {
        if (mPagerAdapter != null) {
            mPagerAdapter.notifyDataSetChanged();
        }
    }

    public class PagerAdapter extends android.support.v4.view.PagerAdapter {

        /**
         * A host sees one page. An audience member sees one page per online host, and still one
         * page when that list is empty.
         */
        @Override
        public int getCount() {
            if (LiveConstants.isHost) {
                return 1;
            } else {
                if (LiveConstants.allOnlineHostList.size() > 0) {
                    return LiveConstants.allOnlineHostList.size();
                } else {
                    return 1;
                }
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Each page gets its position as both tag and id. The id is used by destroyItem and the
         * transformer, the tag by getItemPosition and setHostBackground(boolean). current_view and
         * current_container hold the page built last, which the pager may have built ahead of the
         * visible one.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_room_item, null);
            view.setTag(position);


            current_view = view;
            current_container = container;

            view_pc_bg = view.findViewById(R.id.view_pc_bg);
            setHostBackground(view,position);

            view.setId(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Finds the page by the id set in instantiateItem.
            container.removeView(container.findViewById(position));
        }

        /**
         * Every page except mCurrentItem reports POSITION_NONE, so notifyDataSetChanged rebuilds
         * those pages and keeps the current one.
         */
        @Override
        public int getItemPosition(Object object) {
            View view = (View) object;
            if (mCurrentItem != (Integer) view.getTag()) {
                return PagerAdapter.POSITION_NONE;
            } else {
                return PagerAdapter.POSITION_UNCHANGED;
            }

        }
    }

    /**
     * Wires the pager. Scrolling updates mCurrentItem, and the transformer moves the shared room
     * container to the page that settles at the center.
     */
    void initViewPage() {
        mFragmentManager = getSupportFragmentManager();
        mPagerAdapter = new PagerAdapter();
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The position given here is the left-most visible page. While dragging from page
                // 2 toward page 3 it stays 2, and it becomes 3 once page 3 sits at offset 0.
                mCurrentItem = position;
            }
        });
        //add Transformer
        mViewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {

                ViewGroup pageLayout = (ViewGroup) page;

                // A page left of center that is not the current item loses any room_container it
                // holds, so the shared container has no stale parent.
                if (position < 0) { //position 0[-n~0] -1[-n~-1]
                    if (pageLayout.getId() != mCurrentItem) {
                        View roomContainer = pageLayout.findViewById(R.id.room_container);
                        if(roomContainer!=null && roomContainer.getParent() != null && roomContainer.getParent() instanceof ViewGroup) {
                            ((ViewGroup) roomContainer.getParent()).removeView(roomContainer);
                        }
                    }
                }

                // transformPage runs many times per scroll. The mRoomId check lets the load happen
                // once per newly centered page: with mRoomId 2 and page 3 centered at 0, the
                // container moves and the room loads, and later calls for page 3 do nothing.
                if (pageLayout.getId() == mCurrentItem && position == 0) {

                    //position 0[0~n] -1[-1]
                    if(mCurrentItem != mRoomId) {

                        // The container must be detached from its old page first, or the addView
                        // in loadVideoAndChatRoom would fail because the child already has a
                        // parent.
                        if (mRoomContainer.getParent() != null && mRoomContainer.getParent() instanceof ViewGroup) {
                            ((ViewGroup) mRoomContainer.getParent()).removeView(mRoomContainer);
                        }

                        loadVideoAndChatRoom(pageLayout, mCurrentItem);

                        // Tells the callback when the page of the last host in allOnlineHostList
                        // becomes current.
                        if (BaseSubLiveActivity.this.switchHostSlideCallback != null && mCurrentItem == LiveConstants.allOnlineHostList.size()-1) {
                            BaseSubLiveActivity.this.switchHostSlideCallback.slideLastHost();
                        }

                    }
                }
            }
        });

        mViewPager.setAdapter(mPagerAdapter);
    }

    /**
     * The first call commits mRoomFragment into mFragmentContainer, once, under the mInit flag.
     * Every call puts the container on the page and records mRoomId. Calls after the first also
     * clear both PK prize counters, mark the screen as switching and switch to the room at that
     * position.
     */
    private void loadVideoAndChatRoom(ViewGroup pageLayout, int position) {
        if (!mInit) {
            mFragmentManager.beginTransaction().add(mFragmentContainer.getId(), mRoomFragment).commitAllowingStateLoss();
            mInit = true;
        }

        pageLayout.addView(mRoomContainer);
        mRoomId = position;

        if(isCanSwitchRoom){
            currentPkPrize = 0;
            currentOtherPkPrize = 0;
            setSwitching(true);
            switchRoom(position);
        }

        isCanSwitchRoom = true;
    }

    /**
     * Locks the requested orientation to match mAppOrientation: ROTATION_90 becomes LANDSCAPE,
     * ROTATION_270 SENSOR_LANDSCAPE, ROTATION_0 PORTRAIT and ROTATION_180 SENSOR_PORTRAIT. It then
     * starts the preview in a free ViewLive, and does nothing if there is none.
     */
    void beforePublishPreview() {
        ViewLive ViewLive = getFreeViewLive();
        if (ViewLive != null) {
            if (mAppOrientation != Surface.ROTATION_0
                    && mAppOrientation != Surface.ROTATION_180) {
                // 横屏
                if (mAppOrientation == Surface.ROTATION_90) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            } else {
                // 竖屏
                if (mAppOrientation == Surface.ROTATION_0) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                }
            }


            mZegoLiveRoom.setPreviewView(ViewLive);
            mZegoLiveRoom.startPreview();
        }
    }

    /**
     * Streams already playing from a quick start, listed in mOldSavedStreamList, are not
     * restarted. Link audio streams are played again. All such ids are removed from the list.
     */
    protected void handleAudienceLoginRoomSuccess(ZegoStreamInfo[] listStream) {
        if (null != listStream && listStream.length > 0) {
            for (int i = 0; i < listStream.length; i++) {
                String streamId = listStream[i].streamID;
                // Example: saved list [a, b], room streams [a, c]. a is dropped from the list and
                // not restarted, c is started, and b is stopped as timed out in the loop below.
                if (mOldSavedStreamList != null && mOldSavedStreamList.contains(streamId)) {
                    KLog.w("BasePlayAct", "Has quick start, ignore");
                    mOldSavedStreamList.remove(streamId);
                    // An id containing audicence_link_flag is a co-host audio stream and goes
                    // through playAudioStream, not startPlay.
                    if(streamId.contains(audicence_link_flag)){ // 音频拉流
                        playAudioStream(streamId);
                    }else {
                        WriteLogFileUtil.writeMessageLogToSD("BaseLiveActivity","mOldSavedStreamList.removes treamId = "+streamId);
                    }
                } else {
                    if(streamId.contains(audicence_link_flag)){
                        playAudioStream(streamId);
                    }else {
                        startPlay(streamId);
                    }
                }
            }

            // Ids still listed here were not in the room's stream list, so their playback is
            // stopped and the list is cleared.
            if (mOldSavedStreamList != null && mOldSavedStreamList.size() > 0) {
                for (String streamId : mOldSavedStreamList) {
                    KLog.w("BasePlayAct", "Remove timeout stream id: " + streamId);
                    WriteLogFileUtil.writeMessageLogToSD("BaseLiveActivity","Remove timeout stream id: " + streamId);
                    stopPlay(streamId);
                }
                mOldSavedStreamList.clear();
            }

            // The first stream whose extraInfo has "first" set to "true" and that has a ViewLive
            // gives that view its Hls and rtmp share urls, and the search stops there. Streams
            // whose extraInfo parses to null are skipped.
            for (ZegoStreamInfo zegoStreamInfo : listStream) {
                ViewLive ViewLive = getViewLiveByStreamID(zegoStreamInfo.streamID);
                Map<String,String> first_Map = new Gson().fromJson(zegoStreamInfo.extraInfo, new TypeToken<HashMap<String,String>>(){}.getType());
                if (ViewLive != null && first_Map != null){
                    boolean first = Boolean.valueOf(first_Map.get("first"));
                    if (first){
                        List<String> listShareUrls = new ArrayList<>();
                        listShareUrls.add(first_Map.get("Hls"));
                        listShareUrls.add(first_Map.get("rtmp"));
                        ViewLive.setListShareUrls(listShareUrls);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Mixed-stream variant. Every stream is added to mListStreamOfRoom, but only the mixStreamID
     * from the first stream marked "first" is played and stored in mMixStreamID. The log line runs
     * even when the list is empty.
     */
    protected void handleAudienceLoginRoomSuccessMix(ZegoStreamInfo[] listStream) {
        if (null != listStream && listStream.length > 0) {
            for (ZegoStreamInfo zegoStreamInfo: listStream) {
                mListStreamOfRoom.add(zegoStreamInfo);
            }
            for (ZegoStreamInfo zegoStreamInfo : listStream) {
                Map<String,String> first_Map = new Gson().fromJson(zegoStreamInfo.extraInfo, new TypeToken<HashMap<String,String>>(){}.getType());
                if (first_Map != null && first_Map.size() > 0) {
                    boolean first = Boolean.valueOf(first_Map.get("first"));
                    String mixStreamID = first_Map.get("mixStreamID");
                    if (first && !TextUtils.isEmpty(mixStreamID)) {
                        mMixStreamID = mixStreamID;
                        startPlay(mixStreamID);
                        ViewLive ViewLive = getViewLiveByStreamID(mixStreamID);
                        List<String> listShareUrls = new ArrayList<>();
                        listShareUrls.add(first_Map.get("Hls"));
                        listShareUrls.add(first_Map.get("rtmp"));
                        // The ViewLive is not checked for null here, unlike in the non-mix
                        // handler.
                        ViewLive.setListShareUrls(listShareUrls);
                        break;
                    }
                }
            }
        }

        recordLog("MySelf: onLoginRoom success(" + mRoomID + "), streamCounts:" + (listStream == null ? 0 : listStream.length));
    }

    protected void handleAudienceLoginRoomFail(int errorCode) {

    }

    //---------------------------------------连麦--------------------------------------------

    public void requestJoinLive() {

        // Opens the link dialog with mode argument 1 and the current live list info.
        LinkReqDialog dialog = new LinkReqDialog(this, R.style.BottomDialogEx,1, LiveConstants.liveListInfo);
        dialog.show();
    }

    /**
     * Asks the room server to join as co-host, where error 0 means accepted. If our publish stream
     * already exists, it shows a toast and stops. Otherwise it runs in order: beforePublish, pick
     * the stream id, set orientation, startPublish(false), afterPublish, then linkBeAccepted. Any
     * other error calls linkBeRejected.
     */
    public void link_check(){

        mZegoLiveRoom.requestJoinLive(new IZegoResponseCallback() {
            @Override
            public void onResponse(int error, String fromUserID, String fromUserName) {
                if (error == 0) {
                    if (mPublishStreamID != null && isStreamExisted(mPublishStreamID)) {
                        ToastUtil.showShortToastCenter("当前已经是连麦状态");
                        return;
                    }

                    beforePublish();

                    // The camera is forced off, so the publish id is always the shared link stream
                    // id from LiveConstants.
                    mEnableCamera = false;

                    if (!mEnableCamera) {
                        mPublishStreamID = LiveConstants.mLinkPublishStreamID;
                    } else {
                        mPublishStreamID = System.currentTimeMillis() + "id";
                    }

                    setAppOrientation();
                    startPublish(false);

                    afterPublish();
                    linkBeAccepted();
                }else{
                    linkBeRejected();
                }
            }
        });
    }

    /**
     * Stores the request's sequence number and requester so acceptLinkReq or rejectLinkReq can
     * answer it later, then opens the dialog with mode argument 4.
     */
    protected void handleJoinLiveRequest(int seq, final String fromUserID, String fromUserName, String roomID) {
        link_response_seq = seq;
        linkFromUserID = fromUserID;
        LinkReqDialog dialog = new LinkReqDialog(this, R.style.BottomDialogEx,4, linkFromUserID);
        dialog.show();
    }

    protected abstract void linkBeAccepted();
    protected abstract void linkBeRejected();

    /**
     * Requester of the pending link request; acceptLinkReq passes it to the room fragment.
     */
    public String linkFromUserID = "";
    /**
     * Sequence number of the pending request, needed by respondJoinLiveReq.
     */
    int link_response_seq = 0;

    public void acceptLinkReq() {
        // 0 answers the stored request as accepted, and the fragment then updates its link layout
        // for the requester.
        mZegoLiveRoom.respondJoinLiveReq(link_response_seq,0);
        mRoomFragment.anchorUpdateLinkLayoutInfo(true, linkFromUserID);
    }

    public void rejectLinkReq() {
        // 1 answers the stored request as rejected.
        mZegoLiveRoom.respondJoinLiveReq(link_response_seq,1);
    }

    /**
     * Opens the link dialog only once RECORD_AUDIO is held. Otherwise it asks with request code
     * 1000, whose result comes back through onRequestPermissionsResult.
     */
    public void checkPerssionRequestJoinLive(){
        try {
            if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
                requestJoinLive();
            } else {
                EasyPermissions.requestPermissions(this, "此应用需要访问您的录音设备", 1000, Manifest.permission.RECORD_AUDIO);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial opens the app-settings dialog; returning from it re-runs the
        // check in onActivityResult.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, "检查麦克风权限是否开启")
                    .build().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 16061) {
            // Back from the app settings screen, check the permission again
            checkPerssionRequestJoinLive();
        }
    }

    /**
     * Ending the link just stops our own publish stream.
     */
    protected void handleEndJoinLiveCommand(String idName, String nickName, String extra) {
        stopPublish();
    }


    /**
     * With a ViewLive and at least two share urls (Hls at index 0, rtmp at index 1), sets them on
     * the view and publishes them as stream extraInfo with "first" set to false, the keys the
     * audience handlers read. super.handlePublishSucc runs in every case.
     */
    protected void handlePublishSucc(String streamID, HashMap<String, Object> info) {
        ViewLive ViewLive = getViewLiveByStreamID(streamID);
        List<String> listShareUrls = getShareUrlList(info);

        if(ViewLive != null && listShareUrls.size()>=2) {
            ViewLive.setListShareUrls(listShareUrls);
        Map<String,String> extraInfo = new HashMap<>();
        extraInfo.put("first",String.valueOf(false));
        extraInfo.put("Hls",listShareUrls.get(0));
        extraInfo.put("rtmp",listShareUrls.get(1));
        String json = new Gson().toJson(extraInfo);
        mZegoLiveRoom.updateStreamExtraInfo(json);
    }
        super.handlePublishSucc(streamID);
}

    /**
     * Mixed-stream variant that only runs the base success handling.
     */
    protected void handlePublishSuccMix(String streamID, HashMap<String, Object> info) {
        super.handlePublishSucc(streamID);
    }

    /**
     * Set by outside code; the page transformer calls it when the last host's page becomes
     * current.
     */
    SwitchHostSlideCallback switchHostSlideCallback;
    public void setSwitchHostSlideCallback(SwitchHostSlideCallback switchHostSlideCallback) {
        this.switchHostSlideCallback = switchHostSlideCallback;
    }
}
