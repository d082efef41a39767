package com.mm.michat.zego.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.entity.CustomMessage;
import com.mm.michat.chat.ui.emoticons.QqEmoticonsUtil;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.db.OtherUserInfoDB;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.params.OtherUserInfoEx;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.new_message_db.ConversionBean;
import com.mm.michat.new_message_db.ConversionDB;
import com.mm.michat.new_message_db.MessageBigType;
import com.mm.michat.utils.CachecRandSendUserUtils;
import com.mm.michat.utils.JsonParse;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.TimeUtil;

import java.util.List;

public class LivePrivateMsgDialog extends Dialog {
    String TAG = this.getClass().getSimpleName();

    boolean isHost = false;
    LiveListInfo liveListInfo;

    ImageView ivEmpty;
    TextView tvEmpty;
    View emptyView;
    EasyRecyclerView recyclerView;
    RecyclerArrayAdapter<ConversionBean> adapter;
    TextView txt_reset_unread;
    private Context mContext;

    public LivePrivateMsgDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public LivePrivateMsgDialog(Context context, int theme, boolean isHost, LiveListInfo liveListInfo) {
        super(context, theme);
        this.mContext = context;
        this.isHost = isHost;
        this.liveListInfo = liveListInfo;
    }


    public static LivePrivateMsgDialog instance;

