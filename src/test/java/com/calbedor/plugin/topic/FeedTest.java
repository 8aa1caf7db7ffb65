package com.calbedor.plugin.topic;

import android.support.v7.widget.RecyclerView;

import com.calbedor.plugin.topic.activity.TopicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedTest extends ClubApiTestCase {

    @Test
    public void feedOpensWithRecommendedTopicsAndCards() throws Exception {
        final TopicActivity activity = Robolectric.buildActivity(TopicActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.topic_fragment_recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 5);
        System.out.println(texts(activity.getWindow().getDecorView()));
        assertTrue(texts(list).contains("周末去哪儿"));
    }
}
