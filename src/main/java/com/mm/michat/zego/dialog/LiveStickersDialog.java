/*
 * Shows a bottom-anchored dialog that lists sticker entries in a two-column grid and reports a
 * tapped position to a caller-supplied listener. onCreateView strips the dialog title, padding and
 * background, pins the window to the bottom with a slide animation style, and then lets the base
 * class inflate the layout. onViewCreated builds the grid adapter over mData. A tap passes an
 * empty key and the position to the listener, if one was set, and then closes the dialog.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mm.michat.R;
import com.mm.michat.liveroom.adapters.LiveStickersAdapter;
import com.mm.michat.liveroom.model.LiveStickersEntity;

import java.util.ArrayList;
import java.util.List;

//贴纸弹窗
public class LiveStickersDialog extends BaseDialogFragment {
    private OnItemClickListener listener;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * Handed to the adapter when the grid is built in initRecycle.
     */
    private List<LiveStickersEntity> mData = new ArrayList<>();

    @Override
    protected int getContentLayOut() {
        return R.layout.live_dialog_stickers;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is set, which is why this runs before
        // the base class inflates the layout.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        /*去掉dialog的边框*/
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width and content height, docked to the bottom edge, so the sheet rises from
            // the bottom of the screen.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            Drawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycle();
    }

    private void initRecycle() {
        LiveStickersAdapter mAdapter = new LiveStickersAdapter(R.layout.item_stickers, mData);
        // Two columns per row; mContext is inherited from the base dialog class.
        recycler_view.setLayoutManager(new GridLayoutManager(mContext, 2));
        recycler_view.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (listener != null) {
                    // The key is always an empty string, so the adapter position, passed as the
                    // type argument, is the only information the caller receives.
                    listener.onItemClick("", position);
                }
                // The dialog closes whether or not a listener is attached.
                dismiss();
            }
        });
    }

    /**
     * Callback for a tapped sticker; type receives the adapter position and key is empty.
     */
    public interface OnItemClickListener {
        void onItemClick(String key, int type);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