    public static LivePrivateMsgDialog getInstance(Context context, int theme, boolean isHost, LiveListInfo liveListInfo) {
        if (instance == null) {
            synchronized (LivePrivateMsgDialog.class) {
                if (instance == null) {
                    instance = new LivePrivateMsgDialog(context, theme, isHost, liveListInfo);
                }
            }
        }

        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_private_msg_list, null);
        setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
        if (mContext.getResources().getDisplayMetrics().heightPixels < 2000) {
            layoutParams.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.65);
        } else {
            layoutParams.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.55);
        }
        view.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);//底部弹出
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//从底部往上滑的动画
        setCanceledOnTouchOutside(true);
        initView();

        initData();
    }

    void initView() {
        recyclerView = findViewById(R.id.recyclerView);
        txt_reset_unread = findViewById(R.id.txt_reset_unread);

        LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(mContext);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);

        emptyView = recyclerView.getEmptyView();
        ivEmpty = emptyView.findViewById(R.id.iv_empty);
        ivEmpty.setImageResource(R.mipmap.recycleview_messageenpty);
        tvEmpty = emptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("没有人给你发消息哦 ");
        tvEmpty.setGravity(Gravity.CENTER);
        adapter = new RecyclerArrayAdapter<ConversionBean>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new SessionInfoViewHolder(parent);
            }
        };


        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);

        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//下拉刷新 回调
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                    }
                }, 100);
            }
        });

        txt_reset_unread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConversionDB.updateUnreadMsgNoSystemUser();
                initData();
            }
        });

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position < 0) {
                    return;
                }
                sendPrivateMsgDialog(adapter.getAllData().get(position));
                ConversionDB.updataConversonHasRead(adapter.getAllData().get(position).getUser_id());
            }
        });

    }

    void initData() {
        List<ConversionBean> list = null;
        if (isHost) {
            list = ConversionDB.queryAllRecordNoSystemUser();
        } else {
            if (liveListInfo != null) {
                list = ConversionDB.queryAllRecordNoSystemUser(liveListInfo.anchor);
            }
        }

        if (list == null) {
            return;
        }

        if (list.size() == 0) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            if (recyclerView != null) {
                recyclerView.showEmpty();
            }
            return;
        } else {
            if (recyclerView != null) {
                recyclerView.showRecycler();
            }
        }

        if (adapter != null) {
            adapter.clear();
            if (isHost) {
                adapter.addAll(list);
            } else {
                if (liveListInfo != null) {
                    setAnchorMsgToTop1(isHost, list);
                }
            }
            adapter.notifyDataSetChanged();
            getUnreadNum();
        }
    }

    void getUnreadNum() {
        List<ConversionBean> allData = adapter.getAllData();
        int unreadNum = 0;
        for (ConversionBean conversionBean : allData) {
            unreadNum += conversionBean.getUn_read_num();
        }

        if (unreadNum > 0) {
            txt_reset_unread.setVisibility(View.VISIBLE);
        } else {
            txt_reset_unread.setVisibility(View.GONE);
        }
    }

    void setAnchorMsgToTop1(boolean isHost, List<ConversionBean> list) {
        if (isHost) {
            return;
        }

        //设置聊天列表 第一个为 主播
        try {
            ConversionBean conversionBean = ConversionDB.queryOneData(liveListInfo.anchor);
            if (conversionBean != null) {
                adapter.add(conversionBean);
            } else {
                ConversionBean bean = new ConversionBean();
                bean.setMsg_summary(" ");
                bean.setMsg_timestamp(System.currentTimeMillis() / 1000);
                bean.setUser_id(liveListInfo.anchor);
                bean.setUser_nickname(liveListInfo.nick_name);
                bean.setUn_read_num(0);
                bean.setMsg_type(MessageBigType.messageText);

                adapter.add(bean);
            }
            adapter.addAll(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void sendPrivateMsgDialog(ConversionBean dataBean) {
        if (dataBean == null) {
            return;
        }

        try {
            LivePrivateLetterMsgDialog letterMsgDialog = LivePrivateLetterMsgDialog.getInstance(mContext, R.style.BottomDialogEx, dataBean);
            letterMsgDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class SessionInfoViewHolder extends BaseViewHolder<ConversionBean> {

        RelativeLayout llSessionitem = $(R.id.ll_sessionitem);
        ImageView rivUserheader = $(R.id.riv_userheader);
        TextView tvUsername = $(R.id.tv_username);
        TextView tvMsg = $(R.id.tv_msg);
        TextView tvTop = $(R.id.tv_top);
        TextView tvTime = $(R.id.tv_time);
        TextView tvUnreader = $(R.id.tv_unreader);

        RelativeLayout layout3 = $(R.id.layout3);
        RoundButton btn_msg_send = $(R.id.btn_msg_send);

        public SessionInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_live_private_msg_info);

        }

        @Override
        public void setData(ConversionBean data) {
            String headPicUrl = "";
            try {

                if (getAdapterPosition() != 0) {
                    if (isHost) {
                        btn_msg_send.setVisibility(View.VISIBLE);
                    } else {
                        btn_msg_send.setVisibility(View.INVISIBLE);
                    }
                } else {
                    btn_msg_send.setVisibility(View.VISIBLE);
                }

                long un_read_num = data.getUn_read_num();
                String msgSummary = data.getMsg_summary();
                String summery = data.getMsg_ext2();

                if (liveListInfo != null) {
                    if (data.getUser_id().equals(liveListInfo.anchor)) {
                        layout3.setVisibility(View.VISIBLE);
                    } else {
                        layout3.setVisibility(View.GONE);
                    }
                }

                if (data.getMsg_ext1() == 1) {//1 置顶， 0 不置顶
                    tvTop.setVisibility(View.VISIBLE);

                } else {
                    tvTop.setVisibility(View.GONE);
                }

                if (!StringUtil.isEmpty(data.getUser_nickname())) {
                    tvUsername.setText(data.getUser_nickname());
                } else {
                    //用户昵称为空时, 先查询缓存的用户信息, 再查询缓存的私信用户
                    OtherUserInfoEx otherUserInfoEx = OtherUserInfoDB.getOtherUserInfoEx(data.getUser_id());
                    if (otherUserInfoEx != null) {
                        if (!StringUtil.isEmpty(otherUserInfoEx.nickname)) {
                            tvUsername.setText(otherUserInfoEx.nickname);
                        } else {
                            tvUsername.setText(data.getUser_id());
                        }
                        headPicUrl = otherUserInfoEx.headpho;
                        OtherUserInfoReqParam otherUserInfoReqParam = OtherUserInfoDB.getOtherUserInfo(data.getUser_id());
                        if (otherUserInfoReqParam != null) {
                            ConversionDB.updataConversionExt3(otherUserInfoReqParam);
                        }

                        CachecRandSendUserUtils.delete(data.getUser_id());
                    } else {
                        RandSendUserBean.RandSendUser randuser = CachecRandSendUserUtils.getRandSendUser(data.getUser_id());
                        if (randuser != null) {
                            if (!StringUtil.isEmpty(randuser.nickname)) {
                                tvUsername.setText(randuser.nickname);
                            } else {
                                tvUsername.setText(randuser.usernum);
                            }

                            headPicUrl = randuser.smallheadpho;
                        } else {
                            tvUsername.setText(data.getUser_id());
                        }
                    }
                }

                if (!StringUtil.isEmpty(summery)) {
                    QqEmoticonsUtil.spannableEmoticonDraftFilter(tvMsg, summery);
                } else {
                    if (!msgSummary.equals("")) {
                        long nowTime = System.currentTimeMillis() / 1000;
                        tvTime.setTextColor(Color.parseColor("#999999"));
                        tvTime.setText(TimeUtil.getChatTimeStr(data.getMsg_timestamp()));
                    }

                    if (msgSummary.equals(CustomMessage.SUMMARY_SYSTEM_MSG)) {
                        tvMsg.setText(Html.fromHtml(JsonParse.jsonParseActionText(data.getMsg_desrc())));
                    } else if (msgSummary.contains("<a href=")) {
                        tvMsg.setText(Html.fromHtml(msgSummary));
                    } else {
                        QqEmoticonsUtil.spannableEmoticonFilter(tvMsg, msgSummary);
                    }

                    if (msgSummary.equals(CustomMessage.SUMMARY_XIAOMISHU_MSG)) {
                        String msg = CustomMessage.SUMMARY_XIAOMISHU_MSG;
                        QqEmoticonsUtil.spannableEmoticonFilter(tvMsg, msg);
                    }
                }

                if (un_read_num > 0) {
                    tvUnreader.setText(un_read_num + "");
                    tvUnreader.setVisibility(View.VISIBLE);
                } else {
                    tvUnreader.setText("");
                    tvUnreader.setVisibility(View.INVISIBLE);
                }

                if (!isHost) {
                    if (liveListInfo != null && liveListInfo.anchor.equals(data.getUser_id())) {
                        headPicUrl = liveListInfo.header;
                    }
                }

                if (!StringUtil.isEmpty(data.getMsg_ext3()) && data.getMsg_ext3().startsWith("http")) {
                    Glide.with(getContext()).load(data.getMsg_ext3())
                            .priority(Priority.HIGH)
                            .dontAnimate()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.shanlian_default)
                            .into(rivUserheader);
                } else {

                    Glide.with(getContext()).load(headPicUrl)
                            .dontAnimate()
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .error(R.drawable.shanlian_default)
                            .into(rivUserheader);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG,"url = "+headPicUrl);
                Log.i(TAG,"exception  = " + e.toString());
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");


        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }

        if (instance != null) {
            instance = null;
        }

        if (liveListInfo != null) {
            liveListInfo = null;
        }

        isHost = false;
    }
}
