/*
 * Number field with an arrow that opens a list popup anchored to this view. setAdapter supplies
 * both the rows and a parallel list of values. A picked row writes the value at the same position
 * through setText, and an empty value leaves the field empty and focused for typing.
 */
package com.mm.michat.home.ui.widget;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mm.michat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Number input with a drop-down of preset values (gift count). Picking a row writes its value;
 * an empty value clears the field for typing.
 */
public class DropEditText extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final EditText editText;
    private final ListPopupWindow popup;
    private List<String> values = new ArrayList<>();

    public DropEditText(Context context) {
        this(context, null);
    }

    public DropEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_drop_edit, this);
        editText = (EditText) findViewById(R.id.et_drop);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        ImageView arrow = (ImageView) findViewById(R.id.iv_drop);
        arrow.setOnClickListener(this);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener(this);
    }

    /** Rows shown in the drop-down, and the value each row writes. */
    public void setAdapter(BaseAdapter adapter, List<String> values) {
        popup.setAdapter(adapter);
        // A null list becomes empty, so every row pick then only closes the popup.
        this.values = values != null ? values : new ArrayList<String>();
    }

    public void setText(String text) {
        editText.setText(text);
        // Puts the cursor at the end of the new text.
        editText.setSelection(editText.getText().length());
    }

    public String getText() {
        // Returns the trimmed text; it is empty when nothing is entered.
        return editText.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            // The popup width matches this view each time it opens, so it follows any resize.
            popup.setWidth(getWidth());
            popup.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row with no value (its position is past the end of the list) only closes the popup.
        if (position < values.size()) {
            setText(values.get(position));
            if (values.get(position).isEmpty()) {
                editText.requestFocus();
            }
        }
        popup.dismiss();
    }
}
