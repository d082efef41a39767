/*
 * Tells viewers that the anchor has passed a challenge. onCreate reads the "checkpoints" string,
 * and onCreateView sets up the scaled centre window. onViewCreated writes the message naming that
 * checkpoint. Only the sure button is bound, and a touch outside also cancels.
 */
package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;

/**
 * des:主播挑战成功 ("checkpoints" is the checkpoint the anchor has now reached)
 */
public class ChallengeSuccessDialog extends BaseDialogFragment {

    @BindView(R.id.tv_checkpoint)
    TextView tv_checkpoint;

    private String checkpoints;

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_challenge_success;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key leaves checkpoints null, which onViewCreated treats like an empty
            // string.
            checkpoints = bundle.getString("checkpoints");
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
        // An empty value keeps the layout's own text; a value of "3" gives the line
        // 恭喜主播挑战成功，进入第3关.
        if (!TextUtils.isEmpty(checkpoints)) {
            tv_checkpoint.setText("恭喜主播挑战成功，进入第" + checkpoints + "关");
        }
    }

    @Override
    public boolean isEasyCancel() {
        return true;
    }

    /**
     * Only rb_sure is bound here, so apart from a touch outside it is the one control that
     * dismisses.
     */
    @OnClick({R.id.rb_sure})
    public void onViewClick(View view) {
        dismiss();
    }
}
