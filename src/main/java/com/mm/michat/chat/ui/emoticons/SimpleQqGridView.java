/*
 * Builds the full chat function panel from the same view_functions layout as SendPicGridView, but
 * on white, with wider spacing and eight entries: the four photo and video actions followed by
 * four more chat actions. The constructor inflates the layout and then calls init, which finds
 * gv_functions in it and attaches a FunctionAdapter.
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

import java.util.ArrayList;

/**
 * function grid of chat actions
 */
public class SimpleQqGridView extends RelativeLayout {

    protected Context context;
    protected View view;

    public SimpleQqGridView(Context context) {
        this(context, null);
    }

    public SimpleQqGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_functions, this);
        setBackgroundColor(getResources().getColor(R.color.white));
        init();
    }

    /**
     * init views
     */
    protected void init() {
        GridView gvFunctions = (GridView) view.findViewById(R.id.gv_functions);

        // All spacing is given in dp and converted to pixels: 20dp bottom padding, 24dp top and
        // side margins, 36dp bottom margin and 12dp between rows.
        gvFunctions.setPadding(0, 0, 0, EmoticonsKeyboardUtils.dip2px(context, 20));
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) gvFunctions.getLayoutParams();
        linearParams.bottomMargin = EmoticonsKeyboardUtils.dip2px(context, 36);
        linearParams.topMargin = EmoticonsKeyboardUtils.dip2px(context, 24);
        linearParams.leftMargin = EmoticonsKeyboardUtils.dip2px(context, 24);
        linearParams.rightMargin = EmoticonsKeyboardUtils.dip2px(context, 24);
        gvFunctions.setLayoutParams(linearParams);
        gvFunctions.setVerticalSpacing(EmoticonsKeyboardUtils.dip2px(context, 12));
        // The first four entries match SendPicGridView's list in the same order, and
        // FunctionAdapter lays the eight out in the order they are added.
        ArrayList<FunctionBean> functionList = new ArrayList<>();
        functionList.add(new FunctionBean(R.drawable.icon_chuanzhaopian, "本地照片"));
        functionList.add(new FunctionBean(R.drawable.icon_paizhaopian, "拍摄照片"));
        functionList.add(new FunctionBean(R.drawable.icon_chuanshipin, "本地视频"));
        functionList.add(new FunctionBean(R.drawable.icon_paishipin, "拍摄视频"));
        functionList.add(new FunctionBean(R.drawable.icon_caiquan, "猜拳"));
        functionList.add(new FunctionBean(R.drawable.icon_touzi, "骰子"));
        functionList.add(new FunctionBean(R.drawable.icon_demandpic, "索要照片"));
        functionList.add(new FunctionBean(R.drawable.icon_dingwei, "位置"));

        FunctionAdapter functionAdapter = new FunctionAdapter(getContext(), functionList);
        gvFunctions.setAdapter(functionAdapter);
    }
}
