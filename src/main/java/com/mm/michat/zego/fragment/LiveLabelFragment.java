/*
 * Shows live-room labels in two horizontal lists, one for text labels (img_text) and one for image
 * labels (img), filled from a LiveLabelBean passed in the arguments. With type "recent" the
 * locally stored labels are filtered down to those whose image also appears in the bean; with type
 * "all" the bean's lists are shown directly. Rows load their images through LiveUtils, and
 * LiveLabelDownEvent messages from the EventBus put a bitmap into a given ImageView. Tapping a row
 * posts a "show_live_label" event unless the hosting ZegoLiveActivity is in PK.
 */
package com.mm.michat.zego.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseFragment;
import com.mm.michat.common.utils.ToolsUtil;
import com.mm.michat.liveroom.adapters.BaseListAdapter;
import com.mm.michat.liveroom.event.DoSomethingEven;
import com.mm.michat.liveroom.event.LiveLabelDownEvent;
import com.mm.michat.liveroom.utils.LiveUtils;
import com.mm.michat.liveroom.view.HorizontialListView;
import com.mm.michat.utils.StringUtil;
import com.mm.michat.utils.ToastUtil;
import com.mm.michat.zego.bean.LiveLabelBean;
import com.mm.michat.zego.ui.ZegoLiveActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择标签界面
 */

public class LiveLabelFragment extends MichatBaseFragment {

    /**
     * Shows the labels from the bean's img_text list; this code only ever sets it to VISIBLE, and
     * only when it gets data.
     */
    @BindView(R.id.hlv_label_text)
    HorizontialListView hlv_label_text;

    /**
     * Shows the labels from the bean's img list, with the same visibility rule.
     */
    @BindView(R.id.hlv_label_img)
    HorizontialListView hlv_label_img;

    @BindView(R.id.tv_no)
    TextView tv_no;

    /**
     * One adapter per list, created in initView, so lazyFetchData must run after initView.
     */
    private LabelInfoViewAdapter imgadapter,textadapter;

    private LiveLabelBean bean;

    /**
     * "recent" or "all" selects the fill path in lazyFetchData; any other value leaves both lists
     * empty.
     */
    private String type;



