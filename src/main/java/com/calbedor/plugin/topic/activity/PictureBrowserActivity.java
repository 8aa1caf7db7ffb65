/*
 * Full-screen image browser driven by intent extras. initData turns the URL list into
 * PictureEntity items and hands them, with the start position, to the PictureWatcher.
 * mSelectedPosition follows the shown page. A page change updates the "n / total" title and
 * restarts the page-view timing, and the save and share actions read the entry at
 * mSelectedPosition. Saving asks for permission, loads the bitmap, writes it as a JPEG under a
 * name that does not overwrite an existing file, and registers it with MediaStore. onCreate,
 * onResume and onDestroy report to VisitPathTracer through static AspectJ join points.
 */
package com.calbedor.plugin.topic.activity;

import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calbedor.ahcrashanalysis.tracer.VisitPathTracer;
import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.imageview.AHPictureHelper;
import com.calbedor.commonlib.view.imageview.BitmapLoadListener;
import com.calbedor.commonlib.view.navigationbar.AHCommonNavigationBar;
import com.calbedor.commontools.android.LogUtils;
import com.calbedor.mainlib.business.club.util.PermissionCheckUtil;
import com.calbedor.mainlib.business.ui.picture.bean.PictureEntity;
import com.calbedor.mainlib.business.view.share.AHShareDrawer;
import com.calbedor.mainlib.common.constant.DataCache;
import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.mainlib.utils.DiskUtil;
import com.calbedor.picutrewatcher.listener.PictureEventListener;
import com.calbedor.picutrewatcher.view.PictureWatcher;
import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.util.ShareUtils;
import com.calbedor.plugin.topic.util.UmsAnalyticsUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PictureBrowserActivity extends BaseFragmentActivity {
	private AHCommonNavigationBar navigationBar;
	private PictureWatcher<PictureEntity> pictureBrowser;
	private ImageView downloadIcon;
	private ImageView picture_content_share;
	private FrameLayout rootView;
	//图库列表页传入的数据源
	private List<PictureEntity> picEntities = new ArrayList<>();
	/**
	 * Name of the most recent save, taken from the last path segment of the image URL.
	 */
	private String filename;
	private RelativeLayout bottomBar;
	/**
	 * Index of the page on screen. It is -1 until initData reads POSITION, which defaults to 0,
	 * and the page listener updates it.
	 */
	private int mSelectedPosition = -1;
	private String title = "";

	public static final String IMAGE_LIST = "IMAGE_LIST";
	public static final String POSITION = "POSITION";
	/**
	 * Boolean extra. When true, initView hides the bottom bar; when absent it defaults to false
	 * and the bar shows.
	 */
	public static final String IMAGE_URL_TYPE = "image_url_type";
	public static final String TITLE = "title";

	private int topicId;
	public static final String TOPIC_ID = "topic_id";
	private AHShareDrawer share_drawer;

	static {
		initJoinPoints();
	}

	/**
	 * Builds the join-point descriptors that onCreate, onResume and onDestroy pass to
	 * VisitPathTracer. It runs from the static initializer, so they are set before any instance
	 * exists.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("PictureBrowserActivity.java", PictureBrowserActivity.class);
		onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.calbedor.plugin.topic.activity.PictureBrowserActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 77);
		onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResume", "com.calbedor.plugin.topic.activity.PictureBrowserActivity", "", "", "", "void"), 367);
		onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.calbedor.plugin.topic.activity.PictureBrowserActivity", "", "", "", "void"), 385);
	}

	@Override
	public void onSkinChangedFragmentActivity() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tracer is called before super.onCreate, so it sees the activity ahead of the base
		// class setup.
		VisitPathTracer.aspectOf().onActivityCreateBefore(Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState));
		super.onCreate(savedInstanceState);
		this.setActivityAnimationStyle(17);
		setContentView(R.layout.topic_activity_picture_browser);
		// initView must run first, because initListener and initData both use the views it looks
		// up.
		initView();
		initListener();
		initData();
	}

	@Override
	protected int getRootViewBackgroundColor() {
		return getResources().getColor(R.color.transperant);
	}

	private void initData() {
		topicId = getIntent().getIntExtra(TOPIC_ID, 0);
		title = getIntent().getStringExtra(TITLE);
		// Each URL containing "/640q_" gets "/700_" in its place, so ".../640q_a.jpg" becomes
		// ".../700_a.jpg". Other URLs are copied unchanged.
		List<String> urls = getIntent()
				.getStringArrayListExtra(IMAGE_LIST);
		List<String> newDatas = new ArrayList<>();
		for(int i = 0; i < urls.size(); i++) {
			String url = urls.get(i);
			if(url.contains("/640q_")) {
				url = url.replace("/640q_", "/700_");
			}
			newDatas.add(url);
		}
		// newDatas holds one entry per URL, so it is the list chosen whenever urls is non-empty.
		List<String> tempDatas = newDatas.size() > 0 ? newDatas : urls;
		mSelectedPosition = getIntent().getIntExtra(POSITION, 0);
		if(tempDatas != null && tempDatas.size() > 0) {
			for(int i = 0; i < tempDatas.size(); i++) {
				String imageUrl = tempDatas.get(i);
				PictureEntity pictureEntity = new PictureEntity();
				pictureEntity.setBigImageUrl(imageUrl);
				// The share URL is the same string as the large-image URL.
				pictureEntity.setShareUrl(imageUrl);
				picEntities.add(pictureEntity);
			}
			// The browser is shown only when there is at least one URL.
			initBrowserImageDatas(picEntities, mSelectedPosition);
		}
		// The title is 1-based: start position 2 with five images gives "3 / 5".
		setMyTitle(mSelectedPosition + 1);
	}

	/**
	 * @description: view初始化
	 */
	private void initView() {
		rootView = findViewById(R.id.topic_picture_browser_rootview);
		navigationBar = findViewById(R.id.topic_picture_content_title);
		navigationBar.setBackgroundColor(ContextCompat.getColor(PictureBrowserActivity.this, R.color.topic_black));
		navigationBar.setLeftIcon(ContextCompat.getDrawable(PictureBrowserActivity.this, R.drawable.topic_nav_icon_close));
		navigationBar.setTitleTextColor(Color.WHITE);
		navigationBar.show();
		pictureBrowser = findViewById(R.id.topic_picture_content_browser);
		bottomBar = findViewById(R.id.topic_bottom_bar);
		downloadIcon = findViewById(R.id.topic_picture_content_download);
		picture_content_share = findViewById(R.id.topic_picture_content_share);
		// The share button starts hidden, so its click listener cannot fire while it stays GONE.
		picture_content_share.setVisibility(View.GONE);
		share_drawer = findViewById(R.id.topic_share_drawer);
		//用来区分是否显示下方的栏
		boolean isHide = getIntent().getBooleanExtra(IMAGE_URL_TYPE,false);
		bottomBar.setVisibility(isHide ? View.GONE : View.VISIBLE);
	}

	/**
	 * @description: listener init
	 */
	private void initListener() {
		navigationBar.setLeftOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		pictureBrowser.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
			}

			@Override
			public void onPageSelected(int i) {
				// Selecting the page already recorded changes nothing. On a real change, timing
				// for the old page ends before timing for the new page begins.
				if(mSelectedPosition != i) {
					//图库页停留时间。
					UmsAnalyticsUtil.pictureBrowserEndPv();
					UmsAnalyticsUtil.pictureBrowserBeginPv();
					setMyTitle(i + 1);
				}
				mSelectedPosition = i;
			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}

		});
		downloadIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				downloadImage(PictureBrowserActivity.this, pictureBrowser.getCurrentPosition());
			}
		});
		picture_content_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareImg();
			}
		});

		pictureBrowser.setPictureEventListener(new PictureEventListener() {
			@Override
			public void onEvent(int action, int position) {
				/* not do anything*/
			}
		});
	}

	@Override
	public void onBackPressed() {
		// The super call runs first. handleBackPressed then runs, and any exception it throws is
		// only logged.
		super.onBackPressed();
		try {
			pictureBrowser.handleBackPressed();
		} catch (Exception e) {
			LogUtils.e(",,onBackPressed(Exception):" + e.getMessage());
		}
	}

	/**
	 * @param: fromY 起点
	 * @param: toY   终点
	 */
	void startAnimation(View view, float fromY, float toY) {
		// Animates translationY from fromY to toY over 300 ms.
		ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "translationY", fromY, toY);
		fadeAnim.setDuration(300); //动画时长
		fadeAnim.start(); //开始动画
	}

	public void initBrowserImageDatas(List entity, int selectPosition) {
		pictureBrowser.show(entity, selectPosition);
	}

	/**
	 * Toast type 1 is used for success and 2 for failure, the same codes the other toasts in this
	 * class use.
	 */
	public void showSaveImageMsg(int msg, boolean isSuccess) {
		String msgstr = getString(msg);
		if(isSuccess) {
			AHCustomToast.makeTextShow(this, 1, msgstr);
		} else {
			AHCustomToast.makeTextShow(this, 2, msgstr);
		}

	}

	/**
	 * @description: 设置标题
	 */
	private void setMyTitle(int i) {
		// The total is the number of loaded entries, not the page index.
		int size = picEntities.size();
		navigationBar.setTitleText(i + " / " + size);
	}

	public void downloadImage(final Context context, int position) {
		// savePicture runs only after the permission is granted. A refusal does nothing.
		PermissionCheckUtil.requestDownLoadPermission(PictureBrowserActivity.this,new PermissionCheckUtil.PermissionRequestListener() {
			@Override
			public void onSuccessed() {
				savePicture();
			}

			@Override
			public void onFailed() {

			}
		});

	}

	/**
	 * 将图片保存到手机
	 */
	private void savePicture() {
		if(picEntities == null) {
			return;
		}
		// Saving goes ahead only when the cached SD-card flag equals 1. Otherwise a toast reports
		// too little storage.
		if(DataCache.getIsHaveSDCARD() == 1) {
			String imgurl = "";
			// An out-of-range position leaves imgurl empty, so nothing is loaded or saved.
			if(mSelectedPosition >= 0 && mSelectedPosition < picEntities.size()) {
				PictureEntity pictureEntity = picEntities.get(mSelectedPosition);
				// Entries with HD enabled save the high-resolution URL instead of the large-image
				// URL.
				if(pictureEntity.isEnableHD()) {
					imgurl = pictureEntity.getHighPic();
				} else {
					imgurl = pictureEntity.getBigImageUrl();
				}
			}
			if(!TextUtils.isEmpty(imgurl)) {
				// The query string is dropped before the last segment is taken, so
				// ".../a/b.jpg?w=1" and ".../a/b.jpg" both give "b.jpg".
				if(imgurl.contains("?")) {
					String realImgUrl = imgurl.substring(0, imgurl.indexOf("?"));
					filename = realImgUrl.substring(realImgUrl.lastIndexOf('/') + 1);
				} else {
					filename = imgurl.substring(imgurl.lastIndexOf('/') + 1);
				}
				// The callback saves under this save's own name, even when a second save has
				// changed the field before the load finishes. A failed load shows no message.
				final String saveName = filename;
				AHPictureHelper.getInstance().loadBitmap(imgurl, new BitmapLoadListener() {
					@Override
					public void onFailure(String url, Throwable t) {

					}

					@Override
					public void onSuccess(String url, Bitmap bitmap) {
						// The success toast appears only when a bitmap arrived and a file path
						// came back, meaning the file was written.
						if(bitmap != null && saveBitmap(bitmap, saveName) != null) {
							AHCustomToast.makeTextShow(PictureBrowserActivity.this, 1, "保存成功");
						}
					}
				});
			}
		} else {
			AHCustomToast.makeTextShow(PictureBrowserActivity.this, 2, "存储空间不足");
		}
	}

	private String saveBitmap(Bitmap bitmap, String filename) {
		String filepath = saveBitmap2SDCard(bitmap, filename);
		// A file that was not written is not registered.
		if(filepath != null) {
			insertImageToContentProvider(filepath);
		}
		return filepath;

	}

	/**
	 * Adds the written file to the external images table with a fixed title and display name and a
	 * JPEG type. The date taken and size come from the file, or 0 if it is gone. Insert errors are
	 * printed and otherwise ignored.
	 */
	private void insertImageToContentProvider(String filepath) {
		File file = new File(filepath);
		Uri STORAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentValues values = new ContentValues(7);
		values.put(MediaStore.Images.Media.TITLE, "示例应用");
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "示例应用");
		values.put(MediaStore.Images.Media.DATE_TAKEN, (file.exists() ? file.lastModified() : 0));
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		values.put(MediaStore.Images.Media.ORIENTATION, 0);
		values.put(MediaStore.Images.Media.DATA, filepath);
		values.put(MediaStore.Images.Media.SIZE, file.exists() ? file.length() : 0);
		try {
			ContentResolver cr = getContentResolver();
			if(cr != null) {
				cr.insert(STORAGE_URI, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String saveBitmap2SDCard(Bitmap bitmap, String filename) {
		File file = null;
		// Adds prefixes until the name is free: if "b.jpg" exists it tries "0_b.jpg", then
		// "1_0_b.jpg", so the prefixes build up on each other.
		for(int i = 0; i < Integer.MAX_VALUE; i++) {
			file = new File(DiskUtil.SaveDir.getSDCARD(), filename);
			if(!file.exists()) {
				break;
			}
			filename = i + "_" + filename;
		}

		boolean saved = false;
		// With no free space the file is not created. A toast is shown and saved stays false.
		if(DiskUtil.sdCardHaveSpace()) {
			FileOutputStream out;
			try {
				out = new FileOutputStream(file);
				try {
					// Compresses at quality 100. The stream is flushed and marked saved only when
					// compress succeeds, and the finally block closes it even if compress throws.
					if(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
						out.flush();
						saved = true;
					}
				} finally {
					out.close();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				saved = false;
			}
		} else {
			AHCustomToast.makeTextShow(PictureBrowserActivity.this, 2, "存储空间不足");

		}

		// The bitmap is recycled even when nothing was written, so callers must not use it after
		// this returns. The path is null when nothing was written.
		bitmap.recycle();
		return saved ? file.getPath() : null;

	}

	public void shareImg() {
		String shareUrl = "";
		// shareUrl stays empty when the position is past the end of the list.
		if(picEntities != null && (picEntities.size() > mSelectedPosition)) {
			shareUrl = picEntities.get(mSelectedPosition).getShareUrl();
		}

		// The title is the TITLE extra read in initData.
		ShareUtils.openImgShareDrawer(this, share_drawer, title, shareUrl);
	}

	/**
	 * Assigned by initJoinPoints from the static initializer near the top of the class.
	 */
	private static JoinPoint.StaticPart onCreateJoinPoint;
	private static JoinPoint.StaticPart onResumeJoinPoint;
	private static JoinPoint.StaticPart onDestroyJoinPoint;

	@Override
	public void onResume() {
		VisitPathTracer.aspectOf().onActivityResumeBefore(Factory.makeJP(onResumeJoinPoint, this, this));
		super.onResume();
		// Page-view timing begins on every resume and ends in onPause, so each foreground stretch
		// is timed separately.
		UmsAnalyticsUtil.pictureBrowserBeginPv();
		// The share drawer receives the activity's resume, pause and destroy calls.
		if(share_drawer != null) {
			share_drawer.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmsAnalyticsUtil.pictureBrowserEndPv();
		if(share_drawer != null) {
			share_drawer.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		// As in onCreate, the tracer is called before the base class runs its own teardown.
		VisitPathTracer.aspectOf().onActivityDestroyBefore(Factory.makeJP(onDestroyJoinPoint, this, this));
		super.onDestroy();
		if(share_drawer != null) {
			share_drawer.onDestroy();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
