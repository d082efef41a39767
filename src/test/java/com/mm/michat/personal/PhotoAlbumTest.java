/*
 * Uploads photos through the album screen's add button by answering its picker with generated
 * bytes. It then compares the urls of the grid adapter's PhotoModels with the server stub's photo
 * list. upload waits for the server to hold the running total of photos, so calls must pass counts
 * 1, 2, and so on in order. Edit mode's checkbox and the move button reorder the album. Another
 * member opens the owner's album by userid.
 */
package com.mm.michat.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.home.HomeIntentManager;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.widget.SquareItemLayout;

import org.junit.Test;

import java.util.List;

import stubs.apiserver.ProfileEndpoints;

/** The album screen (tag in://myphotos) uploads picked photos, moves chosen ones to the front; another's album shows theirs. */
public class PhotoAlbumTest extends PersonalTest {

    @Test
    public void pickedPhotoIsUploadedToTheAlbum() throws Exception {
        String userid = signIn("2")[0];
        Activity album = openTag("in://myphotos");
        upload(album, userid, "album1.jpg", 1);
        RecyclerArrayAdapter<?> grid = grid(album);
        // The upload's progress is drawn in the grid's square cell.
        RecyclerView cells = album.findViewById(R.id.easyrecyclerview);
        // Waits for the first laid-out child to be that cell type.
        assertTrue(waitUntil(() -> cells.getLayoutManager().getChildAt(0) instanceof SquareItemLayout));
        // The local placeholder is replaced by the server's photo.
        assertTrue(waitUntil(() -> grid.getCount() == 1
                && ProfileEndpoints.photosOf(userid).get(0).equals(((PhotoModel) grid.getItem(0)).url)));
        // The title bar shows no caption the code doesn't give.
        assertNull(findText(decor(album), "标题"));
        draw(album, "MyPhotoActivity");
    }

    @Test
    public void chosenPhotoMovesToTheFront() throws Exception {
        String userid = signIn("2")[0];
        Activity album = openTag("in://myphotos");
        upload(album, userid, "older.jpg", 1);
        upload(album, userid, "newer.jpg", 2);
        // Index 1 is taken as the older upload, so the server list is expected to hold the newest
        // photo first.
        String older = ProfileEndpoints.photosOf(userid).get(1);
        RecyclerArrayAdapter<?> grid = grid(album);
        // The grid must show that same order before edit mode starts.
        assertTrue(waitUntil(() -> grid.getCount() == 2 && older.equals(((PhotoModel) grid.getItem(1)).url)));

        tap(album.findViewById(R.id.tv_edit));
        RecyclerView list = album.findViewById(R.id.easyrecyclerview);
        // Edit mode shows each cell's checkbox; the second cell, the older photo, is the one
        // chosen next.
        assertTrue(waitUntil(() -> list.getChildCount() == 2 && list.getChildAt(1).findViewById(R.id.cb_isselected).isShown()));
        ((CheckBox) list.getChildAt(1).findViewById(R.id.cb_isselected)).setChecked(true);
        tap(album.findViewById(R.id.tv_move));
        assertTrue(waitUntil(() -> "已移到最前".equals(toastText())));
        // The server's order has already changed when the toast shows; the grid catches up and is
        // waited for.
        assertEquals(older, ProfileEndpoints.photosOf(userid).get(0));
        assertTrue(waitUntil(() -> grid.getCount() == 2 && older.equals(((PhotoModel) grid.getItem(0)).url)));
    }

    @Test
    public void anotherMembersAlbumShowsTheirPhotos() throws Exception {
        String owner = signIn("2")[0];
        upload(openTag("in://myphotos"), owner, "hers.jpg", 1);
        // Switches to the other member, who then opens the owner's album by userid.
        signIn("1");
        HomeIntentManager.navToOtherUserInfoPhoto(host(), owner);
        Activity theirs = openNext();
        // This screen's list has its own view id, and its adapter is taken from the
        // EasyRecyclerView wrapper.
        RecyclerArrayAdapter<?> grid = (RecyclerArrayAdapter<?>) ((EasyRecyclerView) theirs.findViewById(R.id.easyrectclerview)).getAdapter();
        List<String> urls = ProfileEndpoints.photosOf(owner);
        assertTrue(waitUntil(() -> grid.getCount() == 1 && urls.get(0).equals(((PhotoModel) grid.getItem(0)).url)));
    }

    /** Picks a photo on the album screen's add button; waits until the server holds count photos. */
    private static void upload(Activity album, String userid, String name, int count) throws Exception {
        tap(album.findViewById(R.id.ll_addphone));
        // requestFrom skips starts made without a request code, so it lands on the picker the tap
        // opened.
        Intent picker = requestFrom(album);
        // The third byte is count, so each upload within one test sends different content.
        shadowOf(album).receiveResult(picker, Activity.RESULT_OK, pickedPhoto(name, new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) count, (byte) 0xD9}));
        // Waits until the server list holds exactly count entries.
        assertTrue(waitUntil(() -> ProfileEndpoints.photosOf(userid).size() == count));
    }

    private static RecyclerArrayAdapter<?> grid(Activity album) {
        // Casts the album list's adapter to RecyclerArrayAdapter so its items can be read.
        return (RecyclerArrayAdapter<?>) ((RecyclerView) album.findViewById(R.id.easyrecyclerview)).getAdapter();
    }
}
