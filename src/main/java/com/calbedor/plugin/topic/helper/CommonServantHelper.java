/*
 * Sends topic clicks, likes and comment replies through three servants that are each created on
 * first use, and reports results to optional callbacks. A comment goes from showCommentDialog,
 * through the dialog's release button, into releaseCommentReply. That method checks the network,
 * stores the input, closes the dialog, shows a progress dialog and sends the reply. The typed text
 * is kept in commentContent across dialog openings and is cleared only after a successful reply.
 * The callbacks must be set before a response arrives to hear of it. cancelServant cancels the
 * like and comment servants and drops them, so the next call builds new ones.
 */
package com.calbedor.plugin.topic.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.mainlib.utils.NetUtil;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.bean.CommentBean;
import com.calbedor.plugin.topic.bean.TopicCardBean;
import com.calbedor.plugin.topic.listener.BaseResponseListenerTopic;
import com.calbedor.plugin.topic.servant.AddTopicClickServant;
import com.calbedor.plugin.topic.servant.CommentReplyServant;
import com.calbedor.plugin.topic.servant.TopicLikeServant;
import com.calbedor.plugin.topic.util.DialogUtil;
import com.calbedor.plugin.topic.util.ToastUtil;
import com.calbedor.plugin.topic.util.UmsAnalyticsUtil;
import com.calbedor.plugin.topic.view.dialog.CommentDialog;
import com.calbedor.plugin.topic.view.dialog.CustomerProgressDialog;

public class CommonServantHelper {

    private TopicLikeServant likeServant;
    private CommentReplyServant commentReplyServant;
    private AddTopicClickServant addTopicClickServant;
    /**
     * Both callbacks are optional; while one is null, results get only the handling in
     * BaseResponseListenerTopic.
     */
    private LikeCallback mLikeCallback;
    private CommentCallback mCommentCallback;
    private CustomerProgressDialog progressDialog;

    private CommentDialog commentDialog;//评论dialog
    /**
     * Starts empty, so the first dialog has no default text; it is updated on every dismiss and on
     * send.
     */
    private String commentContent="";

    public void addTopicClick(Context mContext, int topicId) {
        if (addTopicClickServant == null) {
            addTopicClickServant = new AddTopicClickServant();
        }
        // The base listener is used without overrides, so neither callback hears the outcome of a
        // click.
        addTopicClickServant.addTopicClick(topicId, new BaseResponseListenerTopic<>(mContext));
    }

    public void onLike(int topicId, int replyId, Context mContext) {
        if (likeServant == null) {
            likeServant = new TopicLikeServant();
        }
        // The outcome goes to the like callback with a fixed success or failure message after the
        // base handling has run.
        likeServant.onLike(topicId, replyId, new BaseResponseListenerTopic<String>(mContext) {

            @Override
            public void onReceiveData(String s, EDataFrom eDataFrom, Object o) {
                super.onReceiveData(s, eDataFrom, o);
                if (mLikeCallback != null) {
                    mLikeCallback.updateLikeUI(true, "点赞成功！");
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                if (mLikeCallback != null) {
                    mLikeCallback.updateLikeUI(false, "点赞失败！");
                }
            }
        });
    }

    /*展示评论对话框*/
    public void showCommentDialog(final Context context, final TopicCardBean topicCardBean,
                                  final int source) {
        // Each call builds a new dialog and replaces the stored one, and releaseCommentReply reads
        // its input from whichever dialog is stored.
        commentDialog = DialogUtil.showCommentDialog(context, new
                View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.topic_btn_release_topic://发布评论
                                // The card id is turned into a string by concatenation, for
                                // example 42 becomes "42".
                                releaseCommentReply(context, "" + topicCardBean.getTopicCardId(),
                                        topicCardBean.getBbsid());
                                UmsAnalyticsUtil.publishCommentClick(source,
                                        topicCardBean.getTopicId(), topicCardBean.getTopicCardId());
                                break;
                        }
                    }
                });
        // Refills text that was typed but not sent, so closing the dialog does not lose a draft.
        if (!TextUtils.isEmpty(commentContent)) {
            commentDialog.setDefaultCommentContent(commentContent);
        }
        // Saving on every dismiss also covers the dismiss that releaseCommentReply performs before
        // sending.
        commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                commentContent= commentDialog.getInputContent();
            }
        });
    }

    private void releaseCommentReply(final Context context, String topicCardId, int bbsid) {
        // Without a network nothing is sent and the dialog stays open with its text.
        if (!NetUtil.CheckNetState()) {
            ToastUtil.showTextIc(context, R.drawable.topic_icon_err, context.getString(R.string
                    .net_work_error_string));
            return;
        }
        if (commentReplyServant == null)
            commentReplyServant = new CommentReplyServant();
        // The input is read before the dialog is dismissed, and the dismiss listener then stores
        // the same text again.
        commentContent = commentDialog.getInputContent();
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
        // The progress dialog stays up until the success or failure handler dismisses it.
        showProgressDialog(context);

        commentReplyServant.commentReply(topicCardId, commentContent, bbsid, new BaseResponseListenerTopic<CommentBean>(context) {
            @Override
            public void onReceiveData(CommentBean commentBean, EDataFrom eDataFrom, Object o) {
                super.onReceiveData(commentBean, eDataFrom, o);
                // Only success clears the draft, so after a failed send the next dialog is
                // refilled with the same text.
                commentContent = "";
                progressDialogDismiss();
                ToastUtil.showTextIc(context, R.drawable.topic_icon_check_mark_white, "评论成功！");
                if (mCommentCallback != null) {
                    mCommentCallback.updateCommentUI(true, commentBean, "评论成功！");
                }
            }

            @Override
            public void onFailure(AHError error, Object o) {
                super.onFailure(error, o);
                progressDialogDismiss();
                String errorMsg = "评论失败！";
                // A non-empty message from the error replaces the default failure text in both the
                // toast and the callback.
                if (error != null && !TextUtils.isEmpty(error.errorMsg)) {
                    errorMsg = error.errorMsg;
                }
                ToastUtil.showTextIc(context, R.drawable.topic_icon_cross_white, errorMsg);
                if (mCommentCallback != null) {
                    mCommentCallback.updateCommentUI(false, null, errorMsg);
                }
            }
        });
    }

    //显示评论的loadingdialog
    private void showProgressDialog(Context context) {
        // One progress dialog is reused for later comments and is built with the context of the
        // first call.
        if (progressDialog == null) {
            progressDialog = new CustomerProgressDialog(context);
        }
        progressDialog.setMessage("评论中");
        progressDialog.show();
    }

    private void progressDialogDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void setLikeCallback(LikeCallback callback) {
        this.mLikeCallback = callback;
    }

    public void setCommentCallback(CommentCallback commentCallback) {
        this.mCommentCallback = commentCallback;
    }

    public interface LikeCallback {
        void updateLikeUI(boolean isSuccess, String message);
    }

    public interface CommentCallback {
        void updateCommentUI(boolean isSuccess, CommentBean commentBean, String message);
    }

    /**
     * Setting the servants to null after cancelling makes onLike and releaseCommentReply create
     * fresh ones on their next use.
     */
    public void cancelServant() {
        if (likeServant != null) {
            likeServant.cancel();
            likeServant = null;
        }
        if (commentReplyServant != null) {
            commentReplyServant.cancel();
            commentReplyServant = null;
        }
    }
}
