/*
 * Shows a centered dialog that ranks the people who sent one gift to one user. onCreateView lets
 * the base class inflate the layout, sizes the window, binds the views with ButterKnife and then
 * calls initView. initView reads the "userid", "giftname" and "honorslist" arguments, sets the
 * title and builds the list adapter, whose rows are GiftWallRankListAdapter holders. Rows open the
 * sender's profile only when the dialog's userid is the logged-in user. The close icon dismisses
 * the dialog, and onDestroyView releases the bindings.
 */
package com.mm.michat.home.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.OtherUserInfoGifts;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.zego.dialog.BaseDialogFragment;

import java.util.ArrayList;

public class FragmentforUserGiftWallSmallHead extends BaseDialogFragment {
    @BindView(R.id.recycler_list)
    EasyRecyclerView recycler_list;
    Unbinder unbinder;
    private RecyclerArrayAdapter adapterList;
    private String userid = "";
    private String giftname = "";
    private ArrayList<OtherUserInfoGifts.GiftSendBean> list;
    @BindView(R.id.iv_title_close)
    ImageView iv_title_close;
    @BindView(R.id.tv_title)
    TextView tv_title;

    private void initView() {
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments Bundle.
        userid = getArguments().getString("userid");
        giftname = getArguments().getString("giftname");
        // A missing "honorslist" leaves list null; initAdapter and the click handler both check
        // for that.
        list = getArguments().getParcelableArrayList("honorslist");

        // For a gift named Rose the title becomes “Rose”贡献榜. A null or empty name keeps the
        // layout's own title text.
        if (!TextUtils.isEmpty(giftname)) {
            tv_title.setText("“" + giftname + "”贡献榜");
        }
        initAdapter();
    }


    @Override
    protected int getContentLayOut() {
        return R.layout.fragment_usergiftwall_list;
    }

    /**
     * Builds the adapter from the current fields. Before initView runs, list is still null and
     * userid is "", so the adapter starts empty and gets no click listener.
     */
    protected void initData() {
        initAdapter();
    }

    public void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recycler_list.setLayoutManager(manager);
        adapterList = new RecyclerArrayAdapter<OtherUserInfoGifts.GiftSendBean>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new GiftWallRankListAdapter(parent);
            }
        };
        if (list != null) {
            adapterList.addAll(list);
        }
        // The click listener is attached only when the dialog's userid equals the session user's
        // id, so other viewers get rows that can't be tapped.
        if (TextUtils.equals(UserSession.getUserid(), userid)) {
            adapterList.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (list != null) {
                        try {
                            // The index matches the adapter's rows because the adapter was filled
                            // from this same list. Any out-of-range index is caught below.
                            OtherUserInfoGifts.GiftSendBean bean = list.get(position);
                            if (bean != null) {
                                HomeIntentManager.navToOtherUserInfoActivity(getContext(), bean.userid);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        recycler_list.setAdapter(adapterList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The window is sized before the views are bound; setDialog needs getDialog(), which is
        // only available once the fragment shows as a dialog.
        setDialog();
        getDialog().setCanceledOnTouchOutside(true);
        // The Unbinder is kept so that onDestroyView can clear the bound fields and the close
        // listener.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }


    private void setDialog() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // 296 × 290 dp is converted to pixels for the device density.
            layoutParams.width = DisplayUtil.dip2px(getContext(), 296);
            layoutParams.height = DisplayUtil.dip2px(getContext(), 290);
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            // A transparent window background means only the inflated layout is drawn, with no
            // default dialog frame behind it.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if the view was never created.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick({R.id.iv_title_close})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_title_close) {
            dismiss();
        }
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
