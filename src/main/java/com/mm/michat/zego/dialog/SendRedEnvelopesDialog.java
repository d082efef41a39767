/*
 * Shows a centered dialog where the user picks one amount from a three-column grid and sends it as
 * a red envelope for a room. onCreate reads the envelope config and room id from the fragment
 * arguments. onViewCreated builds the grid and fills it through getData, and the send button posts
 * the chosen price through LiveForAllHttpApi. The chosen row is tracked twice, by mCurrentSelect
 * and by the select flag on each RedEnvelopesPriceEntity in mData, and the two must stay in step.
 * A tips button toggles a popup under it that lists the numbered FAQ entries saved by getData.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.activity.BaseLiveActivityK1;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.adapters.ChooseMoneyViewHolder;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.model.LiveActivityEntity;
import com.mm.michat.zego.model.RedEnvelopesPriceEntity;
import com.mm.michat.zego.model.SendRedEnvelopesEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

public class SendRedEnvelopesDialog extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.rl_base)
    RelativeLayout rl_base;

    @BindView(R.id.iv_tips)
    ImageView iv_tips;

    @BindView(R.id.iv_close)
    ImageView iv_close;

    @BindView(R.id.rb_send)
    RoundButton rb_send;

    @BindView(R.id.tv_bottom_text)
    TextView tv_bottom_text;

    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;


    private View contentView;
    private Unbinder unbinder;

    private RecyclerArrayAdapter<RedEnvelopesPriceEntity> sendRedAdapter;
    private List<RedEnvelopesPriceEntity> mData = new ArrayList<>();
    /**
     * Index into mData of the highlighted amount; it starts at 0 because getData marks the first
     * price selected, and sendEnvelopes reads mData at this index.
     */
    private int mCurrentSelect = 0;  //当前选中的第几个
    /**
     * Request object reused across sends: getData sets the room and user ids once, and
     * sendEnvelopes overwrites the amount fields on every send.
     */
    private SendRedEnvelopesEntity sendEnvelopesEntity;

    /**
     * Envelope config read from the "envelopes_info" argument; when it is null getData shows the
     * error view and the send button does nothing.
     */
    private LiveActivityEntity.EnvelopesInfo redEnvelopesEntity;
    private String room_id;

    private QuickPopup popWindow;
    private AnimationSet showPopAnimation;
    private AnimationSet hidePopAnimation;

    private String description_title;
    private StringBuilder stringBuilder;
    private List<LiveActivityEntity.EnvelopesInfo.Description> description_faqs;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LiveUtils.clearLastClickTime();
        sendEnvelopesEntity = new SendRedEnvelopesEntity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            redEnvelopesEntity = bundle.getParcelable("envelopes_info");
            room_id = bundle.getString("room_id");
        }

        // Both popup animations are built once and reused: show slides down from one parent height
        // above while fading in, and hide plays the reverse.
        showPopAnimation = createAnimate(-1f, 0f, 0f, 1f);
        hidePopAnimation = createAnimate(0f, -1f, 1f, 0f);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.live_send_envelopes_dialog, null);
        // The returned Unbinder must be released in onDestroyView, which clears the bound view
        // fields.
        unbinder = ButterKnife.bind(this, contentView);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            //去掉dialog的一些样式
            window.getDecorView().setPadding(0, 0, 0, 0);//将布局充满整个屏幕
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

            params.gravity = Gravity.CENTER;//居中显示
            params.windowAnimations = R.style.dialog_scale_anim; //设置动画

            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycle();
        // The bottom text is only replaced when the host is BaseLiveActivityK1; any other host
        // keeps the layout's text.
        if (getContext() instanceof BaseLiveActivityK1) {
            tv_bottom_text.setText("房间迅速曝光，获得人气推荐");
        }
    }

    /**
     * Sets up the adapter, the empty and error views, the grid and the click listeners, then loads
     * the data; it needs the views bound in onCreateView.
     */
    private void initRecycle() {

        sendRedAdapter = new RecyclerArrayAdapter<RedEnvelopesPriceEntity>(getActivity()) {

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ChooseMoneyViewHolder(parent);
            }
        };

        sendRedAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mData.get(mCurrentSelect).setSelect(false);
                mData.get(position).setSelect(true);
                sendRedAdapter.notifyItemChanged(mCurrentSelect);
                sendRedAdapter.notifyItemChanged(position);
                mCurrentSelect = position;
            }
        });
        // The empty state shows only the text, with its image hidden.
        View emptyView = recycler_view.getEmptyView();
        ImageView iv_empty = emptyView.findViewById(R.id.iv_empty);
        iv_empty.setVisibility(View.GONE);
        TextView tv_empty = emptyView.findViewById(R.id.tv_empty);
        tv_empty.setText("暂无数据");

        // Either callback of the error view calls resumeMore on the adapter.
        sendRedAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                sendRedAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                sendRedAdapter.resumeMore();
            }
        });

        recycler_view.setAdapterWithProgress(sendRedAdapter);
        // Three columns, so six prices fill two rows.
        recycler_view.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        iv_tips.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        rb_send.setOnClickListener(this);

        getData();
    }

    /**
     * Builds the price list from the config already held, with no network call. A missing config
     * or room id shows the error view, and an empty price list shows the empty view. Otherwise
     * each price becomes an entity and only the first is selected, so prices [a, b, c] give flags
     * true, false, false.
     */
    private void getData() {
        if (redEnvelopesEntity == null || TextUtils.isEmpty(room_id)) {
            sendRedAdapter.stopMore();
            sendRedAdapter.setError(R.layout.view_adaptererror);
            return;
        }

        sendEnvelopesEntity.setRoom_id(room_id);
        sendEnvelopesEntity.setUser_id(UserSession.getUserid());

        List<Integer> price_option = redEnvelopesEntity.getPrice_option();
        if (price_option == null || price_option.size() == 0) {
            if (recycler_view != null) {
                recycler_view.showEmpty();
            }
        } else {
            recycler_view.showRecycler();
            // Both lists are cleared first so that a repeated load does not add the prices twice.
            sendRedAdapter.clear();
            mData.clear();
            for (int i = 0; i < price_option.size(); i++) {
                RedEnvelopesPriceEntity redEnvelopesPriceEntity = new RedEnvelopesPriceEntity();
                if (i == 0) {
                    redEnvelopesPriceEntity.setSelect(true);
                }
                redEnvelopesPriceEntity.setPrice(price_option.get(i));
                mData.add(redEnvelopesPriceEntity);
            }
            sendRedAdapter.addAll(mData);
        }

        // The FAQ title and entries are kept for showEnvelopesTips and are read even when the
        // price list is empty.
        description_title = redEnvelopesEntity.getDescription_title();
        description_faqs = redEnvelopesEntity.getDescription_faqs();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_tips:
                // The tips icon toggles the popup: a tap while it shows closes it, otherwise a new
                // one is built.
                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.dismiss();
                } else {
                    showEnvelopesTips();
                }
                break;
            case R.id.rb_send:
                // Send is ignored when LiveUtils.isAllowClick rejects the tap, when there is no
                // config, or when the grid has no prices, so mData.get never runs on an empty
                // list.
                if (!LiveUtils.isAllowClick() || redEnvelopesEntity == null) return;
                if (mData.size() == 0) {
                    return;
                }
                sendEnvelopes();
                break;
        }
    }

    /**
     * Posts the selected price as the total, with num fixed at "10", an empty count_down and
     * send_type "1". Each callback returns early once the fragment has no activity.
     */
    private void sendEnvelopes() {
        RedEnvelopesPriceEntity redEnvelopesPriceEntity = mData.get(mCurrentSelect);
        sendEnvelopesEntity.setTotal(redEnvelopesPriceEntity.getPrice()+"");
        sendEnvelopesEntity.setNum("10");
        sendEnvelopesEntity.setCount_down("");
        sendEnvelopesEntity.setSend_type("1");
        LiveForAllHttpApi.getInstance().sendRedEnvelopes(sendEnvelopesEntity, new ReqCallback<SendRedEnvelopesEntity>() {
            @Override
            public void onSuccess(SendRedEnvelopesEntity sendRedEnvelopesEntity) {
                // On errno 0 it toasts, broadcasts the price and closes. On errno 502 it toasts
                // the content and opens the returned gotourl. Any other errno only toasts.
                if (sendRedEnvelopesEntity == null || getActivity() == null) return;
                int errno = sendRedEnvelopesEntity.getErrno();
                if (errno == 0) {
                    ToastUtil.showShortToastCenter("发送成功");
                    // Listeners on the default EventBus receive the "send_envelopes_success" tag
                    // with the sent price.
                    EventBus.getDefault().post(new DoSomethingEven("send_envelopes_success", redEnvelopesPriceEntity.getPrice()));
                    dismissSelf();
                } else if (errno == 502) {
                    ToastUtil.showShortToastCenter(sendRedEnvelopesEntity.getContent());
                    PaseJsonData.parseWebViewTag(sendRedEnvelopesEntity.getData().getGotourl(), getActivity());
                } else {
                    ToastUtil.showShortToastCenter(sendRedEnvelopesEntity.getContent());
                }
            }

            @Override
            public void onFail(int i, String s) {
                if (getActivity() == null) return;
                if (s == null) return;
                if (i == 502) {
                    if (getContext() != null) {
                        PaseJsonData.parseWebViewTag(s, getContext());
                    } else {
                        PaseJsonData.parseWebViewTag(s, MiChatApplication.getContext());
                    }
                } else if (i != -999) {
                    ToastUtil.showShortToastCenter(s);
                }
                dismiss();
            }
        });
    }

    /**
     * Builds a new popup on every open, 10dp narrower than the dialog root and 200dp tall, shown
     * at iv_tips, lifted 13dp, with a transparent background. The title is set only when
     * non-empty. FAQ entries are numbered from 1, a question line then a content line, so two
     * entries give "1.Q1\nA1\n2.Q2\nA2\n". With no entries the tips text keeps its layout default.
     */
    private void showEnvelopesTips() {
        stringBuilder = new StringBuilder();
        popWindow = QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_envelopes_tips)
                .width(rl_base.getWidth() - DimenUtil.dp2px(getContext(), 10))
                .height(DimenUtil.dp2px(getContext(), 200))
                .config(new QuickPopupConfig()
                        .withShowAnimation(showPopAnimation)
                        .withDismissAnimation(hidePopAnimation)
                        .offsetX(0)
                        .offsetY(-DimenUtil.dp2px(getContext(), 13f))
                        .backgroundColor(Color.parseColor("#00000000")))
                .show(iv_tips);
        popWindow.setPopupFadeEnable(true);
        popWindow.setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
        TextView tv_title = popWindow.findViewById(R.id.tv_title);
        TextView tv_tips = popWindow.findViewById(R.id.tv_tips);
        if (!TextUtils.isEmpty(description_title)) {
            tv_title.setText(description_title);
        }
        if (description_faqs == null || description_faqs.size() == 0) return;
        for (int i = 0; i < description_faqs.size(); i++) {
            LiveActivityEntity.EnvelopesInfo.Description desc = description_faqs.get(i);
            stringBuilder.append(i + 1).append(".").append(desc.getQuestion()).append("\n");
            stringBuilder.append(desc.getContent()).append("\n");
        }
        tv_tips.setText(stringBuilder);
    }

    private void dismissSelf() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
        super.onDestroyView();
        if (unbinder!=null){
            unbinder.unbind();
        }
    }

    /**
     * The Y deltas are fractions of the parent's height, so -1f to 0f starts one full parent
     * height above the resting place, and X never moves. Both parts share one interpolator and run
     * for 300 ms.
     */
    private AnimationSet createAnimate(float fromYDelta, float toYDelta, float fromAlpha,
                                       float toAlpha) {
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, fromYDelta,
                Animation.RELATIVE_TO_PARENT, toYDelta);
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setDuration(300);
        return animationSet;
    }
}
