/*
 * Shows a live room's online treasure-box dialog. onCreate reads the box id, the seconds left
 * before it can be opened and the prize list from the arguments. onViewCreated fills a horizontal
 * prize list and sets the title and button text from that wait. A tap on the receive button either
 * asks the server to open the box or shows a "not yet" toast. Other code can call clearBoxTime to
 * zero the wait so the next tap goes to the server; a successful open posts a receive_online_box
 * event with the response data and dismisses the dialog.
 */
package com.mm.michat.zego.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.adapters.OnLineBoxAdapter;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.model.OnlineBoxContentEntity;
import com.mm.michat.zego.model.OpenOnLineBoxEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播间在线宝箱
 */
public class OnLiveBoxDialog extends BaseDialogFragment{

    /**
     * Prize entries for the list; a null value from the arguments is replaced by an empty list in
     * initView, so the adapter and the size cap never see null.
     */
    private List<OnlineBoxContentEntity> mData;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_receive)
    TextView tv_receive;
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    private OnLineBoxAdapter mAdapter;
    /**
     * Box id sent with the open request; null when the dialog was shown without arguments.
     */
    private String chest_id;
    /**
     * Seconds left before the box can be opened; zero or less means it is ready, which is also the
     * default when no arguments were given.
     */
    private int box_time;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments!=null){
            chest_id = arguments.getString("chest_id");
            box_time = arguments.getInt("box_time");
            mData = arguments.getParcelableArrayList("data");

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        //去掉标题栏
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Styles the window before the base class inflates the content: full width, content
        // height, centred, scale animation and a transparent background.
        Window window = getDialog().getWindow();
        if (null != window) {
            View decorView = window.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            // 0x000000 has alpha zero, so this drawable paints nothing and the dialog's own layout
            // supplies the whole look.
            ColorDrawable cd = new ColorDrawable(0x000000);
            window.setBackgroundDrawable(cd);
        }

        // Inflated in the screen's context: the prize list's adapter reads the screen's width through it.
        return super.onCreateView(LayoutInflater.from(mContext), container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.live_online_box_dialog;
    }

    @OnClick({R.id.iv_close,R.id.tv_receive})
    public void onViewClick(View view){

        switch (view.getId()){
            case R.id.iv_close:
                dismiss();
                break;

            case R.id.tv_receive:
                // Only a zero or negative wait reaches the server, either from the arguments or
                // after clearBoxTime.
                if (box_time<=0){
                    openBox();
                }else{
                    ToastUtil.showShortToastCenter("领取时间未到");
                }
                break;
        }
    }

    private void initView(){

        if (mData == null){
            mData = new ArrayList<>();
        }

        mAdapter = new OnLineBoxAdapter(R.layout.item_online_box,mData);
        // Passes the smaller of the prize count and 3 to the adapter: 5 prizes give 3, 2 prizes
        // give 2, and an empty list gives 0.
        mAdapter.setAverageSize(mData.size()>3? 3 : mData.size());
        LinearLayoutManager llManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        recycler_view.setLayoutManager(llManager);
        recycler_view.setAdapter(mAdapter);

        if (box_time>0){
            // For example, box_time 75 gives the title "01分15秒 后可获得".
            String time = formatData(box_time);
            tv_title.setText(time+" 后可获得");
            tv_receive.setText("时间未到");
        }else{
            tv_title.setText("恭喜你获得");
            tv_receive.setText("立即领取");
        }
    }
    private void openBox(){
        LiveForAllHttpApi.getInstance().openOnLineBox(chest_id, new ReqCallback<OpenOnLineBoxEntity>() {
            @Override
            public void onSuccess(OpenOnLineBoxEntity openOnLineBoxEntity) {
                // The response is dropped and the dialog stays open if the context is gone, or if
                // errno is 0 but the payload has no data.
                if (mContext == null || openOnLineBoxEntity == null){
                    return;
                }
                // errno 0 with data means the box opened. A non-zero errno closes the dialog only
                // when the server sent a message to show; otherwise the dialog stays open without
                // feedback.
                if (openOnLineBoxEntity.getErrno() == 0){
                    if (openOnLineBoxEntity.getData() == null){
                        return;
                    }
                    ToastUtil.showShortToastCenter("领取成功");

                    EventBus.getDefault().post(new DoSomethingEven("receive_online_box",openOnLineBoxEntity.getData()));
                    dismiss();
                }else{
                    if (!TextUtils.isEmpty(openOnLineBoxEntity.getContent())) {
                        ToastUtil.showShortToastCenter(openOnLineBoxEntity.getContent());
                        dismiss();
                    }
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                // A failed request leaves the dialog open, so the user can tap again.
                if (!TextUtils.isEmpty(errmsg))
                ToastUtil.showShortToastCenter(errmsg);
            }
        });
    }

    /**
     * 时间单位转换 s - h:m:s
     */
    public static String formatData(int time) {
        // Splits seconds into hours, minutes and seconds, padded to two digits. Example: 3725
        // gives 3,725,000 ms, hour 1, minute (3,725,000 − 3,600,000) / 60,000 = 2, second 5, so
        // "01时02分05秒". The hour part is left out when it is zero: 75 gives "01分15秒".
        long ms = time * 1000;
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;

        long hour = ms / hh;
        long minute = (ms - hour * hh) / mi;
        long second = (ms - hour * hh - minute * mi) / ss;

        String strHour = hour < 10 ? "0" + hour : "" + hour;
        String strMinute = minute < 10 ? "0" + minute : "" + minute;
        String strSecond = second < 10 ? "0" + second : "" + second;

        String time1 = hour==0 ? "" : strHour + "时";
        time1 = time1+(strMinute + "分" + strSecond) + "秒";
        return time1;
    }

    /**
     * Marks the box as ready. The null check lets this run before the views are bound or after
     * they are cleared; then only box_time changes, and initView shows the ready text later.
     */
    public void clearBoxTime(){
        box_time = 0;
        if (tv_title!=null && tv_receive!=null) {
            tv_title.setText("恭喜你获得");
            tv_receive.setText("立即领取");
        }
    }
}
