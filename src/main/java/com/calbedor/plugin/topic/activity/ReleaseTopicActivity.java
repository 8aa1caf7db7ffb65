/*
 * Screen for writing and publishing a topic post: a short description, a topic and a car series
 * picked on other screens, and a grid of pictures that can be dragged into a new order. Picker
 * results come back through onActivityResult, and each edit re-checks whether the release button
 * is enabled. Releasing checks login, description length and network; a background thread then
 * rotates and compresses each picture, and the pictures are uploaded one at a time on a
 * single-thread executor. uploadHandler chains each upload to the next on the main thread and
 * reports to PostHandler, which builds the JSON body and posts the topic, or shows the error.
 * Closing or going back asks for confirmation when edited content would be lost.
 */
package com.calbedor.plugin.topic.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.commontools.android.concurrent.AHExecutors;
import com.calbedor.commontools.android.graphics.AHBitmapFactory;
import com.calbedor.mainlib.business.ui.selectimg.activity.SelectDirectoryActivity;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.mainlib.common.util.IntentHelper;
import com.calbedor.mainlib.common.util.LogUtil;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.mainlib.utils.statusbar.StatusBarUtils;
import com.calbedor.net.core.EDataFrom;
import com.calbedor.net.error.AHError;
import com.calbedor.plugin.topic.Interface.OnStartDragListener;
import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.adapter.ReleaseTopicSelectPictureAdapter;
import com.calbedor.plugin.topic.adapter.viewholder.ReleaseTopicSelectPictureViewHolder;
import com.calbedor.plugin.topic.bean.ImageBean;
import com.calbedor.plugin.topic.bean.ResultBean;
import com.calbedor.plugin.topic.constant.C;
import com.calbedor.plugin.topic.constant.TopicConstant;
import com.calbedor.plugin.topic.helper.SimpleItemTouchHelperCallback;
import com.calbedor.plugin.topic.listener.BaseResponseListenerTopic;
import com.calbedor.plugin.topic.servant.ReleaseTopicServant;
import com.calbedor.plugin.topic.servant.UploadImageServant;
import com.calbedor.plugin.topic.util.EditTextUtil;
import com.calbedor.plugin.topic.util.ImageUtil;
import com.calbedor.plugin.topic.util.InputMethodUtil;
import com.calbedor.plugin.topic.util.InvokeActivityUtil;
import com.calbedor.plugin.topic.util.NetUtil;
import com.calbedor.plugin.topic.util.StringUtil;
import com.calbedor.plugin.topic.util.ToastUtil;
import com.calbedor.plugin.topic.util.UmsAnalyticsUtil;
import com.calbedor.plugin.topic.view.dialog.CustomerProgressDialog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：发布话题
 */

public class ReleaseTopicActivity extends BaseFragmentActivity implements View.OnClickListener {

