/*
 * Binds the live fragment's ID label and exit image from a view source into the fragment's fields,
 * and routes debounced clicks on the exit image to its no-argument onViewClicked(). unbind
 * reverses this and can run only once per binding.
 */
package com.mm.michat.liveroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class LiveSimpleFragment_ViewBinding<T extends LiveSimpleFragment> implements Unbinder {
    protected T target;
    /**
     * Holds the exit view on its own so unbind can still detach its listener after the fragment's
     * imgLiveExit field has been set to null.
     */
    private View imgLiveExitView;

    public LiveSimpleFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.txtLiveId = finder.findRequiredViewAsType(source, R.id.txt_live_id, "field 'txtLiveId'", TextView.class);
        View view;
        view = finder.findRequiredView(source, R.id.img_live_exit, "field 'imgLiveExit' and method 'onViewClicked'");
        target.imgLiveExit = finder.castView(view, R.id.img_live_exit, "field 'imgLiveExit'", ImageView.class);
        imgLiveExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind sets target to null at its end, so a second call always stops here with
        // an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtLiveId = null;
        target.imgLiveExit = null;

        imgLiveExitView.setOnClickListener(null);
        imgLiveExitView = null;

        this.target = null;
    }
}
