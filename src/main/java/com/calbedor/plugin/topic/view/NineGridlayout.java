/*
 * Lays out up to nine ImageBean pictures as a grid of AHPictureView children. setImgs drives the
 * flow: it trims the list, picks rows, columns and a base cell size from the image count, then
 * creates or reuses child views, loads each URL and applies a placeholder and per-position corner
 * rounding. onMeasure either keeps the base cell size (one or four images, or no width) or
 * stretches the cells to fill the available width. onLayout places child i in row-major order at
 * the cell given by findPosition. Taps are forwarded to OnImgClickListener with the image index.
 */
package com.calbedor.plugin.topic.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commonlib.view.imageview.ImageInfo;
import com.calbedor.commonlib.view.imageview.LoadCallback;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.bean.ImageBean;

import java.util.ArrayList;
import java.util.List;

public class NineGridlayout extends ViewGroup {
	private static final String TAG = NineGridlayout.class.getSimpleName();
    /**
     * Gap between cells in dp; converted to pixels once in the constructor and kept in gap.
     */
    private static final int ITEM_GAP = 3;
    private int itemPosition;//所处的item在列表的位置
	/**
	 * 每个条目的间隔
	 */
	private int gap;
    /**
     * Radius in pixels (4dp) that fromCornersRadii puts on the grid's outer corners.
     */
    private int cornerRadius;

	private Context context;
	/**
	 * Grid shape chosen by generateChildrenLayout from the image count; read by measuring, layout
	 * and findPosition.
	 */
	private int columns;
	private int rows;

	/**
	 * 即将被添加的图片的宽高
	 */
	private int imgWidth;
	private int imgHeight;

    /**
     * 当前图片的宽高
     */
	private int srcImgWidth;
    /**
     * Copy of the base cell size taken at the end of generateImgWidthAndHeight. imgWidth and
     * imgHeight are rewritten by measuring and by the single-image load callback, but these keep
     * the original values, used as reference width and height cap.
     */
    private int srcImgHeight;

	/**
	 * 图片集合
	 */
	private List<ImageBean> imgs = new ArrayList<>();
	private OnImgClickListener mOnImgClickListener;

	public NineGridlayout(Context context) {
		this(context, null);
	}

	public NineGridlayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Starts with zero images: generateChildrenLayout(0) gives one row and no columns and the cell
	 * size is 0x0 until setImgs supplies images.
	 */
	public NineGridlayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		gap = dp2Px(ITEM_GAP);
        cornerRadius = dp2Px(4);
		generateChildrenLayout(0);
		generateImgWidthAndHeight(0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 1张或4张图片时使用固定尺寸，其余情况按可用宽度拉伸
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int size = imgs == null ? 0 : imgs.size();

		// Example: three images in a 1080px-wide row with no padding and a 9px gap (3dp at 3px per
		// dp) go to measureStretchGap; one or four images keep the fixed cell size.
		if (width == 0 || size == 0 || size == 1 || size == 4) {
            measureStretchNo();
		} else {
            measureStretchGap(width);
		}
	}