    private View btnAddCarSeries;
    private View btnAddTopic;
    private View btnClose;
    private View btnRelease;
    private RecyclerView mRecyclerView;
    private TextView tvAddCarSeriesName;
    private TextView tvAddTopicName;
    private EditText editInput;
    private TextView tvInputNum;
    /**
     * The two tip views are hidden once a topic or a car series has been chosen, so the chosen
     * name shows in their place.
     */
    private View vAddTopicTip;
    private View vAddCarSeriesTip;
    private int selectionStart;
    private ReleaseTopicSelectPictureAdapter mAdapter;
    /**
     * Rebuilt from the adapter on every release attempt; its size is the total used to compute
     * upload progress.
     */
    private List<ImageBean> uploadImgSelectList;
    /**
     * A single worker thread, so picture uploads never run at the same time; the next upload is
     * only submitted after the previous one reports success.
     */
    private ExecutorService mExecutor = AHExecutors.newSingleThreadExecutor();
    /**
     * Pictures still waiting to be uploaded; it is created and polled only inside main-thread
     * handler code.
     */
    Queue<ImageBean> mQueue;
    /**
     * Pictures that already have a server URL, in upload order; constructionReleaseParam turns
     * this list into the topiccards array.
     */
    private List<ImageBean> uploadSucceedUrlList;
    private ReleaseTopicServant releaseTopicServant;
    private UploadImageServant uploadImageServant;
    /**
     * These start as empty strings rather than null so the TextUtils.isEmpty checks in
     * releaseBtEnable, isHaveContent and isHaveOtherContent treat "not chosen" the same way.
     */
    private String carSeriesName = "";
    private String carSeriesId = "";
    private String carSeriesType = "";
    private String topicName = "";
    /**
     * Stays 0 when no topic was passed in or picked; it is sent as gambitInfoId and passed on
     * after a successful release.
     */
    private int topicId = 0;
    private CustomerProgressDialog progressDialog;
    /**
     * Set only when a topic is picked through the topic list, so a topic that came in with the
     * starting intent alone does not trigger the exit confirmation.
     */
    private boolean haveUserBehavior = false;
    private boolean isIntroduceTopic = false;
    /**
     * Created on first use and reused; its button listeners are set again each time it is shown.
     */
    private AHCustomDialog exitEditorDialog;

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtils.setStatusBarColorDarkMode(this,getResources().getColor(R.color.topic_white),true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //界面切换动画
        setActivityAnimationStyle(1);
        setContentView(R.layout.topic_activity_release_topic);
        // initView must run first because initIntent writes into tvAddTopicName and vAddTopicTip,
        // which are looked up there.
        initView();
        initIntent();
        initData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        mRecyclerView = findViewById(R.id.topic_recycler_view);
        btnClose = findViewById(R.id.topic_btn_close_topic);
        btnRelease = findViewById(R.id.topic_btn_release_topic);
        editInput = findViewById(R.id.topic_edit_input);
        tvInputNum = findViewById(R.id.topic_tv_input_num);
        btnAddTopic = findViewById(R.id.topic_btn_add_topic);
        btnAddCarSeries = findViewById(R.id.topic_btn_add_car_series);
        tvAddTopicName = findViewById(R.id.topic_tv_add_topic_name);
        tvAddCarSeriesName = findViewById(R.id.topic_tv_add_car_series_name);
        vAddTopicTip = findViewById(R.id.topic_view_add_topic_tip);
        vAddCarSeriesTip = findViewById(R.id.topic_view_add_car_series_tip);

        btnClose.setOnClickListener(this);
        btnRelease.setOnClickListener(this);
        btnAddCarSeries.setOnClickListener(this);
        btnAddTopic.setOnClickListener(this);

        // The description is limited to 30 characters here, and releaseTopic checks the same limit
        // again before posting.
        editInput.setFilters(EditTextUtil.getInputFilterEmoji(30));
        editInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmsAnalyticsUtil.releaseTopicPageTextInputClick();
            }
        });

        editInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the raw character count, spaces included, and the release
                // button state is re-evaluated on every keystroke.
                tvInputNum.setText(String.valueOf(s.length()));
                releaseBtEnable();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 获取Intent
     */
    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            isIntroduceTopic = true;
            // getStringExtra returns null when the extra is absent; the isEmpty check below covers
            // that, so the tip stays visible with no topic.
            topicName = intent.getStringExtra("bundle_select_topic_name");
            topicId = intent.getIntExtra("bundle_select_topic_id", 0);
            if (!TextUtils.isEmpty(topicName)) {
                tvAddTopicName.setText(StringUtil.convertTopicName(topicName));
                vAddTopicTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化adapter和recyclerView
     */
    private void initData() {
        mAdapter = new ReleaseTopicSelectPictureAdapter(this);
        // The picture grid uses a fixed column count from TopicConstant.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, TopicConstant.RELEASE_TOPIC_SELECT_PICTURE_COLUMN_NUM));
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnSelectPictureListener(new ReleaseTopicSelectPictureAdapter
                .OnSelectPictureListener() {
            @Override
            public void onItemClick(ReleaseTopicSelectPictureViewHolder holder,
                                    int position, String imgPath) {
                // Only an item whose path is the "-1" marker opens the picture picker; clicks on
                // real pictures do nothing here, and fast repeated taps are dropped.
                if (TextUtils.equals(imgPath, "-1")) {
                    UmsAnalyticsUtil.releaseTopicPageSelectImgClick();
                    if (!ClickUtil.isFastDoubleClick()) {
                        skipSelectPicture();
                    }
                }
            }

            @Override
            public void onDeleteImg(View view, int position) {
                // Removing a picture can leave the grid empty, which must disable the release
                // button again.
                releaseBtEnable();
            }
        });

        // The touch helper gets the adapter through the callback; the adapter asks for a drag
        // through OnStartDragListener, and the helper then starts it on that view holder.
        SimpleItemTouchHelperCallback helperCallback = new SimpleItemTouchHelperCallback
                (mAdapter);
        final ItemTouchHelper itemTouchHelper = new ItemTouchHelper(helperCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        mAdapter.setOnStartDragListener(new OnStartDragListener() {
            @Override
            public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
                itemTouchHelper.startDrag(viewHolder);
            }
        });

        // The button starts disabled; it is enabled only by releaseBtEnable once text, topic, car
        // series and at least one picture are all present.
        btnRelease.setEnabled(false);
    }

    /**
     * 跳转图片选择界面
     */
    private void skipSelectPicture() {
        // The adapter's current path list is passed along; the result returns in onActivityResult
        // under request code 2001.
        SelectDirectoryActivity.invoke(this, 9, "", 0, mAdapter.getImgSelectList
                ());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without data is ignored, so cancelling a picker leaves all previous choices
        // unchanged.
        if (data != null) {
            switch (requestCode) {
                case 2001://图片选择
                    // The grid is replaced only when the picker returned the selected_image_list
                    // extra; the button state is re-checked either way.
                    if (data.getExtras() != null && data.getExtras().containsKey("selected_image_list")) {
                        ArrayList<String> stringArrayList = data.getExtras().getStringArrayList("selected_image_list");
                        mAdapter.setData(stringArrayList);
                    }
                    releaseBtEnable();
                    break;
                case C.requestCode.SELECT_TOPIC_CODE:   //选择话题
                    topicName = data.getStringExtra("select_topic_name");
                    topicId = data.getIntExtra("select_topic_id", 0);
                    tvAddTopicName.setText(StringUtil.convertTopicName(topicName));
                    vAddTopicTip.setVisibility(View.GONE);
                    // Picking a topic counts as user input, so closing will now ask for
                    // confirmation even if the topic is the only content.
                    haveUserBehavior = true;
                    releaseBtEnable();
                    break;
                case C.requestCode.TOPIC_SELECT_CAR_SERIES:   //选择车系
                    // onClick starts the car series page with this request code. The JSON must
                    // contain bbsType, name and bbsId. If any is missing, getString throws and the
                    // previous car series stays shown.
                    resultMap.clear();
                    String allData = data.getStringExtra(NativeAsyncData);
                    LogUtil.e("860reactnative", "onActivityResult----->>>" + allData);
                    try {
                        JSONObject jsonObject = new JSONObject(allData);
                        String bbsType = jsonObject.getString("bbsType");
                        String bbsName = jsonObject.getString("name");
                        String bbsId = jsonObject.getString("bbsId");
                        resultMap.put("bbsType", bbsType);
                        resultMap.put("bbsName", bbsName);
                        resultMap.put("bbsId", bbsId);

                        carSeriesName = bbsName;
                        carSeriesId = bbsId;
                        carSeriesType = bbsType;
                        tvAddCarSeriesName.setText(carSeriesName);
                        vAddCarSeriesTip.setVisibility(View.GONE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    releaseBtEnable();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topic_btn_close_topic:
                UmsAnalyticsUtil.releaseTopicPageCloseBtClick();
                InputMethodUtil.hideSoftInput(this, editInput);
                // The dialog is shown when there is text, a car series or a picture; with only a
                // topic, it depends on haveUserBehavior. Example: opened with a topic in the
                // intent and nothing else edited, close finishes at once; the same topic picked
                // from the list shows the dialog.
                if (isHaveContent()) {
                    if (isHaveOtherContent()) {
                        showFinishTipDialog();
                    } else {
                        if (haveUserBehavior) {
                            showFinishTipDialog();
                        } else {
                            finish();
                        }
                    }
                } else {
                    finish();
                }
                break;
            case R.id.topic_btn_release_topic:
                UmsAnalyticsUtil.releaseTopicPageReleaseBtClick();
                // The click is dropped when ClickUtil judges it a fast repeat, so one tap starts
                // at most one release.
                if (!ClickUtil.isFastDoubleClick()) {
                    releaseTopic();
                }
                break;
            case R.id.topic_btn_add_topic:
                UmsAnalyticsUtil.releaseTopicPageSelectTopicClick();
                if (!ClickUtil.isFastDoubleClick()) {
                    Intent intent = new Intent(this, TopicListActivity.class);
                    startActivityForResult(intent, C.requestCode.SELECT_TOPIC_CODE);
                }
                break;
            case R.id.topic_btn_add_car_series:
                UmsAnalyticsUtil.releaseTopicPageSelectCarSeriesClick();
                if (!ClickUtil.isFastDoubleClick()) {
                    try {
                        // The inner route is URL-encoded so it travels as a single url query value
                        // of the outer URI; UTF-8 is a charset every Java platform must support.
                        String urlString = URLEncoder.encode("rn://ClubProject/RouterApp?from=publish", "utf-8");
                        Uri uri = Uri.parse("autohome://rninsidebrowser?url=" + urlString);
                        Intent intent = new Intent();
                        intent.setData(uri);
                        // The chosen car series returns in onActivityResult under
                        // TOPIC_SELECT_CAR_SERIES as a JSON string extra.
                        IntentHelper.invokeActivityForResult(this, intent, C.requestCode.TOPIC_SELECT_CAR_SERIES);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示提示
     */
    private void showFinishTipDialog() {
        // The dialog instance is kept in a field so repeated close taps reuse one dialog.
        if (exitEditorDialog == null) {
            exitEditorDialog = new AHCustomDialog(this);
        }
        exitEditorDialog.showCloseView(true);
        exitEditorDialog.showCloseView(false);
        exitEditorDialog.setCancelBtnOnClickListener(getResources().getString(R.string.topic_cancel_string), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitEditorDialog.dismiss();
            }
        });
        // Confirming finishes the activity without saving anything; cancelling only hides the
        // dialog and keeps the edits.
        exitEditorDialog.setOkBtnOnClickListener(getResources().getString(R.string.topic_exit_string), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        exitEditorDialog.setTitle("退出编辑");
        exitEditorDialog.setMessage("退出将丢失已编辑内容，是否退出？", 1);
        exitEditorDialog.show();
    }

    /**
     * 发表话题
     */
    public void releaseTopic() {
        //判断登录
        if (!UserHelper.isLogin()) {
            // Without a login the user is sent to the login screen and nothing else is checked or
            // uploaded.
            InvokeActivityUtil.invokeLogin(this);
            return;
        }
        // The trimmed description's char length is halved with integer division and must reach 6.
        // Example: a char length of 11 gives 5 and is rejected; 12 gives 6 and passes.
        if (StringUtil.getCharLength(editInput.getText().toString().trim()) / 2 < 6) {
            ToastUtil.showText(this, "描述不足6个汉字或12个字符");
            return;
        }

        // This limit uses the untrimmed length, unlike the minimum check above, so leading and
        // trailing spaces count here.
        if (editInput.getText().length() > 30) {
            ToastUtil.showText(this, "描述字数超过30个字");
            return;
        }

        //判断网络是否可用
        if (!NetUtil.CheckNetState(this)) {
            ToastUtil.showTextIc(this, R.drawable.topic_icon_err, "当前网络不可用，请检查网络设置");
            return;
        }

        // The dialog stays up through all uploads and the final post; PostHandler's error case or
        // the release callbacks close it.
        showProgressDialog();
        uploadImage();

    }

    /**
     * 显示进度dialog
     */
    private void showProgressDialog() {
        // The progress dialog is created once and reused on later release attempts.
        if (progressDialog == null) {
            progressDialog = new CustomerProgressDialog(this);
        }
        progressDialog.setMessage("发布中");
        progressDialog.show();
    }

    /**
     * 关闭进度dialog
     */
    private void progressDialogDismiss() {
        // Both error paths and the success path call this, so it must cope with a dialog that was
        // never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        // The list is rebuilt from the adapter each time, so a retry after a failed upload starts
        // again from the first picture.
        uploadImgSelectList = new ArrayList<>();
        for (int i = 0; i < mAdapter.getImgSelectList().size(); i++) {
            ImageBean imageBean = new ImageBean();
            imageBean.setFilePath(mAdapter.getImgSelectList().get(i));
            uploadImgSelectList.add(imageBean);
        }

        // Cleared on each attempt so URLs from an earlier failed attempt are not sent twice.
        uploadSucceedUrlList = new ArrayList<>();
        final List<ImageBean> compressedImages = new ArrayList<ImageBean>();
        // Rotation, compression and size reading run on a new plain thread; compressedImages is
        // filled there and handed to the main thread only after the loop ends.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int imageSize = uploadImgSelectList.size();
                for (int i = 0; i < imageSize; i++) {
                    ImageBean result = uploadImgSelectList.get(i);

                    String imageFileUrl = result.getFilePath();
                    String resultFileUrl = imageFileUrl;
                    // 500 * 1024 = 512000 bytes; only files larger than this are compressed.
                    long maxSize = 500 * 1024;//500K
                    // 修正旋转
                    String path = getCacheDir().getAbsolutePath() + File.separator + new File(imageFileUrl).getName();
                    String rotateImageFile = ImageUtil.rotateImageFile(imageFileUrl, path);
                    if (!TextUtils.isEmpty(rotateImageFile)) {
                        resultFileUrl = path;
                    }
                    // 如果大于500K，对图片进行压缩处理
                    File file = new File(resultFileUrl);
                    // The size is checked on the rotated copy when there is one; if compression
                    // fails the uncompressed path is kept.
                    if (file.exists() && file.length() > maxSize) {
                        // The compressed copy gets an "a" prefix, so it does not overwrite the
                        // rotated copy with the same name in the cache directory.
                        String dest = getCacheDir().getAbsolutePath() + File.separator + "a" + file.getName();
                        boolean compressPhoto = ImageUtil.compressPhoto(resultFileUrl, dest, maxSize);
                        if (compressPhoto) {
                            resultFileUrl = dest;
                        }
                    }
                    // With inJustDecodeBounds set only the dimensions are requested, so no full
                    // bitmap is loaded; the width and height later go into the card's
                    // otherattributes.
                    BitmapFactory.Options op = new BitmapFactory.Options();
                    op.inJustDecodeBounds = true;

                    AHBitmapFactory.decodeFile(resultFileUrl, op);
                    int width = op.outWidth;
                    int height = op.outHeight;
                    result.setWidth(width);
                    result.setHeight(height);
                    result.setFilePath(resultFileUrl);
                    compressedImages.add(result);
                }
                // uploadHandler belongs to the main thread, so the queue is built and the first
                // upload submitted there, not on this worker thread.
                uploadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mQueue = new LinkedList<ImageBean>(compressedImages);
                        // Only the first picture is submitted here; each later one is submitted by
                        // uploadHandler after the previous success. With no pictures nothing is
                        // uploaded and no post is made, which releaseBtEnable prevents by keeping
                        // the button disabled.
                        ImageBean imageBean = mQueue.poll();
                        if (imageBean != null) {
                            mExecutor.execute(new UploadTask(imageBean, uploadHandler));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Uploads one picture and reports the outcome to the given handler as UPLOAD_IMAGE_OK or
     * UPLOAD_IMAGE_FAILED; a success also stores the server URL on the picture and adds it to
     * uploadSucceedUrlList.
     */
    class UploadTask implements Runnable {
        static final int UPLOAD_IMAGE_OK = 10000;
        static final int UPLOAD_IMAGE_FAILED = 10001;

        ImageBean targetImage;
        Handler uploadHandler;

        UploadTask(ImageBean imageBean, Handler uHandler) {
            super();
            this.targetImage = imageBean;
            this.uploadHandler = uHandler;
        }

        @Override
        public void run() {
            // The servant is created lazily and then shared by all later upload tasks.
            if (uploadImageServant == null) {
                uploadImageServant = new UploadImageServant();
            }

            uploadImageServant.uploadImage(this.targetImage.getFilePath(), new
                    BaseResponseListenerTopic<ImageBean>(ReleaseTopicActivity.this) {
                        @Override
                        public void onReceiveData(ImageBean data, EDataFrom from, Object tag) {
                            // A response with no data counts as a failure but carries no message,
                            // so PostHandler falls back to its default failure text.
                            if (data != null) {
                                targetImage.setUrl(data.getUrl());
                                uploadSucceedUrlList.add(targetImage);
                                uploadHandler.sendEmptyMessage(UPLOAD_IMAGE_OK);
                            } else {
                                uploadHandler.sendEmptyMessage(UPLOAD_IMAGE_FAILED);
                            }
                        }

                        @Override
                        public void onFailure(AHError error, Object tag) {
                            super.onFailure(error, tag);
                            LogUtil.e(error.toString());
                            // The server's error code and message travel in arg1 and obj so
                            // uploadHandler can pass them to PostHandler unchanged.
                            Message message = Message.obtain();
                            message.arg1 = error.errorcode;
                            message.obj = error.errorMsg;
                            message.what = UPLOAD_IMAGE_FAILED;
                            uploadHandler.sendMessage(message);
                        }
                    });
        }
    }


    /**
     * Created while the activity is constructed on the main thread, so its messages are handled on
     * the main thread.
     */
    PostHandler mPostHandler = new PostHandler();

    /**
     * 上传图片的回调handler
     */
    @SuppressLint("HandlerLeak")
    final Handler uploadHandler = new Handler() {
        // Receives each upload result; a failure stops the chain, and a success either submits the
        // next queued picture or signals that all pictures are uploaded.
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // After a failure the queue is not polled again, so the remaining pictures are not
                // uploaded.
                case UploadTask.UPLOAD_IMAGE_FAILED:
                    Message messageError = Message.obtain();
                    messageError.what = PostHandler.PUBLISH_ERROR;
                    messageError.obj = msg.obj;
                    messageError.arg1 = msg.arg1;
                    mPostHandler.sendMessage(messageError);
                    break;

                case UploadTask.UPLOAD_IMAGE_OK:
                    Message messageSuccess = Message.obtain();
                    messageSuccess.what = PostHandler.PUBLISH_PROGRESS;
                    // Progress is the total minus the pictures still queued. Example with 3
                    // pictures: the first poll leaves 2 queued, so the first success reports 1,
                    // the next reports 2, and the third reports 3 and finds the queue empty.
                    messageSuccess.arg1 = uploadImgSelectList.size() - mQueue.size();
                    mPostHandler.sendMessage(messageSuccess);
                    ImageBean imageBean = mQueue.poll();
                    if (imageBean != null) {
                        mExecutor.execute(new UploadTask(imageBean, uploadHandler));
                    } else {
                        mPostHandler.sendEmptyMessage(PostHandler
                                .PUBLISH_IMAGE_OK);
                    }
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * 处理上传回调消息
     */

    @SuppressLint("HandlerLeak")
    class PostHandler extends Handler {
        /**
         * Only PUBLISH_IMAGE_OK and PUBLISH_ERROR lead to any action; the other codes are accepted
         * and ignored.
         */
        static final int PUBLISH_START = 1;
        static final int PUBLISH_PROGRESS = 2;
        static final int PUBLISH_IMAGE_OK = 3;
        static final int PUBLISH_SUCCESS = 4;
        static final int PUBLISH_ERROR = 5;

        WeakReference<ReleaseTopicActivity> activity;

        public PostHandler() {
        }

        public PostHandler(WeakReference<ReleaseTopicActivity> presenter) {
            this.activity = presenter;
        }

        public void updatePresenter(WeakReference<ReleaseTopicActivity> presenter) {
            this.activity = presenter;
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case PUBLISH_START:
                    break;
                case PUBLISH_PROGRESS:
                    break;
                case PUBLISH_IMAGE_OK:
                    constructionReleaseParam();
                    break;
                case PUBLISH_SUCCESS:
                    break;
                case PUBLISH_ERROR:
                    // The progress dialog is closed and the upload's error message is shown.
                    progressDialogDismiss();
                    ToastUtil.showTextIc(ReleaseTopicActivity.this, R.drawable.topic_icon_cross_white,
                            msg.obj != null ? (String) msg.obj : "发布失败！");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 组建发布话题的josn参数
     */
    private void constructionReleaseParam() {
        // The servant is created on first release and reused; onDestroy cancels it.
        if (releaseTopicServant == null) {
            releaseTopicServant = new ReleaseTopicServant();
        }

        JSONObject jsonObject = new JSONObject();
        JSONObject topicMain = new JSONObject();
        JSONObject topicExt = new JSONObject();
        JSONArray topicCards = new JSONArray();
        try {
            // topicmain carries the description, the member id, the car series id and type, the
            // topic id and fixed flags; a null user is sent as member id 0.
            topicMain.put("topicid", "0");
            topicMain.put("title", editInput.getText().toString());
            topicMain.put("source", "APP.CARD");
            topicMain.put("memberid", UserHelper.getUser() == null ? 0 : UserHelper.getUser().getUserId());
            topicMain.put("bbsid", carSeriesId); //车系id
            topicMain.put("bbs", carSeriesType);//车系类型
            topicMain.put("clientip", NetUtil.getIPAddress(true));
            topicMain.put("autohomeua", "");
            topicMain.put("gambitInfoId", topicId);
            topicMain.put("reply_notify_me", "1");
            topicMain.put("isCard", "1");
            topicMain.put("tIsPoll", "90");
            topicMain.put("informfriends", "1");

            //图片列表
            jsonObject.put("topicmain", topicMain);
            // Cards follow upload order, which is the adapter's picture order at the moment
            // release was tapped.
            for (int i = 0; i < uploadSucceedUrlList.size(); i++) {
                JSONObject imgObj = new JSONObject();
                ImageBean imageBean = uploadSucceedUrlList.get(i);
                imgObj.put("url", imageBean.getUrl());
                imgObj.put("ctype", "1");
                imgObj.put("des", "");
                JSONObject other = new JSONObject();
                // Width and height are sent as strings built from the ints read during
                // compression.
                other.put("width", "" + imageBean.getWidth());
                other.put("height", "" + imageBean.getHeight());
                other.put("linkurl", "");
                imgObj.put("otherattributes", other);

                topicCards.put(imgObj);
            }

            jsonObject.put("topiccards", topicCards);

            //定位信息
            topicExt.put("lon", "0");
            topicExt.put("lat", "0");
            topicExt.put("postaddress", "");
            topicExt.put("landmark", "");

            jsonObject.put("topicext", topicExt);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The success callback closes the dialog, shows a toast and leaves the screen; the failure
        // callback keeps the screen open so the user can try again.
        releaseTopicServant.releaseTopic(jsonObject.toString(), new BaseResponseListenerTopic<ResultBean>
                (this) {
            @Override
            public void onReceiveData(ResultBean data, EDataFrom from, Object tag) {
                super.onReceiveData(data, from, tag);
                progressDialogDismiss();
                ToastUtil.showTextIc(ReleaseTopicActivity.this, R.drawable.topic_icon_check_mark_white, "发布成功");
                releaseTopicSuccess();
            }

            @Override
            public void onFailure(AHError error, Object tag) {
                super.onFailure(error, tag);
                progressDialogDismiss();
                // The server's message is shown when present; otherwise a fixed failure text is
                // used.
                if (error != null && !TextUtils.isEmpty(error.errorMsg)) {
                    ToastUtil.showTextIc(ReleaseTopicActivity.this, R.drawable.topic_icon_cross_white, error.errorMsg);
                } else {
                    ToastUtil.showTextIc(ReleaseTopicActivity.this, R.drawable.topic_icon_cross_white, "发布失败！");
                }
            }
        });
    }

    /**
     * 发布话题成功
     */
    private void releaseTopicSuccess() {
        // The screen is finished first, then the topic collection page opens for the topic that
        // was posted to.
        finish();
        InvokeActivityUtil.invokeTopicCollectActivity(this, topicId);
    }

    /**
     * 判断发布按钮是否可用
     */
    private void releaseBtEnable() {
        // All four inputs are required: description text, car series, topic and at least one
        // picture.
        if (!TextUtils.isEmpty(editInput.getText()) && !TextUtils.isEmpty(carSeriesName) && !TextUtils.isEmpty(topicName)
                && mAdapter != null && mAdapter.getImgSelectList() != null && mAdapter.getImgSelectList().size() > 0) {
            btnRelease.setEnabled(true);
        } else {
            btnRelease.setEnabled(false);
        }
    }

    //用来保存返回值
    private HashMap<String, String> resultMap = new HashMap<>();
    /**
     * Intent extra key under which the car series result arrives as a JSON string.
     */
    private static final String NativeAsyncData = "native_async_dat";

    /**
     * 是否有内容
     */
    private boolean isHaveContent() {
        boolean isHaveContent = false;
        // Any single filled input counts as content, including a topic that came in with the
        // starting intent.
        if (!TextUtils.isEmpty(editInput.getText()) || !TextUtils.isEmpty(topicName) || !TextUtils.isEmpty(carSeriesName) || (mAdapter != null && mAdapter.getImgSelectList() != null && mAdapter.getImgSelectList().size() > 0)) {
            isHaveContent = true;
        }
        return isHaveContent;
    }

    /**
     * 是否有除了话题名以外的内容
     */
    private boolean isHaveOtherContent() {
        boolean isHaveOtherContent = false;
        // Same as isHaveContent but without the topic name, so a topic on its own can be told
        // apart from real edits.
        if (!TextUtils.isEmpty(editInput.getText()) || !TextUtils.isEmpty(carSeriesName) || (mAdapter != null && mAdapter.getImgSelectList() != null && mAdapter.getImgSelectList().size() > 0)) {
            isHaveOtherContent = true;
        }
        return isHaveOtherContent;
    }

    @Override
    public void onSkinChangedFragmentActivity() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending upload and release requests are cancelled so their callbacks do not run against
        // a destroyed screen.
        if (uploadImageServant != null) {
            uploadImageServant.cancel();
            uploadImageServant = null;
        }
        if (releaseTopicServant != null) {
            releaseTopicServant.cancel();
            releaseTopicServant = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Same rules as the close button, except that with no content the default back handling
        // runs.
        if (isHaveContent()) {
            if (isHaveOtherContent()) {
                showFinishTipDialog();
            } else {
                if (haveUserBehavior) {
                    showFinishTipDialog();
                } else {
                    finish();
                }
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The page-view start and end events are paired with onStart and onStop, so each visible
        // period is reported once.
        UmsAnalyticsUtil.releaseTopicCardBeginPv();
    }

    @Override
    protected void onStop() {
        super.onStop();
        UmsAnalyticsUtil.releaseTopicCardEndPv();
    }
}
