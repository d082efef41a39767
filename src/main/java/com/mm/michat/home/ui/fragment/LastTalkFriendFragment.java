/*
 * Lists recent chat partners read from the local conversation database and lets the user pick one.
 * newInstance stores a ShareHororInfo in the arguments, and onCreate reads it back and registers
 * with EventBus. initView builds the adapter and divider, then setFriendlist turns each stored
 * conversation into a row that also carries the passed honor's id, name and url. Tapping a row
 * posts a ShareHonorInfoEvent for that user, and onDestroy unregisters from the bus.
 */
package com.mm.michat.home.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.home.event.ShareHonorInfoEvent;
import com.mm.michat.new_message_db.ConversionBean;
import com.mm.michat.new_message_db.ConversionDB;
import com.mm.michat.personal.entity.ShareHororInfo;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LastTalkFriendFragment extends MichatBaseFragment {

    /**
     * Filled once by setFriendlist; its rows are FriendInfoViewHolder instances.
     */
    private RecyclerArrayAdapter<ShareHororInfo> friendlistAdapter;


    @BindView(R.id.recyclerView)
    EasyRecyclerView recyclerView;

    /**
     * Honor read from the arguments; when it is null, rows are built without honor fields.
     */
    private ShareHororInfo mInfo;

    /**
     * The info goes into the Bundle under "honorinfo", the key onCreate reads it back from.
     */
    public static LastTalkFriendFragment newInstance(ShareHororInfo info) {
        LastTalkFriendFragment fg = new LastTalkFriendFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("honorinfo", info);
        fg.setArguments(bundle);
        return fg;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the fragment stays on the bus for its whole
        // created lifetime.
        EventBus.getDefault().register(this);
        // Relies on arguments that newInstance set up.
        mInfo = getArguments().getParcelable("honorinfo");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_follow_list;
    }

    @Override
    protected void initView() {
        // The anonymous adapter only creates row holders; FriendInfoViewHolder.setData does the
        // binding.
        friendlistAdapter = new RecyclerArrayAdapter<ShareHororInfo>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new FriendInfoViewHolder(parent);
            }
        };
        // With a progress adapter the progress view shows until setFriendlist calls showRecycler.
        recyclerView.setAdapterWithProgress(friendlistAdapter);
        LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Divider colour #e5e5e5, 0.3dp thick with 20dp converted to pixels; the final 10 is
        // passed as a raw value.
        DividerDecoration divider = new DividerDecoration(Color.parseColor("#e5e5e5"), DisplayUtil.dip2px(getActivity(), 0.3f), DisplayUtil.dip2px(getActivity(), 20f), 10);
        recyclerView.addItemDecoration(divider);

        // Runs as soon as the views exist, not in lazyFetchData, so the database is read when the
        // view is built.
        setFriendlist();
    }

    /**
     * 本地数据库，近期好友
     */
    private List<ShareHororInfo> shareHororInfos = new ArrayList<>();

    /**
     * Reads every conversation record and copies user id, nickname and the avatar source held in
     * msg_ext3 into a ShareHororInfo. It skips null records and two fixed service nicknames, then
     * hands the result to the adapter.
     */
    private void setFriendlist() {
        // A null result leaves the list empty, but the code still reaches showRecycler.
        List<ConversionBean> mList = ConversionDB.queryAllRecord();
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                // The try sits inside the loop, so one failing record is logged and skipped while
                // the rest are still processed.
                try {
                    ConversionBean conversionBean = mList.get(i);
                    if (conversionBean != null) {
                        // Exact nickname match: TextUtils.equals treats a null nickname as
                        // unequal, so records with a null nickname are kept.
                        if (!TextUtils.equals("客服小秘书", conversionBean.user_nickname) && !TextUtils.equals("账单消息", conversionBean.user_nickname)) {
                            ShareHororInfo shareHororInfo = new ShareHororInfo();
                            shareHororInfo.userid = conversionBean.user_id;
                            shareHororInfo.nickname = conversionBean.user_nickname;
                            shareHororInfo.headpho = conversionBean.msg_ext3;

                            // Every row gets the same honor id, name and url from the arguments.
                            if (mInfo != null) {
                                shareHororInfo.honorid = mInfo.honorid;
                                shareHororInfo.honorname = mInfo.honorname;
                                shareHororInfo.honorurl = mInfo.honorurl;
                            }

                            // shareHororInfos is a field that is only ever appended to, so each
                            // call adds every record again.
                            shareHororInfos.add(shareHororInfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Rows go to the adapter only when at least one survived filtering.
        if (shareHororInfos != null && shareHororInfos.size() > 0) {
            friendlistAdapter.addAll(shareHororInfos);
            friendlistAdapter.notifyDataSetChanged();
        }
        // Swaps the progress view for the list in every case, including zero rows.
        recyclerView.showRecycler();
    }


    /**
     * Row holder for item_lasttalkfriend_info. Its field initializers run after the superclass
     * constructor has inflated the layout, so each $() lookup finds its view.
     */
    class FriendInfoViewHolder extends BaseViewHolder<ShareHororInfo> {

        @BindView(R.id.riv_headpho)
        CircleImageView rivHeadpho = (CircleImageView) $(R.id.riv_headpho);
        @BindView(R.id.layout_itme)
        RelativeLayout layout_itme = (RelativeLayout) $(R.id.layout_itme);
        @BindView(R.id.nickname)
        TextView nickname = (TextView) $(R.id.nickname);

        public FriendInfoViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_lasttalkfriend_info);
        }

        @Override
        public void setData(final ShareHororInfo data) {
            try {

                // Loads the avatar as a bitmap with memory and disk caching on, and falls back to
                // head_default if the load fails.
                Glide.with(getContext())
                        .load(data.headpho)
                        .asBitmap()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.head_default)
                        .into(rivHeadpho);
                // Sets empty text explicitly so a reused holder does not keep the previous row's
                // nickname.
                if (!StringUtil.isEmpty(data.nickname)) {
                    nickname.setText(data.nickname);
                } else {
                    nickname.setText("");
                }

                // Each bind replaces the listener with one that captures this row's data, so a
                // reused holder posts the user it currently shows.
                layout_itme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event carries only the user's id, nickname and avatar; the honor
                        // fields stay on the row object.
                        EventBus.getDefault().post(new ShareHonorInfoEvent(data.userid, data.nickname, data.headpho));
                    }
                });

            } catch (Exception e) {
                // Any failure while binding is logged, and the row keeps whatever it already
                // showed.
                e.printStackTrace();
            }
        }
    }


    /**
     * Empty: loading happens in initView through setFriendlist.
     */
    @Override
    protected void initData() {

    }

    /**
     * Empty: there is no deferred fetch for this list.
     */
    @Override
    protected void lazyFetchData() {

    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the bus registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
