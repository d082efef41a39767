/*
 * Adapts a list of ProfileSummary items to rows inflated from the layout resource given to the
 * constructor. A recycled row reuses the ViewHolder stored in its tag instead of searching the
 * view tree again, and each row shows the item's avatar resource and name.
 */
package com.mm.michat.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.chat.entity.ProfileSummary;
import com.mm.michat.chat.ui.widget.CircleImageView;

import java.util.List;

public class ProfileSummaryAdapter extends ArrayAdapter<ProfileSummary> {
    private int resourceId;
    /**
     * Overwritten by every getView call, so these fields only hold the row currently being built.
     */
    private View view;
    private ViewHolder viewHolder;
    public ProfileSummaryAdapter(Context context, int resource, List<ProfileSummary> objects) {
        super(context, resource, objects);
        resourceId = resource;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();//获得控件实例
        } else {
            // Inflated with a null parent, so the root's layout parameters from the layout file
            // are not applied against the list.
            view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (CircleImageView) view.findViewById(R.id.avatar);
            viewHolder.name = (TextView) view.findViewById(R.id.name);
            viewHolder.des = (TextView) view.findViewById(R.id.description);
            view.setTag(viewHolder);
        }
        ProfileSummary profileSummary = getItem(position);
        viewHolder.avatar.setImageResource(profileSummary.getAvatarRes());
        viewHolder.name.setText(profileSummary.getName());
        return view;
    }

    public class ViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView des;
    }
}
