/*
 * Shows a streamer's wish list to a viewer in a bottom-sheet dialog: up to three wished gifts with
 * progress bars, up to five ranked supporters, and a quantity picker for sending one of those
 * gifts. After the view is created, the fragment reads anchor_id, anchor_name and room_id from its
 * arguments and calls loadNetData. That method switches between the loading, content and error
 * panels through setViewProgress and fills the gift and supporter slots through setParamValue.
 * Each gift's send button carries its WishGiftBean as a tag; showGiftChoose keeps that bean in
 * beanTemp, and the confirm button writes the typed count into it and passes it to sendGift.
 * EventBus events trigger a delayed silent reload after a successful gift or dismiss the dialog.
 */
package com.mm.michat.liveroom.fragment.wishlist;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.widget.MarqueTextView;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.liveroom.event.CloseDialogEvent;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.WishListEvent;
import com.mm.michat.liveroom.fragment.wishlist.WishListViewerBean.WishGiftBean;
import com.mm.michat.liveroom.fragment.wishlist.WishListViewerBean.WishGuardBean;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.LiveOnlineMemberEntity;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.AesUtils2;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.mm.michat.zego.sendgift.LiveSendGift;
import com.mm.qcloud.sdk.TLSConfiguration;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 观众查看主播心愿单的弹窗
 */
