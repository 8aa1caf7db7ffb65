/*
 * Shows one topic card with its comments in a paged list, plus a bottom bar to like the card, jump
 * to the comments or open a comment box. onCreate reads the card ids from the intent and loads the
 * first page through getTopicCardDetail, which fills topicCardBean. Later pages come from
 * getCommentList as the list scrolls, with pageIndex counting pages. Most actions wait until
 * topicCardBean is loaded, then pass a fast-tap check and a login check. Card likes and new
 * comments update the bean and views, then post an EventSyncTopicCardLikeCommentNumBean on
 * EventBus so other subscribers can match the counts.
 */
package com.calbedor.plugin.topic.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calbedor.aheventbus.EventBus;
import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.view.AHErrorLayout;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.mainlib.utils.statusbar.StatusBarUtils;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.topic.Interface.OnTopicCardDetailClickListener;
import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.adapter.TopicCardDetailAdapter;
import com.calbedor.plugin.topic.adapter.viewholder.CommentViewHolder;
import com.calbedor.plugin.topic.bean.CommentBean;
import com.calbedor.plugin.topic.bean.ImageBean;
import com.calbedor.plugin.topic.bean.TopicCardBean;
import com.calbedor.plugin.topic.bean.TopicDetailResultBean;
import com.calbedor.plugin.topic.bean.eventBus.EventSyncTopicCardLikeCommentNumBean;
import com.calbedor.plugin.topic.helper.CommonServantHelper;
import com.calbedor.plugin.topic.helper.LoadMoreGridLayoutManager;
import com.calbedor.plugin.topic.listener.BaseResponseListenerTopic;
import com.calbedor.plugin.topic.servant.CommentReplyServant;
import com.calbedor.plugin.topic.servant.GetTopicCardDetailServant;
import com.calbedor.plugin.topic.util.AHErrorLayoutUtil;
import com.calbedor.plugin.topic.util.DialogUtil;
import com.calbedor.plugin.topic.util.InvokeActivityUtil;
import com.calbedor.plugin.topic.util.ToastUtil;
import com.calbedor.plugin.topic.util.UmsAnalyticsUtil;
import com.calbedor.plugin.topic.view.CommonTitleBar;
import com.calbedor.plugin.topic.view.LoadMoreRecyclerFooterView;
import com.calbedor.plugin.topic.view.LoadMoreRecyclerView;
import com.calbedor.plugin.topic.view.dialog.CommentDialog;
import com.calbedor.plugin.topic.view.dialog.CustomerBottomDialog;
import com.calbedor.plugin.topic.view.dialog.CustomerProgressDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick serves the title bar, the bottom bar and the dialogs. This activity is passed to
 * DialogUtil when the report and comment dialogs are built, and no view in initListener is bound
 * to the topic_btn_report or topic_btn_release_topic ids that onClick handles.
 */
