/*
 * Shows one user card in the random greeting screen. newInstance packs a user bean and its
 * position into the arguments, and initView reads them back before setData fills the views. The
 * card shows a nickname, an age badge chosen by sex, area, ID, signature and a round head image
 * sized by screen height. updateText sets the greeting button's label and state, and a click on
 * the button hands the position and bean to the callback given through setClickLister; until a
 * callback is set, clicks do nothing.
 */
package com.mm.michat.home.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.callback.PositionCallback;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.utils.DisplayUtil;

/**
 * 随机打招呼,中间item的展示
 */

public class RandSendUserFragment extends MichatBaseFragment {

    /**
     * The position is stored so the click callback can report which card was tapped.
     */
    public static RandSendUserFragment newInstance(RandSendUserBean.RandSendUser bean, int pos) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        bundle.putInt("position", pos);
        RandSendUserFragment fragment = new RandSendUserFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.civ_img)
    CircleImageView civ_img;
    @BindView(R.id.layout_sayhello_total)
    LinearLayout layout_sayhello_total;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.rb_age_girl)
    RoundButton rb_age_girl;
    @BindView(R.id.rb_age_boy)
    RoundButton rb_age_boy;
    @BindView(R.id.tv_local)
    TextView tv_local;
    @BindView(R.id.tv_line)
    TextView tv_line;
    @BindView(R.id.tv_id)
    TextView tv_id;
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    @BindView(R.id.layout_sayhello_text)
    LinearLayout layout_sayhello_text;
    @BindView(R.id.tv_sayhello)
    TextView tv_sayhello;
    @BindView(R.id.iv_sayhello)
    ImageView iv_sayhello;

    private RandSendUserBean.RandSendUser bean;

    private PositionCallback callback;

    private int position = 0;

    @Override
    protected int getContentView() {
        return R.layout.item_sayhello_gridview;
    }

    @Override
    protected void initView() {
        bean = getArguments().getParcelable("bean");
        // A missing position falls back to 0; both values come from the arguments that newInstance
        // sets.
        position = getArguments().getInt("position", 0);
        setData();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void lazyFetchData() {
    }

    private void setData() {
        // With a null bean nothing is filled and no click listener is attached.
        if (bean != null) {
            layout_sayhello_total.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bean.nickname))
                tv_nickname.setText("");
            else
                tv_nickname.setText(bean.nickname);
            // Sex "2" uses the girl badge and any other value, empty included, uses the boy badge;
            // an empty age or "0" hides both. E.g. sex "2" and age "24" shows the girl badge with
            // "24", while sex "1" and age "0" shows no badge.
            if (TextUtils.equals("2", bean.sex)) {
                rb_age_boy.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.age) && !TextUtils.equals("0", bean.age)) {
					rb_age_girl.setText(bean.age);
                    rb_age_girl.setVisibility(View.VISIBLE);
                } else {
                    rb_age_girl.setVisibility(View.GONE);
                }
            } else {
                rb_age_girl.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bean.age) && !TextUtils.equals("0", bean.age)) {
					rb_age_boy.setText(bean.age);
					rb_age_boy.setVisibility(View.VISIBLE);
                } else {
                    rb_age_boy.setVisibility(View.GONE);
                }
            }

            // An empty area leaves the text the layout already has.
            if (!TextUtils.isEmpty(bean.area))
                tv_local.setText(bean.area);

            // An empty usernum or "0" hides both the ID and its separator line; otherwise the ID
            // reads "ID: " followed by the number, and the line's visibility is left as it is.
            if (!TextUtils.isEmpty(bean.usernum) && !TextUtils.equals("0", bean.usernum)) {
                tv_id.setText("ID: " + bean.usernum);
                tv_id.setVisibility(View.VISIBLE);
            } else {
                tv_line.setVisibility(View.GONE);
                tv_id.setVisibility(View.GONE);
            }

            // A signature made only of spaces counts as empty and gets the default text.
            if (TextUtils.isEmpty(bean.memotext) || TextUtils.isEmpty(bean.memotext.trim()))
                tv_sign.setText("这个人很懒，什么都没有留下~");
            else
                tv_sign.setText(bean.memotext);
            updateText(bean);

            // Screens taller than 1920 px get a 290 dp head image and others 250 dp, converted to
            // pixels and used for both width and height; the cast needs civ_img's parent to be a
            // LinearLayout.
            int phoneHeight = DisplayUtil.getScreenHeight(getContext());//中间头像的显示，根据机型，设置不同的大小
            int dip = 250;
            if (phoneHeight > 1920) {
                dip = 290;
            }
            int widthInPx = DisplayUtil.dip2px(getContext(), dip);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) civ_img.getLayoutParams();
            lp.width = widthInPx;
            lp.height = widthInPx;
            civ_img.setLayoutParams(lp);
            Glide.with(getActivity()).load(bean.smallheadpho).skipMemoryCache(false)
                    .dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.head_default)
                    .error(R.drawable.head_default)
                    .into(civ_img);

            // The bean is stored as the view's tag so the click handler reads it back from the
            // clicked view.
            layout_sayhello_text.setTag(bean);
            layout_sayhello_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RandSendUserBean.RandSendUser sendBean = (RandSendUserBean.RandSendUser) v.getTag();
                    if (sendBean != null && callback != null) {
                        callback.callback(position, sendBean);
                    }
                }
            });
        }
    }

    /**
     * Public so a caller can refresh the button after a greeting. isEndUser is checked first and
     * wins over isselect: an end user gets "去首页" with no icon, a selected user gets the selected
     * state with clicking turned off, and anyone else gets the plain greeting label.
     */
    public void updateText(RandSendUserBean.RandSendUser bean) {
        if (bean.isEndUser) {
            iv_sayhello.setVisibility(View.GONE);
            layout_sayhello_text.setClickable(true);
            layout_sayhello_text.setSelected(false);
            tv_sayhello.setText("去首页");
        } else if (bean.isselect) {
            iv_sayhello.setVisibility(View.VISIBLE);
            layout_sayhello_text.setClickable(false);
            layout_sayhello_text.setSelected(true);
            tv_sayhello.setText("打过招呼了");
        } else {
            iv_sayhello.setVisibility(View.VISIBLE);
            layout_sayhello_text.setClickable(true);
            layout_sayhello_text.setSelected(false);
            tv_sayhello.setText("打个招呼");
        }
    }

    /**
     * Must be called for greeting clicks to reach anyone, since the click handler skips a null
     * callback.
     */
    public void setClickLister(PositionCallback clickLister) {
        this.callback = clickLister;
    }
}
