/*
 * Binds one row of a settings list: divider lines, hint texts above and below, a left icon chosen
 * by a code or URL, a name, and either a clickable jump row or an on/off switch. A from value of 1
 * hides the left icon and changes which divider lines show. A jump row dispatches a click to the
 * first matching navigation, dialog or toast, after a phone-binding check for certain pages and
 * names. A switch row passes the new state and field to the callback, and changes the bean and
 * switch only when the callback reports completion. The whole bind runs inside a catch that prints
 * the stack trace, so a failure leaves the row partly bound.
 */
package com.mm.michat.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.R;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.CommonClickCallback;
import com.mm.michat.common.callback.CommonClickCallback2;
import com.mm.michat.common.dialog.CommonDialog;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.model.SettingListBean;
import com.mm.michat.personal.ui.activity.verifynew.AnchorAuthResultActivity;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.utils.glide.GlideX;

public class SettingListViewHolder extends BaseViewHolder<SettingListBean.SettingMenuBean> {
    /**
     * Each view field is looked up by id with $ as the holder is built. The same ids are also
     * annotated for the Butter Knife binder.
     */
    @BindView(R.id.layout_item)
    LinearLayout layout_item = (LinearLayout) $(R.id.layout_item);
    @BindView(R.id.iv_left)
    ImageView iv_left = (ImageView) $(R.id.iv_left);
    @BindView(R.id.tv_left)
    TextView tv_left = (TextView) $(R.id.tv_left);
    @BindView(R.id.tv_right)
    RoundButton tv_right = (RoundButton) $(R.id.tv_right);
    @BindView(R.id.sb_right)
    SwitchButton sb_right = (SwitchButton) $(R.id.sb_right);
    @BindView(R.id.tv_line_top)
    TextView tv_line_top = (TextView) $(R.id.tv_line_top);
    @BindView(R.id.tv_line_down)
    TextView tv_line_down = (TextView) $(R.id.tv_line_down);
    @BindView(R.id.tv_uphite)
    TextView tv_uphite = (TextView) $(R.id.tv_uphite);
    @BindView(R.id.tv_downhite)
    TextView tv_downhite = (TextView) $(R.id.tv_downhite);
    @BindView(R.id.layout_down_total)
    LinearLayout layout_down_total = (LinearLayout) $(R.id.layout_down_total);
    private Context context;
    private CommonClickCallback2 callback;
    /**
     * 1 hides the left icon and flips which divider line shows when there are no hints.
     */
    private int from = 0;//来自哪里

    public SettingListViewHolder(ViewGroup parent, Context context, CommonClickCallback2 callback , int from) {
        super(parent, R.layout.item_commonsetting_list);
        this.context = context;
        this.callback = callback;
        this.from = from;
    }

