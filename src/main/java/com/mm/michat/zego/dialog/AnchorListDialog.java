/*
 * Shows a bottom sheet that lists live hosts who can be invited to PK, with pull-to-refresh,
 * paging and a checkbox that turns PK refusal on or off. onCreate sizes the window and calls
 * initView. initView builds the adapter, wires the scroll, error and refresh handlers, works out
 * the room and user ids and then runs the first onRefresh. onRefresh loads page 0 and replaces the
 * rows, while onLoadMore fetches the next page as scrolling nears the end; both share
 * isLoadingMore and allListReqParam.pagenum. Each row's button checks the host's link status and
 * the shared LiveConstants.anchorPkSwitch before it opens an invite dialog and closes this one.
 */
package com.mm.michat.zego.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.framework.klog.KLog;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.collect.utils.ToolsUtils;
import com.mm.michat.common.callback.ReqCallback;
import com.mm.michat.common.utils.GlideUtils;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.livehttp.LiveForAllHttpApi;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.liveroom.model.LiveListReqParam;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.model.PkParamEntiry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class AnchorListDialog extends Dialog implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnNoMoreListener {
    String  TAG = getClass().getSimpleName();
    private Context mContext;
    EasyRecyclerView recyclerView;
    View emptyView;
    private RecyclerArrayAdapter<LiveListInfo> liveListAdapter;
    View errorView;
    /**
     * True while a page request is in flight. onRefresh sets it before requesting, the scroll
     * listener sets it after calling onLoadMore, and the request callbacks clear it.
     */
    private boolean isLoadingMore;
    private PkParamEntiry pkParamEntiry;
    //上下滑动控制加载图片的大小计数
    private int upSlide = 0;
    /**
     * Pixels scrolled down since the last Glide memory clear; upSlide counts upward scrolls the
     * same way. Each counter resets to 0 once it passes ten first-row heights.
     */
    private int downSlide = 0;

    ImageView ivEmpty;
    TextView tvEmpty;
    RoundButton rbReLoad;
    CheckBox cb_pk;
    private  String type = "1";
    /**
     * Rows currently shown. onRefresh replaces it with the first page's list, and onLoadMore
     * appends later pages to it.
     */
    private List<LiveListInfo> allListInfos = new ArrayList<>();
    /**
     * Request parameters reused for every page. Only pagenum is changed here: 0 for a refresh,
     * plus 1 for each load-more.
     */
    private LiveListReqParam allListReqParam = new LiveListReqParam();
    private String room_id = "";
    private String userId = "";
    /**
     * Room id from the three-argument constructor. When it is empty, initView takes the room id
     * from LiveConstants instead.
     */
    private String zegoRoomId ="";

    Unbinder unbinder;

    public AnchorListDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    public AnchorListDialog(Context context, int themeResId, String roomId) {
        super(context, themeResId);
        this.mContext = context;
        zegoRoomId =roomId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.auchor_list, null);
        setContentView(view);

        // set up dialog size an gravity
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Full screen width and 60% of screen height; for example, a 1920px-tall display gives
        // 1152px. setContentView gives the view its layout params, so it must run first.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        lp.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels*0.6);
        view.setLayoutParams(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);
        // Runs after setContentView because it looks up views in the inflated layout.
        initView();
    }


    void initView() {
        recyclerView = (EasyRecyclerView) findViewById(R.id.recyclerView);

        // Every row uses the same holder type, so viewType is ignored.
        liveListAdapter = new RecyclerArrayAdapter<LiveListInfo>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new LiveDevpteInfoViewHolder(parent);
            }

        };

        // Both showing and tapping the error footer resume load-more, so the adapter can ask for
        // the next page again.
        liveListAdapter.setError(R.layout.view_adaptererror, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                liveListAdapter.resumeMore();
            }

            @Override
            public void onErrorClick() {
                liveListAdapter.resumeMore();
            }
        });

        cb_pk = (CheckBox) findViewById(R.id.cb_pk);

        errorView = recyclerView.getErrorView();
        rbReLoad = (RoundButton) errorView.findViewById(R.id.rb_reloading);
        emptyView = recyclerView.getEmptyView();

        ivEmpty = (ImageView) emptyView.findViewById(R.id.iv_empty);
        tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        ivEmpty.setImageResource(R.mipmap.null_dynamic_icon);
        tvEmpty.setText("暂无主播进行连屏对战~");
        recyclerView.setRefreshingColorResources(R.color.colorPrimary);
        // The reload button in the full-page error view starts again from page 0 through
        // onRefresh.
        rbReLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefresh();
            }
        });

        recyclerView.setAdapterWithProgress(liveListAdapter);
        LinearLayoutManagerWrapper mLayoutManager = new LinearLayoutManagerWrapper(mContext);
        recyclerView.setLayoutManager(mLayoutManager);

        DividerDecoration dividerDecoration = new DividerDecoration(Color.parseColor("#e6e6e6"), DisplayUtil.dip2px(mContext, 0.3f),
                DisplayUtil.dip2px(mContext, 20), 10);
        dividerDecoration.setDrawLastItem(true);
        dividerDecoration.setDrawHeaderFooter(false);
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setRefreshListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();

                // Starts paging when scrolling down with the last visible row within two of the
                // end; for example, 20 rows with row 18 visible. The flag keeps later scroll
                // events from sending a second request until a callback clears it.
                if (lastVisibleItem >= totalItemCount - 2 && dy > 0) {
                    if (isLoadingMore) {
                        KLog.d("ignore manually update!");
                    } else {
                        onLoadMore();
                        isLoadingMore = true;
                    }

                }
                //判断滑动往上还是往下滑动携带的距离值
                View firstChild = recyclerView.getLayoutManager().getChildAt(0);
                // With no row laid out there is no height to base the threshold on.
                if (firstChild == null) {
                    return;
                }
                int viewHeight = firstChild.getHeight();
                // Threshold for clearing Glide's memory cache: ten times the first visible row's
                // height, so 120px rows give 1200px.
                int memorySizeControll = 10 * viewHeight;
                // Distance builds up separately for each direction; a dy of 0 goes to upSlide.
                if (dy > 0) {

                    downSlide = downSlide + Math.abs(dy);
                } else {

                    upSlide = upSlide + Math.abs(dy);
                }
                // Once one direction passes the threshold, its counter restarts from 0 and the
                // image memory cache is cleared, while the other counter keeps its value.
                if (downSlide > memorySizeControll) {
                    downSlide = 0;
                    KLog.d("下拉清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }
                if (upSlide > memorySizeControll) {
                    upSlide = 0;
                    KLog.d("上滑清缓存");
                    GlideUtils.GuideClearMemory(getContext());
                }

            }
        });

        // Without a room id from the constructor, a host uses its own session id and LIVE_ROOM_ID,
        // and a viewer uses the anchor and room of LiveConstants.liveListInfo. With a room id,
        // only the user id depends on the role.
        if(StringUtil.isEmpty(zegoRoomId)) {
            if (LiveConstants.isHost) {
                userId = UserSession.getUserid();
                room_id = "" + LiveConstants.LIVE_ROOM_ID;
            } else {
                userId = LiveConstants.liveListInfo.anchor;
                room_id = LiveConstants.liveListInfo.room_id;
            }
        }else{
            if (LiveConstants.isHost) {
                userId = UserSession.getUserid();
            } else {
                userId = LiveConstants.liveListInfo.anchor;
            }
            room_id = zegoRoomId;
        }
        // Loads page 0 as soon as the views are ready.
        onRefresh();
        initPKCheckBox();
    }

    void initPKCheckBox(){

        // State 2 shows the box checked. The box is set before the listener is attached, so this
        // first check sends no request.
        if(LiveConstants.anchorPkSwitch == 2){
            cb_pk.setChecked(true);
        }

        // Any change of the box, whether by the user or by setChecked while this listener is
        // attached, sends a switch request.
        cb_pk.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setBtn_pk_switch();
            }
        });

    }

    void setBtn_pk_switch(){

        // Asks for the opposite of the current shared state: 1 becomes 2, and 2 or any other value
        // becomes 1.
        int pk_swtich = 1;
        if(LiveConstants.anchorPkSwitch ==1){
            pk_swtich = 2;
        }
        LiveForAllHttpApi.getInstance().live_pk_swtich(pk_swtich, new ReqCallback<String>() {
            @Override
            public void onFail(int errorCode, String msg) {
                // Detaching the listener first keeps the rollback setChecked calls from sending
                // another request.
                cb_pk.setOnCheckedChangeListener(null);
                // A failed request leaves LiveConstants.anchorPkSwitch unchanged, so the box is
                // put back to match the old state.
                if(LiveConstants.anchorPkSwitch ==1){
                    cb_pk.setChecked(false);
                }
                // initPKCheckBox checks the box for state 2 before re-attaching the listener.
                initPKCheckBox();

                ToastUtil.showShortToastCenter(msg);
            }

            @Override
            public void onSuccess(String data) {

                // The shared state flips only on success, and the box is set to agree with it:
                // checked for 2, unchecked for 1.
                if(LiveConstants.anchorPkSwitch ==1){
                    LiveConstants.anchorPkSwitch =2;
                    cb_pk.setChecked(true);
                }else if(LiveConstants.anchorPkSwitch ==2){
                    LiveConstants.anchorPkSwitch =1;
                    cb_pk.setChecked(false);
                }

                // The response may carry a content message to toast; a body that is not valid JSON
                // is only logged.
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(data);
                    if (jsonObject.has("content")) {
                        ToastUtil.showShortToastCenter(jsonObject.getString("content"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

        });
    }

    /**
     * Row holder for one host. The super constructor inflates the item layout, and the field
     * initializers then find each view in it with $, because they run after super returns.
     */
    class LiveDevpteInfoViewHolder extends BaseViewHolder<LiveListInfo> {
        @BindView(R.id.img_top_icon)
        ImageView imgTopIcon = (ImageView) $(R.id.img_top_icon);
        @BindView(R.id.txt_top_number)
        TextView txtTopNumber = (TextView) $(R.id.txt_top_number);
        @BindView(R.id.layout_top_icon)
        android.widget.FrameLayout layoutTopIcon = (FrameLayout) $(R.id.layout_top_icon);
        @BindView(R.id.riv_headpho)
        CircleImageView rivHeadpho = (CircleImageView) $(R.id.riv_headpho);
        @BindView(R.id.nickname)
        TextView nickname = (TextView) $(R.id.nickname);
        @BindView(R.id.tv_lady)
        RoundButton tvLady = (RoundButton) $(R.id.tv_lady);
        @BindView(R.id.tv_man)
        RoundButton tvMan = (RoundButton) $(R.id.tv_man);
        @BindView(R.id.btn_pk)
        RelativeLayout btnPk = (RelativeLayout) $(R.id.btn_pk);
        @BindView(R.id.pk_status)
        TextView pkStatus = (TextView) $(R.id.pk_status);

        public LiveDevpteInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.auchor_invite_item);
        }

        @Override
        public void setData(LiveListInfo data) {
            // Any exception while filling a row is logged and swallowed, which can leave the row
            // partly filled.
            try {
                // Loads the avatar with every version cached on disk, and shows a default head
                // chosen by sex if loading fails.
                Glide.with(getContext())
                        .load(data.header).asBitmap().skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(ToolsUtils.defaultHead(data.sex)).into(rivHeadpho);
                // Falls back to usernum when the nickname is empty.
                if (!StringUtil.isEmpty(data.nick_name)) {
                    nickname.setText(data.nick_name);
                } else {
                    nickname.setText(data.usernum);
                }

                // Sex "1" shows the male badge; any other value, including an empty one, shows the
                // female badge. An empty age or "0" leaves the badge text blank.
                if (!StringUtil.isEmpty(data.sex) && data.sex.equals("1")) {
                    tvLady.setVisibility(View.GONE);
                    tvMan.setVisibility(View.VISIBLE);
                    if (!StringUtil.isEmpty(data.age)
                            && !data.age.equals("0")) {
                        tvMan.setText(data.age);
                    } else {
                        tvMan.setText("");
                    }
                } else {
                    tvMan.setVisibility(View.GONE);
                    tvLady.setVisibility(View.VISIBLE);
                    if (!StringUtil.isEmpty(data.age)
                            && !data.age.equals("0")) {
                        tvLady.setText(data.age);
                    } else {
                        tvLady.setText("");
                    }
                }

                // linkStatus 1 and 2 mark a busy host and each gets its own label; startPkReq
                // refuses invites for the same two values.
                if(data.linkStatus == 1){
                    pkStatus.setText("对战中");
                }else if(data.linkStatus == 2){
                    pkStatus.setText("连麦中");
                }else{
                    pkStatus.setText("对战");
                }
                // Attached again on every bind, so a recycled row's button always refers to the
                // host now shown.
                startPkReq(btnPk,data);


            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "setData exception = " + e.toString());
            }
        }
    }


    @Override
    public void onRefresh() {
        // Set before the request so scrolling cannot start a load-more while the first page is
        // loading.
        isLoadingMore = true;
        // Page 0 is the first page, and onLoadMore counts up from here.
        allListReqParam.pagenum = 0;
        if(recyclerView!=null) {
            recyclerView.showProgress();
        }
        LiveForAllHttpApi.getInstance().getLiveHostList("normal",allListReqParam,1, new ReqCallback<LiveListReqParam>() {
            @Override
            public void onFail(int errorCode, String msg) {
                Log.i(TAG, "getLiveListData onFail error = " + errorCode + "|mesage|" + msg);
                liveListAdapter.stopMore();
                liveListAdapter.setError(R.layout.view_adaptererror);
                isLoadingMore = false;
            }

            @Override
            public void onSuccess(LiveListReqParam reqParam) {
                if (reqParam == null) {
                    return;
                }

                // An empty first page stops load-more and swaps in the error footer; the list is
                // then cleared below and shown as empty.
                if(reqParam!=null && reqParam.alldataList!=null && reqParam.alldataList.size() == 0){
                    liveListAdapter.stopMore();
                    liveListAdapter.setError(R.layout.view_adaptererror);
                    isLoadingMore = false;
                }
                Log.i(TAG, "onRefresh getLiveListData onSuccess data = " + reqParam.alldataList.size());
                recyclerView.showRecycler();
                // A refresh replaces all rows, so both the adapter and the local list are cleared
                // before the new page is added.
                liveListAdapter.clear();
                allListInfos.clear();
                if(reqParam!=null && reqParam.alldataList!=null && (reqParam.alldataList.size()==0)){
                    if(recyclerView!=null) {
                        recyclerView.showEmpty();
                    }

                }else{

                    // Rows of type "1" are removed before display, so a page may show fewer rows
                    // than the server sent.
                    fillInvalidData(reqParam);
                    // allListInfos now refers to the response's own list, and later load-more
                    // pages are appended to it.
                    allListInfos = reqParam.alldataList;
                    liveListAdapter.addAll(allListInfos);
                }
                isLoadingMore = false;
            }
        });
    }

    public void onLoadMore() {
        // The page number advances before the request and is stepped back if it fails.
        allListReqParam.pagenum += 1;
        LiveForAllHttpApi.getInstance().getLiveHostList("normal",allListReqParam,1, new ReqCallback<LiveListReqParam>() {
            @Override
            public void onFail(int errorCode, String msg) {
                Log.i(TAG, "getLiveListData onFail error = " + errorCode + "|mesage|" + msg);
                allListReqParam.pagenum -= 1;
                liveListAdapter.stopMore();
                liveListAdapter.setError(R.layout.view_adaptererror);
                isLoadingMore = false;
            }

            @Override
            public void onSuccess(LiveListReqParam reqParam) {
                Log.i(TAG, "onLoadMore getLiveListData onSuccess data = " + reqParam.alldataList.size());
                // An empty page ends paging and shows the no-more footer with this dialog as its
                // listener, so tapping the footer calls onRefresh.
                if(reqParam!=null && reqParam.alldataList!=null && (reqParam.alldataList.size()==0)){
                    liveListAdapter.stopMore();
                    isLoadingMore = false;
                    liveListAdapter.setNoMore(R.layout.view_nomore, AnchorListDialog.this);
                }else{
                    // A page whose rows are all filtered out still counts as loaded, so paging
                    // moves on to the next page.
                    fillInvalidData(reqParam);

                    allListInfos.addAll(reqParam.alldataList);
                    liveListAdapter.addAll(reqParam.alldataList);
                    isLoadingMore = false;

                }

            }
        });

    }

    // drops entries whose type is "1"
    void fillInvalidData(LiveListReqParam reqParam){
        // A null response is ignored. The list is filtered in place, so the caller's
        // reqParam.alldataList loses the removed rows.
        if (reqParam == null){
            return;
        }
        Iterator<LiveListInfo> iterator = reqParam.alldataList.iterator();
        while (iterator.hasNext()){
            LiveListInfo liveListInfo = iterator.next();
            // Null entries are kept.
            if(liveListInfo !=null ){
                if(liveListInfo.type.equals("1")){
                    iterator.remove();
                }
            }
        }
    }


    @Override
    public void onNoMoreShow() {

    }

    @Override
    public void onNoMoreClick() {
        // Tapping the no-more footer reloads from page 0.
        onRefresh();
    }

    void startPkReq(RelativeLayout btn_pk,LiveListInfo liveListInfo){
        // The listener captures this row's data, and setData replaces the listener on every bind.
        btn_pk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A busy host gets a toast and no invite.
                if(liveListInfo.linkStatus == 1){
                    ToastUtil.showShortToastCenter("对方PK中，请稍后再试!");
                    return;
                }else if(liveListInfo.linkStatus == 2){
                    ToastUtil.showShortToastCenter("对方连麦中，请稍后再试!");
                    return;
                }

                // Invites go out only while the shared switch is 1; any other state shows a tip
                // dialog instead.
                if(LiveConstants.anchorPkSwitch != 1){
                    startPkTips("请先关闭 '拒绝对战'");
                    return;
                }
                // Passes 2 and the host's data to LinkReqDialog, then closes this list so only the
                // invite dialog stays on screen.
                LinkReqDialog dialog = new LinkReqDialog(mContext, R.style.BottomDialogEx, 2,liveListInfo);
                dialog.show();
                dismiss();

            }
        });

    }

    void startPkTips(String content) {
        // Single-button notice with its subtitle hidden; tapping the button only dismisses it.
        new CustomSingleButtonDialog(mContext, R.style.BottomDialogEx, content, "", new CustomSingleButtonDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }).setSubTitleHide(true).setButtonText("我知道啦").setButtonColor("#ff7a21").show();
    }


}
