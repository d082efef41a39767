/*
 * Bottom dialog that lists the gifts still owed for a medal, lets the user toggle each one, and
 * sends the chosen set in one request. The constructor hands in the user id, medal id and gift
 * list. bindView builds the adapter, and every row holder shares the fragment's callback, so
 * toggling a row flips that bean's isSelected and then calls getCountSend, which syncs the flag,
 * redraws the row and recomputes the price label. Pressing layout_send runs sendGift, which reads
 * the same isSelected flags from giftinfo, posts a RefreshOtherUserInfoEvent on success and closes
 * the dialog.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ClickCallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.BaseBottomDialog;
import com.mm.michat.home.entity.SendGiftBean;
import com.mm.michat.home.event.RefreshOtherUserInfoEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.utils.ProgressDialogUtils;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description:单次领取勋章弹框
 */
public class HonorsDetailOnceGetBottomFragment extends BaseBottomDialog implements View.OnClickListener {

    private EasyRecyclerView easyrecycler;
    /**
     * Gift list from the constructor; getCountSend sets the beans' isSelected flags and sendGift
     * reads them, so this list carries the selection state.
     */
    private List<GiftsListsInfo.GiftBean> giftinfo;
    private String userid;
    private String honorid;
    private RecyclerArrayAdapter<GiftsListsInfo.GiftBean> giftinfoBeanRecyclerArrayAdapter;
    private LinearLayout layout_send;
    private TextView tv_send_money;
    /**
     * Starts at 336 and is replaced by getCountSend whenever giftinfo is non-null; getHeight
     * returns whatever value is current.
     */
    private int height = 336;

    /**
     * Leaves userid, honorid and giftinfo null; the price then stays 0 and sendGift's size() call
     * throws inside its try, so the failure toast appears and no request is sent.
     */
    public HonorsDetailOnceGetBottomFragment() {
    }


    @SuppressLint("ValidFragment")
    public HonorsDetailOnceGetBottomFragment(String uid, String hid, List<GiftsListsInfo.GiftBean> info) {
        giftinfo = info;
        userid = uid;
        honorid = hid;
    }