    @Override
    public void setData(final SettingListBean.SettingMenuBean listBean) {
        if (listBean == null){
            return;
        }
        try {
            // Cases: with both hints, the bottom line is hidden and the top line is left as it
            // was. With exactly one hint, the bottom line is hidden; if the top hint is the
            // missing one, the top line shows except when from is 1. With neither hint, from 1
            // shows only the bottom line and any other value shows only the top line.
            if(TextUtils.isEmpty(listBean.tophint) || TextUtils.isEmpty(listBean.hint)) {
                if (!TextUtils.isEmpty(listBean.tophint)||!TextUtils.isEmpty(listBean.hint)) {
                    if (TextUtils.isEmpty(listBean.tophint)) {
                        if(from ==1){
                            tv_line_top.setVisibility(View.GONE);
                        }else{
                            tv_line_top.setVisibility(View.VISIBLE);
                        }
                    }
                    tv_line_down.setVisibility(View.GONE);
                }else{
                    if(from ==1){
                        tv_line_down.setVisibility(View.VISIBLE);
                        tv_line_top.setVisibility(View.GONE);
                    }else{
                        tv_line_down.setVisibility(View.GONE);
                        tv_line_top.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                tv_line_down.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(listBean.tophint)) {
                tv_uphite.setText("" + listBean.tophint);
                tv_uphite.setVisibility(View.VISIBLE);
            } else {
                tv_uphite.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(listBean.hint)) {
                tv_downhite.setText(listBean.hint);
                tv_downhite.setVisibility(View.VISIBLE);
            } else {
                tv_downhite.setVisibility(View.GONE);
            }

            if(from ==1){
                iv_left.setVisibility(View.GONE);
            }else{
                // Clears any drawable from an earlier bind before choosing this row's icon.
                iv_left.setImageDrawable(null);
                iv_left.setVisibility(View.VISIBLE);
                // Codes "1" to "4" pick built-in backgrounds, and an http URL is loaded with
                // GlideX. Anything else makes the icon INVISIBLE, which still keeps its space.
                if (TextUtils.equals("1", listBean.img)) {
                    iv_left.setBackgroundResource(R.drawable.anchor_icon_real);
                } else if (TextUtils.equals("2", listBean.img)) {
                    iv_left.setBackgroundResource(R.drawable.anchor_icon_live);
                } else if (TextUtils.equals("3", listBean.img)) {
                    iv_left.setBackgroundResource(R.drawable.anchor_icon_hongniang);
                } else if (TextUtils.equals("4", listBean.img)) {
                    iv_left.setBackgroundResource(R.drawable.anchor_icon_my_renzhen);
                } else if (!TextUtils.isEmpty(listBean.img) && listBean.img.startsWith("http")) {
                    GlideX.with(context, listBean.img, R.drawable.default_img, iv_left);
                } else {
                    iv_left.setVisibility(View.INVISIBLE);
                }

            }

            tv_left.setText("" + listBean.name);

            // An is_jump of "1" makes a navigation row with right-hand text. Any other value makes
            // a switch row.
            if(TextUtils.equals("1", listBean.is_jump)) {
                sb_right.setVisibility(View.GONE);
                tv_right.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(listBean.right_text)) {
                    tv_right.setText(listBean.right_text);
                }
                if(!TextUtils.isEmpty(listBean.right_color)) {
                    // Color.parseColor throws on an unrecognised color string. The exception is
                    // caught, so the text keeps its previous color.
                    try {
                        tv_right.setTextColor(Color.parseColor(listBean.right_color));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                layout_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every click action below runs only when LiveUtils.isAllowClick returns
                        // true.
                        if (LiveUtils.isAllowClick()) {
                            // Card-name verification pages, and rows whose names contain the
                            // listed keywords, require a bound phone; otherwise the click stops
                            // here. AnchorAuthResultActivity.index is set before that check,
                            // whether or not it passes.
                            if (!TextUtils.isEmpty(listBean.jump_page) && listBean.jump_page.indexOf("verifycardname") > -1) {
                                if(!UserSession.hasPhone(context, "in://bindmobile?type=truthname")){
                                    return;
                                }
                            } else if(!TextUtils.isEmpty(listBean.name)) {
                                if (listBean.name.indexOf("相亲") > -1 || listBean.name.indexOf("月老") > -1 || listBean.name.indexOf("红娘") > -1) {
                                    AnchorAuthResultActivity.index = 1;
                                    if(!UserSession.hasPhone(context, "in://bindmobile?type=applyhongniang")){
                                        return;
                                    }
                                } else if (listBean.name.indexOf("坐等") > -1) {
                                    AnchorAuthResultActivity.index = 1;
                                    if(!UserSession.hasPhone(context, "in://bindmobile?type=zuodeng")){
                                        return;
                                    }
                                } else if(listBean.name.indexOf("直播") > -1 || listBean.name.indexOf("主播") > -1) {
                                    AnchorAuthResultActivity.index = 0;
                                    if(!UserSession.hasPhone(context, "in://bindmobile?type=applylive")){
                                        return;
                                    }
                                }

                            }
                            // Only the first matching branch runs, in this order: price settings,
                            // goto_url, the two live-auth pages, the pop_text dialog, then any
                            // other jump_page, then the toast.
                            if("in://price_privilege".equals(listBean.jump_page)){//跳转价格配置
                                UserIntentManager.navToCommonSettingListActivity(context , 1 , "1");
                            }else if (!TextUtils.isEmpty(listBean.goto_url)) {
                                UserIntentManager.navToWebViewActivity("", "", listBean.goto_url, getContext(), "");
                            } else if(TextUtils.equals("in://live_authed" , listBean.jump_page)){//跳转到直播认证
                                // The bean's value is set to "1" before it is passed on, so the
                                // row's data itself changes.
                                listBean.value="1";
                                UserIntentManager.navToAnchorAuthed(context, listBean);
                            } else if(TextUtils.equals("in://liveverifyresult",listBean.jump_page)){
                                listBean.value="1";
                                UserIntentManager.navToAnchorAuthed(context, listBean);
                            }
                            else if(listBean.pop_text!=null){
                                CommonDialog dialog = new CommonDialog(context);
                                dialog.setTitle("" + listBean.pop_text.title);
                                dialog.setMessage("" + listBean.pop_text.remark);
                                dialog.setBtnVisible(true, View.GONE);
                                dialog.setRoundBtnVisible(true, View.VISIBLE);
                                // The commit button only navigates when jump_page is set;
                                // otherwise the dialog simply shows its text.
                                if(!TextUtils.isEmpty(listBean.jump_page)) {
                                    dialog.setCommitOnclickListener("", new CommonDialog.onCommitOnclickListener() {

                                        @Override
                                        public void onCommitClick() {
                                            //去开通
                                            PaseJsonData.parseWebViewTag(listBean.jump_page, context);
                                        }
                                    });
                                }
                                dialog.show();
                            }
                            else if(!TextUtils.isEmpty(listBean.jump_page)) {
                                PaseJsonData.parseWebViewTag(listBean.jump_page, context);
                            }
                            else if (!TextUtils.isEmpty(listBean.toast)) {
                                ToastUtil.showLongToastCenter(listBean.toast);
                            }
                        }

                    }
                });
            } else {
                tv_right.setVisibility(View.GONE);
                sb_right.setVisibility(View.VISIBLE);
                // Removes any row click listener left from an earlier jump-row bind, so tapping a
                // switch row does nothing outside the switch.
                layout_item.setOnClickListener(null);
                // Sets the state without firing change events, so binding does not start a toggle.
                if (TextUtils.equals("1", listBean.value)) {
                    sb_right.setCheckedImmediatelyNoEvent(true);
                } else {
                    sb_right.setCheckedImmediatelyNoEvent(false);
                }

                sb_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping an on switch requests 0 and tapping an off switch requests 1,
                        // along with the field. The bean value and the switch change only when the
                        // callback calls back; a null callback leaves both as they are.
                        if (TextUtils.equals("1", listBean.value)) {
                            if(callback!=null)
                            callback.onclick(0, listBean.field, new CommonClickCallback() {
                                @Override
                                public void onclick(int index, Object obj) {
                                    KLog.d("设置完成后的回调：index="+index);
                                    listBean.value="0";
                                    sb_right.setCheckedImmediatelyNoEvent(false);
                                }
                            });
                        } else {
                            if (callback != null)
                                callback.onclick(1, listBean.field, new CommonClickCallback() {
                                    @Override
                                    public void onclick(int index, Object obj) {
                                        KLog.e("设置完成后的回调：index="+index);
                                        listBean.value="1";
                                        sb_right.setCheckedImmediatelyNoEvent(true);
                                    }
                                });
                        }
                    }
                });
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
