/*
 * Shows a user's profile card as a bottom dialog fragment. onCreate reads a parcelable user_info
 * bean and an int type from the arguments. onCreateView makes the window full width, content
 * height, bottom aligned and transparent, and onViewCreated fills the bound views. Type 0 shows
 * the host identity badge and a join button, while any other type shows a gift image in a tappable
 * row. Clicks on the avatar, join button or gift row dismiss first and then open the profile or
 * call the listener's onSure; dismissal itself reports onDismiss.
 */
package com.mm.michat.collect.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.bean.BlindUserInfoBean;
import com.mm.michat.collect.utils.RoundButtonLadyMan;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.zego.dialog.BaseDialogFragment;

public class JoinSingleDialog extends BaseDialogFragment {
    /**
     * Views are assigned by JoinSingleDialog_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.cir_head)
    CircleImageView cir_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rb_man)
    RoundButton rb_man;
    @BindView(R.id.rb_lady)
    RoundButton rb_lady;
    @BindView(R.id.rb_height)
    RoundButton rb_height;
    @BindView(R.id.rb_area)
    RoundButton rb_area;
    @BindView(R.id.ll_identity)
    LinearLayout ll_identity;
    @BindView(R.id.tv_identity)
    TextView tv_identity;

    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.rb_join)
    RoundButton rb_join;

    @BindView(R.id.ll_make_love)
    LinearLayout ll_make_love;
    @BindView(R.id.iv_gift)
    ImageView iv_gift;
    /**
     * Optional; while null, clicks and dismissal notify no one.
     */
    private OnClickListener listener;


    private BlindUserInfoBean dataBean;
    /**
     * Stays 0 when the arguments are missing or hold no type.
     */
    private int type = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments dataBean stays null and initView leaves the card as inflated.
        if (getArguments() != null) {
            dataBean = getArguments().getParcelable("user_info");
            type = getArguments().getInt("type");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // 去掉dialog的标题，需要在setContentView()之前
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Sizing is applied through the window attributes, so the card spans the full width and
        // takes only the height its content needs.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lay = window.getAttributes();
            lay.width = WindowManager.LayoutParams.MATCH_PARENT;
            //如果设置wrap_content，item的宽度设置matchParent
            lay.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lay.gravity = Gravity.BOTTOM;
            lay.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lay);
            window.setBackgroundDrawable(new ColorDrawable());
            // This second call replaces the first, leaving a transparent colour-0 background so
            // only the layout's own shape shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * The views are filled only when a bean was passed in.
     */
    private void initView() {
        if (dataBean != null) {
            String nick_name = dataBean.getNick_name();
            String head = dataBean.getHead();
            String sex = dataBean.getSex();
            tv_name.setText(nick_name);
            tv_sign.setText(dataBean.getSign());

            dealLabel(dataBean.getSex(), dataBean.getAge(), dataBean.getHeight(), dataBean.getArea());
            LiveUtils.showHeadIcon(head, cir_head, sex);
        }
    }

    /**
     * Sex "2" shows the lady badge; any other value, including null, shows the man badge, and both
     * get the age through RoundButtonLadyMan. Height gets a cm suffix, e.g. 170 becomes 170cm. An
     * empty height or area leaves that badge at its layout visibility.
     */
    private void dealLabel(String sex, String age, String height, String area) {
        if ("2".equals(sex)) {
            rb_lady.setVisibility(View.VISIBLE);
            rb_man.setVisibility(View.GONE);

            RoundButtonLadyMan.setSexAndAge(getContext(), rb_lady, age, 0, 0, 0, 0);
        } else {
            rb_lady.setVisibility(View.GONE);
            rb_man.setVisibility(View.VISIBLE);

            RoundButtonLadyMan.setSexAndAge(getContext(), rb_man, age, 0, 0, 0, 0);
        }
        if (!TextUtils.isEmpty(height)) {
            rb_height.setVisibility(View.VISIBLE);
            rb_height.setText(height + "cm");
        }

        if (!TextUtils.isEmpty(area)) {
            rb_area.setVisibility(View.VISIBLE);
            rb_area.setText(area);
        }

        // dealLabel is called only from initView after the null check, so dataBean is set when the
        // gift URL is read.
        if (type == 0) {
            LiveUtils.initAnchorIdentity(sex, tv_identity, ll_identity);

            rb_join.setVisibility(View.VISIBLE);

        } else {
            LiveUtils.showNormalIcon(dataBean.getGift_url(), iv_gift);
            ll_make_love.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forwarded for every dismissal, including the one that starts each click in onViewClick.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Dismisses before handling the click. rb_join and ll_make_love share the onSure path, and the
     * avatar opens the profile by user id only when a bean exists.
     */
    @OnClick({R.id.cir_head, R.id.ll_make_love, R.id.rb_join})
    public void onViewClick(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.cir_head:
                if (dataBean != null) {
                    HomeIntentManager.navToOtherUserInfoActivity(getContext(), dataBean.getUser_id());
                }
                break;
            case R.id.rb_join:
            case R.id.ll_make_love:
                if (listener != null) {
                    listener.onSure();
                }
                break;
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_join_single;
    }

    /**
     * Callbacks for the host: onSure fires for the join button or gift row, and onDismiss fires on
     * any dismissal.
     */
    public interface OnClickListener {

        void onDismiss();

        void onCancel();

        void onSure();
    }

}
