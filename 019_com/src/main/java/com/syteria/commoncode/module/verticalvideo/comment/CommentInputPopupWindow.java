/*
 * Shows a full-screen transparent dialog for typing a comment, switching between the soft keyboard
 * and an emoji panel that takes the keyboard's height. The constructor inflates and wires the
 * views, show(boolean) opens the dialog, attaches a keyboard-state listener and then enters emoji
 * or keyboard mode, and onDismiss releases that listener again. The keyboard callbacks and click
 * handlers share mIsKeyBoardVisible and mShowEmotionView, so closing the keyboard to reveal the
 * emoji panel keeps the dialog open while other closes dismiss it. Edits are capped at mWordLimit
 * characters and send actions are forwarded to a CommentBoxListener.
 */
package com.syteria.commoncode.module.verticalvideo.comment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblarel.qzone.R;
import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;

import com.syteria.component.util.QZLog;

public class CommentInputPopupWindow extends SafeDialog implements View.OnClickListener,DialogInterface.OnDismissListener {
    private Activity mActivity;
    private boolean mIsInit=false;
    private InputMethodManager mImm;

    private int mOriginBottom=-1;
    private boolean mIsKeyBoardVisible = false;
    private int mCommentShowY=0;

    private CommentEditText mTextInput;
    private ImageButton mBtnKeyboard;
    private EmoView mEmojiPanel;
    private ImageButton mBtnEmotion;
    private Button mBtnPost;
    private LinearLayout mCotCommentPostBox;

    private SoftKeyboardStateHelper mKeyBoardHelper;
    /**
     * Pixel height given to the emoji panel, read from preferences with a 250dp default and
     * replaced whenever the keyboard reports a different height, so the panel fills the space the
     * keyboard used.
     */
    private int mKeyBoardHeight;
    private SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;
    private Context mResContext;
    private CommentBoxListener mListener;
    public static final String PREFS_NAME_VERSION = "weishi_comment_prefs_version";

    /**
     * Maximum length of the input, compared against the Editable's character count after each
     * change.
     */
    private int mWordLimit = 140;

    private View mRoot;
    /**
     * Set just before the keyboard is hidden for the emoji panel; the next keyboard-closed event
     * consumes it and keeps the dialog open instead of dismissing it.
     */
    private boolean mShowEmotionView=false;

    private View mBlankView;

    /**
     * Callback for callers of this class, invoked from onDismiss(DialogInterface) after this
     * dialog's own cleanup.
     */
    private OnDismissListener mOnDismissListener;
    public static final String TAG = "CommentInputPopupWindow";

    /**
     * Stretches the window to full screen and asks for resize on soft input, so the layout is
     * re-measured whenever the keyboard shows or hides.
     */
    private void adjustWindowAttribute() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    public CommentInputPopupWindow(Activity context,Context resContext) {
        super(context, R.style.TransparentWithTitle);
        mActivity=context;
        mResContext = resContext;
        mRoot=LayoutInflater.from(mResContext).inflate(R.layout.weishi_comment_post_box_fragment,null);



        // Window attributes are set before the content view, and initView must run before
        // initEvent because initEvent attaches listeners to the views initView looks up.
        translucentStatusBar();
        adjustWindowAttribute();

        setCancelable(true);
        setContentView(mRoot);
        initView();
        initEvent();
        // Passes this object as a DialogInterface.OnDismissListener, which routes dismissal into
        // onDismiss(DialogInterface) below rather than into the caller-facing listener setter.
        setOnDismissListener(this);

    }

