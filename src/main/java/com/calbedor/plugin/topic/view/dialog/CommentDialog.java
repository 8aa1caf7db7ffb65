/*
 * A full-width comment-input dialog anchored to the bottom of the screen, with an edit field and a
 * send button. The button is enabled only while the trimmed input is non-empty. show() asks for
 * the soft keyboard after a short delay and makes the back key dismiss the dialog. When the
 * context is an Activity, a layout listener on the activity's decor view tracks whether the
 * keyboard is up, and it dismisses the dialog once the keyboard goes from shown to hidden.
 * dismiss() hides the keyboard and removes that listener before closing.
 */
package com.calbedor.plugin.topic.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.emoj.input.EditTextForBack;
import com.calbedor.plugin.topic.R;
import com.calbedor.plugin.topic.util.EditTextUtil;
import com.calbedor.plugin.topic.util.InputMethodUtil;

public class CommentDialog extends Dialog implements View.OnTouchListener {

    private Window window;

    private View mContentView;

    private EditTextForBack editComment;
    private TextView btnRelease;
    private boolean keyboardShow = false;
    private Context mContext;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    public CommentDialog(Context context) {
        super(context, R.style.topic_comment_dialog);
        initView(context);
    }

    public CommentDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    public View getContentView() {
        return mContentView;
    }

    private void initView(Context context) {
        mContext = context;
        // Inflated with no parent, so the size comes from the window attributes set below.
        mContentView = LayoutInflater.from(getContext()).inflate(R.layout.topic_layout_comment_dialog, null);
        setContentView(mContentView);

        window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.topic_comment_dialog_anim);

            window.setBackgroundDrawableResource(android.R.color.transparent);  //设置背景透明(这样设置为了去除边距)
        }
        setCanceledOnTouchOutside(true);

        editComment = mContentView.findViewById(R.id.topic_edit_comment);
        btnRelease = mContentView.findViewById(R.id.topic_btn_release_topic);
        // Starts disabled because the field starts empty.
        btnRelease.setEnabled(false);
        editComment.setFilters(EditTextUtil.getInputFilterEmoji(150));

        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty. For example, "   " leaves the button
                // disabled.
                if (TextUtils.isEmpty(editComment.getText().toString().trim())){
                    btnRelease.setEnabled(false);
                }else{
                    btnRelease.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The keyboard tracking exists only for an Activity context. Otherwise keyboardListener
        // stays null, and dismiss skips the removal.
        if (mContext instanceof Activity){
            final Activity activity = (Activity) mContext;
            // The screen height is read once and used as the fixed basis for the one-third
            // threshold.
            final int height = ScreenUtils.getScreenHeight(mContext);
            final View decorView = activity.getWindow().getDecorView();
            // Kept so that dismiss can take it off the activity's decor view again.
            keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            Rect rect = new Rect();
                            //获取当前可视区域
                            decorView.getWindowVisibleDisplayFrame(rect);
                            //获取可视区域的高度
                            int displayHeight = rect.bottom - rect.top;
                            //获取界面的高度
                            int decorHeight = decorView.getHeight();
                            //被遮挡部分的高度(软键盘等)
                            int keyboardHeight = decorHeight - displayHeight;
                            //超过屏幕高度的三分之一视为软键盘弹出，软键盘收起时关闭弹窗
                            if (keyboardHeight>height/3){
                                // Example: screen 2400px, so the threshold is 800. With a decor
                                // height of 2400 and a visible height of 1500, the covered part is
                                // 900, which is over 800, so the keyboard counts as shown.
                                keyboardShow = true;
                            }else{
                                // Dismisses only on the change from shown to hidden. Layout passes
                                // before the keyboard first appears leave keyboardShow false and
                                // do not close the dialog.
                                if(keyboardShow){
                                    CommentDialog.this.dismiss();
                                }
                                keyboardShow = false;
                            }
                        }
                    };
            // Registered on the activity's decor view, not the dialog's window, because the
            // visible frame of the activity shrinks when the keyboard opens.
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);

        }
    }

    @Override
    public void show() {
        super.show();
        // Queued 100 ms after super.show() so that the keyboard request runs once the dialog
        // window is up.
        editComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodUtil.showSoftInput(getContext(), editComment);
            }
        }, 100);

        // Installed on each show and replaces the previous key listener. Only ACTION_UP of the
        // back key dismisses the dialog and is consumed. Every other key event is passed on.
        editComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
                    handled = true;
                }

                return handled;
            }
        });
    }

    @Override
    public void dismiss() {
        // The listener is removed in this same call, so the layout change caused by the hidden
        // keyboard cannot trigger a second dismiss. The cast is reached only when the listener
        // exists, which requires an Activity context.
        InputMethodUtil.hideSoftInput(getContext(), editComment);
        if (keyboardListener != null) {
            ((Activity) mContext).getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        super.dismiss();
    }

    public EditText getEditComment() {
        return editComment;
    }

    public TextView getBtnRelease() {
        return btnRelease;
    }

    public void setBtnReleaseClickListener(View.OnClickListener onClickListener) {
        btnRelease.setOnClickListener(onClickListener);
    }

    public void setDefaultCommentContent(String content){
        editComment.setText(content);
        // Places the cursor after the preset text.
        editComment.setSelection(editComment.getText().length());
    }

    public String getInputContent(){
        // Returns the text trimmed. Empty input is returned as an empty string.
        String content = editComment.getText().toString();
        if(!TextUtils.isEmpty(content)){
            content = content.trim();
        }
        return content;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Applies only to the comment field. While the field can scroll, the parent is told not to
        // take the gesture, and it is released again on ACTION_UP. Returning false lets the
        // EditText still handle the touch itself.
        if (view.getId() == R.id.topic_edit_comment) {
            if (canVerticalScroll(editComment)) {
                //当前控件可以滑动
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * EditText竖直方向是否可以滚动
     * @param editText  需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() -editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // The content exactly fills the view, so there is nothing to scroll.
        if(scrollDifference == 0) {
            return false;
        }

        // Example: content 600px and visible 400px give a difference of 200. At scrollY 0 the
        // check 0 < 199 is true, so it can scroll. With content 300 and visible 400 the difference
        // is -100, and at scrollY 0 both checks fail.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
