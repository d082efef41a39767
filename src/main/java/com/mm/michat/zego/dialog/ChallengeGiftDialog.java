/*
 * Shows a grid of prizes passed as the parcelable list "box_gift", each as an icon, a name and "x"
 * plus its count, under a title from getTitle(). onCreate copies the list into giftList,
 * onCreateView sets up the scaled centre window, and onViewCreated builds the grid and its
 * adapter. Subclasses such as BuyFirstPunchDialog override only getContentLayOut and getTitle. The
 * sure button, the close icon and a touch outside all close the dialog.
 */
package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.zego.model.OpenLiveBoxEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * des:主播挑战宝箱奖励 (the prizes of "box_gift": icon, name and count). BuyFirstPunchDialog shows the first-charge
 * prizes the same way under its own title.
 */
public class ChallengeGiftDialog extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * The list starts empty and goes to the adapter as it is, so a missing or null "box_gift"
     * gives an empty grid.
     */
    private List<OpenLiveBoxEntity.DataBean> giftList = new ArrayList<>();

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_challenge_gift;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            List<OpenLiveBoxEntity.DataBean> list = bundle.getParcelableArrayList("box_gift");
            if (list != null) {
                giftList.addAll(list);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        centreScaleWindow();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        tv_title.setText(getTitle());
        // Up to three prizes a row.
        int spanCount = Math.max(1, Math.min(3, giftList.size()));
        recycler_view.setLayoutManager(new GridLayoutManager(mContext, spanCount));
        // BaseQuickAdapter calls convert once for each item of giftList, with a holder made from
        // item_box_gift.
        recycler_view.setAdapter(new BaseQuickAdapter<OpenLiveBoxEntity.DataBean, BaseViewHolder>(R.layout.item_box_gift, giftList) {
            @Override
            protected void convert(BaseViewHolder helper, OpenLiveBoxEntity.DataBean item) {
                LiveUtils.showNormalIcon(item.getUrl(), (ImageView) helper.getView(R.id.iv_prop));
                helper.setText(R.id.tv_name, item.getName());
                // A count of 3 shows as "x3".
                helper.setText(R.id.tv_count, "x" + item.getNum());
            }
        });
    }

    /** The line above the prizes. */
    protected String getTitle() {
        return "恭喜获得";
    }

    /**
     * A touch outside cancels, and BaseDialogFragment.onCancel reports it through
     * isClickOutSide(true).
     */
    @Override
    public boolean isEasyCancel() {
        return true;
    }

    @OnClick({R.id.rb_sure, R.id.iv_close})
    public void onViewClick(View view) {
        dismiss();
    }
}
