/*
 * Builds a function panel from the view_functions layout on a grey background, filling its
 * GridView with four entries for choosing or shooting photos and videos. The constructor inflates
 * the layout into this view and then calls init, which needs the inflated view to find
 * gv_functions.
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
 * function grid for picking or shooting photos and videos
 */
public class SendPicGridView extends RelativeLayout {

    protected Context context;
    protected View view;

    public SendPicGridView(Context context) {
        this(context, null);
    }

    public SendPicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.view_functions, this);
        setBackgroundColor(getResources().getColor(R.color.background_gray1));
        init();
    }

    /**
     * init views
     */
    protected void init() {
        // The 10dp bottom padding and 10dp bottom margin are converted to pixels for the screen's
        // density before use.
        GridView gvFunctions = (GridView) view.findViewById(R.id.gv_functions);
        gvFunctions.setPadding(0, 0, 0, EmoticonsKeyboardUtils.dip2px(context, 10));
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) gvFunctions.getLayoutParams();
        linearParams.bottomMargin = EmoticonsKeyboardUtils.dip2px(context, 10);
        gvFunctions.setLayoutParams(linearParams);
        // Entry order here is the order FunctionAdapter receives, so it sets the grid positions of
        // the four icons and labels.
        ArrayList<FunctionBean> functionList = new ArrayList<>();
        functionList.add(new FunctionBean(R.drawable.icon_chuanzhaopian, "本地照片"));
        functionList.add(new FunctionBean(R.drawable.icon_paizhaopian, "拍摄照片"));
        functionList.add(new FunctionBean(R.drawable.icon_chuanshipin, "本地视频"));
        functionList.add(new FunctionBean(R.drawable.icon_paishipin, "拍摄视频"));

        FunctionAdapter functionAdapter = new FunctionAdapter(getContext(), functionList);
        gvFunctions.setAdapter(functionAdapter);
    }
}
