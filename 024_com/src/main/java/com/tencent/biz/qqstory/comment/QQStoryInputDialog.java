/*
 * Dialog for typing a comment, or a reply to an existing comment, with a button that switches
 * between the soft keyboard and an emoticon panel. Callers must assign rootView before onCreate,
 * which finds every child view in it and wires the listeners. commentLego must be set before send
 * is tapped. The send button hands non-empty text, together with commentEntry, to
 * commentLego.postComment and then dismisses the dialog. The keyboard callbacks,
 * setKeyboardVisible and the emoticon button keep isFocusInput and the panel's visibility in step,
 * so the panel is hidden when the keyboard comes up.
 */
package com.tencent.biz.qqstory.comment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.tencent.biz.qqstory.database.CommentEntry;
import com.tencent.biz.qqstory.storyHome.detail.model.SpannableStringUtils;
import com.tencent.mobileqq.emoticonview.EmoticonCallback;
import com.tencent.mobileqq.emoticonview.SystemEmoticonPanel;
import com.tencent.mobileqq.troop.activity.TroopBarPublishUtils;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.XEditTextEx;

import unnamed.InputDialogDelayedTask;
import unnamed.InputDialogEditorActionListener;
import unnamed.InputDialogLayoutListener;
import unnamed.InputDialogTouchListener;

public class QQStoryInputDialog extends Dialog implements View.OnClickListener
{
    public Context context;
    /**
     * Content view supplied by the caller. It must be non-null when onCreate runs, because every
     * child view is looked up in it.
     */
    public View rootView;
    EmoticonCallback emoticonCallback;
    protected SystemEmoticonPanel emoticonPanel;
    /**
     * Second view shown and hidden together with emoticonPanel. The button's selected state
     * mirrors both.
     */
    protected View emoticonPanelView;
    public XEditTextEx editText;
    /**
     * True while the keyboard is taken to be up. onKeyboardShown and setKeyboardVisible(true) set
     * it, and onKeyboardHidden and setKeyboardVisible(false) clear it.
     */
    public boolean isFocusInput;
    public Button sendButton;
    public FrameLayout emoticonContainer;
    public ImageButton emoticonButton;
    /**
     * Only read here, through the static getWindowRect.
     */
    private Rect windowRect;
    public FeedCommentLego commentLego;
    /**
     * Comment being replied to. Null gives the plain comment hint, and the value is passed as-is
     * to postComment.
     */
    public CommentEntry commentEntry;
    /**
     * Time of the last accepted emoticon-button tap, used for the 500 ms debounce.
     */
    private long lastClickTime;
    
