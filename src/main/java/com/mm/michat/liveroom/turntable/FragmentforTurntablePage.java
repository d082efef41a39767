/*
 * Shows one page of a lottery wheel: it reads a page index and a wheel entity from its arguments,
 * then builds a WheelSurfView from the entity's gift list when data is fetched lazily. Callers set
 * a CommonClickCallback and result data, then drive the wheel with startRotate or setFloatValues.
 * The wheel reports code 100 before it spins and 101 when it stops, each time with the last data
 * set. Rotation state lives in a static flag shared by every page instance; the wheel's listener
 * reads and writes it, and stopRotate and onDestroyView reset it.
 */
package com.mm.michat.liveroom.turntable;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.klog.KLog;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.CommonClickCallback;
import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryEntity;
import com.mm.michat.common.entity.luckwheel.LuckWheelPageWheelEntity;
import com.mm.michat.common.widget.luckwheel.RotateListener;
import com.mm.michat.common.widget.luckwheel.WheelSurfView;
import com.mm.michat.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class FragmentforTurntablePage extends MichatBaseFragment {

    @BindView(R.id.wheelSurfView)
    WheelSurfView wheelSurfView;
    Unbinder unbinder;
    /**
     * Page position from the arguments; it is also passed to the wheel as its type, and 2 selects
     * the super background.
     */
    private int index;
    private LuckWheelPageWheelEntity mEntity;
    /**
     * Gift count from the last initWheel call; startRotate and setFloatValues derive the wheel
     * slot from it, so it stays 0 until initWheel has run with data.
     */
    private int sizeGift;
    private CommonClickCallback callback;

    /**
     * Static, so a value set or cleared by any page is seen by all the others; volatile makes each
     * write visible across threads.
     */
    public static volatile boolean isRotating = false;
    private LuckWheelLotteryEntity.DataEntity dataEntity;


    public FragmentforTurntablePage() {
    }

    /**
     * Values travel in the arguments Bundle so that they survive fragment re-creation; initView
     * reads them back.
     */
    public static FragmentforTurntablePage newInstance(int index, LuckWheelPageWheelEntity entity) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putParcelable("entity", entity);
        FragmentforTurntablePage fragment = new FragmentforTurntablePage();
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(CommonClickCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void initView() {
        index = getArguments().getInt("index", 0);
        mEntity = getArguments().getParcelable("entity");
    }

    @Override
    protected void initData() {

    }

    /**
     * Returns without building anything until both the bound view and the entity are present.
     */
    public void initWheel() {
        if (null == wheelSurfView) {
            return;
        }
        if (null == mEntity) {
            return;
        }
        Integer[] mColors = new Integer[3];
        mColors[0] = Color.parseColor("#7abeee");
        mColors[1] = Color.parseColor("#c06cf9");
        mColors[2] = Color.parseColor("#fc90e3");
        List<String> mStrings = new ArrayList<>();
        List<String> mDeses = new ArrayList<>();
        int textSize;
        sizeGift = mEntity.getGift().size();
        // With no gifts the wheel is hidden and never configured, which leaves sizeGift at 0.
        if (sizeGift == 0) {
            KLog.e("下发的礼物的个数为空");
            wheelSurfView.setVisibility(View.GONE);
            return;

        }
        for (int i = 0; i < sizeGift; i++) {
            mStrings.add(mEntity.getGift().get(i).getImg());
            // A count of "1" shows the name alone; any other count string is appended, so name
            // Rose with num 3 becomes "Rose *3".
            if (TextUtils.equals("1", mEntity.getGift().get(i).getNum())) {
                mDeses.add(mEntity.getGift().get(i).getName());

            } else {
                mDeses.add(mEntity.getGift().get(i).getName() + " *" + mEntity.getGift().get(i).getNum());

            }
        }
        // Text size is 20 on screens narrower than 1080 and 30 otherwise.
        if (ScreenUtil.getScreenWidth() < 1080) {
            textSize = 20;

        } else {
            textSize = 30;
        }
        wheelSurfView.init(getActivity(), R.drawable.iv_luckwheel_point);
        WheelSurfView.Builder builder = new WheelSurfView.Builder()
                .setmColors(mColors)
                .setmDeses(mDeses)
                .setmIconUrl(mStrings)
                .setmTextSize(textSize)
                .setmTextColor(getActivity().getResources().getColor(R.color.white))
                .setmMinTimes(10)
                .setmType(index)
                .setmHuanImgRes(index == 2 ? R.drawable.bg_turntable_super : R.drawable.bg_turntable_normal)
                .setmTypeNum(sizeGift)
                .build();
        wheelSurfView.setConfig(builder);
        wheelSurfView.setRotateListener(new RotateListener() {
            @Override
            public void rotateEnd(int position, String des) {
                // The flag is cleared before the 101 callback, so the handler already sees the
                // wheel as idle.
                setisRotating(false);
                if (null != callback) {
                    callback.onclick(101, dataEntity);
                }
            }

            @Override
            public void rotateBefore(ImageView goImg) {
                if (null != callback) {
                    callback.onclick(100, dataEntity);
                }
            }

            @Override
            public void rotating(ValueAnimator va) {
            }

            // These two overrides make the wheel use the page's shared static flag as its rotation
            // state.
            @Override
            public boolean getRotating() {

                return isRotating;
            }

            @Override
            public void setRotating(boolean rotating) {

                isRotating = rotating;
            }
        });
    }

    public void setisRotating(boolean rotating) {

        isRotating = rotating;

    }

    public boolean getRotating() {
        return isRotating;
    }

    public void setDataEntity(LuckWheelLotteryEntity.DataEntity dataEntity) {
        this.dataEntity = dataEntity;
    }

    public void setFloatValues(LuckWheelLotteryEntity.DataEntity dataEntity, int position, int type) {

        // Maps type to a wheel slot: 1 gives 1, 9 gives 2, and any other value counts back from
        // the gift count, so with 8 gifts type 3 gives 8 - 3 + 2 = 7.
        int sendPosition;
        if (type == 1) {
            sendPosition = 1;
        } else if (type == 9) {
            sendPosition = 2;

        } else {
            sendPosition = sizeGift - type + 2;
        }
        // The data is stored first so that the 100 and 101 callbacks carry it.
        setDataEntity(dataEntity);
        wheelSurfView.setFloatValues(position, sendPosition);
    }

    /**
     * Uses the same slot mapping as setFloatValues, applied to times; a turnTimes of 0 or less
     * keeps the wheel's current turn count.
     */
    public void startRotate(int turnTimes, int times, boolean bottom) {
        if (null != wheelSurfView) {
            int sendPosition;
            if (times == 1) {
                sendPosition = 1;
            } else if (times == 9) {
                sendPosition = 2;

            } else {
                sendPosition = sizeGift - times + 2;
            }

            if (turnTimes > 0) {
                wheelSurfView.setTurnTimes(turnTimes);
            }

            wheelSurfView.startRotate(sendPosition, bottom);

        }

    }

    /**
     * Clears the shared flag even when the view is already gone, then cancels the animation and
     * asks for a redraw.
     */
    public void stopRotate() {
        isRotating = false;
        if (wheelSurfView != null) {
            wheelSurfView.cancelRotate();
            wheelSurfView.postInvalidateOnAnimation();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_turntable_page;
    }

    @Override
    protected void lazyFetchData() {
        initWheel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here fills wheelSurfView, which initWheel, startRotate and stopRotate check
        // before they use it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Resets the shared flag so that a page destroyed in the middle of a spin does not leave
        // the other pages marked as rotating.
        isRotating = false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
