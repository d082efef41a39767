/*
 * Extends the huliao conversation page with a list of message-page ads taken from
 * sysParamBean.msgAdContent. The ad list is built once in initView, after the parent has set up
 * its own views. Each ad row loads its picture, and a tap hands that ad's carouselUrl to
 * PaseJsonData.parseWebViewTag together with the activity.
 */
package com.mm.michat.home.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.widget.LinearLayoutManagerWrapper;
import com.mm.michat.personal.model.PersonalListBean;
import com.mm.michat.personal.model.SysParamBean;

/**
 * 消息tab (fengliao variant, no caller): the huliao list plus the message-page ads (sysParam
 * msgAdContent) above it.
 */
public class ConversationFragmentforfengliao extends ConversationFragmentforhuliao {

    @BindView(R.id.easyrectclerview_adcontent)
    EasyRecyclerView adContentRecyclerView;
    @BindView(R.id.iv_device)
    ImageView ivDevice;

    /**
     * Use this rather than the constructor, so the params and the status bar height travel in the
     * argument bundle and survive re-creation of the fragment.
     */
    public static ConversationFragmentforfengliao newInstance(SysParamBean sysParamBean, int statusBar_Height) {
        ConversationFragmentforfengliao fragment = new ConversationFragmentforfengliao();
        fragment.setArguments(ConversationFragment.args(sysParamBean, statusBar_Height));
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_conversation_fengliao;
    }

    @Override
    protected void initView() {
        // The parent's setup runs first, so its list is ready before the ad area is filled.
        super.initView();
        // The device icon is hidden on this page whether or not there are ads.
        ivDevice.setVisibility(View.GONE);
        // With no params, a null list or an empty list, the ad area is hidden and no adapter is
        // built.
        if (sysParamBean == null || sysParamBean.msgAdContent == null || sysParamBean.msgAdContent.isEmpty()) {
            adContentRecyclerView.setVisibility(View.GONE);
            return;
        }
        final RecyclerArrayAdapter<PersonalListBean.CarouselContent> adAdapter = new RecyclerArrayAdapter<PersonalListBean.CarouselContent>(getActivity()) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new AdViewHolder(parent);
            }
        };
        adAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Ignores a tap whose position no longer points into the current ad data.
                if (position >= 0 && position < adAdapter.getAllData().size()) {
                    PaseJsonData.parseWebViewTag(adAdapter.getAllData().get(position).carouselUrl, getActivity());
                }
            }
        });
        adContentRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
        adContentRecyclerView.setAdapter(adAdapter);
        // The data is added after the adapter is attached, and only then is the area made visible.
        adAdapter.addAll(sysParamBean.msgAdContent);
        adContentRecyclerView.setVisibility(View.VISIBLE);
    }

    /** One ad picture. */
    private static class AdViewHolder extends BaseViewHolder<PersonalListBean.CarouselContent> {
        /**
         * Looked up once, when the holder is created.
         */
        ImageView ivAd = $(R.id.iv_ad);

        AdViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_msg_ad);
        }

        @Override
        public void setData(PersonalListBean.CarouselContent data) {
            // Loads carouselImg with no fade animation. The holder is static, so it keeps no
            // reference to the fragment.
            Glide.with(getContext()).load(data.carouselImg).dontAnimate().into(ivAd);
        }
    }
}
