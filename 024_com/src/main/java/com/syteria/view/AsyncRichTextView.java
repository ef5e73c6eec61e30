/*
 * Shows text whose rich parts are built by RichTextParser.parseAll over a given span of the text,
 * with options for URL parsing, URL colour and click listeners. setRichText keeps the text, range
 * and listeners it was given, so handleMessage can repeat the same parse on the main thread when a
 * reload message arrives for text that is still current. The parse options are read only when
 * setRichText runs, so their setters take effect on the next setRichText call.
 */
package com.syteria.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;
import android.widget.Toast;

import com.syteria.view.feed.CustomUrlSpan$OnCustomUrlClickListener;
import com.syteria.view.feed.UserNameSapn$OnUserNameClickListener;
import com.tencent.component.compound.image.ImageLoader$ImageLoadListener;

import unnamed.AsyncRichTextImageListener;

/**
 * 异步加载模式的富文本view
 *
 */
public class AsyncRichTextView extends TextView implements Handler.Callback {
    public CharSequence richText;
    private int richStart, richEnd;
    private boolean pendingReload = false;
    private boolean parseUrl;

    private int count;
    /**
     * Integer.MIN_VALUE is what the parser receives until setUrlColorRes is called.
     */
    private int urlColorRes = Integer.MIN_VALUE;
    private ClipboardManager clipboard;
    private Toast toast;
    /**
     * Built with this view as its callback, so its messages reach handleMessage on the main
     * thread.
     */
    public Handler reloadHandler = new Handler(Looper.getMainLooper(), this);
    private int[][] ranges = null;
    private CustomUrlSpan$OnCustomUrlClickListener customUrlClickListener;
    private UserNameSapn$OnUserNameClickListener userNameClickListener;
    private ImageLoader$ImageLoadListener imageLoadListener = new AsyncRichTextImageListener(this);
    private Drawable.Callback drawableCallback;
    private Context context;
    private static final int WHAT_RELOAD = 1;


    public AsyncRichTextView(Context context) {
        super(context);
        this.context = context;
    }

    public AsyncRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public AsyncRichTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private void addRange(int start, int end) {
        if (ranges == null) {
            // The table has ten rows but count stops at 9, so at most nine start and end pairs are
            // kept and later calls are dropped; the first call fills row 0 and sets count to 1.
            ranges = new int[10][2];
            ranges[0][0] = start;
            ranges[0][1] = end;
            count = 1;

        } else if (count < 9) {
            ranges[count][0] = start;
            ranges[count][1] = end;
            count = count + 1;

        }
    }

    private int[][] getRanges() {
        return this.ranges;
    }

    public void setRichText(CharSequence text, int start, int end, UserNameSapn$OnUserNameClickListener userNameClickListener,
                            Drawable.Callback drawableCallback) {
        this.richText = text;
        this.richStart = start;
        this.richEnd = end;

        this.userNameClickListener = userNameClickListener;
        this.drawableCallback = drawableCallback;

        RichTextParser.parseAll(this, getContext(), text, start, end,
                urlColorRes, userNameClickListener, customUrlClickListener,
                imageLoadListener, drawableCallback, parseUrl);
    }

    public void setParseUrl(boolean parseUrl) {
        this.parseUrl = parseUrl;
    }

    public void setUrlColorRes(int urlColorRes) {
        this.urlColorRes = urlColorRes;
    }

    public void setOnCustomUrlClickListener(CustomUrlSpan$OnCustomUrlClickListener l) {
        customUrlClickListener = l;
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_RELOAD:
                CharSequence text = (CharSequence) msg.obj;
                // Comparing with richText drops a reload for text that a later setRichText call
                // has replaced.
                if (text != null && text.equals(richText)) setRichText(text, richStart, richEnd, userNameClickListener, drawableCallback);
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    /**
     * 设置文本字体bold, 该方法不是通过span来实现的
     *
     * @param newVertion bold if true.
     */
    public void setBoldText(boolean newVertion) {
        TextPaint paint = getPaint();
        // Fake bold is set on the paint, so it covers the whole text; a null paint leaves the text
        // unchanged.
        if (paint != null)
            paint.setFakeBoldText(newVertion);
    }

}
