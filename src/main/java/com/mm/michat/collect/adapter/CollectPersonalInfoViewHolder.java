/*
 * Binds one UserlistInfo record into a fuller list card. The card shows the avatar, the name, the
 * certification badges, the distance, an info line joined with " | ", a memo or fallback greeting,
 * and a live or dating status overlay. The constructor resolves every child view once, and setData
 * rewrites each of them on every bind so recycled rows keep no stale state. Taps leave the card
 * two ways: the say-hi button opens a chat, and the whole item opens either the target in gotoUrl
 * or the user's profile. The profile path uses the avatar URL that setData stored in a field.
 */
package com.mm.michat.collect.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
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
import com.mm.michat.collect.widget.musicmove.VoisePlayingIcon;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.utils.StringUtil;

public class CollectPersonalInfoViewHolder extends BaseViewHolder<UserlistInfo> {
	private RoundImageView iv_head;
	private TextView tv_nichen, tv_msg;
	private LinearLayout ll_item_layout;

	private LinearLayout ll_anchor;//主播认证
	private TextView tv_anchor;
	private LinearLayout ll_match;//速配认证
	private TextView tv_match;

	private TextView tv_distance;
	private VoisePlayingIcon music_move;
	private LinearLayout ll_dating;
	private ImageView iv_mask;
	private TextView tv_dating;
	private TextView tv_info;

	private RoundButton rb_say_hi;
	/**
	 * Avatar URL chosen by the latest setData call. The item click listener reads it when tapped.
	 */
	String finalHandpho = "";

	public CollectPersonalInfoViewHolder(ViewGroup parent) {
		super(parent, R.layout.item_collect_infocara);
		iv_head = $(R.id.iv_head);
		tv_nichen = $(R.id.tv_nichen);
		tv_msg = $(R.id.tv_msg);
		ll_item_layout = $(R.id.ll_item_layout);
		ll_anchor = $(R.id.ll_anchor);
		tv_anchor = $(R.id.tv_anchor);
		ll_match = $(R.id.ll_match);
		tv_match = $(R.id.tv_match);
		tv_distance = $(R.id.tv_distance);
		music_move = $(R.id.music_move);
		ll_dating = $(R.id.ll_dating);
		iv_mask = $(R.id.iv_mask);
		tv_dating = $(R.id.tv_dating);
		tv_info = $(R.id.tv_info);
		rb_say_hi = $(R.id.rb_say_hi);
	}

	@Override
	public void setData(final UserlistInfo userlist) {
		Log.i("ViewHolder", "position" + getDataPosition());

		// Prefers the medium avatar, then headpho. An empty result selects the default-head load
		// below.
		if (!StringUtil.isEmpty(userlist.midleheadpho)) {//优先取中等图像
			finalHandpho = userlist.midleheadpho;
		} else {
			if (!StringUtil.isEmpty(userlist.headpho)) {//没有取原图
				finalHandpho = userlist.headpho;
			} else {
				finalHandpho = "";
			}
		}

		if (!StringUtil.isEmpty(finalHandpho)) {
			// On a failed load Glide falls back to the default head for the user's sex. The disk
			// cache keeps the source image.
			Glide.with(iv_head.getContext())
					.load(finalHandpho)
					.priority(Priority.HIGH)
					.error(ToolsUtils.defaultHead(userlist.sex))//错误的资源
					.dontAnimate()
					.skipMemoryCache(false)//不跳过内存缓存
					.crossFade()
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存源资源
					.into(iv_head);
		} else {
			Glide.with(iv_head.getContext())
					.load(ToolsUtils.defaultHead(userlist.sex))
					.asBitmap()
					.dontAnimate()
					.into(iv_head);

		}

		// Shows usernum when nickname is empty.
		if (!StringUtil.isEmpty(userlist.nickname)) {
			tv_nichen.setText(userlist.nickname);
		} else {
			tv_nichen.setText(userlist.usernum);
		}
		// Only a sex of "2" gives true. An empty sex or any other value passes false to the badge
		// helper.
		boolean isFamle = false;
		if (!StringUtil.isEmpty(userlist.sex)) {
			isFamle = userlist.sex.equals("2");
		}

		ToolsUtils.initAnchorType(userlist.anchor_type, isFamle, ll_anchor, tv_anchor, ll_match, tv_match);

		// A distance of "-1" is handled like an empty value and clears the text.
		if (!StringUtil.isEmpty(userlist.distance)) {
			if (userlist.distance.equals("-1")) {
				tv_distance.setText("");
			} else {
				tv_distance.setText(userlist.distance);
			}
		} else {
			tv_distance.setText("");
		}

		// Each present field is appended, and " | " goes in only when the builder already holds
		// text, so the line never starts with a separator. For example, age 25, an empty area and
		// height 170 give "25岁 | 170cm". An age of "0" counts as absent.
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(userlist.age) && !"0".equals(userlist.age)) {
			sb.append(userlist.age + "岁");
		}
		if (!TextUtils.isEmpty(userlist.area)) {
			if (sb.length() != 0) {
				sb.append(" | ");
			}
			sb.append(userlist.area);
		}

