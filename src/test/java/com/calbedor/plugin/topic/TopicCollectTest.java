/*
 * Robolectric tests of the topic page opened for one topic id against the club API server from the
 * ClubApiTestCase base, which also supplies waitFor, findText, texts, click and signIn. open
 * builds the activity and fills the list and adapter fields, which header, description and cardIds
 * then read, so it must run first. closePage tears down whatever page the test left open. Tests
 * wait on adapter row counts and on the list being laid out, since the page loads over HTTP. Row 0
 * is the topic header and the rows after it are cards, and some tests hold back the topic info
 * endpoint with a latch so that it arrives after the cards.
 */
package com.calbedor.plugin.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.aheventbus.EventBus;
import com.calbedor.commonlib.view.pulltorefresh.PtrFrameLayout;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.plugin.topic.activity.ReleaseTopicActivity;
import com.calbedor.plugin.topic.activity.TopicCollectActivity;
import com.calbedor.plugin.topic.adapter.TopicAdapter;
import com.calbedor.plugin.topic.adapter.viewholder.TopicDescViewHolder;
import com.calbedor.plugin.topic.bean.TopicCardBean;
import com.calbedor.plugin.topic.bean.eventBus.EventSyncTopicCardLikeCommentNumBean;
import com.calbedor.plugin.topic.constant.C;
import com.calbedor.plugin.topic.view.ExpandTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import clubapi.ClubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The topic page; NATIVE graphics so that text wraps into real lines (the folded description). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicCollectTest extends ClubApiTestCase {
    /**
     * Set by open and replaced by each later call; closePage only tears down the last page.
     */
    private ActivityController<TopicCollectActivity> controller;
    private TopicCollectActivity activity;
    private RecyclerView list;
    private TopicAdapter adapter;

    @After
    public void closePage() {
        if (controller != null) {
            controller.pause().stop().destroy(); // unregisters it from the EventBus
        }
    }

    /** Opens the page as InvokeActivityUtil.invokeTopicCollectActivity does. */
    private void open(int topicId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicCollectActivity.class);
        intent.putExtra("bundle_topic_id", topicId);
        controller = Robolectric.buildActivity(TopicCollectActivity.class, intent).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.topic_collect_fragment_recyclerview);
        adapter = (TopicAdapter) list.getAdapter();
    }

    /** Opens the page and waits until it shows the header card and rows - 1 cards. */
    private void openAndWait(int topicId, final int rows) throws Exception {
        open(topicId);
        // rows counts the header plus the cards. Waiting until no layout is pending and row 0 is
        // bound as the header makes sure findViewHolderForAdapterPosition finds the rows that
        // later steps read.
        waitFor(() -> adapter.getAdapterItemCount() == rows && list.isShown() && !list.isLayoutRequested()
                && list.findViewHolderForAdapterPosition(0) instanceof TopicDescViewHolder);
    }

    /** Posts cards to the topic through the server's topicAdd, as the publish screen does. */
    private void addCards(int topicId, int n) throws Exception {
        for (int i = 1; i <= n; i++) {
            // Each card's title is a fixed text followed by its number, 1 to n, and gambitInfoId
            // ties the card to the topic.
            String post = "{\"topicmain\":{\"title\":\"新卡片" + i + "\",\"gambitInfoId\":\"" + topicId + "\"}}";
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/clubtopic/topicAdd").openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                // The body is form-encoded: a user ticket and the card JSON, URL-encoded as UTF-8
                // because the title is not ASCII.
                out.write(("uc_ticket=tk-10002&postjson=" + URLEncoder.encode(post, "UTF-8")).getBytes("UTF-8"));
            }
            assertEquals(200, c.getResponseCode());
            c.getInputStream().close();
        }
    }

    private List<Integer> cardIds() {
        List<Integer> ids = new ArrayList<>();
        // Starts at 1 to skip the header row. Every card must belong to topic 101, the only topic
        // opened by the tests that call this.
        for (int i = 1; i < adapter.getAdapterItemCount(); i++) {
            assertEquals(101, adapter.getItem(i).getTopicId());
            ids.add(adapter.getItem(i).getTopicCardId());
        }
        return ids;
    }

    private View header() {
        // Throws if row 0 is not laid out, so callers wait for it first, as openAndWait does.
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private ExpandTextView description() {
        return header().findViewById(R.id.topic_collect_card_topic_desc);
    }

    @Test
    public void headerThatArrivesAfterTheCardsIsTheFirstRowShown() throws Exception {
        CountDownLatch cardsShown = new CountDownLatch(1);
        // The topic info goes unanswered until the latch opens, so the cards are shown first.
        server.holdBack("getgambitinfobyid", cardsShown);
        open(101);
        waitFor(() -> adapter.getAdapterItemCount() > 0 && list.isShown() && !list.isLayoutRequested());
        // The card count before the header arrives; the header must then add exactly one row.
        final int cards = adapter.getAdapterItemCount();
        cardsShown.countDown();
        waitFor(() -> adapter.getAdapterItemCount() == cards + 1 && !list.isLayoutRequested());
        // The inserted header must be the first visible row, not placed above the scrolled-to
        // position.
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof TopicDescViewHolder);
    }

    @Test
    public void refreshAfterFailedTopicInfoPutsTheHeaderAboveAllCards() throws Exception {
        // A second server on a free port. Its topic info answer never comes, and stopping it below
        // ends that request with a failure.
        ClubApiServer failing = ClubApiServer.start(0);   // holds back the topic info, then stops: it fails
        failing.holdBack("getgambitinfobyid", new CountDownLatch(1));
        // The page is opened while the club.api property points at the failing server, and the
        // property is pointed back once the first load is done.
        System.setProperty("club.api", failing.baseUrl());
        open(101);
        // Two rows: topic 101's two cards, with no header because the topic info failed.
        waitFor(() -> adapter.getAdapterItemCount() == 2);
        System.setProperty("club.api", server.baseUrl());
        failing.stop();
        CountDownLatch cardsShown = new CountDownLatch(1);
        server.holdBack("getgambitinfobyid", cardsShown);
        // Compared by identity: the wait below ends once getAllData returns a different list
        // object than before the refresh.
        final List<TopicCardBean> before = adapter.getAllData();
        ((PtrFrameLayout) activity.findViewById(R.id.topic_collect_ptr_framelayout)).autoRefresh();
        waitFor(() -> adapter.getAllData() != before);
        cardsShown.countDown();
        // With the header held back, the refreshed cards arrive first. Once the header is let
        // through there must be three rows: the header, then cards 5006 and 5003, newest first.
        waitFor(() -> adapter.getAdapterItemCount() == 3);
        assertEquals(C.adapter.TYPE_TOPIC_DESC, adapter.getItem(0).getAdapterType());
        assertEquals(Arrays.asList(5006, 5003), cardIds());
    }

    @Test
    public void opensTopicWithHeaderAndOnlyItsCardsPagedAndRefreshed() throws Exception {
        // Topic 101 then has 27 cards, its two seeded ones plus 25 new ones with the newest ids;
        // the header counts all 27.
        addCards(101, 25);
        // 21 rows: the header and a first page of 20 cards.
        openAndWait(101, 21);
        View header = header();
        assertTrue(texts(header).containsAll(Arrays.asList("#我的第一台车#", "27参与", "1257浏览")));
        final ImageView picture = header.findViewById(R.id.topic_collect_card_topic_img);
        // The topic's picture as the server serves it, read from the test resources for a pixel
        // comparison with sameAs.
        Bitmap red = BitmapFactory.decodeStream(getClass().getResourceAsStream("/clubapi/pictures/red.png"));
        // the placeholder is a BitmapDrawable too, so the wait is for the topic's own picture
        waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && red.sameAs(((BitmapDrawable) picture.getDrawable()).getBitmap()));
        ExpandTextView desc = description();
        assertEquals(3, desc.getLineCount());
        // Folded to three lines, the description shows a leading part of the topic's content.
        assertTrue(server.topic(101).content.startsWith(desc.getText().toString()));
        assertTrue(shows(desc, R.drawable.topic_view_open_img));
        List<Integer> newest = cardIds();
        assertEquals(20, newest.size());
        assertEquals(server.newestCardId(), (int) newest.get(0));

        list.scrollToPosition(adapter.getItemCount() - 1);
        // Scrolling to the last row loads the next page: 28 rows are the header and all 27 cards,
        // 20 + 7.
        waitFor(() -> adapter.getAdapterItemCount() == 28);
        // The second page holds the last five new cards, ids 5013 to 5009, then the seeded 5006
        // and 5003.
        assertEquals(Arrays.asList(5013, 5012, 5011, 5010, 5009, 5006, 5003), cardIds().subList(20, 27));
        list.scrollToPosition(adapter.getItemCount() - 1);
        // Scrolling again reaches the end, where the oldest card's title and the footer text both
        // show.
        waitFor(() -> findText(list, server.card(5003).title) != null && findText(list, "没有更多数据") != null);

        addCards(101, 1);
        ((PtrFrameLayout) activity.findViewById(R.id.topic_collect_ptr_framelayout)).autoRefresh();
        // A refresh goes back to the first page, 21 rows, with the card just added at row 1 and
        // the header still at row 0.
        waitFor(() -> adapter.getAdapterItemCount() == 21 && adapter.getItem(1).getTopicCardId() == server.newestCardId());
        assertEquals(C.adapter.TYPE_TOPIC_DESC, adapter.getItem(0).getAdapterType());
    }

    @Test
    public void descriptionUnfoldsAndFoldsOnItsIcon() throws Exception {
        // Three rows: the header and topic 101's two seeded cards.
        openAndWait(101, 3);
        final ExpandTextView desc = description();
        final String full = server.topic(101).content;
        tapIcon(desc);
        // The trimmed text is compared, so whitespace around the unfolded content does not matter.
        waitFor(() -> desc.getText().toString().trim().equals(full));
        assertTrue(desc.getLineCount() > 3);
        // The unfolded view draws the close icon's colour and none of the open icon's.
        assertTrue(shows(desc, R.drawable.topic_view_close_img) && !shows(desc, R.drawable.topic_view_open_img));
        tapIcon(desc);
        waitFor(() -> desc.getLineCount() == 3);
        assertTrue(full.startsWith(desc.getText().toString()));
        assertTrue(shows(desc, R.drawable.topic_view_open_img));
    }

    /** Taps the icon: over the end of the last line when folded, just after it when unfolded. */
    private void tapIcon(ExpandTextView desc) {
        Layout layout = desc.getLayout();
        int last = layout.getLineCount() - 1;
        // A line count of exactly three is taken as the folded state. y is five pixels above the
        // last line's bottom.
        float x = layout.getLineRight(last) + (desc.getLineCount() == 3 ? -8 : 8);
        float y = layout.getLineBottom(last) - 5;
        long now = SystemClock.uptimeMillis();
        desc.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // No looper idle follows; callers wait for the result with waitFor.
        desc.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Whether the view, drawn, shows the colour of the icon (the icons' colours differ from the text's). */
    private static boolean shows(View view, int icon) {
        // The icon's colour is sampled at pixel (8, 8) of its decoded bitmap.
        int colour = BitmapFactory.decodeResource(view.getResources(), icon).getPixel(8, 8);
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // Every pixel of the drawn view is checked for an exact match, so the cost grows with
        // width times height.
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                if (drawn.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void noCardsShowsNoDataAndOfflineShowsFailureRetriedOnceOnline() throws Exception {
        open(103);
        final AHErrorLayout error = activity.findViewById(R.id.topic_collect_card_error_view);
        // Topic 103 has no cards, so the page shows the error layout's empty text and hides the
        // list.
        waitFor(() -> findText(error, "暂无数据") != null);
        assertFalse(list.isShown());
        // Closed here because the next open replaces controller, and closePage only closes the
        // last page.
        controller.pause().stop().destroy();

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the load fails. The previous network info is kept so it can be
        // restored later.
        shadowOf(cm).setActiveNetworkInfo(null);
        open(101);
        final AHErrorLayout failed = activity.findViewById(R.id.topic_collect_card_error_view);
        waitFor(() -> findText(failed, "加载失败，点击重试") != null);
        click(failed);
        // A retry while still offline leaves the failure text in place.
        assertNotNull(findText(failed, "加载失败，点击重试"));
        shadowOf(cm).setActiveNetworkInfo(online);
        click(failed);
        // Once online, a retry loads the page: three rows, the list shown and the error layout
        // hidden.
        waitFor(() -> adapter.getAdapterItemCount() == 3 && list.isShown() && !failed.isShown());
    }

    @Test
    public void titleShowsTopicNameWhileHeaderIsUnderTitleBar() throws Exception {
        openAndWait(101, 3);
        TextView title = activity.findViewById(R.id.topic_tv_title);
        assertEquals("#我的第一台车#", title.getText().toString());
        assertEquals(View.INVISIBLE, title.getVisibility());
        // The density is cut to a whole number, so 80 * dp is 80 pixels at density 1.
        int dp = (int) activity.getResources().getDisplayMetrics().density;
        // Scrolled 80 dp down, the header is under the title bar and the title shows; back at the
        // top it hides again.
        list.scrollBy(0, 80 * dp);
        assertEquals(View.VISIBLE, title.getVisibility());
        list.scrollBy(0, -80 * dp);
        assertEquals(View.INVISIBLE, title.getVisibility());
    }

    @Test
    public void publishAsksSignedOutUserToLogInAndOpensReleaseWithThisTopic() throws Exception {
        openAndWait(101, 3);
        View publish = activity.findViewById(R.id.topic_collect_card_publish_button);
        click(publish);
        // getNextStartedActivity takes the intent off Robolectric's queue, so the next call sees
        // only the later start.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals("autohome://login/login", login.getDataString());
        signIn();
        click(publish);
        Intent release = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReleaseTopicActivity.class.getName(), release.getComponent().getClassName());
        // The topic name is passed without the # marks the header shows.
        assertEquals("我的第一台车", release.getStringExtra("bundle_select_topic_name"));
        assertEquals(101, release.getIntExtra("bundle_select_topic_id", 0));
    }

    @Test
    public void cardCountsFollowLikeCommentEvents() throws Exception {
        openAndWait(101, 3);
        EventSyncTopicCardLikeCommentNumBean event = new EventSyncTopicCardLikeCommentNumBean();
        // Card 5006 is row 1, the newer of topic 101's two cards.
        event.setTopicCardId(5006);
        event.setLike(true);
        event.setLikeCount(67);
        event.setCommentCount(13);
        EventBus.getDefault().post(event);
        // The card's like button must be selected and show 67, and its comment view must show 13.
        waitFor(() -> {
            View card = list.findViewHolderForAdapterPosition(1).itemView;
            TextView like = card.findViewById(R.id.topic_card_bottom_like);
            return like.isSelected() && "67".equals(like.getText().toString())
                    && findText(card.findViewById(R.id.topic_card_bottom_comment), "13") != null;
        });
    }
}
