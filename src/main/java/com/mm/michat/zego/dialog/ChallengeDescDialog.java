/*
 * Shows a centred list of task rules passed as the string list "treasure_chest_mark". onCreate
 * keeps the list, and onCreateView sets up the scaled centre window before inflating.
 * onViewCreated then joins the entries into one numbered text. The close icon and the sure button
 * both just dismiss, and a touch outside also cancels.
 */
package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;

import java.util.ArrayList;

/**
 * des:主播挑战任务说明 (one numbered line per entry of "treasure_chest_mark")
 */
public class ChallengeDescDialog extends BaseDialogFragment {

    @BindView(R.id.tv_describe)
    TextView tv_describe;

    private ArrayList<String> treasure_chest_mark;

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_challenge_desc;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key leaves the list null, which initView treats like an empty one.
            treasure_chest_mark = bundle.getStringArrayList("treasure_chest_mark");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This must come before super inflates the content, because centreScaleWindow requests a
        // window with no title.
        centreScaleWindow();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        // An empty list leaves the layout's default text in place.
        if (treasure_chest_mark == null || treasure_chest_mark.size() == 0) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < treasure_chest_mark.size(); i++) {
            if (i > 0) {
                builder.append("\n");
            }
            // Numbering starts at 1 and a newline separates entries, so ["a", "b"] shows as "1. a"
            // on one line and "2. b" on the next.
            builder.append(i + 1).append(". ").append(treasure_chest_mark.get(i));
        }
        tv_describe.setText(builder.toString());
    }

    @Override
    public boolean isEasyCancel() {
        return true;
    }

    @OnClick({R.id.rb_sure, R.id.iv_close})
    public void onViewClick(View view) {
        dismiss();
    }
}