		if (!StringUtil.isEmpty(userlist.height)) {
			if (sb.length() != 0) {
				sb.append(" | ");
			}
			sb.append(userlist.height + "cm");
		}
		if (!StringUtil.isEmpty(userlist.income)) {
			if (sb.length() != 0) {
				sb.append(" | ");
			}
			sb.append(userlist.income);
		}
		if (!StringUtil.isEmpty(userlist.work)) {
			if (sb.length() != 0) {
				sb.append(" | ");
			}
			sb.append(userlist.work);
		}
		// An explicit marital_status text wins. Otherwise married codes 1 to 4 map to labels, with
		// 1 and 3 both giving the single label. Any other code leaves hunYin empty and adds
		// nothing to the line.
		String hunYin = "";
		if (!StringUtil.isEmpty(userlist.marital_status)) {
			hunYin = userlist.marital_status;
		} else {
			if ("1".equals(userlist.married)) {//未婚
				hunYin = "单身";
			} else if ("2".equals(userlist.married)) {//已婚
				hunYin = "已婚";
			} else if ("3".equals(userlist.married)) {//离异
				hunYin = "单身";
			} else if ("4".equals(userlist.married)) {//恋爱中
				hunYin = "恋爱中";
			}
		}
		if (!TextUtils.isEmpty(hunYin)) {
			if (sb.length() != 0) {
				sb.append(" | ");
			}
			sb.append(hunYin);
		}

		tv_info.setText(sb);//间隔

		// Shows the memo when there is one. Otherwise it shows a greeting that includes reg_age
		// when that is set, or else a generic greeting.
		if (!StringUtil.isEmpty(userlist.memotext)) {
			tv_msg.setText(userlist.memotext);
		} else if (!TextUtils.isEmpty(userlist.memotext)) {
			tv_msg.setText(userlist.memotext);
		} else if (!TextUtils.isEmpty(userlist.reg_age)) {
			tv_msg.setText("我想认识一位" + userlist.reg_age + "有缘的异性~");
		} else {
			tv_msg.setText("我想认识一位有缘的异性~");
		}


		// isshow "1" or "2" shows the overlay with its label, starts the animated icon, and hides
		// the say-hi button with its listener cleared. Any other value, including null, stops the
		// icon, hides the overlay and shows say-hi.
		String isshow = userlist.isshow;//0 从频道    1 直播    2 相亲
		if ("1".equals(isshow)) {//直播中

			ll_dating.setVisibility(View.VISIBLE);
			iv_mask.setVisibility(View.VISIBLE);
			tv_dating.setText("直播中");
			music_move.start();
			rb_say_hi.setVisibility(View.GONE);
			rb_say_hi.setOnClickListener(null);

		} else if ("2".equals(isshow)) {//相亲中
			ll_dating.setVisibility(View.VISIBLE);
			iv_mask.setVisibility(View.VISIBLE);
			tv_dating.setText("相亲中");
			music_move.start();
			rb_say_hi.setVisibility(View.GONE);
			rb_say_hi.setOnClickListener(null);
		} else {//从频道进入
			music_move.stop();
			ll_dating.setVisibility(View.GONE);
			iv_mask.setVisibility(View.GONE);
			rb_say_hi.setVisibility(View.VISIBLE);
			// Opens a chat with this user. The cast requires the holder's context to be an
			// Activity.
			rb_say_hi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
					otherUserInfoReqParam.userid = userlist.userid;
					ChatIntentManager.navToMiChatActivity((Activity) getContext(), otherUserInfoReqParam, AppConstants.MARRIAGE_L);
				}
			});
		}

		// A non-empty gotoUrl takes precedence and goes to PaseJsonData.parseWebViewTag. Otherwise
		// the profile screen opens with the same fields the other card passes.
		ll_item_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(userlist.gotoUrl)) {
					OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
					otherUserInfoReqParam.userid = userlist.userid;
					otherUserInfoReqParam.midleheadpho = finalHandpho;
					otherUserInfoReqParam.cover_url = userlist.cover_url;
					otherUserInfoReqParam.jump_index = userlist.pfc;
					HomeIntentManager.navToOtherUserInfoActivity("", getContext(), otherUserInfoReqParam);
				} else {
					PaseJsonData.parseWebViewTag(userlist.gotoUrl, getContext());
				}

			}
		});


	}
}
