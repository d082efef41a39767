/*
 * Shows a full-width bottom sheet that lists the text lines passed in the "treasure_chest_mark"
 * argument, one per line, with a back button that closes it. onCreate reads the list. onCreateView
 * sizes and anchors the window. onViewCreated builds the text once the bound views exist.
 */
package com.mm.michat.zego.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.michat.R;

import java.util.List;

public class StarRankDescDialog extends BaseDialogFragment {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_desc)
    TextView tv_desc;

    /**
     * Read from the arguments in onCreate. It is null when there are no arguments or the key is
     * absent.
     */
    private List<String> treasure_chest_mark;
    private StringBuilder stringBuilder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            treasure_chest_mark = bundle.getStringArrayList("treasure_chest_mark");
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
            // -1 is MATCH_PARENT, so the sheet spans the screen width.
            params.width = -1;
            // The cast truncates. For example, a 1920 px tall screen gives 1152 px, and 0.6 times
            // 1001 px, which is 600.6, gives 600.
            params.height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6);
            params.gravity = Gravity.BOTTOM;
            params.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //背景透明
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.live_star_rank_desc_dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        stringBuilder = new StringBuilder();
        // Every entry, the last one included, is followed by a newline. For example, ["a", "b"]
        // becomes "a\nb\n". A null or empty list leaves whatever text the layout sets.
        if (treasure_chest_mark != null && treasure_chest_mark.size() != 0) {
            for (String s : treasure_chest_mark) {
                stringBuilder.append(s);
                stringBuilder.append("\n");
            }
            tv_desc.setText(stringBuilder);
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
