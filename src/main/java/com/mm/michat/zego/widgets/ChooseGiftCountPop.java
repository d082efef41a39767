/*
 * Popup anchored above a view that lists selectable gift counts from the given list. The list is
 * shown in a RecyclerView with thin dividers. Item clicks are passed on to the listener registered
 * through setOnPopItemClickListener. The content comes from a layout resource, and the show and
 * dismiss animations are vertical translations.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.ChooseGiftCountAdapter;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.zego.utils.AnimUtils;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ChooseGiftCountPop extends BasePopupWindow {
    private OnPopItemClickListener listener;
    private List<SysParamBean.ChooseGiftCountBean> mData;

    public ChooseGiftCountPop(Context context, List<SysParamBean.ChooseGiftCountBean> data) {
        super(context);
        // The list is stored before initRecycle runs, because the adapter is built from mData.
        this.mData = data;
        // The size is fixed at 130 x 275 dp. The offsets move the popup 35 dp left and 10 dp down
        // from the anchored position.
        setWidth(DimenUtil.dp2px(context, 130));
        setHeight(DimenUtil.dp2px(context, 275));
        setOffsetX(-DimenUtil.dp2px(getContext(), 35));
        setOffsetY(DimenUtil.dp2px(getContext(), 10));
        // A fully transparent background, so only the layout's own drawing shows.
        setBackgroundColor(Color.parseColor("#00000000"));
        setPopupFadeEnable(true);
        // The popup is placed relative to the anchor, on its top side.
        setPopupGravity(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, Gravity.TOP);
        // Runs after super because the recycler_view lookup searches the content view created by
        // onCreateContentView.
        initRecycle(context);
    }

    private void initRecycle(Context context) {
        // The adapter gets the same list reference that the constructor stored.
        ChooseGiftCountAdapter adapter = new ChooseGiftCountAdapter(R.layout.popup_item_choose_gift_count,mData);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Dark grey divider, 0.3 dp thick.
        DividerDecoration decoration = new DividerDecoration(Color.parseColor("#414141"), DisplayUtil.dip2px(context, 0.3f));
        // Dividers go only between items, not after the last one or around headers and footers.
        decoration.setDrawLastItem(false);
        decoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(decoration);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks made before a listener is set are dropped.
                if (listener != null){
                    listener.onItemClick(adapter,view,position);
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        // Supplies the layout that the constructor's findViewById call searches.
        View contentView = createPopupById(R.layout.popup_choose_gift_count);
        return contentView;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimUtils.getYTranslateAnimation(300, 1, 0);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // The same call as the show animation, with the last two arguments swapped.
        return AnimUtils.getYTranslateAnimation(300, 0, 1);
    }


    public void setOnPopItemClickListener(OnPopItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Receives the adapter, the clicked view and its position, exactly as the adapter reported
     * them.
     */
    public interface OnPopItemClickListener{
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }
}
