/*
 * Assigns the three views that FansMedalActivity uses into its fields and clears them again on
 * unbind. The constructor must run before the activity touches rb_sure, et_fans_name or
 * recycler_view, and unbind works only once.
 */
package com.mm.michat.zego.ui;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

public class FansMedalActivity_ViewBinding<T extends FansMedalActivity> implements Unbinder {

    protected T target;

    public FansMedalActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup requires the id to exist in the layout and the view to be of the given
        // class; the quoted field name is used in the error raised when it is not.
        target.rb_sure = finder.findRequiredViewAsType(source, R.id.rb_sure, "field 'rb_sure'", RoundButton.class);
        target.et_fans_name = finder.findRequiredViewAsType(source, R.id.et_fans_name, "field 'et_fans_name'", EditText.class);
        target.recycler_view = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", EasyRecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rb_sure = null;
        target.et_fans_name = null;
        target.recycler_view = null;

        this.target = null;
    }
}
