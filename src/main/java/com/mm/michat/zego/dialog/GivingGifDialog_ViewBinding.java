/*
 * Links GivingGifDialog's annotated fields to views in its layout and sends clicks on the send
 * button, charge row and count row to its onViewClick. The constructor looks up each required view
 * through the Finder and keeps the three clickable views. unbind clears every field, detaches
 * those listeners and can run only once.
 */
package com.mm.michat.zego.dialog;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GivingGifDialog_ViewBinding<T extends GivingGifDialog> implements Unbinder {
    protected T target;

    /**
     * These three fields hold the clickable views only so that unbind can detach their listeners.
     */
    private View view2131297850;

    private View view2131296474;

    private View view2131297856;

    /**
     * Each lookup is required, so a layout that lacks any of these ids fails here instead of
     * leaving a null field. Each click is wrapped in DebouncingOnClickListener, which ignores
     * rapid repeat taps.
     */
    public GivingGifDialog_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.tv_money = finder.findRequiredViewAsType(source,R.id.tv_money,"field \'tv_money\'",TextView.class);
        View view = finder.findRequiredView(source,R.id.btn_gift_send,"field \'btn_gift_send\' and method \'onViewClick\'");
        target.btn_gift_send = finder.castView(view,R.id.btn_gift_send,"field \'btn_gift_send\'",RoundButton.class);
        this.view2131296474 = view;
        view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View param1View){
                target.onViewClick(param1View);
            }
        });

        target.viewPager = finder.findRequiredViewAsType(source,R.id.viewPager,"field \'viewPager\'",ViewPager.class);
        target.magic_indicator = finder.findRequiredViewAsType(source,R.id.magic_indicator,"field \'magic_indicator\'",MagicIndicator.class);

        View ll_charge_view = finder.findRequiredView(source,R.id.ll_charge,"field \'ll_charge\' and method \'onViewClick\'");
        target.ll_charge = finder.castView(ll_charge_view,R.id.ll_charge,"field \'ll_charge\'",LinearLayout.class);
        this.view2131297850 = ll_charge_view;

        ll_charge_view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View param1View){
                target.onViewClick(param1View);
            }
        });

        target.layout_view_gift_longpress =  finder.findRequiredViewAsType(source, R.id.layout_view_gift_longpress, "field 'layout_view_gift_longpress'", LinearLayout.class);

        View ll_choose_count_view = finder.findRequiredView(source,R.id.ll_choose_count,"field 'll_choose_count' and method 'onViewClick'");
        target.ll_choose_count = finder.castView(ll_choose_count_view,R.id.ll_choose_count,"field 'll_choose_count'",LinearLayout.class);
        this.view2131297856 = ll_choose_count_view;
        ll_choose_count_view.setOnClickListener(new DebouncingOnClickListener(){
            @Override
            public void doClick(View param1View){
                target.onViewClick(param1View);
            }
        });

        target.tv_gift_count = finder.findRequiredViewAsType(source,R.id.tv_gift_count,"field \'tv_gift_count\'",TextView.class);
    }

    @Override
    public void unbind(){
         T target = this.target;
         // target is nulled at the end of unbind, so a second call throws here.
         if (target == null) throw new IllegalStateException("Bindings already cleared.");
         target.tv_money = null;
         target.btn_gift_send = null;
         target.viewPager = null;
         target.magic_indicator = null;
         target.ll_charge = null;
         target.layout_view_gift_longpress=null;
         target.ll_choose_count=null;
         target.tv_gift_count=null;
         // Detaching the listeners stops the views from keeping a reference to the dialog after
         // unbind.
         this.view2131296474.setOnClickListener(null);
         this.view2131296474 = null;
         this.view2131297850.setOnClickListener(null);
         this.view2131297850 = null;
         this.view2131297856.setOnClickListener(null);
         this.view2131297856=null;
         this.target = null;
    }
}
