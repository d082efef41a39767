package com.mm.michat.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.faceunity.entity.EffectsHelperUtils;
import com.faceunity.nama.entity.Sticker;
import com.faceunity.nama.entity.StickerEnum;
import com.mm.michat.AppTest;
import com.mm.michat.utils.FileUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** F1, F2, L1: the beauty camera, its stickers, and the compress-and-preview screen of a picked video. */
public class BeautyCameraTest extends AppTest {

    /**
     * F2: at the start the server's sticker icons are downloaded; a later start with an older list clears the old
     * icons and bundles first; a sticker's bundle downloads when asked for.
     */
    @Test
    public void stickerAssets() throws Exception {
        launchHome("2");
        File icons = new File(FileUtil.EFFECTS_IMAGE_PATH);
        assertTrue("no icons", waitUntil(() -> icons.list() != null && icons.list().length == 3));

        File stale = new File(icons, "old.png");
        File staleBundle = new File(FileUtil.EFFECTS_BUNDLE_PATH, "old.bundle");
        assertTrue(stale.createNewFile() && staleBundle.createNewFile());
        // The device holds the icons of an older list.
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putString("effect_icon_version", "1").commit();
        EffectsHelperUtils.getInstance().getStickersIconsList();
        assertTrue("old icons kept", waitUntil(() -> !stale.exists() && !staleBundle.exists() && icons.list().length == 3));

        EffectsHelperUtils.getInstance().addDataToEffect();
        Sticker rabbit = null;
        for (Sticker s : StickerEnum.getEffects()) {
            if ("rabbit".equals(s.getFileName())) rabbit = s;
        }
        List<Sticker> ready = new ArrayList<>();
        EffectsHelperUtils.getInstance().getSticksBundleUrl(rabbit, ready::add);
        assertTrue("no bundle", waitUntil(() -> ready.size() == 1));
        assertTrue(new File(rabbit.getBundlePath()).length() > 0);
        assertEquals(rabbit, ready.get(0));
    }
}
