/*
 * Robolectric tests that run TopicActivity against the ClubApiServer the base class starts, and
 * check the feed screen. They cover the loading, empty and failure states shown in the error view,
 * and the recommended-topic row above the cards, newest first. They also cover paging and pull
 * refresh, the taps that start other pages, and liking and commenting. Each feed test calls open()
 * to build the activity and fill the shared fields, then waits with waitFor or waitForFeed while
 * the main looper runs, because the server's answers come in on other threads. Started pages are
 * read from the shadow activity's queue through nextStarted, and messages through toast().
 */
package com.calbedor.plugin.topic;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.pulltorefresh.PtrFrameLayout;
import com.calbedor.mainlib.common.user.User;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.plugin.topic.activity.PictureBrowserActivity;
import com.calbedor.plugin.topic.activity.TopicActivity;
import com.calbedor.plugin.topic.activity.TopicCardDetailsActivity;
import com.calbedor.plugin.topic.activity.TopicCollectActivity;
import com.calbedor.plugin.topic.adapter.TopicAdapter;
import com.calbedor.plugin.topic.constant.C;
import com.calbedor.plugin.topic.util.DateTimeUtil;
import com.calbedor.plugin.topic.util.StringUtil;
import com.calbedor.plugin.topic.view.dialog.CommentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import clubapi.ClubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedTest extends ClubApiTestCase {
    /**
     * These are set per test by open(), or directly in the rotation test; nothing in them carries
     * over from one test to the next.
     */
    private TopicActivity activity;
    private RecyclerView list;
    private AHErrorLayout errorView;

    @Test
    public void feedOpensWithLoadingThenRecommendedTopicsAndCards() throws Exception {
        // Both assertions stay inside the block, because once the lock is released the server may
        // answer and hide the error view.
        synchronized (server) {   // the server answers once the loading state has been seen
            open();
            assertEquals(View.GONE, list.getVisibility());
            assertEquals(Arrays.asList("正在加载..."), texts(errorView));
        }
        // After the answer, the list replaces the error view. The first adapter row is the
        // recommended-topic row, and the seeded cards follow it.
        waitForFeed();
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(Arrays.asList("#我的第一台车#", "#周末去哪儿#", "#冬季用车小技巧#", "#轮毂改装分享#", "#川藏线打卡#"),
                texts(holder(0).itemView));
        // The eight seeded cards come newest first, from 5008 down to 5001, with the recommended
        // row left out by cardIds().
        assertEquals(Arrays.asList(5008, 5007, 5006, 5005, 5004, 5003, 5002, 5001), cardIds());
        // Position 1 is the first card, 5008. Its texts run author, time, body, topic name, like
        // count and comment count. The time text is the one countsAndTimesAreFormatted expects for
        // an age under 60 s.
        View card = holder(1).itemView;
        assertEquals(Arrays.asList("小鹏爱开车", "刚刚", "刚出发去海边，这周末天气真不错！", "周末去哪儿", "0", "0"), texts(card));
        // Card 5008 has exactly one picture, so its nine-grid holds one child.
        assertEquals(1, ((ViewGroup) card.findViewById(R.id.topic_card_multi_img_ninegridlayout)).getChildCount());
        assertEquals(Arrays.asList("周末露营家", "25分钟前", "新买的香薰摆件，味道很淡不刺鼻，推荐给大家。", "车内小物件", "2", "0"),
                texts(holder(2).itemView));
    }

    @Test
    public void recommendedCardArrivingAfterTheCardsIsTheFirstRowShown() throws Exception {
        // The server holds back the recommended-topics request until this latch is released, so
        // the cards reach the screen first.
        CountDownLatch cardsShown = new CountDownLatch(1);
        server.holdBack("getgambitlist", cardsShown);
        open();
        // Waits until the cards are shown and laid out, so the recommended row arrives into a list
        // that has already been drawn.
        waitFor(() -> list.isShown() && adapter().getAdapterItemCount() > 0 && !list.isLayoutRequested());
        cardsShown.countDown();
        waitForFeed();
        waitFor(() -> !list.isLayoutRequested());
        // The row that arrived late is inserted at position 0, and it must be on screen: the list
        // may not stay scrolled to the first card.
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertTrue(texts(list.findViewHolderForAdapterPosition(0).itemView).contains("#周末去哪儿#"));
        assertTrue(texts(list.findViewHolderForAdapterPosition(1).itemView).contains("刚出发去海边，这周末天气真不错！"));
    }

    @Test
    public void rotatedFeedIsTheFragmentTheFrameworkRestored() throws Exception {
        // setup() runs the whole start-up, and recreate() then tears the activity down and
        // rebuilds it as a rotation does. The records are cleared in between, so only fragment
        // creations caused by the rebuild are counted.
        ActivityController<TopicActivity> controller = Robolectric.buildActivity(TopicActivity.class).setup();
        VisitPathTracer.clearRecords();
        activity = controller.recreate().get();
        // Exactly one TopicFragment.onCreate during the rebuild means the restored fragment is the
        // only one; a second, fresh one would make the count 2.
        assertEquals(1, Collections.frequency(VisitPathTracer.getRecords(), "onFragmentCreateBefore TopicFragment.onCreate"));
        list = activity.findViewById(R.id.topic_fragment_recyclerview);
        // The list is read from the rebuilt activity, so the feed has to appear in the restored
        // fragment's view.
        waitForFeed();
    }

    @Test
    public void noCardsShowTheNoDataState() throws Exception {
        // With every card removed, the server returns an empty list, which gives the no-data text
        // instead of the feed.
        server.removeCards();
        open();
        waitFor(() -> findText(errorView, "暂无数据") != null);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void unreachableServerShowsTheFailureStateWhoseTapRetries() throws Exception {
        // Starting and then stopping a second server gives a base URL with nothing listening, so
        // every request fails.
        ClubApiServer gone = ClubApiServer.start(0);
        System.setProperty("club.api", gone.baseUrl());
        gone.stop();
        open();
        waitFor(() -> findText(errorView, "加载失败，点击重试") != null);
        assertEquals(View.GONE, list.getVisibility());

        // The setting is read again when the retry runs, so the tap reaches the live server.
        System.setProperty("club.api", server.baseUrl());
        synchronized (server) {
            click(errorView);
            assertEquals(Arrays.asList("正在加载..."), texts(errorView));
        }
        waitForFeed();
        assertEquals(8, cardIds().size());
    }

    @Test
    public void tapsOpenTheCardDetailTopicPageAndPictureBrowser() throws Exception {
        open();
        waitForFeed();
        // The fifth recommended topic has id 202, which the collect page receives as
        // bundle_topic_id.
        click(holder(0).itemView.findViewById(R.id.topic_fifth_item));
        assertEquals(202, nextStarted(TopicCollectActivity.class).getIntExtra("bundle_topic_id", 0));

        View card = holder(2).itemView;   // 5007, topic 302, two pictures
        click(card);
        Intent intent = nextStarted(TopicCardDetailsActivity.class);
        assertEquals(5007, intent.getIntExtra("bundle_topic_item_id", 0));
        assertEquals(302, intent.getIntExtra("bundle_topic_id", 0));
        assertEquals("车内小物件", intent.getStringExtra("bundle_topic_name"));

        click(card.findViewById(R.id.topic_card_bottom_tag));
        assertEquals(302, nextStarted(TopicCollectActivity.class).getIntExtra("bundle_topic_id", 0));

        // Tapping the second picture passes both pictures' 640q_ URLs in card order, with POSITION
        // 1, the index of the tapped one.
        click(((ViewGroup) card.findViewById(R.id.topic_card_multi_img_ninegridlayout)).getChildAt(1));
        intent = nextStarted(PictureBrowserActivity.class);
        assertEquals(Arrays.asList(server.baseUrl() + "/pictures/640q_green.png", server.baseUrl() + "/pictures/640q_red.png"),
                intent.getStringArrayListExtra("IMAGE_LIST"));
        assertEquals(1, intent.getIntExtra("POSITION", 0));
        assertEquals(302, intent.getIntExtra("topic_id", 0));
        assertEquals("车内小物件", intent.getStringExtra("title"));
    }

    @Test
    public void scrollingLoadsTheNextPagesAndPullRefreshReloadsThePageOne() throws Exception {
        // The seed holds 5001 to 5008, so 15 more cards get ids 5009 to 5023, 23 in all.
        publish(15);   // 5001..5023: page 1 holds 5023..5004
        open();
        waitForFeed();
        assertEquals(20, cardIds().size());
        publish(1);    // 5024 comes on top: page 2 goes on below 5004 all the same
        scrollToEnd();
        // Page 2 adds the last three cards, 5003 to 5001, to the 20 from page 1.
        waitFor(() -> cardIds().size() == 23);
        List<Integer> expected = new ArrayList<>();
        // The expected list runs 5023 down to 5001 without a gap. A repeated 5004, or the 5024
        // published after page 1, would fail it.
        for (int id = 5023; id >= 5001; id--) {
            expected.add(id);
        }
        assertEquals(expected, cardIds());
        scrollToEnd();
        // A further scroll asks past the last card. It only adds the end-of-list text, and the
        // count stays at 23.
        waitFor(() -> findText(list, "没有更多数据") != null);
        assertEquals(23, cardIds().size());

        ((PtrFrameLayout) activity.findViewById(R.id.topic_ptr_framelayout)).autoRefresh();
        waitFor(() -> cardIds().size() == 20 && cardIds().get(0) == 5024);
        assertEquals(C.adapter.TYPE_RECOMMEND_TOPIC, adapter().getItem(0).getAdapterType());
        assertEquals(21, adapter().getAdapterItemCount());
    }

    @Test
    public void likeNeedsSignInThenCountsOnceOnScreenAndServer() throws Exception {
        open();
        waitForFeed();
        TextView like = holder(1).itemView.findViewById(R.id.topic_card_bottom_like);
        // With no user signed in, the tap starts the login URI and does not count a like.
        click(like);
        assertEquals("autohome://login/login", shadowOf(activity).getNextStartedActivity().getDataString());

        signIn();
        // Once signed in, the tap shows the new count and the selected state at once, before the
        // server has answered.
        click(like);
        assertEquals("1", like.getText().toString());
        assertTrue(like.isSelected());
        // The second tap must neither take the like back nor add one. After the server holds one
        // like, the 300 ms pause gives any further request time to arrive before the count is
        // checked again.
        click(like);
        waitFor(() -> server.card(5008).likes == 1);
        Thread.sleep(300);
        assertEquals(1, server.card(5008).likes);
        assertEquals("1", like.getText().toString());
    }

    @Test
    public void commentNeedsSignInThenIsSentFromTheDialogAndCounted() throws Exception {
        open();
        waitForFeed();
        TextView count = holder(1).itemView.findViewById(R.id.topic_card_bottom_comment);
        click(count);
        assertEquals("autohome://login/login", shadowOf(activity).getNextStartedActivity().getDataString());

        signIn();
        click(count);
        // The dialog's release button is disabled for empty text and for text that is only spaces.
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.getBtnRelease().isEnabled());
        dialog.getEditComment().setText("   ");
        assertFalse(dialog.getBtnRelease().isEnabled());
        dialog.getEditComment().setText("海边见！");
        click(dialog.getBtnRelease());
        waitFor(() -> "评论成功！".equals(toast()));
        // The new reply is the last one stored on card 5008, with the text and the signed-in
        // user's id 10001.
        List<ClubApiServer.Reply> replies = server.card(5008).replies;
        assertEquals("海边见！", replies.get(replies.size() - 1).content);
        assertEquals(10001, replies.get(replies.size() - 1).userId);
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void failedCommentShowsTheServerMessageAndKeepsTheDraft() throws Exception {
        // The server rejects this ticket, so sending a comment fails with the server's own
        // message.
        UserHelper.setUser(new User(10001, "tk-expired"));
        open();
        waitForFeed();
        TextView count = holder(1).itemView.findViewById(R.id.topic_card_bottom_comment);
        click(count);
        ((CommentDialog) ShadowDialog.getLatestDialog()).getEditComment().setText("海边见！");
        click(((CommentDialog) ShadowDialog.getLatestDialog()).getBtnRelease());
        waitFor(() -> "用户未登录或登录已过期".equals(toast()));
        // No reply is stored, and the count on the card stays 0.
        assertEquals(0, server.card(5008).replies.size());
        assertEquals("0", count.getText().toString());

        // Opening the dialog again brings back the unsent text.
        click(count);
        assertEquals("海边见！", ((CommentDialog) ShadowDialog.getLatestDialog()).getInputContent());
    }

    @Test
    public void countsAndTimesAreFormatted() {
        // Below 10000 the number is shown as it is. From 10000 up it is shown in units of 10000
        // with one decimal, cut off rather than rounded: 19999 gives 1.9 and not 2.0.
        assertEquals("9999", StringUtil.convertNum2wan(9999));
        assertEquals("1.0万", StringUtil.convertNum2wan(10000));
        assertEquals("1.9万", StringUtil.convertNum2wan(19999));
        assertEquals("12.3万", StringUtil.convertNum2wan(123456));

        // The ages 58 s, 3598 s and seven days less 2 s keep two seconds clear of the next
        // boundary, in case the clock moves on before the call. Ages of exactly 60 s, 3600 s and
        // 86400 s fall into the new unit. At seven days the result is a plain date in yyyy-MM-dd,
        // formatted in the default time zone.
        long now = System.currentTimeMillis() / 1000;
        assertEquals("刚刚", DateTimeUtil.getTimeSpanByServerTimeSecond(now - 58));
        assertEquals("1分钟前", DateTimeUtil.getTimeSpanByServerTimeSecond(now - 60));
        assertEquals("59分钟前", DateTimeUtil.getTimeSpanByServerTimeSecond(now - 3598));
        assertEquals("1小时前", DateTimeUtil.getTimeSpanByServerTimeSecond(now - 3600));
        assertEquals("1天前", DateTimeUtil.getTimeSpanByServerTimeSecond(now - 86400));
        assertEquals("6天前", DateTimeUtil.getTimeSpanByServerTimeSecond(now - 7 * 86400 + 2));
        long old = now - 7 * 86400;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(old * 1000)),
                DateTimeUtil.getTimeSpanByServerTimeSecond(old));
    }

    private void open() {
        // setup() creates, starts and resumes the activity, so its first feed request is sent
        // before this returns.
        activity = Robolectric.buildActivity(TopicActivity.class).setup().get();
        list = activity.findViewById(R.id.topic_fragment_recyclerview);
        errorView = activity.findViewById(R.id.topic_card_error_view);
    }

    /** Until the list shows the recommended card and the cards. */
    private void waitForFeed() throws Exception {
        // The feed counts as shown once the list is visible, holds more than one row, and has the
        // recommended row first.
        waitFor(() -> list.getVisibility() == View.VISIBLE && adapter().getAdapterItemCount() > 1
                && adapter().getItem(0).getAdapterType() == C.adapter.TYPE_RECOMMEND_TOPIC);
    }

    private TopicAdapter adapter() {
        return (TopicAdapter) list.getAdapter();
    }

    /** Ids of the topic cards below the recommended card, in list order. */
    private List<Integer> cardIds() {
        // Only rows whose adapter type is not TYPE_RECOMMEND_TOPIC are taken, in adapter order.
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < adapter().getAdapterItemCount(); i++) {
            if (adapter().getItem(i).getAdapterType() != C.adapter.TYPE_RECOMMEND_TOPIC) {
                ids.add(adapter().getItem(i).getTopicCardId());
            }
        }
        return ids;
    }

    private RecyclerView.ViewHolder holder(final int position) throws Exception {
        // A view holder exists only for a position that has been laid out, so the list scrolls
        // there and waits until the holder appears.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    private void scrollToEnd() {
        // Scrolling to the last position is what makes the feed ask for its next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
    }

    private Intent nextStarted(Class<?> page) {
        // Each call takes the next intent off the shadow's queue of started activities. Calls
        // therefore have to follow the order of the starts, and a start that is never read stays
        // queued.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The toast uses its own view, so the text is read from topic_tv_message. The result is
        // null when no toast has been shown yet.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.topic_tv_message)).getText().toString();
    }

    /** Publishes cards through the server's topicAdd, as the publish screen does. */
    private void publish(int count) throws Exception {
        // Each call sends one form post with the ticket that signIn() uses, and a JSON card titled
        // by its number under topic 201. Closing the input stream finishes the exchange before the
        // next post.
        for (int i = 1; i <= count; i++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/api/clubtopic/topicAdd").openConnection();
            connection.setDoOutput(true);
            String post = "{\"topicmain\":{\"title\":\"第" + i + "帖\",\"gambitInfoId\":201}}";
            connection.getOutputStream().write(("uc_ticket=tk-10001&postjson=" + URLEncoder.encode(post, "UTF-8")).getBytes("UTF-8"));
            assertEquals(200, connection.getResponseCode());
            connection.getInputStream().close();
        }
    }
}
