/*
 * ArrayAdapter for a ListView of conversations. Each row shows the name, avatar resource, last
 * message summary, formatted last message time and an unread badge. Row views are recycled through
 * a ViewHolder stored in the view's tag, and the badge's background and text depend on the unread
 * count.
 */
package com.mm.michat.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.ui.widget.CircleImageView;
import com.mm.michat.home.entity.Conversation;
import com.mm.michat.utils.TimeUtil;

import java.util.List;

public class ConversationAdapter extends ArrayAdapter<Conversation> {
    private int resourceId;
    /**
     * These hold the row being bound for one getView call only and are overwritten on every call.
     */
    private View view;
    private ViewHolder viewHolder;

    public ConversationAdapter(Context context, int resource, List<Conversation> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        } else {
            // Inflated with a null parent, so the layout root's own layout parameters are not
            // applied from the ListView.
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);//加载ListView布局
            viewHolder = new ViewHolder();
            viewHolder.tvName = (TextView) view.findViewById(R.id.name);
            viewHolder.avatar = (CircleImageView) view.findViewById(R.id.avatar);
            viewHolder.lastMessage = (TextView) view.findViewById(R.id.last_message);
            viewHolder.time = (TextView) view.findViewById(R.id.message_time);
            viewHolder.unread = (TextView) view.findViewById(R.id.unread_num);
            view.setTag(viewHolder);//将ViewHolder储存在View中
        }
        //获取当前项的实例
        Conversation conversation = getItem(position);
        viewHolder.tvName.setText(conversation.getName());
        viewHolder.avatar.setImageResource(conversation.getAvatar());
        viewHolder.lastMessage.setText(conversation.getLastMessageSummary());
        viewHolder.time.setText(TimeUtil.getTimeStr(conversation.getLastMessageTime()));
        long unreadNum = conversation.getUnreadNum();
        // Zero or negative counts hide the badge with INVISIBLE, keeping its space in the row.
        if (unreadNum <= 0) {
            viewHolder.unread.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.unread.setVisibility(View.VISIBLE);

            String unreadStr = String.valueOf(unreadNum);
            // Counts 1 to 9 use point1 and counts of 10 and above use point2. Above 99 the text
            // becomes the time_more string instead of the number: 150 shows that string, while 42
            // shows "42".
            if (unreadNum < 10) {
                viewHolder.unread.setBackgroundDrawable(getContext().getResources()
                        .getDrawable(R.drawable.point1));
            } else {
                viewHolder.unread.setBackgroundDrawable(getContext().getResources()
                        .getDrawable(R.drawable.point2));
                if (unreadNum > 99) {
                    unreadStr = getContext().getResources().getString(R.string.time_more);
                }
            }
            viewHolder.unread.setText(unreadStr);
        }
        return view;
    }

    //内部类
    public class ViewHolder {

        public TextView tvName;
        public CircleImageView avatar;
        public TextView lastMessage;
        public TextView time;
        public TextView unread;
    }
}
