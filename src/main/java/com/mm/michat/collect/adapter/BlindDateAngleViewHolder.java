/*
 * Binds one profile card in a list: avatar, name, a summary of partner requirements, a basic info
 * line, tag chips, and tap handlers. setData builds the texts from UserlistInfo fields and skips
 * empty values and the two no-preference values checked by isAllCan. After layout it shows the
 * "check more" view when the summary is cut off. The type given to the constructor decides where
 * card and tag taps go: "1" opens the marriage info screen, and other values open the profile
 * screen or the item's gotoUrl. finalHandpho is set in setData and read by the tap handlers when
 * they fire.
 */
package com.mm.michat.collect.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ChatIntentManager;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.utils.StringUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class BlindDateAngleViewHolder extends BaseViewHolder<UserlistInfo> {

    RoundButton rb_real_name;
    LinearLayout ll_real_verify;
    LinearLayout ll_marry_time;
    TextView tv_marry_time;
    CardView  root_view;
    TextView tv_introduce;
    TextView tv_check_more;
    ImageView iv_head;
    TextView tv_name;
    TextView tv_info;
    TagFlowLayout flow_layout;
    LinearLayout ll_like;
    LinearLayout ll_say_hi;
    /**
     * The avatar URL chosen at the last setData. Tap handlers read it at click time and pass it to
     * the profile screen.
     */
    String finalHandpho = "";
    /**
     * "1" routes taps to the marriage info screen. Any other value, null included, routes to the
     * profile screen or gotoUrl.
     */
    private String type;

    public BlindDateAngleViewHolder(ViewGroup parent, String type) {
        super(parent, R.layout.item_blind_date_angle);
        rb_real_name = $(R.id.rb_real_name);
        ll_real_verify = $(R.id.ll_real_verify);
        ll_marry_time= $(R.id.ll_marry_time);
        tv_marry_time= $(R.id.tv_marry_time);
        root_view = $(R.id.root_view);
        tv_introduce = $(R.id.tv_introduce);
        tv_check_more = $(R.id.tv_check_more);
        flow_layout = $(R.id.flow_layout);
        iv_head = $(R.id.iv_head);
        tv_name = $(R.id.tv_name);
        tv_info = $(R.id.tv_info);
        ll_like = $(R.id.ll_say_hi);
        ll_say_hi = $(R.id.ll_say_hi);
        this.type = type;
    }

    @Override
    public void setData(final UserlistInfo userlistInfo) {
        Log.i("ViewHolder", "position" + getDataPosition());
        //头像
        if (!StringUtil.isEmpty(userlistInfo.midleheadpho)) {
            finalHandpho = userlistInfo.midleheadpho;
        } else if (!StringUtil.isEmpty(userlistInfo.headpho)) {
            finalHandpho = userlistInfo.headpho;
        } else {
            finalHandpho = "";
        }

        if (!StringUtil.isEmpty(finalHandpho)) {
            // If the download fails, the default head for the sex is shown.
            // DiskCacheStrategy.SOURCE keeps the original download on disk.
            Glide.with(iv_head.getContext()).load(finalHandpho).priority(Priority.HIGH)
                    .error(ToolsUtils.defaultHead(userlistInfo.sex))
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(iv_head);
        } else {
            Glide.with(iv_head.getContext()).load(ToolsUtils.defaultHead(userlistInfo.sex)).asBitmap().dontAnimate().into(iv_head);
        }

        if (!StringUtil.isEmpty(userlistInfo.nickname)) {
            tv_name.setText(userlistInfo.nickname);
        } else {
            tv_name.setText(userlistInfo.usernum);
        }

        // Requirements are joined with full-width semicolons. For reg_age "20-30", reg_height "不限"
        // and reg_area "A", the text is "年龄20-30；身高" skipped, giving "年龄20-30；现居A".
        StringBuilder sb = new StringBuilder();//要求
        if (!TextUtils.isEmpty(userlistInfo.reg_age)&&!isAllCan(userlistInfo.reg_age)) {
            sb.append("年龄");
            sb.append(userlistInfo.reg_age);
            sb.append("；");
        }
        if (!TextUtils.isEmpty(userlistInfo.reg_height)&&!isAllCan(userlistInfo.reg_height)) {
            sb.append("身高");
            sb.append(userlistInfo.reg_height);
            sb.append("；");
        }
        if (!TextUtils.isEmpty(userlistInfo.reg_area)) {
            sb.append("现居");
            sb.append(userlistInfo.reg_area);
        }

        // For sex "2" a separator is added after the area, even when the area is empty, so the
        // car, house and income parts follow it.
        if ("2".equals(userlistInfo.sex)) {
            sb.append("；");
        }
        if (!TextUtils.isEmpty(userlistInfo.reg_car)&&!isAllCan(userlistInfo.reg_car)) {
            sb.append("必须买车");
            sb.append(userlistInfo.reg_car);
            sb.append("；");
        }
        if (!TextUtils.isEmpty(userlistInfo.reg_house)&&!isAllCan(userlistInfo.reg_house)) {
            sb.append(userlistInfo.reg_house);
            sb.append("；");
        }
        if (!TextUtils.isEmpty(userlistInfo.reg_income)&&!isAllCan(userlistInfo.reg_income)) {
            sb.append("收入区间");
            sb.append(userlistInfo.reg_income);
        }
        tv_introduce.setText(sb.toString());
        // The ellipsis count exists only after layout, so the check is posted. getLayout() can
        // still be null, and the exception is swallowed, leaving tv_check_more as it was.
        tv_introduce.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the last line is checked. A positive count means the summary was
                    // truncated.
                    int ellipsisCount = tv_introduce.getLayout().getEllipsisCount(tv_introduce.getLineCount() - 1);
                    if (ellipsisCount > 0) {
                        tv_check_more.setVisibility(View.VISIBLE);
                    } else {
                        tv_check_more.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        });
        List<String> list = new ArrayList<>();//标签
        //基本信息
        StringBuilder sb1 = new StringBuilder();
        // Area and height are appended only once sb1 holds more than one character, which requires
        // the age part. With age "25", area "A" and height "170", the result is "25岁 | A | 170cm".
        // With an empty age, all three are dropped.
        if (!TextUtils.isEmpty(userlistInfo.age)) {
            sb1.append(userlistInfo.age);
            sb1.append("岁");
        }
        if (!StringUtil.isEmpty(userlistInfo.area) && sb1.length() > 1) {
            sb1.append(" | ");
            sb1.append(userlistInfo.area);
        }
        if (!StringUtil.isEmpty(userlistInfo.height) && sb1.length() > 1) {
            sb1.append(" | ");
            sb1.append(userlistInfo.height);
            sb1.append("cm");
        }

        String str = "";
        // Free-text marital_status takes priority. Otherwise married codes "1" and "3" share one
        // label, "2" and "4" get their own, and any other code adds no tag.
        if (!StringUtil.isEmpty(userlistInfo.marital_status)) {
            str = userlistInfo.marital_status;
        } else if ("1".equals(userlistInfo.married)) {
            str = "单身";
        } else if ("2".equals(userlistInfo.married)) {
            str = "已婚";
        } else if ("3".equals(userlistInfo.married)) {
            str = "单身";
        } else if ("4".equals(userlistInfo.married)) {
            str = "恋爱中";
        }

            if (!TextUtils.isEmpty(str)) {
                list.add(str);
            }

        if (!TextUtils.isEmpty(userlistInfo.hometown)) {
            list.add("家乡：" + userlistInfo.hometown);
        }


        tv_info.setText(sb1.toString());
        if (!StringUtil.isEmpty(userlistInfo.income)) {
            list.add("月收入：" + userlistInfo.income);
        }
        if (!StringUtil.isEmpty(userlistInfo.education)) {
            list.add("学历：" + userlistInfo.education);
        }
        if (!StringUtil.isEmpty(userlistInfo.work)) {
            list.add("职业：" + userlistInfo.work);
        }
        // marry_time has its own row rather than a tag, and its visibility is reset on every bind.
        if (!StringUtil.isEmpty(userlistInfo.marry_time)) {
                ll_marry_time.setVisibility(View.VISIBLE);
                tv_marry_time.setText(userlistInfo.marry_time);
            }else {
                ll_marry_time.setVisibility(View.GONE);
            }

        if (!StringUtil.isEmpty(userlistInfo.have_house)) {
            list.add(userlistInfo.have_house);
        }
        if (!StringUtil.isEmpty(userlistInfo.have_car)) {
            list.add(userlistInfo.have_car);
        }
        try {
            if (!StringUtil.isEmpty(userlistInfo.label)) {
                StringBuilder label_str = new StringBuilder();
                // The last character is cut before "|" becomes "、". For label "a|b|" the tag reads
                // "性格：a、b".
                String substring = userlistInfo.label.substring(0, userlistInfo.label.length() - 1);
                String replace = substring.replace("|", "、");
                label_str.append("性格：");
                label_str.append(replace);
                list.add(label_str.toString());
            }
        } catch (Exception e) {
            //Ignore.
        }

        if (list.size() > 0) {
            flow_layout.setVisibility(View.VISIBLE);
            // A new TagAdapter is created on each bind. Each chip is inflated from
            // label_item_blind_angle and shows one string from list.
            flow_layout.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String item) {
                    TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.label_item_blind_angle, flow_layout, false);
                    tv.setText(item);
                    return tv;
                }
            });
            flow_layout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Uses the same routing as a card tap. Returning false reports the tap as not
                    // consumed.
                    if ("1".equals(type)) {
                        HomeIntentManager.navToMarriageInfoActivity(getContext(), userlistInfo);
                    } else {
                        if (TextUtils.isEmpty(userlistInfo.gotoUrl)) {
                            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                            param.userid = userlistInfo.userid;
                            param.midleheadpho = finalHandpho;
                            param.cover_url = userlistInfo.cover_url;
                            param.jump_index = userlistInfo.pfc;
                            HomeIntentManager.navToOtherUserInfoActivity("", getContext(), param);
                        } else {
                            PaseJsonData.parseWebViewTag(userlistInfo.gotoUrl, getContext());
                        }
                    }
                    return false;
                }
            });
        } else {
            flow_layout.setVisibility(View.GONE);
            // Clears the listener so a recycled card does not keep the previous user's tag
            // handler.
            flow_layout.setOnTagClickListener(null);
        }


        ll_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = userlistInfo.userid;
                // getContext() must be an Activity for this cast. Both buttons open chat with the
                // MARRIAGE_L source.
                ChatIntentManager.navToMiChatActivity(((Activity) getContext()), param, AppConstants.MARRIAGE_L);
            }
        });

        ll_say_hi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = userlistInfo.userid;
                ChatIntentManager.navToMiChatActivity(((Activity) getContext()), param, AppConstants.MARRIAGE_L);
            }
        });

        // Card tap: type "1" opens marriage info. Otherwise, an empty gotoUrl opens the profile
        // with the avatar and jump index, and a non-empty one is handed to parseWebViewTag.
        root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(type)) {
                    HomeIntentManager.navToMarriageInfoActivity(getContext(), userlistInfo);
                } else {
                    if (TextUtils.isEmpty(userlistInfo.gotoUrl)) {
                        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                        param.userid = userlistInfo.userid;
                        param.midleheadpho = finalHandpho;
                        param.cover_url = userlistInfo.cover_url;
                        param.jump_index = userlistInfo.pfc;
                        HomeIntentManager.navToOtherUserInfoActivity("", getContext(), param);
                    } else {
                        PaseJsonData.parseWebViewTag(userlistInfo.gotoUrl, getContext());
                    }
                }
            }
        });
    }


    /**
     * True only for the two no-preference strings. Null and any other value return false, so the
     * requirement is shown.
     */
    private boolean isAllCan(String str) {
        return "不限".equals(str) || "都可以".equals(str);
    }
}