    private void initView() {
        mCotCommentPostBox = (LinearLayout)mRoot. findViewById(R.id.cot_comment_post_box);
        mBtnEmotion = (ImageButton)mRoot. findViewById(R.id.btn_emotion);
        mTextInput = (CommentEditText)mRoot. findViewById(R.id.text_input);

        // Back pressed while the input has focus closes the dialog, but only if it is still
        // showing.
        mTextInput.setOnInputBackListener(new CommentEditText.OnInputBackListener() {
            @Override
            public void onInputBack(View view) {
                if(isShowing()){
                    dismiss();
                }
            }
        });

        mBtnKeyboard = (ImageButton) mRoot.findViewById(R.id.btn_keyboard);
        mBtnPost = (Button) mRoot.findViewById(R.id.btn_post);
        mPreferences = QzoneVerticalVideoInterface.getContext().getSharedPreferences(PREFS_NAME_VERSION, 0);
        mEditor = mPreferences.edit();
        // Reuses the keyboard height saved by an earlier session so the emoji panel has the right
        // size before the keyboard has been measured.
        mKeyBoardHeight = mPreferences.getInt("GroupSoftKeyboardHeight",QzoneVerticalVideoInterface.dp2px(250));
        mEmojiPanel = (EmoView) mRoot.findViewById(R.id.emo_face_panel);
        // The emoji panel is bound to the input field, presumably inserting its choices there.
        mEmojiPanel.init(mActivity, mResContext, mTextInput, null);

        mBlankView = mRoot.findViewById(R.id.blank);
        // Tapping the empty area outside the input box closes the dialog.
        mBlankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentInputPopupWindow.this.dismiss();
            }
        });


        mImm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        mIsInit=true;

        onGetKeyBoardHeight();
    }

    private void initEvent() {
        mBtnEmotion.setOnClickListener(this);
        mTextInput.setOnClickListener(this);
        mBtnKeyboard.setOnClickListener(this);
        mBtnPost.setOnClickListener(this);
        initInputListener();
    }


    private void onGetKeyBoardHeight() {
        mEmojiPanel.getLayoutParams().height = mKeyBoardHeight;
    }

    /**
     * Hides the keyboard and emoji panel without reopening the keyboard, then closes the dialog.
     */
    @Override
    public void dismiss() {
        hideSoftInput(mTextInput);
        hideEmotionView(false);
        super.dismiss();
    }

    /**
     * Called from show(boolean) after the dialog is shown; onDismiss recycles and clears the
     * helper, so each show(boolean) call gets a fresh one.
     */
    private void initKeyBoardListener(){
        mKeyBoardHelper= new SoftKeyboardStateHelper(mRoot);
        mKeyBoardHelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // Only a changed height is written back, so repeated opens at the same height
                // cause no preference writes.
                if (!(mKeyBoardHeight == keyboardHeightInPx)){
                    mKeyBoardHeight = keyboardHeightInPx;
                    onGetKeyBoardHeight();
                    mEditor.putInt("GroupSoftKeyboardHeight", keyboardHeightInPx);
                    mEditor.commit();
                }
                mIsKeyBoardVisible = true;
            }

            @Override
            public void onSoftKeyboardClosed() {
                // A close caused by showEmotionView keeps the panel visible and clears the flag;
                // any other close, such as the user hiding the keyboard, dismisses the dialog.
                if(mShowEmotionView){
                    mShowEmotionView=false;
                    mEmojiPanel.setVisibility(View.VISIBLE);
                }else{
                    dismiss();
                }
                mIsKeyBoardVisible = false;
            }
        });

        mRoot.getViewTreeObserver();
    }

    private void initInputListener() {
        mTextInput.setImeOptions(268435456);
        mTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Both send and done forward to the listener and return true to consume the action;
            // any other action returns false and keeps the default handling.
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean ret=false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_ACTION_DONE:
                        if (CommentInputPopupWindow.this.mListener != null)
                            CommentInputPopupWindow.this.mListener.onCommentSend();
                        ret=true;
                        break;
                }

                return ret;
            }

        });
        mTextInput.addTextChangedListener(new TextWatcher() {
            // Position and length of the most recent insertion, captured in onTextChanged for use
            // in afterTextChanged.
            private int lastStart = 0;
            private int lastCount = 0;

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null)
                    return;
                lastStart = start;
                lastCount = count;
            }

            public void afterTextChanged(Editable s) {

                if (s == null)
                    return;
                // The watcher detaches itself while it edits the text, because delete and setText
                // would otherwise re-enter it; it is re-added at the end.
                CommentInputPopupWindow.this.mTextInput.removeTextChangedListener(this);

                // Example: with limit 140, pasting 5 characters at the end of 138 gives start 138
                // and count 5; the length 143 exceeds the limit, so characters 138 to 143 are
                // deleted, restoring the 138-character text.
                if (s.length() > mWordLimit) {
                    QzoneVerticalVideoInterface.showToast("输入超过了" + mWordLimit + "个字");
                    s.delete(lastStart, lastStart + lastCount);
                } else {
                    SpannableStringBuilder spannableStringBuilder = null;
                    // Only the inserted slice is checked: "/ab" has '/' at index 0, below length-1
                    // of 2, so spans are rebuilt; "a/" has it at index 1, equal to length-1, so it
                    // is skipped.
                    String str = s.toString().substring(lastStart, lastStart + lastCount);
                    int i = str.indexOf('/');
                    if ((i >= 0) && (i < str.length() - 1)) {
                        spannableStringBuilder = new SpannableStringBuilder(s.toString());
                        EmoWindow.setEmoSpan(CommentInputPopupWindow.this.mTextInput.getContext(),
                                spannableStringBuilder);
                    }
                    if (spannableStringBuilder != null) {
                        // The caret end is saved because setText moves the selection.
                        int selection = CommentInputPopupWindow.this.mTextInput.getSelectionEnd();
                        try {
                            CommentInputPopupWindow.this.mTextInput.setText(spannableStringBuilder);
                        } catch (ArrayIndexOutOfBoundsException e) {
                            CommentInputPopupWindow.this.mTextInput.setText(s.toString());
                            selection = s.toString().length();
                        }
                        CommentInputPopupWindow.this.mTextInput.setSelection(selection);
                    }

                    lastCount = 0;
                    lastStart = 0;
                }
                mTextInput.addTextChangedListener(this);
            }
        });

    }

    @Override
    public void onClick(View v) {

        // Input taps and the keyboard button both switch to keyboard mode, the emotion button
        // switches to emoji mode, and the post button forwards to the listener; the two mode
        // buttons are always toggled so that exactly one is visible.
        QZLog.d(TAG, 1, "onClick:" + v.getId());
        switch (v.getId()) {
            case R.id.text_input:
                QZLog.d(TAG, 1, "text_input");
                hideEmotionView(true);
                mBtnKeyboard.setVisibility(View.GONE);
                mBtnEmotion.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_emotion:
                QZLog.d(TAG, 1, "btn_emotion");
                showEmotionView();
                mBtnKeyboard.setVisibility(View.VISIBLE);
                mBtnEmotion.setVisibility(View.GONE);
                break;
            case R.id.btn_keyboard:
                QZLog.d(TAG, 1, "btn_keyboard");
                hideEmotionView(true);
                mBtnKeyboard.setVisibility(View.GONE);
                mBtnEmotion.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_post:
                if (mListener != null) {
                    mListener.onCommentSend();
                }

                break;
        }
    }

    /**
     * Focus is requested now, but showing the keyboard is posted to the view's queue so it runs
     * after the focus change has been processed.
     */
    public void showKeyBoard(View paramEditText) {
        paramEditText.requestFocus();
        paramEditText.post(new Runnable() {
            @Override
            public void run() {
                CommentInputPopupWindow.this.mImm.showSoftInput(paramEditText, 1);
            }
        });


    }

    public void hideSoftInput(View paramEditText) {
        this.mImm.hideSoftInputFromWindow(paramEditText.getWindowToken(), 0);
    }

    /**
     * Pins the view's current pixel height and drops its weight, so the weighted layout no longer
     * stretches it when the keyboard disappears.
     */
    private void lockTargetViewHeight(View targetView) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) targetView.getLayoutParams();
        params.height = targetView.getHeight();
        params.weight = 0;
        targetView.setLayoutParams(params);
    }

    /**
     * Returns the view to height 0 with weight 1, so it again takes whatever space the other
     * children leave.
     */
    private void unlockTargetViewHeight(View targetView) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) targetView.getLayoutParams();
        params.height = 0;
        params.weight = 1;
        targetView.setLayoutParams(params);
    }

    /**
     * @param showKeyBoard 是否弹出键盘
     */
    private void hideEmotionView(boolean showKeyBoard){

        // Hides the emoji panel and releases the blank area's pinned height before optionally
        // opening the keyboard.
        if(mEmojiPanel!=null){
            mEmojiPanel.setVisibility(View.GONE);
        }
        unlockTargetViewHeight(mBlankView);
        if (showKeyBoard) {
            showKeyBoard(mTextInput);
        }
    }

    /**
     * The blank area is pinned only while the keyboard is up, so the resize caused by hiding the
     * keyboard does not enlarge it; the flag is set before hideSoftInput so the closed callback
     * keeps the panel visible.
     */
    private void showEmotionView() {
        if (mIsKeyBoardVisible) {
            lockTargetViewHeight(mBlankView);
        }
        mShowEmotionView=true;
        mEmojiPanel.setVisibility(View.VISIBLE);
        hideSoftInput(mTextInput);
    }

    // 弹出键盘
    private void showKeyboard() {
        // Does nothing until initView has set mIsInit; the visibility flag is set right after
        // requesting the keyboard instead of waiting for the keyboard-state callback.
        QZLog.d(TAG, 1, "showKeyboard start");
        if (mIsInit) {

            if (!mIsKeyBoardVisible) {
                QZLog.d(TAG, 1, "isKeyBoardVisible == false");
                if (mImm != null) {
                    mImm.showSoftInput(mTextInput, InputMethodManager.SHOW_IMPLICIT);
                    mIsKeyBoardVisible = true;
                }
            }
            QZLog.d(TAG, 1, "change other btn");

            mBtnKeyboard.setVisibility(View.GONE);
            mBtnEmotion.setVisibility(View.VISIBLE);

            mCotCommentPostBox.setVisibility(View.VISIBLE);
        }
    }



    /**
     * With true the input gets focus and the keyboard is requested; with false only the
     * keyboard-mode buttons and the input box are shown.
     */
    public void showEditor(boolean showKeyboard) {
        if (this.mTextInput != null) {
            if (showKeyboard){
                this.mTextInput.requestFocus();
                showKeyboard();
            }
            else {
                mBtnKeyboard.setVisibility(View.GONE);
                mBtnEmotion.setVisibility(View.VISIBLE);
                this.mCotCommentPostBox.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Releases the keyboard helper, resets the buttons and visibility flag for the next show, then
     * notifies the caller's listener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        mKeyBoardHelper.recycler();
        mKeyBoardHelper=null;
        mBtnEmotion.setVisibility(View.GONE);
        mBtnKeyboard.setVisibility(View.VISIBLE);
        mIsKeyBoardVisible=false;

        if(mOnDismissListener!=null){
            mOnDismissListener.onDismiss();
        }

    }

    /**
     * The dialog is shown before the keyboard listener is attached, and the mode switch is passed
     * as a Runnable to hdAsyncCall rather than run inline.
     */
    public void show(boolean showEmoji) {
        show();
        initKeyBoardListener();
        if(showEmoji){
            QzoneVerticalVideoInterface.hdAsyncCall(this,new Runnable() {
                @Override
                public void run() {
                    showEmotionView();
                    mBtnKeyboard.setVisibility(View.VISIBLE);
                    mBtnEmotion.setVisibility(View.GONE);
                }
            });
        }else{
            QzoneVerticalVideoInterface.hdAsyncCall(this,new Runnable() {
                @Override
                public void run() {
                    mBtnKeyboard.setVisibility(View.GONE);
                    mBtnEmotion.setVisibility(View.VISIBLE);
                    hideEmotionView(true);
                    mTextInput.requestFocus();
                }
            });
        }

    }

    public void setEventListener(CommentBoxListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns the trimmed input, or an empty string when the field or its text is null.
     */
    public String getText() {
        return this.mTextInput == null ? "" : this.mTextInput.getText() == null ? "" : this.mTextInput.getText().toString().trim();
    }

    public void setText(String text){
        if(this.mTextInput!=null){
            this.mTextInput.setText(text);
        }

    }

    /**
     * Sets placeholder text only; the current input is left unchanged.
     */
    public void setDefaultWord(String str) {
        if (this.mTextInput != null)
            this.mTextInput.setHint(str);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener){
        mOnDismissListener=onDismissListener;
    }

    public interface OnDismissListener{
        void onDismiss();
    }


}
