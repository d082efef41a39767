/*
 * Bottom-sheet filter dialog in which the user picks an age range on a RangeSeekBar and any number
 * of search labels in a three-column grid, then confirms. onCreate sizes the window and calls
 * initView. initView loads the labels and age bounds through initList, restores the last chosen
 * range through setDraft, and binds the views. The chosen range lives in tempMin/tempMax and each
 * label's choice in its isSelect flag; the sure button joins these into two strings for
 * OnClickItemListener. The range is saved as a draft in the "ScreenDialog" preferences on sure, on
 * back press and on touches outside the window.
 */
package com.mm.michat.collect.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.BaseViewHolder;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.framework.easyrecyclerview.decoration.DividerDecoration;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.entity.SearchLabelBean;
import com.mm.michat.utils.DisplayUtil;
import com.mm.michat.utils.SPUtil;
import com.mm.michat.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ScreenDialog extends Dialog implements View.OnClickListener{

    private Activity mContext;
    private TextView tv_reset,tv_sure,tv_min,tv_max;
    private RangeSeekBar sb_range;
    private EasyRecyclerView recyclerSearch;
    private List<SearchLabelBean> list = new ArrayList<>();
    private RecyclerArrayAdapter<SearchLabelBean> marklistAdapter;
    private OnClickItemListener listener;

    /**
     * Limits of the seek bar. They are 18 to 38 unless initList finds other values, and reset
     * returns the thumbs to them.
     */
    private int minAge = 18;
    private int maxAge = 38;
    /**
     * Current thumb positions, rounded to whole years. These, not the limits, are reported and
     * saved.
     */
    private int tempMin = minAge;
    private int tempMax = maxAge;
    /**
     * Filled only when sure is pressed: label holds the selected keys joined by "|", and age holds
     * "min|max".
     */
    private String  label = "" , age = "";

    /**
     * Called once per sure press with the R.id.ll_manager_2 id and the two joined strings.
     */
    public interface OnClickItemListener{
        void onSure(int id, String label, String age);
    }

    public void setOnClickItemListener(OnClickItemListener listener){
        this.listener = listener;
    }

    /**
     * Takes an Activity rather than any Context, because the window sizing reads its
     * WindowManager.
     */
    public ScreenDialog(@NonNull Activity context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.dialog_screen, null));

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            DisplayMetrics d = new DisplayMetrics();
            mContext.getWindowManager().getDefaultDisplay().getMetrics(d);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // 60% of the screen height: on a display 1920 px tall, the dialog is 1152 px.
            lp.height = (int) (d.heightPixels * 0.6);
            lp.gravity = Gravity.BOTTOM;
            lp.windowAnimations = R.style.BottomDialog_Animation; // 添加动画
            dialogWindow.setAttributes(lp);
        }
        // Outside touches cancel the dialog; onTouchEvent saves the draft for those touches first.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        tv_min = (TextView) findViewById(R.id.tv_min);
        tv_max = (TextView) findViewById(R.id.tv_max);
        tv_reset = (TextView) findViewById(R.id.tv_reset);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        sb_range = (RangeSeekBar)findViewById(R.id.sb_range);
        recyclerSearch = (EasyRecyclerView) findViewById(R.id.easyrectclerview_search);
        tv_reset.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        // initList must run first, because it sets minAge/maxAge and fills list, and both are used
        // below.
        initList();
        marklistAdapter = new RecyclerArrayAdapter<SearchLabelBean>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new MarkListViewHolder(parent);
            }
        };
        recyclerSearch.setAdapterWithProgress(marklistAdapter);
        // Three labels per row, separated by 12 dp transparent gaps from the divider decoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
        recyclerSearch.setLayoutManager(gridLayoutManager);
        DividerDecoration itemDecoration = new DividerDecoration(Color.TRANSPARENT, DisplayUtil.dip2px(mContext, 12),DisplayUtil.dip2px(mContext, 12),DisplayUtil.dip2px(mContext, 12));
        itemDecoration.setDrawLastItem(true);
        itemDecoration.setDrawHeaderFooter(false);
        recyclerSearch.addItemDecoration(itemDecoration);

        // With no labels, the recycler's empty view is shown instead of the grid.
        if (list == null || list.size() == 0) {
            if (recyclerSearch != null) {
                recyclerSearch.showEmpty();
            }
        } else {
            marklistAdapter.addAll(list);
        }

        // The bar's limits are the loaded bounds with a step of 1 year, set before the saved draft
        // is applied.
        sb_range.setRange(minAge,maxAge, 1);
        // setDraft overwrites tempMin/tempMax with the saved range, if there is one, so the dialog
        // reopens where the user left it.
        setDraft();

        sb_range.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Seek bar values are floats; Math.round maps 24.6 to 25 and 24.4 to 24.
                tempMin = Math.round(leftValue);
                tempMax = Math.round(rightValue);
                tv_min.setText(tempMin + "岁");
                tv_max.setText(tempMax + "岁");
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        // Called after the listener is attached, moving the thumbs to the draft range or to the
        // limits.
        sb_range.setProgress(tempMin, tempMax);
    }

    private void initList() {
        MiChatApplication.setSearchAgeLabel();
        MiChatApplication.setSearchLabel();
        // Labels from the application come first; the preference string is used only when the
        // application supplies none.
        if (MiChatApplication.searchLabelBeans.size() > 0) {
            list.addAll(MiChatApplication.searchLabelBeans);
        }

        if (!TextUtils.isEmpty(MiChatApplication.minAge) && !TextUtils.isEmpty(MiChatApplication.maxAge)) {
            // Both strings must parse as integers, or Integer.valueOf throws
            // NumberFormatException.
            minAge = Integer.valueOf(MiChatApplication.minAge);
            maxAge = Integer.valueOf(MiChatApplication.maxAge);
        }

        if (list.size() == 0) {
            SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
            String search_label_str = spUtil.getString(SPUtil.KEY_SEARCH_LABEL,"");
            if (!StringUtil.isEmpty(search_label_str)) {
                // The stored format is entries separated by ':', each holding key|name;
                // "k1|n1:k2|n2" gives two unselected labels.
                String[] label = search_label_str.split("[:]");
                if (label.length > 0) {
                    for (int i = 0; i < label.length; i++) {
                        SearchLabelBean searchLabelBean = new SearchLabelBean();
                        String info[] = label[i].split("[|]");
                        // An entry that doesn't split into exactly two parts is still added, with
                        // its key, name and selection left unset.
                        if (info.length == 2){
                            searchLabelBean.setKey(info[0]);
                            searchLabelBean.setName(info[1]);
                            searchLabelBean.setIsSelect("0");
                        }
                        list.add(searchLabelBean);
                    }
                }

            }
        }

        // The stored age range is consulted only while the bounds are still 18 and 38; its format
        // is "min|max".
        if (minAge == 18 && maxAge == 38) {
            SPUtil spUtil = new SPUtil(SPUtil.SPNAME_SYS_SETTING);
            String search_age_str = spUtil.getString(SPUtil.KEY_SEARCH_AGE,"");
            if (!StringUtil.isEmpty(search_age_str)) {
                String[] age = search_age_str.split("[|]");
                minAge = Integer.valueOf(age[0]);
                maxAge = Integer.valueOf(age[1]);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // With no listener set, neither reset nor sure does anything, not even dismissing.
        if (listener == null)
            return;
        switch (view.getId()) {
            case R.id.tv_reset:
                // 重置
                sb_range.setProgress(minAge,maxAge);
                tv_min.setText(minAge + "岁");
                tv_max.setText(maxAge + "岁");
                tempMin = minAge;
                tempMax = maxAge;
                if (list.size() >0) {
                    for (int i=0;i<list.size();i++) {
                        list.get(i).setIsSelect("0");
                        // update redraws the cell at i with its cleared flag.
                        marklistAdapter.update(list.get(i),i);
                    }
                }
                break;
            case R.id.tv_sure:
                // Dismissal comes first; the strings are then built from list and the temp values.
                dismiss();
                // 确定
                StringBuffer buffer = new StringBuffer();
                // Keys of labels flagged "1" are joined with "|". Selecting a and c builds "a|c|",
                // and the trailing bar is removed to give "a|c". With none selected, label is "".
                for(int i = 0; i < list.size(); i++){
                    if ("1".equals(list.get(i).getIsSelect())){
                        buffer.append(list.get(i).getKey() + "|");
                    }
                }
                if (buffer.length() > 0) {
                    buffer.deleteCharAt(buffer.length()-1);
                }
                label = buffer.toString();
                // For a 20 to 30 range, age is "20|30".
                age = tempMin + "|" + tempMax;
                saveDraft();
                // The id passed is a fixed resource id, not the id of the clicked view.
                listener.onSure(R.id.ll_manager_2,label,age);
                break;
        }
    }

    /**
     * Inner (non-static) so that its click handler can reach mContext for the primary colour.
     */
    class MarkListViewHolder extends BaseViewHolder<SearchLabelBean> {

        @BindView(R.id.tv_tag)
        TextView tv_tag;
        @BindView(R.id.layout_itme)
        RelativeLayout layout_itme;

        public MarkListViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_search_mark);
            // Views are looked up directly with $ in the constructor.
            tv_tag = (TextView) $(R.id.tv_tag);
            layout_itme = (RelativeLayout) $(R.id.layout_itme);
        }

        @Override
        public void setData(SearchLabelBean data) {
            // Any exception while filling the cell is printed, and the cell is left as far as it
            // got.
            try {
                tv_tag.setText(data.getName());
                // Only "0" shows the grey unselected style; any other value, "1" included, shows
                // the selected style.
                if ("0".equals(data.getIsSelect())) {
                    tv_tag.setTextColor(Color.parseColor("#999999"));
                    tv_tag.setBackgroundResource(R.drawable.bg_search_item_select);
                } else {
                    tv_tag.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                    tv_tag.setBackgroundResource(R.drawable.bg_search_item_selected);
                }
                layout_itme.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap flips the bean's flag between "0" and "1" and restyles the cell
                        // in place; the sure button later collects the keys flagged "1".
                        if ("0".equals(data.getIsSelect())) {
                            tv_tag.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                            tv_tag.setBackgroundResource(R.drawable.bg_search_item_selected);
                            data.setIsSelect("1");
                        }else {
                            tv_tag.setTextColor(Color.parseColor("#999999"));
                            tv_tag.setBackgroundResource(R.drawable.bg_search_item_select);
                            data.setIsSelect("0");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Saves only the age range; the label choices are reported by sure but not stored here.
     */
    private void saveDraft() {
        new SPUtil("ScreenDialog").put("minAge", tempMin);
        new SPUtil("ScreenDialog").put("maxAge", tempMax);
    }

    private void setDraft() {
        try {
            // Each value is read only if its key is present, so a missing key keeps the temp value
            // already set.
            if (new SPUtil("ScreenDialog").contains("minAge")) {
                tempMin = new SPUtil("ScreenDialog").getInt("minAge", minAge);
            }
            if (new SPUtil("ScreenDialog").contains("maxAge")) {
                tempMax = new SPUtil("ScreenDialog").getInt("maxAge", maxAge);
            }
        } catch (Exception e) {
            // A read failure leaves the temp values unchanged.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        saveDraft();
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (isOutOfBounds(getContext(), event)) {
            saveDraft();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Coordinates are relative to the window, so negative values or values beyond its size lie
     * outside. The slop allows a small margin: with slop 16 and width 1080, an x of 1090 counts as
     * inside and an x of 1100 as outside.
     */
    private boolean isOutOfBounds(Context context, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = getWindow().getDecorView();
        return (x < -slop) || (y < -slop)
                || (x > (decorView.getWidth() + slop))
                || (y > (decorView.getHeight() + slop));
    }

}
