/*
 * Shows a ViewPager banner built from an AdListBean. Each page is a prebuilt View taken from
 * viewList, and the entry at the same index in adListBean.getData() chooses, through its type
 * string "1" to "4", which child views are filled and what taps do. instantiateItem attaches the
 * stored view and calls initView, which looks up children by id, loads images with Glide, sets
 * texts and installs click listeners. Every tap first checks the login mode; when it is "3", the
 * tap opens the registration screen instead of the live room or web target. updateData swaps the
 * bean, and reFresh clears the pages, relying on getItemPosition returning POSITION_NONE so that
 * the pager rebuilds them.
 */
package com.mm.michat.ad_notice.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.ad_notice.NavToHelp;
import com.mm.michat.ad_notice.bean.AdListBean;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.liveroom.utils.GlideRoundTransform;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.ChatPersonHead;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MyPageAdapter extends PagerAdapter {
    /**
     * Log tag for every KLog call in this adapter, taken from the class's simple name.
     */
    String TAG = MyPageAdapter.class.getSimpleName();
    /**
     * One page per data entry, in the same order as adListBean.getData(). The constructor replaces
     * this empty list with its argument and keeps that reference, so reFresh clearing it also
     * empties the caller's list.
     */
    List<View> viewList = new ArrayList<>();
    /**
     * These values are compared with each entry's getType() in initView and loadLayout to choose a
     * layout and its binding. They are not final, so assigning to them changes that choice for
     * every adapter.
     */
    public static String LAYOUT_TYPE_PK = "1";
    public static String LAYOUT_TYPE_DOUBLE_HEAD = "2";
    public static String LAYOUT_TYPE_SINGLE_HEAD = "3";
    public static String LAYOUT_TYPE_AD = "4";
    /**
     * Set on each instantiateItem call. loadLayout dereferences it, so loadLayout needs at least
     * one instantiateItem call to have happened first.
     */
    private LayoutInflater layoutInflater;
    private AdListBean adListBean;
    Context context;
    /**
     * Corner radius handed to GlideRoundTransform for the rounded background image of every layout
     * type.
     */
    private int radius = 8;

    /**
     * Set to true in the constructor and never cleared here, so isExist() answers true for any
     * constructed adapter.
     */
    boolean isExist = false;

    //pk比赛点击
    OnItemViewClick onItemViewClick;

    /**
     * Registers the optional callback. Only the PK layout's left and right taps call it, just
     * before opening the live room. A null callback skips the call but not the navigation.
     */
    public void OnItemViewClick(OnItemViewClick onItemViewClick) {
        this.onItemViewClick = onItemViewClick;
    }

    /**
     * viewList must already hold one inflated layout per data entry, matching each entry's type
     * and order. instantiateItem and initView index both lists with the same position, and
     * getCount uses only viewList.
     */
    public MyPageAdapter(Context context, AdListBean adListBean, List<View> viewList) {
        this.adListBean = adListBean;
        this.viewList = viewList;
        this.context = context;
        this.isExist = true;
    }

    /**
     * Does not notify the pager. Pages already on screen keep their texts and images until
     * notifyDataSetChanged (for example through reFresh) re-creates them. Their listeners,
     * however, read adListBean at tap time, so a tap acts on the new bean's entry at that index.
     */
    public void updateData(AdListBean adListBean) {
        this.adListBean = adListBean;
    }


    @Override
    public int getCount() {
        // The count comes from viewList, not from the bean, so the two must stay the same length.
        // A longer viewList makes initView read past the end of the data.
        return viewList.size();
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The inflater is fetched here rather than in the constructor, so loadLayout only works
        // after the pager has instantiated a page.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        KLog.i(TAG, "viewList size = " + viewList.size() + " position = " + position);

        // A failure while attaching or binding is logged and swallowed, leaving the page attached
        // but partly filled. Causes include addView on a view that still has a parent, or a null
        // child when the layout at this index does not match its type.
        try {
            container.addView(viewList.get(position));
            initView(position);
        } catch (Exception e) {
            e.printStackTrace();
            KLog.i(TAG, "instantiateItem exception  = " + e.toString());
        }
        // With an empty list the key is null. Otherwise the View itself is the page key, which
        // isViewFromObject compares by identity.
        if (viewList.size() == 0) return null;
        return viewList.get(position);
    }

    /*
    加载初始化数据
     */
    void initView(final int position) {
        KLog.i(TAG, "viewList size =" + viewList.size() + " |data size =" + adListBean.getData().size());

        // type picks one of four bindings, and sub_type varies the double-head and single-head
        // ones. type must be non-null because equals is called on it. A type matching no constant
        // leaves the page untouched.
        String type = adListBean.getData().get(position).getType();
        String sub_type = adListBean.getData().get(position).getSub_type();
        if (type.equals(LAYOUT_TYPE_PK)) {
            View view_left = viewList.get(position).findViewById(R.id.view_left);
            View view_right = viewList.get(position).findViewById(R.id.view_right);
            ImageView imgview_bg = (ImageView) viewList.get(position).findViewById(R.id.img_banner_bg);
            CircleImageView riv_headpho_from = (CircleImageView) viewList.get(position).findViewById(R.id.riv_headpho_from);
            CircleImageView riv_headpho_to = (CircleImageView) viewList.get(position).findViewById(R.id.riv_headpho_to);
            TextView txt_nickname_from = (TextView) viewList.get(position).findViewById(R.id.txt_nickname_from);
            TextView txt_nickname_to = (TextView) viewList.get(position).findViewById(R.id.txt_nickname_to);

            // PK pages show both nicknames from the entry's nested from_user_info and
            // to_user_info.
            txt_nickname_from.setText(adListBean.getData().get(position).getData().getFrom_user_info().getNickname());
            txt_nickname_to.setText(adListBean.getData().get(position).getData().getTo_user_info().getNickname());

            // Background loads skip the memory cache but keep all variants on disk, so each rebind
            // decodes from disk. CenterCrop runs before the rounding transform, so the corners are
            // cut on the already cropped bitmap.
            Glide.with(context).load(adListBean.getData().get(position).getImg()).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                    .transform(new BitmapTransformation[]{
                            new CenterCrop(context),
                            new GlideRoundTransform(context, radius)}).into(imgview_bg);

            // Avatars go through ChatPersonHead with each user's sex, the same call the
            // double-head and single-head layouts use.
            ChatPersonHead.getPrivateHeadIcon(adListBean.getData().get(position).getData().getFrom_user_info().getHeadpho(), riv_headpho_from, adListBean.getData().get(position).getData().getFrom_user_info().getSex());
            ChatPersonHead.getPrivateHeadIcon(adListBean.getData().get(position).getData().getTo_user_info().getHeadpho(), riv_headpho_to, adListBean.getData().get(position).getData().getTo_user_info().getSex());
            // position is fixed per page, while adListBean is read when tapped. The left half
            // reports "fromImage" and passes 1 to navToLiveRoom; the right half reports "toImage"
            // and passes 2.
            view_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(UserSession.getUserLoginMode().equals("3")){
                        HomeIntentManager.navToRegisterUserActivity3(context,"");
                    }else {
                        if (onItemViewClick != null) {
                            onItemViewClick.onClick(adListBean.getData().get(position), "fromImage");
                        }
                        NavToHelp.navToLiveRoom(context, adListBean.getData().get(position), 1);
                    }
                }
            });
            // Mirrors the left listener with the "toImage" tag and mode 2, so both halves stay
            // gated by the same login-mode check.
            view_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(UserSession.getUserLoginMode().equals("3")){
                        HomeIntentManager.navToRegisterUserActivity3(context,"");
                    }else {
                        if (onItemViewClick != null) {
                            onItemViewClick.onClick(adListBean.getData().get(position), "toImage");
                        }
                        NavToHelp.navToLiveRoom(context, adListBean.getData().get(position), 2);
                    }
                }
            });


        } else if (type.equals(LAYOUT_TYPE_DOUBLE_HEAD)) {
            // The double-head layout additionally carries guard and gift panels and an optional
            // right-side image, all driven by sub_type.
            KLog.i("MyPageAdapter", "LAYOUT_TYPE_DOUBLE_HEAD  = " + type);
            RelativeLayout rl_left = (RelativeLayout) viewList.get(position).findViewById(R.id.rl_left);
            RelativeLayout rl_right = (RelativeLayout) viewList.get(position).findViewById(R.id.rl_right);
            ImageView imgview_bg = (ImageView) viewList.get(position).findViewById(R.id.img_banner_bg);
            CircleImageView riv_headpho_from = (CircleImageView) viewList.get(position).findViewById(R.id.riv_headpho_from);
            CircleImageView riv_headpho_to = (CircleImageView) viewList.get(position).findViewById(R.id.riv_headpho_to);
            RelativeLayout layout_guard = (RelativeLayout) viewList.get(position).findViewById(R.id.layout_guard);
            RelativeLayout layout_gift = (RelativeLayout) viewList.get(position).findViewById(R.id.layout_gift);
            TextView txt_nickname_from = (TextView) viewList.get(position).findViewById(R.id.txt_nickname_from);
            TextView txt_nickname_to = (TextView) viewList.get(position).findViewById(R.id.txt_nickname_to);

            // Sex "1" picks banner_boy_nickname_color and "2" picks banner_girl_nickname_color.
            // Any other value keeps the view's current color, which may be left over from an
            // earlier bind of the same page.
            if (adListBean.getData().get(position).getData().getFrom_user_info().getSex().equals("1")) {
                txt_nickname_from.setTextColor(context.getResources().getColor(R.color.banner_boy_nickname_color));
            } else if (adListBean.getData().get(position).getData().getFrom_user_info().getSex().equals("2")) {
                txt_nickname_from.setTextColor(context.getResources().getColor(R.color.banner_girl_nickname_color));
            }

            if (adListBean.getData().get(position).getData().getTo_user_info().getSex().equals("1")) {
                txt_nickname_to.setTextColor(context.getResources().getColor(R.color.banner_boy_nickname_color));
            } else if (adListBean.getData().get(position).getData().getTo_user_info().getSex().equals("2")) {
                txt_nickname_to.setTextColor(context.getResources().getColor(R.color.banner_girl_nickname_color));
            }
            txt_nickname_from.setText(adListBean.getData().get(position).getData().getFrom_user_info().getNickname());
            txt_nickname_to.setText(adListBean.getData().get(position).getData().getTo_user_info().getNickname());
            // Tapping the background navigates, with mode 2, only when the entry's sub_type read
            // at tap time is "1". For other sub-types a logged-in tap does nothing.
            imgview_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(UserSession.getUserLoginMode().equals("3")){
                        HomeIntentManager.navToRegisterUserActivity3(context,"");
                    }else {
                        if (adListBean.getData().get(position).getSub_type().equals("1")) {
                            NavToHelp.navToLiveRoom(context, adListBean.getData().get(position), 2);
                        }
                    }
                }
            });
            // The left avatar area opens the live room with mode 1 and the right area with mode 2,
            // matching the PK layout's sides.
            rl_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(UserSession.getUserLoginMode().equals("3")){
                        HomeIntentManager.navToRegisterUserActivity3(context,"");
                    }else {
                        NavToHelp.navToLiveRoom(context, adListBean.getData().get(position), 1);
                    }
                }
            });

            rl_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(UserSession.getUserLoginMode().equals("3")){
                        HomeIntentManager.navToRegisterUserActivity3(context,"");
                    }else {
                        NavToHelp.navToLiveRoom(context, adListBean.getData().get(position), 2);
                    }
                }
            });

            // The right-side image is shown only when right_img is non-empty. A tap on it is wired
            // only when right_url is also non-empty, and then opens that URL through
            // PaseJsonData.parseWebViewTag.
            ImageView iv_goontv = (ImageView) viewList.get(position).findViewById(R.id.iv_goontv);
            if (!StringUtil.isEmpty(adListBean.getData().get(position).getRight_img())) {
                Glide.with(context).load(adListBean.getData().get(position).getRight_img()).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(iv_goontv);
                iv_goontv.setVisibility(View.VISIBLE);
                if (!StringUtil.isEmpty(adListBean.getData().get(position).getRight_url())) {
                    iv_goontv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(UserSession.getUserLoginMode().equals("3")){
                                HomeIntentManager.navToRegisterUserActivity3(context,"");
                            }else {
                                PaseJsonData.parseWebViewTag(adListBean.getData().get(position).getRight_url(), context);
                            }
                        }
                    });
                }
            } else {
                iv_goontv.setVisibility(View.GONE);
            }

            // Sub-type "1" shows the guard panel with its icon, indicator line and two title
            // lines, and hides the gift panel.
            if (sub_type.equals("1")) {//守护
                layout_guard.setVisibility(View.VISIBLE);
                layout_gift.setVisibility(View.GONE);

                ImageView img_guard_icon = (ImageView) viewList.get(position).findViewById(R.id.img_guard_icon);
                ImageView img_guard_indicator_icon = (ImageView) viewList.get(position).findViewById(R.id.img_guard_indicator_icon);
                Glide.with(context).load(adListBean.getData().get(position).getImg()).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                        .transform(new BitmapTransformation[]{
                                new CenterCrop(context),
                                new GlideRoundTransform(context, 4)}).into(imgview_bg);
                Glide.with(context).load(adListBean.getData().get(position).getIcon_img()).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(img_guard_icon);
                Glide.with(context).load(adListBean.getData().get(position).getLine_img()).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(img_guard_indicator_icon);
                TextView txt_guard_title = (TextView) viewList.get(position).findViewById(R.id.txt_guard_title);
                TextView txt_guard_sub_title = (TextView) viewList.get(position).findViewById(R.id.txt_guard_sub_title);
                txt_guard_title.setText(adListBean.getData().get(position).getTitle_1());
                txt_guard_sub_title.setText(adListBean.getData().get(position).getTitle_2());
            } else if (sub_type.equals("2")) {//礼物
                ImageView img_gift_icon = (ImageView) viewList.get(position).findViewById(R.id.img_gift_icon);
                TextView gift_name_and_num = (TextView) viewList.get(position).findViewById(R.id.gift_name_and_num);
                Glide.with(context).load(adListBean.getData().get(position).getIcon_img()).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(img_gift_icon);
                gift_name_and_num.setText(adListBean.getData().get(position).getTitle());
                layout_gift.setVisibility(View.VISIBLE);
                layout_guard.setVisibility(View.GONE);
            } else {
                // Any other sub-type hides both panels, so only the avatars, names and background
                // remain.
                layout_gift.setVisibility(View.GONE);
                layout_guard.setVisibility(View.GONE);
            }


            // Runs for every sub-type after the branch above. As the last request into this
            // ImageView, its rounding by radius is what the background ends up showing.
            Glide.with(context).load(adListBean.getData().get(position).getImg()).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                    .transform(new BitmapTransformation[]{
                            new CenterCrop(context),
                            new GlideRoundTransform(context, radius)}).into(imgview_bg);

            ChatPersonHead.getPrivateHeadIcon(adListBean.getData().get(position).getData().getFrom_user_info().getHeadpho(), riv_headpho_from, adListBean.getData().get(position).getData().getFrom_user_info().getSex());
            ChatPersonHead.getPrivateHeadIcon(adListBean.getData().get(position).getData().getTo_user_info().getHeadpho(), riv_headpho_to, adListBean.getData().get(position).getData().getTo_user_info().getSex());

        } else if (type.equals(LAYOUT_TYPE_SINGLE_HEAD)) {
            RelativeLayout rl_left = (RelativeLayout) viewList.get(position).findViewById(R.id.rl_left);
            ImageView img_banner_bg = (ImageView) viewList.get(position).findViewById(R.id.img_banner_bg);
            CircleImageView headImage = (CircleImageView) viewList.get(position).findViewById(R.id.riv_headpho);
            ImageView headTitleImage = (ImageView) viewList.get(position).findViewById(R.id.iv_headtitle);
            ImageView subImgIcon = (ImageView) viewList.get(position).findViewById(R.id.sub_img_icon);
            TextView nickname = (TextView) viewList.get(position).findViewById(R.id.txt_nickname);
            RelativeLayout layout_grade = (RelativeLayout) viewList.get(position).findViewById(R.id.ad_layout_grade);
            TextView txt_title = (TextView) viewList.get(position).findViewById(R.id.txt_title);
            TextView txt_sub_title = (TextView) viewList.get(position).findViewById(R.id.txt_sub_title);
            TextView txt_desrc = (TextView) viewList.get(position).findViewById(R.id.txt_desrc);
            ImageView img_navto = (ImageView) viewList.get(position).findViewById(R.id.img_navto);
            ImageView img_indicator_icon = (ImageView) viewList.get(position).findViewById(R.id.img_indicator_icon);

            // At tap time, an entry with type "3" and sub_type "2" opens the live room with mode 1
            // and any other entry with mode 2. A null entry does nothing.
            img_banner_bg.setOnClickListener(new View.OnClickListener() {//进直播间
                @Override
                public void onClick(View v) {
                    if(UserSession.getUserLoginMode().equals("3")){
                        HomeIntentManager.navToRegisterUserActivity3(context,"");
                    }else {
                        AdListBean.DataBeanX dataBeanX = adListBean.getData().get(position);
                        if (dataBeanX != null) {
                            if ("3".equals(dataBeanX.getType()) && "2".equals(dataBeanX.getSub_type())) {
                                NavToHelp.navToLiveRoom(context, adListBean.getData().get(position), 1);
                            } else {
                                NavToHelp.navToLiveRoom(context, adListBean.getData().get(position), 2);
                            }
                        }
                    }
                }
            });
            // The single avatar area always uses mode 1, whatever the sub-type.
            rl_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(UserSession.getUserLoginMode().equals("3")){
                        HomeIntentManager.navToRegisterUserActivity3(context,"");
                    }else {
                        NavToHelp.navToLiveRoom(context, adListBean.getData().get(position), 1);
                    }
                }
            });
            nickname.setText(adListBean.getData().get(position).getData().getFrom_user_info().getNickname());
            Glide.with(context).load(adListBean.getData().get(position).getImg()).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                    .transform(new BitmapTransformation[]{
                            new CenterCrop(context),
                            new GlideRoundTransform(context, radius)}).into(img_banner_bg);
            ChatPersonHead.getPrivateHeadIcon(adListBean.getData().get(position).getData().getFrom_user_info().getHeadpho(), headImage, adListBean.getData().get(position).getData().getFrom_user_info().getSex());
            // The title icon is loaded only when present. An empty value leaves whatever image the
            // view already holds.
            if (!StringUtil.isEmpty(adListBean.getData().get(position).getData().getFrom_user_info().getIcon())) {
                Glide.with(context).load(adListBean.getData().get(position).getData().getFrom_user_info().getIcon()).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(headTitleImage);
            }
            // The optional views are reset to visible on every bind because the same View objects
            // are rebound after refreshes. Each sub-type branch below then hides only what it does
            // not use.
            subImgIcon.setVisibility(View.VISIBLE);
            txt_desrc.setVisibility(View.VISIBLE);
            txt_sub_title.setVisibility(View.VISIBLE);
            img_indicator_icon.setVisibility(View.VISIBLE);
            // Sub-type "1" shows the gift image, the button image and a count built as "X" plus
            // gift_num, so gift_num 5 gives "X5". The second title line and the indicator are
            // hidden.
            if (sub_type.equals("1")) {//礼物
                // Titles are parsed as HTML, so markup in the server string styles the text
                // instead of appearing literally.
                txt_title.setText(Html.fromHtml(adListBean.getData().get(position).getTitle()));
                Glide.with(context).load(adListBean.getData().get(position).getGift_img()).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(subImgIcon);
                Glide.with(context).load(adListBean.getData().get(position).getButton_img()).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(img_navto);
                txt_sub_title.setVisibility(View.GONE);
                img_indicator_icon.setVisibility(View.GONE);
                txt_desrc.setTextColor(Color.parseColor("#ffffff"));
                txt_desrc.setText("X" + adListBean.getData().get(position).getGift_num());
            } else if (sub_type.equals("4")) {
                subImgIcon.setVisibility(View.GONE);
                txt_desrc.setVisibility(View.GONE);
                Glide.with(context).load(adListBean.getData().get(position).getButton_img()).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(img_navto);
                txt_title.setText(Html.fromHtml(adListBean.getData().get(position).getTitle_1()));
                txt_sub_title.setText(Html.fromHtml(adListBean.getData().get(position).getTitle_2()));
                Glide.with(context).load(adListBean.getData().get(position).getLine_img()).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(img_indicator_icon);
            } else if (sub_type.equals("2")) {
                txt_title.setText(Html.fromHtml(adListBean.getData().get(position).getTitle_1()));
                Glide.with(context).load(adListBean.getData().get(position).getIcon_img()).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(subImgIcon);
                Glide.with(context).load(adListBean.getData().get(position).getButton_img()).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(img_navto);
                txt_sub_title.setVisibility(View.GONE);
                img_indicator_icon.setVisibility(View.GONE);
                txt_desrc.setTextColor(Color.parseColor("#FED790"));
                txt_desrc.setText(Html.fromHtml(adListBean.getData().get(position).getTitle_2()));
            } else if (sub_type.equals("3")) {
                subImgIcon.setVisibility(View.GONE);
                txt_desrc.setVisibility(View.GONE);
                txt_title.setText(Html.fromHtml(adListBean.getData().get(position).getTitle_1()));
                txt_sub_title.setText(Html.fromHtml(adListBean.getData().get(position).getTitle_2()));
                Glide.with(context).load(adListBean.getData().get(position).getLine_img()).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(img_indicator_icon);

            } else if (sub_type.equals("5")) {//兑换
                subImgIcon.setVisibility(View.GONE);
                txt_desrc.setVisibility(View.GONE);
                txt_title.setText(Html.fromHtml(adListBean.getData().get(position).getTitle_1()));
                txt_sub_title.setText(Html.fromHtml(adListBean.getData().get(position).getTitle_2()));

                if (!StringUtil.isEmpty(adListBean.getData().get(position).getExchange_img())) {
                    Glide.with(context).load(adListBean.getData().get(position).getExchange_img())
                            .dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).into(img_navto);
                    if (!StringUtil.isEmpty(adListBean.getData().get(position).getExchange_url())) {
                        img_navto.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(UserSession.getUserLoginMode().equals("3")){
                                    HomeIntentManager.navToRegisterUserActivity3(context,"");
                                }else {
                                    PaseJsonData.parseWebViewTag(adListBean.getData().get(position).getExchange_url(), context);
                                }
                            }
                        });
                    }
                }

            }


            // The grade block and title shift with the sub-type. For "3" and "4" the grade's left
            // margin is 80dp and the title's top margin is 5dp; for all others they are 90dp and
            // 0.
            ViewGroup.LayoutParams layoutParamsGrade = layout_grade.getLayoutParams();
            ViewGroup.LayoutParams layoutParamsTitle = txt_title.getLayoutParams();

            // The casts are done only when both views sit in a RelativeLayout. Otherwise the
            // margins are left as inflated.
            if (layoutParamsGrade instanceof RelativeLayout.LayoutParams && layoutParamsTitle instanceof RelativeLayout.LayoutParams) {
                if (sub_type.equals("3") || sub_type.equals("4")) {
                    ((RelativeLayout.LayoutParams) layoutParamsGrade).leftMargin = DimenUtil.dp2px(context, 80);
                    ((RelativeLayout.LayoutParams) layoutParamsTitle).topMargin = DimenUtil.dp2px(context, 5);
                } else {
                    ((RelativeLayout.LayoutParams) layoutParamsGrade).leftMargin = DimenUtil.dp2px(context, 90);
                    ((RelativeLayout.LayoutParams) layoutParamsTitle).topMargin = 0;
                }
                // The params are set back so that the changed margins request a new layout pass.
                layout_grade.setLayoutParams(layoutParamsGrade);
                txt_title.setLayoutParams(layoutParamsTitle);
            }

        } else if (type.equals(LAYOUT_TYPE_AD)) {
            // Image-ad pages have only the rounded background. A tap opens the entry's jump_url
            // through PaseJsonData.parseWebViewTag.
            ImageView img_banner_bg = (ImageView) viewList.get(position).findViewById(R.id.img_banner_bg);
            Glide.with(context).load(adListBean.getData().get(position).getImg()).dontAnimate().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH)
                    .transform(new BitmapTransformation[]{
                            new CenterCrop(context),
                            new GlideRoundTransform(context, radius)}).into(img_banner_bg);
            img_banner_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(UserSession.getUserLoginMode().equals("3")){
                        HomeIntentManager.navToRegisterUserActivity3(context,"");
                    }else {
                        PaseJsonData.parseWebViewTag(adListBean.getData().get(position).getJump_url(), context);
                    }
                }
            });
        }
    }

    /*
    加载布局
     */
    void loadLayout(ViewGroup container, int position) {
        // Appends one layout for the entry at position, and only while viewList is shorter than
        // the data; once the lengths are equal it returns at once. Inflating with attachToRoot
        // false leaves attaching to instantiateItem.
        if (adListBean.getData().size() == viewList.size())
            return;

        // Each type constant maps to its own layout resource. A type matching none of them appends
        // nothing, so the lengths stay unequal.
        if (adListBean.getData().get(position).getType().equals(LAYOUT_TYPE_PK)) {//pk布局
            View pkViewHolder = layoutInflater.inflate(R.layout.ad_layout1, container, false);
            viewList.add(pkViewHolder);
        } else if (adListBean.getData().get(position).getType().equals(LAYOUT_TYPE_DOUBLE_HEAD)) {//双头像布局
            View mainViewSecond = layoutInflater.inflate(R.layout.ad_layout2, container, false);
            viewList.add(mainViewSecond);
        } else if (adListBean.getData().get(position).getType().equals(LAYOUT_TYPE_SINGLE_HEAD)) {//单头像布局
            View mainViewThird = layoutInflater.inflate(R.layout.ad_layout3, container, false);
            viewList.add(mainViewThird);
        } else if (adListBean.getData().get(position).getType().equals(LAYOUT_TYPE_AD)) {//图片广告
            View mainViewForth = layoutInflater.inflate(R.layout.ad_layout4, container, false);
            viewList.add(mainViewForth);
        }
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast assumes the pager passes itself as container. The view is only detached and
        // stays in viewList, so a later instantiateItem can attach it again.
        KLog.i(TAG, "destroyItem");
        ((ViewPager) container).removeView((View) object);
    }

    static class ViewHolderTypeFirst {
        CircleImageView fromImage;
        CircleImageView toImage;
        TextView txt_nickname_from;
        TextView txt_nickname_to;
        ImageView img_banner_bg;


    }

    static class ViewHolderTypeSecond {
        CircleImageView fromImage;
        CircleImageView toImage;
        TextView txt_nickname_from;
        TextView txt_nickname_to;
        ImageView img_banner_bg;
        RelativeLayout layout_guard;//守护
        RelativeLayout layout_gift;

    }

    static class ViewHolderTypeThird {
        CircleImageView headImage;
        TextView nickname;
        TextView txt_desrc;// 送出豪华游艇X1
        ImageView sub_img_icon;//sub_title 后的 icon
        TextView txt_title;//标题
        TextView txt_sub_title;//魅力值 : 12345
        ImageView img_navto;//右侧图标
        ImageView img_banner_bg;//背景
    }

    static class ViewHolderTypeForth {
        ImageView img_banner_bg;//背景
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    /**
     * object is the tapped entry from adListBean.getData(), and tag is "fromImage" or "toImage"
     * depending on the PK side.
     */
    public interface OnItemViewClick {
        public void onClick(Object object, String tag);
    }

    /**
     * Reports the flag set by the constructor.
     */
    public boolean isExist() {
        return isExist;
    }

    /**
     * Returning POSITION_NONE for every page while views exist makes notifyDataSetChanged destroy
     * and re-create all pages, so each one is bound again from adListBean. With an empty list
     * POSITION_NONE is returned as well, so the old pages are removed.
     */
    @Override
    public int getItemPosition(Object object) {
        if (viewList.size() > 0){
            return POSITION_NONE;
        }
        return POSITION_NONE;
    }

    /**
     * Clearing the shared list drops getCount to 0, and notifyDataSetChanged then removes every
     * page through getItemPosition. The caller has to refill the list with views that match the
     * new data and notify again before pages reappear.
     */
    public void reFresh() {
        if (viewList != null){
            viewList.clear();
        }
        notifyDataSetChanged();
    }
}
