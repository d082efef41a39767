/*
 * A centred red-packet detail dialog that the user can close only with the close icon. It shows
 * the current user's header, with avatar, nickname and amount received, above a list of the
 * packet's other records. onCreate reads room_id and envelopes_id and builds the amount spans.
 * onViewCreated runs initRecycle, which builds the adapter and then calls getData. getData queries
 * the server and routes the result to initUserInfo and initOtherRecord. On any failure path,
 * tv_empty is shown and the list is hidden.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.adapters.EnvelopesDetailViewHolder;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.model.EnvelopesDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 领取的红包的 详情界面
 */

public class ReceiveEnvelopesDetailDialog extends BaseDialogFragment{

    /**
     * Sent with the session user id in the detail query.
     */
    private String room_id;
    private String envelopes_id;

    /**
     * Mirrors the adapter's rows. Both are cleared before each refill, so a repeated query never
     * duplicates records.
     */
    private List<EnvelopesDetailEntity.DataBean.HongbaolistBean> mData;
    private RecyclerArrayAdapter<EnvelopesDetailEntity.DataBean.HongbaolistBean> mAdapter;
    /**
     * Built once in onCreate and reused on every initUserInfo call to style only the numeric part
     * of the amount.
     */
    private AbsoluteSizeSpan absoluteSizeSpan;
    private ForegroundColorSpan foregroundColorSpan;


    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_rob_money)
    TextView tv_rob_money;
    @BindView(R.id.tv_bottom_text)
    TextView tv_bottom_text;
    @BindView(R.id.cir_head)
    ImageView cir_head;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;


    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_receive_envelopes_detail;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            room_id = bundle.getString("room_id");
            envelopes_id = bundle.getString("envelopes_id");
        }

        mData = new ArrayList<>();
        // The true flag makes 26 a dip size, not pixels.
        absoluteSizeSpan = new AbsoluteSizeSpan(26, true);
        foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FF2A3C"));

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // The dialog takes the full width and only the height its content needs, centred with
            // a scale animation.
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawable(new ColorDrawable());
            Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
            dialogWindow.setBackgroundDrawable(drawable);
        }

        // Back and outside touches are ignored, so the iv_close listener is the only way the user
        // can close the dialog.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initRecycle ends by starting the network request, so the adapter must exist before the
        // response arrives.
        initRecycle();

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initRecycle() {
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        mAdapter = new RecyclerArrayAdapter<EnvelopesDetailEntity.DataBean.HongbaolistBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new EnvelopesDetailViewHolder(parent);
            }
        };

        // An empty 76 dp spacer added as a footer so the last record is not flush with the
        // dialog's bottom edge.
        RecyclerArrayAdapter.ItemView footer = new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                View footer = new View(getActivity());
                footer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.dp2px(getActivity(),76)));
                return footer;
            }

            @Override
            public void onBindView(View footerView) {

            }
        };
        mAdapter.addFooter(footer);

        // Both showing and tapping the error view call resumeMore on the adapter.
        mAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                mAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                mAdapter.resumeMore();
            }
        });

        recycler_view.setAdapterWithProgress(mAdapter);


        getData();

    }

    private void getData() {
        // Returns without a request when the list view is not bound.
        if (recycler_view == null){
            return;
        }
        recycler_view.showProgress();
        LiveForAllHttpApi.getInstance().queryEnvelopesDetail(room_id, UserSession.getUserid(), envelopes_id, new ReqCallback<EnvelopesDetailEntity>() {
            @Override
            public void onSuccess(EnvelopesDetailEntity data) {
                try {
                    // A missing body or data block shows the empty text and hides the list, and
                    // leaves the header untouched.
                    if (data == null || data.getData() == null){
                        tv_empty.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                        return;
                    }

                    recycler_view.setVisibility(View.VISIBLE);
                    recycler_view.showRecycler();
                    mAdapter.clear();
                    mData.clear();

                    // errno 0 means success. Any other value shows the server's content message as
                    // a toast and switches to the empty state.
                    if (data.getErrno() == 0) {
                        EnvelopesDetailEntity.DataBean dataBean = data.getData();
                        EnvelopesDetailEntity.DataBean.UserinfoBean userinfo = dataBean.getUserinfo();

                        initUserInfo(userinfo);
                        initOtherRecord(dataBean.getHongbaolist());
                    } else {
                        ToastUtil.showShortToastCenter(data.getContent());
                        tv_empty.setVisibility(View.VISIBLE);
                        recycler_view.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                try {
                    // On a network failure, the list is hidden and the empty text is shown, while
                    // the progress state stays in the hidden list.
                    recycler_view.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * A null userinfo leaves the avatar, name and amount views unchanged.
     */
    private void initUserInfo(EnvelopesDetailEntity.DataBean.UserinfoBean userinfoBean) {
        if (userinfoBean != null){

            //加载头像
            Glide.with(getContext()).load(userinfoBean.getMidleheadpho())
                    .asBitmap().skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).error(ToolsUtils.defaultHead(userinfoBean.getGender()))
                    .into(cir_head);

            //设置昵称
            String nickname = userinfoBean.getNickname();
            if (!TextUtils.isEmpty(nickname)){
                tv_name.setText(nickname);
            }else {
                tv_name.setText("");
            }

            String myprice = userinfoBean.getPrice();
            if (!TextUtils.isEmpty(myprice)){
                myprice = myprice + " 聊币";
                SpannableString spannableString = new SpannableString(myprice);
                // The span ends three characters before the end, covering only the number and not
                // the three-character suffix " 聊币". For example, "88" becomes "88 聊币", length 5,
                // so the span covers 0–2, which is "88".
                spannableString.setSpan(absoluteSizeSpan, 0, myprice.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(foregroundColorSpan, 0, myprice.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_rob_money.setText(spannableString);
            }else {
                // An empty price means this user got nothing, so the header states the packet is
                // used up and clears the bottom line.
                tv_rob_money.setText("红包已抢完");
                tv_bottom_text.setText("");
            }
        }
    }

    /**
     * 这个红包还有那些人抢了
     */
    private void initOtherRecord(List<EnvelopesDetailEntity.DataBean.HongbaolistBean> hongbaolist) {
        // A null or empty list shows the empty text even though the header above is already
        // filled.
        if (hongbaolist == null || hongbaolist.size() == 0){//其它人都没抢过这个红包
            tv_empty.setVisibility(View.VISIBLE);
            recycler_view.setVisibility(View.GONE);
        }else {
            // Because mData was cleared just before, the adapter receives exactly this response's
            // records.
            mData.addAll(hongbaolist);
            mAdapter.addAll(mData);
        }
    }
}
