/*
 * Robolectric tests, with native graphics, for ReleaseTopicActivity: publishing a card end to end,
 * with the checks before sending, the input filter, the picture grid, the leave prompt and server
 * errors. The form is filled through activity results: 1000 for the topic, 3 for the car series,
 * and 2001 for the pictures. answer() taps the real button and replies to the started request,
 * while topic(), carSeries() and pictures() call onActivityResult directly. jpeg() writes real
 * files with random pixels, so rotation and compression run on real image data. The release button
 * uploads the pictures first and then posts the card, which the server records.
 */
package com.calbedor.plugin.topic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.mainlib.common.user.User;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.plugin.topic.activity.ReleaseTopicActivity;
import com.calbedor.plugin.topic.activity.TopicCollectActivity;
import com.calbedor.plugin.topic.activity.TopicListActivity;
import com.calbedor.plugin.topic.Interface.ItemTouchHelperAdapter;
import com.calbedor.plugin.topic.adapter.ReleaseTopicSelectPictureAdapter;
import com.calbedor.plugin.topic.adapter.viewholder.ReleaseTopicSelectPictureViewHolder;
import com.calbedor.plugin.topic.bean.ImageBean;
import com.calbedor.plugin.topic.view.NineGridlayout;
import com.calbedor.plugin.topic.view.dialog.CustomerProgressDialog;
import com.calbedor.mainlib.business.ui.selectimg.activity.SelectDirectoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import clubapi.ClubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a card. Native graphics, so the pictures are really rotated and compressed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReleaseTopicTest extends ClubApiTestCase {
    /**
     * This is the car-series result that the picker returns under native_async_dat. Its bbsId
     * "5678" reaches the server as the card's bbsId 5678.
     */
    private static final String CAR = "{\"bbsType\":\"c\",\"name\":\"小鹏P7\",\"bbsId\":\"5678\"}";

    @Test
    public void publishACardWithTwoPictures() throws Exception {
        signIn();
        ReleaseTopicActivity activity = start(new Intent());
        // This is a 40×20 picture whose EXIF tag says it must be turned 90 degrees.
        String turned = jpeg(activity, "turned.jpg", 40, 20, ExifInterface.ORIENTATION_ROTATE_90);
        // At quality 100, 800×800 random pixels compress poorly, so the file is over 500 KiB, as
        // the next line checks.
        String big = jpeg(activity, "big.jpg", 800, 800, 0);
        assertTrue(new File(big).length() > 500 * 1024);

        input(activity).setText("周末带家人去海边兜风啦");
        // The counter shows characters, not the weighted units of the 30 limit, so 11 CJK
        // characters show 11.
        assertEquals("11", text(activity, R.id.topic_tv_input_num));
        answer(activity, activity.findViewById(R.id.topic_btn_add_topic), TopicListActivity.class, 1000,
                new Intent().putExtra("select_topic_id", 201).putExtra("select_topic_name", "周末去哪儿"));
        assertEquals("#周末去哪儿#", text(activity, R.id.topic_tv_add_topic_name));
        // The car picker is checked only by request code 3, so no page class is passed.
        answer(activity, activity.findViewById(R.id.topic_btn_add_car_series), null, 3,
                new Intent().putExtra("native_async_dat", CAR));
        assertEquals("小鹏P7", text(activity, R.id.topic_tv_add_car_series_name));
        RecyclerView grid = activity.findViewById(R.id.topic_recycler_view);
        // The grid has to lay out before tile(grid, 0) can return the add tile.
        frame();
        answer(activity, tile(grid, 0).imgSelect, SelectDirectoryActivity.class, 2001, new Intent()
                .putStringArrayListExtra("selected_image_list", new ArrayList<>(Arrays.asList(turned, big))));
        // Two pictures and the add tile make three items.
        assertEquals(3, grid.getAdapter().getItemCount());

        click(activity.findViewById(R.id.topic_btn_release_topic));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof CustomerProgressDialog && progress.isShowing());
        waitFor(activity::isFinishing);
        assertFalse(progress.isShowing());
        assertEquals("发布成功", toast());

        // The server names uploads in order of arrival, and both pictures were sent before the
        // card.
        assertEquals(Arrays.asList("up1.jpg", "up2.jpg"), server.uploads());
        ClubApiServer.Card card = server.card(server.newestCardId());
        // The seed ends at 5008, so the new card gets 5009.
        assertEquals(5009, card.id);
        assertEquals(201, card.topicId);
        assertEquals(10001, card.userId);
        assertEquals(5678, card.bbsId);
        assertEquals("周末带家人去海边兜风啦", card.title);
        assertEquals("up1.jpg", card.imgs.get(0).file);
        // The 40×20 picture is stored as 20×40, so the EXIF turn was applied before upload.
        assertEquals(20, card.imgs.get(0).width);   // turned upright
        assertEquals(40, card.imgs.get(0).height);
        assertEquals("up2.jpg", card.imgs.get(1).file);
        // The downloaded copy is at most 500 KiB, while the picture it came from was larger.
        assertTrue(fetch("/pictures/up2.jpg").length <= 500 * 1024);   // compressed

        // After publishing, the page starts the collect page of the card's topic, 201.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicCollectActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(201, next.getIntExtra("bundle_topic_id", 0));
        TopicCollectActivity page = Robolectric.buildActivity(TopicCollectActivity.class, next).setup().get();
        final RecyclerView cards = page.findViewById(R.id.topic_collect_fragment_recyclerview);
        // The collect page loads from the server, so the test waits until the new card's text
        // shows.
        waitFor(() -> texts(cards).contains("周末带家人去海边兜风啦"));
        List<ImageBean> imgs = first(cards, NineGridlayout.class).getImgs();
        assertEquals(2, imgs.size());
        // The card shows each upload through its 640q_ URL.
        assertTrue(imgs.get(0).getUrl().endsWith("/pictures/640q_up1.jpg"));
        assertTrue(imgs.get(1).getUrl().endsWith("/pictures/640q_up2.jpg"));
    }

    @Test
    public void releaseChecksSendNothing() throws Exception {
        // No user is signed in, but every field is filled, so only the sign-in check can stop the
        // release.
        ReleaseTopicActivity activity = start(new Intent());
        input(activity).setText("周末去海边玩");
        topic(activity);
        carSeries(activity);
        pictures(activity, "/sdcard/DCIM/a.jpg");
        View release = activity.findViewById(R.id.topic_btn_release_topic);
        click(release);
        assertEquals("autohome://login/login", shadowOf(activity).getNextStartedActivity().getDataString());

        signIn();
        // Five CJK characters count 2 units each and "a" counts 1, which makes 11 units, below the
        // minimum of 12.
        input(activity).setText("周末去海边a");
        click(release);
        assertEquals("描述不足6个汉字或12个字符", toast());

        // The input filter keeps typed text within 30; the check still stands behind it.
        input(activity).setFilters(new InputFilter[0]);
        // 31 ASCII characters count 31 units, one past the limit.
        input(activity).setText("abcdefghijklmnopqrstuvwxyz12345");
        click(release);
        assertEquals("描述字数超过30个字", toast());

        input(activity).setText("周末去海边玩");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without an active network the release stops before sending anything.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(release);
        assertEquals("当前网络不可用，请检查网络设置", toast());

        // None of the checks showed the upload dialog or sent a request; the newest card is still
        // the seeded 5008.
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(server.uploads().isEmpty());
        assertEquals(5008, server.newestCardId());
    }

    @Test
    public void inputDropsEmojiAndStopsAtThirtyUnits() throws Exception {
        ReleaseTopicActivity activity = start(new Intent());
        EditText input = input(activity);
        // The emoji is a surrogate pair above 0xFF and is removed, leaving five CJK characters and
        // two letters: seven characters.
        input.setText("开车\uD83D\uDE00去兜风ab");
        assertEquals("开车去兜风ab", input.getText().toString());
        assertEquals("7", text(activity, R.id.topic_tv_input_num));

        // a char above 0xFF counts 2: "a" and 14 of 15 CJK fill 29 units
        input.setText("a一二三四五六七八九十一二三四五");
        assertEquals("a一二三四五六七八九十一二三四", input.getText().toString());
        // At 29 units only one more unit fits, so "b" is kept and "c" is dropped.
        input.getText().append("bc");
        assertEquals("a一二三四五六七八九十一二三四b", input.getText().toString());
        // At 30 units the append is refused, and the length stays 16.
        input.getText().append("c");
        assertEquals(16, input.getText().length());
        // Replacing "b" with "c" keeps the total at 30, so it is accepted: the filter counts the
        // text without the part being replaced.
        input.getText().replace(15, 16, "c");   // typing over the selected "b" at the limit
        assertEquals("a一二三四五六七八九十一二三四c", input.getText().toString());
    }

    @Test
    public void releaseNeedsTextCarTopicAndPictureAndGridFollowsDragsKeepsAddTileUnderNine() throws Exception {
        ReleaseTopicActivity activity = start(new Intent());
        View release = activity.findViewById(R.id.topic_btn_release_topic);
        RecyclerView grid = activity.findViewById(R.id.topic_recycler_view);
        input(activity).setText("周末去海边玩");
        List<String> nine = new ArrayList<>();
        for (int i = 1; i <= 9; i++) {
            nine.add("/sdcard/DCIM/p" + i + ".jpg");
        }
        // Nine pictures fill the grid, so no add tile is shown.
        pictures(activity, nine.toArray(new String[0]));
        topic(activity);
        // With text, pictures and topic but no car series, release stays disabled.
        assertFalse(release.isEnabled());
        carSeries(activity);
        assertTrue(release.isEnabled());
        assertEquals(9, grid.getAdapter().getItemCount());
        for (int i = 0; i < 9; i++) {
            // Each of the nine tiles is a picture, so each shows its close button.
            assertEquals(View.VISIBLE, tile(grid, i).btnClose.getVisibility());
        }
        // a drag to the next row moves the first picture to 3; the ones between move up
        ((ItemTouchHelperAdapter) grid.getAdapter()).onItemMove(0, 3);
        frame();
        // The expected order is p2, p3, p4, p1, then p5 to p9.
        List<String> shown = new ArrayList<>(nine.subList(1, 4));
        shown.add(nine.get(0));
        shown.addAll(nine.subList(4, 9));
        ReleaseTopicSelectPictureAdapter adapter = (ReleaseTopicSelectPictureAdapter) grid.getAdapter();
        assertEquals(shown, adapter.getImgSelectList());
        click(tile(grid, 0).btnClose);
        frame();
        // Closing tile 0 removes p2, which leaves eight pictures.
        shown.remove(0);
        assertEquals(shown, adapter.getImgSelectList());
        // Eight pictures plus the add tile give nine items again.
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, tile(grid, 8).btnClose.getVisibility());   // the add tile is back, last

        // A new result replaces the whole selection with p1 alone. Closing it leaves no picture,
        // so release turns off.
        pictures(activity, "/sdcard/DCIM/p1.jpg");
        click(tile(grid, 0).btnClose);
        assertFalse(release.isEnabled());

        // With one picture but no text, release stays disabled.
        input(activity).setText("");
        pictures(activity, "/sdcard/DCIM/p1.jpg");
        assertFalse(release.isEnabled());
    }

    @Test
    public void closingWithContentAsksFirst() throws Exception {
        ReleaseTopicActivity activity = start(new Intent());
        input(activity).setText("周末");
        // Typed text counts as content, so closing asks first instead of finishing.
        click(activity.findViewById(R.id.topic_btn_close_topic));
        AHCustomDialog dialog = (AHCustomDialog) ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        assertTrue(dialog.isShowing() && findText(root, "退出编辑") != null);
        click(findText(root, "取消"));
        assertFalse(dialog.isShowing() || activity.isFinishing());

        // Back shows the same dialog again after it was cancelled.
        activity.onBackPressed();
        assertTrue(dialog.isShowing());
        click(findText(root, "退出"));
        assertTrue(activity.isFinishing());

        // Started from a topic page with only that topic: no prompt.
        ReleaseTopicActivity withTopic = start(new Intent()
                .putExtra("bundle_select_topic_name", "周末去哪儿").putExtra("bundle_select_topic_id", 201));
        assertEquals("#周末去哪儿#", text(withTopic, R.id.topic_tv_add_topic_name));
        click(withTopic.findViewById(R.id.topic_btn_close_topic));
        assertTrue(withTopic.isFinishing());

        ReleaseTopicActivity blank = start(new Intent());
        blank.onBackPressed();
        assertTrue(blank.isFinishing());
        // The blank page closed without a prompt, so the latest dialog is still the first one.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void serverErrorsCloseTheDialogAndShowTheirMessage() throws Exception {
        // The server rejects this ticket at the upload step.
        UserHelper.setUser(new User(10001, "expired"));
        // the topic the page was opened on is gone from the server
        ReleaseTopicActivity activity = start(new Intent()
                .putExtra("bundle_select_topic_name", "旧话题").putExtra("bundle_select_topic_id", 999));
        input(activity).setText("周末去海边玩");
        carSeries(activity);
        pictures(activity, jpeg(activity, "a.jpg", 20, 20, 0));
        click(activity.findViewById(R.id.topic_btn_release_topic));
        final Dialog upload = ShadowDialog.getLatestDialog();
        waitFor(() -> !upload.isShowing());
        assertEquals("用户未登录或登录已过期", toast());
        // The upload was refused, so the server stored no picture.
        assertTrue(server.uploads().isEmpty());

        signIn();
        click(activity.findViewById(R.id.topic_btn_release_topic));
        final Dialog progress = ShadowDialog.getLatestDialog();
        // With a valid ticket the release runs again. The card post is refused, the dialog closes
        // and the server's message shows.
        waitFor(() -> !progress.isShowing());
        assertEquals("话题不存在", toast());
        // A failed release leaves the page open and adds no card.
        assertFalse(activity.isFinishing());
        assertEquals(5008, server.newestCardId());
    }

    private static ReleaseTopicActivity start(Intent intent) {
        // setup() creates, starts and resumes the page, so its views are ready on return.
        return Robolectric.buildActivity(ReleaseTopicActivity.class, intent).setup().get();
    }

    private static EditText input(Activity activity) {
        return activity.findViewById(R.id.topic_edit_input);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the button, checks the page it opens for result, and answers it. */
    private void answer(Activity activity, View button, Class<?> page, int requestCode, Intent data) {
        click(button);
        // The request code and the started page are checked before the result is sent back.
        // receiveResult delivers RESULT_OK with the data to that exact request.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        if (page != null) {
            assertEquals(page.getName(), request.intent.getComponent().getClassName());
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
    }

    private static void topic(Activity activity) {
        // This calls onActivityResult with the topic request code and skips the picker, so no
        // button is tapped and no start is queued.
        shadowOf(activity).callOnActivityResult(1000, Activity.RESULT_OK,
                new Intent().putExtra("select_topic_id", 201).putExtra("select_topic_name", "周末去哪儿"));
    }

    private static void carSeries(Activity activity) {
        shadowOf(activity).callOnActivityResult(3, Activity.RESULT_OK, new Intent().putExtra("native_async_dat", CAR));
    }

    private static void pictures(Activity activity, String... paths) {
        shadowOf(activity).callOnActivityResult(2001, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("selected_image_list", new ArrayList<>(Arrays.asList(paths))));
        // The frame lets the grid lay out its tiles, so tile() finds them right after.
        frame();
    }

    /** Lets the main looper run a frame, so the grid lays out its tiles. */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static ReleaseTopicSelectPictureViewHolder tile(RecyclerView grid, int position) {
        // The result is null when the position has not been laid out.
        return (ReleaseTopicSelectPictureViewHolder) grid.findViewHolderForAdapterPosition(position);
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The text is read from the toast's own view. The result is null if no toast has been
        // shown.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.topic_tv_message)).getText().toString();
    }

    private static <T extends View> T first(View view, Class<T> type) {
        // The search checks the view first and then each child in order, depth first; it returns
        // null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private byte[] fetch(String path) throws IOException {
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A JPEG of random pixels in the app's files dir, with an EXIF orientation unless 0. */
    private static String jpeg(Context context, String name, int width, int height, int orientation) throws IOException {
        int[] pixels = new int[width * height];
        // The fixed seed gives the same pixels on every run. Random colours keep the JPEG large,
        // which the 500 KiB check relies on.
        Random random = new Random(7);
        for (int i = 0; i < pixels.length; i++) {
            // The top byte is forced to 0xff, so every pixel is opaque.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        File file = new File(context.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The orientation is written as an EXIF tag after compression, because compress() writes
        // none.
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        return file.getPath();
    }
}
