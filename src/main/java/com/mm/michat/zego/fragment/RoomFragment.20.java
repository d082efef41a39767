package com.mm.michat.zego.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsFuncView;
import com.mm.michat.chat.ui.keyboard.widget.EmoticonsToolBarView;
import com.mm.michat.collect.bean.BlindBottomMenuBean;
import com.mm.michat.collect.widget.BottomMenuView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.liveroom.event.LiveTakeTwoBackgroundEvent;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.personal.service.SettingService;
import com.mm.michat.trtc.utils.Constents;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.zego.bean.LiveLabelBean;
import com.mm.michat.zego.bean.LiveMenuBean;
import com.mm.michat.zego.callback.SwitchHostSlideCallback;
import com.mm.michat.zego.callback.ZegoMsgCallback;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.widgets.DisallowRelativeLayout;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomFragment extends MichatBaseFragment implements ZegoMsgCallback,
        View.OnClickListener, SwitchHostSlideCallback,
        EmoticonsFuncView.OnEmoticonsPageViewListener,
        EmoticonsToolBarView.OnToolBarItemClickListener {

    // 标签
    public DisallowRelativeLayout rl_label; //主播标签
    private TextView tv_label_delete; //删除标签
    private RelativeLayout rl_delete_label; //可删除区域
    private int statusBar_Height;
    private int screenW;
    private int screenH;
    private int labelInitLeftMargin;
    private int labelInitTopMargin;
    private boolean isMove;
    Handler mHandler;
    private LiveLabelBean.DataBean liveLabelHostBean;
    private int mStartX;
    private int mStartY;
    private int mStopX;
    private int mStopY;
    private boolean isRemoveLabel;
    private int dX;
    private int mTouchStartX;
    private int mTouchStartY;
    private int mTouchCurrentX;
    private int dY;
    private int mTouchCurrentY;
    RelativeLayout layout_top1;
    public BottomMenuView bottom_menu;

    private void getLiveMenu(String suid, String liveId) {

        // Timestamp and JSON share the key prefix plus suid and liveId; the timestamp key adds
        // "time". Both are per user and per room.
        long lastTime = (long) new SPUtil(UserConstants.SP_SETTING).getLong(SPUtil.LAST_LIVE_MENU_TIME + suid + liveId + "time", (long) 0);
        String lastJson = new SPUtil(UserConstants.SP_SETTING).getString(SPUtil.LAST_LIVE_MENU_TIME + suid + liveId, "");
        // Use the cached menu only if it is younger than TRTC_GET_GIFT_MIN_TIME and not empty;
        // otherwise fetch from the server.
        if (!(System.currentTimeMillis() - lastTime > Constents.TRTC_GET_GIFT_MIN_TIME) && !StringUtil.isEmpty(lastJson)) {
            LiveMenuBean bean = new Gson().fromJson(lastJson, LiveMenuBean.class);
            if (bean != null) {
                List<BlindBottomMenuBean> data = bean.getData();
                // An empty or missing list leaves the current menu as it is, but setLetterRed
                // still runs.
                if (data != null && data.size() != 0) {
                    bottom_menu.setMenuData(data, activity.getSupportFragmentManager());
                }
                setLetterRed();
            }
        } else {
            SettingService service = new SettingService();
            service.get_live_menu(suid, liveId, new ReqCallback<String>() {
                @Override
                public void onSuccess(final String json) {
                    // Bad JSON is swallowed here, so the menu stays as it was.
                    try {
                        // The reply can arrive after the fragment lost its context; do not touch
                        // views then.
                        if (mContext == null) return;

                        LiveMenuBean bean = new Gson().fromJson(json, LiveMenuBean.class);
                        if (bean != null) {
                            List<BlindBottomMenuBean> data = bean.getData();
                            if (data != null && data.size() != 0) {
                                bottom_menu.setMenuData(data, activity.getSupportFragmentManager());
                            }
                            setLetterRed();
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    if (mContext == null) return;
                }
            });
        }
    }

    // 拖动主播标签，松手时若在删除区域内则隐藏标签
    private class TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // mTouchStart* holds the last event, for the per-move delta; mStart* holds the
                    // press point, for the total distance checked on release.
                    isMove = false;
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();
                    mStartX = (int) event.getRawX();
                    mStartY = (int) event.getRawY();
                    // The label's home position is captured only once. A label sitting at exactly
                    // (0,0) would be captured again on each press.
                    if (labelInitLeftMargin == 0 && labelInitTopMargin == 0) {
                        labelInitLeftMargin = rl_label.getLeft();
                        labelInitTopMargin = rl_label.getTop();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    mHandler.sendEmptyMessage(13);
                    if (rl_delete_label != null && rl_delete_label.getVisibility() != View.VISIBLE)
                        rl_delete_label.setVisibility(View.VISIBLE);
                    mTouchCurrentX = (int) event.getRawX();
                    mTouchCurrentY = (int) event.getRawY();
                    // This delta is since the previous move event, not since the press, because
                    // mTouchStart* is moved forward after each layout.
                    dX = mTouchCurrentX - mTouchStartX;
                    dY = mTouchCurrentY - mTouchStartY;
                    int maxLeft = rl_label.getLeft();
                    int maxTop = rl_label.getTop();
                    maxLeft += dX;
                    maxTop += dY;
                    // Keep the label below the top bar and above the bottom edge, less the status
                    // bar height.
                    if (maxTop <= (layout_top1.getBottom())) {
                        maxTop = layout_top1.getBottom();
                    } else if (maxTop >= (screenH - rl_label.getHeight() - statusBar_Height)) {
                        maxTop = screenH - rl_label.getHeight() - statusBar_Height;
                    }
                    if (maxLeft <= 0) {
                        maxLeft = 0;
                    } else if (maxLeft >= (screenW - rl_label.getWidth())) {
                        maxLeft = screenW - rl_label.getWidth();
                    }
                    // The label counts as dropped for deletion once its bottom edge goes past the
                    // top of the delete area.
                    if (rl_label.getHeight() + maxTop > rl_delete_label.getTop()) {
                        rl_delete_label.setBackgroundResource(R.drawable.label_delete_select);
                        tv_label_delete.setText("松手即可删除");
                        isRemoveLabel = true;
                    } else {
                        rl_delete_label.setBackgroundResource(R.drawable.label_delete_normal);
                        tv_label_delete.setText("拖至此区域删除标签");
                        isRemoveLabel = false;
                    }
                    int r = maxLeft + rl_label.getWidth();
                    int b = maxTop + rl_label.getHeight();
                    // layout() moves the view only until the next layout pass. On release the
                    // position is turned into margins so it stays.
                    rl_label.layout(maxLeft, maxTop, r, b);
                    mTouchStartX = mTouchCurrentX;
                    mTouchStartY = mTouchCurrentY;
                    break;
                case MotionEvent.ACTION_UP:
                    if (rl_delete_label != null && rl_delete_label.getVisibility() != View.GONE)
                        rl_delete_label.setVisibility(View.GONE);
                    mStopX = (int) event.getRawX();
                    mStopY = (int) event.getRawY();
                    // Any move of one pixel or more between press and release counts as a drag.
                    if (Math.abs(mStartX - mStopX) >= 1
                            || Math.abs(mStartY - mStopY) >= 1) {
                        isMove = true;
                    }
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                            (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.leftMargin = rl_label.getLeft();
                    params.topMargin = rl_label.getTop();
                    // A removed label gets its home margins back, so it shows in its first place
                    // if shown again.
                    if (isRemoveLabel && isMove) {
                        rl_label.setVisibility(View.GONE);
                        params.leftMargin = labelInitLeftMargin;
                        params.topMargin = labelInitTopMargin;
                    }
                    // The position is stored as a fraction of the screen, e.g. leftMargin 270 on a
                    // 1080-wide screen gives 0.25.
                    float widthRatio = params.leftMargin * 1.0f / screenW;
                    params.setMargins(params.leftMargin, params.topMargin, 0, 0);
                    rl_label.setLayoutParams(params);
                    float heightRatio = params.topMargin * 1.0f / screenH;
                    liveLabelHostBean.setHeightRatio(heightRatio);
                    liveLabelHostBean.setWidthRatio(widthRatio);
                    liveLabelHostBean.setIsShow(isRemoveLabel ? "0" : "1");
                    getLiveLabelListData(liveLabelHostBean);
                    break;
                default:
                    break;
            }
            // A tap with no movement returns false, so it is not marked as consumed.
            return isMove;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_live_normal;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveTakeTwoBackgroundEvent msg) {

    }

    @Override
    protected void initData() {

    }

    /**
     * Each page holds one ImageView, made in createView and filled again in onBind.
     */
    public class ViewPagerHolder implements MZViewHolder<LiveActivityEntity.DataBean.FloatWindowBean> {
        private ImageView adImageView;

        @Override
        public View createView(Context context) {
            adImageView = new ImageView(context);
            return adImageView;
        }

        @Override
        public void onBind(final Context context, final int position, LiveActivityEntity.DataBean.FloatWindowBean data) {
            // 数据绑定
            if (!StringUtil.isEmpty(data.getImg_url())) {
                LiveUtils.showNormalIcon(data.getImg_url(), adImageView);
            }
        }
    }

}