    /**
     * Size is cells plus gaps plus padding, e.g. four images at 110dp in a 2x2 grid give 2 × 110dp
     * + 3dp + padding on each axis. Each child is measured to exactly imgWidth × imgHeight.
     */
    private void measureStretchNo() {
        int measureWidth = imgWidth * columns + getPaddingLeft() + getPaddingRight() + gap * (columns - 1);
        int measureHeight = imgHeight * rows + getPaddingTop() + getPaddingBottom() + gap * (rows - 1);
        measureChildren(MeasureSpec.makeMeasureSpec(imgWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                imgHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * Splits the width left after padding and gaps among the columns, e.g. (1080 - 2 × 9) / 3 =
     * 354px per cell. The cells are made square, and the height is the rows times that cell plus
     * gaps and padding. The width passed in becomes the measured width unchanged. The new size is
     * written back to imgWidth and imgHeight, which layoutChildrenView reads next.
     */
    private void measureStretchGap(int measureWidth) {
        if (columns > 0) {
            imgWidth = (measureWidth - getPaddingLeft() - getPaddingRight() - gap * (columns - 1)) / columns;
            if (srcImgHeight > 0) {
                if (imgs != null && imgs.size() == 1) {
                    imgHeight = imgWidth * srcImgHeight / srcImgWidth;
                } else {
                    imgHeight = imgWidth;
                }
            }
        }
        int measureHeight = imgHeight * rows + gap * (rows - 1) + getPaddingTop() + getPaddingBottom();
        measureChildren(MeasureSpec.makeMeasureSpec(imgWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                imgHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(measureWidth, measureHeight);
    }

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		layoutChildrenView();
	}

	/**
	 * Loops over the image count, not the child count; a missing child at an index is skipped.
	 * Example: image 4 in three columns goes to row 1, column 1, so left = (imgWidth + gap) +
	 * paddingLeft.
	 */
	private void layoutChildrenView() {
		if (imgs == null || imgs.size() == 0) {
			return;
		}
		int childrenCount = imgs.size();
		for (int i = 0; i < childrenCount; i++) {
			int[] position = findPosition(i);

			int left = (imgWidth + gap) * position[1] + getPaddingLeft();
			int top = (imgHeight + gap) * position[0] + getPaddingTop();
			int right = left + imgWidth;
			int bottom = top + imgHeight;

			View childrenView = getChildAt(i);
			if (childrenView != null) {
				childrenView.layout(left, top, right, bottom);
			}
		}
	}

	/**
	 * Returns {row, column} by matching row × columns + column against childNum. The break only
	 * leaves the inner loop, but no later cell can match again. An index outside rows × columns
	 * returns {0, 0}.
	 */
	private int[] findPosition(int childNum) {
		int[] position = new int[2];
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				if ((i * columns + j) == childNum) {
					position[0] = i;
					position[1] = j;
					break;
				}
			}
		}
		return position;
	}

	/**
	 * 展示图片数据
	 *
	 * @return
	 */
	public List<ImageBean> getImgs() {
		return imgs;
	}

    /**
     * Keeps the given list itself and first removes, via removeAll, the entries collected from
     * index 9 on, so the caller's list is changed. A non-empty list gets a new grid shape and base
     * cell size before children are built, because the child setup and later measuring read them.
     * A null or empty list only replaces the field and leaves the children and grid shape as they
     * were.
     */
    public void setImgs(List<ImageBean> imgs) {
        if (imgs != null && imgs.size() > 9) {
            List<ImageBean> tmpList = new ArrayList<>();
            for (int i = 9; i < imgs.size(); i++) {
                tmpList.add(imgs.get(i));
            }
            imgs.removeAll(tmpList);
        }
        this.imgs = imgs;

        if (this.imgs != null && imgs.size() > 0) {
            int size = this.imgs.size();
            generateChildrenLayout(size);
            generateImgWidthAndHeight(size);
            // One image takes the single-image path (FIT_CENTER, height from the picture's aspect
            // ratio); two to nine share the grid path.
            switch (size) {
                case 1:
                    setSingleImageView(this.imgs.get(0).getUrl());
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    setMultiImageView(this.imgs);
                    break;
            }
        }
    }

    /**
     * removeAllViews empties the group first, so childCount is 0 here and a new single view is
     * created on each call; full corner rounding and the large placeholder are then applied.
     */
    private void setSingleImageView(String imageUrl) {
        removeAllViews();
        int childCount = getChildCount();
        if (childCount < 1) {
            addSingleImageView(imageUrl);
        } else if (childCount == 1) {
            updateSingleImageView((AHPictureView) getChildAt(0), imageUrl);
        } else {
            updateSingleImageView((AHPictureView) getChildAt(0), imageUrl);
            for (int i = 1; i < childCount; i++) {
                if (getChildAt(i) != null) {
                    removeViewAt(i);
                }
            }
        }
        int placeHold = getPlacehold(1);
        setPlaceHolderAndCorner(placeHold, 1);
    }

    /**
     * FIT_CENTER keeps the whole picture visible; the click index is 0.
     */
    private void addSingleImageView(String imageUrl) {
        AHPictureView iv = new AHPictureView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        updateSingleImageView(iv, imageUrl);
        setImageViewClick(iv, 0);
        addView(iv);
    }

    /**
     * On load, the cell height is recomputed from the picture's aspect ratio at the base width and
     * capped at the base height. With a 637 × 1132 base, a 1000 × 500 picture gives 637 × 500 /
     * 1000 = 318px, and a 500 × 1000 one gives 1274, capped to 1132. Setting new LayoutParams
     * requests a layout, and measureStretchNo then uses the updated imgHeight.
     */
    public void updateSingleImageView(final AHPictureView pictureView, String imageUrl) {
        pictureView.setLoadCallback(new LoadCallback<ImageInfo, Animatable>() {
            @Override
            public void onSuccess(Uri uri, View view, ImageInfo imageInfo, Animatable animatable) {
                imgHeight = srcImgWidth * imageInfo.getHeight() / imageInfo.getWidth();
                if (imgHeight >= srcImgHeight) {
                    imgHeight = srcImgHeight;
                }
                pictureView.setLayoutParams(new LayoutParams(imgWidth, imgHeight));
            }

            public void onFailure(Uri uri, View view, Throwable throwable) {

            }
        });
        pictureView.setPictureUrl(imageUrl);
    }

    /**
     * Reuses children where possible. A lone child is removed first, since only the single-image
     * path leaves exactly one child and it was set up with FIT_CENTER and a resizing callback.
     * Extra children are removed from the end backwards so lower indices stay valid. Missing ones
     * are appended with their index as click position, so reused child i keeps position i.
     */
    private void setMultiImageView(List<ImageBean> imageBeans) {
        if (imageBeans != null) {
            int imgSize = imageBeans.size();

            int childCount = getChildCount();

            if (childCount == 1) {
                removeViewAt(0);
                childCount = 0;
            }
            if (childCount > imgSize) {
                for (int i = 0; i < imgSize; i++) {
                    updateMultiImageView((AHPictureView) getChildAt(i), imageBeans.get(i).getUrl());
                }
                for (int i = childCount - 1; i >= imgs.size(); i--) {
                    removeViewAt(i);
                }
            } else {
                for (int i = 0; i < imgs.size(); i++) {
                    if (i < childCount) {
                        updateMultiImageView((AHPictureView) getChildAt(i), imageBeans.get(i).getUrl());
                    } else {
                        addMultiImageView(imgs.get(i).getUrl(), i);
                    }
                }
            }
            int placeHolder = getPlacehold(imageBeans.size());
            setPlaceHolderAndCorner(placeHolder, imgSize);
        }
    }

	/**
	 * CENTER_CROP fills the cell; itemPosition is the index reported on click and hides the field
	 * of the same name.
	 */
	public void addMultiImageView(String imageUrl, final int itemPosition) {
		AHPictureView iv = new AHPictureView(context);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		updateMultiImageView(iv, imageUrl);
		setImageViewClick(iv, itemPosition);
		addView(iv);
	}

	/**
	 * Grid cells keep their measured size, so the load callback does nothing; setting it replaces
	 * the resizing callback a view may have had.
	 */
	public void updateMultiImageView(final AHPictureView pictureView, String imageUrl) {
		pictureView.setLoadCallback(new LoadCallback<ImageInfo, Animatable>() {
            @Override
			public void onSuccess(Uri uri, View view, ImageInfo imageInfo, Animatable animatable) {
			}

			public void onFailure(Uri uri, View view, Throwable throwable) {

			}
		});
		pictureView.setPictureUrl(imageUrl);
	}

    /**
     * Builds new display options for every child on each call: CENTER_CROP for the picture, the
     * placeholder stretched with FIT_XY, and rounding chosen by image count and child index.
     */
    private void setPlaceHolderAndCorner(int placeHolder, int imgSize) {
        for (int i = 0; i < getChildCount(); i++) {
            AHPictureView ahPictureView = (AHPictureView) getChildAt(i);
            AHDisplayOptions options = AHDisplayOptions.newInstance(getResources(),ImageView.ScaleType.CENTER_CROP);
            options.setPlaceholderImage(placeHolder, ImageView.ScaleType.FIT_XY);
            AHRoundingParams roundP = fromCornersRadii(imgSize, i);
            options.setRoundingParams(roundP);
            ahPictureView.setDisplayOptions(options);
        }
    }

    /**
     * The imgs field is read at tap time, so the listener gets the current list. Taps are dropped
     * when ClickUtil.isFastDoubleClick() returns true or no listener is set.
     */
    private void setImageViewClick(AHPictureView iv, final int position) {
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!ClickUtil.isFastDoubleClick()&&mOnImgClickListener != null) {
					mOnImgClickListener.onImgClick(v, imgs, position);
				}
			}
		});
	}

	public int getGap() {
		return gap;
	}

	/**
	 * Only stores the pixel value; it takes effect from the next measure and layout pass.
	 */
	public void setGap(int gap) {
		this.gap = gap;
	}

	/**
	 * Zero to three images use one row; two images use three columns, so they fill the first two
	 * cells at a three-image width. Four images make a 2x2 grid, five or six make two rows of
	 * three, and seven or more make 3x3. Zero gives no columns.
	 */
	private void generateChildrenLayout(int length) {
		if (length <= 3) {
			rows = 1;
			columns = length;
            if (length == 2) {
                columns = 3;
            }
		} else if (length <= 6) {
			rows = 2;
            if (length == 4) {
                columns = 2;
            } else {
                columns = 3;
            }
		} else {
			rows = 3;
			columns = 3;
		}

    }

	/**
	 * 根据图片数量计算每张图片的宽高
	 * 
	 * @param length
	 *            图片数量
	 */
	private void generateImgWidthAndHeight(int length) {
        // One image is two thirds of the screen width less 46dp, plus 3dp, with a 9:16 upright
        // height. At 3px per dp on a 1080px screen that is (1080 - 138) × 2 / 3 + 9 = 637px wide
        // and 637 × 16 / 9 = 1132px tall. Two to nine images use a 110dp square, and any other
        // count gives 0x0.
        switch (length) {
            case 1:
                imgWidth = (ScreenUtils.getScreenWidth(context)-dp2Px(46)) * 2 / 3+ dp2Px(3);
                imgHeight =  imgWidth * 16 / 9;
                break;
            case 2:
                imgWidth = dp2Px(110);
                imgHeight = dp2Px(110);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                imgWidth = dp2Px(110);
                imgHeight = dp2Px(110);
                break;
            default:
                imgWidth = 0;
                imgHeight = 0;
                break;
        }
        srcImgWidth = imgWidth;
        srcImgHeight = imgHeight;
	}

    /**
     * Puts a radius only on corners lying on the outside of the whole grid. One image rounds all
     * four corners, two or three round the outer ends of the row, and larger counts round the
     * cells at the grid's occupied corners. A count outside 1–9, or an index not listed for that
     * count, returns null.
     */
    private AHRoundingParams fromCornersRadii(int length, int itemPosition) {
        AHRoundingParams roundingParams = null;
        switch (length) {
            case 1:
                roundingParams = AHRoundingParams.fromCornersRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
                break;
            case 2:
                if (itemPosition == 0) {
                    roundingParams = AHRoundingParams.fromCornersRadii(cornerRadius, 0, 0, cornerRadius);
                } else if (itemPosition == 1) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, cornerRadius, cornerRadius, 0);
                }
                break;
            case 3:
                if (itemPosition == 0) {
                    roundingParams = AHRoundingParams.fromCornersRadii(cornerRadius, 0, 0, cornerRadius);
                } else if (itemPosition == 1) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, 0);
                } else if (itemPosition == 2) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, cornerRadius, cornerRadius, 0);
                }
                break;
            case 4:
                if (itemPosition == 0) {
                    roundingParams = AHRoundingParams.fromCornersRadii(cornerRadius, 0, 0, 0);
                } else if (itemPosition == 1) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, cornerRadius, 0, 0);
                } else if (itemPosition == 2) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, cornerRadius);
                } else if (itemPosition == 3) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, cornerRadius, 0);
                }
                break;
            case 5:
                if (itemPosition == 0) {
                    roundingParams = AHRoundingParams.fromCornersRadii(cornerRadius, 0, 0, 0);
                } else if (itemPosition == 1) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, 0);
                } else if (itemPosition == 2) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, cornerRadius, 0, 0);
                } else if (itemPosition == 3) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, cornerRadius);
                } else if (itemPosition == 4) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, 0);
                }
                break;
            case 6:
                if (itemPosition == 0) {
                    roundingParams = AHRoundingParams.fromCornersRadii(cornerRadius, 0, 0, 0);
                } else if (itemPosition == 1) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, 0);
                } else if (itemPosition == 2) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, cornerRadius, 0, 0);
                } else if (itemPosition == 3) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, cornerRadius);
                } else if (itemPosition == 4) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, 0);
                } else if (itemPosition == 5) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, cornerRadius, 0);
                }
                break;
            case 7:
                if (itemPosition == 0) {
                    roundingParams = AHRoundingParams.fromCornersRadii(cornerRadius, 0, 0, 0);
                } else if (itemPosition == 1) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, 0);
                } else if (itemPosition == 2) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, cornerRadius, 0, 0);
                } else if (itemPosition == 3) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, 0);
                } else if (itemPosition == 4) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, 0);
                } else if (itemPosition == 5) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, 0);
                } else if (itemPosition == 6) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, cornerRadius);
                }
                break;
            case 8:
                if (itemPosition == 0) {
                    roundingParams = AHRoundingParams.fromCornersRadii(cornerRadius, 0, 0, 0);
                } else if (itemPosition == 1) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, 0);
                } else if (itemPosition == 2) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, cornerRadius, 0, 0);
                } else if (itemPosition == 3) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, 0);
                } else if (itemPosition == 4) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, 0);
                } else if (itemPosition == 5) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, 0);
                } else if (itemPosition == 6) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, cornerRadius);
                } else if (itemPosition == 7) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, 0);
                }
                break;
            case 9:
                if (itemPosition == 0) {
                    roundingParams = AHRoundingParams.fromCornersRadii(cornerRadius, 0, 0, 0);
                } else if (itemPosition == 1) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, 0);
                } else if (itemPosition == 2) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, cornerRadius, 0, 0);
                } else if (itemPosition == 3) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, 0);
                } else if (itemPosition == 4) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, 0);
                } else if (itemPosition == 5) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, 0);
                } else if (itemPosition == 6) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, cornerRadius);
                } else if (itemPosition == 7) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, 0, 0);
                } else if (itemPosition == 8) {
                    roundingParams = AHRoundingParams.fromCornersRadii(0, 0, cornerRadius, 0);
                }
                break;
        }
        return roundingParams;
    }

    /**
     * Large placeholder for one, two or four images, small for three and five to nine; any other
     * count falls back to the large one.
     */
    private int getPlacehold(int length) {
        int resId = R.drawable.topic_default_big;
        switch (length) {
            case 1:
                resId = R.drawable.topic_default_big;
                break;
            case 2:
            case 4:
                resId = R.drawable.topic_default_big;
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                resId = R.drawable.topic_default_small;
                break;
        }
        return resId;
    }

	private int dp2Px(int dp) {
		return ScreenUtils.dpToPxInt(getContext(), dp);
	}

	/**
	 * One listener serves all cells; it may be set after the children exist, since each tap reads
	 * the field.
	 */
	public void setOnItemClickListener(OnImgClickListener onImgClickListener) {
		this.mOnImgClickListener = onImgClickListener;
	}

	public interface OnImgClickListener {
		/**
		 * position is the index of the tapped image within imageBeans.
		 */
		void onImgClick(View view, List<ImageBean> imageBeans, int position);
	}

	/**
	 * Only stored and returned; nothing in this class reads it for layout or clicks.
	 */
	public void setItemPosition(int itemPosition){
		this.itemPosition = itemPosition;
	}
	public int getItemPosition(){
		return itemPosition;
	}
}
