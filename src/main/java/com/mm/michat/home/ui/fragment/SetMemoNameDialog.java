/*
 * Center dialog where the user types a memo name for another user and submits it. bindView binds
 * the views, fills in the nickname and avatar, installs a 16-byte input filter and a watcher that
 * shows or hides the clear icon, then opens the keyboard. All clicks go through onViewClicked. The
 * commit button sends the trimmed text with the user id, shows a toast, posts RefreshNicknameEvent
 * on success, and dismisses the dialog whether the request succeeds or fails.
 */
package com.mm.michat.home.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.service.FriendshipService;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.home.event.RefreshNicknameEvent;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

/**
 * Center dialog for setting a memo name. It is built through the argument constructor, and the
 * no-argument one leaves userid, headpho, nickname and mContext null; a dialog the system
 * re-creates gets its userid back from the saved state.
 */
@SuppressLint("ValidFragment")
public class SetMemoNameDialog extends BaseCenterDialog {

    @BindView(R.id.iv_headpho)
    CircleImageView ivHeadpho;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.et_memoname)
    EditText etMemoname;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.rb_cancle)
    RoundButton rbCancle;
    @BindView(R.id.rb_clean)
    RoundButton rbClean;
    @BindView(R.id.rb_commit)
    RoundButton rbCommit;
    @BindView(R.id.ll_setmemoname)
    LinearLayout llSetmemoname;
    /**
     * Set in bindView and released in onDestroyView, which assumes bindView has already run.
     */
    Unbinder unbinder;
    String userid;
    String headpho;
    String nickname;
    Context mContext;

    public SetMemoNameDialog(String userid, String headpho, String nickname, Context mContext) {
        this.userid = userid;
        this.headpho = headpho;
        this.nickname = nickname;
        this.mContext = mContext;
    }

    public SetMemoNameDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills userid only when the constructor did not, so an instance built with arguments
        // keeps its own value.
        if (savedInstanceState != null && userid == null) {
            userid = savedInstanceState.getString("userid");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("userid", userid);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_setmemoname;
    }

    public void showKeyboard() {
        if (etMemoname != null) {
            // The field is made focusable and given focus before showSoftInput, because the input
            // method only opens for the focused view.
            etMemoname.setFocusable(true);
            etMemoname.setFocusableInTouchMode(true);
            etMemoname.requestFocus();
            InputMethodManager imm = (InputMethodManager) etMemoname.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etMemoname, 0);
        }
    }


    @Override
    public void bindView(View v) {
        unbinder = ButterKnife.bind(this, v);
        if (!StringUtil.isEmpty(nickname)) {
            tvNickname.setText(nickname);
        }
        if (!StringUtil.isEmpty(headpho)) {
            // mContext is set only by the argument constructor; SOURCE keeps the downloaded
            // original on disk, and a failed load shows the default drawable.
            Glide.with(mContext)
                    .load(headpho)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)//不做内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .error(R.drawable.shanlian_default)
                    .into(ivHeadpho);
        }

        // setFilters replaces any filters from the layout, leaving the byte-length filter as the
        // only one.
        etMemoname.setFilters(new InputFilter[]{inputFilter});
        etMemoname.addTextChangedListener(new TextWatcher() {
            //输入的字符为空或者没有输入内容则无名称隐藏
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(etMemoname.getText())) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
                // Resets the text colour to black on every change.
                etMemoname.setTextColor(Color.BLACK);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        showKeyboard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.iv_clean, R.id.rb_cancle, R.id.rb_clean, R.id.rb_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                // Setting empty text goes through the filter as a deletion and fires the watcher,
                // which hides the clear icon.
                etMemoname.setText("");
                etMemoname.setHint("清除备注名后显示对方昵称哦~");
                break;
            case R.id.rb_cancle:
                // dismissAllowingStateLoss lets the dialog close even after its state has been
                // saved, for example when the host is in the background.
                dismissAllowingStateLoss();
                break;
            case R.id.rb_clean:
                break;
            case R.id.rb_commit:
                // Blank or all-space input is sent as an empty string, since nothing here blocks
                // it.
                final String memoName = etMemoname.getText().toString().trim();
                FriendshipService friendshipService = new FriendshipService();
                friendshipService.setUserMemoName(userid, memoName, new ReqCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        ToastUtil.showShortToastCenter("设置成功");
                        // The event carries the result string from the request, not memoName.
                        EventBus.getDefault().post(new RefreshNicknameEvent(result));
                        dismissAllowingStateLoss();
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        ToastUtil.showShortToastCenter("失败了~请稍后再试吧");
                        // A failure also closes the dialog, so trying again means opening it anew.
                        dismissAllowingStateLoss();
                    }
                });
                break;
        }
    }

    /*
     * 最大字节数16
     * GB18030 编码长度上采用是变长的编码方式，一个字符是1，2或4个字节来代表的。
     */

    InputFilter inputFilter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            try {
                // Counts the current text without the range being replaced, so a replacement is
                // checked against the final length.
                int destlen = dest.toString().getBytes("GB18030").length - dest.subSequence(dstart, dend).toString().getBytes("GB18030").length;
                int sourcelen = source.toString().getBytes("GB18030").length;
                // With 14 bytes already present and nothing selected, typing one common Chinese
                // character (2 bytes in GB18030) gives 16 and is accepted; a second one would give
                // 18 and is rejected.
                if (destlen + sourcelen <= 16) {
                    // A deletion returns an empty sequence, so the whole selected range goes.
                    if (source.length() < 1 && (dend - dstart) >= 1) {
                        return dest.subSequence(dstart, dstart);
                    }
                    return source;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Over the limit, the whole insertion is rejected rather than trimmed, so a long paste
            // inserts nothing; the same happens if the encoding is unavailable.
            return "";
        }
    };
}
