/*
 * Fills and clears the three view fields of a PlaceInfoViewHolder. The constructor stores the
 * holder and looks up the name text view, the address text view and the select icon by id in the
 * source; a required view that is absent makes the lookup throw. unbind nulls the same fields and
 * drops the holder.
 */
package com.mm.michat.chat.ui.activity;

import android.support.v7.widget.AppCompatTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.mm.michat.R;

public class MyLocationActivity$PlaceInfoViewHolder_ViewBinding<T extends MyLocationActivity.PlaceInfoViewHolder> implements Unbinder {
  protected T target;

  public MyLocationActivity$PlaceInfoViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.placeName = finder.findRequiredViewAsType(source, R.id.place_name, "field 'placeName'", AppCompatTextView.class);
    target.placeAdress = finder.findRequiredViewAsType(source, R.id.place_adress, "field 'placeAdress'", AppCompatTextView.class);
    target.placeSelect = finder.findRequiredViewAsType(source, R.id.place_select, "field 'placeSelect'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.placeName = null;
    target.placeAdress = null;
    target.placeSelect = null;

    this.target = null;
  }
}
