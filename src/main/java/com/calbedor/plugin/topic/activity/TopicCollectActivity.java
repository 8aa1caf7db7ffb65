/*
 * Shows one topic's cards in a pull-to-refresh, load-more list, with a topic description card kept
 * at index 0. onCreate reads the topic id from the intent and registers on the event bus. It then
 * builds the views and listeners and starts the first loads of topic info and of the first card
 * page. Each caller sets topicListRequestType before calling loadTopicCardListData, and the
 * response callback reads that field to choose between replacing the list, appending to it, or
 * showing error and empty states. Like and comment events from the bus update the matching card in
 * place.
 */
package com.calbedor.plugin.topic.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.aheventbus.EventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.pulltorefresh.PtrDefaultFrameLayout;
import com.calbedor.commonlib.view.pulltorefresh.PtrDefaultHandler;
import com.calbedor.commonlib.view.pulltorefresh.PtrFrameLayout;
import com.calbedor.commonlib.view.pulltorefresh.PtrHandler;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.mainlib.utils.statusbar.StatusBarUtils;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.adapter.TopicAdapter;
import com.calbedor.plugin.topic.adapter.viewholder.BaseViewHolder;
import com.calbedor.plugin.topic.adapter.viewholder.MultiImgViewHolder;
import com.calbedor.plugin.topic.adapter.viewholder.TopicDescViewHolder;
import com.calbedor.plugin.topic.bean.TopicCardBean;
import com.calbedor.plugin.topic.bean.TopicItemBean;
import com.calbedor.plugin.topic.bean.eventBus.EventSyncTopicCardLikeCommentNumBean;
import com.calbedor.plugin.topic.constant.C;
import com.calbedor.plugin.topic.helper.LoadMoreGridLayoutManager;
import com.calbedor.plugin.topic.helper.RecyclerViewHelper;
import com.calbedor.plugin.topic.listener.BaseResponseListenerTopic;
import com.calbedor.plugin.topic.servant.GetTopicCardListServant;
import com.calbedor.plugin.topic.servant.GetTopicInfoServant;
import com.calbedor.plugin.topic.util.AHErrorLayoutUtil;
import com.calbedor.plugin.topic.util.InvokeActivityUtil;
import com.calbedor.plugin.topic.util.StringUtil;
import com.calbedor.plugin.topic.util.ToastUtil;
import com.calbedor.plugin.topic.util.UmsAnalyticsUtil;
import com.calbedor.plugin.topic.view.LoadMoreRecyclerFooterView;
import com.calbedor.plugin.topic.view.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for only two views, the publish button and the back button, through onClick.
 */
public class TopicCollectActivity extends BaseFragmentActivity implements View.OnClickListener{

    //返回按钮
    private ImageView returnButton;
    //标题
    private TextView titleView;
    //更多按钮
    private ImageView moreButton;
    //标题栏
    private RelativeLayout titleBar;

    /**
     * Pull-to-refresh container around the card list; its header is closed with refreshComplete
     * after every card list response and after an offline attempt.
     */
    private PtrDefaultFrameLayout mPtrDefaultFrameLayout;
    private LoadMoreRecyclerView mRecyclerView;

    /**
     * Holds every row; once topic info arrives, index 0 holds a TYPE_TOPIC_DESC card.
     */
    private TopicAdapter mTopicAdapter;
    /**
     * Both servants are created on first use and reused for later requests, so refresh can cancel
     * the card list request still in flight.
     */
    private GetTopicInfoServant getTopicInfoServant;
    private GetTopicCardListServant getTopicCardListServant;

    private ImageView publishButton;

    private AHErrorLayout mErrorView;
    /**
     * 1-based page number sent with the next card list request; reset to 1 on first load, retry
     * and refresh, and incremented only after a non-empty page.
     */
    private int pageIndex = 1;
    /**
     * Id of the last card in the most recent non-empty page, sent with the next request; it starts
     * at 0 and no code here resets it.
     */
    private int lastTopicCardId = 0;
    /**
     * Read from the "bundle_topic_id" extra, 0 when the extra is absent.
     */
    private int topicId;
    /**
     * The callbacks read this field when the response arrives, not when the request was sent, so
     * they act on whatever type was set last.
     */
    private int topicListRequestType = 0;//0:第一次加载数据 1:下拉刷新  2:上拉加载更多
    /**
     * Latest topic info, null until the first topic info response arrives.
     */
    private TopicItemBean mTopicItemBean;

