/*
 * Looks up four required views in the given source and stores them in the target dialog's fields,
 * and unbind later sets those same fields back to null. If a view is missing or has the wrong
 * type, the finder throws from the constructor. Unbind may run only once: it clears target, so a
 * second call fails the null check and throws.
 */
package com.mm.michat.collect.dialog;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SingleDogTeamSBDialog_ViewBinding<T extends SingleDogTeamSBDialog> implements Unbinder {
  protected T target;

  public SingleDogTeamSBDialog_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    // The quoted field description is passed to the finder so that its error message can name the
    // field whose view was not found.
    target.tv_title = finder.<TextView>findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_choose = finder.<TextView>findRequiredViewAsType(source, R.id.tv_choose, "field 'tv_choose'", TextView.class);
    target.magic_indicator = finder.<MagicIndicator>findRequiredViewAsType(source, R.id.magic_indicator, "field 'magic_indicator'", MagicIndicator.class);
    target.viewPager = finder.<ViewPager>findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_choose = null;
    target.magic_indicator = null;
    target.viewPager = null;

    this.target = null;
  }
}
