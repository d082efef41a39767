package com.mm.michat;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.mm.framework.actionsheet.ActionSheetDialog;

/**
 * List of choices in a rounded box in the middle of the screen, built as the framework's
 * ActionSheetDialog builds its items (16sp, grey unless given a colour), without the "取消" button.
 * Usage: new CenterActionSheetDialog(context).builder(), addSheetItem(...) per choice, then show().
 * A tap on an item closes the box and calls its listener with the item's number, counted from 1.
 */
public class CenterActionSheetDialog extends ActionSheetDialog {

    /** Text colour of an item. */
    public enum SheetItemColor {
        Gary(0xFF666666), Blue(0xFF037BFF), Red(0xFFFD4A2E);

        private final int color;

        SheetItemColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public CenterActionSheetDialog(Context context) {
        super(context, 16);
    }

    /**
     * Builds the box; call it before the other methods.
     */
    @Override
    public CenterActionSheetDialog builder() {
        LinearLayout itemLayout = newItemLayout();
        itemLayout.setBackground(rounded());
        Window window = newDialog(itemLayout);
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // 80% of the screen width
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    @Override
    public CenterActionSheetDialog setCancelable(boolean cancel) {
        super.setCancelable(cancel);
        return this;
    }

    @Override
    public CenterActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public CenterActionSheetDialog addSheetItem(String name, SheetItemColor color, final OnSheetItemClickListener listener) {
        addItem(name, (color == null ? SheetItemColor.Gary : color).getColor(), listener == null ? null
                : new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        listener.onClick(which);
                    }
                });
        return this;
    }
}
