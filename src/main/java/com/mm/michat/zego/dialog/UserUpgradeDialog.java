/*
 * Fills a prompt from the parcelable "data" argument, and closes at once when that argument is
 * absent. Each button appears only when its name is non-empty. A tap closes the dialog before
 * following the matching link, which is routed either to the internal web page or to
 * PaseJsonData.parseWebViewTag.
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
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.utils.CheckValidUtil;
import com.mm.michat.zego.model.UserUpgradeEntity;

/**
 * des:用户升级提示 (UserUpgradeEntity under "data"): a title, a text and up to three buttons; a
 * button without a name is hidden, a tap opens its link. The middle link opens as a web page with
 * webTitle and the webRightName/webRightLink title button.
 */
public class UserUpgradeDialog extends BaseDialogFragment {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_negative)
    TextView tv_negative;
    @BindView(R.id.tv_middle)
    TextView tv_middle;
    @BindView(R.id.tv_positive)
    TextView tv_positive;

    /**
     * Null when the arguments are missing or hold no "data"; every use checks for null first.
     */
    private UserUpgradeEntity entity;

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_user_upgrade;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            entity = bundle.getParcelable("data");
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
        if (entity == null) {
            // Allows closing even after state has been saved, where a plain dismiss would throw.
            dismissAllowingStateLoss();
            return;
        }
        tv_title.setText(entity.hintTitle == null ? "" : entity.hintTitle);
        tv_content.setText(entity.hintContent == null ? "" : entity.hintContent);
        setButton(tv_negative, entity.negativeName);
        setButton(tv_middle, entity.middleName);
        setButton(tv_positive, entity.positiveName);
    }

    /**
     * A null or empty name hides the button with GONE; otherwise the button is made VISIBLE
     * explicitly and labelled, e.g. middleName "" hides only the middle button.
     */
    private void setButton(TextView button, String name) {
        if (TextUtils.isEmpty(name)) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(name);
        }
    }

    @OnClick({R.id.tv_negative, R.id.tv_middle, R.id.tv_positive})
    public void onViewClick(View view) {
        dismiss();
        // A missing entity or context means the tap only closes the dialog.
        if (entity == null || mContext == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_negative:
                openLink(entity.negativeShortLink);
                break;
            case R.id.tv_middle:
                String link = entity.middleShortLink;
                if (!TextUtils.isEmpty(link) && (link.startsWith("http://") || link.startsWith("https://"))) {
                    // The boolean from CheckValidUtil.isIntermal is passed through as the first
                    // flag, along with the link and the entity's web title and right button.
                    UserIntentManager.navToIntermalActivity(mContext, CheckValidUtil.isIntermal(link), link,
                            entity.webTitle, entity.webRightName, entity.webRightLink);
                } else {
                    openLink(link);
                }
                break;
            case R.id.tv_positive:
                openLink(entity.positiveShortLink);
                break;
        }
    }

    private void openLink(String link) {
        // Empty or null links are skipped, so a button with a name but no link only closes the
        // dialog.
        if (!TextUtils.isEmpty(link)) {
            PaseJsonData.parseWebViewTag(link, mContext);
        }
    }
}