    /**
     * Puts the tag under "type" and the bean as a Serializable under "label"; initView reads them
     * back under the same keys.
     */
    public static LiveLabelFragment newInstance(String tag, LiveLabelBean bean) {
        Bundle bundle = new Bundle();
        LiveLabelFragment fragment = new LiveLabelFragment();
        bundle.putString("type", tag);
        bundle.putSerializable("label", bean);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_live_label;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so the fragment stops receiving LiveLabelDownEvent
        // once destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        try {
            // Any exception here, such as missing arguments, is caught and printed, leaving type,
            // bean or the adapters unset.
            type = getArguments().getString("type");
            bean = (LiveLabelBean) getArguments().getSerializable("label");
            imgadapter = new LabelInfoViewAdapter(getActivity());
            textadapter = new LabelInfoViewAdapter(getActivity());
            hlv_label_img.setAdapter(imgadapter);
            hlv_label_text.setAdapter(textadapter);
            type.equals("recent");
            type.equals("all");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void lazyFetchData() {
        // Keeps each stored label whose image equals the image of some bean entry and saves it
        // again; e.g. stored text labels A, B, C against bean entries B and D yield [B].
        if (type.equals("recent")) {
            List<LiveLabelBean.DataBean> textbean = ToolsUtil.getInstance().getLiveTextLabel();
            List<LiveLabelBean.DataBean> imgbean = ToolsUtil.getInstance().getLiveImgLabel();

            List<LiveLabelBean.DataBean> textresult = new ArrayList<>();
            List<LiveLabelBean.DataBean> imgresult = new ArrayList<>();
            for (int i = 0; i < textbean.size(); i++) {
                LiveLabelBean.DataBean data = textbean.get(i);
                for (int j = 0; j < bean.getData().getImg_text().size(); j++) {
                    if (data.getImage().equals(bean.getData().getImg_text().get(j).getImage())) {
                        textresult.add(data);
                        ToolsUtil.getInstance().saveLiveLabel(data);
                    }
                }
            }
            // The list is refilled and shown only when a label matched; otherwise it keeps its
            // earlier contents and visibility.
            if(textresult!=null && textresult.size()>0){
                textadapter.clear();
                textadapter.addAll(textresult);
                hlv_label_text.setVisibility(View.VISIBLE);
                textadapter.notifyDataSetChanged();
            }
            // Same filter for image labels, matched against the bean's img list.
            for (int i = 0; i < imgbean.size(); i++) {
                LiveLabelBean.DataBean data = imgbean.get(i);
                for (int j = 0; j < bean.getData().getImg().size(); j++) {
                    if (data.getImage().equals(bean.getData().getImg().get(j).getImage())) {
                        imgresult.add(data);
                        ToolsUtil.getInstance().saveLiveLabel(data);
                    }
                }
            }
            if(imgresult!=null && imgresult.size()>0){
                imgadapter.clear();
                imgadapter.addAll(imgresult);
                hlv_label_img.setVisibility(View.VISIBLE);
                imgadapter.notifyDataSetChanged();
            }

        } else if (type.equals("all")) {
            // This path checks bean and each list for null and shows each list exactly as
            // delivered.
            if (bean != null && bean.getData() != null) {
                if(bean.getData().getImg_text() != null && bean.getData().getImg_text().size()>0){
                    textadapter.clear();
                    textadapter.addAll(bean.getData().getImg_text());
                    hlv_label_text.setVisibility(View.VISIBLE);
                    textadapter.notifyDataSetChanged();
                }
                if (bean.getData().getImg() != null && bean.getData().getImg().size() > 0) {
                    imgadapter.clear();
                    imgadapter.addAll(bean.getData().getImg());
                    hlv_label_img.setVisibility(View.VISIBLE);
                    imgadapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Runs on the main thread. It returns early when the fragment is detached, the event is null,
     * or the activity is missing or finishing. Otherwise it sets the event's bitmap on the event's
     * ImageView when both are present.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LiveLabelDownEvent event) {
        try {
            if (Build.VERSION.SDK_INT >= 18) {
                if (isDetached()) {
                    return;
                }
            }
            if (event == null) {
                return;
            }
            FragmentActivity activity = getActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (event.bitmap != null && event.view != null) {
                event.view.setImageBitmap(event.bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }


    /**
     * Adapter used by both lists; each row has a label text, an image and a clickable layout.
     */
    public class LabelInfoViewAdapter extends BaseListAdapter<LiveLabelBean.DataBean> {
        public LabelInfoViewAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only new rows inflate and look up their child views; recycled rows take the holder
            // back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_live_label, null, false);
                holder.tv_label = (TextView) convertView.findViewById(R.id.tv_label);
                holder.iv_label = (ImageView) convertView.findViewById(R.id.iv_label);
                holder.layout_item = (RelativeLayout) convertView.findViewById(R.id.layout_item);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final LiveLabelBean.DataBean bean = datas.get(position);

            try {

                // Type "2" rows get the label text and, when set, its colour. Color.parseColor
                // throws on a malformed colour string, and the catch below absorbs it, so that row
                // gets no image and no click handler.
                if (bean.getType().equals("2")) {
                    if (!StringUtil.isEmpty(bean.getText())) {
                        holder.tv_label.setText(bean.getText());
                    } else {
                        holder.tv_label.setText("");
                    }
                    if (!StringUtil.isEmpty(bean.getColor())) {
                        int color = Color.parseColor(bean.getColor());
                        holder.tv_label.setTextColor(color);
                    }
                }
                if (!StringUtil.isEmpty(bean.getImage())) {
                    // Hands the image URL and this row's ImageView to LiveUtils to load.
                    LiveUtils.saveBitmapToLocal(bean.getImage(),holder.iv_label,2);

                }

                holder.layout_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mContext is cast to ZegoLiveActivity, so the host must be that activity;
                        // while isPk is true a toast asks the user to set labels after PK ends.
                        if (!((ZegoLiveActivity)LiveLabelFragment.this.mContext).isPk){
                    // Reads the item at click time and marks it with isShow "1" before posting it
                    // with the "show_live_label" action.
                    LiveLabelBean.DataBean  bean = datas.get(position);
                    bean.setIsShow("1");
                    EventBus.getDefault().post(new DoSomethingEven("show_live_label", bean));
                        } else {
                    ToastUtil.showShortToastCenter("请在PK结束后再设置标签");
                        }
                    }
                });
            } catch (Exception e){
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Caches the three child views per row so getView does not look them up again.
         */
        class ViewHolder {
            public TextView tv_label;
            public ImageView iv_label;
            public RelativeLayout layout_item;
        }
    }


}
