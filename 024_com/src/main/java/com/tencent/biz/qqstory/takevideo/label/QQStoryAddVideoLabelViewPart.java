/*
 * Wraps an inflated view that holds a close button, a title and an edit box for a video's topic
 * label, and exposes them as public fields. The constructor finds the child views and wires the
 * edit box once, so the setters that attach click listeners only work after construction. The text
 * watcher installed here keeps keyword current for outside readers.
 */
package com.tencent.biz.qqstory.takevideo.label;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.widget.XEditTextEx;
import com.tribe.async.dispatch.IEventReceiver;

/**
 * 添加视频话题的界面部分
 */
public class QQStoryAddVideoLabelViewPart implements IEventReceiver {
    public final View rootView;

    public TextView titleView;
    public XEditTextEx editText;
    public String keyword;
    public ImageButton closeButton;
    public QQStoryAddVideoLabelViewPart$OnTextChangeListener textChangeListener;
    public View.OnClickListener labelClickListener;

    public QQStoryAddVideoLabelViewPart(View view) {
        rootView = view;
        initViews(view);
    }

    public void setVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }

    public int getVisibility() {
        return rootView.getVisibility();
    }

    /**
     * @param rootView 整个视频话题部分的根view
     */
    private void initViews(View rootView) {
        closeButton = (ImageButton) rootView.findViewById(R.id.hm9);

        titleView = (TextView) rootView.findViewById(R.id.hmk);
        editText = (XEditTextEx) rootView.findViewById(R.id.hmm);

        // The hint gets a 14 dip AbsoluteSizeSpan over its whole length, so its size does not
        // follow the edit box's text size.
        SpannableString ss = new SpannableString("其他人可以通过话题发现你的视频");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(ss);

        editText.addTextChangedListener(new QQStoryAddVideoLabelViewPart$EditTextWatcher(this));
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Consuming the Enter key-down stops the key from reaching default handling. IME
                // actions that arrive with a null event return false and are handled as usual.
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    return true;
                }
                return false;
            }
        });
    }

    public void setCloseClickListener(View.OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        // The listener is stored in the public labelClickListener field as well as set on the
        // title, so it stays reachable after this call.
        this.labelClickListener = listener;
        titleView.setOnClickListener(listener);
    }

    @Override public boolean isValidate() {
        return true;
    }
}