public class FragmentforWishlistViewer extends BaseDialogFragment {
    /**
     * Holds the reward text, and its row is shown only when the response's reward string is
     * non-empty.
     */
    @BindView(R.id.tv_reward)
    MarqueTextView tv_reward;
    @BindView(R.id.layout_reward)
    LinearLayout layout_reward;
    @BindView(R.id.layout_total)
    LinearLayout layout_total;
    @BindView(R.id.layout_progress)
    LinearLayout layout_progress;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.tv_error)
    TextView tv_error;


    /**
     * Root of the first of three fixed gift slots; slots 2 and 3 use the same set of views with
     * suffixes 2 and 3.
     */
    @BindView(R.id.layout_gift1)
    LinearLayout layout_gift1;
    @BindView(R.id.iv_gift1)
    ImageView iv_gift1;
    @BindView(R.id.tv_gift_name1)
    TextView tv_gift_name1;
    @BindView(R.id.tv_gift_price1)
    TextView tv_gift_price1;
    @BindView(R.id.gift_progress1)
    ProgressBar gift_progress1;
    @BindView(R.id.tv_gift_num1)
    TextView tv_gift_num1;
    @BindView(R.id.tv_gift_numtotal1)
    TextView tv_gift_numtotal1;
    /**
     * The send button of a filled slot holds that slot's WishGiftBean as its tag, which
     * onViewClicked reads back.
     */
    @BindView(R.id.tv_gift_send1)
    TextView tv_gift_send1;
    @BindView(R.id.iv_gift_complete1)
    ImageView iv_gift_complete1;

    @BindView(R.id.layout_gift2)
    LinearLayout layout_gift2;
    @BindView(R.id.iv_gift2)
    ImageView iv_gift2;
    @BindView(R.id.tv_gift_name2)
    TextView tv_gift_name2;
    @BindView(R.id.tv_gift_price2)
    TextView tv_gift_price2;
    @BindView(R.id.gift_progress2)
    ProgressBar gift_progress2;
    @BindView(R.id.tv_gift_num2)
    TextView tv_gift_num2;
    @BindView(R.id.tv_gift_numtotal2)
    TextView tv_gift_numtotal2;
    @BindView(R.id.tv_gift_send2)
    TextView tv_gift_send2;
    @BindView(R.id.iv_gift_complete2)
    ImageView iv_gift_complete2;

    @BindView(R.id.layout_gift3)
    LinearLayout layout_gift3;
    @BindView(R.id.iv_gift3)
    ImageView iv_gift3;
    @BindView(R.id.tv_gift_name3)
    TextView tv_gift_name3;
    @BindView(R.id.tv_gift_price3)
    TextView tv_gift_price3;
    @BindView(R.id.tv_gift_send3)
    TextView tv_gift_send3;
    @BindView(R.id.gift_progress3)
    ProgressBar gift_progress3;
    @BindView(R.id.tv_gift_num3)
    TextView tv_gift_num3;
    @BindView(R.id.tv_gift_numtotal3)
    TextView tv_gift_numtotal3;
    @BindView(R.id.iv_gift_complete3)
    ImageView iv_gift_complete3;

    /**
     * Placeholder shown only when the supporter rank list is null or empty.
     */
    @BindView(R.id.layout_head0)
    RelativeLayout layout_head0;

    /**
     * First of five supporter slots; each tv_headN holds the supporter's userid as its tag, which
     * is read when the matching avatar is tapped.
     */
    @BindView(R.id.layout_head1)
    RelativeLayout layout_head1;
    @BindView(R.id.civ_head1)
    CircleImageView civ_head1;
    @BindView(R.id.tv_head1)
    TextView tv_head1;

    @BindView(R.id.layout_head2)
    RelativeLayout layout_head2;
    @BindView(R.id.civ_head2)
    CircleImageView civ_head2;
    @BindView(R.id.tv_head2)
    TextView tv_head2;

    @BindView(R.id.layout_head3)
    RelativeLayout layout_head3;
    @BindView(R.id.civ_head3)
    CircleImageView civ_head3;
    @BindView(R.id.tv_head3)
    TextView tv_head3;


    @BindView(R.id.layout_head4)
    RelativeLayout layout_head4;
    @BindView(R.id.civ_head4)
    CircleImageView civ_head4;
    @BindView(R.id.tv_head4)
    TextView tv_head4;


    @BindView(R.id.layout_head5)
    RelativeLayout layout_head5;
    @BindView(R.id.civ_head5)
    CircleImageView civ_head5;
    @BindView(R.id.tv_head5)
    TextView tv_head5;


    /**
     * Retry button on the error panel; it repeats the full non-refresh load.
     */
    @BindView(R.id.rb_reloading)
    RoundButton rb_reloading;


    /**
     * Quantity picker overlay; tapping its background closes it, and cardview_choose is also
     * click-bound, so taps on the card itself are consumed and do not close it.
     */
    @BindView(R.id.layout_gift_choose)
    LinearLayout layout_gift_choose;
    @BindView(R.id.iv_gift)
    ImageView iv_gift;
    @BindView(R.id.tv_gift_name)
    TextView tv_gift_name;
    @BindView(R.id.tv_gift_price)
    TextView tv_gift_price;
    @BindView(R.id.layout_gift_reduce)
    LinearLayout layout_gift_reduce;
    @BindView(R.id.layout_gift_num)
    LinearLayout layout_gift_num;
    /**
     * Count field; it is not focusable until layout_gift_num is tapped, so it only shows numbers
     * set by the add and reduce buttons until then.
     */
    @BindView(R.id.edit_gift_num)
    EditText edit_gift_num;
    @BindView(R.id.layout_gift_add)
    LinearLayout layout_gift_add;
    @BindView(R.id.tv_btn_cancel)
    TextView tv_btn_cancel;
    @BindView(R.id.tv_btn_sure)
    TextView tv_btn_sure;
    @BindView(R.id.cardview_choose)
    CardView cardview_choose;


    @BindView(R.id.tv_livername)
    TextView tv_livername;

    Unbinder unbinder;


    /**
     * Passed through to sendGift along with anchor_id.
     */
    private String room_id = "";
    private String anchor_name = "";
    /**
     * Required for loading: when it is empty, no request is made.
     */
    private String anchor_id = "";
    /**
     * Count shown in the picker; it starts at 1 for every newly opened gift, reduce keeps it at 1
     * or more, and add has no upper limit.
     */
    private int currentNum = 1;
    /**
     * Gift chosen by the last send-button tap; confirm writes the chosen count into it before
     * sending.
     */
    private WishGiftBean beanTemp;
    private int currentIndex = 0;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets both onEventBus handlers receive events for as long as the
        // fragment is registered.
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be removed before the dialog's content is set, so this runs
        // before the base class builds the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The views are bound before onViewCreated, which uses tv_livername and the panels
        // directly.
        unbinder = ButterKnife.bind(this, view);
        setDialog();
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // The fragment must be created with an arguments bundle; without one, these getString
        // calls fail.
        anchor_id = getArguments().getString("anchor_id");
        anchor_name = getArguments().getString("anchor_name");
        room_id = getArguments().getString("room_id");

        if (!TextUtils.isEmpty(anchor_name)) {
            // Sets the title to "<anchor name>'s wish list"; when the name is empty, the layout's
            // own text stays.
            tv_livername.setText(anchor_name + "的心愿单");
        }
        // The first load is not a refresh, so the loading panel, the error panel and failure
        // toasts all apply.
        loadNetData(false);

    }

    //显示-0-加载中-1-能加载数据-2-加载失败
    private void setViewProgress(int type) {
        // Exactly one of the three panels is visible for types 0, 1 and 2; any other value hides
        // all three. The null checks matter because unbinding in onDestroyView nulls these fields
        // while a network callback may still arrive.
        if (layout_total != null) layout_total.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        if (layout_progress != null) layout_progress.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        if (layout_error != null) layout_error.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * isRefresh false is the user-visible load: it shows the loading panel and reports failures
     * with the error panel and a toast. isRefresh true is the silent reload after a gift: a server
     * error, a null response or a request failure is ignored, and a successful load rebroadcasts
     * the list.
     */
    private void loadNetData(final boolean isRefresh) {
        try {
            if (!isRefresh) setViewProgress(0);
            // With an empty anchor_id nothing is requested, so a first load stays on the loading
            // panel.
            if (!StringUtil.isEmpty(anchor_id)) {
                LiveForAllHttpApi.getInstance().getWishList(anchor_id, 1, new ReqCallback<WishListViewerBean>() {
                    @Override
                    public void onSuccess(WishListViewerBean data) {
                        // The response can arrive after the host activity has finished; it is then
                        // dropped, so no views are touched.
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        if (data != null) {
                            // A non-zero errno is a server-side rejection, and its content message
                            // is shown as the toast.
                            if (data.errno != 0) {
                                if (!isRefresh) {
                                    ToastUtil.showShortToastCenter("" + data.content);
                                    setViewProgress(2);
                                }
                            } else {
                                setParamValue(data, isRefresh);
                            }
                        } else {
                            if (!isRefresh) {
                                setViewProgress(2);
                                ToastUtil.showLongToastCenter("数据加载失败(1)");
                            }
                        }
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        // Error code -1 gets a fixed "network connection failed, check your
                        // network" message; any other code shows errMsg as given.
                        if (!isRefresh) {
                            setViewProgress(2);
                            if (errCode == -1) {
                                ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                            } else {
                                ToastUtil.showShortToastCenter(errMsg);
                            }
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing for a null or empty id, which is what an avatar in a slot that was never filled
     * yields. Otherwise it posts a "check_other_info" DoSomethingEven whose entity carries only
     * the userId.
     */
    private void showUserInfo(String usreid) {
        try {
            if (!TextUtils.isEmpty(usreid)) {
                LiveOnlineMemberEntity entity = new LiveOnlineMemberEntity();
                entity.userId = usreid;
                EventBus.getDefault().post(new DoSomethingEven("check_other_info", entity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Fills the reward row, then the gift slots, then the supporter slots. Nothing changes when
     * the bean or its data is null, which leaves a first load on the loading panel.
     */
    private void setParamValue(WishListViewerBean bean, boolean isRefresh) {
        try {
            if (bean != null && bean.data != null) {
                String reward = bean.data.reward;
                if (!TextUtils.isEmpty(reward)) {
                    tv_reward.setText(reward);
                    layout_reward.setVisibility(View.VISIBLE);
                } else {
                    layout_reward.setVisibility(View.GONE);
                }
                showGiftList(bean.data.wish_list, isRefresh);
                showGuardList(bean.data.rank_list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, with need_num 10 and receive_num 12, the bar gets max 10 and progress 10, the
     * complete badge shows, and the counters read "12" and "10". With receive_num 4 the bar shows
     * 4 of 10 and the badge is hidden.
     */
    private void showGiftList(LinkedList<WishGiftBean> list, boolean isRefresh) {
        try {
            if (list != null && list.size() > 0) {
                // Only the first three entries fill the three fixed slots; later entries are
                // ignored. Every slot is hidden first, so a shorter list leaves no old slots.
                layout_gift1.setVisibility(View.GONE);
                layout_gift2.setVisibility(View.GONE);
                layout_gift3.setVisibility(View.GONE);
                for (int i = 0; i < list.size(); i++) {
                    WishGiftBean bean = list.get(i);
                    // A null entry still uses up its index, so its slot stays hidden and the next
                    // bean goes into the following slot.
                    if (bean == null) continue;
                    // The inner try keeps a failure in one slot from stopping the remaining slots
                    // and the switch to the content panel.
                    try {
                        if (i == 0) {
                            loadGiftPic(bean.gift_img, iv_gift1);
                            tv_gift_name1.setText(bean.gift_name);
                            // The price label is the number followed by a currency-unit suffix.
                            tv_gift_price1.setText(bean.gift_price + "聊币");

                            // The max is set before the progress because ProgressBar clamps
                            // progress to the current max, so a value above an older, smaller max
                            // would be cut off.
                            gift_progress1.setMax(bean.need_num);
                            if (bean.receive_num >= bean.need_num) {
                                gift_progress1.setProgress(bean.need_num);
                                iv_gift_complete1.setVisibility(View.VISIBLE);
                            } else {
                                gift_progress1.setProgress(bean.receive_num);
                                iv_gift_complete1.setVisibility(View.GONE);
                            }
                            tv_gift_num1.setText("" + bean.receive_num);
                            tv_gift_numtotal1.setText("" + bean.need_num);
                            layout_gift1.setVisibility(View.VISIBLE);
                            tv_gift_send1.setTag(bean);
                        } else if (i == 1) {
                            loadGiftPic(bean.gift_img, iv_gift2);
                            tv_gift_name2.setText("" + bean.gift_name);
                            tv_gift_price2.setText(bean.gift_price + "聊币");

                            gift_progress2.setMax(bean.need_num);
                            if (bean.receive_num >= bean.need_num) {
                                gift_progress2.setProgress(bean.need_num);
                                iv_gift_complete2.setVisibility(View.VISIBLE);
                            } else {
                                gift_progress2.setProgress(bean.receive_num);
                                iv_gift_complete2.setVisibility(View.GONE);
                            }
                            tv_gift_num2.setText("" + bean.receive_num);
                            tv_gift_numtotal2.setText("" + bean.need_num);
                            layout_gift2.setVisibility(View.VISIBLE);
                            tv_gift_send2.setTag(bean);
                        } else if (i == 2) {
                            loadGiftPic(bean.gift_img, iv_gift3);
                            tv_gift_name3.setText("" + bean.gift_name);
                            tv_gift_price3.setText(bean.gift_price + "聊币");
                            gift_progress3.setMax(bean.need_num);
                            if (bean.receive_num >= bean.need_num) {
                                gift_progress3.setProgress(bean.need_num);
                                iv_gift_complete3.setVisibility(View.VISIBLE);
                            } else {
                                gift_progress3.setProgress(bean.receive_num);
                                iv_gift_complete3.setVisibility(View.GONE);
                            }
                            tv_gift_num3.setText("" + bean.receive_num);
                            tv_gift_numtotal3.setText("" + bean.need_num);
                            layout_gift3.setVisibility(View.VISIBLE);
                            tv_gift_send3.setTag(bean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // The content panel is shown even when every entry was null and all three slots
                // stayed hidden.
                setViewProgress(1);

                if (isRefresh) {
                    // Only the silent reload after a gift rebroadcasts the fresh list as a
                    // WishListEvent for other subscribers.
                    EventBus.getDefault().post(new WishListEvent(list));
                }
            } else {
                // A null or empty wish list shows the error panel and the "data load failed (2)"
                // toast even during a silent refresh, unlike the other refresh failures.
                setViewProgress(2);
                ToastUtil.showLongToastCenter("数据加载失败(2)");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides all six head views first, then fills slots 1 to 5 from list indexes 0 to 4; later
     * entries are ignored, and a null entry leaves its slot hidden. The placeholder appears only
     * for a null or empty list, so a list of nothing but nulls shows neither slots nor the
     * placeholder.
     */
    private void showGuardList(LinkedList<WishGuardBean> list) {
        try {
            layout_head0.setVisibility(View.GONE);
            layout_head1.setVisibility(View.GONE);
            layout_head2.setVisibility(View.GONE);
            layout_head3.setVisibility(View.GONE);
            layout_head4.setVisibility(View.GONE);
            layout_head5.setVisibility(View.GONE);


            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    WishGuardBean bean = list.get(i);
                    if (bean == null) continue;
                    if (i == 0) {
                        layout_head1.setVisibility(View.VISIBLE);
                        loadHeadPic(bean.headpho, civ_head1);
                        // The rank label comes from LiveUtils.number2Text applied to the bean's
                        // sort value.
                        tv_head1.setText(LiveUtils.number2Text(bean.sort));
                        // The userid is stored as this label's tag so that the avatar click can
                        // read it.
                        tv_head1.setTag(bean.userid);
                    } else if (i == 1) {
                        layout_head2.setVisibility(View.VISIBLE);
                        loadHeadPic(bean.headpho, civ_head2);
                        tv_head2.setText(LiveUtils.number2Text(bean.sort));
                        tv_head2.setTag(bean.userid);
                    } else if (i == 2) {
                        layout_head3.setVisibility(View.VISIBLE);
                        loadHeadPic(bean.headpho, civ_head3);
                        tv_head3.setText(LiveUtils.number2Text(bean.sort));
                        tv_head3.setTag(bean.userid);
                    } else if (i == 3) {
                        layout_head4.setVisibility(View.VISIBLE);
                        loadHeadPic(bean.headpho, civ_head4);
                        tv_head4.setText(LiveUtils.number2Text(bean.sort));
                        tv_head4.setTag(bean.userid);
                    } else if (i == 4) {
                        layout_head5.setVisibility(View.VISIBLE);
                        loadHeadPic(bean.headpho, civ_head5);
                        tv_head5.setText(LiveUtils.number2Text(bean.sort));
                        tv_head5.setTag(bean.userid);
                    }
                }
            } else {
                layout_head0.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty URL leaves the view untouched, so a reused slot keeps whatever image it showed
     * before. RESULT caches the transformed image on disk, and dontAnimate drops Glide's
     * crossfade.
     */
    private void loadGiftPic(String url, ImageView iv) {
        if (iv != null && !TextUtils.isEmpty(url))
            Glide.with(getContext())
                    .load(url)
                    .skipMemoryCache(false)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop()
                    .dontAnimate()
                    .into(iv);
    }

    /**
     * Same request as loadGiftPic, plus a default head drawable while loading and when loading
     * fails.
     */
    private void loadHeadPic(String url, ImageView iv) {
        if (iv != null && !TextUtils.isEmpty(url)) {
            Glide.with(getContext())
                    .load(url)
                    .skipMemoryCache(false)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(R.drawable.head_default)
                    .error(R.drawable.head_default)
                    .centerCrop()
                    .dontAnimate()
                    .into(iv);
        }
    }

    /**
     * type is a View visibility constant applied to the picker. A non-null bean opens the picker
     * for that gift and resets the count to 1. A null bean is the close path: it locks the count
     * field back to "1" and hides the keyboard, while beanTemp keeps the last gift.
     */
    private void showGiftChoose(int type, WishGiftBean bean) {
        if (layout_gift_choose != null) {
            try {
                if (bean != null) {
                    this.beanTemp = bean;
                    loadGiftPic(bean.gift_img, iv_gift);
                    tv_gift_name.setText("" + bean.gift_name);
                    tv_gift_price.setText(bean.gift_price + "聊币");

                    currentNum = 1;
                    showGiftNum(currentNum);
                } else {
                    setEditStatus(0);
                }
                layout_gift_choose.setVisibility(type);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * Copies the wish-list gift into the GiftBean shape that LiveSendGift expects, with choosenum
     * as both the click multiplier and the count.
     */
    private void sendGift(WishGiftBean bean) {
        GiftsListsInfo.GiftBean giftsBean = new GiftsListsInfo.GiftBean();
        giftsBean.id = bean.gift_id;
        giftsBean.url = bean.gift_img;
        giftsBean.name = bean.gift_name;
        giftsBean.price = bean.gift_price;
        giftsBean.clicknum = bean.continue_num;
        giftsBean.svg_url = bean.svga_url;
        //点击数传
        giftsBean.multClick = bean.choosenum;
        // A combo animation URL that does not start with "http" is decrypted with AesUtils2, and
        // the result is stored back on the bean itself.
        if (!TextUtils.isEmpty(bean.double_hit_svga_url) && !bean.double_hit_svga_url.startsWith("http")) {
            bean.double_hit_svga_url = AesUtils2.decrypt(bean.double_hit_svga_url, MiChatApplication.TUSER, TLSConfiguration.MICHAT_APP_ID);
        }

        // The combo animation is attached only when the chosen count reaches continue_num. With
        // continue_num 10, choosing 20 passes the URL, and choosing 5 passes "". When continue_num
        // is 0 or less, the field is never set here.
        if (bean.continue_num > 0) {
            if (bean.choosenum >= bean.continue_num) {
                giftsBean.double_hit_svga_url = bean.double_hit_svga_url;
            } else {
                giftsBean.double_hit_svga_url = "";
            }
        }

        LiveSendGift.getInstance().setGiftFrom(1);

        // The two leading empty strings and the live IM mode constant go to the shared
        // LiveSendGift singleton together with the anchor, the room and the count.
        LiveSendGift.getInstance().sendGift("", "", getContext(), giftsBean, anchor_id, AppConstants.IMMODE_TYPE_LIVE, room_id, bean.choosenum);
    }

    /**
     * Waits 1600 ms and then reloads silently. The Handler binds to the calling thread's looper,
     * which is the main thread because the caller is a MAIN-mode subscriber.
     */
    private void refreshAfterGift() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNetData(true);
            }
        }, 1600);
    }

    private void showGiftNum(int num) {
        if (edit_gift_num != null) {
            edit_gift_num.setText("" + num);
        }
    }


    /**
     * Makes the dialog full width and 470 dp tall, pins it to the bottom with a slide animation,
     * and removes the decor padding and window background so the layout fills the window edge to
     * edge.
     */
    protected void setDialog() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = DisplayUtil.dip2px(getContext(), 470);
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.fragment_wishlist_viewer;
    }


    @Override
    public void onDestroyView() {
        // unbind nulls every bound view, which is why setViewProgress checks for null before
        // touching them.
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Routes every tap in the dialog: avatars open user info, the picker buttons change or confirm
     * the count, send buttons open the picker, and the reload button retries the load.
     */
    @OnClick({R.id.layout_gift_add, R.id.tv_btn_cancel, R.id.layout_gift_num, R.id.layout_gift_reduce, R.id.tv_gift_send1, R.id.tv_gift_send2, R.id.tv_gift_send3, R.id.rb_reloading, R.id.tv_btn_sure, R.id.civ_head1, R.id.civ_head2, R.id.civ_head3, R.id.civ_head4, R.id.civ_head5, R.id.layout_gift_choose, R.id.cardview_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.civ_head1://第一个头像点击
                // The tag is the userid set by showGuardList, or null for a slot that was never
                // filled; showUserInfo ignores null.
                showUserInfo((String) tv_head1.getTag());
                break;
            case R.id.civ_head2://第二个头像点击
                showUserInfo((String) tv_head2.getTag());
                break;
            case R.id.civ_head3://第三个头像点击
                showUserInfo((String) tv_head3.getTag());
                break;
            case R.id.civ_head4://第四个头像点击
                showUserInfo((String) tv_head4.getTag());
                break;
            case R.id.civ_head5://第五个头像点击
                showUserInfo((String) tv_head5.getTag());
                break;
            case R.id.layout_gift_reduce://礼物减少按钮
                // The count never drops below 1 through this button.
                if (currentNum > 1) {
                    currentNum--;
                    showGiftNum(currentNum);
                }
                break;
            case R.id.layout_gift_num:
                // Makes the count field editable and opens the keyboard so that a number can be
                // typed directly.
                setEditStatus(1);
                break;
            case R.id.layout_gift_add://礼物增加按钮
                currentNum++;
                showGiftNum(currentNum);
                break;
            case R.id.rb_reloading://重新加载
                loadNetData(false);
                break;
            case R.id.tv_gift_send1://礼物按钮1点击
            case R.id.tv_gift_send2://礼物按钮2点击
            case R.id.tv_gift_send3://礼物按钮3点击
                // The tag is the bean that showGiftList stored on this slot's button.
                WishGiftBean bean = (WishGiftBean) view.getTag();
                showGiftChoose(View.VISIBLE, bean);
                break;
            case R.id.tv_btn_sure:
                // An empty field is rejected with "gift count cannot be less than 1".
                String numStr = edit_gift_num.getText().toString().trim();
                if (TextUtils.isEmpty(numStr)) {
                    ToastUtil.showLongToastCenter("礼物数量不能少于1");
                    return;
                }

                // The field is locked and reset to "1" here, but numStr has already captured the
                // typed value.
                setEditStatus(0);
                // Parses with a default of 0, so text that does not parse and a literal "0" both
                // fail the check below. For example, "25" becomes currentNum 25 and choosenum 25,
                // the picker closes, and the gift is sent.
                int numLen = StringUtil.cInt(numStr, 0);
                if (numLen == 0) {
                    ToastUtil.showLongToastCenter("礼物数量不能少于1");
                    return;
                }
                currentNum = numLen;
                // beanTemp is the gift from the last send-button tap, since the picker can only
                // open through showGiftChoose with that bean.
                beanTemp.choosenum = currentNum;
                showGiftChoose(View.GONE, null);

                sendGift(beanTemp);
                break;
            case R.id.layout_gift_choose:
            case R.id.tv_btn_cancel:
                // A tap on the dimmed background or on cancel closes the picker without sending.
                showGiftChoose(View.GONE, null);
                break;
        }
    }

    /**
     * Type 1 makes the field focusable, puts the cursor after the existing text and opens the
     * keyboard. Any other type makes it non-focusable, sets the text back to "1" and closes the
     * keyboard, but leaves currentNum as it was.
     */
    private void setEditStatus(int type) {
        try {
            if (type == 1) {
                edit_gift_num.setFocusable(true);
                edit_gift_num.setFocusableInTouchMode(true);
                edit_gift_num.setCursorVisible(true);
                edit_gift_num.setSelected(true);

                String str = edit_gift_num.getText().toString().trim();
                if (!TextUtils.isEmpty(str)) {
                    edit_gift_num.setSelection(str.length());
                }
                EmoticonsKeyboardUtils.openSoftKeyboard(edit_gift_num);

            } else {
                edit_gift_num.setCursorVisible(false);
                edit_gift_num.setFocusableInTouchMode(false);
                edit_gift_num.setSelected(false);
                edit_gift_num.setFocusable(false);
                edit_gift_num.setText("1");
                EmoticonsKeyboardUtils.closeSoftKeyboard(edit_gift_num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(RefreshOtherUserInfoEvent event) {
        // On API 18 and higher, the event is skipped while the fragment is detached or hidden; on
        // older versions it is always handled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (this.isDetached() || this.isHidden())) {
            return;
        }
        // Only an event that carries a sent-gift bean counts as a successful gift: it shows a
        // "sent successfully" toast and schedules the silent reload.
        if (event != null && event.getSendGiftBean() != null) {
            ToastUtil.showLongToastCenter("赠送成功");
            refreshAfterGift();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CloseDialogEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && (this.isDetached() || this.isHidden())) {
            return;
        }
        // Only index 1 dismisses this dialog; events with any other index are ignored.
        if (event != null && event.index == 1) {
            this.dismiss();
        }
    }


}