    protected QQStoryInputDialog(Context paramContext)
    {
        // Passes the context to Dialog and keeps it; the other fields are assigned directly and
        // must be set before onCreate runs.
        super(paramContext);
        context = paramContext;
    }
    
    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        Window window = super.getWindow();
        window.setGravity(80);
        window.setWindowAnimations(2131624615);
        window.setSoftInputMode(16);
        editText = ((XEditTextEx)rootView.findViewById(2131369974));
        emoticonContainer = ((FrameLayout)rootView.findViewById(2131364168));
        // The panel is built with editText and emoticonCallback, so emoticonCallback has to be
        // assigned before onCreate for the panel to receive it.
        emoticonPanel = TroopBarPublishUtils.createEmoticonPanel(context, emoticonContainer, editText, emoticonCallback);
        emoticonPanelView = rootView.findViewById(2131364176);
        emoticonButton = ((ImageButton)rootView.findViewById(2131369975));
        emoticonButton.setOnClickListener(this);
        sendButton = ((Button)rootView.findViewById(2131363344));
        sendButton.setOnClickListener(this);
        editText.setOnEditorActionListener(new InputDialogEditorActionListener(this));
        rootView.setOnTouchListener(new InputDialogTouchListener(this));
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new InputDialogLayoutListener(this));
        // Runs last because it writes to editText. Call it again after changing commentEntry so
        // the hint follows.
        updateHint();
    }
    
    @Override
    public void dismiss()
    {
        // Closes the panel first so the dialog reopens without it. This relies on onCreate having
        // run, since the panel fields are set there.
        hideEmoticonPanel();
        super.dismiss();
    }
    
    public void updateHint()
    {
        // With an entry, the hint names its author, falling back to a display name built from
        // authorUnionId and authorUin when authorName is empty. Without an entry, a fixed comment
        // hint is used.
        if (commentEntry != null)
        {
            StringBuilder localStringBuilder = new StringBuilder();
            String str = commentEntry.authorName;
            if (TextUtils.isEmpty(commentEntry.authorName))
            {
                str = SpannableStringUtils.getDisplayName(commentEntry.authorUnionId, commentEntry.authorUin, false, null);
            }
            localStringBuilder.append(":回复" + str);
            editText.setHint(localStringBuilder.toString());
        }
        else
        {
            editText.setHint("评论");
        }
    }
    
    public void onKeyboardHidden()
    {
        if (editText.getText().length() == 0) {}
        isFocusInput = false;
        if (QLog.isColorLevel()) {
            QLog.d("Q.qqstory:QQStoryInputDialog", 2, "onKeyBoardUp, mEditTextEx.getText()=" + editText.getText() + ", mIsFocusInput=" + isFocusInput);
        }
    }
    
    public void onKeyboardShown(int paramInt)
    {
        isFocusInput = true;
        // Keeps the panel and the keyboard from being open at the same time.
        if (emoticonPanel != null) {
            hideEmoticonPanel();
        }
        if (QLog.isColorLevel()) {
            QLog.d("Q.qqstory:QQStoryInputDialog", 2, "onKeyBoardUp, mIsFocusInput=" + isFocusInput);
        }
    }
    
    private void showEmoticonPanel()
    {
        emoticonPanel.setVisibility(View.VISIBLE);
        emoticonPanelView.setVisibility(View.VISIBLE);
        emoticonButton.setSelected(true);
    }
    
    private void hideEmoticonPanel()
    {
        emoticonPanel.setVisibility(View.GONE);
        emoticonPanelView.setVisibility(View.GONE);
        emoticonButton.setSelected(false);
    }
    
    @Override
    public void onClick(View paramView)
    {
        switch (paramView.getId())
        {
            default: 
                return;
            case 2131363344:
            {
                String text = editText.getText().toString();
                // Empty text does nothing and leaves the dialog open.
                if (text.length() > 0)
                {
                    // The keyboard is hidden before dismiss. The text is cleared only after
                    // posting, so postComment receives the typed string and the next show starts
                    // empty.
                    setKeyboardVisible(false);
                    commentLego.postComment(text, commentEntry);
                    dismiss();
                    editText.setText("");
                }
                return;
            }
            case 2131369975: 
                // ignore repeated taps within 500 ms
                if (System.currentTimeMillis() - lastClickTime < 500L) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // If the panel is open, close it and bring the keyboard back. If it is closed,
                // hide the keyboard and do not open the panel here; instead, post a task holding
                // this dialog to run 200 ms later.
                if (emoticonPanel.getVisibility() == View.VISIBLE)
                {
                    hideEmoticonPanel();
                    setKeyboardVisible(true);
                    return;
                }
                setKeyboardVisible(false);
                new Handler().postDelayed(new InputDialogDelayedTask(this), 200L);
                return;
        }
    }
    
    public void setKeyboardVisible(boolean paramBoolean)
    {
        // When no InputMethodManager is returned, neither focus nor isFocusInput changes and only
        // the log line runs.
        InputMethodManager localInputMethodManager = (InputMethodManager)context.getSystemService("input_method");
        if (localInputMethodManager != null) {
            if (paramBoolean)
            {
                isFocusInput = true;
                editText.requestFocus();
                localInputMethodManager.showSoftInput(editText, 1);
                // Showing the keyboard also closes the emoticon panel.
                hideEmoticonPanel();
            }
            else
            {
                isFocusInput = false;
                editText.clearFocus();
                localInputMethodManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
            }
        }
        if (QLog.isColorLevel()) {
            QLog.d("Q.qqstory:QQStoryInputDialog", 2, "setKeyBoardState: " + paramBoolean);
        }
    }
    
    /**
     * Exposes the private windowRect to code outside the class.
     */
    public static Rect getWindowRect(QQStoryInputDialog paramQQStoryInputDialog)
    {
        return paramQQStoryInputDialog.windowRect;
    }
    
    /**
     * Exposes the private showEmoticonPanel to code outside the class.
     */
    public static void showEmoticonPanelFor(QQStoryInputDialog paramQQStoryInputDialog)
    {
        paramQQStoryInputDialog.showEmoticonPanel();
    }
}
