/*
 * Builds the grid cells of the input panels from FunctionBean entries and dispatches each tap by
 * the entry's display name. Each cell is a vertical LinearLayout of a 50 dp icon and a 12 sp
 * label, built in code and reused when the grid recycles it. Picker and camera entries need the
 * context to be an Activity and start their screen for a result there. The truth, luck-wheel and
 * photo-request entries only post an EventBus event for a subscriber. The two game entries send a
 * custom message with a random value at once.
 */
package com.mm.michat.chat.ui.emoticons.emoticonadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.mm.framework.klog.KLog;
import com.mm.michat.chat.event.DemandPhoEvent;
import com.mm.michat.chat.ui.activity.MyLocationActivity;
import com.mm.michat.chat.ui.emoticons.FunctionBean;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.message.SendMessage;
import com.mm.michat.personal.event.NewLuckWheelEvent;
import com.mm.michat.personal.event.TruthMessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Random;

/**
 * Entries of the chat input panels ("+" and pictures). A tap starts the entry's job in the chat
 * screen: picking or taking a picture or video (answered in its onActivityResult: 188 pictures,
 * 910 videos, 1111 location), a truth question, the luck wheel, a photo request, or a
 * mini-game message.
 */
public class FunctionAdapter extends BaseAdapter {
    private static final String TAG = "FunctionAdapter";
    /** Request code of a picked or recorded video (MiChatActivity). */
    public static final int REQUEST_VIDEO = 910;

    private final Context mContext;
    private final List<FunctionBean> mData;
    /**
     * One generator serves every tap and supplies the game values.
     */
    private final Random random = new Random();

    public FunctionAdapter(Context context, List<FunctionBean> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout item;
        ImageView icon;
        TextView name;
        // New cells are built in code with the icon first and the label second. The recycled
        // branch depends on that order when it reads getChildAt(0) and getChildAt(1).
        if (convertView == null) {
            item = new LinearLayout(mContext);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            int size = EmoticonsKeyboardUtils.dip2px(mContext, 50);
            icon = new ImageView(mContext);
            item.addView(icon, new LinearLayout.LayoutParams(size, size));
            name = new TextView(mContext);
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            name.setTextColor(0xFF666666);
            name.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = EmoticonsKeyboardUtils.dip2px(mContext, 6);
            item.addView(name, lp);
            convertView = item;
        } else {
            item = (LinearLayout) convertView;
            icon = (ImageView) item.getChildAt(0);
            name = (TextView) item.getChildAt(1);
        }
        final FunctionBean bean = mData.get(position);
        icon.setImageResource(bean.icon);
        name.setText(bean.name);
        // The listener is set again on every bind, so a recycled cell starts the job of the entry
        // it now shows, not the one it was built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFunctionClick(bean);
            }
        });
        return convertView;
    }

    /** Starts the job of the tapped entry. */
    private void onFunctionClick(FunctionBean bean) {
        KLog.d(TAG, "click " + bean.name);
        // Pickers and the location screen need an Activity to return a result to. With any other
        // context those entries do nothing, while the event and game entries still run.
        Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
        // Dispatch is by the label text, so an entry whose name matches no case falls to default
        // and its tap has no effect.
        switch (bean.name) {
            // Both labels open the same picker. Picked and freshly taken photos come back under
            // the same PictureConfig.CHOOSE_REQUEST code.
            case "本地照片":
            case "图片":
                if (activity != null) {
                    PictureSelectorUtil.selectPictureForChat(activity, PictureConfig.CHOOSE_REQUEST);
                }
                break;
            case "拍摄照片":
            case "拍照":
                if (activity != null) {
                    PictureSelectorUtil.TakePictureForChat(activity, PictureConfig.CHOOSE_REQUEST);
                }
                break;
            // Picked and recorded videos likewise share REQUEST_VIDEO.
            case "本地视频":
            case "视频":
                if (activity != null) {
                    PictureSelectorUtil.selectVideoForChat(activity, REQUEST_VIDEO);
                }
                break;
            case "拍摄视频":
                if (activity != null) {
                    PictureSelector.create(activity).openCamera(PictureMimeType.ofVideo()).forResult(REQUEST_VIDEO);
                }
                break;
            case "位置":
                if (activity != null) {
                    // The result comes back to the host activity under
                    // MyLocationActivity.REQUEST_CODE.
                    activity.startActivityForResult(new Intent(activity, MyLocationActivity.class), MyLocationActivity.REQUEST_CODE);
                }
                break;
            case "真心话":
                // These three cases only post an event. The work happens in whatever subscriber is
                // registered on the default EventBus at that moment; with none, the tap has no
                // effect.
                EventBus.getDefault().post(new TruthMessageEvent(null));
                break;
            case "幸运转盘":
                EventBus.getDefault().post(new NewLuckWheelEvent());
                break;
            case "索要照片":
                EventBus.getDefault().post(new DemandPhoEvent());
                break;
            // nextInt(3) yields 0 to 2, so the value sent is 1 to 3. The dice case adds 1 to
            // nextInt(6) the same way, giving 1 to 6.
            case "猜拳":
                // 1 rock, 2 scissors, 3 paper
                SendMessage.getInstance().sendCustomMsg("caiquan", String.valueOf(1 + random.nextInt(3)));
                break;
            case "骰子":
                SendMessage.getInstance().sendCustomMsg("touzi", String.valueOf(1 + random.nextInt(6)));
                break;
            default:
                break;
        }
    }
}
