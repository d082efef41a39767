/*
 * Copies fifteen views of the account settings screen into the target activity's fields by id, and
 * clears them again on unbind. The constructor fills every field at once with
 * findRequiredViewAsType, which checks that the id exists in the source and casts it to the
 * declared class; the quoted field name is used in the error message when a lookup fails. unbind
 * nulls the same fields and then the target reference, so it can succeed only once per binding.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.framework.widget.SuperTextView;
import com.mm.michat.R;

/**
 * Generic over subclasses of the activity so one binding serves them all; each instance holds
 * exactly one target between construction and unbind.
 */
public class SystemSettingAccountActivity_ViewBinding<T extends SystemSettingAccountActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to tell that the bindings are
   * already gone.
   */
  protected T target;

  /**
   * source is the object views are searched in and finder decides how to search it, so the same
   * code binds an activity, a view or a dialog.
   */
  public SystemSettingAccountActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.devide01 = finder.findRequiredViewAsType(source, R.id.devide01, "field 'devide01'", ImageView.class);
    target.rlBindphone = finder.findRequiredViewAsType(source, R.id.rl_bindphone, "field 'rlBindphone'", RelativeLayout.class);
    target.stvBindweixin = finder.findRequiredViewAsType(source, R.id.stv_bindweixin, "field 'stvBindweixin'", SuperTextView.class);
    target.stvBindqq = finder.findRequiredViewAsType(source, R.id.stv_bindqq, "field 'stvBindqq'", SuperTextView.class);
    target.ivMore = finder.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.tvHintcontent = finder.findRequiredViewAsType(source, R.id.tv_hintcontent, "field 'tvHintcontent'", TextView.class);
    target.ivHinticon = finder.findRequiredViewAsType(source, R.id.iv_hinticon, "field 'ivHinticon'", ImageView.class);
    target.rlAccountManager = finder.findRequiredViewAsType(source, R.id.rl_account_manager, "field 'rlAccountManager'", RelativeLayout.class);
    target.stvDestoryuserid = finder.findRequiredViewAsType(source, R.id.stv_destoryuserid, "field 'stvDestoryuserid'", SuperTextView.class);
    target.stvLockapp = finder.findRequiredViewAsType(source, R.id.stv_lockapp, "field 'stvLockapp'", SuperTextView.class);
    target.rlSetuserpwd = finder.findRequiredViewAsType(source, R.id.rl_setuserpwd, "field 'rlSetuserpwd'", RelativeLayout.class);
    target.ivSetpwdmore = finder.findRequiredViewAsType(source, R.id.iv_setpwdmore, "field 'ivSetpwdmore'", ImageView.class);
    target.tvSetpwdhintcontent = finder.findRequiredViewAsType(source, R.id.tv_setpwdhintcontent, "field 'tvSetpwdhintcontent'", TextView.class);
    target.ivSetpwdhinticon = finder.findRequiredViewAsType(source, R.id.iv_setpwdhinticon, "field 'ivSetpwdhinticon'", ImageView.class);
    target.stvExitlogin = finder.findRequiredViewAsType(source, R.id.stv_exitlogin, "field 'stvExitlogin'", SuperTextView.class);
  }

  @Override
  public void unbind() {
    // Reads the field into a local so the null check and the nulling below act on one snapshot.
    T target = this.target;
    // A second unbind on the same binding ends here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.devide01 = null;
    target.rlBindphone = null;
    target.stvBindweixin = null;
    target.stvBindqq = null;
    target.ivMore = null;
    target.tvHintcontent = null;
    target.ivHinticon = null;
    target.rlAccountManager = null;
    target.stvDestoryuserid = null;
    target.stvLockapp = null;
    target.rlSetuserpwd = null;
    target.ivSetpwdmore = null;
    target.tvSetpwdhintcontent = null;
    target.ivSetpwdhinticon = null;
    target.stvExitlogin = null;

    // Dropping the reference releases the activity and arms the double-unbind check above.
    this.target = null;
  }
}
