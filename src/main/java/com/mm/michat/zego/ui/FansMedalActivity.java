/*
 * Shows six fan-medal images in a three-column grid, each previewing the name typed in the edit
 * box, and sends that name to the server. initView reads an optional "fans_name" extra to set the
 * starting name and the button label. It then builds the medal entities and the grid, and only
 * after that attaches the text watcher. current_name is the shared state: it starts from a default
 * or the extra, is rewritten on every edit, and is read when the request goes out. Sending follows
 * button click, non-empty check, confirmation dialog, then changeFansMedalMedal.
 */
package com.mm.michat.zego.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.base.ResponseResult;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.liveroom.adapters.FansMedalViewHolder;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.OSStatusBarFontUtils;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.dialog.CenterTipsDialog;
import com.mm.michat.zego.model.FansMedalEntity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class FansMedalActivity extends MichatBaseActivity {
    @BindView(R.id.rb_sure)
    RoundButton rb_sure;
    @BindView(R.id.et_fans_name)
    EditText et_fans_name;
    @BindView(R.id.recycler_view)
    EasyRecyclerView recycler_view;
    private RecyclerArrayAdapter<FansMedalEntity> mAdapter;
    private LayoutInflater mInflater;
    /**
     * Each drawable becomes one grid cell, so six entries in three columns give exactly two rows.
     */
    private int[] medals = {R.drawable.icon_medal_1, R.drawable.icon_medal_6, R.drawable.icon_medal_11,
            R.drawable.icon_medal_16, R.drawable.icon_medal_21, R.drawable.icon_medal_26};
    private List<FansMedalEntity> mData = new ArrayList<>();
    /**
     * Default preview name, used when no "fans_name" extra arrives; in that case the edit box
     * stays empty even though the medals show this name.
     */
    private String current_name = "小幸运";
    /**
     * Name passed in by the launching Intent; when it is non-empty the screen treats the action as
     * changing an existing name.
     */
    private String fans_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OSStatusBarFontUtils.setStatusBarDarkIcon(this, true);
    }

    @Override
    protected void initTopTitleBar() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same simple class name, so each visible
        // period is reported as one page view.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        titleBar.setStatusBarEnabled(this);
        titleBar.setStatusBarResource(this, R.color.white);
        titleBar.setBackgroundResource(R.color.white);
        titleBar.setCenterText("粉丝勋章", R.color.TitleBarTextColorPrimary);
        titleBar.setLeftImage(R.drawable.ic_top_back);
        titleBar.setTitleBarCall(this);
        ToolsUtils.setFakeBoldText(titleBar.getCenterView());

        Intent intent = getIntent();
        if (null != intent) {
            fans_name = intent.getStringExtra("fans_name");
        }
        // A non-empty extra fills the edit box with the cursor at its end and gives the button the
        // modify label; otherwise the button gets the generate label.
        if (!TextUtils.isEmpty(fans_name)) {
            current_name = fans_name;
            et_fans_name.setText(current_name);
            et_fans_name.setSelection(current_name.length());
            rb_sure.setText("一键修改");
        } else {
            rb_sure.setText("一键生成");
        }


        mInflater = LayoutInflater.from(this);
        // initMedalData must run before initRecycle, because initRecycle hands the contents of
        // mData to the new adapter.
        initMedalData();
        initRecycle();
        // The watcher is attached after the setText above and after mAdapter exists; if it were
        // attached earlier, the initial setText would fire afterTextChanged and call
        // notifyDataSetChanged on a null adapter.
        et_fans_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null == s)
                    return;
                String name = s.toString();
                // Every preview entity gets the new name, so all six cells redraw with the same
                // text, and current_name stays equal to the box text for the request.
                for (FansMedalEntity entity : mData) {
                    entity.setFans_name(name);
                }
                mAdapter.notifyDataSetChanged();
                current_name = name;
            }
        });
        et_fans_name.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Consumes only a key event whose code is Enter; IME actions that arrive with a null
            // event return false and keep their default handling.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 如果是回车键，则false表示edittext失去焦点，true表示仍然获取焦点可编辑
                return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
            }
        });
        rb_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check reads the box text rather than current_name, so the default preview
                // name alone cannot be submitted.
                if (TextUtils.isEmpty(et_fans_name.getText().toString())) {
                    ToastUtil.showShortToastCenter("请输入粉丝勋章名称");
                    return;
                }
               // The request is sent only from onSure; cancelling the dialog changes nothing.
               showTipsDialog("温馨提示", "粉丝勋章一年只可以修改一次，请慎重考虑", true, "确认", new CenterTipsDialog.OnClickListener() {
                   @Override
                   public void onCancel() {

                   }

                   @Override
                   public void onSure() {
                       changeFansMedalMedal();
                   }
               });
            }
        });
    }

    private void initMedalData() {
        for (int i = 0; i < medals.length; i++) {
            FansMedalEntity entity = new FansMedalEntity();
            entity.setFans_medal(medals[i]);
            // At this point current_name is either the default or the extra, so the grid first
            // shows whichever starting name applies.
            entity.setFans_name(current_name);
            mData.add(entity);
        }

    }

    private void initRecycle() {
        // Vertical scrolling is turned off, so the fixed two-row grid does not scroll on its own.
        recycler_view.setLayoutManager(new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        mAdapter = new RecyclerArrayAdapter<FansMedalEntity>(this) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new FansMedalViewHolder(mInflater.inflate(R.layout.item_fans_medal, parent, false));
            }
        };
        mAdapter.addAll(mData);
        recycler_view.setAdapter(mAdapter);

    }

    /** 更改粉丝勋章 */
    private void changeFansMedalMedal() {
        // Sends current_name with the logged-in user's id; errno 0 means success, and any other
        // value shows the server's content text.
        LiveForAllHttpApi.getInstance().changeFansMedalMedal(current_name, UserSession.getUserid(), new ReqCallback<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult obj) {
                if (obj.getErrno() == 0) {
                    ToastUtil.showShortToastCenter("设置成功");
                } else {
                    ToastUtil.showShortToastCenter(obj.getContent());
                }
            }

            @Override
            public void onFail(int errno, String errmsg) {
                // Falls back to a fixed failure message when the callback supplies no error text.
                ToastUtil.showShortToastCenter(TextUtils.isEmpty(errmsg) ? "设置失败" : errmsg);
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fans_medal;
    }


}
