package com.mm.michat.personal;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.framework.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.mm.michat.R;
import com.mm.michat.personal.model.PhotoModel;
import com.mm.michat.personal.widget.SquareItemLayout;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubs.apiserver.ProfileEndpoints;

/** P5: a photo picked on the album screen (tag in://myphotos) is uploaded and the grid shows the server's album. */
public class PhotoAlbumTest extends PersonalTest {

    @Test
    public void pickedPhotoIsUploadedToTheAlbum() throws Exception {
        String userid = signIn("2")[0];
        Activity album = openTag("in://myphotos");
        tap(album.findViewById(R.id.ll_addphone));
        Intent picker = shadowOf(album).getNextStartedActivityForResult().intent;

        File photo = new File(album.getCacheDir(), "album1.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(photo.getAbsolutePath(), 0, 1));
        shadowOf(album).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));

        // The upload's progress is drawn in the grid's square cell.
        RecyclerView cells = (RecyclerView) album.findViewById(R.id.easyrecyclerview);
        assertTrue(waitUntil(() -> cells.getLayoutManager().getChildAt(0) instanceof SquareItemLayout));
        assertTrue(waitUntil(() -> ProfileEndpoints.photosOf(userid).size() == 1));
        RecyclerArrayAdapter<?> grid = (RecyclerArrayAdapter<?>) cells.getAdapter();
        // The local placeholder is replaced by the server's photo.
        assertTrue(waitUntil(() -> grid.getCount() == 1
                && ProfileEndpoints.photosOf(userid).get(0).equals(((PhotoModel) grid.getItem(0)).url)));
    }
}
