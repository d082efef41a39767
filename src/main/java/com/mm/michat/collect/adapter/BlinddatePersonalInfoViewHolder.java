/*
 * Binds one UserlistInfo record into a profile card: the name, an optional colored corner badge,
 * an age and area line, the memo text and an avatar loaded with Glide. The constructor looks up
 * the child views once from the item layout. Each call to setData rewrites every one of those
 * views, so a recycled row shows nothing from the row it held before. The avatar URL chosen in
 * setData is kept in a field, and the avatar's click listener reads it to open that user's profile
 * page.
 */
package com.mm.michat.collect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.widget.RoundImageView;
import com.mm.michat.utils.StringUtil;

public class BlinddatePersonalInfoViewHolder extends BaseViewHolder<UserlistInfo> {
	private TextView tv_age_area;
	private TextView tv_memotext;
	private RoundImageView person_face;
	private TextView tv_mark;
	private TextView tv_name;
	/**
	 * Avatar URL picked by the latest setData call. The click listener reads this field when
	 * tapped, not when bound, so it follows the row last bound to this holder.
	 */
	String finalHandpho = "";
	Context context;


	public BlinddatePersonalInfoViewHolder(ViewGroup parent, Context context) {
		super(parent, R.layout.blinddate_item_personal_info);
		this.context = context;
		person_face = $(R.id.person_face);
		tv_mark = $(R.id.tv_mark);
		tv_name = $(R.id.tv_name);
		tv_age_area = $(R.id.tv_age_area);
		tv_memotext = $(R.id.tv_memotext);
	}

	@Override
	public void setData(final UserlistInfo userlist) {
		Log.i("ViewHolder", "position" + getDataPosition());

		// Shows usernum when nickname is empty.
		if (!StringUtil.isEmpty(userlist.nickname)) {
			tv_name.setText(userlist.nickname);
		} else {
			tv_name.setText(userlist.usernum);
		}
		tv_name.getPaint().setFakeBoldText(true);
		String corner_mark_key = userlist.corner_mark_key;
		// The badge shows only when corner_mark_key is non-empty. The key picks a left-to-right
		// two-color gradient, and any key other than 2, 3 or 4 gets the same pair as key 1.
		if (!StringUtil.isEmpty(userlist.corner_mark_key)) {
			tv_mark.setVisibility(View.VISIBLE);
			tv_mark.setText(userlist.corner_mark);
			//普通右上角标
			GradientDrawable pgd = (GradientDrawable) tv_mark.getBackground().mutate();
			pgd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
			if ("1".equals(corner_mark_key)) {
				pgd.setColors(new int[]{Color.parseColor("#33FBCF"), Color.parseColor("#3388FF")});
			} else if ("2".equals(corner_mark_key)) {
				pgd.setColors(new int[]{Color.parseColor("#EB706B"), Color.parseColor("#EB5B90")});
			} else if ("3".equals(corner_mark_key)) {
				pgd.setColors(new int[]{Color.parseColor("#52BFF8"), Color.parseColor("#323FFF")});
			} else if ("4".equals(corner_mark_key)) {
				pgd.setColors(new int[]{Color.parseColor("#FB8AFC"), Color.parseColor("#FF4586")});
			} else {
				pgd.setColors(new int[]{Color.parseColor("#33FBCF"), Color.parseColor("#3388FF")});
			}
			tv_mark.setBackgroundDrawable(pgd);
		} else {
			// GONE hides a badge left over from the row this holder showed before.
			tv_mark.setVisibility(View.GONE);
		}

		// An age of "0" counts as missing. For example, age 25 with area X gives "25岁·X", an empty
		// age with area X gives "X", and neither gives an empty string that clears the recycled
		// text.
		if (!StringUtil.isEmpty(userlist.age) && !userlist.age.equals("0")) {
			String s = "";
			if (!StringUtil.isEmpty(userlist.area)) {
				s = "·" + userlist.area;
			}
			tv_age_area.setText(userlist.age + "岁" + s);
		} else if (!StringUtil.isEmpty(userlist.area)) {
			tv_age_area.setText(userlist.area);
		} else {
			tv_age_area.setText("");
		}


		if (!StringUtil.isEmpty(userlist.memotext)) {
			tv_memotext.setText(userlist.memotext);
		} else {
			// An empty memo shows a fixed placeholder sentence instead.
			tv_memotext.setText("这家伙有点懒，啥也不说~~");
		}

		// Prefers the medium-size avatar, then headpho. If both are empty the empty string sends
		// the load below to the default-head branch.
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
			// If the load fails, Glide shows the default head for the user's sex. The disk cache
			// keeps the source image.
			Glide.with(person_face.getContext())
					.load(finalHandpho)
					.priority(Priority.HIGH)
					.error(ToolsUtils.defaultHead(userlist.sex))//错误的资源
					.skipMemoryCache(false)//不跳过内存缓存
					.crossFade()
					.diskCacheStrategy(DiskCacheStrategy.SOURCE)//缓存源资源
					.into(person_face);
		} else {
			// With no URL, the default head for the user's sex is stretched with FIT_XY and loaded
			// as a bitmap with no animation.
			person_face.setScaleType(ImageView.ScaleType.FIT_XY);
			Glide.with(person_face.getContext())
					.load(ToolsUtils.defaultHead(userlist.sex))
					.asBitmap()
					.dontAnimate()
					.into(person_face);

		}

		// Each bind sets a new listener in place of the old one. It passes userid, the chosen
		// avatar, cover_url and pfc (as jump_index) to the profile screen.
		person_face.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
				otherUserInfoReqParam.userid = userlist.userid;
				otherUserInfoReqParam.midleheadpho = finalHandpho;
				otherUserInfoReqParam.cover_url = userlist.cover_url;
				otherUserInfoReqParam.jump_index = userlist.pfc;
				HomeIntentManager.navToOtherUserInfoActivity("", getContext(), otherUserInfoReqParam);
			}
		});


	}
}
