/*
 * Shows the anchor's call and chat settings as a list of rows, each with an icon, a title, an
 * on/off switch and a price line, and sends switch changes to the server. onBindViewHolder uses
 * is_show, button and price to decide what each row shows. It wires the switch to setCanCall,
 * passing a type code chosen from the row's key. setCanCall calls the matching UserService method;
 * on success it shows a toast, and for voice and video it also posts a RefreshCanCallEvent. On
 * failure it flips the switch back without firing its listener, and a failed text-charge change
 * with code -11 opens a dialog built from JSON carried in the error message.
 */
package com.mm.michat.collect.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.SwitchButton;
import com.mm.michat.CustomDialog;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.collect.activity.OldAnchorCenterActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.home.event.RefreshCanCallEvent;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.personal.model.AnchorSettingModel;
import com.mm.michat.personal.service.UserService;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BlinddateAnchorAdapter extends RecyclerView.Adapter<BlinddateAnchorAdapter.BoxmenuViewHolder> {
    /**
     * The backing list is the caller's own object; addList clears and refills it in place, so the
     * caller's reference sees the new contents too.
     */
    private List<AnchorSettingModel.ItemBean> boxmenuBeanList;
    private Context mContext;
    private OnItemClickListener clickListener;
    private UserService userService;
    /**
     * This is the same object as mContext, cast in the constructor; the failure callbacks use it
     * to show toasts.
     */
    private OldAnchorCenterActivity activity;
    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public BlinddateAnchorAdapter(List<AnchorSettingModel.ItemBean> boxmenuBeanList, Context mContext, UserService userService) {
        this.boxmenuBeanList = boxmenuBeanList;
        this.mContext = mContext;
        this.userService = userService;
        // The Context must be an OldAnchorCenterActivity; any other Context makes this cast throw
        // ClassCastException when the adapter is built.
        activity = (OldAnchorCenterActivity) mContext;
    }

    /**
     * Replaces every row and redraws the whole list rather than diffing.
     */
    public void addList(List<AnchorSettingModel.ItemBean> list) {
        boxmenuBeanList.clear();
        boxmenuBeanList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public BoxmenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BoxmenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_blinddate_anchor,parent,false));
    }

    @Override
    public void onBindViewHolder(BoxmenuViewHolder holder, int position) {
        // Declared final so the anonymous listeners below can read this row's fields when they
        // fire later.
        final AnchorSettingModel.ItemBean boxmenuBean = boxmenuBeanList.get(position);
        Glide.with(mContext).load(boxmenuBean.img).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.RESULT).priority(Priority.HIGH).dontAnimate().into(holder.ivBoximg);
        if(!StringUtil.isEmpty(boxmenuBean.title)){
            holder.tvBoxname.setText(boxmenuBean.title);
        }
        // Rows whose is_show is missing or anything other than "1" show only the icon and title,
        // with both the price line and the switch hidden.
        if(StringUtil.isEmpty(boxmenuBean.is_show) || !boxmenuBean.is_show.equals("1")){
            holder.rlPrice.setVisibility(View.GONE);
            holder.sbCharswitch.setVisibility(View.GONE);
        }else {
            if (!StringUtil.isEmpty(boxmenuBean.button)){
                holder.sbCharswitch.setVisibility(View.VISIBLE);
                // The key is mapped to a setCanCall type: "words" gives "2", "voice" gives "0" and
                // "vedio" gives "1". The second argument is "1" when the switch is checked and "0"
                // when it is not. A key matching none of these makes the switch do nothing.
                holder.sbCharswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (boxmenuBean.key.equals("words")){
                            if (isChecked) {
                                setCanCall("2","1",holder.sbCharswitch);
                            }else {
                                setCanCall("2","0",holder.sbCharswitch);
                            }
                        }else if (boxmenuBean.key.equals("voice")){
                            if (isChecked) {
                                setCanCall("0","1",holder.sbCharswitch);
                            }else {
                                setCanCall("0","0",holder.sbCharswitch);
                            }
                        }else if (boxmenuBean.key.equals("vedio")){
                            if (isChecked) {
                                setCanCall("1","1",holder.sbCharswitch);
                            }else {
                                setCanCall("1","0",holder.sbCharswitch);
                            }
                        }
                    }
                });
                // The listener is attached first, but these calls set the state without an event,
                // so showing the server's value does not send a request. button "1" means on, and
                // any other non-empty value means off.
                if (boxmenuBean.button.equals("1")) {
                    holder.sbCharswitch.setCheckedImmediatelyNoEvent(true);
                } else {
                    holder.sbCharswitch.setCheckedImmediatelyNoEvent(false);
                }
            } else {
                holder.sbCharswitch.setVisibility(View.GONE);
            }
            // An empty price still shows the row, but with blank text, no arrow and no click
            // handler. Clearing the handler also removes one left behind by a recycled view.
            if(StringUtil.isEmpty(boxmenuBean.price)){
                holder.rlPrice.setVisibility(View.VISIBLE);
                holder.tvPrice.setText("");
                holder.rlPrice.setOnClickListener(null);
                holder.ivRight.setVisibility(View.GONE);
            }else {
                holder.rlPrice.setVisibility(View.VISIBLE);
                // For example, price "20" and counts "1" display as 20, then the gold currency
                // name, then "/1".
                holder.tvPrice.setText(boxmenuBean.price + MiChatApplication.goldName +"/" + boxmenuBean.counts);
                holder.ivRight.setVisibility(View.VISIBLE);
                // Tapping the price opens the price setting screen with "sound" for voice and
                // "video" for vedio; taps on rows with any other key are ignored.
                holder.rlPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (boxmenuBean.key.equals("voice")){
                            UserIntentManager.navToSetUserPrice(mContext,"sound");
                        }else if (boxmenuBean.key.equals("vedio")){
                            UserIntentManager.navToSetUserPrice(mContext,"video");
                        }
                    }
                });
            }

        }
    }



    /**
     * Holds the row's views, looked up once for each inflated item so later binds avoid
     * findViewById.
     */
    public class BoxmenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivBoximg;
        TextView tvBoxname;
        ImageView ivRight;
        RelativeLayout rlPrice;
        TextView tvPrice;
        SwitchButton sbCharswitch;
        public BoxmenuViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            ivBoximg = (ImageView) itemView.findViewById(R.id.iv_boximg);
            tvBoxname = (TextView) itemView.findViewById(R.id.tv_boxname);
            rlPrice = (RelativeLayout) itemView.findViewById(R.id.rl_price);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            ivRight = (ImageView) itemView.findViewById(R.id.iv_right);
            sbCharswitch = (SwitchButton) itemView.findViewById(R.id.sb_charswitch);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout is
                // pending, so listeners must check it before indexing.
                clickListener.onClick(itemView, getAdapterPosition());
            }
        }
    }

    public AnchorSettingModel.ItemBean getItem(int position) {
        return boxmenuBeanList.get(position);
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return boxmenuBeanList.size();
    }

    /**
     * Type "1" goes to setCanvideo and "0" goes to setCanvoice. Every other value, including "2"
     * from the words row, goes to setIsCharCharge. open is sent unchanged, and the switch is
     * passed in so a failed request can put it back.
     */
    private void setCanCall(final String type, final String open, final SwitchButton onOffMiddleTextView) {
        if ("1".equals(type)) {
            userService.setCanvideo(open, new ReqCallback<String>() {
                @Override
                public void onSuccess(final String message) {
                    String success;
                    //1是开启，0是关闭
                    if ("1".equals(open)) {
                        success = "视频上线成功";
                        // Posts the type and the new state on the default EventBus, but only after
                        // the server has accepted the change.
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "1"));
                    } else {
                        success = "视频下线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("1", "0"));
                    }
                    KLog.w(message);
                    ToastUtil.showShortToastCenter(success);
                }

                @Override
                public void onFail(final int errCode, final String errMsg) {
                    KLog.w(errMsg);
                    // Restores the switch to its state before the tap, without an event, so the
                    // revert does not start another request.
                    if ("1".equals(open)) {
                        onOffMiddleTextView.setCheckedImmediatelyNoEvent(false);
                    } else {
                        onOffMiddleTextView.setCheckedImmediatelyNoEvent(true);
                    }
                    // Code -1 gets a network hint; any other code shows the server's message as it
                    // is.
                    if (errCode == -1){
                        activity.showShortToast("设置失败，请检查网络");
                    }else {
                        activity.showShortToast(errMsg);
                    }
                }
            });
        } else if("0".equals(type)){
            userService.setCanvoice(open, new ReqCallback<String>() {
                @Override
                public void onSuccess(final String message) {
                    String success;
                    //1是开启，0是关闭
                    if ("1".equals(open)) {
                        success = "语音上线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "1"));
                    } else {
                        success = "语音下线成功";
                        EventBus.getDefault().post(new RefreshCanCallEvent("0", "0"));
                    }
                    KLog.w(message);
                    ToastUtil.showShortToastCenter(success);
                }

                @Override
                public void onFail(final int errCode, final String errMsg) {
                    KLog.w(errMsg);
                    if ("1".equals(open)) {
                        onOffMiddleTextView.setCheckedImmediatelyNoEvent(false);
                    } else {
                        onOffMiddleTextView.setCheckedImmediatelyNoEvent(true);
                    }
                    if (errCode == -1){
                        activity.showShortToast("设置失败，请检查网络");
                    }else {
                        activity.showShortToast(errMsg);
                    }
                }
            });
        } else {
            userService.setIsCharCharge(open, new ReqCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A text-charge success only shows a toast; unlike voice and video, it posts
                    // no event and logs nothing.
                    ToastUtil.showShortToastCenter("1".equals(open) ? "文字聊天收费开启" : "文字聊天收费关闭");
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if ("1".equals(open)) {
                        onOffMiddleTextView.setCheckedImmediatelyNoEvent(false);
                    } else {
                        onOffMiddleTextView.setCheckedImmediatelyNoEvent(true);
                    }
                    if (errCode == -1){
                        activity.showShortToast("设置失败，请检查网络");
                    }else if(errCode == -11){
                        try {
                            String title = "提示";
                            String content = "";
                            String tips = "";
                            String link = "";
                            JsonParser parser = new JsonParser();  //创建JSON解析器
                            JsonElement element = parser.parse(errMsg);  //创建JsonElement
                            if (element != null && element.isJsonObject()) {
                                JsonObject object = parser.parse(errMsg).getAsJsonObject();
                                if (object.has("content")) {
                                    content = object.get("content").getAsString();
                                }
                                if (object.has("tips")) {
                                    tips = object.get("tips").getAsString();
                                }
                                if (object.has("link")) {
                                    link = object.get("link").getAsString();
                                }
                            }
                            openChatChargeDialog(title, content, tips, link);
                        }catch (Exception e){
                            activity.showShortToast("设置失败，请稍后重试");
                        }
                    }else {
                        activity.showShortToast(errMsg);
                    }
                }
            });
        }

    }

    /**
     * Both buttons dismiss the dialog, and only confirm then passes link to
     * PaseJsonData.parseWebViewTag with this context. content is the message and tips labels the
     * confirm button.
     */
    void openChatChargeDialog(String title, String content, String tips, final String link) {
        new CustomDialog(
                mContext,
                R.style.CustomDialog,
                content,
                new CustomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            dialog.dismiss();
                            PaseJsonData.parseWebViewTag(link, mContext);
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .setNegativeCloseHide()
                .setLeftTextColor("#9a9a9a")
                .setRightTextColor("#ffce21")
                .setPositiveButton(tips)
                .setNegativeButton("取消")
                .setTitle(title)
                .show();
    }
}
