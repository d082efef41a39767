/*
 * An ArrayAdapter over the platform's one-line row, in which each ChatMessage fills its own row.
 * getView inflates a new row or reuses a recycled one, keeps the row's TextView in a ViewHolder
 * stored as the view tag, and passes that holder to showMessage, which writes the text through
 * setText.
 */
package com.mm.michat.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mm.michat.chat.entity.ChatMessage;

import java.util.List;

/**
 * Plain list of IM messages: each row is one line that the message fills itself
 * (ChatMessage.showMessage).
 */
public class ChatAdapter extends ArrayAdapter<ChatMessage> {

    public ChatAdapter(Context context, List<ChatMessage> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only newly inflated rows run findViewById. Recycled rows already carry their holder as
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            holder = new ViewHolder((TextView) convertView.findViewById(android.R.id.text1));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatMessage message = getItem(position);
        // When the item is null, the reused row keeps whatever text it showed before.
        if (message != null) {
            message.showMessage(holder, getContext());
        }
        return convertView;
    }

    /** The row's views. */
    public static class ViewHolder {
        /**
         * A message can change the row only through setText, since the TextView itself stays
         * private.
         */
        private final TextView content;

        public ViewHolder(TextView content) {
            this.content = content;
        }

        public void setText(CharSequence text) {
            content.setText(text);
        }
    }
}
