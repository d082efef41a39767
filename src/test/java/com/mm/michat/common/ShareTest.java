package com.mm.michat.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.collect.activity.MyselfUserInfoforXianqinActivity;
import com.mm.michat.common.base.PaseJsonData;
import com.mm.michat.common.entity.ShareInfo;
import com.mm.michat.common.share.TrendShareNewBottomDialog;
import com.mm.michat.personal.model.TrendsModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import stubs.apiserver.SocialEndpoints;

/**
 * Sharing a profile (its menu's share sheet) or a trend (the trend's share sheet): WeChat and QQ are not on this
 * device, so nothing is shared, and each tap is reported to the server (SET_SHARE_REPORT); a share link (in://sharelink)
 * saves its QR code to the gallery or copies the link.
 */
public class ShareTest extends AppTest {

    @Test
    public void profileAndTrendShareSheets() throws Exception {
        String[] woman = server().newMember("2");
        String[] man = signIn("1");
        Activity home = launch();
        PaseJsonData.parseWebViewTag("in://userinfo?userid=" + woman[0], home);
        // Giving nextScreen a class picks out the profile intent from among those the link
        // started.
        Activity profile = open(MyselfUserInfoforXianqinActivity.class, nextScreen(MyselfUserInfoforXianqinActivity.class));
        assertTrue(waitUntil(() -> findText(profile.getWindow().getDecorView(), woman[3]) != null));
        // rl_move opens the profile's menu dialog, and the parent row of the share label takes the
        // tap.
        tap(profile.findViewById(R.id.rl_move));
        tap((View) findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享").getParent());
        View sheet = shownDialog(profile).getView();
        tap(sheet.findViewById(R.id.mRlWechat));
        tap(sheet.findViewById(R.id.mRlQQ));
        // The reported channels must arrive in the order they were tapped: WeChat friend first,
        // then QQ.
        assertTrue(waitUntil(() -> SocialEndpoints.sharesOf(man[0]).equals(Arrays.asList("wxfriend", "qqfriend"))));
        // No screen is started, because neither app can be opened.
        assertEquals(null, nextScreen());

        // Her trend's share sheet, as a trend item builds it with the trend's share data.
        TrendsModel trend = new TrendsModel();
        trend.userid = woman[0];
        trend.trendid = "1";
        // Only the share data matters to the sheet here. The title and url are filled in the way a
        // trend item would pass them.
        trend.share = new ShareInfo();
        trend.share.title = woman[3] + "的动态";
        trend.share.url = "http://127.0.0.1:8009/h5/user.php?userid=" + woman[0];
        TrendShareNewBottomDialog trendSheet = new TrendShareNewBottomDialog(profile, trend);
        trendSheet.show(((android.support.v4.app.FragmentActivity) profile).getSupportFragmentManager());
        // Idling the main looper runs the pending fragment transaction from show(), so getView()
        // below no longer returns null.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        tap(trendSheet.getView().findViewById(R.id.mRlWeixinCircle));
        // The toast shows the share callback's error prefix followed by the exception's string,
        // word for word.
        assertEquals("onError--->java.lang.Exception: 微信未安装", toastText());
        // The third report, after the two from the profile sheet, must be wxcircle, which shows
        // that reports are kept per user in order.
        assertTrue(waitUntil(() -> SocialEndpoints.sharesOf(man[0]).size() == 3 && SocialEndpoints.sharesOf(man[0]).get(2).equals("wxcircle")));
    }

    /** Her trend's share sheet stays open while the phone turns; on the rebuilt screen a tap on a share row closes it. */
    @Test
    public void trendShareSheetAfterRotation() throws Exception {
        String[] woman = server().newMember("2");
        signIn("1");
        PaseJsonData.parseWebViewTag("in://userinfo?userid=" + woman[0], launch());
        // An ActivityController is used here instead of open(), so that the activity can be
        // recreated later in the test.
        org.robolectric.android.controller.ActivityController<MyselfUserInfoforXianqinActivity> profile = org.robolectric.Robolectric
                .buildActivity(MyselfUserInfoforXianqinActivity.class, nextScreen(MyselfUserInfoforXianqinActivity.class)).setup();
        TrendsModel trend = new TrendsModel();
        trend.userid = woman[0];
        trend.trendid = "1";
        trend.share = new ShareInfo();
        new TrendShareNewBottomDialog(profile.get(), trend).show(profile.get().getSupportFragmentManager());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        // recreate() destroys the activity and builds it again. The fragment manager restores the
        // dialog fragment, which is why shownDialog finds a TrendShareNewBottomDialog on the new
        // instance.
        profile.recreate();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        android.support.v4.app.DialogFragment sheet = shownDialog(profile.get());
        assertTrue(sheet instanceof TrendShareNewBottomDialog);
        tap(sheet.getView().findViewById(R.id.mRlQQ));
        // Once the row is tapped, no dialog fragment is left showing, so the restored sheet still
        // handles its rows.
        assertEquals(null, shownDialog(profile.get()));
    }

    @Test
    public void shareLinkSavesItsQrCodeOrCopiesTheLink() throws Exception {
        String[] woman = server().newMember("2");
        Activity home = launchHome("1");
        String link = "http://127.0.0.1:8009/h5/user.php?userid=" + woman[0];
        // The target url is URL-encoded so that its own ? and = stay inside the url parameter
        // instead of splitting the outer query.
        PaseJsonData.parseWebViewTag("in://sharelink?chunnels=linkcopy&url=" + java.net.URLEncoder.encode(link, "UTF-8"), home);
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy takes place during parsing, so the clipboard already holds the link with no
        // wait.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        PaseJsonData.parseWebViewTag("in://sharelink?chunnels=linkqrcode&url=" + java.net.URLEncoder.encode(link, "UTF-8"), home);
        android.app.Dialog qr = ShadowDialog.getLatestDialog();
        tap(qr.findViewById(R.id.save_pic));
        assertEquals("图片已保存", toastText());
        // The picture is saved in a michat folder under the public Pictures directory, and exactly
        // one file is expected there.
        File[] saved = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES), "michat").listFiles();
        assertEquals(1, saved.length);
        // The saved picture is the link's QR code: a scanner reads the link from it.
        android.graphics.Bitmap picture = android.graphics.BitmapFactory.decodeFile(saved[0].getPath());
        // getPixels fills the ARGB array row by row, with the width as the stride, which is the
        // layout RGBLuminanceSource reads.
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        com.google.zxing.BinaryBitmap scanned = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)));
        // HybridBinarizer turns the luminance into black and white before QRCodeReader decodes it,
        // and the decoded text must equal the link.
        assertEquals(link, new com.google.zxing.qrcode.QRCodeReader().decode(scanned).getText());
    }
}
