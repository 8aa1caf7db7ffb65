/*
 * Shows a two-list topic picker: one list holds topic types, the other holds the topics of the
 * selected type, and tapping a topic returns its id and name to the caller. onCreate looks up the
 * views, then initData sets up both adapters and their click handlers before getAllTopicList
 * starts the network load, so the adapters exist before any response arrives. A response fills the
 * type list, selects index 0 and shows that type's topics. An empty list or a failure switches to
 * the error layout, whose retry runs the load again. Page-view analytics begin in onResume and end
 * in onPause.
 */
package com.calbedor.plugin.topic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.mainlib.utils.statusbar.StatusBarUtils;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.topic.Interface.OnItemClickListener;
import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.adapter.TopicItemAdapter;
import com.calbedor.plugin.topic.adapter.TopicTypeAdapter;
import com.calbedor.plugin.topic.adapter.viewholder.TopicItemViewHolder;
import com.calbedor.plugin.topic.adapter.viewholder.TopicTypeViewHolder;
import com.calbedor.plugin.topic.bean.TopicItemBean;
import com.calbedor.plugin.topic.bean.TopicTypeBean;
import com.calbedor.plugin.topic.listener.BaseResponseListenerTopic;
import com.calbedor.plugin.topic.servant.GetTopicItemListServant;
import com.calbedor.plugin.topic.util.AHErrorLayoutUtil;
import com.calbedor.plugin.topic.util.UmsAnalyticsUtil;
import com.calbedor.plugin.topic.view.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class TopicListActivity extends BaseFragmentActivity implements View.OnClickListener {
    private CommonTitleBar titleBar;
    private GetTopicItemListServant getTopicItemListServant;
    private RecyclerView topicTypeRecyclerView;
    private RecyclerView topicRecyclerView;
    private TopicTypeAdapter topicTypeAdapter;
    private TopicItemAdapter topicItemAdapter;
    /**
     * Index of the highlighted type row. It is kept so a click can redraw the previously selected
     * row before moving the highlight.
     */
    private int selectPosition = 0;
    private View topicRootView;
    private AHErrorLayout errorView;

    @Override
    public void onSkinChangedFragmentActivity() {
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Colours the status bar with the topic white colour, passing true for the dark-mode flag.
        StatusBarUtils.setStatusBarColorDarkMode(this, getResources().getColor(R.color.topic_white),true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_activity_topic_list);
        initView();
        initData();
    }

    private void initView() {
        titleBar = findViewById(R.id.topic_title_bar_topic);
        topicTypeRecyclerView = findViewById(R.id.topic_type_recycler_view);
        topicRecyclerView = findViewById(R.id.topic_recycler_view);
        topicRootView = findViewById(R.id.topic_root_view);
        errorView = findViewById(R.id.topic_card_error_view);
    }

    private void initData() {
        titleBar.setTitle(R.string.topic_select_topic_string);
        titleBar.getBtnRight().setVisibility(View.GONE);
        titleBar.setBtnLeftClickListener(this);
        if (topicItemAdapter == null) {
            topicItemAdapter = new TopicItemAdapter(this);
        }
        topicRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        topicRecyclerView.setAdapter(topicItemAdapter);

        if (topicTypeAdapter == null) {
            topicTypeAdapter = new TopicTypeAdapter(this);
        }
        topicTypeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        topicTypeRecyclerView.setAdapter(topicTypeAdapter);
        topicItemAdapter.setOnItemClickListener(new OnItemClickListener<TopicItemBean, TopicItemViewHolder>() {
            @Override
            public void onItemClick(View view, TopicItemViewHolder viewHolder, int position, TopicItemBean topicItemBean) {
                setSelectTopicResult(topicItemBean);
            }
        });
        topicTypeAdapter.setOnItemClickListener(new OnItemClickListener<TopicTypeBean, TopicTypeViewHolder>() {
            @Override
            public void onItemClick(View view, TopicTypeViewHolder viewHolder, int position, TopicTypeBean topicTypeBean) {
                UmsAnalyticsUtil.selectTopicPageSelectTopicTypeClick();
                // Covers a missing list, an out-of-range position or a null item. In those cases
                // the topic list is cleared and the selected type stays as it was.
                if (topicTypeAdapter == null || topicTypeAdapter.getDataList() == null
                        || position < 0 || topicTypeAdapter.getDataList().size() <= position
                        || topicTypeAdapter.getDataList().get(position) == null) {
                    //选择数据为空
                    topicItemAdapter.setData(new ArrayList<>());
                } else {
                    topicTypeAdapter.setSelectPosition(position);
                    // The old row is notified before selectPosition is overwritten, so the
                    // previous highlight is redrawn. Moving from row 2 to row 5 rebinds rows 2 and
                    // 5, while clicking the selected row notifies it twice.
                    topicTypeAdapter.notifyItemChanged(selectPosition);
                    topicTypeAdapter.notifyItemChanged(position);
                    selectPosition = position;
                    topicItemAdapter.setData(topicTypeAdapter.getDataList().get(position).getTopicItemBeans());
                }


            }
        });
        errorView.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View v) {
                //页面重试
                UmsAnalyticsUtil.selectTopicListEndPv();
                UmsAnalyticsUtil.selectTopicListBeginPv();
                getAllTopicList();
            }

            @Override
            public void onNoDataStatusAction(View v) {
            }
        });
        getAllTopicList();
    }

    private void getAllTopicList() {
        if (getTopicItemListServant == null) {
            getTopicItemListServant = new GetTopicItemListServant();
        }
        // Shows the loading state until the callback switches it to success or failure.
        AHErrorLayoutUtil.startLoading(topicRootView, errorView);
        getTopicItemListServant.getAllTopicList(new BaseResponseListenerTopic<List<TopicTypeBean>>(this) {
            @Override
            public void onReceiveData(List<TopicTypeBean> topicTypeBeans, EDataFrom eDataFrom, Object tag) {
                super.onReceiveData(topicTypeBeans, eDataFrom, tag);
                // Only topicItemAdapter is null-checked here, and both adapters are created in
                // initData before this load. An empty result is treated like a network failure, so
                // the user gets the same retry action.
                if (topicItemAdapter == null || topicTypeBeans == null || topicTypeBeans.size() <= 0) {
                    AHErrorLayoutUtil.loadFail(topicRootView, errorView);
                } else {
                    AHErrorLayoutUtil.loadSuccess(topicRootView, errorView);
                    topicTypeAdapter.setData(topicTypeBeans);
                    // The first type is selected and its topics are shown. selectPosition is reset
                    // to 0 so the next type click redraws row 0.
                    topicTypeAdapter.setSelectPosition(0);
                    topicItemAdapter.setData(topicTypeBeans.get(0).getTopicItemBeans());
                    selectPosition = 0;
                }


            }

            @Override
            public void onFailure(AHError ahError, Object tag) {
                super.onFailure(ahError, tag);
                AHErrorLayoutUtil.loadFail(topicRootView, errorView);
            }
        });

    }


    /**
     * Returns the picked topic under the keys "select_topic_id" and "select_topic_name" with
     * RESULT_OK and closes the screen. Leaving through the back button finishes without setting a
     * result.
     */
    private void setSelectTopicResult(TopicItemBean topicItemBean) {
        Intent intent = new Intent();
        intent.putExtra("select_topic_id", topicItemBean.getTopicId());
        intent.putExtra("select_topic_name", topicItemBean.getTopicName());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the left title-bar button is handled, and any other id is ignored.
        switch (v.getId()) {
            case R.id.topic_btn_left_topic:
                this.finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        UmsAnalyticsUtil.selectTopicListBeginPv();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmsAnalyticsUtil.selectTopicListEndPv();
    }
}
