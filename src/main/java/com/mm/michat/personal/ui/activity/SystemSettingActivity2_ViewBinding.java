/*
 * Looks up the settings screen's views from a source through a Finder, stores twelve of them in
 * fields of the target activity, and attaches debouncing click listeners to eleven views. Every
 * listener forwards the clicked view to the target's single onViewClicked, so the target tells the
 * rows apart by view id. The constructor must run before unbind. unbind nulls the fields, detaches
 * every listener and clears the target, and a second unbind call throws.
 */
package com.mm.michat.personal.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;

public class SystemSettingActivity2_ViewBinding<T extends SystemSettingActivity2> implements Unbinder {
  /**
   * Held from construction until unbind; unbind treats null here as already cleared.
   */
  protected T target;

  /**
   * Each ClickView field keeps the view that received a listener so unbind can detach it later;
   * stv_choosetime has no target field, so these references are separate from the target's fields.
   */
  private View newmsgClickView;

  private View accountsecurityClickView;

  private View denialClickView;

  private View meiyanClickView;

  private View aboutClickView;

  private View exitClickView;

  private View userhelpClickView;

  private View youngmodeClickView;

  private View cleanappspaceClickView;

  private View checkClickView;

  private View choosetimeClickView;

  /**
   * target is final because the anonymous listeners capture it; each description string names the
   * field and method for ButterKnife's error when a required view is missing.
   */
  public SystemSettingActivity2_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each clickable row follows the same steps: find the view once, cast it into the target
    // field, remember it for unbind, then attach the listener.
    view = finder.findRequiredView(source, R.id.stv_newmsg, "field 'stvNewmsg' and method 'onViewClicked'");
    target.stvNewmsg = finder.castView(view, R.id.stv_newmsg, "field 'stvNewmsg'", SuperTextView.class);
    newmsgClickView = view;
    // ButterKnife's debouncing listener ignores a click that arrives while an earlier one is still
    // being handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_accountsecurity, "field 'stvAccountsecurity' and method 'onViewClicked'");
    target.stvAccountsecurity = finder.castView(view, R.id.stv_accountsecurity, "field 'stvAccountsecurity'", SuperTextView.class);
    accountsecurityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The recycler view is bound as a field only, with no listener, so it needs no ClickView
    // reference.
    target.easyrectclerview = finder.findRequiredViewAsType(source, R.id.easyrectclerview, "field 'easyrectclerview'", EasyRecyclerView.class);
    view = finder.findRequiredView(source, R.id.stv_denial, "field 'stvDenial' and method 'onViewClicked'");
    target.stvDenial = finder.castView(view, R.id.stv_denial, "field 'stvDenial'", SuperTextView.class);
    denialClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_meiyan, "field 'stv_meiyan' and method 'onViewClicked'");
    target.stv_meiyan = finder.castView(view, R.id.stv_meiyan, "field 'stv_meiyan'", SuperTextView.class);
    meiyanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_about, "field 'stvAbout' and method 'onViewClicked'");
    target.stvAbout = finder.castView(view, R.id.stv_about, "field 'stvAbout'", SuperTextView.class);
    aboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_exit, "field 'stvExit' and method 'onViewClicked'");
    target.stvExit = finder.castView(view, R.id.stv_exit, "field 'stvExit'", SuperTextView.class);
    exitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_userhelp, "field 'stvUserhelp' and method 'onViewClicked'");
    target.stvUserhelp = finder.castView(view, R.id.stv_userhelp, "field 'stvUserhelp'", SuperTextView.class);
    userhelpClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_youngmode, "field 'stvYoungmode' and method 'onViewClicked'");
    target.stvYoungmode = finder.castView(view, R.id.stv_youngmode, "field 'stvYoungmode'", SuperTextView.class);
    youngmodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.stv_cleanappspace, "field 'stvCleanappspace' and method 'onViewClicked'");
    target.stvCleanappspace = finder.castView(view, R.id.stv_cleanappspace, "field 'stvCleanappspace'", SuperTextView.class);
    cleanappspaceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // stvUserdestory is also field-only: it gets no click listener here, so clicks on it never
    // reach onViewClicked through this binding.
    target.stvUserdestory = finder.findRequiredViewAsType(source, R.id.stv_userdestory, "field 'stvUserdestory'", SuperTextView.class);
    view = finder.findRequiredView(source, R.id.stv_check, "field 'stvCheck' and method 'onViewClicked'");
    target.stvCheck = finder.castView(view, R.id.stv_check, "field 'stvCheck'", SuperTextView.class);
    checkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This row is the reverse case: it gets a listener but no target field, which is why the
    // description names only the method.
    view = finder.findRequiredView(source, R.id.stv_choosetime, "method 'onViewClicked'");
    choosetimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a repeated unbind, which would otherwise throw a NullPointerException on the
    // nulled ClickView fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views once the bindings are
    // released.
    target.stvNewmsg = null;
    target.stvAccountsecurity = null;
    target.easyrectclerview = null;
    target.stvDenial = null;
    target.stv_meiyan = null;
    target.stvAbout = null;
    target.stvExit = null;
    target.stvUserhelp = null;
    target.stvYoungmode = null;
    target.stvCleanappspace = null;
    target.stvUserdestory = null;
    target.stvCheck = null;

    // Listeners are anonymous classes holding target, so each must be detached before its view
    // reference is dropped, or the views would keep the activity reachable.
    newmsgClickView.setOnClickListener(null);
    newmsgClickView = null;
    accountsecurityClickView.setOnClickListener(null);
    accountsecurityClickView = null;
    denialClickView.setOnClickListener(null);
    denialClickView = null;
    meiyanClickView.setOnClickListener(null);
    meiyanClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
    exitClickView.setOnClickListener(null);
    exitClickView = null;
    userhelpClickView.setOnClickListener(null);
    userhelpClickView = null;
    youngmodeClickView.setOnClickListener(null);
    youngmodeClickView = null;
    cleanappspaceClickView.setOnClickListener(null);
    cleanappspaceClickView = null;
    checkClickView.setOnClickListener(null);
    checkClickView = null;
    choosetimeClickView.setOnClickListener(null);
    choosetimeClickView = null;

    // Clearing target last makes any later unbind hit the guard above.
    this.target = null;
  }
}
