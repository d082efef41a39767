/*
 * Lets the user create or edit a custom gift: choose a picture (a local image or a preset one),
 * enter a name capped at 12 GB18030 bytes, pick a price tier, and submit it through GiftsService.
 * Intent extras seed the fields, initView fills the views from them, and onActivityResult replaces
 * the picture and mode (and for presets the name and sometimes the price) when a picker returns.
 * tailorGiftType, giftUrl and giftPicFile together decide how the picture is shown and whether a
 * file is uploaded. Price tiers live in two static, index-aligned lists filled by
 * PaseGiftPriceJson and offered in an OptionPicker. A successful submit posts
 * RefreshTailorGiftEvent and closes the screen.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.michat.R;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.constants.AppConstants;
import com.mm.michat.common.utils.PictureSelectorUtil;
import com.mm.michat.home.event.RefreshTailorGiftEvent;
import com.mm.michat.home.service.GiftsService;
import com.mm.michat.personal.constants.UserConstants;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.utils.NoDoubleClickUtils;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 *
 *礼物编辑界面
 */
public class TailorGiftCompileActivity extends MichatBaseActivity {


    @BindView(R.id.iv_giftpic)
    ImageView ivGiftpic;
    @BindView(R.id.addgiftpic)
    ImageView addgiftpic;
    @BindView(R.id.et_giftname)
    EditText etGiftname;
    @BindView(R.id.iv_cleangiftname)
    ImageView ivCleangiftname;
    @BindView(R.id.tv_giftprice)
    TextView tvGiftprice;
    @BindView(R.id.ll_giftprice)
    LinearLayout llGiftprice;
    @BindView(R.id.ll_giftbackgroud)
    LinearLayout llGiftbackgroud;
    @BindView(R.id.tv_centertitle)
    TextView tvCentertitle;
    @BindView(R.id.iv_topback)
    ImageView ivTopback;
    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Read from the "tailorGift" extra (0 when absent); setGiftPic treats 10010 as a local file
     * path in giftUrl, 10011 as a loadable URL, and any other value as no picture;
     * onActivityResult switches it after a pick.
     */
    int tailorGiftType;//DIY自选的礼物标志位
    String giftName;
    int giftPrice;
    String giftUrl;
    /**
     * -1 when the "giftId" extra is absent; it is passed unchanged to addCustomGift.
     */
    int giftid;//设置的某个礼物的id
    String giftmode;//礼物模式：自定义为"custom"，系统为"system"

    /**
     * Non-null only after setGiftPic has run with type 10010, or after a later pick resets it to
     * null; on submit it selects the addCustomGift overload that uploads a file.
     */
    File giftPicFile;  //上传的礼物图片文件


    LinkedHashMap<String,String> priceMap=new LinkedHashMap<>();
    /**
     * Both lists are static, so every instance of this activity shares them; giftPriceKey[i] is
     * the price whose picker label is giftPriceValue[i], and PaseGiftPriceJson always rebuilds the
     * two together to keep that pairing.
     */
    static   List<Integer> giftPriceKey=new ArrayList<>(); //礼物价格档次
    static   List<String> giftPriceValue=new ArrayList<>(); //礼物价格档次
    GiftsService giftService=new GiftsService();


    @Override
    protected void getIntentData() {
        // Missing extras give 0 for type and price, -1 for the id and null for the strings.
        tailorGiftType = getIntent().getIntExtra("tailorGift", 0);
        giftPrice = getIntent().getIntExtra("giftPrice", 0);
        giftid = getIntent().getIntExtra("giftId", -1);
        giftName=getIntent().getStringExtra("giftName");
        giftUrl= getIntent().getStringExtra("giftUrl");
        giftmode=getIntent().getStringExtra("giftmode");
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this,R.drawable.tpv_statusbar_background);


