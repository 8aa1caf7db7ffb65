/*
 * Robolectric tests, drawn with native graphics so text wraps into real lines, for
 * ShowAllTextView. Text longer than three lines is cut to three and ends with dots, a label and an
 * icon span, and a tap on the label swaps between the cut text and the full text. Each test builds
 * a fresh activity through show; tap and assertIcon then work on the view's current Layout and
 * spans.
 */
package com.calbedor.plugin.topic;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.calbedor.plugin.topic.view.ShowAllTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowAllTextViewTest {
    /**
     * Long enough to need more than three lines at the activity's full width, so the view folds
     * it.
     */
    private static final String LONG = "每个人都忘不了自己的第一台车：也许是攒了好几年钱才买下的小钢炮，也许是家里传下来的老伙计。"
            + "在这里聊聊你和第一台车的故事吧——提车那天的心情、第一次长途、第一次剐蹭、后来为什么换掉它，"
            + "或者它至今还陪在你身边。晒出你们的合影，写下那些只有车主才懂的小事。";

    @Test
    public void longTextFoldsToThreeLinesAndUnfoldsOnTap() {
        ShowAllTextView view = show(LONG);
        String folded = view.getText().toString();
        // The suffix is 10 characters: three dots, the two-character label and the five-character
        // icon placeholder. Dropping it must leave a prefix of LONG.
        assertTrue(folded, folded.endsWith("...展开$img$") && LONG.startsWith(folded.substring(0, folded.length() - 10)));
        assertEquals(3, view.getLineCount());
        assertIcon(view, R.drawable.topic_card_open_img);

        // Offset length - 7 is the first label character, right after the three dots, so the tap
        // lands on the label.
        tap(view, folded.length() - 7);
        assertEquals(LONG + "收起$img$", view.getText().toString());
        assertIcon(view, R.drawable.topic_card_close_img);

        // In the unfolded text the label starts at LONG.length(), right after the full text.
        tap(view, LONG.length());
        assertEquals(folded, view.getText().toString());
    }

    @Test
    public void lastKeptLineWithRoomForTheLabelButNotTheDotsIsShortened() {
        ShowAllTextView view = show("一\n二\n三\n四");
        TextPaint paint = view.getPaint();
        // Width left on one line once the label and icon are placed, one pixel short.
        float room = view.getLayout().getWidth() - paint.measureText("展开")
                - view.getResources().getDrawable(R.drawable.topic_card_open_img).getIntrinsicWidth() - 1;
        StringBuilder line = new StringBuilder();
        // Wide characters go in first, then narrow ones fill the rest, so the line ends just under
        // the room.
        while (paint.measureText(line + "车") < room) {
            line.append("车");
        }
        while (paint.measureText(line + "i") < room) {
            line.append("i");
        }
        // Makes sure the line would not fit with the dots added, so the test reaches the case its
        // name gives.
        assertTrue(paint.measureText(line + "...") > room + 1);
        view = show("一\n二\n" + line + "\n四");
        assertTrue(view.getText().toString().endsWith("...展开$img$"));
        assertEquals(3, view.getLineCount());
    }

    @Test
    public void shortTextShowsAsItIs() {
        assertEquals("周末两天，开车能到的好地方。", show("周末两天，开车能到的好地方。").getText().toString());
    }

    private static ShowAllTextView show(String text) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShowAllTextView view = new ShowAllTextView(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setMyText(text);
        // Runs what is queued on the main looper, such as layout, before the caller reads the
        // text.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /** The label's text is followed by its icon. */
    private static void assertIcon(ShowAllTextView view, int drawable) {
        Spanned text = (Spanned) view.getText();
        // Searches the last five characters, the icon placeholder, for exactly one ImageSpan.
        ImageSpan[] icons = text.getSpans(text.length() - 5, text.length(), ImageSpan.class);
        assertEquals(1, icons.length);
        assertEquals(drawable, shadowOf(icons[0].getDrawable()).getCreatedFromResId());
    }

    /** A finger tap on the character at offset. */
    private static void tap(ShowAllTextView view, int offset) {
        Layout layout = view.getLayout();
        // Two pixels right of the character's left edge and halfway down its line, so the touch
        // falls inside the character.
        float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 2;
        float y = view.getTotalPaddingTop() + (layout.getLineTop(layout.getLineForOffset(offset))
                + layout.getLineBottom(layout.getLineForOffset(offset))) / 2f;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at one point 50 ms apart make a tap. The looper is then idled so the tap's
        // effect shows.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
