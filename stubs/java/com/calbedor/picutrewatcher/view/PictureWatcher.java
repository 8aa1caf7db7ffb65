/* Stand-in for the host app's picture watcher library: a ViewPager with one AHPictureView page
   per picture, loaded off the main thread; a tap on a page is reported to the
   PictureEventListener. Written from the plug-in's calls. */
package com.calbedor.picutrewatcher.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.mainlib.business.ui.picture.bean.PictureEntity;
import com.calbedor.picutrewatcher.listener.PictureEventListener;

import java.util.ArrayList;
import java.util.List;

public class PictureWatcher<T> extends ViewPager {

    private static final int ACTION_TAP = 1;

    private final List<T> mPictures = new ArrayList<T>();
    private PictureEventListener mPictureEventListener;

    public PictureWatcher(Context context) {
        super(context);
    }

    public PictureWatcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(List<T> pictures, int selectPosition) {
        mPictures.clear();
        if (pictures != null) {
            mPictures.addAll(pictures);
        }
        setAdapter(new PicturePagerAdapter());
        setCurrentItem(selectPosition, false);
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    public void setPictureEventListener(PictureEventListener listener) {
        mPictureEventListener = listener;
    }

    /** The pages keep no zoom or drag state, so there is nothing to undo on back. */
    public void handleBackPressed() {
    }

    private String getPictureUrl(T picture) {
        if (picture instanceof PictureEntity) {
            return ((PictureEntity) picture).getBigImageUrl();
        }
        return picture == null ? null : picture.toString();
    }

    private class PicturePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            AHPictureView page = new AHPictureView(container.getContext());
            page.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPictureEventListener != null) {
                        mPictureEventListener.onEvent(ACTION_TAP, position);
                    }
                }
            });
            container.addView(page, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            page.setPictureUrl(getPictureUrl(mPictures.get(position)));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
