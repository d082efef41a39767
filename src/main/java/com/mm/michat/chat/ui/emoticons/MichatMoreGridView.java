/*
 * Builds a white panel holding a grid of function entries, each an icon drawable paired with a
 * text label and shown through FunctionAdapter. The constructor inflates view_functions into this
 * layout and then calls init, which finds the grid, sets its padding and spacing as dp values
 * converted to pixels, and fills the entry list. One entry appears only when the static
 * HomeActivity.hasLive flag is set at construction time.
 */
package com.mm.michat.chat.ui.emoticons;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.emoticonadapter.FunctionAdapter;
import com.mm.michat.chat.ui.keyboard.utils.EmoticonsKeyboardUtils;
import com.mm.michat.home.ui.activity.HomeActivity;

import java.util.ArrayList;

/**
 * More Gridview 实现类
 */
public class MichatMoreGridView extends RelativeLayout {
    protected Context context;
    /**
     * Because inflate is given this as its parent, it attaches the layout and returns this same
     * object, so view and this refer to one view.
     */
    protected View view;

    public MichatMoreGridView(Context context) {
        // Passing null attrs routes both constructors through the same inflation and init.
        this(context, null);
    }

    public MichatMoreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        view = inflater.inflate( R.layout.view_functions, this );
        setBackgroundColor(getResources().getColor(R.color.white));
        // Must follow inflation, since init looks up gv_functions in view; an overriding init in a
        // subclass runs before that subclass's field initialisers.
        init();
    }

    protected void init(){
        GridView gridView = (GridView) view.findViewById( R.id.gv_functions );
        gridView.setPadding(EmoticonsKeyboardUtils.dip2px(context, 12),
                EmoticonsKeyboardUtils.dip2px(context, 24),
                EmoticonsKeyboardUtils.dip2px(context, 12),
                EmoticonsKeyboardUtils.dip2px(context, 24));
        // LayoutParams resolves to the inherited RelativeLayout.LayoutParams, so this cast throws
        // ClassCastException if the grid's parent is another ViewGroup type.
        LayoutParams params = (LayoutParams) gridView.getLayoutParams();
        gridView.setLayoutParams(params);
        gridView.setVerticalSpacing(EmoticonsKeyboardUtils.dip2px(context, 24));
        gridView.setHorizontalSpacing(EmoticonsKeyboardUtils.dip2px(context, 0));
        ArrayList<FunctionBean> list = new ArrayList<>();
        list.add(new FunctionBean(R.drawable.icon_chuanzhaopian,"本地照片"));
        list.add(new FunctionBean(R.drawable.icon_paizhaopian,"拍摄照片"));
        list.add(new FunctionBean(R.drawable.icon_truth,"真心话"));
        // The flag is read only here, so later changes to it do not add or remove this entry.
        if (HomeActivity.hasLive) {
            list.add(new FunctionBean(R.drawable.icon_turntable,"幸运转盘"));
        }
        list.add(new FunctionBean(R.drawable.icon_dingwei,"位置"));
        list.add(new FunctionBean(R.drawable.icon_caiquan,"猜拳"));
        list.add(new FunctionBean(R.drawable.icon_touzi,"骰子"));
        FunctionAdapter mGvAdapter = new FunctionAdapter(getContext(),list);
        gridView.setAdapter(mGvAdapter);
    }
}
