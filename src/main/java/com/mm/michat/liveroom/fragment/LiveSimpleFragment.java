/*
 * Shows a live id label and an exit button. A tap on exit posts a LiveModeSwitchEvent on EventBus.
 * The fragment also subscribes to that event type to show or hide the label. It registers with
 * EventBus in initView and unregisters in onDestroy. Its views are bound in onCreateView and
 * unbound in onDestroyView.
 */
package com.mm.michat.liveroom.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.liveroom.event.LiveModeSwitchEvent;
import com.mm.michat.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveSimpleFragment extends MichatBaseFragment {
    Unbinder unbinder;
    @BindView(R.id.txt_live_id)
    TextView txtLiveId;
    @BindView(R.id.img_live_exit)
    ImageView imgLiveExit;

    @Override
    protected int getContentView() {
        return R.layout.fragment_live_simple;
    }

    @Override
    protected void initView() {
        try {
            // Wrapped in try so that an exception from registering, such as registering a second
            // time, is printed instead of thrown.
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    protected void lazyFetchData() {
    }

    /**
     * The body is empty and has no super call, so the visibility hint is not passed on to the base
     * class.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the exit click handler to the view built by the base
        // class.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.img_live_exit)
    public void onViewClicked() {
       // Goes to every LiveModeSwitchEvent subscriber, including this fragment's own onEventBus.
       EventBus.getDefault().post(new LiveModeSwitchEvent(null,true));
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(LiveModeSwitchEvent liveModeSwitchEvent) {
        if (liveModeSwitchEvent == null) {
            return;
        }
        try {
            // A non-empty liveId is shown in the label; an empty or missing one hides the label.
            // Exceptions from the view calls are printed rather than thrown.
            if(!StringUtil.isEmpty(liveModeSwitchEvent.liveId)){
                txtLiveId.setText(liveModeSwitchEvent.liveId);
                txtLiveId.setVisibility(View.VISIBLE);
            }else{
                txtLiveId.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {

    }
}
