/*
 * Binds a PlaceInfoViewHolder's three row views by id from the given source, and clears them
 * again. The constructor looks up each view with the ButterKnife Finder and fails if a view is
 * missing or has the wrong type. unbind sets the three fields to null. unbind may run only once: a
 * second call throws because target has already been cleared.
 */
package com.mm.michat.chat.ui.activity;

import android.support.v7.widget.AppCompatTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

@SuppressWarnings("ALL")
public class GetLocationDescActivity$PlaceInfoViewHolder_ViewBinding<T extends GetLocationDescActivity.PlaceInfoViewHolder>
    implements Unbinder {
  protected T target;

  public GetLocationDescActivity$PlaceInfoViewHolder_ViewBinding(T target, Finder finder,
      Object source) {
    this.target = target;

    target.placeName = finder.findRequiredViewAsType(source, R.id.place_name, "field 'placeName'", AppCompatTextView.class);
    target.placeAdress = finder.findRequiredViewAsType(source, R.id.place_adress, "field 'placeAdress'", AppCompatTextView.class);
    target.placeSelect = finder.findRequiredViewAsType(source, R.id.place_select, "field 'placeSelect'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.placeName = null;
    target.placeAdress = null;
    target.placeSelect = null;

    this.target = null;
  }
}
