/*
 * Connects NewAddTrendsActivity to the views of its post-editing screen and disconnects it again.
 * The constructor finds each view by id in source and stores it in the activity's field. For eight
 * of those views it also keeps its own reference and attaches a click listener. Each of those
 * listeners forwards the clicked view to the single target.onViewClicked method. unbind() nulls
 * the activity fields, detaches those eight listeners and then drops its target. After that, a
 * second call throws.
 */
package com.mm.michat.personal.ui.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.widget.ScrollViewEditText;

public class NewAddTrendsActivity_ViewBinding<T extends NewAddTrendsActivity> implements Unbinder {
  protected T target;

  /**
   * These eight fields hold the views that got a click listener, so unbind() can remove exactly
   * those listeners even after the activity's own fields are nulled.
   */
  private View view2131297431;

  private View view2131296354;

  private View view2131297742;

  private View view2131297632;

  private View view2131297158;

  private View view2131297078;

  private View view2131297413;

  private View view2131297079;

  /**
   * target is final because the anonymous listeners below capture it and call back into it on
   * every click.
   */
  public NewAddTrendsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped first so the same object can be cast
    // into the field, saved for unbind() and given its listener.
    View view;
    target.view_top = finder.findRequiredView(source, R.id.view_top, "field 'view_top'");
    target.rlTitlebar = finder.findRequiredViewAsType(source, R.id.rl_titlebar, "field 'rlTitlebar'", RelativeLayout.class);
    target.tvCentertitle = finder.findRequiredViewAsType(source, R.id.tv_centertitle, "field 'tvCentertitle'", AppCompatTextView.class);
    // The description names both the field and the click method, so a missing view reports both
    // bindings that depend on it.
    view = finder.findRequiredView(source, R.id.iv_topback, "field 'ivTopback' and method 'onViewClicked'");
    target.ivTopback = finder.castView(view, R.id.iv_topback, "field 'ivTopback'", ImageView.class);
    view2131297431 = view;
    // ButterKnife's debouncing listener drops a tap that comes right after another accepted tap,
    // before its internal re-enable runs, so fast double taps don't reach onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views share this one handler, so onViewClicked has to tell them apart by
        // the view it receives, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.arb_publishtrends, "field 'arb_publishtrends' and method 'onViewClicked'");
    target.arb_publishtrends = finder.castView(view, R.id.arb_publishtrends, "field 'arb_publishtrends'", AlxUrlRoundButton.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_userinfo, "field 'layout_userinfo' and method 'onViewClicked'");
    target.layout_userinfo = finder.castView(view, R.id.layout_userinfo, "field 'layout_userinfo'", LinearLayout.class);
    view2131297742 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views from here to the location row are only looked up and cast; they get no listener and
    // need no saved reference.
    target.civUserhead = finder.findRequiredViewAsType(source, R.id.civ_userhead, "field 'civUserhead'", CircleImageView.class);
    target.tvNickname = finder.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", AppCompatTextView.class);
    target.tvTrendmode = finder.findRequiredViewAsType(source, R.id.tv_trendmode, "field 'tvTrendmode'", AppCompatTextView.class);
    target.etTitle = finder.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", ScrollViewEditText.class);
    target.gridview = finder.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.tvWarning = finder.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", AppCompatTextView.class);
    target.iv_segmentationline = finder.findRequiredViewAsType(source, R.id.iv_segmentationline, "field 'iv_segmentationline'", ImageView.class);
    target.layout_trendaction = finder.findRequiredViewAsType(source, R.id.layout_trendaction, "field 'layout_trendaction'", LinearLayout.class);
    target.layoutThendtheme = finder.findRequiredViewAsType(source, R.id.layout_thendtheme, "field 'layoutThendtheme'", LinearLayout.class);
    target.ivThemeic = finder.findRequiredViewAsType(source, R.id.iv_themeic, "field 'ivThemeic'", ImageView.class);
    target.tvThemecontent = finder.findRequiredViewAsType(source, R.id.tv_themecontent, "field 'tvThemecontent'", AppCompatTextView.class);
    target.ivDeletethemecontent = finder.findRequiredViewAsType(source, R.id.iv_deletethemecontent, "field 'ivDeletethemecontent'", ImageView.class);
    view = finder.findRequiredView(source, R.id.layout_location, "field 'layoutLocation' and method 'onViewClicked'");
    target.layoutLocation = finder.castView(view, R.id.layout_location, "field 'layoutLocation'", LinearLayout.class);
    view2131297632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivLocationic = finder.findRequiredViewAsType(source, R.id.iv_locationic, "field 'ivLocationic'", ImageView.class);
    target.tvLocationcontent = finder.findRequiredViewAsType(source, R.id.tv_locationcontent, "field 'tvLocationcontent'", AppCompatTextView.class);
    // Of the two delete icons, only the location one is clickable here; the theme delete icon
    // above is bound as a plain field.
    view = finder.findRequiredView(source, R.id.iv_deletelocationcontent, "field 'ivDeletelocationcontent' and method 'onViewClicked'");
    target.ivDeletelocationcontent = finder.castView(view, R.id.iv_deletelocationcontent, "field 'ivDeletelocationcontent'", ImageView.class);
    view2131297158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_trendadd = finder.findRequiredViewAsType(source, R.id.layout_trendadd, "field 'layout_trendadd'", LinearLayout.class);
    // The three icons that add a photo, take a photo and add a video each route clicks through the
    // same handler as the title bar and location row.
    view = finder.findRequiredView(source, R.id.iv_addthendphoto, "field 'iv_addthendphoto' and method 'onViewClicked'");
    target.iv_addthendphoto = finder.castView(view, R.id.iv_addthendphoto, "field 'iv_addthendphoto'", ImageView.class);
    view2131297078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_takethendphoto, "field 'iv_takethendphoto' and method 'onViewClicked'");
    target.iv_takethendphoto = finder.castView(view, R.id.iv_takethendphoto, "field 'iv_takethendphoto'", ImageView.class);
    view2131297413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_addthendvideo, "field 'iv_addthendvideo' and method 'onViewClicked'");
    target.iv_addthendvideo = finder.castView(view, R.id.iv_addthendvideo, "field 'iv_addthendvideo'", ImageView.class);
    view2131297079 = view;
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
    // Guard against unbinding twice; everything below assumes the saved views are still non-null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are nulled first so the activity no longer holds views from its layout once unbinding
    // finishes.
    target.view_top = null;
    target.rlTitlebar = null;
    target.tvCentertitle = null;
    target.ivTopback = null;
    target.arb_publishtrends = null;
    target.layout_userinfo = null;
    target.civUserhead = null;
    target.tvNickname = null;
    target.tvTrendmode = null;
    target.etTitle = null;
    target.gridview = null;
    target.tvWarning = null;
    target.iv_segmentationline = null;
    target.layout_trendaction = null;
    target.layoutThendtheme = null;
    target.ivThemeic = null;
    target.tvThemecontent = null;
    target.ivDeletethemecontent = null;
    target.layoutLocation = null;
    target.ivLocationic = null;
    target.tvLocationcontent = null;
    target.ivDeletelocationcontent = null;
    target.layout_trendadd = null;
    target.iv_addthendphoto = null;
    target.iv_takethendphoto = null;
    target.iv_addthendvideo = null;

    // Each listener is an anonymous class holding target. Setting it to null breaks the link from
    // the view back to the activity before the saved reference is dropped.
    view2131297431.setOnClickListener(null);
    view2131297431 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131297742.setOnClickListener(null);
    view2131297742 = null;
    view2131297632.setOnClickListener(null);
    view2131297632 = null;
    view2131297158.setOnClickListener(null);
    view2131297158 = null;
    view2131297078.setOnClickListener(null);
    view2131297078 = null;
    view2131297413.setOnClickListener(null);
    view2131297413 = null;
    view2131297079.setOnClickListener(null);
    view2131297079 = null;

    // Done last, so a failure partway through leaves target set and the guard still able to catch
    // a later call.
    this.target = null;
  }
}
