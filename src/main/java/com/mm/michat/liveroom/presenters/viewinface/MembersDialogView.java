/*
 * View callback that is handed a list of room members to display.
 */
package com.mm.michat.liveroom.presenters.viewinface;

import com.mm.michat.liveroom.model.MemberInfo;

import java.util.ArrayList;

public interface MembersDialogView extends MvpView {
    void showMembersList(ArrayList<MemberInfo> members);
}
