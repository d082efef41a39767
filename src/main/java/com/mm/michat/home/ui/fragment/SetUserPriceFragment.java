/*
 * Lets the user pick the price charged for one kind of contact, chosen by the type argument
 * (video, sound or chat). lazyFetchData or the error view's reload button runs initData, which
 * requests the tiers for that type, and setdata then fills the hint, the my_acd text and the list.
 * A click on an enabled tier sends it to the server; on success that tier becomes the only checked
 * row, is stored in UserSession and is posted as a RefreshMatchPriceEvent. The jump_page from the
 * last reply and some server error codes send clicks to the verification or VIP dialogs instead.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.dialog.CommonTwoButtonWithImgDiaolog;
import com.mm.michat.common.entity.BeanTwoButtonWithImgDialog;
import com.mm.michat.home.entity.PriceSettingBean;
import com.mm.michat.home.event.RefreshMatchPriceEvent;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SetUserPriceFragment extends MichatBaseFragment {


    @BindView(R.id.tv_currenttime)
    TextView tvCurrenttime;
    @BindView(R.id.easyrectclerview)
    EasyRecyclerView easyrectclerview;
    @BindView(R.id.tv_pricehint)
    TextView tvPricehint;
    Unbinder unbinder;
    TextView tvEmpty;
    ImageView ivEmpty;
    RoundButton rbReLoad;
    View errorView;
    View emptyView;
    /**
     * Starts as sound but is overwritten from the arguments on every initData call. It picks the
     * request key, the UserSession setter and the dialog text.
     */
    String type = "sound";
    private int selectedId = 0;
    /**
     * Copied from each price reply. When it is non-empty and type is not chat, every row click
     * opens the verification dialog for this page instead of setting a price.
     */
    public String jump_page;

    /**
     * initData needs this argument because it calls getString on getArguments() directly.
     */
    public static SetUserPriceFragment newInstance(String type) {
        Bundle args = new Bundle();
        SetUserPriceFragment fragment = new SetUserPriceFragment();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // The error and empty views come from EasyRecyclerView itself. The reload button in the
        // error view re-runs initData, which repeats the price request.
        errorView = easyrectclerview.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = easyrectclerview.getEmptyView();
        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();

            }
        });
        // Every row uses PriceInfoViewHolder; no view types are distinguished.
        priceAdapter = new RecyclerArrayAdapter<PriceSettingBean.PricesBean>(getContext()) {

            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new PriceInfoViewHolder(parent);
            }
        };
        priceAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                KLog.e("setprice~1  jump_page:"+jump_page);

                // The verification gate is checked before can_checked, so for video and sound a
                // pending jump_page blocks even enabled tiers. Chat skips this gate and relies on
                // error -10 below.
                if (!TextUtils.equals("chat",type)&&!TextUtils.isEmpty(jump_page))
                {
                    showAuthDialog(jump_page);
                    return;
                }
                // The row is read from the adapter by position, both here and again in the
                // callbacks when the reply arrives.
                if (priceAdapter.getAllData().get(position).can_checked == 1) {

                    // Maps type to the server field name. Any other type leaves key empty, and the
                    // request is still sent with it.
                    String key ="";
                    if (TextUtils.equals("video",type))
                    {
                        key ="videoprice";
                    }else if (TextUtils.equals("sound",type))
                    {
                        key ="soundprice";
                    }else if (TextUtils.equals("chat",type))
                    {
                        key ="chatprice";
                    }
                    new UserService().setUserPrice(key,priceAdapter.getAllData().get(position).price, new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            ToastUtil.showShortToastCenter(data);
                            // setChecked rebuilds the rows first. The session save and the event
                            // then read the same position again, which still holds the chosen
                            // bean.
                            setChecked(position);
                            // 更新本地的价格
                            if (type.equals("video")) {
                                UserSession.saveVideoPrice(priceAdapter.getAllData().get(position).price);
                            } else if (type.equals("sound")) {
                                UserSession.saveSoundPrice(priceAdapter.getAllData().get(position).price);
                            } else if (type.equals("chat")) {
                                UserSession.saveChatPrice(priceAdapter.getAllData().get(position).price);
                            }

                            // Tells subscribers the new price string for this type, for example
                            // type video with the chosen tier's price.
                            EventBus.getDefault().post(new RefreshMatchPriceEvent(type,priceAdapter.getAllData().get(position).price));
                        }

                        @Override
                        public void onFail(int errCode, String error) {
                            // Error -10 opens the verification dialog with a fixed page and -702
                            // opens the VIP dialog. Any other code shows the server message.
                            if (errCode==-10)
                            {
                                showAuthDialog("in://verifycardname");
                            }
                            else if (errCode==-702)
                            {
                                showBuyVipDialog("in://buyvip");
                            }
                            else {
                                ToastUtil.showShortToastCenter(error);
                            }
                        }
                    });
                } else {
                    ToastUtil.showShortToastCenter("平均通话时长不足，无法设置该阶段价格");
                }
            }

        });
        easyrectclerview.setAdapter(priceAdapter);
        // Turns off vertical scrolling on the list itself, so it never scrolls its own rows.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        easyrectclerview.setLayoutManager(layoutManager);
        // Divider colour #f1f1f1, 0.5dp thick, with two 12dp sizes, all converted to pixels. The
        // next call keeps it from being drawn after the last row.
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#f1f1f1"), DimenUtil.dp2px(getContext(), 0.5f), DimenUtil.dp2px(getContext(), 12), DimenUtil.dp2px(getContext(), 12));
        divider.setDrawLastItem(false);
        easyrectclerview.addItemDecoration(divider);
    }

    /**
     * 去实名认证
     */
    private void showAuthDialog(String jump_page)
    {
        BeanTwoButtonWithImgDialog contentDialog = new BeanTwoButtonWithImgDialog();
        contentDialog.title = "温馨提示";
        contentDialog.state = -1;
        contentDialog.isCancel = false;
        contentDialog.showRightBtn = true;
        // An empty page leaves a single confirm button whose commit does nothing. A non-empty page
        // adds the left button, and its commit opens that page through PaseJsonData.
        if (TextUtils.isEmpty(jump_page))
        {
            contentDialog.showLeftBtn = false;
            contentDialog.confirm_button = "确定";
        }
        else {
            contentDialog.showLeftBtn = true;
            contentDialog.confirm_button = "去认证";
        }
        // The message names the kind of price from the type field; any unknown type gets the
        // generic text.
        if (type.equals("video")) {
            contentDialog.content = "请先完成实名认证，才可设置视频通话接听价格";
        } else if (type.equals("sound")) {
            contentDialog.content = "请先完成实名认证，才可设置语音通话接听价格";
        } else if (type.equals("chat")) {
            contentDialog.content = "请先完成实名认证，才可设置文字聊天价格";
        }else {
            contentDialog.content = "请先完成实名认证，才可设置价格";
        }
        UserIntentManager.nabToTwoButtonWithImgDialog(getContext(), contentDialog, new CommonTwoButtonWithImgDiaolog.onCommitOnclickListener() {
            @Override
            public void onCommitClick() {
                // This uses the parameter, which hides the field of the same name.
                if (!TextUtils.isEmpty(jump_page))
                {
                    PaseJsonData.parseWebViewTag(jump_page,getContext());
                }
            }
        });
    }

    private void showBuyVipDialog(String jump_page)
    {
        BeanTwoButtonWithImgDialog contentDialog = new BeanTwoButtonWithImgDialog();
        contentDialog.title = "温馨提示";
        contentDialog.state = -1;
        contentDialog.isCancel = false;
        contentDialog.showLeftBtn = true;
        contentDialog.showRightBtn = true;
        contentDialog.confirm_button = "去开通";
        contentDialog.content = "请先开通紫钻特权，才可设置文字聊天收费";
        UserIntentManager.nabToTwoButtonWithImgDialog(getContext(), contentDialog, new CommonTwoButtonWithImgDiaolog.onCommitOnclickListener() {
            @Override
            public void onCommitClick() {
                if (!TextUtils.isEmpty(jump_page))
                {
                    PaseJsonData.parseWebViewTag(jump_page,getContext());
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Re-read on each call, so the reload button and lazyFetchData both use the argument.
        type = getArguments().getString("type");
        new UserService().getPriceSetting(type, new ReqCallback<PriceSettingBean>() {
            @Override
            public void onSuccess(PriceSettingBean data) {

                // A null body is treated like a failure. Both paths check isViewPrepared first,
                // since the reply may arrive after the view and its bound fields are gone.
                if (data != null) {
                    setdata(data);
                } else {
                    if (!isViewPrepared)
                        return;
                    easyrectclerview.showError();
                }


            }

            @Override
            public void onFail(int errCode, String error) {
                if (!isViewPrepared)
                    return;
                easyrectclerview.showError();

            }
        });
    }


    List<PriceSettingBean.PricesBean> pricesList = new ArrayList<>();

    private void setdata(PriceSettingBean data) {
        // Repeats the view check because every step below writes to bound views.
        if (!isViewPrepared)
            return;

        // Replaced on each reply, so a later reply without a page lifts the click gate.
        jump_page = data.jump_page;
        if (!StringUtil.isEmpty(data.desc)) {
            // desc is rendered as HTML through Html.fromHtml. The hint and the my_acd text are
            // each hidden when empty.
            tvPricehint.setText(Html.fromHtml(data.desc));
            tvPricehint.setVisibility(View.VISIBLE);
        } else {
            tvPricehint.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(data.my_acd)) {
            tvCurrenttime.setText(data.my_acd);
            tvCurrenttime.setVisibility(View.VISIBLE);
        } else {
            tvCurrenttime.setVisibility(View.GONE);
        }

        // A non-empty list replaces the adapter contents, and pricesList now refers to the reply's
        // own list, so setChecked edits the same bean objects. An empty or missing list shows the
        // error view and hides both texts, even if they were just made visible.
        if (data.prices != null && data.prices.size() > 0) {

            priceAdapter.clear();
            pricesList=data.prices;
            priceAdapter.addAll(pricesList);

        } else {
            easyrectclerview.showError();
            tvPricehint.setVisibility(View.GONE);
            tvCurrenttime.setVisibility(View.GONE);
        }

    }

    private RecyclerArrayAdapter<PriceSettingBean.PricesBean> priceAdapter;

    class PriceInfoViewHolder extends BaseViewHolder<PriceSettingBean.PricesBean> {
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.iv_isselected)
        ImageView ivIsselected;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public PriceInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_pricesetting_info);
            tvPrice = $(R.id.tv_price);
        ivIsselected = $(R.id.iv_isselected);
        tvTime= $(R.id.tv_time);

        }

        @Override
        public void setData(PriceSettingBean.PricesBean bean) {
            super.setData(bean);

            // An empty desc or price leaves the view's current text unchanged.
            if (!StringUtil.isEmpty(bean.desc)) {
                tvTime.setText(bean.desc);
            }
            if (!StringUtil.isEmpty(bean.price)) {
                tvPrice.setText(bean.price);
            }
            // can_checked 1 draws dark text (#737373 and #333333). Any other value greys both
            // texts to #cccccc, matching the click handler's refusal for that row.
            if (bean.can_checked ==1) {
                tvTime.setTextColor(Color.parseColor("#737373"));
                tvPrice.setTextColor(Color.parseColor("#333333"));
            } else {
                tvTime.setTextColor(Color.parseColor("#cccccc"));
                tvPrice.setTextColor(Color.parseColor("#cccccc"));
            }
            // Only is_checked 1 shows the selected box.
            if (bean.is_checked==1) {
                ivIsselected.setImageResource(R.drawable.allcheckbox_s);
            } else {
                ivIsselected.setImageResource(R.drawable.allcheckbox_n);
            }
        }
    }
    @Override
    protected void lazyFetchData() {

        // The lazy load is delegated entirely to initData.
        initData();
    }

    private void setChecked(int position){
        // Clears every flag except the one at position. For example, three tiers and position 1
        // give 0, 1, 0. Then clear and addAll redraw all rows from pricesList.
        for (int i=0;i<pricesList.size(); i++) {
            if (i==position)
            {
                pricesList.get(i).is_checked=1;
            }
            else {
                pricesList.get(i).is_checked=0;
            }
        }
        priceAdapter.clear();
        priceAdapter.addAll(pricesList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by super.onCreateView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView. A second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }



    @Override
    protected int getContentView() {
        // Layout resource handed to MichatBaseFragment.
        return R.layout.fragment_setuserprice;
    }
}
