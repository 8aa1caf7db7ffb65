/*
 * Exercises the card detail page end to end under Robolectric against a test server, called
 * server. The page is reached either from the feed or through open, which builds the same intent
 * extras. The tests cover loading the header and comments, likes and comments with their counts,
 * paging through a failed page and its retry, the error view, the sign-in requirement for likes, a
 * server error that keeps the draft, and the title bar, report and scroll actions. The helpers at
 * the end find rows by scrolling and waiting for layout, read footer and toast text, and locate
 * the bottom bar.
 */
package com.calbedor.plugin.topic;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.calbedor.mainlib.common.user.User;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.plugin.topic.activity.TopicActivity;
import com.calbedor.plugin.topic.activity.TopicCardDetailsActivity;
import com.calbedor.plugin.topic.activity.TopicCollectActivity;
import com.calbedor.plugin.topic.adapter.TopicAdapter;
import com.calbedor.plugin.topic.adapter.TopicCardDetailAdapter;
import com.calbedor.plugin.topic.adapter.viewholder.CommentViewHolder;
import com.calbedor.plugin.topic.adapter.viewholder.MultiImgViewHolder;
import com.calbedor.plugin.topic.bean.CommentBean;
import com.calbedor.plugin.topic.bean.TopicCardBean;
import com.calbedor.plugin.topic.view.CommonTitleBar;
import com.calbedor.plugin.topic.view.dialog.CommentDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import clubapi.ClubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CardDetailTest extends ClubApiTestCase {

    @Test
    public void openCardFromFeedLikeAndCommentFeedFollows() throws Exception {
        signIn();
        TopicActivity feed = Robolectric.buildActivity(TopicActivity.class).setup().get();
        RecyclerView feedList = feed.findViewById(R.id.topic_fragment_recyclerview);
        // Tapping the whole feed row of card 5006 starts the detail page. The started intent is
        // taken from the feed and replayed to build the detail activity.
        click(feedRow(feedList, 5006).itemView);
        TopicCardDetailsActivity detail = Robolectric.buildActivity(TopicCardDetailsActivity.class,
                shadowOf(feed).getNextStartedActivity()).setup().get();
        RecyclerView list = waitForHeader(detail);
        assertTrue(texts(list).containsAll(Arrays.asList("山路十八弯", "3小时前", "我的第一台车", "浏览")));
        assertEquals("刚看到，支持一下。", commentRow(list, 1).tvCommentContent.getText().toString());
        waitFor(() -> server.card(5006).views == 1531);   // opening counted a view

        final TextView likeNum = bar(detail).findViewById(R.id.topic_tv_like_num);
        final TextView commentNum = bar(detail).findViewById(R.id.topic_tv_comment_num);
        // There are 12 comments before posting. After one comment, both the bar and the feed row
        // show 13.
        assertEquals("12", commentNum.getText().toString());
        // Tapping the number itself likes the card, and the server count and the label both reach
        // 67.
        click(likeNum);
        waitFor(() -> server.card(5006).likes == 67);
        assertEquals("67", likeNum.getText().toString());

        click(bar(detail).findViewById(R.id.topic_btn_ll_comment));
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        dialog.getEditComment().setText("祝新车一路顺风");
        click(dialog.getBtnRelease());
        // The count label changing marks the post as done. The server then holds the new comment
        // at reply index 12, after the 12 existing ones.
        waitFor(() -> "13".equals(commentNum.getText().toString()));
        assertEquals("评论成功！", toastText());
        assertEquals("祝新车一路顺风", server.card(5006).replies.get(12).content);
        // The new comment appears at row 1, just under the header, so the newest comment comes
        // first.
        assertEquals("祝新车一路顺风", commentRow(list, 1).tvCommentContent.getText().toString());

        // the feed below shows the detail page's counts, sent through the event bus
        View row = feedRow(feedList, 5006).itemView;
        assertEquals("67", ((TextView) row.findViewById(R.id.topic_card_bottom_like)).getText().toString());
        assertEquals("13", ((TextView) row.findViewById(R.id.topic_card_bottom_comment)).getText().toString());
    }

    @Test
    public void commentsDropEmptyOnesAndShowTheFirstPictureThatIsNoGif() throws Exception {
        RecyclerView list = waitForHeader(open(5001));
        List<CommentBean> comments = ((TopicCardDetailAdapter) list.getAdapter()).getCommentBeanList();
        assertEquals(3, comments.size());   // header, 90002, 90001; 90000 (no text, a gif only) dropped
        assertEquals("我也拍了一张，给你看看", comments.get(1).getContent());
        // Rows 1 and 2 hold the two kept comments. Only the first has a processed picture, so only
        // its image view is visible.
        assertTrue(comments.get(1).getProcessedImageBean().getUrl().endsWith("/640q_green.png"));
        assertEquals(View.VISIBLE, commentRow(list, 1).imgComment.getVisibility());
        assertEquals(View.GONE, commentRow(list, 2).imgComment.getVisibility());
    }

    @Test
    public void failedPageKeepsItsIndexAndFooterTapLoadsItUpToTheLastPage() throws Exception {
        final RecyclerView list = waitForHeader(open(5006));
        final TopicCardDetailAdapter adapter = (TopicCardDetailAdapter) list.getAdapter();
        String api = System.getProperty("club.api");
        // The next page request fails, and the footer switches to its tap-to-load text.
        System.setProperty("club.api", api + "/offline");   // the server answers 404 there
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> "点击加载更多".equals(footerText(list)));

        // The base URL is restored before the tap. The retry must ask for the same page that
        // failed: if the failure had moved the page index on, the 2 oldest comments would be
        // skipped and the count would never reach 13.
        System.setProperty("club.api", api);
        click(list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1).itemView);
        waitFor(() -> adapter.getAdapterItemCount() == 13);   // header + 10 + the 2 oldest
        // Scrolling to the end again reaches the last page, so the footer switches to its
        // no-more-data text.
        list.scrollToPosition(adapter.getItemCount() - 1);
        waitFor(() -> "没有更多数据".equals(footerText(list)));
        // Position 12 is the last row, holding the oldest comment.
        assertEquals("懂你，第一台车感情最深。", adapter.getCommentBeanList().get(12).getContent());
    }

    @Test
    public void unknownCardShowsFailureWhoseTapRetries() throws Exception {
        TopicCardDetailsActivity detail = open(4999);
        final AHErrorLayout errorView = detail.findViewById(R.id.topic_card_error_view);
        // Card 4999 is unknown to the server, so loading fails and the error view shows its
        // tap-to-retry text.
        waitFor(() -> texts(errorView).contains("加载失败，点击重试"));
        errorView.performClick();
        // Right after the tap, before the retry answers, the error view shows only the loading
        // text.
        assertEquals(Arrays.asList("正在加载..."), texts(errorView));
        waitFor(() -> texts(errorView).contains("加载失败，点击重试"));
    }

    @Test
    public void likesNeedSignInAndACommentLikeCountsOnItsRow() throws Exception {
        TopicCardDetailsActivity detail = open(5006);
        RecyclerView list = waitForHeader(detail);
        click(bar(detail).findViewById(R.id.topic_img_like));
        // While signed out, liking the card starts the login route instead of sending a like.
        assertEquals(Uri.parse("autohome://login/login"), shadowOf(detail).getNextStartedActivity().getData());

        signIn();
        CommentViewHolder row = commentRow(list, 1);
        click(row.btnLike);
        // The row's count and selected state change right after the click, with no wait. The
        // server's stored like is checked after that.
        assertEquals("1", row.tvLikeNum.getText().toString());
        assertTrue(row.btnLike.isSelected());
        // Row 1 shows reply index 11, the newest of the card's 12 replies.
        waitFor(() -> server.card(5006).replies.get(11).likes == 1);   // 90018
    }

    @Test
    public void commentServerErrorShowsItsMessageAndKeepsTheDraft() throws Exception {
        // The server rejects this user's token, so posting a comment fails with the server's own
        // message.
        UserHelper.setUser(new User(10001, "tk-expired"));
        TopicCardDetailsActivity detail = open(5006);
        waitForHeader(detail);
        click(bar(detail).findViewById(R.id.topic_btn_ll_comment));
        CommentDialog dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        dialog.getEditComment().setText("留个纪念");
        click(dialog.getBtnRelease());
        waitFor(() -> "用户未登录或登录已过期".equals(toastText()));

        click(bar(detail).findViewById(R.id.topic_btn_ll_comment));
        dialog = (CommentDialog) ShadowDialog.getLatestDialog();
        // Reopening the dialog shows the unsent text, so a failed post keeps the draft.
        assertEquals("留个纪念", dialog.getEditComment().getText().toString());
    }

    @Test
    public void topicNameOpensTheTopicTitleBarReportsTheCardAndItsAuthorCommentIconScrollsBackFinishes() throws Exception {
        signIn();
        TopicCardDetailsActivity detail = open(5006);
        RecyclerView list = waitForHeader(detail);
        click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.topic_tv_topic_name));
        Intent topicPage = shadowOf(detail).getNextStartedActivity();
        assertEquals(TopicCollectActivity.class.getName(), topicPage.getComponent().getClassName());
        // The topic page receives the card's topic id under the same extra key that open uses.
        assertEquals(server.card(5006).topicId, topicPage.getIntExtra("bundle_topic_id", 0));

        CommonTitleBar titleBar = detail.findViewById(R.id.topic_title_bar_topic);
        click(titleBar.getBtnRight());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.topic_btn_report));
        Uri route = shadowOf(detail).getNextStartedActivity().getData();
        assertEquals("insidebrowser", route.getHost());
        String url = route.getQueryParameter("url");
        // The report link carries the card id and the author's id as query parameters. The URL
        // itself is the failure message.
        assertTrue(url, url.contains("objId=5006&") && url.contains("AccusedMId=10002&"));

        // the header's lone picture resizes the grid above the heading once it has loaded
        final View picture = ((ViewGroup) list.findViewById(R.id.topic_img_nine_view)).getChildAt(0);
        // This waits for the picture's real height and a finished layout, so the heading's
        // position below is final.
        waitFor(() -> picture.getLayoutParams().height > 0 && !list.isLayoutRequested());
        View heading = ((TopicCardDetailAdapter) list.getAdapter()).getViewComment();
        // Before the tap, the comment heading sits below the list's top. Tapping the comment icon
        // scrolls it up to the list's top.
        assertTrue(top(heading) > top(list));
        click(bar(detail).findViewById(R.id.topic_img_comment));
        assertEquals(top(list), top(heading));

        click(titleBar.getBtnLeft());
        // The left title button finishes the activity.
        assertTrue(detail.isFinishing());
    }

    /** Starts the page as the feed does (InvokeActivityUtil.invokeTopicDetailActivity). */
    private TopicCardDetailsActivity open(int cardId) {
        ClubApiServer.Card card = server.card(cardId);
        // An unknown card, as in the 4999 test, still starts the page, with topic id 0 and no
        // topic name.
        int topicId = card == null ? 0 : card.topicId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicCardDetailsActivity.class)
                .putExtra("bundle_topic_item_id", cardId)
                .putExtra("bundle_topic_id", topicId)
                .putExtra("bundle_topic_name", card == null ? null : server.topic(topicId).title);
        return Robolectric.buildActivity(TopicCardDetailsActivity.class, intent).setup().get();
    }

    private RecyclerView waitForHeader(TopicCardDetailsActivity detail) throws Exception {
        final RecyclerView list = detail.findViewById(R.id.topic_recycler_view);
        // The page is ready once the list is visible and position 0, the header row, is bound.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    /** The bottom bar (comment box, comment count, like); comment rows reuse some of its ids. */
    private static View bar(TopicCardDetailsActivity detail) {
        // Lookups made from this parent stay inside the bar, so they cannot hit a comment row's
        // view with the same id.
        return (View) detail.findViewById(R.id.topic_btn_ll_comment).getParent();
    }

    /** The feed's row of that card, scrolled into view. */
    private MultiImgViewHolder feedRow(final RecyclerView list, int cardId) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 5);
        List<TopicCardBean> cards = ((TopicAdapter) list.getAdapter()).getAllData();
        int position = 0;
        // This is a linear search. It throws IndexOutOfBoundsException if the card is not among
        // the loaded data.
        while (cards.get(position).getTopicCardId() != cardId) {
            position++;
        }
        return (MultiImgViewHolder) row(list, position);
    }

    private CommentViewHolder commentRow(RecyclerView list, int position) throws Exception {
        return (CommentViewHolder) row(list, position);
    }

    private RecyclerView.ViewHolder row(final RecyclerView list, final int position) throws Exception {
        list.scrollToPosition(position);
        // A holder found while a layout is still requested may be rebound, so the wait also needs
        // the layout to settle.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null && !list.isLayoutRequested());
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String footerText(RecyclerView list) {
        // The footer is the adapter's last position. The result is null while the footer is not
        // laid out, which never equals an expected text.
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        return footer == null ? null : String.join(" ", texts(footer.itemView));
    }

    private static int top(View view) {
        int[] location = new int[2];
        // Window coordinates let views in different parents be compared; index 1 holds the y
        // coordinate.
        view.getLocationInWindow(location);
        return location[1];
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // These toasts use a custom view, so the text is read from its message TextView.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.topic_tv_message)).getText().toString();
    }
}
