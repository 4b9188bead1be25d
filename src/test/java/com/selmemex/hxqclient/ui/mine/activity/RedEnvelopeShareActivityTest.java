/*
 * Robolectric test of RedEnvelopeShareActivity, started with a help link and an amount in fen as
 * Intent extras and with WeChat made to look installed. It checks the amount shown in yuan and the
 * QR code, which is drawn off the main thread. It then checks the picture saved by the copy button
 * and the ACTION_SEND Intent that shares that saved file to WeChat.
 */
package com.selmemex.hxqclient.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmemex.hxqclient.R;
import com.selmemex.hxqclient.TestShop;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedEnvelopeShareActivityTest {

    @Test
    public void showsTheAmountAndQrCodeSavesThePictureAndSharesItToWeChat() throws Exception {
        // The link points at envelope 1 on the local server.
        String redUrl = TestShop.server().baseUrl() + "red/envelope/help?id=1";
        TestShop.signIn("13800138521");
        PackageInfo weixin = new PackageInfo();
        weixin.packageName = SHARE_MEDIA.WEIXIN.getPackageName();
        weixin.applicationInfo = new ApplicationInfo();
        weixin.applicationInfo.packageName = weixin.packageName;
        // Without this package the WeChat share would have no app to target.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weixin);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedEnvelopeShareActivity.class)
                .putExtra("redUrl", redUrl).putExtra("redEnvelopeNum", "1250");
        ActivityController<RedEnvelopeShareActivity> controller = Robolectric.buildActivity(RedEnvelopeShareActivity.class, intent).setup();
        RedEnvelopeShareActivity a = controller.get();
        // 1250 fen shows as "12.5", with no trailing zero.
        assertEquals("12.5", ((TextView) a.findViewById(R.id.tv_red_envelopes_num)).getText().toString());
        // the QR code of the link is made off the main thread
        ImageView qr = a.findViewById(R.id.iv_zxing);
        // The image is set from another thread, so the test polls for up to 5000 for it.
        TestShop.idleUntil(5000, () -> qr.getDrawable() != null);
        assertNotNull(qr.getDrawable());

        a.findViewById(R.id.layout_copy).performClick();
        assertTrue(ShadowToast.showedToast("保存成功"));
        File saved = new File(Environment.getExternalStorageDirectory(), "hxq_image/save_share_red_image.png");
        // A non-empty file at this path proves the picture was written, not just the toast shown.
        assertTrue(saved.length() > 0);
        shadowOf(Looper.getMainLooper()).idle();

        a.findViewById(R.id.layout_weixin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(SHARE_MEDIA.WEIXIN.getPackageName(), share.getPackage());
        // The share carries the saved file's Uri, so it sends the same picture the copy button
        // wrote.
        assertEquals(Uri.fromFile(saved), share.getParcelableExtra(Intent.EXTRA_STREAM));
        controller.pause().stop().destroy();
    }
}