public class TopicCardDetailsActivity extends BaseFragmentActivity
        implements View.OnClickListener {
    private LoadMoreRecyclerView recyclerView;
    private CommonTitleBar titleBar;
    private View btnLlComment;
    private View imgComment;
    private TextView tvCommentNum;
    private View imgLike;
    private TextView tvLikeNum;
    private TextView tvCommentContent;
    private GetTopicCardDetailServant getTopicCardDetailServant;
    private CommentReplyServant commentReplyServant;
    private AHErrorLayout errorView;
    /**
     * Draft text of the comment box. It is saved when the dialog closes and restored as the
     * default text when the dialog opens again. It is cleared only after a comment is posted
     * successfully.
     */
    private String commentContent = "";
    private TopicCardDetailAdapter mAdapter;
    /**
     * Starts at 1 for the first request, which sends no page number. getCommentList raises it
     * before each request and lowers it again on failure, so a retry asks for the same page.
     */
    private int pageIndex = 1;
    private Handler handler = new Handler();
    private boolean keyboardShow = false;
    /**
     * Stays null until the first detail response brings a card. Clicks on the bottom bar and the
     * more button do nothing until then.
     */
    private TopicCardBean topicCardBean;
    private int topicId;
    private int topicCardId;
    private String topicName;
    /**
     * Sends the click record and like requests. onDestroy cancels its servants.
     */
    private CommonServantHelper commonServantHelper;
    private CommentDialog commentDialog;
    private CustomerProgressDialog progressDialog;
    private CustomerBottomDialog bottomReportDialog;

    @Override
    public void onSkinChangedFragmentActivity() {
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        // The status bar is set to the topic_white colour with the dark-mode flag on.
        StatusBarUtils.setStatusBarColorDarkMode(this, this.getResources().getColor(R.color.topic_white), true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_activity_topic_card_details);
        commonServantHelper = new CommonServantHelper();
        // This order matters. initView must run first because initData and initListener use its
        // views. initIntent must run before initData because getTopicCardDetail sends topicCardId.
        initView();
        initIntent();
        initData();
        initListener();
        // Records a click on this card. It runs after initIntent, so the id has been read by then.
        commonServantHelper.addTopicClick(this, topicCardId);
    }

    private void initView() {
        titleBar = findViewById(R.id.topic_title_bar_topic);
        recyclerView = findViewById(R.id.topic_recycler_view);
        btnLlComment = findViewById(R.id.topic_btn_ll_comment);
        imgComment = findViewById(R.id.topic_img_comment);
        tvCommentNum = findViewById(R.id.topic_tv_comment_num);
        imgLike = findViewById(R.id.topic_img_like);
        tvLikeNum = findViewById(R.id.topic_tv_like_num);
        tvCommentContent = findViewById(R.id.topic_tv_comment_content);
        errorView = findViewById(R.id.topic_card_error_view);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // With no extras, topicCardId is 0 and topicId is -1. topicName stays null.
            topicCardId = intent.getIntExtra("bundle_topic_item_id", 0);
            topicName = intent.getStringExtra("bundle_topic_name");
            topicId = intent.getIntExtra("bundle_topic_id", -1);
        }
    }

    private void initData() {
        // The adapter is created only once.
        if (mAdapter == null) {
            mAdapter = new TopicCardDetailAdapter(this);
        }
        // A span count of 1 gives a single-column list.
        LoadMoreGridLayoutManager mLoadMoreGridLayoutManager = new LoadMoreGridLayoutManager(this, 1);
        recyclerView.setLayoutManager(mLoadMoreGridLayoutManager);
        recyclerView.triggerLoadMore();
        recyclerView.setAdapter(mAdapter);
        // The footer shows the loading state while the first page is fetched.
        recyclerView.setLoadMoreStatus(LoadMoreRecyclerView.LAOD_MORE_STATUS.LOADING);
        getTopicCardDetail();
    }

    private void initListener() {
        titleBar.getBtnLeft().setOnClickListener(this);
        titleBar.getBtnRight().setOnClickListener(this);
        imgComment.setOnClickListener(this);
        tvCommentNum.setOnClickListener(this);
        imgLike.setOnClickListener(this);
        tvLikeNum.setOnClickListener(this);
        btnLlComment.setOnClickListener(this);
        // Each load-more closes the current page-view record and opens a new one for this card,
        // then fetches the next page of comments.
        recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                UmsAnalyticsUtil.topicCardDetailEndPv();
                UmsAnalyticsUtil.topicCardDetailBeginPv(topicId, topicCardId);
                getCommentList();
            }
        });
        // Likes a comment. The bean and the row are updated before the request, and the isLike
        // guard stops repeat taps from counting twice. For example, a comment with 9 likes becomes
        // liked with 10, and its button is shown as selected.
        mAdapter.setOnTopicCardDetailClickListener(new OnTopicCardDetailClickListener() {
            @Override
            public void onCommentLike(View view, CommentViewHolder holder, int position, CommentBean commentBean) {
                //1.判断登录
                if (!UserHelper.isLogin()) {
                    InvokeActivityUtil.invokeLogin(TopicCardDetailsActivity.this);
                    return;
                }
                //2.判断评论是否为空以及是否已经喜欢
                if (commentBean == null || topicCardBean == null || mAdapter == null || holder == null || commentBean.isLike()) {
                    return;
                }

                //3.调用点赞
                UmsAnalyticsUtil.topicCardDetailCommentLikeClick(topicId,
                        topicCardId, commentBean.getCommentId());

                int likeCount = commentBean.getLikeCount();
                commentBean.setLike(true);
                commentBean.setLikeCount(likeCount + 1);
                holder.btnLike.setSelected(true);
                holder.tvLikeNum.setText(commentBean.getConvertLikeCount());
                // The holder's views were already changed above. This keeps the adapter's data the
                // same as what the row shows.
                mAdapter.setItemData(commentBean, position);
                if (commonServantHelper != null) {
                    // Sends the card id with the comment id. A like on the card itself sends 0 as
                    // the comment id.
                    commonServantHelper.onLike(topicCardBean.getTopicCardId(), commentBean.getCommentId(), TopicCardDetailsActivity.this);
                }
            }
        });

        // The retry button of the fail state reloads the whole first page, card included.
        errorView.setActionListener(new AHErrorLayout.LoadActionListener() {
            @Override
            public void onNoDataStatusAction(View view) {
            }

            @Override
            public void onFailStatusAction(View view) {
                getTopicCardDetail();
            }
        });
        // Runs when the footer shows a load error and is tapped. With no network it shows a toast
        // and sends no request, so pageIndex is left unchanged.
        mAdapter.setFooterReloadMore(new LoadMoreRecyclerFooterView.OnErrorLoadMore() {
            @Override
            public void reloadMore() {
                if (!NetUtil.CheckNetState()) {
                    ToastUtil.showTextIc(TopicCardDetailsActivity.this,R.drawable.topic_icon_err,TopicCardDetailsActivity.this.getResources()
                                    .getString(R.string.net_work_error_string));
                    return;
                }
                getCommentList();
            }
        });

        ScreenUtils.getScreenHeight(this);
        getWindow().getDecorView();
    }

    /**
     * Closes the comment dialog only if it exists and is showing.
     */
    private void dismissCommentDialog() {
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_img_comment://评论
            case R.id.topic_tv_comment_num://评论
                // Scrolling needs the card loaded, because the comment header comes from the
                // adapter once it has the card.
                if (topicCardBean != null) {
                    scrollToComment();
                }
                break;
            case R.id.topic_img_like://点赞
            case R.id.topic_tv_like_num://点赞

                if (topicCardBean != null) {

                    // The analytics event is logged before the fast-tap and login checks, so it is
                    // recorded even for taps that go no further.
                    UmsAnalyticsUtil.topicFirstPageLikeClick(3,
                            topicCardBean.getTopicId(), topicCardBean.getTopicCardId());

                    //快速点击时返回
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }

                    //判断是否登录
                    if (!UserHelper.isLogin()) {
                        InvokeActivityUtil.invokeLogin(this);
                        return;
                    }

                    //已经喜欢过了返回
                    if (topicCardBean.isLike()){
                        return;
                    }

                    // The selected state, flag and count change before the request is sent. For
                    // example, 99 likes becomes 100, and the text comes from getConvertLikeCount.
                    imgLike.setSelected(true);
                    topicCardBean.setLike(true);
                    int likeCount = topicCardBean.getLikeCount();
                    topicCardBean.setLikeCount(likeCount + 1);
                    tvLikeNum.setText(topicCardBean.getConvertLikeCount());
                    if (commonServantHelper != null) {
                        commonServantHelper.onLike(topicCardBean.getTopicCardId(), 0, this);
                    }
                    // The event carries the card's updated counts and like flag. Subscribers can
                    // then update their own copy of this card.
                    EventSyncTopicCardLikeCommentNumBean bean = new EventSyncTopicCardLikeCommentNumBean();
                    bean.setCommentCount(topicCardBean.getCommentCount());
                    bean.setLikeCount(topicCardBean.getLikeCount());
                    bean.setLike(topicCardBean.isLike());
                    bean.setTopicCardId(topicCardBean.getTopicCardId());
                    EventBus.getDefault().post(bean);
                }
                break;


            case R.id.topic_btn_report://举报
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }

                if (!UserHelper.isLogin()) {
                    InvokeActivityUtil.invokeLogin(this);
                    return;
                }
                // An open report sheet is closed first so it does not stay behind the report
                // screen.
                if (bottomReportDialog != null && bottomReportDialog.isShowing()) {
                    bottomReportDialog.dismiss();
                    bottomReportDialog = null;
                }
                // The report screen opens only when a user object is present, even after the login
                // check.
                if (UserHelper.getUser() != null) {
                    // The accused member is the card's author, as in the feed's report dialog.
                    InvokeActivityUtil.invokeReportActivity(this, topicCardId, 0, topicCardBean.getUserId());
                }
                break;

            case R.id.topic_btn_left_topic:
                finish();
                break;
            // The more button opens the report sheet. Only the sheet's report button, handled
            // above, leads to the report screen.
            case R.id.topic_btn_right_topic:
                if (topicCardBean != null) {

                    UmsAnalyticsUtil.topicFirstPageMoreClick(3,
                            topicCardBean.getTopicId(), topicCardBean.getTopicCardId());

                    //快速点击时返回
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    showReportDialog();
                }
                break;

            case R.id.topic_btn_ll_comment://显示评论框
                if (topicCardBean != null) {

                    UmsAnalyticsUtil.topicFirstPageCommentClick(3,
                            topicCardBean.getTopicId(), topicCardBean.getTopicCardId());
                    //快速点击时返回
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    //判断是否登录
                    if (!UserHelper.isLogin()) {
                        InvokeActivityUtil.invokeLogin(this);
                        return;
                    }

                    // Login is checked before the dialog opens, so a signed-out user is sent to
                    // login instead.
                    showCommentDialog();
                }
                break;
            case R.id.topic_btn_release_topic://评论
                // The send button of the comment dialog. The fast-tap check stops one tap from
                // posting the same comment twice.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                releaseCommentReply();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new dialog on each call. It refills any saved draft, and its dismiss listener
     * copies the typed text back, so closing without sending keeps the draft.
     */
    private void showCommentDialog() {
        if (topicCardBean != null) {
            commentDialog = DialogUtil.showCommentDialog(this, this);
            if (!TextUtils.isEmpty(commentContent)) {
                commentDialog.setDefaultCommentContent(commentContent);
            }
            commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (commentDialog != null) {
                        commentContent = commentDialog.getInputContent();
                    }
                }
            });
        }
    }

    private void showReportDialog() {
        bottomReportDialog = DialogUtil.showReportDialog(this, this);
    }

    /**
     * Loads the first page, with the card and its first comments, and switches the error layout to
     * loading. If the result has no card, the fail state is shown, but any comments in it are
     * still added.
     */
    private void getTopicCardDetail() {
        if (getTopicCardDetailServant == null) {
            getTopicCardDetailServant = new GetTopicCardDetailServant();
        }
        AHErrorLayoutUtil.startLoading(recyclerView, errorView);
        getTopicCardDetailServant.getTopicCardDetail(String.valueOf(topicCardId), new BaseResponseListenerTopic<TopicDetailResultBean>(this) {
            @Override
            public void onReceiveData(TopicDetailResultBean result, EDataFrom eDataFrom, Object extraKey) {
                super.onReceiveData(result, eDataFrom, extraKey);
                if (result != null && result.getTopicCardBean() != null) {
                    AHErrorLayoutUtil.loadSuccess(recyclerView, errorView);
                    topicCardBean = result.getTopicCardBean();
                    // The id, card id and name are set from the intent values, not taken from the
                    // server bean.
                    topicCardBean.setTopicId(topicId);
                    topicCardBean.setTopicCardId(topicCardId);
                    topicCardBean.setTopicName(topicName);
                    // The comment count is taken from the result's rowcount.
                    topicCardBean.setCommentCount(result.getRowcount());
                    mAdapter.setTopicCardBean(topicCardBean);
                    tvCommentNum.setText(topicCardBean.getConvertCommentCount());
                    tvLikeNum.setText(topicCardBean.getConvertLikeCount());
                } else {
                    AHErrorLayoutUtil.loadFail(recyclerView, errorView);
                }

                if (result != null) {
                    if (result.getCommentBeanList() != null && result.getCommentBeanList().size() > 0) {
                        mAdapter.addCommentDataList(convertCommentBeanList(result.getCommentBeanList()));
                        // If pagecount equals pageindex, for example 1 and 1, there is nothing
                        // more to load. An empty first page hides the footer instead.
                        if (result.getPagecount() == result.getPageindex()) {
                            recyclerView.setLoadMoreStatus(LoadMoreRecyclerView.LAOD_MORE_STATUS.LOADING_NO_MORE);
                        } else {
                            recyclerView.setLoadMoreStatus(LoadMoreRecyclerView.LAOD_MORE_STATUS.LOADING);
                        }
                    } else {
                        recyclerView.setLoadMoreStatus(LoadMoreRecyclerView.LAOD_MORE_STATUS.LOADING_HIDE);
                    }
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                AHErrorLayoutUtil.loadFail(recyclerView, errorView);
            }
        });
    }

    /**
     * Prepares comments for the list. Each comment gets as its processed image the first image URL
     * not ending in ".gif", or "" if there is none. A comment is kept only if it has text or such
     * an image.
     */
    private List<CommentBean> convertCommentBeanList(List<CommentBean> commentBeanList) {
        List<CommentBean> list = new ArrayList<>();
        if (commentBeanList != null) {
            for (int i = 0; i < commentBeanList.size(); i++) {
                String url = "";
                CommentBean bean = commentBeanList.get(i);
                if (bean.getImageBeanList() != null && bean.getImageBeanList().size() > 0) {
                    for (int j = 0; j < bean.getImageBeanList().size(); j++) {
                        // For example, images [a.gif, b.jpg] give b.jpg. With only [a.gif], url
                        // stays "" and the comment is kept only if its content is non-empty.
                        if (!bean.getImageBeanList().get(j).getUrl().endsWith(".gif")) {
                            url = bean.getImageBeanList().get(j).getUrl();
                            break;
                        }
                    }
                }
                ImageBean imageBean = new ImageBean();
                imageBean.setUrl(url);
                bean.setProcessedImageBean(imageBean);
                if (!TextUtils.isEmpty(bean.getContent()) || !TextUtils.isEmpty(url)) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Fetches the next page of comments for the load-more footer. Without a network it only shows
     * a toast.
     */
    private void getCommentList() {
        if (!NetUtil.CheckNetState()) {
            ToastUtil.showTextIc(this,R.drawable.topic_icon_err,this.getResources()
                    .getString(R.string.net_work_error_string));
        } else {
            if (getTopicCardDetailServant == null) {
                getTopicCardDetailServant = new GetTopicCardDetailServant();
            }
            // The page number goes up before the request. After the first page (pageIndex 1), the
            // first load-more asks for page 2.
            pageIndex++;
            getTopicCardDetailServant.getTopicCardDetail(String.valueOf(topicCardId), pageIndex, new BaseResponseListenerTopic<TopicDetailResultBean>(this) {
                @Override
                public void onReceiveData(TopicDetailResultBean result, EDataFrom eDataFrom, Object extraKey) {
                    super.onReceiveData(result, eDataFrom, extraKey);
                    if (result != null && result.getCommentBeanList() != null && result.getCommentBeanList().size() > 0) {
                        mAdapter.addCommentDataList(convertCommentBeanList(result.getCommentBeanList()));
                    }
                    // A null result takes the else branch and leaves the footer in the loading
                    // state.
                    if (result != null && result.getPageindex() == result.getPagecount()) {
                        recyclerView.setLoadMoreStatus(LoadMoreRecyclerView.LAOD_MORE_STATUS.LOADING_NO_MORE);
                    } else {
                        recyclerView.setLoadMoreStatus(LoadMoreRecyclerView.LAOD_MORE_STATUS.LOADING);
                    }
                }

                @Override
                public void onFailure(AHError error, Object o) {
                    super.onFailure(error, o);
                    // The page number is rolled back so the footer's reload asks for the same page
                    // again.
                    pageIndex--;
                    recyclerView.setLoadMoreStatus(LoadMoreRecyclerView.LAOD_MORE_STATUS.LOADING_ERROR);
                }
            });
        }
    }


    /**
     * Posts the text from the comment dialog as a new comment on this card. The text is sent with
     * the card id and the card's bbsid.
     */
    private void releaseCommentReply() {
        if (!NetUtil.CheckNetState()) {
            ToastUtil.showTextIc(this,R.drawable.topic_icon_err,this.getResources()
                    .getString(R.string.net_work_error_string));
        } else {
            if (topicCardBean == null) {
                return;
            }
            if (commentReplyServant == null) {
                commentReplyServant = new CommentReplyServant();
            }

            // The text is copied into commentContent before the dialog closes. If the post fails,
            // it stays as the draft for the next time the dialog opens.
            commentContent = commentDialog.getInputContent();
            if (commentDialog != null && commentDialog.isShowing()) {
                commentDialog.dismiss();
            }


            // The progress dialog stays up until the reply arrives. Both the success and failure
            // callbacks close it.
            showProgressDialog();
            commentReplyServant.commentReply(String.valueOf(topicCardId), commentContent, topicCardBean.getBbsid(), new BaseResponseListenerTopic<CommentBean>(this) {
                @Override
                public void onReceiveData(CommentBean commentBean, EDataFrom eDataFrom, Object extraKey) {
                    super.onReceiveData(commentBean, eDataFrom, extraKey);
                    // A successful post clears the draft, so the next dialog opens empty.
                    commentContent = "";
                    progressDialogDismiss();
                    ToastUtil.showTextIc(TopicCardDetailsActivity.this,R.drawable.topic_icon_check_mark_white,
                            "评论成功！");
                    // The list scrolls to the comment header before the new comment is inserted
                    // into the adapter.
                    scrollToComment();
                    if (mAdapter != null) {
                        mAdapter.insertData(commentBean);
                    }
                    if (topicCardBean != null) {
                        // The count is raised by one here instead of reloading the card. For
                        // example, 12 comments become 13, and the same EventBus event as a card
                        // like is posted with the new count.
                        int commentCount = topicCardBean.getCommentCount();
                        topicCardBean.setCommentCount(commentCount + 1);
                        tvCommentNum.setText(topicCardBean.getConvertCommentCount());

                        EventSyncTopicCardLikeCommentNumBean bean = new EventSyncTopicCardLikeCommentNumBean();
                        bean.setCommentCount(topicCardBean.getCommentCount());
                        bean.setLikeCount(topicCardBean.getLikeCount());
                        bean.setLike(topicCardBean.isLike());
                        bean.setTopicCardId(topicCardBean.getTopicCardId());
                        EventBus.getDefault().post(bean);
                    }
                }

                @Override
                public void onFailure(AHError error, Object o) {
                    super.onFailure(error, o);

                    progressDialogDismiss();
                    // Shows the server's error message when there is one, or a fixed failure text
                    // otherwise.
                    if (error != null && !TextUtils.isEmpty(error.errorMsg)) {
                        ToastUtil.showTextIc(TopicCardDetailsActivity.this,R.drawable.topic_icon_cross_white,
                                error.errorMsg);
                    } else {
                        ToastUtil.showTextIc(TopicCardDetailsActivity.this,R.drawable.topic_icon_cross_white,
                                "评论失败！");
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled and the servants dropped when the screen is destroyed;
        // no reply will close the dialogs then, so they are closed here.
        progressDialogDismiss();
        dismissCommentDialog();
        if (getTopicCardDetailServant != null) {
            getTopicCardDetailServant.cancel();
            getTopicCardDetailServant = null;
        }
        if (commentReplyServant != null) {
            commentReplyServant.cancel();
            commentReplyServant = null;
        }
        // Only the helper's servants are cancelled. The helper object itself is kept.
        if (commonServantHelper != null) {
            commonServantHelper.cancelServant();
        }
    }

    /**
     * Brings the comment header to the top of the list. It uses position 0 with the header's
     * negative top as offset. For example, a header whose top is 600 px gives an offset of -600.
     * Nothing happens until the adapter has a header view.
     */
    private void scrollToComment() {
        if (mAdapter != null && mAdapter.getViewComment() != null) {
            View viewComment = mAdapter.getViewComment();
            int top = viewComment.getTop();
            // The cast relies on initData having set a LoadMoreGridLayoutManager on the list.
            LoadMoreGridLayoutManager lm = ((LoadMoreGridLayoutManager) recyclerView.getLayoutManager());
            lm.scrollToPositionWithOffset(0, -top);
        }
    }

    /**
     * One progress dialog is created on first use and reused for every post.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new CustomerProgressDialog(this);
        }
        progressDialog.setMessage("评论中");
        progressDialog.show();
    }

    /**
     * Safe to call when no dialog was ever created. onDestroy calls it for that reason.
     */
    private void progressDialogDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each page-view record starts here and is closed in onStop. Load-more also closes and
        // reopens it while the screen is visible.
        UmsAnalyticsUtil.topicCardDetailBeginPv(topicId, topicCardId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the page-view record opened in onStart or by the latest load-more.
        UmsAnalyticsUtil.topicCardDetailEndPv();
    }
}