        // Installs the byte-length filter and the clear-button watcher before setGiftName fills
        // the field, so a preset name already shows the clear button.
        setGiftNameParame();
        // Must run before setGiftPrice because it can raise giftPrice to the first allowed tier,
        // and that adjusted value is what gets displayed.
        PaseGiftPriceJson();  //刷新价格列表
        setGiftPic();   //点编辑进来，首先设置图片
        setGiftPrice(); //设置原本礼物标识的价格
        setGiftName(); //设置名字

    }

    /**
     * 如果是从编辑按钮进来的，则设置原本名字
     */
    private void setGiftName(){
        if (!StringUtil.isEmpty(giftName))
        {
            etGiftname.setText(giftName);
            // The cursor goes to the trimmed length, so for "ab " it lands at 2, before the
            // trailing space.
            etGiftname.setSelection(giftName.trim().length());
        }
        else
        {
            etGiftname.setText("");
        }
    }

    /**
     * 如果是从编辑按钮进来的，则设置原本礼物的价格
     */
    private void setGiftPrice(){
        // A price of 0 means no price was set, so the text view keeps whatever it showed before.
        if (giftPrice!=0){tvGiftprice.setText(giftPrice+"");}
    }

    /**
     * 作为点击编辑按钮设置原来的图片
     */
    private void setGiftPic(){
        // For a local pick the path is turned into a File and kept in giftPicFile, which later
        // makes the submit upload that file.
        if (tailorGiftType==10010) {


            giftPicFile = FileUtil.getFileByPath(giftUrl);


            // The memory cache is skipped, so choosing a new image at an earlier path still reads
            // it from its source; the placeholder is shown if loading fails.
            Glide.with(TailorGiftCompileActivity.this)
                    .load(giftPicFile)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .error(R.mipmap.recycleview_giftsenpty)
                    .into(ivGiftpic);
        }else if (tailorGiftType==10011) {

            Glide.with(TailorGiftCompileActivity.this)
                    .load(giftUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .error(R.mipmap.recycleview_giftsenpty)
                    .into(ivGiftpic);

        }else {

            Glide.with(TailorGiftCompileActivity.this)
                    .load(R.mipmap.recycleview_giftsenpty)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .dontAnimate()
                    .into(ivGiftpic);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tailorgiftcompile;
    }


    @OnClick({R.id.iv_topback,  R.id.addgiftpic, R.id.iv_cleangiftname, R.id.tv_giftprice,R.id.ll_giftprice,R.id.ll_giftbackgroud,R.id.tv_right})
    public void onViewClicked(View view) {
        // Returns early when NoDoubleClickUtils reports a double click for this view id, on top of
        // the debouncing done by the binding.
        if (NoDoubleClickUtils.isDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_giftbackgroud:
                // Tapping the background only hides the soft keyboard.
                EmoticonsKeyboardUtils.closeSoftKeyboard(TailorGiftCompileActivity.this);
                break;


            case R.id.iv_topback:
                finish();
                break;
            case R.id.addgiftpic:  //弹出对话框，选择自己上传或使用现有礼物图片
                {
                    ActionSheetDialog.OnSheetItemClickListener listener = new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            switch (which) {
                                case 1:   //上传图片
                                    // Request code 10010 comes back through onActivityResult,
                                    // which reads the picked image's path.
                                    PictureSelectorUtil.TakePictureForTailorGift(TailorGiftCompileActivity.this,10010);
                                    break;
                                case 2:  //进入系统预设的
                                {
                                    Intent giftIntent=new Intent(TailorGiftCompileActivity.this,ChooseGiftPicActivity.class);
                                    startActivityForResult(giftIntent,10011);
                                }
                                break;
                                default:
                                    break;
                            }
                        }
                    };
                    new ActionSheetDialog(this).builder()
                            .setCancelable(false)
                            .setCanceledOnTouchOutside(true)
                            .addSheetItem("自己上传礼物图片",ActionSheetDialog.SheetItemColor.Blue, listener)
                            .addSheetItem("使用现有礼物图片",ActionSheetDialog.SheetItemColor.Blue, listener)
                            .show();
                }
                break;
                case R.id.iv_cleangiftname:  //清除输入框的内容
                    etGiftname.setText("");
                    break;
            case R.id.ll_giftprice: //价格处于的ll
            case R.id.tv_giftprice:  //价格设置点击事件
            {
              // The lists are empty when no configured tier is at or above the current giftPrice,
              // so there is nothing to pick.
              if (giftPriceValue.size()==0)
              {
                  ToastUtil.showShortToastCenter("");
                  return;
              }
                // The picker shows the labels; the picked index is looked up in giftPriceKey,
                // which relies on both lists sharing the same order.
                final OptionPicker picker = (OptionPicker) AppConstants.setPickerConfig(new OptionPicker(TailorGiftCompileActivity.this,giftPriceValue ));
                picker.setCycleDisable(true);
                picker.setSelectedIndex(0);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {

                        tvGiftprice.setText(String.valueOf(giftPriceKey.get(index))+"");
                        // This value is what the submit sends, replacing the tier that
                        // PaseGiftPriceJson chose.
                        giftPrice = giftPriceKey.get(index);

                    }
                });
                picker.show();
            }
                break;


            case R.id.tv_right:  //编辑礼物界面发送数据到服务端
            {

                // The trimmed text is stored back in giftName, so surrounding spaces are never
                // sent.
                giftName=etGiftname.getText().toString().trim();
                if (StringUtil.isEmpty(giftName))
                {
                    ToastUtil.showShortToastCenter("请输入礼物名称");
                    return;
                }
                // A preset picture or an edit that was opened without a local file leaves
                // giftPicFile null, so only the fields are sent.
                if(giftPicFile!=null) {
                    giftService.addCustomGift(giftmode, giftName,  giftPrice,  giftid,giftPicFile, new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String result)
                        {
                            // Other screens that listen for RefreshTailorGiftEvent reload their
                            // gift list; the server's result text is shown before closing.
                            EventBus.getDefault().post(new RefreshTailorGiftEvent());
                            ToastUtil.showShortToastCenter(result);
                            finish();
                        }

                        @Override
                        public void onFail(int code, String msg)
                        {
                            // On failure the screen stays open with every entered value kept, so
                            // the user can submit again.
                            ToastUtil.showShortToastCenter( msg);
                        }
                    });
                }else{   //没有图片，则不上传文件
                    giftService.addCustomGift(giftmode, giftName,  giftPrice,  giftid, new ReqCallback<String>() {
                        @Override
                        public void onSuccess(String result)
                        {
                            EventBus.getDefault().post(new RefreshTailorGiftEvent());
                            ToastUtil.showShortToastCenter(result);
                            finish();
                        }

                        @Override
                        public void onFail(int code, String msg)
                        {
                            ToastUtil.showShortToastCenter( msg);
                        }
                    });
                }


            }
            break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers leave every field as it was.
        if (resultCode==RESULT_OK)
        {
            switch (requestCode)
            {
                case 10010:
                {
                    tailorGiftType=10010;
                    giftmode="custom";
                    // The first picked item is used; its compressed path wins over the cropped
                    // path when compression happened.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size()!=0)
                    {
                            if (selectList.get(0).isCompressed()) {
                                giftUrl = selectList.get(0).getCompressPath();
                            } else {
                                giftUrl = selectList.get(0).getCutPath();
                            }
                        }
                           // Reloads the picture from giftUrl as a local file, which also sets
                           // giftPicFile for upload.
                           setGiftPic();
                }
                break;
                case  10011:  //现有的系统礼物
                {
                    giftName=data.getStringExtra("giftBeanName");
                    // Example: current price 10 and preset price 50 gives giftPrice 50, and the
                    // tiers are re-filtered to those at or above 50; a preset at 5 keeps 10 and
                    // the existing tiers.
                    int getPrice = Integer.valueOf(data.getStringExtra("giftBeanPrice"));
                    if (getPrice>giftPrice) //高于当前价格时，按新价格重新筛选价格档次
                    {
                        giftPrice=getPrice;
                        PaseGiftPriceJson();
                    }
                    giftUrl=data.getStringExtra("giftBeanUrl");
                    giftmode="system";
                    tailorGiftType=10011;
                    // Cleared so the submit takes the overload without a file, since a preset is
                    // sent by mode, not by upload.
                    giftPicFile=null;   //使用现有礼物，则不上传文件

                    setGiftPic();
                    setGiftPrice();
                    // The preset's name overwrites whatever the user had typed.
                    setGiftName();
                }
                break;
            }

        }
    }


    /**
     *解析本地保存的礼物价格配置
     */
    public  void PaseGiftPriceJson(){
        // The "giftprice" setting is a JSON object whose keys are prices and whose values are the
        // picker labels.
        String value = (new SPUtil(UserConstants.SP_SETTING)).getString("giftprice");

        if(!StringUtil.isEmpty(value)) {

            // The lists are cleared before parsing so tiers from an earlier call do not pile up.
            giftPriceKey.clear();
            giftPriceValue.clear();
            try
            {
                JSONObject jsonObject = new JSONObject(value);

                Iterator<String> iterable = jsonObject.keys();
                ArrayList<String> keys = new ArrayList<>();

                while(iterable.hasNext()) {
                    String key = iterable.next();
                    // Only tiers at or above the current price are kept: with keys 10, 50 and 100
                    // and giftPrice 50, the lists become 50 and 100.
                    if (Integer.valueOf(key)>=giftPrice) {
                        keys.add(key);
                        giftPriceKey.add(Integer.valueOf(key));
                    }
                }

                // Labels are added in the same order as the kept keys, keeping index i of both
                // lists paired.
                for(int i = 0; i < keys.size(); ++i) {
                    String jsonKey = keys.get(i);
                    String jsonValue = jsonObject.optString(jsonKey);
                    giftPriceValue.add(jsonValue);
                }

                if (giftPriceKey.size()!=0)
                {
                    // giftPrice becomes the first kept tier; when none is kept it stays as it was
                    // and the lists stay empty.
                    giftPrice=giftPriceKey.get(0);
                }

            }catch (Exception e)
            {
                // Any parse error, including a key that is not a number, discards what was parsed
                // and falls back to the built-in tiers from UserConstants, read pairwise by index.
                e.printStackTrace();
                giftPriceKey.clear();
                giftPriceValue.clear();
                for (int i=0;i<UserConstants.GIFTPRICE_KEY.length;i++)
                {
                    giftPriceKey.add(i,Integer.valueOf(UserConstants.GIFTPRICE_KEY[i]));
                    giftPriceValue.add(UserConstants.GIFTPRICE_VALUE[i]);
                }
                if (giftPriceKey.size()!=0)
                {
                    // In the fallback no tier is filtered out, and giftPrice becomes the first
                    // built-in tier whatever it was before.
                    giftPrice=giftPriceKey.get(0);
                }
            }
        }
        else
        {
            giftPriceKey.clear();
            giftPriceValue.clear();
            // With no stored setting the built-in tiers are used in the same way as after a parse
            // error.
            for (int i=0;i<UserConstants.GIFTPRICE_KEY.length;i++)
            {
                giftPriceKey.add(i,Integer.valueOf(UserConstants.GIFTPRICE_KEY[i]));
                giftPriceValue.add(UserConstants.GIFTPRICE_VALUE[i]);
            }
            if (giftPriceKey.size()!=0)
            {
                giftPrice=giftPriceKey.get(0);
            }
        }
    }

    /**
     * 设置礼物名称的输入限制和清除按钮的显示
     */
    private void setGiftNameParame(){
        etGiftname.setFilters(new InputFilter[]{inputFilter});
        etGiftname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etGiftname.getText())) {
                    ivCleangiftname.setVisibility(View.GONE);
                } else {
                    ivCleangiftname.setVisibility(View.VISIBLE);
                }

                // Every edit resets the text color to black.
                etGiftname.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

    }

    InputFilter inputFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {

            // GB18030 counts ASCII as one byte and Chinese characters as two, so the 12-byte cap
            // allows 12 Latin letters or 6 Chinese characters.
            try {
                // The current text is counted without the range being replaced. An insert that
                // would go over the limit is dropped entirely, not cut short.
                if (dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length + source.toString().getBytes("GB18030").length > 12) { // 长度上限为12字节
                    // Example: the field holds "礼物礼物" (8 bytes) and nothing is selected, so
                    // inserting "abcd" gives 12 and is kept, while "abcde" gives 13 and is
                    // dropped.
                    return "";
                }
                // An empty source with a non-empty range is a deletion; the empty replacement lets
                // it go through.
                if (source.length() < 1)
                {
                    if (dend-dstart>=1)
                    {
                        return dest.subSequence(dstart,dstart);
                    }else{
                        return source;
                    }

                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If the charset cannot be used, every edit resolves to an empty replacement.
                return "";
            }
            return source;
        }
    };

}
