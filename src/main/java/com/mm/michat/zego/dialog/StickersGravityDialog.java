/*
 * Shows a bottom sheet with a horizontal list of three position labels (top, left and right). The
 * "position" argument sets which label starts selected. Tapping a different label moves the
 * highlight and reports its index to a listener set with setOnItemClickListener. Tapping the label
 * that is already selected does nothing.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.mm.michat.liveroom.adapters.StickersGravityAdapter;

import java.util.ArrayList;
import java.util.List;

public class StickersGravityDialog extends BaseDialogFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    /**
     * Holds the labels. It is cleared before refilling, so the list always has exactly three
     * entries, in the order top, left, right, even if the view is created again.
     */
    private List<String> mData = new ArrayList<>();
    /**
     * Index of the label selected at start. Bundle.getInt gives 0 when the key is missing, and the
     * field stays 0 when there are no arguments.
     */
    private int position;
    private OnItemClickListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the sheet is full width and only as
            // tall as the list.
            params.width = -1;
            params.height = -2;
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //背景透明
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.live_dialog_stickers_gravity;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecycle();
    }


    private void initRecycle() {
        mData.clear();
        mData.add("上侧");
        mData.add("左侧");
        mData.add("右侧");
        StickersGravityAdapter adapter = new StickersGravityAdapter(R.layout.item_stickers_gravity, mData);
        adapter.setCurrentSelect(position);
        recycler_view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recycler_view.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // A tap on the current selection returns early, so the listener hears only real
                // changes. Both the old row and the new row are redrawn, so the old highlight
                // clears and the new one shows. For example, going from 0 to 2 refreshes rows 0
                // and 2, then reports 2.
                int oldSelect = adapter.getCurrentSelect();
                if (oldSelect == i) return;
                adapter.notifyItemChanged(oldSelect);
                adapter.setCurrentSelect(i);
                adapter.notifyItemChanged(i);

                if (listener != null) {
                    listener.onItemClick(i);
                }
            }
        });
    }

    /**
     * Can be set or replaced at any time. A null listener means taps only change the highlight.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
