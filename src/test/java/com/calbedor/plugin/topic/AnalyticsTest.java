/*
 * Drives one signed-in visit to the topic feed under Robolectric: open, scroll, like a card, open
 * its first picture, then leave. It then checks three logs of that visit, each exactly and in
 * order: the UmsAnalytics page-view and event records, the VisitPathTracer lifecycle records, and
 * the first injector log line. Both record stores are cleared before the feed activity is built,
 * so each expected list starts with this visit.
 */
package com.calbedor.plugin.topic;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.mainlib.business.analysis.UmsAnalytics;
import com.calbedor.plugin.topic.activity.PictureBrowserActivity;
import com.calbedor.plugin.topic.activity.TopicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends ClubApiTestCase {

    @Test
    public void feedVisitSendsPageViewsEventsAndTraces() throws Exception {
        signIn();
        UmsAnalytics.clearRecords();
        VisitPathTracer.clearRecords();
        ActivityController<TopicActivity> feed = Robolectric.buildActivity(TopicActivity.class).setup();
        final RecyclerView list = feed.get().findViewById(R.id.topic_fragment_recyclerview);
        // Waits until the first page is in the adapter before touching any row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 5);
        // This is a one-pixel scroll that then settles to idle. In the expected records, the two
        // sight events sit between the feed's pvBegin and the praise event.
        list.smoothScrollBy(0, 1);
        waitFor(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        // Child 1 is the tapped row. The praise and bigpicture events below carry its fields: card
        // 5008 of topic 201.
        ViewGroup item = (ViewGroup) list.getChildAt(1);
        click(item.findViewById(R.id.topic_card_bottom_like));
        ViewGroup grid = item.findViewById(R.id.topic_card_multi_img_ninegridlayout);
        click(grid.getChildAt(0));
        // The fragment's view is taken while the feed is alive, for the identity check against the
        // injector log at the end.
        View view = feed.get().getSupportFragmentManager().findFragmentById(R.id.topic_fragment_container).getView();
        // The picture tap only records an intent. Building PictureBrowserActivity from it and
        // running it to destroy produces its pvBegin, pvEnd and tracer records.
        Intent intent = shadowOf(feed.get()).getNextStartedActivity();
        Robolectric.buildActivity(PictureBrowserActivity.class, intent).setup().pause().stop().destroy();
        // Destroying the feed last gives the final pvEnd of the first page.
        feed.pause().stop().destroy();

        // This is the shared tail of every parameter map in the expected records; card puts the
        // tapped card's fields before it.
        String user = "userid=10001@1}";
        String card = "{typeid=1@2, topicid=201@3, objectid=5008@4, " + user;
        // The first record is a pvEnd of the feed page, ahead of its pvBegin. The last record is
        // the feed's pvEnd after the picture page has closed.
        assertEquals(Arrays.asList(
                "pvEnd club_topic_firstpage",
                "pvBegin club_topic_firstpage {" + user,
                "postEventWithShowParams club_topic_firstpage_hottopic_sight {liemlist=[{\"t\":101,\"p\":0},"
                        + "{\"t\":201,\"p\":1},{\"t\":102,\"p\":2},{\"t\":301,\"p\":3},{\"t\":202,\"p\":4}], " + user,
                "postEventWithShowParams club_topic_firstpage_card_sight {itemlist=[{\"id\":5008,\"t\":201,\"p\":0}], " + user,
                "postEventWithParams club_topic_firstpage_praise " + card,
                "postEventWithParams club_topic_firstpage_bigpicture " + card,
                "pvBegin club_topic_bigpicturepage {" + user,
                "pvEnd club_topic_bigpicturepage",
                "pvEnd club_topic_firstpage"), UmsAnalytics.getRecords());
        // Only these hooks appear: the feed activity's destroy is not in the list, and the
        // fragment shows up only by its create and resume.
        assertEquals(Arrays.asList(
                "onActivityCreateBefore TopicActivity.onCreate",
                "onFragmentCreateBefore TopicFragment.onCreate",
                "onFragmentResumeBefore TopicFragment.onResume",
                "onActivityCreateBefore PictureBrowserActivity.onCreate",
                "onActivityResumeBefore PictureBrowserActivity.onResume",
                "onActivityDestroyBefore PictureBrowserActivity.onDestroy"), VisitPathTracer.getRecords());
        // The injector proceeded the fragment's view creation and returned that very view.
        assertTrue(ShadowLog.getLogsForTag("AHUIInjector").get(0).msg.startsWith("TopicFragment.onCreateView -> "
                + view.getClass().getName() + "{" + Integer.toHexString(System.identityHashCode(view))));
    }
}
