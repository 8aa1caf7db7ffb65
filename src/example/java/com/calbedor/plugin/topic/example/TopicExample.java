/*
 * Drives the topic screen end to end under Robolectric with native graphics. It starts the club
 * API server, publishes its URL as the club.api system property, signs a user in, then builds and
 * resumes TopicActivity. It pumps the main looper until the feed shows at least three adapter rows
 * and is visible, then waits until the pictures stop changing. Finally it prints every visible
 * non-empty text in view-tree order and draws the decor view into a PNG. The outer finally stops
 * the server and clears the property whatever fails in between.
 */
package com.calbedor.plugin.topic.example;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.mainlib.common.user.User;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.activity.TopicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import clubapi.ClubApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, as the host does it: the club API stand-in server with its seed data, the club.api
 * setting pointed at it, the seed user signed in, then TopicActivity. Prints the texts the feed
 * shows and saves a screenshot to target/topic-example.png. Run: mvn -B -q test -Pexample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class TopicExample {

    @Test
    public void start() throws Exception {
        ClubApiServer server = ClubApiServer.start(0);
        // Both the property and the user are set before the activity is built, and the finally
        // below undoes the property, so a failed run leaves no stale club.api for later tests in
        // the same JVM.
        try {
            System.setProperty("club.api", server.baseUrl());
            UserHelper.setUser(new User(10001, "tk-10001"));

            // setup() drives the activity through create, start and resume, so the layout exists
            // and findViewById below can find the list.
            TopicActivity activity = Robolectric.buildActivity(TopicActivity.class).setup().get();
            View screen = activity.getWindow().getDecorView();
            RecyclerView feed = activity.findViewById(R.id.topic_fragment_recyclerview);
            // Waits at most 15 s. The loop ends without failing on timeout, so the rest of the
            // test then runs on whatever the screen shows.
            long end = System.currentTimeMillis() + 15000;
            while ((feed.getAdapter() == null || feed.getAdapter().getItemCount() < 3
                    || feed.getVisibility() != View.VISIBLE) && System.currentTimeMillis() < end) {
                // Advances the paused main looper by 50 ms of scheduled time, then sleeps 20 ms of
                // real time so work on other threads can post its results before the next round.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            settle(screen);

            System.out.println("TopicActivity shows:");
            for (String text : texts(screen, new ArrayList<String>())) {
                System.out.println("  " + text);
            }
            File png = new File("target", "topic-example.png");
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // Closed in finally so the file handle is released even when compress throws.
            FileOutputStream out = new FileOutputStream(png);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
            System.clearProperty("club.api");
        }
    }

    /** Runs the main looper until the pictures on screen stop changing (at most 15 s). */
    private static void settle(View screen) throws InterruptedException {
        // The loop ends after 1500 ms with no change, or after 15 s. Example: the last picture
        // swap at 0.9 s ends the wait at about 2.4 s.
        long end = System.currentTimeMillis() + 15000;
        long quietSince = System.currentTimeMillis();
        List<Drawable> last = pictures(screen, new ArrayList<Drawable>());
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 1500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            List<Drawable> now = pictures(screen, new ArrayList<Drawable>());
            // List equality compares drawables element by element in tree order, so a new drawable
            // on any picture view, or a reordering, restarts the quiet window.
            if (!now.equals(last)) {
                last = now;
                quietSince = System.currentTimeMillis();
            }
        }
    }

    /**
     * Depth-first walk that adds the drawable of every AHPictureView, hidden ones and null
     * drawables included.
     */
    private static List<Drawable> pictures(View view, List<Drawable> out) {
        if (view instanceof AHPictureView) {
            out.add(((ImageView) view).getDrawable());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pictures(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /**
     * Unlike pictures(), drops a whole subtree as soon as its root is GONE or INVISIBLE, so hidden
     * texts never print.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
