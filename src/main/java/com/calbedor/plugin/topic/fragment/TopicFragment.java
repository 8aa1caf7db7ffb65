/*
 * Shows the home topic feed: a pull-to-refresh list of topic cards with a recommended-topic card
 * pinned at position 0, paged loading, full-page error and empty states, and a publish button.
 * View setup is posted on the root view and then runs initView, initListener and initData in that
 * order, because the listeners and loaders use fields that initView assigns. Refresh, load-more,
 * footer retry and error-layout retry each set pageIndex and topicListRequestType and then call
 * loadTopicCardListData. Its callbacks read topicListRequestType to choose the empty, success or
 * failure display. Most of these paths also call loadRecommendTopicData, which inserts or replaces
 * the pinned card, and an EventBus subscription held from onCreate to onDestroy keeps like and
 * comment counts in step.
 */
package com.calbedor.plugin.topic.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.aheventbus.EventBus;
import com.calbedor.aheventbus.Subscribe;
import com.calbedor.aheventbus.ThreadMode;
import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.pulltorefresh.PtrDefaultFrameLayout;
import com.calbedor.commonlib.view.pulltorefresh.PtrDefaultHandler;
import com.calbedor.commonlib.view.pulltorefresh.PtrFrameLayout;
import com.calbedor.commonlib.view.pulltorefresh.PtrHandler;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.common.view.BaseFragment;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.adapter.TopicAdapter;
import com.calbedor.plugin.topic.adapter.viewholder.BaseViewHolder;
import com.calbedor.plugin.topic.adapter.viewholder.MultiImgViewHolder;
import com.calbedor.plugin.topic.adapter.viewholder.RecommendTopicViewHolder;
import com.calbedor.plugin.topic.bean.TopicCardBean;
import com.calbedor.plugin.topic.bean.TopicTypeBean;
import com.calbedor.plugin.topic.bean.eventBus.EventSyncTopicCardLikeCommentNumBean;
import com.calbedor.plugin.topic.constant.C;
import com.calbedor.plugin.topic.helper.LoadMoreGridLayoutManager;
import com.calbedor.plugin.topic.helper.RecyclerViewHelper;
import com.calbedor.plugin.topic.listener.BaseResponseListenerTopic;
import com.calbedor.plugin.topic.servant.GetTopicCardListServant;
import com.calbedor.plugin.topic.servant.GetTopicItemListServant;
import com.calbedor.plugin.topic.util.AHErrorLayoutUtil;
import com.calbedor.plugin.topic.util.InvokeActivityUtil;
import com.calbedor.plugin.topic.util.ToastUtil;
import com.calbedor.plugin.topic.util.UmsAnalyticsUtil;
import com.calbedor.plugin.topic.view.LoadMoreRecyclerFooterView;
import com.calbedor.plugin.topic.view.LoadMoreRecyclerView;
import com.calbedor.uianalysis.AHUIInjector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements OnClickListener only for the publish button, which initListener registers as its
 * click target.
 */
public class TopicFragment extends BaseFragment implements View.OnClickListener {

    //AspectJ织入使用的连接点
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    /**
     * Filled once by initStaticParts. Each lifecycle method builds a JoinPoint from one of these
     * and hands it to its aspect before running its own body.
     */
    private static JoinPoint.StaticPart onCreateViewStaticPart = null;
    private static JoinPoint.StaticPart onResumeStaticPart = null;

	private PtrDefaultFrameLayout mPtrDefaultFrameLayout;
	private LoadMoreRecyclerView mRecyclerView;
	private AHErrorLayout mErrorView;


	private ImageView publishButton; //发帖按钮
	private TopicAdapter mTopicAdapter;

	private View rootView;
    /**
     * Next page to request. It is reset to 1 before every full or pull refresh and grows by one
     * only after a non-empty card response.
     */
    private int pageIndex = 1;
    /**
     * Id of the last card in the most recent non-empty response, sent with the next request. It
     * starts at 0 and only a non-empty response overwrites it.
     */
    private int lastTopicCardId = 0;
    private GetTopicCardListServant getTopicCardListServant; //话题帖子列表请求数据servant
    private GetTopicItemListServant getTopicItemListServant; //热门话题请求servant

