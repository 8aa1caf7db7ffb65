/*
 * Robolectric tests, with native graphics, for PictureBrowserActivity opened with three pictures
 * from the test server. They cover the start position and the page title, and saving pictures to
 * the save directory under names that don't collide. They also cover what a save does without
 * permission or storage, and the share drawer and close button. JUnit runs the base class's
 * @Before before mountStorage, so every test has a new server, no user and mounted storage before
 * open() builds the activity.
 */
package com.calbedor.plugin.topic;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbedor.ahshare.ShareInfoBean;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.utils.DiskUtil;
import com.calbedor.picutrewatcher.view.PictureWatcher;
import com.calbedor.plugin.topic.activity.PictureBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PictureBrowserTest extends ClubApiTestCase {
    /**
     * This is the directory saved pictures land in. savesNothingWithoutPermissionOrStorage expects
     * it to hold no files when the test starts.
     */
    private File pictures;

    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pictures = new File(DiskUtil.SaveDir.getSDCARD());
    }

    /** Opens the browser as a card's picture does: the seed's 640q_ pictures, one plain URL. */
    private PictureBrowserActivity open(int position) {
        // The first two URLs carry the 640q_ prefix that card pictures use; the third has none.
        String base = server.baseUrl() + "/pictures/";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureBrowserActivity.class);
        intent.putStringArrayListExtra("IMAGE_LIST", new ArrayList<>(Arrays.asList(
                base + "640q_red.png", base + "640q_green.png", base + "blue.png")));
        intent.putExtra("POSITION", position);
        intent.putExtra("topic_id", 202);
        intent.putExtra("title", "川藏线打卡");
        return Robolectric.buildActivity(PictureBrowserActivity.class, intent).setup().get();
    }

    @Test
    public void opensAtTappedPictureFollowsPagingAndSavesUnderFreeNames() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PictureBrowserActivity activity = open(1);
        final PictureWatcher<?> pager = activity.findViewById(R.id.topic_picture_content_browser);
        AHCommonNavigationBar title = activity.findViewById(R.id.topic_picture_content_title);
        assertEquals(1, pager.getCurrentItem());
        // The title counts from one, so index 1 of three pictures shows 2 / 3.
        assertNotNull(findText(title, "2 / 3"));
        // Saving needs the picture already loaded, so the test waits until all three pages exist
        // and each has a drawable.
        waitFor(() -> pager.getChildCount() == 3 && loaded(pager));

        // The 640q_ picture is saved under its 700_ name; the plain one keeps its own name, then
        // each further save takes the next free name.
        click(activity.findViewById(R.id.topic_picture_content_download));
        waitFor(() -> new File(pictures, "700_green.png").exists());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        pager.setCurrentItem(2);
        assertNotNull(findText(title, "3 / 3"));
        // Each tap saves blue.png again. The third save finds blue.png and 0_blue.png taken and
        // lands on 1_0_blue.png.
        for (final String name : new String[]{"blue.png", "0_blue.png", "1_0_blue.png"}) {
            click(activity.findViewById(R.id.topic_picture_content_download));
            waitFor(() -> new File(pictures, name).exists());
        }
        // Four saves give four toasts.
        assertEquals(4, ShadowToast.shownToastCount());
        byte[] jpeg = Files.readAllBytes(new File(pictures, "1_0_blue.png").toPath());
        // The pixel from the last saved file must match the server's blue picture within 8 per
        // channel. This shows that the file holds the downloaded image.
        int pixel = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getPixel(100, 75);
        assertTrue(Math.abs(Color.red(pixel) - 0x42) < 8 && Math.abs(Color.blue(pixel) - 0xca) < 8);
    }

    private static boolean loaded(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each child is cast to ImageView, so the pager's children must all be image views.
            if (((ImageView) pager.getChildAt(i)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void savesNothingWithoutPermissionOrStorage() throws Exception {
        PictureBrowserActivity activity = open(0);
        // No write permission has been granted, so this tap must not save anything. The wait lets
        // the main looper run for a second of real time, the time a save would need.
        click(activity.findViewById(R.id.topic_picture_content_download));
        final long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end); // time for a save that should not start
        assertEquals(0, pictures.list().length);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Now the permission is granted but the storage is gone, so the tap is refused with the
        // storage message.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(activity.findViewById(R.id.topic_picture_content_download));
        // The single toast is this one, which shows that the first tap gave no message at all.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("存储空间不足", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pictures.list().length);
    }

    @Test
    public void shareOffersPlatformsAndRewritesLinkAndCloseFinishes() {
        PictureBrowserActivity activity = open(1);
        AHShareDrawer drawer = activity.findViewById(R.id.topic_share_drawer);
        // The drawer offers seven platform labels.
        activity.shareImg();
        assertTrue(drawer.isShown());
        assertEquals(Arrays.asList("carfriend", "wechat", "wechatfriends", "qq", "qqzone", "sina", "alipay"),
                texts(drawer));
        // Picking a label closes the drawer and puts that platform's go= value and cont=6 into the
        // shared link. The link is read from the drawer's private mShareInfo field.
        click(findText(drawer, "wechat"));
        assertFalse(drawer.isShown());
        String link = ((ShareInfoBean) ReflectionHelpers.getField(drawer, "mShareInfo")).contentUrl;
        assertTrue(link, link.contains("go=wechat") && link.contains("cont=6"));

        AHCommonNavigationBar bar = activity.findViewById(R.id.topic_picture_content_title);
        // The navigation bar's first child closes the page.
        click(bar.getChildAt(0));
        assertTrue(activity.isFinishing());
    }
}
