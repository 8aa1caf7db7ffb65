/*
 * Robolectric tests of the topic picker. The publish screen starts TopicListActivity for a result,
 * and the picker lists topic types and their topics from the club API server of the
 * ClubApiTestCase base. The chosen topic is sent back and shown on the publish screen. A failed
 * load shows the error layout, and tapping it retries the load.
 */
package com.calbedor.plugin.topic;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.plugin.topic.activity.ReleaseTopicActivity;
import com.calbedor.plugin.topic.activity.TopicListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import clubapi.ClubApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicListTest extends ClubApiTestCase {

    @Test
    public void pickingATopicReturnsItToThePublishScreen() throws Exception {
        ReleaseTopicActivity release = Robolectric.buildActivity(ReleaseTopicActivity.class).setup().get();
        click(release.findViewById(R.id.topic_btn_add_topic));
        ShadowActivity.IntentForResult request = shadowOf(release).getNextStartedActivityForResult();
        // The picker is built from this same intent, and its result is handed back along with it.
        assertEquals(1000, request.requestCode);

        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class, request.intent).setup().get();
        final RecyclerView types = list.findViewById(R.id.topic_type_recycler_view);
        final RecyclerView topics = list.findViewById(R.id.topic_recycler_view);
        // Three type rows and three topic rows once both lists have loaded.
        waitFor(() -> types.getChildCount() == 3 && topics.getChildCount() == 3);
        assertEquals(Arrays.asList("用车生活", "自驾旅行", "改装玩车"), texts(types));
        assertTrue(texts(topics).containsAll(Arrays.asList("#我的第一台车#", "#冬季用车小技巧#", "#停车那些事#")));
        // The colour a selected type's name is drawn in.
        int highlight = list.getResources().getColor(R.color.topic_text_color_0055FF);

        types.getAdapter().notifyDataSetChanged();   // a tap before the rows are laid out again has no position
        click(types.getChildAt(1));
        waitFor(() -> topics.getChildCount() == 0);
        // After the first click the topic list is empty and type 1 is not yet highlighted.
        assertTrue(highlight != typeName(types, 1).getCurrentTextColor());
        click(types.getChildAt(1));
        // The second click shows type 1's two topics and moves the highlight from type 0 to type
        // 1.
        waitFor(() -> texts(topics).contains("#川藏线打卡#"));
        assertEquals(2, topics.getChildCount());
        assertEquals(highlight, typeName(types, 1).getCurrentTextColor());
        assertTrue(highlight != typeName(types, 0).getCurrentTextColor());

        click(topics.getChildAt(1));
        // Picking a topic finishes the picker with RESULT_OK and puts the topic's id and name in
        // the extras.
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals(202, result.getIntExtra("select_topic_id", 0));
        assertEquals("川藏线打卡", result.getStringExtra("select_topic_name"));

        // Hands the result back to the publish screen, which shows the name between # marks.
        shadowOf(release).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("#川藏线打卡#", ((TextView) release.findViewById(R.id.topic_tv_add_topic_name)).getText().toString());
    }

    @Test
    public void failedLoadShowsFailureAndTapRetries() throws Exception {
        // With the server stopped, the first load fails.
        server.stop();
        TopicListActivity list = Robolectric.buildActivity(TopicListActivity.class).setup().get();
        final AHErrorLayout error = list.findViewById(R.id.topic_card_error_view);
        waitFor(() -> findText(error, "加载失败，点击重试") != null);

        // A new server on a free port replaces the base class's one, and club.api is pointed at it
        // before the retry.
        server = ClubApiServer.start(0);
        System.setProperty("club.api", server.baseUrl());
        click(error);
        final RecyclerView types = list.findViewById(R.id.topic_type_recycler_view);
        waitFor(() -> types.getChildCount() == 3);
        // After the retry the types load and the page's root view is shown.
        assertTrue(list.findViewById(R.id.topic_root_view).isShown());
    }

    private static TextView typeName(RecyclerView types, int position) {
        return types.getChildAt(position).findViewById(R.id.topic_tv_add_topic_type);
    }
}
