/*
 * Shows a centred dialog describing one VIP item: its name, its explanation, a banner of images
 * and a confirm button. onCreate reads the item and the activation status from the fragment
 * arguments, and onCreateView sets up the window before the base class returns the content view
 * named by getContentLayOut. onViewCreated then calls initView, which fills the views that
 * NewVipDetailDialog_ViewBinding assigned. initView turns the item's image string into banner
 * pages, and each page is drawn by ViewPagerHolder. The activation status decides both the button
 * label and whether a click on it reaches OnClickItemListener.onSure.
 */
package com.mm.michat.collect.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.bean.NewVipListBean;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.common.widget.MZbanner.holder.MZHolderCreator;
import com.mm.michat.common.widget.MZbanner.holder.MZViewHolder;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.zego.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class NewVipDetailDialog extends BaseDialogFragment {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_explain)
    TextView tv_explain;
    @BindView(R.id.adbanner)
    MZBannerView adbanner;
    @BindView(R.id.rb_sure)
    RoundButton rb_sure;


   /**
    * Null, empty or "未开通" all count as not activated. Any other value counts as activated, which
    * changes the button label and stops onSure from firing.
    */
   private String have_vip ;//是否已开通，"未开通"表示未开通
   /**
    * Holds the item that supplies the title, the detail text and the image string. It stays null
    * when the arguments lack "itemsDTO", and initView's first call then throws into its catch
    * block, so no view is filled.
    */
   private NewVipListBean.DataDTO.ItemsDTO itemsDTO;

    /**  轮播图片地址  */
    private List<String> bannerList=new ArrayList<>();
    /**
     * 事件回调
     */
    private NewVipDetailDialog.OnClickItemListener listener;

    /**
     * Both fields stay null when the dialog was created without an arguments bundle.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle!=null) {
            itemsDTO = bundle.getParcelable("itemsDTO");
            have_vip = bundle.getString("have_vip");

        }
    }

    /**
     * Removes the title bar, drops the decor padding, sizes the window to wrap its content,
     * centres it, sets the scale animation and makes the background transparent so only the layout
     * is drawn.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除默认背景
        Window window = getDialog().getWindow();
        if (null != window) {
            //去掉dialog默认的padding
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            lp.windowAnimations = R.style.dialog_scale_anim;
            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView needs the bound views, so it runs only once the view exists.
        initView();
    }

    /**
     * 初始化页面
     */
    private void initView() {
        // Any exception, such as a null itemsDTO, is logged and ends the set-up at that step, so
        // later views keep their layout defaults.
        try{
            tv_title.setText(itemsDTO.getNew_item_name());
            tv_explain.setText(itemsDTO.getSub_detail());
            String sub_img = itemsDTO.getSub_img();
            // The pattern "[|]" matches a literal bar, because a bare | is regex alternation. For
            // example, "a.jpg|b.jpg" gives two pages, "a.jpg" gives one, and null gives none. An
            // empty middle segment, as in "a||b", becomes an empty page that onBind leaves blank.
            if(sub_img!=null&&sub_img.contains("|")){
                String[] spiltImg=sub_img.split("[|]");
                for (String img:spiltImg) {
                    bannerList.add(img);
                }
            }else if(sub_img!=null){
                bannerList.add(sub_img);
            }
            adbanner.setIndicatorRes(R.drawable.bg_indicator_false,R.drawable.bg_indicator_true);
            // The creator returns a new holder each time it is called, because each holder keeps
            // the ImageView of the one page it created.
            adbanner.setPages(bannerList, new MZHolderCreator() {
                @Override
                public MZViewHolder createViewHolder() {
                    return new NewVipDetailDialog.ViewPagerHolder();
                }
            });
            // Auto-scrolling every 3000 ms starts only when there are at least two images; a
            // single image stays still.
            if(bannerList.size()>1){
                adbanner.setDelayedTime(3000);
                adbanner.start();
            }
            if(!TextUtils.isEmpty(have_vip)&&!"未开通".equals(have_vip)){
                rb_sure.setText("我知道了");
            }else{
                rb_sure.setText("立即开通");
            }
        }catch (Exception e){
            Log.e("NewVipDetailDialog", "initView failed", e);
        }
    }

    /**
     * Both buttons dismiss the dialog first. Only the confirm button, and only while have_vip
     * means not activated, calls onSure; the close button just dismisses.
     */
    @OnClick({R.id.iv_close, R.id.rb_sure})
    public void onViewClick(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.rb_sure:
                if(TextUtils.isEmpty(have_vip)||"未开通".equals(have_vip)){
                    if (listener != null) {
                        listener.onSure();
                    }
                }
                break;
            case R.id.iv_close:

                break;
            default:
                break;
        }
    }

    /**
     * Without a listener, the confirm button only dismisses the dialog.
     */
    public void setOnClickItemListener(NewVipDetailDialog.OnClickItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getContentLayOut() {
        return R.layout.dialog_new_vip_detail;
    }

    @Override
    public boolean isEasyCancel() {
        return true;
    }


    public interface OnClickItemListener {
        /**
         * 回调
         */
        void onSure();
    }

    /**
     * createView inflates the page layout and keeps its ImageView, and onBind later loads the URL
     * into that same ImageView. Being an inner class, it uses the dialog's context for Glide.
     */
    public class ViewPagerHolder implements MZViewHolder<String> {
        private ImageView adImageView;

        @Override
        public View createView(Context context) {
            View view = View.inflate(context, R.layout.item_new_vip_detail_img, null);
            adImageView = (ImageView) view.findViewById(R.id.iv_img);
            return view;
        }


        @Override
        public void onBind(Context context, int position, String data) {
            // Empty URLs are skipped. The rest load with high priority and no fade, skipping the
            // memory cache while the disk cache keeps both the source and the resized image.
            if (!StringUtil.isEmpty(data)) {
                Glide.with(NewVipDetailDialog.this.getContext())
                        .load(data)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .into(adImageView);
            }
        }
    }
}
