/*
 * Presents a centered dialog listing saved quick replies that can be sent with a tap, deleted with
 * a long press, or extended from a text box. All replies live in one preference string under the
 * key quickreplymessage, joined with & by listToString and split back on & when the views are
 * bound. messageContentList and the adapter hold the same entries in the same order, so adapter
 * positions index the list directly. Every add or delete updates both and then rewrites the whole
 * stored string.
 */
package com.mm.michat.chat.ui.dialog;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.BaseCenterDialog;
import com.mm.michat.message.SendMessage;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 快捷回复弹窗
 */
@SuppressLint("ValidFragment")
public class QuickReplyDialog extends BaseCenterDialog {



    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        params.dimAmount = getDimAmount();//设置dialog以外的区域变暗
        // Width is 80 percent of the screen width, truncated: a 1080-pixel-wide display gives 864
        // pixels.
        params.width = (int) (dm.widthPixels * 0.80);//设置dialog的宽度
        params.alpha = 1f;//设置本身透明度
        // This assignment follows the earlier one, so the window is dimmed at 0.6 whatever
        // getDimAmount() returns.
        params.dimAmount = 0.6f;//设置黑暗度
        // A positive getHeight() fixes the height in pixels; zero or less lets the dialog wrap its
        // content.
        if (getHeight() > 0) {
            params.height = getHeight();
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        params.gravity = Gravity.CENTER;//设置对话框位置
        window.setAttributes(params);
    }

    /**
     * Holds the text most recently read from the input box by the add button.
     */
    public String newMessage = "";
    /**
     * Cached copy of the stored, &-joined reply string, refreshed on every load, add and delete.
     */
    public String contentStr = "";

    @BindView(R.id.content)
    EasyRecyclerView content;
    @BindView(R.id.et_quickreply)
    EditText etQuickreply;
    @BindView(R.id.rb_addmessage)
    RoundButton rbAddmessage;
    @BindView(R.id.ll_quickreply)
    LinearLayout llQuickreply;
    Unbinder unbinder;

    RecyclerArrayAdapter<String> adapter;

    List<String> messageContentList = new ArrayList<>();

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);

        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(getContext());
        DividerDecoration itemDecoration = new DividerDecoration(Color.parseColor("#f1f1f1"), DimenUtil.dp2px(getContext(), 5));

        //设置分割线
        content.addItemDecoration(itemDecoration);
        content.setLayoutManager(gridLayoutManager);
        adapter = new RecyclerArrayAdapter<String>(getContext()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new QuickReplyViewHolder(parent);
            }
        };
        contentStr = new SPUtil(SPUtil.SPNAME_SYS_SETTING).getString("quickreplymessage","");
        // Splitting on & means a saved reply that itself contained & is read back as several
        // entries.
        List<String> list = Arrays.asList(contentStr.split("&"));
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size, and add
        // or remove on it would throw UnsupportedOperationException.
        messageContentList = new ArrayList<String>(list);
        // 没有保存过回复时 split 会得到一个空字符串
        if (contentStr.isEmpty()) {
            messageContentList.clear();
        }
        content.setAdapter(adapter);
        adapter.addAll(messageContentList);




        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped entry is sent as a text message through the shared SendMessage
                // instance, then the dialog closes.
                SendMessage.getInstance().sendTextMsg(adapter.getAllData().get(position));
                dismiss();
            }
        });

        adapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int position) {
                // Removes by the same position the adapter reports, which relies on the list and
                // the adapter staying in step.
                messageContentList.remove(position);
                contentStr = listToString(messageContentList);
                new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("quickreplymessage",contentStr);
                // The adapter is rebuilt from the list rather than having one item removed, which
                // keeps both in the same order.
                adapter.clear();
                adapter.addAll(messageContentList);
                dismiss();
                return true;
            }
        });



    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.center_dialogquickreply;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Row view for one reply: it inflates item_quickreply and shows the string in its text view.
     */
    public class QuickReplyViewHolder extends BaseViewHolder<String> {
        private TextView tvContent;

        public QuickReplyViewHolder(ViewGroup parent){
            super(parent, R.layout.item_quickreply);
            tvContent = $(R.id.tv_quickreply);
        }

        @Override
        public void setData(String data) {
            tvContent.setText(data);
        }
    }

    @OnClick(R.id.rb_addmessage)
    public void onViewClicked() {
        newMessage = etQuickreply.getText().toString();
        // Empty input only shows a toast; nothing is stored.
        if (!StringUtil.isEmpty(newMessage)){
            messageContentList.add(newMessage);
            adapter.add(newMessage);
            contentStr = listToString(messageContentList);
            new SPUtil(SPUtil.SPNAME_SYS_SETTING).put("quickreplymessage",contentStr);
            etQuickreply.setText("");
        }else {
            ToastUtil.showShortToastCenter("请输入需要添加的回复");
        }
    }

    /**
     * Joins entries with & between them and none at the ends: [hi, ok] gives hi&ok, an empty list
     * gives an empty string, and null gives null.
     */
    public static String listToString(List<String> list) {
        if (list == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        boolean first = true;
        //第一个前面不拼接"&"
        for(String string :list) {
            if(first) {
                first=false;
            }else{
                result.append("&");
            }
            result.append(string);
        }
        return result.toString();
    }
}
