package com.mm.michat.zego.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.michat.R;
import com.mm.michat.liveroom.utils.LiveUtils;

/**
 * des:道具背包 (tells the user that new props arrived in the gift bag)
 *
 * The room passes anchor id, room id and anchor head under "gif_img", "gif_type" and
 * "gif_describe"; only the head url (when it starts with http) is used, as the picture.
 */
public class PropBagDialog extends BaseDialogFragment {

    @BindView(R.id.iv_gif)
    ImageView iv_gif;
    @BindView(R.id.tv_describe)
    TextView tv_describe;

    private String gif_describe;

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_prop_bag;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            gif_describe = bundle.getString("gif_describe");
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
        if (gif_describe != null && gif_describe.startsWith("http")) {
            LiveUtils.showNormalIcon(gif_describe, iv_gif);
        } else {
            iv_gif.setImageResource(R.drawable.knapsack_icon_gift);
        }
        tv_describe.setText("背包里有新的道具，送礼时选择“背包”即可使用");
    }

    @Override
    public boolean isEasyCancel() {
        return true;
    }

    @OnClick({R.id.rb_sure})
    public void onViewClick(View view) {
        dismiss();
    }
}
