/*
 * Fills a grid with seven fixed function entries, each an icon with a label, shown through a
 * FunctionAdapter. Both constructors inflate the layout into this view and then call init, which
 * looks up the grid inside that layout.
 */
package com.mm.michat.chat.ui.emoticons.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.mm.michat.R;
import com.mm.michat.chat.ui.emoticons.FunctionBean;
import com.mm.michat.chat.ui.emoticons.emoticonadapter.FunctionAdapter;

import java.util.ArrayList;

public class SimpleAppsGridView extends RelativeLayout {

    protected View view;

    public SimpleAppsGridView(Context context) {
        this(context, null);
    }

    public SimpleAppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as the root attaches the layout as children of this view and returns
        // the root, so view is this layout itself and findViewById in init searches the inflated
        // children.
        view = inflater.inflate(R.layout.view_functions, this);
        init();
    }

    /**
     * Runs from the constructor, so a subclass override runs before that subclass's own field
     * initializers have run.
     */
    protected void init() {
        GridView gv = (GridView) view.findViewById(R.id.gv_functions);
        ArrayList<FunctionBean> functionList = new ArrayList<FunctionBean>();
        // Entries are shown in the order they are added here, each pairing a mipmap icon with its
        // label text.
        functionList.add(new FunctionBean(R.mipmap.icon_photo, "图片"));
        functionList.add(new FunctionBean(R.mipmap.icon_camera, "拍照"));
        functionList.add(new FunctionBean(R.mipmap.icon_audio, "视频"));
        functionList.add(new FunctionBean(R.mipmap.icon_qzone, "空间"));
        functionList.add(new FunctionBean(R.mipmap.icon_contact, "联系人"));
        functionList.add(new FunctionBean(R.mipmap.icon_file, "文件"));
        functionList.add(new FunctionBean(R.mipmap.icon_loaction, "位置"));

        FunctionAdapter adapter = new FunctionAdapter(getContext(), functionList);
        gv.setAdapter(adapter);
    }
}