    //话题列表请求类型，1：下拉刷新；2：加载更多；0：其他
    private int topicListRequestType = 0;

    /**
     * Bound to the looper of the thread that constructs the fragment; only hideInput posts to it.
     */
    private Handler handler = new Handler();

    static {
        // Runs once at class load, so the join point parts exist before any lifecycle method reads
        // them.
        initStaticParts();
    }

	public TopicFragment() {
		// Required empty public constructor
	}

    private static void initStaticParts() {
        // Each signature lists modifiers, method name, declaring type, parameter types, parameter
        // names, exception types and return type as strings. The trailing numbers are passed as
        // they stand.
        Factory factory = new Factory("TopicFragment.java", TopicFragment.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreate", "com.calbedor.plugin.topic.fragment.TopicFragment",
                "android.os.Bundle", "savedInstanceState", "", "void"), 99);
        onCreateViewStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onCreateView", "com.calbedor.plugin.topic.fragment.TopicFragment",
                "android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
                "inflater:container:savedInstanceState", "", "android.view.View"), 106);
        onResumeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onResume", "com.calbedor.plugin.topic.fragment.TopicFragment", "", "", "",
                "void"), 288);
    }


    /**
     * 设置统计分析帖子列表PV开始
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // End is always sent first, so becoming visible closes the previous count and starts a new
        // one, while becoming hidden only closes it.
        UmsAnalyticsUtil.topicFirstPageEndPv();
        if (isVisibleToUser) {
            UmsAnalyticsUtil.topicFirstPageBeginPv();
        }
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
        // The tracer hook runs before super.onCreate, so it sees the fragment before the base
        // class sets it up.
        JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
        VisitPathTracer.aspectOf().onFragmentCreateBefore(point);
		super.onCreate(savedInstanceState);
		// Pairs with the unregister in onDestroy. Between the two, onCommentOrLikeMessage receives
		// posts on the main thread.
		EventBus.getDefault().register(this);
	}

	/**
	 * Static body for onCreateView that takes the fragment explicitly. It inflates with a null
	 * parent and returns the root at once, while all view lookup and loading wait for the posted
	 * run. The point argument is not read here.
	 */
	static final View onCreateViewAroundBody(final TopicFragment fragment, LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState, JoinPoint point) {
		//加载布局
		fragment.rootView = inflater.inflate(R.layout.topic_fragment_topic_gs, null);
		// Until this posted run executes, every field set in initView is null. An event that
		// arrives earlier sees a null adapter, and onCommentOrLikeMessage then does nothing.
		fragment.rootView.post(new Runnable() {
			@Override
			public void run() {
				//初始化view
				fragment.initView();
				//初始化监听器
				fragment.initListener();
				//初始化数据
				fragment.initData();
			}
		});
		return fragment.rootView;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Arguments are boxed in the order of the signature built for onCreateViewStaticPart.
		JoinPoint point = Factory.makeJP(onCreateViewStaticPart, this, this, new Object[]{inflater, container, savedInstanceState});
		AHUIInjector injector = AHUIInjector.aspectOf();
		// The order matches onCreateViewAroundBody's parameters: fragment, inflater, container,
		// bundle, join point.
		Object[] state = {this, inflater, container, savedInstanceState, point};
		// The view shown is whatever the injector's around advice returns for this closure.
		return injector.aroundAllFragmentCreateView(new TopicFragmentOnCreateViewClosure(state)
				.linkClosureAndJoinPoint(69648));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销
        EventBus.getDefault().unregister(this);
    }

	@SuppressWarnings("WeakerAccess")
	final void initView() {
		//检测是否加载
		if (rootView == null) throw new RuntimeException("布局未加载");

		//获取控件相应的view
        mPtrDefaultFrameLayout = rootView.findViewById(R.id.topic_ptr_framelayout);
		mRecyclerView = rootView.findViewById(R.id.topic_fragment_recyclerview);
		publishButton = rootView.findViewById(R.id.topic_card_publish_button);
        mErrorView = rootView.findViewById(R.id.topic_card_error_view);

		// The refresh header stays for at least 500 ms and closes over 500 ms, so a fast response
		// does not just flash it.
		mPtrDefaultFrameLayout.setLoadingMinTime(500);
        mPtrDefaultFrameLayout.setDurationToCloseHeader(500);
        mPtrDefaultFrameLayout.setBackgroundColor(getResources().getColor(R.color.topic_white));
        mPtrDefaultFrameLayout.getHeader().setBackgroundColor(getResources().getColor(R.color.topic_white));
		// A span count of 1 makes the grid lay items out as a single-column list.
		LoadMoreGridLayoutManager mLoadMoreGridLayoutManager = new LoadMoreGridLayoutManager(getContext(), 1);
		mRecyclerView.setLayoutManager(mLoadMoreGridLayoutManager);
		mRecyclerView.triggerLoadMore();

        //设置adapter
		mTopicAdapter = new TopicAdapter(getContext(), TopicAdapter.SOURCE_HOME);
		mRecyclerView.setAdapter(mTopicAdapter);
		// The footer starts in LOADING. Each successful card response later sets it from the
		// adapter size.
		mRecyclerView.setLoadMoreStatus(LoadMoreRecyclerView.LAOD_MORE_STATUS.LOADING);

		//初始化时 加载框
        AHErrorLayoutUtil.startLoading(mRecyclerView, mErrorView);
	}

	@SuppressWarnings("WeakerAccess")
	final void initListener() {
		mPtrDefaultFrameLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// Whether a pull may start is judged on the recycler list rather than on the
				// content view passed in.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
			}

			@Override
			public void onRefreshBegin(final PtrFrameLayout frame) {
				LogUtils.d("ylq", "onRefreshBegin");
				// The refresh work runs 100 ms after the pull begins, on the frame's own message
				// queue.
				mPtrDefaultFrameLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						//设置统计分析帖子列表PV结束&开始
                        UmsAnalyticsUtil.topicFirstPageEndPv();
                        UmsAnalyticsUtil.topicFirstPageBeginPv();
                        // The page index and request type are set before both requests, because
                        // the card callbacks read topicListRequestType only when the response
                        // arrives.
                        pageIndex = 1;
						topicListRequestType = 1;
                        mRecyclerView.reset();
                        // A load more still under way is dropped, so its page is not taken for the
                        // refresh.
                        if (getTopicCardListServant != null) {
                            getTopicCardListServant.cancel();
                        }
                        // The recommendation and card requests go out together, and either may
                        // answer first. The card callback's carry-over step handles the order
                        // where the recommendation comes first.
                        loadRecommendTopicData();
                        loadTopicCardListData();
					}
				}, 100);
			}
		});
		
		mRecyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
			@Override
			public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // Ignored while the adapter is empty; the first page comes only from initData or
                // an error-layout retry.
                if (mTopicAdapter != null && mTopicAdapter.getAdapterItemCount() > 0) {
                    //设置统计分析帖子列表PV结束&开始
                    UmsAnalyticsUtil.topicFirstPageEndPv();
                    UmsAnalyticsUtil.topicFirstPageBeginPv();
					// Type 2 makes a non-empty response append through addData and an empty one
					// show the no-more footer.
					topicListRequestType = 2;
                    loadTopicCardListData();
                }
			}
		});

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {    //当前为停止滑动
					// Exposure analytics run only once scrolling stops, over the visible positions
					// from position.start to position.end inclusive.
					RecyclerViewHelper.Position position = RecyclerViewHelper.getVisibleViewPosition(recyclerView);

					if (position != null) {
                        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
						View view;
						RecyclerView.ViewHolder viewHolder;
						List<TopicCardBean> tmpList = new ArrayList<>();
						for (int i = position.start; i <= position.end; i++) {

							view = manager.findViewByPosition(i);
							viewHolder = recyclerView.getChildViewHolder(view);

							// Recommended cards report their topic items at once, one call each.
							// Multi-image cards are gathered and reported together in a single
							// call after the loop, and that call is made even when none were
							// found.
							if (viewHolder instanceof RecommendTopicViewHolder) {
								RecommendTopicViewHolder recommendTopicViewHolder = (RecommendTopicViewHolder)viewHolder;
								if (recommendTopicViewHolder.getTopicTypeBean() != null) {
                                    //统计分析推荐话题列表可视
                                    UmsAnalyticsUtil.recommendTopicShow(recommendTopicViewHolder.getTopicTypeBean().getTopicItemBeans());
								}
							} else if (viewHolder instanceof MultiImgViewHolder) {
								MultiImgViewHolder multiImgViewHolder = (MultiImgViewHolder)viewHolder;
								if (multiImgViewHolder.getTopicCardBean() != null) {
									tmpList.add(multiImgViewHolder.getTopicCardBean());
								}
							}
						}
                        //统计分析帖子列表可视
                        UmsAnalyticsUtil.topicCardItemShow(tmpList);
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		});

		//根据列表状态，重新加载数据
		mTopicAdapter.setFooterReloadMore(new LoadMoreRecyclerFooterView.OnErrorLoadMore() {
			@Override
			public void reloadMore() {
                //设置统计分析帖子列表PV结束&开始
                UmsAnalyticsUtil.topicFirstPageEndPv();
                UmsAnalyticsUtil.topicFirstPageBeginPv();
				// The footer retry repeats a load-more with the same pageIndex, since pageIndex
				// only moves after a non-empty response.
				topicListRequestType = 2;
                loadTopicCardListData();
			}
		});

        //Item头部点击的监听
        mTopicAdapter.setOnHeaderClickListener(new BaseViewHolder.OnHeaderClickListener() {
            // The numeric user id is turned into a string by concatenation with an empty string
            // before the user page is opened.
            @Override
            public void onHeaderClick(TopicCardBean topicCardBean) {
                //跳转到用户个人信息页
                InvokeActivityUtil.invokeUserDetailInfo(TopicFragment.this, topicCardBean.getUserId() + "", topicCardBean.getUsername(), C.requestCode.TOPIC_ACTIVITY_USERINFO);
            }
        });

		//错误状态重新加载事件
        mErrorView.setActionListener(new AHErrorLayout.LoadActionListener() {

			@Override
			public void onFailStatusAction(View view) {
				// With no network, the failure layout stays and nothing is requested. The no-data
				// retry below skips this check and relies on the network check inside each loader.
				if (NetUtil.CheckNetState()) {
					//重新加载loading
                    AHErrorLayoutUtil.startLoading(mRecyclerView, mErrorView);
                    pageIndex = 1;
					// Type 0 lets an empty or failing response bring back the full-page layouts
					// instead of a toast or a footer state.
					topicListRequestType = 0;
                    loadRecommendTopicData();
					loadTopicCardListData();
				}
			}

			@Override
			public void onNoDataStatusAction(View view) {
				//重新加载loading
                AHErrorLayoutUtil.startLoading(mRecyclerView, mErrorView);
                pageIndex = 1;
				topicListRequestType = 0;
                loadRecommendTopicData();
				loadTopicCardListData();
			}
		});
		
		publishButton.setOnClickListener(this);
	}

	@SuppressWarnings({"WeakerAccess", "ConstantConditions"})
	final void initData() {
		// The first load uses the same state as an error-layout retry: page 1 and type 0.
		pageIndex = 1;
		topicListRequestType = 0;
        loadRecommendTopicData();
        loadTopicCardListData();
	}

    /**
     * 恢复时收起键盘，并重新开始统计帖子列表PV
     */
    @Override
    public void onResume() {
        JoinPoint point = Factory.makeJP(onResumeStaticPart, this, this);
        VisitPathTracer.aspectOf().onFragmentResumeBefore(point);
        super.onResume();
        // The keyboard is hidden after a delay; see hideInput.
        hideInput();
        //设置统计分析帖子列表PV结束&开始
        UmsAnalyticsUtil.topicFirstPageEndPv();
        // Ending before beginning closes any count still open from before the pause.
        UmsAnalyticsUtil.topicFirstPageBeginPv();
    }


    /**
     * 设置统计分析帖子列表PV结束
     */
    @Override
    public void onPause() {
        super.onPause();
        // Only end is sent here; the matching begin comes from onResume.
        UmsAnalyticsUtil.topicFirstPageEndPv();
    }

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.topic_card_publish_button:
				// Taps that ClickUtil reports as a fast double click are dropped.
				if (!ClickUtil.isFastDoubleClick()) {
                    //判断是否登录
                    if (!UserHelper.isLogin()) {
                        // A user who is not logged in is sent to login, and neither the publish
                        // page nor the click analytics follow.
                        InvokeActivityUtil.invokeLogin(getActivity());
                        return;
                    }

					//跳转至发帖界面
					InvokeActivityUtil.invokeReleaseTopicActivity(getContext());
					//统计分析发帖按钮点击
					UmsAnalyticsUtil.publishButtonClick(TopicAdapter.SOURCE_HOME, 0);
				}
				break;
		}
	}


    /**
     * 向服务器请求话题帖子列表数据
     */
    public void loadTopicCardListData() {

        // With no network, nothing is requested and refreshComplete closes any open pull header.
        // Type 0 shows the full-page failure. Type 2 also marks the footer as failed, and both
        // types 1 and 2 show a toast.
        if (!NetUtil.CheckNetState()) {
            mPtrDefaultFrameLayout.refreshComplete();
            if (0 == topicListRequestType) {
                //加载失败页面
                AHErrorLayoutUtil.loadFail(mRecyclerView, mErrorView);
            } else {
				if (2 == topicListRequestType) {
					mRecyclerView.setLoadMoreStatus(LoadMoreRecyclerView.LAOD_MORE_STATUS.LOADING_ERROR);
				}
                ToastUtil.showTextIc(
                        getActivity(),
                        R.drawable.topic_icon_err,
                        "当前网络不可用，请检查网络设置"
                );
            }
            return;
        }
        // Created once and reused, so the pull refresh can cancel an outstanding request through
        // this same field.
        if (getTopicCardListServant == null) {
            getTopicCardListServant = new GetTopicCardListServant();
        }
        // pageIndex and lastTopicCardId are read when the call is made, so they describe the page
        // this request asks for.
        getTopicCardListServant.getTopicCardList(
				0,
                pageIndex,
                lastTopicCardId,
                new BaseResponseListenerTopic<List<TopicCardBean>>(getContext()) {
                    @Override
                    public void onReceiveData(List<TopicCardBean> topicCardBeanList, EDataFrom dataFrom, Object controller) {
                        super.onReceiveData(topicCardBeanList, dataFrom, controller);
                        // The adapter is assigned only in initView, so null means setup has not
                        // run yet and the response is dropped.
                        if (mTopicAdapter == null) {
                            return;
                        }
                        // On an empty response, type 0 clears to the no-data layout, type 1 keeps
                        // the old list shown, and type 2 shows the no-more footer. pageIndex and
                        // lastTopicCardId stay unchanged in every case.
                        if (topicCardBeanList == null || topicCardBeanList.size() == 0) {
                            if (0 == topicListRequestType) {
                                //刷新数据为空的页面
                                AHErrorLayoutUtil.loadFailNoData(mRecyclerView, mErrorView);
                                //清空适配器数据
                                mTopicAdapter.clearData();
                            } else if (1 == topicListRequestType) {  //下拉刷新为空的页面
                                //显示请求成功页面
                                AHErrorLayoutUtil.loadSuccess(mRecyclerView, mErrorView);
                            } else if (2 == topicListRequestType) {  //加载更多服务器无数据的页面
                                //显示请求成功页面
                                AHErrorLayoutUtil.loadSuccess(mRecyclerView, mErrorView);
                                //显示没有更多数据啦提示
                                mRecyclerView.setLoadMoreStatus(LoadMoreRecyclerView.LAOD_MORE_STATUS.LOADING_NO_MORE);
                            }
                        } else {
                            if (topicListRequestType == 0 || topicListRequestType == 1) {
                                //如果是刷新数据，保留置顶的推荐话题

                                if (mTopicAdapter != null && mTopicAdapter.getAdapterItemCount() > 0) {
                                    // A full or pull refresh replaces the list but keeps the
                                    // recommended-topic card (TYPE_RECOMMEND_TOPIC) at the top. For
                                    // example, adapter [rec, a, b] and response [c, d] become
                                    // [rec, c, d]. This also covers the recommendation response
                                    // arriving before the card list, since both requests start
                                    // together.
                                    TopicCardBean firstCardBean = mTopicAdapter.getAllData().get(0);
                                    // Only a recommended card is carried over. If position 0 holds
                                    // an ordinary card, setData receives the response alone.
                                    if (firstCardBean.getAdapterType() == C.adapter.TYPE_RECOMMEND_TOPIC){
                                        // The insertion changes the response list itself before
                                        // the adapter gets it.
                                        topicCardBeanList.add(0, firstCardBean);
                                        //清空适配器数据
                                        mTopicAdapter.clearData();
                                    }
                                }
                                mTopicAdapter.setData(topicCardBeanList);
                            } else { //如果是加载更多，将数据加载至adapter
                                mTopicAdapter.addData(topicCardBeanList);
                            }
							// The id comes from the response's last item and never from the
							// carried card, which sits at index 0. For example, [c] becomes [rec,
							// c], and the id is c's.
							lastTopicCardId = topicCardBeanList.get(topicCardBeanList.size() -1).getTopicCardId();
                            // Advances only after a non-empty response, so failed or empty loads
                            // retry the same page.
                            pageIndex += 1;
                            //显示请求成功页面
                            AHErrorLayoutUtil.loadSuccess(mRecyclerView, mErrorView);
                            //根据内容是否填充屏幕，设置加载更多状态
                            if (mTopicAdapter.getAdapterItemCount() > 5) {
                                // With more than five adapter items, the footer offers further
                                // pages; with five or fewer it is hidden. For example, [rec, c, d]
                                // counts 3 and hides the footer.
                                mRecyclerView.setLoadMoreStatus(LoadMoreRecyclerView.LAOD_MORE_STATUS.LOADING);
                            } else {
                                mRecyclerView.setLoadMoreStatus(LoadMoreRecyclerView.LAOD_MORE_STATUS.LOADING_HIDE);
                            }
                        }
                        //完成刷新
                        mPtrDefaultFrameLayout.refreshComplete();
                    }

                    @Override
                    public void onFailure(AHError error, Object controller) {
                        super.onFailure(error, controller);
                        // Type 0 shows the full-page failure. Types 1 and 2 change the display
                        // only when the adapter holds more than one item; otherwise the layout is
                        // left as it was.
                        if (0 == topicListRequestType) { //刷新数据加载失败
                            //显示请求失败页面
                            AHErrorLayoutUtil.loadFail(mRecyclerView, mErrorView);
                        } else { //下拉刷新或加载更多失败
                            //显示加载更多失败
							if (mTopicAdapter != null && mTopicAdapter.getAllData().size() > 1) {
								// The list stays visible with an error footer, which the footer's
								// reloadMore listener can retry.
								mRecyclerView.setLoadMoreStatus(LoadMoreRecyclerView.LAOD_MORE_STATUS.LOADING_ERROR);
                                //显示请求成功页面
								AHErrorLayoutUtil.loadSuccess(mRecyclerView, mErrorView);
							}
                        }
                        //完成刷新
                        mPtrDefaultFrameLayout.refreshComplete();
                    }
                }
        );
    }

	/**
	 * 加载推荐话题数据
	 */
	public void loadRecommendTopicData() {
		// Without network this does nothing at all, and the error layouts are driven by the card
		// list request alone.
		if (NetUtil.CheckNetState()) {
			if (getTopicItemListServant == null) {
				getTopicItemListServant = new GetTopicItemListServant();
			}
			getTopicItemListServant.getRecommendTopicList(
					new BaseResponseListenerTopic<List<TopicTypeBean>>(getContext()) {
						@Override
						public void onReceiveData(List<TopicTypeBean> data, EDataFrom dataFrom, Map<String, String> responseHeaders, Object controller) {
							super.onReceiveData(data, dataFrom, responseHeaders, controller);
							// An empty or null response leaves any existing recommended card in
							// place.
							if (data != null && data.size() > 0 && mTopicAdapter != null) {
								// TYPE_RECOMMEND_TOPIC marks the recommended-topic card; the refresh branch
								// of loadTopicCardListData checks the same value to keep it at
								// position 0.
								TopicCardBean topicCardBean = new TopicCardBean(C.adapter.TYPE_RECOMMEND_TOPIC);
								// Only the first topic type in the response becomes the card's
								// content.
								TopicTypeBean topicTypeBean = data.get(0);
								topicCardBean.setRecommendTopicTypeBean(topicTypeBean);
								// A recommended card already at position 0 is replaced; in every
								// other case the card is inserted at position 0.
								TopicCardBean firstCardBean = mTopicAdapter.getItem(0);
								if (firstCardBean != null && firstCardBean.getAdapterType() == C.adapter.TYPE_RECOMMEND_TOPIC) { //数据刷新，替换第一项内容
									mTopicAdapter.replaceIndex(topicCardBean, 0);
								} else {
									// Inserted above a list that shows its top, the card is scrolled into view.
									boolean atTop = !mRecyclerView.canScrollVertically(-1);
									mTopicAdapter.addData(topicCardBean, 0);
									// Scrolling happens only when the list already showed its top
									// before the insert.
									if (atTop) mRecyclerView.scrollToPosition(0);
								}
							}
						}

						@Override
						public void onFailure(AHError error, Object controller) {
							super.onFailure(error, controller);
						}
					}
			);
		}
	}

    /**
     * Event事件传递，如果EventBus接收到该消息
     * 才会执行绑定的方法。参数对应post绑定的参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentOrLikeMessage(EventSyncTopicCardLikeCommentNumBean bean) {
        // Cards are matched by topicCardId. Only the first match is updated, and only that row is
        // redrawn.
        if (bean != null && mTopicAdapter != null) {
            int count = mTopicAdapter.getAdapterItemCount();
            for (int i = 0; i < count; i++) {
                TopicCardBean topicCardBean = mTopicAdapter.getItem(i);
                if (topicCardBean.getTopicCardId() == bean.getTopicCardId()) {
                    topicCardBean.setLike(bean.isLike());
                    topicCardBean.setLikeCount(bean.getLikeCount());
                    topicCardBean.setCommentCount(bean.getCommentCount());
                    mTopicAdapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * 隐藏输入法
     */
    protected void hideInput() {
        // Runs 200 ms after it is posted. Nothing is done if the fragment has no activity by then,
        // or if the window has no decor view yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity activity = TopicFragment.this.getActivity();
                if (null != activity) {
                    InputMethodManager m = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    View v = activity.getWindow().peekDecorView();
                    if (null != v) {
                        m.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        }, 200);

    }


    /**
     * Empty: a skin change leaves this fragment's views as they are.
     */
    @Override
    public void onSkinChangedFragment() {
    }
}
