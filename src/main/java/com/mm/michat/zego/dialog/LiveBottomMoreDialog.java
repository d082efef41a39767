package com.mm.michat.zego.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.collect.bean.BlindBottomMenuBean;
import com.mm.michat.collect.widget.BottomMenuView;
import com.mm.michat.liveroom.event.LiveBottomMoreDialogDownEvent;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.utils.DimenUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.zego.utils.KickBackAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveBottomMoreDialog extends BaseDialogFragment implements View.OnClickListener{

    @BindView(R.id.rlv_one)
    RecyclerView rlv_one;

    @BindView(R.id.rlv_two)
    RecyclerView rlv_two;

    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    private int openDuration=450;
    private int hideDuration=350;
    private int kitDuration=150;

    private BoxmenuAdapter oneAdapter;

    private BoxmenuAdapter twoAdapter;

    private TextView tv_unRead;

    private String unRead="0";

    BottomMenuView.OnClickMenuListener listener;

    LiveBottomMoreDialog dialog;

    private BlindBottomMenuBean.SubMenuDataBean bean;

    private boolean isAnchor;

    private MyHandler mHandler = null;

    private boolean isShowLinkReq=true;

    @Override
    protected int getContentLayOut() {
        return R.layout.live_dialog_bottommore;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if (bundle!=null) {
            bean = (BlindBottomMenuBean.SubMenuDataBean) bundle.getSerializable("bean");
            unRead = bundle.getString("unRead");
            isShowLinkReq=bundle.getBoolean("isShowLinkReq");
        }
        LiveUtils.clearLastClickTime();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void isClickOutSide(boolean click) {
        super.isClickOutSide(click);
        if (listener != null)
            listener.onHideMoreMenu();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            int defaultHei = DimenUtil.dp2px(getContext(),10);
            if (bean!=null) {
                if (bean.getLine_one()!=null && bean.getLine_one().size() > 0) {
                    int line = bean.getLine_one().size() / 5;
                    int mutle = bean.getLine_one().size() % 5 == 0 ? 0 : 1;
                    // item 高度是90dp 一行只有5个
                 defaultHei += DimenUtil.dp2px(getContext(),90 * (line + mutle));
                }
                if (bean.getLine_two()!=null &&bean.getLine_two().size() > 0) {
                    int line = bean.getLine_two().size() / 5;
                    int mutle = bean.getLine_two().size() % 5 == 0 ? 0 : 1;
                    // item 高度是90dp 一行只有5个
                    defaultHei += DimenUtil.dp2px(getContext(),90 * (line + mutle));
                }
            }

            lp.height = defaultHei;
            lp.gravity = Gravity.BOTTOM;

            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHandler = new MyHandler(new WeakReference<LiveBottomMoreDialog>(this));


        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        GridLayoutManager layoutManager2 = new GridLayoutManager(getContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        if (bean!=null){
            if (bean.getLine_one()!=null && bean.getLine_one().size() > 0) {
                rlv_one.setVisibility(View.VISIBLE);
                oneAdapter = new BoxmenuAdapter(isShowLinkReq(bean.getLine_one(),isShowLinkReq),getContext());
                rlv_one.setAdapter(oneAdapter);
                rlv_one.setLayoutManager(layoutManager);
            }else {
                rlv_one.setVisibility(View.GONE);
            }

            if (bean.getLine_two()!=null &&bean.getLine_two().size() > 0) {
                rlv_two.setVisibility(View.VISIBLE);
                twoAdapter = new BoxmenuAdapter(isShowLinkReq(bean.getLine_two(),isShowLinkReq),getContext());
                rlv_two.setAdapter(twoAdapter);
                rlv_two.setLayoutManager(layoutManager2);
            }else {
                rlv_two.setVisibility(View.GONE);
            }
        }

        showAnimation();
    }


    private List<BlindBottomMenuBean.SubMenuDataBean.LineOneBean> isShowLinkReq(List<BlindBottomMenuBean.SubMenuDataBean.LineOneBean> list,boolean ShowLinkReq){

        List<BlindBottomMenuBean.SubMenuDataBean.LineOneBean> temp = new ArrayList<>();
        if (!ShowLinkReq) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).getMenu_mark().equals("link")){
                    temp.add(list.get(i));
                }
            }
        }else {
            for (int i = 0; i < list.size(); i++) {
                temp.add(list.get(i));
            }
        }

        return  temp;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    class BoxmenuAdapter extends RecyclerView.Adapter<BoxmenuAdapter.BoxmenuViewHolder> {
        private Context mContext;
        private Drawable mDraw;
        private List<BlindBottomMenuBean.SubMenuDataBean.LineOneBean> lineOneBeanList;

        public BoxmenuAdapter(List<BlindBottomMenuBean.SubMenuDataBean.LineOneBean> infos,Context context) {
            this.lineOneBeanList = infos;
            this.mContext = context;
        }

        public void addList(List<BlindBottomMenuBean.SubMenuDataBean.LineOneBean> infos){
            lineOneBeanList.addAll(infos);
            notifyDataSetChanged();
        }

        public void clearList(){
            lineOneBeanList.clear();
            notifyDataSetChanged();
        }

        @Override
        public BoxmenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BoxmenuViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_live_bottom_more, parent, false));
        }

        @Override
        public void onBindViewHolder(BoxmenuViewHolder holder, int position) {
            final BlindBottomMenuBean.SubMenuDataBean.LineOneBean boxmenuBean = lineOneBeanList.get(position);

            if (!StringUtil.isEmpty(boxmenuBean.getMenu_img())){
                LiveUtils.saveBitmapToLocal(boxmenuBean.getMenu_img(),holder.iv_menu,4);
            }
            holder.tv_menu_text.setText(boxmenuBean.getMenu_name());
            holder.tv_menu_text.setVisibility(View.VISIBLE);
            final String type = boxmenuBean.getMenu_mark();
            if (type.equals("letter")) {
                //  消息
                tv_unRead = holder.tv_red;
                if (unRead.equals("0")) {
                    holder.tv_red.setVisibility(View.GONE);
                } else {
                    holder.tv_red.setText(unRead);
                    holder.tv_red.setVisibility(View.VISIBLE);
                }
            }else {
                holder.tv_red.setVisibility(View.GONE);
            }

            holder.ll_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onClick(type, boxmenuBean.getJump_url());

                    if (dialog != null)
                        dialog.dismiss();
                }
            });
        }

        //红点隐藏小时刷新
        public void hideHint(int position) {
            notifyItemChanged(position);
        }

        public BlindBottomMenuBean.SubMenuDataBean.LineOneBean getItem(int position) {
            return lineOneBeanList.get(position);
        }

        @Override
        public int getItemCount() {
            return lineOneBeanList.size();
        }

        public class BoxmenuViewHolder extends RecyclerView.ViewHolder {

            LinearLayout ll_menu;
            ImageView iv_menu;
            TextView tv_menu_text;
            TextView tv_red;

            public BoxmenuViewHolder(View itemView) {
                super(itemView);
                ll_menu = (LinearLayout) itemView.findViewById(R.id.ll_menu);
                iv_menu = (ImageView) itemView.findViewById(R.id.iv_menu);
                tv_menu_text = (TextView) itemView.findViewById(R.id.tv_menu_text);
                tv_red = (TextView) itemView.findViewById(R.id.tv_red);
            }
        }
    }

    public void setClickMenu(BottomMenuView.OnClickMenuListener listener, LiveBottomMoreDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    private void showAnimation() {
        if (ll_root == null)
            return;

        rootAnimation(1,0);

        for (int i = 0; i < ll_root.getChildCount(); i++) {
            final View child = ll_root.getChildAt(i);
            if (child.getVisibility()==View.GONE){
                continue;
            }
            child.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator animator = ObjectAnimator.ofFloat(child, "translationY", 600f, 0f);
                    animator.setDuration(openDuration);
                    KickBackAnimator kickBackAnimator = new KickBackAnimator();
                    kickBackAnimator.setDuration(kitDuration);
                    animator.setEvaluator(kickBackAnimator);
                    animator.start();
                }
            }, i * 90);
        }
    }

    private static class MyHandler extends Handler {
        private WeakReference<LiveBottomMoreDialog> weakReference;

        public MyHandler(WeakReference<LiveBottomMoreDialog> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    private void rootAnimation(float fromY,float toY){
        Animation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        anim.setDuration(hideDuration);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anime) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
        ll_root.startAnimation(anim);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        rootAnimation(0,1);
    }


    public void setUnRead(String str) {
        unRead=str;
        if (tv_unRead!=null) {
            if (unRead.equals("0")) {
                tv_unRead.setVisibility(View.GONE);
            } else {
                tv_unRead.setText(unRead);
                tv_unRead.setVisibility(View.VISIBLE);
            }
        }
    }

    public void removeLinkReq(boolean isShowLinkReq){
        boolean one =false;
        for (int i = 0; i < bean.getLine_one().size(); i++) {
            if (bean.getLine_one().get(i).getMenu_mark().equals("link")){
                one =true;
            }
        }
        boolean two =false;
        for (int i = 0; i < bean.getLine_two().size(); i++) {
            if (bean.getLine_two().get(i).getMenu_mark().equals("link")){
                two =true;
            }
        }


        if (one){
            if (this.isShowLinkReq) {
                if (!isShowLinkReq) {
                    //关闭连麦
                    oneAdapter.clearList();
                    List<BlindBottomMenuBean.SubMenuDataBean.LineOneBean> list = isShowLinkReq(bean.getLine_one(), false);
                    oneAdapter.addList(list);
                }
            }else {
                if (isShowLinkReq) {
                    //开启连麦
                    oneAdapter.clearList();
                    List<BlindBottomMenuBean.SubMenuDataBean.LineOneBean> list = isShowLinkReq(bean.getLine_one(), true);
                    oneAdapter.addList(list);
                }
            }
        }else if (two){
            if (this.isShowLinkReq){
                if (!isShowLinkReq) {
                    //关闭连麦
                    twoAdapter.clearList();
                    List<BlindBottomMenuBean.SubMenuDataBean.LineOneBean> list = isShowLinkReq(bean.getLine_two(), false);
                    twoAdapter.addList(list);
                }
            }else {
                if (isShowLinkReq) {
                    //开启连麦
                    twoAdapter.clearList();
                    List<BlindBottomMenuBean.SubMenuDataBean.LineOneBean> list = isShowLinkReq(bean.getLine_two(),true);
                    twoAdapter.addList(list);
                }
            }
        }

        this.isShowLinkReq = isShowLinkReq;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveBottomMoreDialogDownEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                if (isDetached()){
                    return;
                }
            }

            if (event == null)
                return;
            FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing())
                return;
            if (isVisible()) {
                if (event.bitmap == null)
                    return;

                if (event.view == null) {
                    return;
                }

                event.view.setImageBitmap(event.bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
