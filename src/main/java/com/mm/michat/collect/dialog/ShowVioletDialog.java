/*
 * Shows a bottom sheet with a swipeable image gallery and a three-column grid of prices, all read
 * from the parcelable passed under "violet_info". The confirm button opens a PayNewVipDialog for
 * the chosen price. Setup runs from onViewCreated: initView fills the page list, binds the pager
 * and its dot indicator, then fills the price grid and places the recommendation label. The
 * adapter's current selection is shared state between taps on the grid and the payment step.
 * Dismissal is forwarded to the optional listener.
 */
package com.mm.michat.collect.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.adapter.NewVipMoneyAdapter;
import com.mm.michat.collect.bean.MarriageDetailInfoBean;
import com.mm.michat.collect.bean.NewVipListBean;
import com.mm.michat.collect.fragment.VioletImgFragment;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.personal.ui.widget.GridSpacingItemDecoration;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.mm.michat.zego.widgets.ScaleCircleNavigator;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class ShowVioletDialog extends BaseDialogFragment {
    @BindView(R.id.tv_recommend)
    TextView tv_recommend;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R.id.rb_sure)
    RoundButton rb_sure;
    @BindView(R.id.recycler_view_money)
    RecyclerView recycler_view_money;

    private NewVipMoneyAdapter mMoneyAdapter;
    private MarriageDetailInfoBean.VipInfoDTO violet_info;
    /**
     * Backs both the grid adapter and the payment step, so an index from getCurrentSelect maps
     * straight into this list.
     */
    private List<NewVipListBean.DataDTO.PricesDTO> mMoneyData = new ArrayList<>();
    /**
     * One page per image, filled in initView; its size also sets the dot count, so it must be
     * complete before initMagicIndicator runs.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Optional host callback; in this class only onDismiss is invoked, and only when a listener
     * has been set.
     */
    private OnClickListener listener;

    public interface OnClickListener {
        void onSure();

        void onCancel();

        void onDismiss();
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_show_violet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is added, so this comes
        // before the super call returns the view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Zero decor padding lets the window below fill the full width. It is sized to 80% of
            // the display height and pinned to the bottom: a 2000 px tall display gives a 1600 px
            // window, with the fraction truncated by the cast.
            window.getDecorView().setPadding(0, 0, 0, 0);
            //获得window窗口的属性
            WindowManager.LayoutParams lp = window.getAttributes();
            //设置窗口宽度为充满全屏
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            //设置窗口高度为屏幕高度的80%
            lp.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.8);
            //将属性设置给窗口
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            // Changes to the attributes take effect only once they are set back on the window.
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            // A transparent background means only the inflated layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        try {
            // If the arguments or the parcelable are missing, this throws, and the catch at the
            // end skips all remaining setup without reporting it.
            violet_info = getArguments().getParcelable("violet_info");
            // Pages keep the order of the images in the parcelable.
            for (MarriageDetailInfoBean.VipInfoDTO.ImageDTO dto : violet_info.getImg()) {
                fragments.add(VioletImgFragment.newInstance(dto));
            }
            // Runs after the page list is filled, because the pager adapter and the dot count read
            // it.
            initMagicIndicator();

            mMoneyData.addAll(violet_info.getPrices());
            // Three columns with vertical scrolling switched off, so the grid does not scroll
            // inside the dialog.
            recycler_view_money.setLayoutManager(new GridLayoutManager(mContext, 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mMoneyAdapter = new NewVipMoneyAdapter(R.layout.item_vip_money, mMoneyData, 0);
            recycler_view_money.setAdapter(mMoneyAdapter);
            recycler_view_money.addItemDecoration(new GridSpacingItemDecoration(3, DimenUtil.dp2px(getActivity(), 5), true));
            mMoneyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping the cell that is already selected does nothing. Otherwise only the
                    // old row and the new row are redrawn; with row 0 selected, tapping row 2
                    // redraws rows 0 and 2.
                    int oldPosition = mMoneyAdapter.getCurrentSelect();
                    if (oldPosition == position) {
                        return;
                    }
                    mMoneyAdapter.setCurrentSelect(position);
                    mMoneyAdapter.notifyItemChanged(oldPosition);
                    mMoneyAdapter.notifyItemChanged(position);
                }
            });

            // Each grid column is a third of the screen width. The label is centred over the
            // marked column, less 3dp: on a 1080 px wide screen, a mark at index 1 gives 360 + 180
            // px minus 3dp.
            int dimensionPixelOffset = DimenUtil.getScreenWidth(mContext) / 3;
            // Every marked price overwrites the same label, so the last marked one wins. With no
            // marks, the label keeps the visibility it has in the layout.
            for (int i = 0; i < mMoneyData.size(); i++) {
                String mark = mMoneyData.get(i).getMark();
                if (!TextUtils.isEmpty(mark)) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv_recommend.getLayoutParams();
                    layoutParams.leftMargin = dimensionPixelOffset * i + dimensionPixelOffset / 2 - DimenUtil.dp2px(mContext, 3);
                    tv_recommend.setLayoutParams(layoutParams);
                    tv_recommend.setText(mark);
                    tv_recommend.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
        }
    }

    private void initMagicIndicator() {
        // The child fragment manager ties the image pages' lifecycle to this dialog.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        view_pager.setAdapter(adapter);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // One dot per image page; the radius scales between 2dp and 2.5dp, with separate colours
        // for normal and selected dots.
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(mContext);
        scaleCircleNavigator.setCircleCount(fragments.size());
        scaleCircleNavigator.setMinRadius(DimenUtil.dp2px(mContext, 2));
        scaleCircleNavigator.setMaxRadius(DimenUtil.dp2px(mContext, 2.5f));
        scaleCircleNavigator.setNormalCircleColor(Color.parseColor("#cccccc"));
        scaleCircleNavigator.setSelectedCircleColor(Color.parseColor("#ff2c55"));
        scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                // Tapping a dot jumps the pager to that page.
                view_pager.setCurrentItem(index);
            }
        });
        magic_indicator.setNavigator(scaleCircleNavigator);
        // Keeps the dots in step with swipes on the pager.
        ViewPagerHelper.bind(magic_indicator, view_pager);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener hears every dismissal, including the one from the close button.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @OnClick({R.id.iv_close, R.id.rb_sure})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Dismissing leads to onDismiss above, which notifies the listener.
                this.dismiss();
                break;
            case R.id.rb_sure:
                showPayNewVipDialog();
                break;

        }
    }

    private void showPayNewVipDialog() {
        try {
            // With an empty price list, the get below throws and the catch drops the tap, so no
            // payment dialog opens.
            int currentSelect = mMoneyAdapter.getCurrentSelect();
            NewVipListBean.DataDTO.PricesDTO pricesDTO = mMoneyData.get(currentSelect);
            FragmentManager fragmentManager = getChildFragmentManager();
            Bundle bundle = new Bundle();
            bundle.putString("product_id", violet_info.getProduct_id());
            bundle.putString("prices_id", pricesDTO.getPriceid());
            bundle.putString("price", pricesDTO.getMoney());
            // putParcelableArrayList needs an ArrayList, so the list from getMode is cast to one.
            bundle.putParcelableArrayList("mode", (ArrayList) violet_info.getMode());
            PayNewVipDialog payNewVipDialog = new PayNewVipDialog();
            payNewVipDialog.setArguments(bundle);
            // Shown through the child fragment manager under the tag "pay_new_vip", so it is
            // nested in this dialog.
            payNewVipDialog.show(fragmentManager, "pay_new_vip");
        } catch (Exception e) {
        }
    }

    /**
     * 设置监听回调
     *
     * @param listener
     */
    public void setOnClickListener(OnClickListener listener) {

        // Must be set before dismissal for the dismiss callback to reach the host.
        this.listener = listener;
    }


}
