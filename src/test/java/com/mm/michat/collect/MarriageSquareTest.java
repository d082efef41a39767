package com.mm.michat.collect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.collect.fragment.MarriageSquareFragment;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.ui.fragment.MainFragment;
import com.mm.michat.home.ui.activity.RandSendUserActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** P37, P45: the marriage square page of the first tab with its filter sheet, and the first tab's greeting card. */
public class MarriageSquareTest extends CollectAppTest {

    /** P37: the square lists the women; the filter sheet's label and age range leave the one they match. */
    @Test
    public void marriageSquareFiltersByLabelAndAge() throws Exception {
        String[] gentle = server().newMember("2");
        String[] artistic = server().newMember("2");
        String[] older = server().newMember("2");
        post(gentle, "/user/set_user_info.php", "label", "温柔");
        post(artistic, "/user/set_user_info.php", "label", "文艺");
        post(older, "/user/set_user_info.php", "label", "温柔", "birthday", "1950-1-1");
        Activity home = launchHome("1");
        View root = home.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(root, "相亲角") != null));
        tap(findText(root, "相亲角"));
        assertTrue(waitUntil(() -> squareNames(home).contains(artistic[3]) && squareNames(home).contains(older[3])));

        tap(home.findViewById(R.id.ll_select));
        Dialog sheet = ShadowDialog.getLatestDialog();
        View chip = findText(sheet.getWindow().getDecorView(), "温柔");
        while (!(chip.getParent() instanceof android.support.v7.widget.RecyclerView)) chip = (View) chip.getParent();
        tap(chip.findViewById(R.id.layout_itme));
        tap(sheet.findViewById(R.id.tv_sure));
        assertTrue(waitUntil(() -> squareNames(home).contains(gentle[3]) && !squareNames(home).contains(artistic[3])));
        assertFalse(squareNames(home).contains(older[3]));
    }

    /** P45: the first tab's greeting card (a man with a bound phone) opens the greeting screen with the women to greet. */
    @Test
    public void randomGreetingCardListsWomen() throws Exception {
        String[] woman = server().newMember("2");
        phoneMember("1");
        Activity home = launch();
        View root = home.getWindow().getDecorView();
        assertTrue(waitUntil(() -> findText(root, "打招呼") != null));
        View card = findText(root, "打招呼");
        while (!(card.getParent() instanceof android.support.v7.widget.RecyclerView)) card = (View) card.getParent();
        while (nextScreen() != null) ;
        tap(card.findViewById(R.id.rl_item));
        Activity greet = open(RandSendUserActivity.class, awaitScreen());
        assertTrue(waitUntil(() -> findText(greet.getWindow().getDecorView(), woman[3]) != null));
    }

    /** The nicknames that the first tab's marriage square page holds now. */
    private static String squareNames(Activity home) {
        StringBuilder names = new StringBuilder();
        for (android.support.v4.app.Fragment tab : ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof MainFragment)) continue;
            for (android.support.v4.app.Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (!(page instanceof MarriageSquareFragment) || page.getView() == null) continue;
                EasyRecyclerView list = page.getView().findViewById(R.id.recyclerView);
                for (Object u : ((RecyclerArrayAdapter<?>) list.getAdapter()).getAllData()) names.append(((UserlistInfo) u).nickname).append('|');
            }
        }
        return names.toString();
    }
}