    @Override
    public void bindView(View view) {
        layout_send = view.findViewById(R.id.layout_send);
        layout_send.setOnClickListener(this);
        tv_send_money = view.findViewById(R.id.tv_send_money);
        easyrecycler = view.findViewById(R.id.easyrecycler);
        easyrecycler.addItemDecoration(new GridSpacingItemDecoration(4, 20, true));

        // Every holder receives the fragment's callback, so a toggle in any row leads back to
        // getCountSend.
        giftinfoBeanRecyclerArrayAdapter = new RecyclerArrayAdapter<GiftsListsInfo.GiftBean>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                HonorsGiftInfoViewHolder honorsGiftInfoViewHolder = new HonorsGiftInfoViewHolder(parent);
                honorsGiftInfoViewHolder.setCallback(callback);
                return honorsGiftInfoViewHolder;
            }
        };

        // A layout manager is set only for a non-empty list; with a null or empty list the
        // recycler gets the adapter but no layout manager.
        if (giftinfo != null && giftinfo.size() > 0) {
            giftinfoBeanRecyclerArrayAdapter.addAll(giftinfo);
            // 如果大于等于4则全部展开
            if (giftinfo.size() >= 4) {
                easyrecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
            } else {
                easyrecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            }
        }

        easyrecycler.setAdapter(giftinfoBeanRecyclerArrayAdapter);
        // Passing null marks every gift selected and shows the full price, so the dialog opens
        // with all gifts chosen.
        getCountSend(null);

    }

    /**
     * With a null bean, selects every gift and sums them all; with a bean, copies its flag onto
     * the list entry with the same id, redraws that row, and sums only the selected entries. Each
     * gift adds (needcount - usercount) times price, and a price that StringUtil.cInt cannot read
     * counts as 0: needcount 5, usercount 2, price "10" adds 30.
     */
    private void getCountSend(GiftsListsInfo.GiftBean bean) {
        int totalprice = 0;
        if (giftinfo != null) {
            //动态设置recycle父布局高度
            int size = giftinfo.size();
            // Height steps by list size: 3 gifts give 274, 6 give 384, 9 give 519.
            if (size <= 4) {
                height = 274;
            } else if (size <= 8) {
                height = 384;
            } else {
                height = 519;
            }
            for (int i = 0; i < giftinfo.size(); i++) {
                GiftsListsInfo.GiftBean giftinfoonly = giftinfo.get(i);
                // Matching is by id through TextUtils.equals, so at most the rows whose id equals
                // the clicked bean's id take its flag and are redrawn.
                if (giftinfoonly != null && bean != null && TextUtils.equals(giftinfoonly.id, bean.id)) {
                    giftinfoonly.isSelected = bean.isSelected;
                    giftinfoBeanRecyclerArrayAdapter.notifyItemChanged(i);
                }
                // When a bean is given, rows that are not selected add nothing to the total; when
                // none is given, every row is first forced to selected.
                if (bean == null || giftinfoonly.isSelected) {
                    if (bean == null) {
                        giftinfoonly.isSelected = true;
                    }
                    totalprice += (giftinfoonly.needcount - giftinfoonly.usercount) * StringUtil.cInt(giftinfoonly.price, 0);
                }
            }
        }

        // Shown as, for example, "(30聊币)".
        tv_send_money.setText("(" + totalprice + "聊币" + ")");

    }

    @Override
    public int getLayoutRes() {
        return R.layout.newbottomdialog_onceget_honor;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * Each view field is looked up with $ from item_honor_onceget_info when the holder is built.
     */
    class HonorsGiftInfoViewHolder extends BaseViewHolder<GiftsListsInfo.GiftBean> {
        @BindView(R.id.civ_gift)
        CircleImageView civGift = (CircleImageView) $(R.id.civ_gift);
        @BindView(R.id.tv_giftcount)
        TextView tvGiftcount = (TextView) $(R.id.tv_giftcount);
        @BindView(R.id.tv_giftname)
        TextView tvGiftname = (TextView) $(R.id.tv_giftname);
        @BindView(R.id.tv_gift_choose)
        TextView tv_gift_choose = (TextView) $(R.id.tv_gift_choose);
        ClickCallback callback;

        public HonorsGiftInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_honor_onceget_info);
        }

        public void setCallback(ClickCallback callback) {
            this.callback = callback;
        }

        @Override
        public void setData(final GiftsListsInfo.GiftBean data) {
            super.setData(data);
            if (!StringUtil.isEmpty(data.name)) {
                tvGiftname.setText(data.name);
            }
            // Shows the count still to send, e.g. needcount 5 and usercount 2 give "x3".
            tvGiftcount.setText("x" + (data.needcount - data.usercount));
            tv_gift_choose.setSelected(data.isSelected);
            // The flag flips only when a callback is set; the callback is then told with type 1 so
            // the total and row state refresh.
            tv_gift_choose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        data.isSelected = !data.isSelected;
                        callback.onclick(1, data, null);
                    }

                }
            });

            // Selected gifts load in colour, unselected ones through GrayscaleTransformation; both
            // paths use memory and full disk caching at high priority.
            if (data.isSelected) {
                Glide.with(getContext()).load(data.url)
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(civGift);
            } else {
                Glide.with(getContext()).load(data.url)
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .bitmapTransform(new GrayscaleTransformation(civGift.getContext()))
                        .into(civGift);
            }

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Acts only on type 1 with non-null data. The local named giftinfo hides the field, but
     * getCountSend still walks the field list.
     */
    ClickCallback callback = new ClickCallback() {
        @Override
        public void onclick(int type, Object data, Object obj) {
            if (type == 1 && data != null) {
                GiftsListsInfo.GiftBean giftinfo = (GiftsListsInfo.GiftBean) data;
                if (giftinfo != null)
                    getCountSend(giftinfo);
            }
        }
    };

    /**
     * Only layout_send is handled; clicks from any other view id do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_send:
                sendGift();
                break;
        }
    }

    /**
     * 礼物发送
     */
    private void sendGift() {
        String giftid = "";
        try {
            List<MulitGift> mulitGiftIds = new ArrayList<>();
            for (int i = 0; i < giftinfo.size(); i++) {
                GiftsListsInfo.GiftBean bean = giftinfo.get(i);
                if (bean != null && bean.isSelected) {
                    int sendCount = bean.needcount - bean.usercount;
                    MulitGift mulitGift = new MulitGift();
                    mulitGift.giftid = bean.id;
                    mulitGift.num = sendCount;
                    mulitGiftIds.add(mulitGift);
                }
            }
            if (mulitGiftIds != null && mulitGiftIds.size() > 0) {
                Gson gson = new Gson();
                giftid = gson.toJson(mulitGiftIds);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(giftid)) {
            ToastUtil.showLongToastCenter("赠送失败,数据错误");
            return;
        }

        // The progress dialog opens before the request, and both callbacks close it.
        ProgressDialogUtils.showProgressDialog(getActivity(), "卖力加载中...");
        GiftsService mGiftService = new GiftsService();
        mGiftService.sendOnceGift(userid, honorid, giftid, new ReqCallback<SendGiftBean>() {
            @Override
            public void onSuccess(SendGiftBean bean) {
                ProgressDialogUtils.closeProgressDialog();
                ToastUtil.showShortToastCenter("礼物赠送成功");
                // Type 1 with the returned bean lets EventBus subscribers refresh the other user's
                // info after the send.
                EventBus.getDefault().post(new RefreshOtherUserInfoEvent(bean, 1));
                dismiss();
            }

            @Override
            public void onFail(int code, String msg) {
                ProgressDialogUtils.closeProgressDialog();
                // Code -1 gets a network toast, and only while the fragment still has a context,
                // since that context is cast to Activity; other codes show a generic failure and
                // pass msg to PaseJsonData.parseWebViewTag.
                if (code == -1) {
                    if (getContext() != null)
                        ToastUtil.showShortToastCenter((Activity) getContext(), "网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter("礼物赠送失败");
                    PaseJsonData.parseWebViewTag(msg, MiChatApplication.getContext());
                }
            }
        });
    }

    /**
     * Gson uses the field names as JSON keys, so renaming giftid or num changes the payload.
     */
    public class MulitGift {
        public String giftid;
        public int num;
    }
}
