/*
 * Shows a full-screen offer page with three VIP entries and a choice of payment method, filled
 * from an intent extra. initData reads the "content" extra and pulls out its "data" value. It
 * parses that value as a JSON array of FastVipModel into fastVipModelList, and setdata then writes
 * the first three entries into the three rows. Views come from ButterKnife.bind in onCreate, and
 * initView wires the buttons to onClick. The commit button shows a toast with the checked offer's
 * name, then one with a payment type taken from the first entry's pay_modes.
 */
package com.mm.michat.home.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.entity.FastVipModel;
import com.mm.michat.home.ui.widget.MyRadioGroup;
import com.mm.michat.personal.UserIntentManager;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastVipActivity extends MichatBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {


    /**
     * Raw text of the data key from content; stays null when content is missing or has no data
     * key.
     */
    private String jsonData;
    /**
     * Set to an empty list in initData and replaced only when parsing succeeds, so the click
     * handlers see either parsed entries or none.
     */
    private List<FastVipModel> fastVipModelList;
    private String content;
    private String title;
    /**
     * Bound views are null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.ib_close)
    ImageButton ibClose;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    @BindView(R.id.rb_wxpay)
    RadioButton rbWxpay;
    @BindView(R.id.rb_vip1)
    RadioButton rbVip1;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.layout_vip1)
    RelativeLayout layoutVip1;
    @BindView(R.id.rb_vip2)
    RadioButton rbVip2;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_desc2)
    TextView tvDesc2;
    @BindView(R.id.layout_vip2)
    RelativeLayout layoutVip2;
    @BindView(R.id.rb_vip3)
    RadioButton rbVip3;
    @BindView(R.id.tv_name3)
    TextView tvName3;
    @BindView(R.id.tv_price3)
    TextView tvPrice3;
    @BindView(R.id.tv_desc3)
    TextView tvDesc3;
    @BindView(R.id.layout_vip3)
    RelativeLayout layoutVip3;
    @BindView(R.id.more)
    RoundButton more;
    @BindView(R.id.rb_commitpay)
    RoundButton rbCommitpay;
    @BindView(R.id.rg_zhifufangshi)
    RadioGroup rgZhifufangshi;
    @BindView(R.id.rg_chanpin)
    MyRadioGroup rgChanpin;


    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_fastvip;
    }

    @Override
    protected boolean hasTitleBar()
    {
        return false;
    }

    /**
     * Android accepts requestWindowFeature only before the content view is added, so this hook has
     * to run ahead of that; the fullscreen flag hides the status bar.
     */
    @Override
    protected void beforeCreate(Bundle savedInstanceState){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and page end use the same simple class name, so the analytics page time pairs
        // up between onResume and onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);                                       // 统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView()
    {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.drawable.tpv_statusbar_background);
        // Only the close, more and commit buttons get click handling; the two payment buttons
        // report checks to onCheckedChanged, which acts on no id.
        ibClose.setOnClickListener(this);
        rbCommitpay.setOnClickListener(this);
        more.setOnClickListener(this);
        rbAlipay.setOnCheckedChangeListener(this);
        rbWxpay.setOnCheckedChangeListener(this);
        
    }

    @Override
    protected void initData()
    {
        content = getIntent().getStringExtra("content");

        fastVipModelList = new ArrayList<>();
        if (content != null) {
            // content is key=value pairs joined by '&', e.g. "title=Vip&data=[...]" gives keys
            // title and data. A segment without '=' is skipped. A value may hold
            // further '=' since only the first one splits, a repeated key keeps its last value,
            // and an '&' inside data would cut the JSON.
            String currentParams1[] = content.split("&");
            Map<String, String> map = new HashMap<String, String>();
            for (int i = 0; i < currentParams1.length; i++) {
                if (currentParams1[i].indexOf("=") < 0) {
                    continue;
                }
                String key = currentParams1[i].substring(0, currentParams1[i].indexOf("="));
                String value = currentParams1[i].substring
                        (currentParams1[i].indexOf("=") + 1, currentParams1[i].length());
                map.put(key, value);
            }
            jsonData = map.get("data");
            title = map.get("title");

        } else {
            // finish only schedules the close, so initData goes on to the parsing step with
            // jsonData still null.
            finish();
        }
        // Malformed JSON leaves jsonElement null and skips the rest; a value that is not an array
        // makes getAsJsonArray throw into the second catch, which leaves the list empty.
        if (StringUtil.isEmpty(jsonData) == false) {
            Gson gson = new Gson();
            JsonElement jsonElement = null;
            try {
                jsonElement = new JsonParser().parse(jsonData);
            } catch (Exception e) {
            }
            if (jsonElement != null) {
                try {
                    fastVipModelList = gson.fromJson(
                            jsonElement.getAsJsonArray(),
                            new TypeToken<List<FastVipModel>>() {
                            }.getType());
                    // setdata runs after the list is assigned, so if it throws, the parsed list is
                    // still kept for the click handlers.
                    setdata(fastVipModelList);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Rows are filled straight from entries 0, 1 and 2 with no size check. With a two-entry list,
     * rows one and two are set, then get(2) throws, and the catch in initData ends the fill with
     * row three untouched.
     */
    private void setdata(List<FastVipModel> fastVipModelList) {
        if (fastVipModelList!=null)
        {
            tvName.setText(fastVipModelList.get(0).name);
            tvPrice.setText(fastVipModelList.get(0).price);
            tvDesc.setText(fastVipModelList.get(0).desc);

            tvName2.setText(fastVipModelList.get(1).name);
            tvPrice2.setText(fastVipModelList.get(1).price);
            tvDesc2.setText(fastVipModelList.get(1).desc);

            tvName3.setText(fastVipModelList.get(2).name);
            tvPrice3.setText(fastVipModelList.get(2).price);
            tvDesc3.setText(fastVipModelList.get(2).desc);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * The commit button shows two toasts in order: the offer name, then the payment type.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                finish();
                break;
            case R.id.more:
                // more opens the full VIP page and then closes this one.
                UserIntentManager.navToVipActivity(this);
                finish();
                break;
            case R.id.rb_commitpay:
                getVipName();
                getVipPayMode();
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
        }
    }

    void getVipPayMode()
    {
        // getCheckedRadioButtonId returns -1 when nothing is checked, which matches no case and
        // shows nothing.
        int rg = rgZhifufangshi.getCheckedRadioButtonId();
        // Payment types always come from the first entry, whatever offer is checked: pay_modes[0]
        // serves rb_alipay and pay_modes[1] serves rb_wxpay, each shown only if that index exists.
        if (fastVipModelList.isEmpty() || fastVipModelList.get(0) == null
                || fastVipModelList.get(0).pay_modes == null) {
            return;
        }
        switch (rg)
        {
            case R.id.rb_alipay:
                if (fastVipModelList.get(0).pay_modes.size() > 0) {
                    ToastUtil.showShortToastCenter(this,fastVipModelList.get(0).pay_modes.get(0).type);
                }
                break;
            case R.id.rb_wxpay:
                if (fastVipModelList.get(0).pay_modes.size() > 1) {
                    ToastUtil.showShortToastCenter(this,fastVipModelList.get(0).pay_modes.get(1).type);
                }
                break;
        }
    }

    /**
     * The offer name follows the checked button, with vip1 to vip3 mapping to entries 0 to 2. Nothing
     * is shown if the list is shorter, as when parsing failed.
     */
    void getVipName() {
        // A value of -1, meaning no checked offer, matches none of the cases.
        int rg = rgChanpin.getCheckedRadioButtonId();
        switch (rg)
        {
            case R.id.rb_vip1:
                if (fastVipModelList.size() > 0) {
                    ToastUtil.showShortToastCenter(this,fastVipModelList.get(0).name);
                }
                break;
            case R.id.rb_vip2:
                if (fastVipModelList.size() > 1) {
                    ToastUtil.showShortToastCenter(this,fastVipModelList.get(1).name);
                }
                break;
            case R.id.rb_vip3:
                if (fastVipModelList.size() > 2) {
                    ToastUtil.showShortToastCenter(this,fastVipModelList.get(2).name);
                }
                break;
        }
    }
}
