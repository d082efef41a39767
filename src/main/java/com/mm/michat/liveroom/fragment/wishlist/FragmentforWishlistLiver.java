/*
 * Presents a bottom-sheet dialog where the streamer fills up to three numbered wish-list slots
 * with gifts and quantities, then submits them with an optional thank-you text. Tapping a slot
 * records its number in currentIndex and opens a tabbed gift list; picking a gift in a tab comes
 * back through callback, which opens the quantity panel for that gift. Confirming the quantity
 * writes the gift into the chosen slot. Three structures are kept in step: linkedHashMap maps slot
 * number to gift and quantity, giftList holds the chosen gift ids across all slots, and
 * stringGiftId1..3 hold each slot's id. createWist sorts linkedHashMap by slot number into a JSON
 * array and sends it with the anchor id.
 */
package com.mm.michat.liveroom.fragment.wishlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.SquareImageView;
import com.mm.michat.R;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.common.api.HttpApi;
import com.mm.michat.common.callback.CommonClickCallback;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.home.adapter.FragmentPagerAdapter;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.BaseDialogFragment;
import com.mm.michat.zego.fragment.GivingGifFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentforWishlistLiver extends BaseDialogFragment {
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R.id.layout_progress)
    LinearLayout layout_progress;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_gift_name)
    TextView tv_gift_name;
    @BindView(R.id.iv_gift)
    ImageView iv_gift;
    @BindView(R.id.iv_back_gift)
    ImageView iv_back_gift;
    @BindView(R.id.layout_gift_add)
    LinearLayout layout_gift_add;
    @BindView(R.id.layout_gift_reduce)
    LinearLayout layout_gift_reduce;
    @BindView(R.id.tv_gift_price)
    TextView tv_gift_price;
    @BindView(R.id.layout_gift_num)
    LinearLayout layout_gift_num;
    @BindView(R.id.edit_gift_num)
    EditText edit_gift_num;
    @BindView(R.id.tv_btn_cancel)
    TextView tv_btn_cancel;
    @BindView(R.id.tv_btn_sure)
    TextView tv_btn_sure;
    @BindView(R.id.layout_gift_choose)
    LinearLayout layout_gift_choose;
    @BindView(R.id.layout_gift_total)
    RelativeLayout layout_gift_total;
    @BindView(R.id.layout_giftlist_total)
    LinearLayout layout_giftlist_total;
    @BindView(R.id.btn_addwishlist)
    TextView btn_addwishlist;
    @BindView(R.id.edit_return)
    EditText edit_return;
    @BindView(R.id.layout_gift_del1)
    LinearLayout layout_gift_del1;
    @BindView(R.id.layout_gift_del2)
    LinearLayout layout_gift_del2;
    @BindView(R.id.layout_gift_del3)
    LinearLayout layout_gift_del3;
    @BindView(R.id.layout_gift1)
    LinearLayout layout_gift1;
    @BindView(R.id.layout_gift2)
    LinearLayout layout_gift2;
    @BindView(R.id.layout_gift3)
    LinearLayout layout_gift3;
    @BindView(R.id.iv_gift1)
    ImageView iv_gift1;
    @BindView(R.id.iv_gift2)
    SquareImageView iv_gift2;
    @BindView(R.id.iv_gift3)
    SquareImageView iv_gift3;
    @BindView(R.id.tv_gift_name1)
    TextView tv_gift_name1;
    @BindView(R.id.tv_gift_name2)
    TextView tv_gift_name2;
    @BindView(R.id.tv_gift_name3)
    TextView tv_gift_name3;
    @BindView(R.id.cardview_choose)
    CardView cardview_choose;

    /**
     * Handle from ButterKnife.bind, released in onDestroyView.
     */
    Unbinder unbinder;


    /**
     * Parallel lists: entry i of fragments is the gift tab whose title is entry i of titleList,
     * both rebuilt together in initGiftView.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    private FragmentPagerAdapter<Fragment> adapter;
    private CommonNavigatorAdapter navigatorAdapter;

    /**
     * Position of the tab shown last, so onPageSelected can clear the previous tab before
     * switching.
     */
    private int mCurrentSelect = 0;
    /**
     * Decides whether chooseGiftIndex reloads gift data; while false, every slot tap goes through
     * loadNetGiftData.
     */
    private boolean giftBinded = false;

    /**
     * Slot number as a string ("1", "2" or "3") mapped to the chosen gift id and quantity; its
     * size drives the create button state.
     */
    private LinkedHashMap<String, WishListBean> linkedHashMap = new LinkedHashMap<>();
    /**
     * Ids of gifts already placed in any slot, used by setChooseGift to reject the same gift in
     * two slots.
     */
    private List<String> giftList = new ArrayList<>();

    /**
     * Thank-you text read from edit_return just before submission.
     */
    private String returnBack = null;
    private String room_id = "";
    private String anchor_id = "";

    /**
     * Quantity shown in the quantity panel; reset to 1 whenever a new gift is opened, and the
     * reduce button never takes it below 1.
     */
    private int currentNum = 1;

    /**
     * Slot (1 to 3) that the next confirmed gift is written into, set by chooseGiftIndex.
     */
    private int currentIndex = 0;
    /**
     * Gift id held by each slot, used to drop the slot's old id from giftList when the slot is
     * replaced or cleared; "" after clearing.
     */
    private String stringGiftId1;
    private String stringGiftId2;
    private String stringGiftId3;

    /**
     * Pixel size of a filled slot image, 60dp converted in onViewCreated.
     */
    private int giftWidth = 0;


    /**
     * Handed to every gift tab; which == 1 carries the tapped GiftsListsInfo.GiftBean and opens
     * the quantity panel for it.
     */
    private CommonClickCallback callback = new CommonClickCallback() {
        @Override
        public void onclick(int which, Object object) {
            if (which == 1) {
                if (object != null) {
                    GiftsListsInfo.GiftBean bean = (GiftsListsInfo.GiftBean) object;
                    showGiftChoose(View.VISIBLE, bean);
                } else {
                    KLog.e("弹出礼物框对象为空");
                }
            }
        }
    };

    /**
     * Gift currently shown in the quantity panel; tv_btn_sure writes the confirmed quantity into
     * it and places it in the current slot.
     */
    private GiftsListsInfo.GiftBean beanTemp;

    /**
     * Reads the required arguments and builds the empty tab pager; views are already bound here
     * because onCreateView ran first.
     */
    @Nullable
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both keys are read from the arguments bundle, so the dialog must be created with
        // arguments set; anchor_id gates both the gift load and the submission.
        anchor_id = getArguments().getString("anchor_id");
        room_id = getArguments().getString("room_id");
        giftWidth = DisplayUtil.dip2px(getContext(), 60);

        initTab();
    }

    /**
     * 显示礼物面板
     */
    private void showGiftChoose(int visiable, GiftsListsInfo.GiftBean bean) {
        // A null bean only toggles visibility, which is how the cancel and background taps hide
        // the panel without touching beanTemp.
        if (layout_gift_choose != null) {
            if (bean != null) {
                beanTemp = bean;
                loadGiftPic(bean.url, iv_gift);
                tv_gift_name.setText("" + bean.name);
                tv_gift_price.setText(bean.price + "聊币");

                // Each newly opened gift starts at quantity 1, whatever the previous gift was set
                // to.
                currentNum = 1;
                showGiftNum(currentNum);
            }

            layout_gift_choose.setVisibility(visiable);
        }
    }

    /**
     * 显示礼物数量
     */
    private void showGiftNum(int currentNum) {
        // Writes the number as text; the confirm button later reads it back from this field, so
        // typed edits override currentNum.
        if (edit_gift_num != null) {
            edit_gift_num.setText(currentNum + "");
        }
    }

    /**
     * 选中某个固定位置的礼物
     */
    private void chooseGiftIndex(int currentIndex) {
        // Stores the slot first, since setChooseGift reads currentIndex only after the user has
        // picked a gift and a quantity.
        this.currentIndex = currentIndex;

        showGiftListLayout(View.VISIBLE);
        // Without bound data the list is hidden behind the progress view until loadNetGiftData
        // finishes; otherwise the existing list is simply shown again.
        if (!giftBinded) {
            loadNetGiftData();
        } else {
            setViewGiftList(View.VISIBLE);
            setViewProgress(View.GONE);
        }
    }

    /**
     * 选中了某个礼物
     */
    private void setChooseGift(GiftsListsInfo.GiftBean bean) {
        // Rejects a gift already in another slot with a toast and leaves every slot unchanged.
        if (bean != null) {
            //如果该礼物已经被选中
            if (giftList != null && giftList.contains(bean.id)) {
                ToastUtil.showLongToastCenter("已经有该礼物的心愿单了");
                return;
            }
            // The new id is added before the slot's previous id is removed, so replacing slot 2's
            // gift A with gift B leaves giftList holding B and no longer A.
            giftList.add(bean.id);

            if (currentIndex == 1) {
                loadGiftPic(bean.url, iv_gift1);
                tv_gift_name1.setText(bean.name + "*" + bean.choosenum);
                layout_gift_del1.setVisibility(View.VISIBLE);
                // Removes the slot's previous gift, if any, so that gift can be chosen again in
                // another slot.
                giftList.remove(stringGiftId1);
                stringGiftId1 = bean.id;
                //kv到json
                WishListBean wishListBean = new WishListBean(stringGiftId1, bean.choosenum);
                // put on an existing key replaces the value but keeps the key's first insertion
                // position, which is why createWist sorts the entries itself.
                linkedHashMap.put("1", wishListBean);
            } else if (currentIndex == 2) {
                loadGiftPic(bean.url, iv_gift2);
                tv_gift_name2.setText(bean.name + "*" + bean.choosenum);
                layout_gift_del2.setVisibility(View.VISIBLE);
                giftList.remove(stringGiftId2);
                stringGiftId2 = bean.id;
                //kv到json
                WishListBean wishListBean = new WishListBean(stringGiftId2, bean.choosenum);
                linkedHashMap.put("2", wishListBean);
            } else if (currentIndex == 3) {
                loadGiftPic(bean.url, iv_gift3);
                tv_gift_name3.setText(bean.name + "*" + bean.choosenum);
                layout_gift_del3.setVisibility(View.VISIBLE);
                giftList.remove(stringGiftId3);
                stringGiftId3 = bean.id;
                //kv到json
                WishListBean wishListBean = new WishListBean(stringGiftId3, bean.choosenum);
                linkedHashMap.put("3", wishListBean);
            }
        }
        // Runs on every path, including the null-bean path, so the create button always matches
        // linkedHashMap.
        setCreateBtnStatus();
    }

    /**
     * 控制创建按钮的状态
     */
    private void setCreateBtnStatus() {
        // The button is enabled only while at least one slot holds a gift; clearing the last slot
        // disables it again.
        if (linkedHashMap != null && linkedHashMap.size() > 0) {
            btn_addwishlist.setSelected(true);
            btn_addwishlist.setClickable(true);
            btn_addwishlist.setTextColor(getResources().getColor(R.color.white));
        } else {
            btn_addwishlist.setSelected(false);
            btn_addwishlist.setClickable(false);
            btn_addwishlist.setTextColor(getResources().getColor(R.color.text_ff878787));
        }
    }

    /**
     * 创建心愿单
     */
    private void createWist() {
        // Stays empty unless at least one entry is serialised, and an empty value stops submission
        // below.
        String giftString = "";

        if (linkedHashMap != null && linkedHashMap.size() > 0) {
            JSONArray jsonArray = new JSONArray();

            // Insertion order follows the order slots were filled, so with two or more entries
            // they are sorted by numeric slot key; filling slot 3 and then slot 1 gives map order
            // 3,1 and JSON order 1,3.
            if (linkedHashMap.size() > 1) {
                try {
                    //给HashMap排序
                    List<Map.Entry<String, WishListBean>> infoIds = new ArrayList<>(linkedHashMap.entrySet());
                    Collections.sort(infoIds, new Comparator<Map.Entry<String, WishListBean>>() {
                        @Override
                        public int compare(Map.Entry<String, WishListBean> o1, Map.Entry<String, WishListBean> o2) {
                            // Keys are always "1", "2" or "3", so the subtraction cannot overflow
                            // and yields ascending slot order.
                            return (Integer.valueOf(o1.getKey()) - Integer.valueOf(o2.getKey()));
                        }
                    });
                    // Each element becomes {"id": gift id, "num": quantity}; a failure on one
                    // entry is logged and the rest are still added.
                    for (Map.Entry<String, WishListBean> entry : infoIds) {
                        try {
                            WishListBean bean = entry.getValue();
                            JSONObject object = new JSONObject();

                            object.put("id", bean.id);
                            object.put("num", bean.num);
                            jsonArray.put(object);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A single entry needs no sorting, so the map is serialised as is.
                for (Map.Entry<String, WishListBean> entry : linkedHashMap.entrySet()) {
                    try {
                        WishListBean bean = entry.getValue();
                        JSONObject object = new JSONObject();

                        object.put("id", bean.id);
                        object.put("num", bean.num);
                        jsonArray.put(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // If every entry failed to serialise, giftString stays empty and the submission is
            // refused.
            if (jsonArray.length() > 0) {
                giftString = jsonArray.toString();
            }
        }

        // Submission needs both the anchor id from the arguments and at least one serialised gift;
        // otherwise a failure toast is shown and no request is sent.
        if (TextUtils.isEmpty(anchor_id) || TextUtils.isEmpty(giftString)) {
            ToastUtil.showLongToastCenter("创建失败");
            return;
        }
        // The thank-you text is optional and is sent trimmed, possibly empty.
        returnBack = edit_return.getText().toString().trim();

        LiveForAllHttpApi.getInstance().setWishList(anchor_id, giftString, returnBack, new ReqCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply may arrive after the screen has closed, so UI work is skipped once the
                // activity is gone or finishing.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // The server's message is shown as the success toast, and the dialog closes only
                // when that message is non-empty.
                if (!TextUtils.isEmpty(result)) {
                    ToastUtil.showLongToastCenter(result);
                    dismiss();
                }
            }

            @Override
            public void onFail(int code, String message) {
                // Code -1 gets a local network-failure message; any other code shows the server's
                // message.
                if (code == -1) {
                    ToastUtil.showShortToastCenter("网络连接失败，请检查您的网络");
                } else {
                    ToastUtil.showShortToastCenter(message);
                }
            }
        });
    }

    /**
     * 指定礼物界面大小
     */
    private void setGiftLayoutParams(ImageView imageView, boolean isWrap) {
        // The cast requires each slot image to sit directly inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();

        // Wrap size fits the small add icon of an empty slot; the fixed giftWidth square fits a
        // loaded gift picture.
        if (isWrap) {
            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            params.width = giftWidth;
            params.height = giftWidth;
        }
        imageView.setLayoutParams(params);
    }

    /**
     * 清除礼物的选中装态
     */
    private void clearGiftChoose(int index) {
        // Restores the slot to its empty look and removes its gift from linkedHashMap and giftList
        // so that gift can be chosen again; any index outside 1 to 3 changes nothing except
        // refreshing the button.
        if (index == 1) {
            setGiftLayoutParams(iv_gift1, true);

            // The add icon is shown at wrap size, set just above, so it does not stretch to the
            // 60dp gift square.
            iv_gift1.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_wishlist_main_add));
            tv_gift_name1.setText("添加礼物和数量");
            linkedHashMap.remove(String.valueOf(index));
            giftList.remove(stringGiftId1);
            stringGiftId1 = "";
            layout_gift_del1.setVisibility(View.GONE);
        } else if (index == 2) {
            setGiftLayoutParams(iv_gift2, true);

            iv_gift2.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_wishlist_main_add));
            tv_gift_name2.setText("添加礼物和数量");
            linkedHashMap.remove(String.valueOf(index));
            giftList.remove(stringGiftId2);
            stringGiftId2 = "";
            layout_gift_del2.setVisibility(View.GONE);
        } else if (index == 3) {
            setGiftLayoutParams(iv_gift3, true);

            iv_gift3.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_wishlist_main_add));
            tv_gift_name3.setText("添加礼物和数量");
            linkedHashMap.remove(String.valueOf(index));
            giftList.remove(stringGiftId3);
            stringGiftId3 = "";
            layout_gift_del3.setVisibility(View.GONE);
        }
        setCreateBtnStatus();
    }

    /**
     * Shows or hides the whole gift-list overlay that sits over the slots.
     */
    private void showGiftListLayout(int show) {
        if (layout_gift_total != null) {
            layout_gift_total.setVisibility(show);
        }
    }

    /**
     * 加载礼物图片
     */
    private void loadGiftPic(String url, ImageView imageView) {
        // Empty URLs are skipped, leaving the view's current image and size unchanged.
        if (imageView != null && !TextUtils.isEmpty(url)) {
            setGiftLayoutParams(imageView, false);
            // Glide loads the picture high priority, cropped to the fixed square, without a fade,
            // so a slot swaps straight from the add icon to the gift.
            Glide.with(getContext()).load(url)
                    .skipMemoryCache(false)
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop()//居中裁剪
                    .dontAnimate().into(imageView);
        }
    }

    /**
     * 初始化选项卡
     */
    private void initTab() {
        // The indicator is built first because it creates navigatorAdapter, which initGiftView
        // notifies later.
        initMagicIndicator();
        // The adapter holds the fragments list object itself, so initGiftView can refill that list
        // and then notify.
        adapter = new FragmentPagerAdapter<Fragment>(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears the state of the tab being left, using the position stored before
                // mCurrentSelect is updated.
                GivingGifFragment list = (GivingGifFragment) fragments.get(mCurrentSelect);
                if (list != null) {
                    list.clearAll();
                }
                mCurrentSelect = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 初始化礼物列表
     */
    private void initGiftView(LinkedHashMap<String, List<GiftsListsInfo.GiftBean>> gifts, boolean isRest) {
        // A null or empty map leaves the existing tabs untouched, but the progress view is still
        // hidden and the list shown.
        if (gifts != null && gifts.size() != 0) {
            titleList.clear();
            fragments.clear();

            Iterator<Map.Entry<String, List<GiftsListsInfo.GiftBean>>> iter = gifts.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, List<GiftsListsInfo.GiftBean>> entry = iter.next();
                List<GiftsListsInfo.GiftBean> giftList = entry.getValue();
                // Categories with a null list get neither a title nor a tab, keeping titleList and
                // fragments aligned.
                if (giftList != null) {
                    String giftType = entry.getKey();
                    titleList.add(giftType);
                    // Each category becomes one GivingGifFragment fed with that category's gifts
                    // and the shared callback, so a tap in any tab reaches showGiftChoose.
                    GivingGifFragment fragment = GivingGifFragment.newInstance(giftList, giftType, 1);
                    fragment.setCallback(callback);
                    fragments.add(fragment);
                }

            }
        }

        // After a network load the listener is removed and the pager, adapter and indicator are
        // built again, so the old page listener does not fire alongside the new one; the cached
        // path passes false and keeps the existing ones.
        if (isRest) {
            viewPager.clearOnPageChangeListeners();
            initTab();
        }

        // Both notifications are needed: the pager rereads fragments and the indicator rereads
        // titleList.
        adapter.notifyDataSetChanged();
        navigatorAdapter.notifyDataSetChanged();

        // Swaps the progress view for the gift list on every call, even when no tab was built.
        setViewProgress(View.GONE);
        setViewGiftList(View.VISIBLE);
    }

    /**
     * 初始化指示器
     */
    private void initMagicIndicator() {
        // Tab titles are plain grey text that darkens when selected; getIndicator returns null, so
        // no underline is drawn.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The title count follows titleList, so the tabs match whatever initGiftView
                // built.
                return titleList == null ? 0 : titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(titleList.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#FF999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#FF333333"));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is final and captured, so each title jumps to its own page.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return null;
            }
        };
        commonNavigator.setAdapter(navigatorAdapter);

        magic_indicator.setNavigator(commonNavigator);
        // Links indicator and pager so swiping moves the selected title and the title colours
        // follow the page.
        ViewPagerHelper.bind(magic_indicator, viewPager);

    }

    /**
     * 加载网络礼物列表
     */
    private void loadNetGiftData() {
        try {

            // Without an anchor id nothing is loaded and the list and progress visibility stay as
            // they were.
            if (StringUtil.isEmpty(anchor_id)) {
                return;
            }

            setViewGiftList(View.GONE);
            setViewProgress(View.VISIBLE);

            // The last fetch time is stored in seconds; a missing value reads as 0, which is
            // always more than an hour ago and forces a network fetch.
            long tempTime = new SPUtil(SPUtil.SPNAME_COMMON).getLong(AppConstants.GIFTMODE_TYPE_LIVE_WISHLIST + "TIME", 0L);
            long currentTime = System.currentTimeMillis() / 1000;

            // 60 * 60 seconds is one hour; a fetch at 1000 s and a check at 4000 s differ by 3000,
            // which is under 3600, so the stored list is used.
            if (currentTime - tempTime < 60 * 60) {
                String spGifts = new SPUtil(UserConstants.SP_SETTING).getString(HttpApi.Gift.GET_GIFTS_LIST_BYMODE + AppConstants.GIFTMODE_TYPE_LIVE_WISHLIST);
                if (!TextUtils.isEmpty(spGifts)) {
                    GiftsListsInfo giftsListsInfo = GiftsListsInfo.PaseJsonData(spGifts);
                    if (giftsListsInfo != null) {
                        // A usable stored list fills the tabs and returns at once; an empty or
                        // unparseable one falls through to the network request.
                        initGiftView(giftsListsInfo.allgifts, false);
                        return;
                    }
                }

            }

            // Requests the gift list for the wish-list mode, passing the anchor id; the reply
            // callback handles both outcomes.
            new GiftsService().getGiftsListByMode("0", AppConstants.GIFTMODE_TYPE_LIVE_WISHLIST, anchor_id, new ReqCallback<GiftsListsInfo>() {
                @Override
                public void onSuccess(GiftsListsInfo result) {
                    // A reply that arrives after the fragment detaches or its views unbind is
                    // dropped.
                    if (getContext() == null || viewPager == null) {
                        return;
                    }

                    if (result != null) {
                        // 以秒为单位保存，与读取时的比较单位一致
                        long tempTime = System.currentTimeMillis() / 1000;
                        // Written in seconds so the hour check above compares like units.
                        new SPUtil(SPUtil.SPNAME_COMMON).put(AppConstants.GIFTMODE_TYPE_LIVE_WISHLIST + "TIME", tempTime);
                        // Passes true so the tabs and pager are rebuilt around the fresh
                        // fragments.
                        initGiftView(result.allgifts, true);
                    } else {
                        ToastUtil.showLongToastCenter("礼物列表加载失败(1)");
                        // On a null result or a failure the progress view is still hidden and the
                        // list shown, so the overlay is not stuck loading.
                        setViewProgress(View.GONE);
                        setViewGiftList(View.VISIBLE);
                    }
                }

                @Override
                public void onFail(int error, String msg) {
                    // The error code and message are ignored; one fixed toast covers every
                    // failure.
                    ToastUtil.showLongToastCenter("礼物列表加载失败(2)");
                    setViewProgress(View.GONE);
                    setViewGiftList(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null checks let this run from network callbacks after the views have been unbound.
     */
    private void setViewProgress(int visibility) {
        if (layout_progress != null) {
            layout_progress.setVisibility(visibility);
        }
    }

    private void setViewGiftList(int visibility) {
        if (layout_giftlist_total != null) {
            layout_giftlist_total.setVisibility(visibility);
        }
    }


    @Nullable
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, so this comes
        // before the view is built.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//这一行代码，去掉了标题
        // The view comes from the base class, which inflates the layout named by getContentLayOut.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding here, before onViewCreated, is what lets initTab use viewPager and
        // magic_indicator.
        unbinder = ButterKnife.bind(this, view);
        setDialog();
        return view;
    }

    /**
     * Turns the dialog into a full-width panel 470dp high, anchored to the bottom with a slide
     * animation.
     */
    protected void setDialog() {
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = DisplayUtil.dip2px(getContext(), 470);
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation;
            window.setAttributes(lp);
            // A transparent window background lets the layout's own shape show through.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, after which the @BindView fields are null again.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both collections are cleared and set to null; later code that checks them for null
        // treats them as empty.
        if (giftList != null) {
            giftList.clear();
            giftList = null;
        }

        if (linkedHashMap != null) {
            linkedHashMap.clear();
            linkedHashMap = null;
        }
    }

    @Override
    protected int getContentLayOut() {
        // Layout that the base class inflates in onCreateView.
        return R.layout.fragment_wishlist_liver;
    }

    @OnClick({R.id.layout_gift1, R.id.layout_gift2, R.id.layout_gift3,
            R.id.layout_gift_del1, R.id.layout_gift_del2, R.id.layout_gift_del3,
            R.id.layout_gift_add, R.id.layout_gift_reduce, R.id.layout_gift_num,
            R.id.tv_btn_cancel, R.id.iv_back_gift,R.id.tv_btn_sure,
            R.id.layout_gift_choose, R.id.btn_addwishlist, R.id.edit_return,R.id.cardview_choose})
    public void onViewClicked(View view) {
        // One handler for every clickable view in the layout, dispatched on the view id.
        switch (view.getId()) {
            case R.id.layout_gift1://出现礼物面板1
                chooseGiftIndex(1);
                break;
            case R.id.layout_gift2://出现礼物面板2
                chooseGiftIndex(2);
                break;
            case R.id.layout_gift3://出现礼物面板3
                chooseGiftIndex(3);
                break;
            case R.id.layout_gift_del1://删除礼物1
                clearGiftChoose(1);
                break;
            case R.id.layout_gift_del2://删除礼物2
                clearGiftChoose(2);
                break;
            case R.id.layout_gift_del3://删除礼物3
                clearGiftChoose(3);
                break;
            // No upper limit; each tap adds one and refreshes the field.
            case R.id.layout_gift_add:
                currentNum++;
                showGiftNum(currentNum);
                break;
            case R.id.layout_gift_reduce:
                // Stops at 1, so the minus button never shows zero or a negative count.
                if (currentNum > 1) {
                    currentNum--;
                    showGiftNum(currentNum);
                }
                break;
            // Tapping the number area makes the field editable and opens the keyboard so a count
            // can be typed.
            case R.id.layout_gift_num:
                //弹出键盘
                setEditStatus(1);
                break;
            case R.id.iv_back_gift://关闭礼物面板
                showGiftListLayout(View.GONE);
                break;
            case R.id.tv_btn_cancel:
                showGiftChoose(View.GONE, null);
                break;
            case R.id.tv_btn_sure:
                // The typed text is read from the field rather than currentNum, so keyboard edits
                // are honoured.
                String giftNumString = edit_gift_num.getText().toString().trim();
                // Blank text or a value below 1 shows a toast and keeps the panel open.
                if (!TextUtils.isEmpty(giftNumString) && StringUtil.cInt(giftNumString, 1) >= 1) {
                    showGiftChoose(View.GONE, null);
                    showGiftListLayout(View.GONE);
                    // The raw text is stored first and then replaced by the parsed number, so a
                    // typed "5" ends up as "5" in both the slot label and the JSON.
                    beanTemp.choosenum=giftNumString;
                    //设定填充值
                    currentNum = StringUtil.cInt(giftNumString, 1);
                    // currentNum now mirrors the confirmed quantity.
                    beanTemp.choosenum =  String.valueOf(currentNum);
                    // Both overlays are already hidden, so the user lands back on the slots with
                    // the new gift in currentIndex.
                    setChooseGift(beanTemp);
                } else {
                    ToastUtil.showLongToastCenter("礼物数量不能少于1");
                }
                break;
            // Tapping the dim area around the quantity panel closes it like the cancel button.
            case R.id.layout_gift_choose:
                showGiftChoose(View.GONE, null);
                break;
            case R.id.btn_addwishlist://创建
                createWist();
                break;
            case R.id.edit_return:
                edit_return.requestFocus();
                EmoticonsKeyboardUtils.openSoftKeyboard(edit_return);
                break;
            // Consumes taps on the panel card so they do not fall through to layout_gift_choose
            // and close it.
            case R.id.cardview_choose:
                break;
        }
    }

    private void setEditStatus(int setValue) {
        // 1 enables editing with the cursor at the end of the current text and opens the keyboard;
        // any other value disables editing, resets the text to "1" and hides the keyboard.
        if (setValue == 1) {
            edit_gift_num.setFocusable(true);
            edit_gift_num.setFocusableInTouchMode(true);

            edit_gift_num.setCursorVisible(true);//获取焦点 光标出现
            edit_gift_num.setSelected(true);
            String giftDesc = edit_gift_num.getText().toString().trim();
            if (!TextUtils.isEmpty(giftDesc)) {
                edit_gift_num.setSelection(giftDesc.length());
            } else {
                edit_gift_num.setSelection(0);
            }
            EmoticonsKeyboardUtils.openSoftKeyboard(edit_gift_num);
        } else {
            // Unlike the editing branch, this also overwrites the field with "1", so a partly
            // typed count is discarded.
            edit_gift_num.setCursorVisible(false);//失去焦点 光标消失
            edit_gift_num.setSelected(false);

            edit_gift_num.setFocusable(false);
            edit_gift_num.setText("1");
            EmoticonsKeyboardUtils.closeSoftKeyboard(edit_gift_num);
        }
    }
}