    /**
     * Holds 20 only until onCreate stores ScreenUtils.dpToPxInt for 20 dp; onScrolled adds it to
     * the topic name's top edge.
     */
    private int dp20 = 20;
    /**
     * Screen y of the title bar's bottom edge, 0 until the first layout pass.
     */
    private int titleBottomY = 0;

    public void onSkinChangedFragmentActivity() {

    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // Colours the status bar with the same white used for the list and its header.
        StatusBarUtils.setStatusBarColorDarkMode(this, getResources().getColor(R.color.topic_white), true);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.topic_activity_topic_collect);
        // Set before initListener, whose scroll listener reads it.
        dp20  = ScreenUtils.dpToPxInt(this,20.0F);
        topicId = getIntent().getIntExtra("bundle_topic_id",0);
        // Registered here so onCommentOrLikeMessage receives events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Order matters: initListener uses the views found by initView, and initData starts loads
        // whose callbacks use the adapter created there.
        initView();
        initListener();
        initData();
    }

    private void initView(){

        returnButton = findViewById(R.id.topic_btn_left_topic);
        titleView = findViewById(R.id.topic_tv_title);
        // Hidden until scrolling moves the topic name under the title bar.
        titleView.setVisibility(View.INVISIBLE);
        moreButton = findViewById(R.id.topic_btn_right_topic);
        titleBar = findViewById(R.id.topic_title_bar);
        moreButton.setVisibility(View.GONE);

        mPtrDefaultFrameLayout = findViewById(R.id.topic_collect_ptr_framelayout);
        mRecyclerView      = findViewById(R.id.topic_collect_fragment_recyclerview);
        publishButton = findViewById(R.id.topic_collect_card_publish_button);
        mErrorView = findViewById(R.id.topic_collect_card_error_view);

        mPtrDefaultFrameLayout.setLoadingMinTime(500);
        mPtrDefaultFrameLayout.setDurationToCloseHeader(500);
        mPtrDefaultFrameLayout.setBackgroundColor(getResources().getColor(R.color.topic_white));
        mPtrDefaultFrameLayout.getHeader().setBackgroundColor(getResources().getColor(R.color.topic_white));

        LoadMoreGridLayoutManager mLoadMoreGridLayoutManager = new LoadMoreGridLayoutManager(this,1);
        mRecyclerView.setLayoutManager(mLoadMoreGridLayoutManager);
        mRecyclerView.triggerLoadMore();

        mTopicAdapter = new TopicAdapter(this, TopicAdapter.SOURCE_COLLECT);
        mRecyclerView.setAdapter(mTopicAdapter);
        // Until the first response, the footer shows loading and the error layout shows its
        // loading state.
        mRecyclerView.setLoadMoreStatus(LoadMoreRecyclerView.LAOD_MORE_STATUS.LOADING);
        AHErrorLayoutUtil.startLoading(mRecyclerView, mErrorView);
    }

    private void initListener(){
        // Runs on every layout pass of the tree. Example: bar top at y=72 and height 144 gives
        // titleBottomY 216.
        titleBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int[] inScreen = new int[2];
                titleBar.getLocationOnScreen(inScreen);
                titleBottomY = inScreen[1] + titleBar.getMeasuredHeight();
            }
        });
        mPtrDefaultFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the library check finds the list can be pulled
                // down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                LogUtils.d("TopicCollect","onRefreshBegin");
                // After 100 ms the page view record is closed and reopened, paging restarts at 1,
                // the load-more state is reset, and both loads start.
                mPtrDefaultFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UmsAnalyticsUtil.topicCollectEndPv();
                        UmsAnalyticsUtil.topicCollectBeginPv(topicId);
                        pageIndex = 1;
                        topicListRequestType = 1;
                        mRecyclerView.reset();
                        // A load more still under way is dropped, so its page is not taken for the
                        // refresh.
                        if(getTopicCardListServant != null){
                            getTopicCardListServant.cancel();
                        }
                        loadTopicInfo();
                        // The topic info and the card list are requested independently, and either
                        // may arrive first.
                        loadTopicCardListData();
                    }
                }, 100);
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling stops, the cards in visible rows that use MultiImgViewHolder are
                // collected for the exposure report; rows with other holders, such as the
                // description card, are skipped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerViewHelper.Position position = RecyclerViewHelper.getVisibleViewPosition(recyclerView);
                    if (position != null) {
                        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        View childView;
                        RecyclerView.ViewHolder childViewHolder;
                        final List<TopicCardBean> tmpList = new ArrayList<TopicCardBean>();
                        for (int i = position.start; i <= position.end; i++) {
                            childView = layoutManager.findViewByPosition(i);
                            childViewHolder = recyclerView.getChildViewHolder(childView);
                            if (childViewHolder instanceof MultiImgViewHolder) {
                                final MultiImgViewHolder cardViewHolder = (MultiImgViewHolder) childViewHolder;
                                if (cardViewHolder.getTopicCardBean() != null) {
                                    tmpList.add(cardViewHolder.getTopicCardBean());
                                }
                            }
                        }// end  for
                        UmsAnalyticsUtil.collectTopicCardItemShow(tmpList);

                    }// end  if (position != null)
                }//end  if (newState == RecyclerView.SCROLL_STATE_IDLE)
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the first attached child is checked. When it is not the description holder,
                // the title keeps its last visibility.
                View childView = recyclerView.getChildAt(0);
                RecyclerView.ViewHolder childViewHolder  = recyclerView.getChildViewHolder(childView);

                if(childViewHolder instanceof TopicDescViewHolder){

                    TopicDescViewHolder topicDescViewHolder = (TopicDescViewHolder)childViewHolder;
                    TextView topicNameTextView = topicDescViewHolder.getTopicNameView();
                    int[] inScreen = new int[2];
                    topicNameTextView.getLocationOnScreen(inScreen);
                    int  topicNameY = inScreen[1] + dp20;

                    // Example: titleBottomY 216 and dp20 60. A name top at 230 gives 290, so the
                    // title is hidden. A name top at 150 gives 210, which is below 216, so the
                    // title shows.
                    if(topicNameY < titleBottomY  ){
                        titleView.setVisibility(View.VISIBLE);
                    }else{
                        titleView.setVisibility(View.INVISIBLE);
                    }

                }
            }
        });
        mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int currentPage, int lastVisiblePosition) {
                // Load more runs only once the adapter has items, so an empty list never requests
                // a second page.
                if(mTopicAdapter != null  && mTopicAdapter.getAdapterItemCount() > 0 ){
                    UmsAnalyticsUtil.topicCollectEndPv();
                    UmsAnalyticsUtil.topicCollectBeginPv(topicId);
                    topicListRequestType = 2;
                    loadTopicCardListData();
                }
            }
        });
        // The footer's retry repeats the load-more request without checking the item count.
        mTopicAdapter.setFooterReloadMore(new LoadMoreRecyclerFooterView.OnErrorLoadMore() {
            @Override
            public void reloadMore() {
                UmsAnalyticsUtil.topicCollectEndPv();
                UmsAnalyticsUtil.topicCollectBeginPv(topicId);
                topicListRequestType = 2;
                loadTopicCardListData();
            }
        });
        mTopicAdapter.setOnHeaderClickListener(new BaseViewHolder.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(TopicCardBean topicCardBean) {
                // Opens the card author's profile with a request code for this screen.
                InvokeActivityUtil.invokeUserDetailInfo(TopicCollectActivity.this, topicCardBean.getUserId() + "", topicCardBean.getUsername(), C.requestCode.TOPIC_COLLECT_ACTIVITY_USERINFO);
            }
        });
        mErrorView.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onFailStatusAction(View view) {
                // The retry after a failure does nothing while offline, so the error layout stays
                // as it is.
                if (NetUtil.CheckNetState()) {
                    AHErrorLayoutUtil.startLoading(mRecyclerView, mErrorView);
                    pageIndex = 1;
                    topicListRequestType = 0;
                    loadTopicInfo();
                    loadTopicCardListData();
                }
            }
            @Override
            public void onNoDataStatusAction(View view) {
                AHErrorLayoutUtil.startLoading(mRecyclerView, mErrorView);
                pageIndex = 1;
                topicListRequestType = 0;
                loadTopicInfo();
                loadTopicCardListData();
            }
        });


        returnButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
    }

    private void initData(){

        pageIndex = 1;
        topicListRequestType = 0;
        loadTopicInfo();
        loadTopicCardListData();
    }

    @Override
    public  void onResume(){
        super.onResume();
        // Page view records are paired: onResume opens one, onPause closes it, and refresh and
        // load more close and reopen one.
        UmsAnalyticsUtil.topicCollectBeginPv(topicId);
    }

    @Override
    public void onPause() {
        super.onPause();
        UmsAnalyticsUtil.topicCollectEndPv();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_collect_card_publish_button:
                // Fast repeated taps are ignored.
                if(ClickUtil.isFastDoubleClick()){
                    break;
                }
                if(!ClickUtil.isFastDoubleClick()){
                    if(UserHelper.isLogin()){
                        // Until topic info has loaded, the publish screen gets an empty topic name
                        // and id 0. Logged-out users are sent to login instead.
                        InvokeActivityUtil.invokeReleaseTopicActivity(TopicCollectActivity.this,mTopicItemBean !=null ? mTopicItemBean.getTopicName() : "",mTopicItemBean !=null ? topicId : 0 );
                        UmsAnalyticsUtil.publishButtonClick(TopicAdapter.SOURCE_COLLECT,topicId);
                    }else{
                        InvokeActivityUtil.invokeLogin(TopicCollectActivity.this);
                    }
                }

                break;
            case R.id.topic_btn_left_topic:
                finish();
                break;
        }
    }

    public void loadTopicCardListData(){
        // Offline handling: the refresh header closes; a first load shows the failed layout; load
        // more marks the footer as an error; and refresh and load more show a toast.
        if (!NetUtil.CheckNetState()) {
            mPtrDefaultFrameLayout.refreshComplete();
            if(topicListRequestType == 0){
                AHErrorLayoutUtil.loadFail(mRecyclerView, mErrorView);
            }else {
                if(topicListRequestType == 2){
                    mRecyclerView.setLoadMoreStatus(LoadMoreRecyclerView.LAOD_MORE_STATUS.LOADING_ERROR);
                }
                ToastUtil.showTextIc(this, R.drawable.topic_icon_err,"当前网络不可用，请检查网络设置");
            }
        } else {
            if(getTopicCardListServant == null){
                getTopicCardListServant = new GetTopicCardListServant();
            }
            // The request carries the topic id, page number and last card id; the fields advance
            // only in onReceiveData.
            getTopicCardListServant.getTopicCardList(topicId, pageIndex, lastTopicCardId, new BaseResponseListenerTopic<List<TopicCardBean>>(this) {
                @Override
                public void onReceiveData(List<TopicCardBean> topicCardBeanList, EDataFrom from, Object tag) {
                    super.onReceiveData(topicCardBeanList, from, tag);
                    if(mTopicAdapter != null) {
                        if(topicCardBeanList != null && topicCardBeanList.size() != 0) {
                            // First load and refresh replace the list. clearData runs only when
                            // index 0 holds the description card; otherwise setData gets the page
                            // without clearData being called first.
                            if(topicListRequestType == 0 || topicListRequestType == 1) {
                                if (mTopicAdapter != null && mTopicAdapter.getAdapterItemCount() > 0) {
                                    TopicCardBean tmpTopicCardBean = mTopicAdapter.getAllData().get(0);
                                    // keep the topic description header on top of the reloaded list
                                    if (tmpTopicCardBean.getAdapterType() == C.adapter.TYPE_TOPIC_DESC) {
                                        topicCardBeanList.add(0, tmpTopicCardBean);
                                        mTopicAdapter.clearData();
                                    }
                                }
                                mTopicAdapter.setData(topicCardBeanList);
                            }else{
                                // Load more appends the page below the existing rows.
                                mTopicAdapter.addData(topicCardBeanList);
                            }
                            // Example: a page ending with card 812 sets lastTopicCardId to 812,
                            // and pageIndex goes from 1 to 2 for the next request.
                            lastTopicCardId = topicCardBeanList.get(topicCardBeanList.size() - 1).getTopicCardId();
                            pageIndex ++;
                            AHErrorLayoutUtil.loadSuccess(mRecyclerView, mErrorView);
                            // With more than 5 items the footer keeps showing loading; with 5 or
                            // fewer it is hidden.
                            if(mTopicAdapter.getAdapterItemCount()  > 5 ) {
                                mRecyclerView.setLoadMoreStatus(LoadMoreRecyclerView.LAOD_MORE_STATUS.LOADING);
                            }else{
                                mRecyclerView.setLoadMoreStatus(LoadMoreRecyclerView.LAOD_MORE_STATUS.LOADING_HIDE);
                            }
                        }else {
                            // For an empty page, a first load shows the no-data layout and empties
                            // the adapter. A refresh keeps the current rows. Load more marks the
                            // footer "no more". In every case pageIndex and lastTopicCardId keep
                            // their values.
                            if(topicListRequestType == 0){
                                AHErrorLayoutUtil.loadFailNoData(mRecyclerView, mErrorView);
                                mTopicAdapter.clearData();
                            }else if(topicListRequestType == 1){
                                AHErrorLayoutUtil.loadSuccess(mRecyclerView, mErrorView);
                            }else if(topicListRequestType == 2){
                                AHErrorLayoutUtil.loadSuccess(mRecyclerView, mErrorView);
                                mRecyclerView.setLoadMoreStatus(LoadMoreRecyclerView.LAOD_MORE_STATUS.LOADING_NO_MORE);
                            }
                        }
                        // Reached only when the adapter exists, so the header stays open
                        // otherwise.
                        mPtrDefaultFrameLayout.refreshComplete();
                    }
                }
                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                    // A failed first load shows the failed layout. A failed refresh or load more
                    // marks the footer as an error and resets the list's load-more state, but only
                    // when the adapter holds more than one row; with one row or none, only the
                    // header closes.
                    if(topicListRequestType == 0){
                        AHErrorLayoutUtil.loadFail(mRecyclerView, mErrorView);
                    }else {
                        if(mTopicAdapter != null) {
                            if (mTopicAdapter.getAllData().size() > 1) {
                                mRecyclerView.setLoadMoreStatus(LoadMoreRecyclerView.LAOD_MORE_STATUS.LOADING_ERROR);
                                mRecyclerView.reset();
                                AHErrorLayoutUtil.loadSuccess(mRecyclerView, mErrorView);
                            }
                        }
                    }
                    mPtrDefaultFrameLayout.refreshComplete();
                }
            });
        }
    }

    /**
     * Offline, topic info is not requested and nothing is shown. A failed response is passed to
     * the base listener only.
     */
    private void  loadTopicInfo(){
        if(NetUtil.CheckNetState()){
            if(getTopicInfoServant == null){
                getTopicInfoServant = new GetTopicInfoServant();
            }
            getTopicInfoServant.getTopicInfo(topicId, new BaseResponseListenerTopic<TopicItemBean>(this) {
                @Override
                public void onReceiveData(TopicItemBean topicItemBean, EDataFrom from, Map<String, String> headParams, Object tag) {
                    super.onReceiveData(topicItemBean, from, headParams, tag);
                    if(mTopicAdapter != null) {
                        mTopicItemBean = topicItemBean;
                        // TYPE_TOPIC_DESC marks the description card; the card list callback
                        // looks for the same value at index 0 so it can keep that card on top when
                        // it replaces the list.
                        TopicCardBean topicCardBean = new TopicCardBean(C.adapter.TYPE_TOPIC_DESC);
                        topicCardBean.setTopicItemBean(mTopicItemBean);
                        // A description card already at index 0 (kept by a refresh or by a card
                        // list that arrived first) is replaced there; otherwise the card is
                        // inserted at the front.
                        TopicCardBean firstCardBean = mTopicAdapter.getItem(0);
                        if(firstCardBean != null && firstCardBean.getAdapterType() == C.adapter.TYPE_TOPIC_DESC){
                            mTopicAdapter.replaceIndex(topicCardBean, 0);
                        }else{
                            // Inserted above a list that shows its top, the card is scrolled into view.
                            boolean atTop = !mRecyclerView.canScrollVertically(-1);
                            mTopicAdapter.addData(topicCardBean, 0);
                            if (atTop) mRecyclerView.scrollToPosition(0);
                        }
                        // Sets the title text from the converted topic name; visibility is still
                        // left to the scroll listener.
                        titleView.setText(StringUtil.convertTopicName(mTopicItemBean.getTopicName()));
                    }
                }
                @Override
                public void onFailure(AHError error, Object tag) {
                    super.onFailure(error, tag);
                }
            });
        }
    }
    /**
     * Runs on the main thread. Items are scanned from index 0, and only the first card whose id
     * matches gets the like state and counts and is redrawn. With no match, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentOrLikeMessage(EventSyncTopicCardLikeCommentNumBean eventLikeCommentNumBean) {
        if(eventLikeCommentNumBean != null && mTopicAdapter != null  ){
            int itemCount = mTopicAdapter.getAdapterItemCount();
            for(int i = 0 ; i < itemCount ; i++){
                TopicCardBean cardBean = mTopicAdapter.getItem(i);
                if(cardBean.getTopicCardId() ==  eventLikeCommentNumBean.getTopicCardId()  ){
                    cardBean.setLike(eventLikeCommentNumBean.isLike());
                    cardBean.setLikeCount(eventLikeCommentNumBean.getLikeCount());
                    cardBean.setCommentCount(eventLikeCommentNumBean.getCommentCount());
                    mTopicAdapter.notifyItemChanged(i);
                    return;
                }
            }

        }
    }

}
