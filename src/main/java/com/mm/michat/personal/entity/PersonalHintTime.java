package com.mm.michat.personal.entity;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Local record of a "me" page menu red point: the menu id (type), the hint time the server sent
 * with it, and whether the user has opened that menu since.
 */
public class PersonalHintTime extends BaseModel {

    /** Menu item id; the table's key. */
    public String type;
    /** Time value parsed from the hint "red,TIME". */
    public int time;
    /** True once the user tapped the item for this time value. */
    public boolean isClick;

    public PersonalHintTime() {
    }
}
