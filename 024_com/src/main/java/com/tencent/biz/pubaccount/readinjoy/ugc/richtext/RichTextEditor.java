/*
 * Implements a scrolling rich-text editor whose content is a vertical LinearLayout of editable
 * paragraphs and image views, kept in document order. Paragraphs and images are created through
 * insertParagraph and insertImage, which wire this editor in as their key, text and status
 * listener. Key presses, text edits, image close clicks and image status changes therefore all
 * come back here to merge paragraphs, delete images and recompute state. After each structural
 * change the placeholder hint is refreshed and the deliverable-status listener is told whether the
 * content can be sent. Content is loaded from and saved to a p/img markup, and read out as plain
 * text, comment fragments, image infos and topics by walking the children in order.
 */
package com.tencent.biz.pubaccount.readinjoy.ugc.richtext;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.struct.SocializeFeedsInfo$BiuCommentInfo;
import com.tencent.biz.pubaccount.readinjoy.struct.TopicInfo;
import com.tencent.biz.pubaccount.readinjoy.ugc.richtext.elements.RichTextImage;
import com.tencent.biz.pubaccount.readinjoy.ugc.richtext.elements.RichTextParagraph;
import com.tencent.biz.pubaccount.readinjoy.view.text.TopicSpan;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.StringCleaner;
import unnamed.PublicAccountReporter;
import unnamed.WeightedCharSequence;
import unnamed.AppRuntimeHolder;
import unnamed.RichTextUtils;
import unnamed.RichTextImageInfo;
import unnamed.RichTextLog;
import unnamed.RichTextElement;
import unnamed.OnCurrentFocusInputChangedListener;
import unnamed.OnDeliverableStatusChangedListener;
import unnamed.OnRichTextFocusListener;
import unnamed.OnImageCloseButtonClickedListener;
import unnamed.OnStatusChangedListener;
import unnamed.BlankTouchListener;
import unnamed.ParagraphFocusListener;

/**
 * Acts as the shared listener for every child it creates: the TextWatcher fans edits out to
 * external watchers, OnKeyListener handles delete and enter across element boundaries, and the
 * image callbacks remove images or react to status changes.
 */
public class RichTextEditor extends ScrollView
        implements TextWatcher, View.OnKeyListener,
        ViewTreeObserver.OnGlobalFocusChangeListener, OnImageCloseButtonClickedListener, OnStatusChangedListener {
    //    当前正在编辑的段落
    private RichTextParagraph currentParagraph;

    /**
     * Sole direct child of the ScrollView; its children, in order, are the document's paragraphs
     * and images, and every content operation indexes into them.
     */
    private LinearLayout contentLayout;

    // placeholder text indicates that there is no content yet, will be display in editting paragraph
    private CharSequence hint;

    /**
     * External watchers registered through addTextWatcher. Each paragraph reports to this editor,
     * which forwards every callback to all entries here, so a watcher added later still hears from
     * paragraphs created earlier.
     */
    private List<TextWatcher> textWatchers = new ArrayList<>();

    /**
     * Told each time setCurrentParagraph changes the tracked paragraph; may be null.
     */
    private OnCurrentFocusInputChangedListener currentFocusInputListener;
    /**
     * Receives the result of isDeliverable after structural changes, after text edits and when an
     * image reports status 3 or more; may be null.
     */
    private OnDeliverableStatusChangedListener deliverableStatusListener;
    private OnRichTextFocusListener richTextFocusListener;

    /**
     * Static bridge that gives other classes read access to the private focus listener field.
     */
    public static OnRichTextFocusListener getRichTextFocusListener(RichTextEditor editor) {
        return editor.richTextFocusListener;
    }

    /**
     * Static bridge to the private handleTouchBlank, returning the child's touch result.
     */
    public static boolean onBlankTouched(RichTextEditor editor, MotionEvent event) {
        return editor.handleTouchBlank(event);
    }

    public void setRichTextOnFocusListener(OnRichTextFocusListener listener) {
        this.richTextFocusListener = listener;
    }

    // @formatter:off
    public RichTextEditor(Context context) { super(context); init(context); }
    /**
     * All three constructors run the same init after the ScrollView constructor, so every instance
     * starts with one empty paragraph.
     */
    public RichTextEditor(Context context, @Nullable AttributeSet attrs) { super(context, attrs); init(context); }
    public RichTextEditor(Context context, @Nullable AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(context); }
    // @formatter:on

    private void init(Context context) {
        // stretch when this scrollview have extra space
        setFillViewport(true);

        // Fill-viewport together with MATCH_PARENT makes this layout cover the whole visible area
        // even when content is short. Touches below the last element then land on it and reach
        // BlankTouchListener.
        this.contentLayout = new LinearLayout(context);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.contentLayout.setOnTouchListener(new BlankTouchListener(this));
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        addView(this.contentLayout, layoutParams);

        // a created hint-empty paragraph if empty
        appendEmptyParagraph();

        // Registers here as well as in onAttachedToWindow, so focus tracking is set up from
        // construction.
        getViewTreeObserver().addOnGlobalFocusChangeListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewTreeObserver observer = getViewTreeObserver();
        // Removing before adding keeps the listener from being registered twice on the same
        // observer when init has already added it.
        observer.removeOnGlobalFocusChangeListener(this);
        observer.addOnGlobalFocusChangeListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistered before super runs, so the observer does not keep calling back into a
        // detached editor.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * append a empty paragraph to the end
     */
    private void appendEmptyParagraph() {
        // Index -1 takes the non-appending branch of insertParagraph, and LinearLayout.addView
        // treats -1 as "add at the end".
        insertEmptyParagraph(-1);
    }

    /**
     * insert a empty paragraph at the given index
     *
     * @param index the given index; the paragraph is appended to the end if index is negative or not
     *              less than the child count of this layout.
     * @see #appendParagraph
     * @see #insertParagraph
     */
    private void insertEmptyParagraph(int index) {
        // The empty string still creates a full paragraph with listeners, focus and cursor set up.
        insertParagraph(index, "");
    }

    /**
     * append a paragraph to the end
     */
    private void appendParagraph(CharSequence text) {
        insertParagraph(-1, text);
    }

    /**
     * insert a paragraph with the giving text at the given index
     *
     * @param index the given index; the paragraph is appended to the end if index is negative or not
     *              less than the child count of this layout.
     * @see #appendParagraph
     * @see #insertEmptyParagraph
     */
    private void insertParagraph(int index, CharSequence text) {
        // Builds, places and wires up a new paragraph, then makes it the current one. With 3
        // children, index 3 or 7 appends, index 1 puts the paragraph second, and index -1 also
        // appends because addView accepts -1.
        RichTextParagraph paragraph = RichTextParagraph.create(getContext());
        paragraph.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        if (index >= contentLayout.getChildCount()) {
            contentLayout.addView(paragraph, -1);
        } else {
            contentLayout.addView(paragraph, index);
        }

        // Focus is requested before the text is set, so the focus change reaches
        // onGlobalFocusChanged for the new paragraph.
        paragraph.requestFocus();
        paragraph.setText(text);
        paragraph.setOnKeyListener(this);
        // The text watcher is attached after setText, so the initial text does not pass through
        // this editor to the external watchers or trigger a deliverable notification from
        // afterTextChanged.
        paragraph.addTextChangedListener(this);
        // Places the cursor after the initial text, so typing continues at its end.
        paragraph.setSelection(paragraph.length());
        paragraph.setOnFocusChangeListener(new ParagraphFocusListener(this));

        setCursorDrawableRes(paragraph, 2130847031);
        // Called directly as well as through the focus callback, so the tracked paragraph is
        // updated even if requestFocus does not move focus.
        setCurrentParagraph(paragraph);

        updatePlaceholderHint();

        notifyDeliverableStatus();
    }

    /**
     * Writes TextView's private cursor-drawable field by reflection. If the lookup or write
     * throws, the exception is ignored and the paragraph keeps its default cursor.
     */
    private static void setCursorDrawableRes(EditText editText, int resId) {
        try {
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(editText, resId);
        } catch (Exception e) {
        }
    }

    public void setHint(@StringRes int resId) {
        // Resolves the string resource and goes through the CharSequence overload, so both paths
        // store the hint the same way.
        setHint(getResources().getString(resId));
    }

    public void setHint(CharSequence hint) {
        // Stored so updatePlaceholderHint can put it back after the content returns to a single
        // paragraph.
        this.hint = hint;

        // Applies the hint at once to the first paragraph. The next structural change calls
        // updatePlaceholderHint, which may clear it again.
        updateHints(this.hint);
    }

    /**
     * Gives the hint only to the first paragraph child and null to every later one. Non-paragraph
     * children are skipped and do not count as "first": with children image, paragraph, paragraph,
     * the second child gets the hint.
     */
    private void updateHints(CharSequence hint) {
        int count = contentLayout.getChildCount();
        boolean updated = true;
        for (int i = 0; i < count; i++) {
            View child = contentLayout.getChildAt(i);
            if (child instanceof RichTextParagraph) {
                if (updated) {
                    ((RichTextParagraph) child).setHint(hint);
                    updated = false;
                } else {
                    ((RichTextParagraph) child).setHint(null);
                }
            }
        }
    }

    /**
     * Convenience form that always adds an empty paragraph after an image inserted mid-paragraph.
     */
    public void insertImage(String path) {
        insertImage(path, true);
    }

    /**
     * Inserts an image relative to the focused child of the layout. If that child is an EditText
     * with text and a collapsed cursor at 0, the image goes before it. Otherwise the text is split
     * at the selection and the image goes after the first part. If no EditText has focus, the
     * image is appended.
     */
    public void insertImage(String path, boolean needEndingEmptyParagraph) {
        RichTextImage image = RichTextImage.create(getContext(), path);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        image.setLayoutParams(layoutParams);
        image.setOnKeyListener(this);
        image.setOnImageCloseButtonClickedListener(this);
        image.setOnStatusChangedListener(this);

        // getFocusedChild returns null when nothing inside the layout has focus; indexOfChild then
        // gives -1, and the non-EditText branch below appends instead of using that index.
        View currentFocusView = contentLayout.getFocusedChild();
        int currentViewIndex = contentLayout.indexOfChild(currentFocusView);

        if (currentFocusView instanceof EditText) {
            EditText editText = (EditText) currentFocusView;

            // get text of current focus edit text view, split it at the cursor position.
            // the string before cursor will keep in the original editor, while the string
            // after cursor will migrate to a new edit text after the iamge
            int selectionStart = editText.getSelectionStart();
            int selectionEnd = editText.getSelectionEnd();

            // An empty paragraph is not handled here even with the cursor at 0; it falls to the
            // split branch, keeps its empty text and gets the image after it.
            if (!TextUtils.isEmpty(editText.getText())
                    && selectionStart == selectionEnd && selectionStart == 0) {
                contentLayout.addView(image, currentViewIndex);
            } else {
                CharSequence userInputText = editText.getText();
                CharSequence beforeSelectionText = userInputText.subSequence(0, selectionStart);
                // Any selected range between selectionStart and selectionEnd is dropped, because
                // neither part includes it. With "abcdef" and selection 2..4, "ab" stays and "ef"
                // moves after the image.
                CharSequence afterSelectionText = userInputText.subSequence(selectionEnd, userInputText.length());

                editText.setText(beforeSelectionText);
                contentLayout.addView(image, currentViewIndex + 1);

                // remained text, insert a new edittext after the image view
                if (!TextUtils.isEmpty(afterSelectionText)) {
                    // The remaining text goes right after the image.
                    insertParagraph(currentViewIndex + 2, afterSelectionText);
                }

                if (needEndingEmptyParagraph) {
                    // Uses the same index as the text paragraph, so the empty paragraph lands
                    // between the image and the moved text. With "abcdef" split at 3 in child 0:
                    // "abc" at 0, image at 1, then the empty paragraph at 2 and "def" at 3; the
                    // empty one gets focus because it was inserted last.
                    insertParagraph(currentViewIndex + 2, "");
                }
            }
        } else {
            // if current focus view is a image or anything other than EditText, simply append image
            // View there.
            contentLayout.addView(image);
        }

        // Starts the image's own work only after it is in the layout; its later status changes
        // arrive through onInputStatusChanged.
        image.start();
        updatePlaceholderHint();

        notifyDeliverableStatus();
    }

    private void removeImage(RichTextImage image) {
        // The index is read before removal, since indexOfChild returns -1 once the view is gone.
        int index = contentLayout.indexOfChild(image);
        View prevView = index > 0 ? contentLayout.getChildAt(index - 1) : null;

        contentLayout.removeView(image);

        // Focus only moves when the element before the image is a paragraph; after an image, or
        // with no previous element, focus is left as it is.
        if (prevView instanceof RichTextParagraph) {
            RichTextParagraph prevParagraph = (RichTextParagraph) prevView;

            prevParagraph.requestFocus();
            prevParagraph.setSelection(prevParagraph.length());
            setCurrentParagraph(prevParagraph);
        }

        updatePlaceholderHint();

        notifyDeliverableStatus();
        // Reports the image removal event with this editor's fixed codes and the parameters from
        // AppRuntimeHolder.
        PublicAccountReporter.report(null, "", "0X80096E6", "0X80096E6",
                0, 0, "", "", "", AppRuntimeHolder.getReportParams(), false);
    }

    /**
     * 删除一个paragraph
     *
     * @param paragraph 需要删除的paragraph
     */
    private void removeParagraph(EditText paragraph) {
        // Used by the delete-key merge; the caller has already copied this paragraph's text into
        // the previous one.
        contentLayout.removeView(paragraph);

        updatePlaceholderHint();

        notifyDeliverableStatus();
    }

    /**
     * 基于内容结构更新提示语
     */
    private void updatePlaceholderHint() {
        // Only a layout whose single child is a paragraph counts as placeholder-eligible. An empty
        // paragraph next to an image clears all hints, and a sole paragraph with text keeps the
        // hint, which an EditText shows only while empty.
        boolean isEmptyEditableContent =
                contentLayout.getChildCount() == 1
                        && contentLayout.getChildAt(0) instanceof RichTextParagraph;

        if (isEmptyEditableContent) {
            updateHints(this.hint);
        } else {
            updateHints(null);
        }
    }

    /**
     * 将 targetView 滚动至可见范围
     */
    private void scrollToView(final View targetView) {
        // Posting defers the scroll to a later pass of the UI thread's message queue, after the
        // current callback and any layout it requests. The runnable then measures the view's
        // position inside the scroll content.
        post(new RichTextEditor$3(this, targetView));
    }

    /**
     * forwards a touch on the blank area of the content layout to the last child, and moves the
     * cursor to the end when that child is an EditText.
     *
     * @param event touch event from onTouchEvent
     * @return whether this touchevent is handled
     */
    private boolean handleTouchBlank(MotionEvent event) {
        // Touches reach this method from BlankTouchListener on the content layout, i.e. from areas
        // no child claimed.
        int countOfChild = contentLayout.getChildCount();
        boolean ret = false;

        if (countOfChild > 0) {
            View effectedChild = contentLayout.getChildAt(countOfChild - 1);
            ret = effectedChild.onTouchEvent(event);

            // Only the finger-up moves the cursor, so the selection is set once per tap and not on
            // every move event.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (effectedChild instanceof EditText) {
                    RichTextLog.info("RichTextEditor", "handleFocusProperlyWhenTouchBlank: moving cursor to end");
                    ((EditText) effectedChild).setSelection(((EditText) effectedChild).length());
                }
            }
        } else {
            RichTextLog.warn("RichTextEditor", "handleFocusProperlyWhenTouchBlank: fail to find a child in rootView");
        }

        return ret;
    }

    /**
     * Construct rich text editor from html string
     *
     * @param html html string
     * @see #toHtml
     */
    public void fromHtml(String html) {
        // Clears the current content first; the loop then rebuilds it element by element through
        // appendParagraph and insertImage.
        contentLayout.removeAllViews();
        boolean isSuccess;
        RichTextLog.info("RichTextEditor", "fromHtml: try to parse\n" + html);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(html));

            // Holds the event type returned by next(); the loop stops when it becomes
            // END_DOCUMENT, while the body reads the current type from the parser.
            int totalCount = parser.getEventType();

            while (totalCount != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_DOCUMENT) {
                    RichTextLog.info("RichTextEditor", "parse START_DOCUMENT");
                } else if (parser.getEventType() == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();

                    if (tagName.equals("p")) {
                        appendParagraph(RichTextParagraph.parseText(parser));
                    } else if (tagName.equals("img")) {
                        // False keeps insertImage from adding an empty paragraph after each image;
                        // the single trailing paragraph is handled after parsing.
                        insertImage(RichTextImage.parseSource(parser), false);
                    } else {
                        RichTextLog.debug("RichTextEditor", "unrecognized tag: " + tagName + ", skipped");
                        // Consumes the unknown element and its whole subtree, leaving the parser
                        // on its end tag, which the next() below moves past.
                        skipUnknownTag(parser);
                    }
                }
                totalCount = parser.next();
            }

            isSuccess = true;
        } catch (XmlPullParserException xpe) {
            RichTextLog.error("RichTextEditor", "Exception thrown when parsing html", xpe);
            isSuccess = false;
        } catch (IOException e) {
            RichTextLog.error("RichTextEditor", "Exception thrown when parsing html", e);
            isSuccess = false;
        } catch (IllegalStateException e) {
            RichTextLog.error("RichTextEditor", "Exception thrown when parsing html", e);
            isSuccess = false;
        }
        if (!isSuccess) {
            RichTextLog.warn("RichTextEditor", "parse html failed");
            // Content already added before the error is discarded, so a failed parse always leaves
            // exactly one empty paragraph.
            contentLayout.removeAllViews();
            appendEmptyParagraph();
        } else {
            RichTextLog.success("RichTextEditor", "parse html success");
            int countOfChild = contentLayout.getChildCount();
            // Makes sure the content ends with an editable paragraph. With no children,
            // getChildAt(-1) returns null, which fails instanceof, so an empty paragraph is
            // appended there too.
            if (!(contentLayout.getChildAt(countOfChild - 1) instanceof RichTextParagraph)){
                appendEmptyParagraph();
            }
        }
    }

    /**
     * if html is consist of some unknow tags, we skip them
     */
    public static void skipUnknownTag(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        // Must be called on a START_TAG; it advances the parser to the matching END_TAG.
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        } else {
            // Counts open elements. For <x><y/></x> started on x: depth 1, y start gives 2, y end
            // gives 1, x end gives 0 and the loop ends with the parser on x's end tag. Text and
            // other events leave the depth unchanged.
            int depth = 1;
            while (depth != 0) {
                RichTextLog.debug("RichTextEditor", "unrecognized tag: " + parser.getName());
                // If the input ends inside the skipped tag, next() keeps returning END_DOCUMENT.
                // With no matching END_TAG the parse fails.
                switch (parser.next()) {
                    case XmlPullParser.END_DOCUMENT:
                        throw new XmlPullParserException("unexpected end of document");
                    case XmlPullParser.START_TAG:
                        ++depth;
                        break;
                    case XmlPullParser.END_TAG:
                        --depth;
                        break;
                }
            }
        }
    }

    /**
     * generate html string
     *
     * @return return html format of current editor.
     * @see #fromHtml(String)
     */
    public String toHtml() {
        // Concatenates each element's own markup in layout order with no wrapping element, which
        // is the form fromHtml reads back.
        StringBuilder htmlBuilder = new StringBuilder();

        int count = contentLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = contentLayout.getChildAt(i);
            if (child != null && child instanceof RichTextElement) {
                htmlBuilder.append(((RichTextElement) child).toHtml());
            }
        }

        String html = htmlBuilder.toString();
        RichTextLog.info("RichTextEditor", "toHtml: " + html);

        return html;
    }

    /* OnImageCloseButtonClickedListener */

    @Override
    public void onImageCloseButtonClicked(RichTextImage view) {
        // Removal also moves focus to a preceding paragraph and reports the event; see
        // removeImage.
        removeImage(view);
    }

    /* OnKeyListener */

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Handles a delete key press on a paragraph only when the cursor is collapsed at position
        // 0; any other case returns false so the EditText deletes normally.
        if (v instanceof EditText && keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            EditText editText = (EditText) v;

            // 当前光标位置，如果是 0 则表示在 EditText 的最开头，需要特殊进行处理
            int selection = editText.getSelectionStart();
            // A selection range or a cursor past 0 means the delete is inside the paragraph's own
            // text.
            if (selection != editText.getSelectionEnd() || selection != 0) {
                return false;
            }

            // 光标位于段落开头，处理前一个元素
            int editTextIndex = contentLayout.indexOfChild(v);

            if (editTextIndex == 0) {
                // 这就是第一个段落了，前面没有元素
                return false;
            }

            View prevView = contentLayout.getChildAt(editTextIndex - 1);

            if (prevView instanceof RichTextParagraph) {
                // 当前段落和上一个是同类型的，可以合并内容
                RichTextParagraph prevParagraph = (RichTextParagraph) prevView;
                CharSequence originalContent = editText.getText();

                // Merges the two paragraphs into the previous one. With previous "ab" and current
                // "cd", the result is "abcd" and the cursor goes to 4 - 2 = 2, between b and c,
                // where the join is.
                prevParagraph.setText(TextUtils.concat(
                        prevParagraph.getText(),
                        originalContent));

                removeParagraph(editText);
                // Focus moves before the selection is set, and setCurrentParagraph follows so the
                // tracked paragraph is the merged one.
                prevParagraph.requestFocus();
                prevParagraph.setSelection(prevParagraph.length() - originalContent.length());
                setCurrentParagraph(prevParagraph);
            } else if (prevView instanceof RichTextImage) {
                // 将焦点移到前面的图片
                prevView.requestFocus();
            }
        } else if (v instanceof RichTextImage && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 这次事件从图片那边发出，删除此图片或在其后新增段落

            RichTextImage imageThatSendEvent = (RichTextImage) v;

            if (keyCode == KeyEvent.KEYCODE_DEL) {
                removeImage(imageThatSendEvent);
            } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // 图片后面新增段落
                int currentIndex = contentLayout.indexOfChild(imageThatSendEvent);
                // The new paragraph takes focus and becomes current through insertParagraph.
                insertEmptyParagraph(currentIndex + 1);
            }
        }

        // Every path returns false, so the event still goes on to the view's default key handling.
        return false;
    }

    /**
     * get current focused paragraph
     *
     * @return the current focused paragraph
     */
    public EditText getCurrentParagraph() {
        // Set when the first paragraph is created in init, so it is non-null after construction.
        // It keeps its value while an image has focus, because onGlobalFocusChanged only tracks
        // paragraphs.
        return currentParagraph;
    }

    /**
     * add a text watcher for listening on all paragraphs in the editor
     *
     * @param watcher any textwatcher instance
     */
    public void addTextWatcher(TextWatcher watcher) {
        this.textWatchers.add(watcher);
    }

    /**
     * Returns false as soon as any image has a status below 3. Otherwise the content is
     * deliverable if it has at least one image or getTotalTextLength is non-zero: one ready image
     * with empty text gives true; an empty editor gives false.
     */
    public boolean isDeliverable() {
        boolean hasImage = false;
        boolean hasValidText;

        int count = contentLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = contentLayout.getChildAt(i);
            if (child != null && child instanceof RichTextImage) {
                // images below status 3 are not ready yet
                if (((RichTextImage) child).getStatus() < 3) {
                    return false;
                }
                hasImage = true;
            }
        }

        hasValidText = getTotalTextLength() != 0;

        return hasImage || hasValidText;
    }

    /**
     * Returns true only when there is no image and getTotalTextLength is 0, i.e. the editor holds
     * neither images nor counted text.
     */
    public boolean hasTextOnly() {
        boolean hasImage = false;
        boolean hasValidText;

        int count = contentLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = contentLayout.getChildAt(i);
            if (child != null && child instanceof RichTextImage) {
                hasImage = true;
            }
        }

        hasValidText = getTotalTextLength() != 0;

        return !hasImage && !hasValidText;
    }

    /**
     * extract text of all contained paragraphs, up to the given total length; images are skipped.
     *
     * @param lengthOfEachParagraph the maximum total length of the extracted text
     * @return flatten text of all contained paragraph
     */
    public String extractPlainText(int lengthOfEachParagraph) {
        // The parameter works as one budget over all paragraphs. With 5 and paragraphs "abc",
        // "defg": "abc" is added and 2 is left, then "de" is added, the budget falls to -2 and the
        // loop stops, giving "abcde".
        StringBuilder sb = new StringBuilder();

        int count = contentLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = contentLayout.getChildAt(i);
            if (child instanceof RichTextParagraph) {
                String text = ((RichTextParagraph) child).getText().toString();
                int length = text.length();
                if (length == 0) {
                    continue;
                }

                sb.append(text.substring(0, Math.min(lengthOfEachParagraph, text.length())));
                lengthOfEachParagraph -= length;

                if (lengthOfEachParagraph <= 0) {
                    break;
                }
            }
        }

        // A fresh random UUID is handed to both the mask and unmask calls, with the trim between
        // them.
        String mask = UUID.randomUUID().toString();

        return StringCleaner.normalize(RichTextUtils.unmaskPlaceholders(RichTextUtils.maskPlaceholders(sb.toString(), mask).trim(), mask));
    }

    @SuppressWarnings("SameParameterValue")
    public List<SocializeFeedsInfo$BiuCommentInfo> getBiuComments(int lengthOfEachParagraph) {
        // 先收集每一个段落中的评论片段
        List<SocializeFeedsInfo$BiuCommentInfo> uinStringList = new ArrayList<>();

        List<List<SocializeFeedsInfo$BiuCommentInfo>> biuCommentsOfParagraphs = new ArrayList<>();
        int count = contentLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = contentLayout.getChildAt(i);
            if (child instanceof RichTextParagraph) {
                RichTextParagraph paragraph = (RichTextParagraph) child;

                List<SocializeFeedsInfo$BiuCommentInfo> infosOfParagraph = new ArrayList<>();

                // Collects this paragraph's comment fragments into its own list, so fragments from
                // different paragraphs stay apart until the merge below.
                RichTextUtils.collectBiuComments(paragraph, AppRuntimeHolder.getAppRuntime(), true, infosOfParagraph);

                if (infosOfParagraph.size() > 0) {
                    // 将开头的 ： 去掉
                    String regexWord = infosOfParagraph.get(0).comment;
                    if (regexWord != null && (regexWord.startsWith(":") || regexWord.startsWith("："))) {
                        infosOfParagraph.get(0).comment = regexWord.substring(1);
                    }
                }

                biuCommentsOfParagraphs.add(infosOfParagraph);
            }
        }

        int paragraphCount = biuCommentsOfParagraphs.size();

        // The first paragraph's fragments are taken as they are; later paragraphs are joined onto
        // them.
        if (paragraphCount > 0) {
            uinStringList.addAll(biuCommentsOfParagraphs.get(0));
        }

        for (int i = 1; i < paragraphCount; i++) {
            List<SocializeFeedsInfo$BiuCommentInfo> infoOfParagraph = biuCommentsOfParagraphs.get(i);


            // Despite its name, this is the number of entries collected so far from all earlier
            // paragraphs.
            int infoOfFirstParagraphCount = uinStringList.size();
            int infoCountOfCurrentParagraph = infoOfParagraph.size();

            if (infoCountOfCurrentParagraph > 0) {
                if (infoOfFirstParagraphCount > 0) {
                    // 后面段落的第一段内容拼到之前内容的末尾
                    SocializeFeedsInfo$BiuCommentInfo endLineOfFirstParagraph =
                            uinStringList.get(infoOfFirstParagraphCount - 1);

                    // When nothing has been collected yet, this first fragment is added as its
                    // own entry instead.
                    endLineOfFirstParagraph.comment += infoOfParagraph.get(0).comment;
                } else {
                    uinStringList.add(infoOfParagraph.get(0));
                }

                // The other fragments of the paragraph follow as separate entries.
                uinStringList.addAll(infoOfParagraph.subList(1, infoCountOfCurrentParagraph));
            }
        }

        int uinCount = uinStringList.size();

        // Applies the length budget across the merged entries. With 4 and entries "ab", "cde",
        // "fg": "ab" stays and leaves 2, "cde" becomes "cd" and leaves -1, "fg" becomes "".
        // Entries with a null or empty comment are skipped and do not use up budget.
        for (int i = 0; i < uinCount; i++) {
            SocializeFeedsInfo$BiuCommentInfo info = uinStringList.get(i);

            int textLength = 0;
            if (info.comment != null) {
                textLength = info.comment.length();
            }

            if (textLength == 0) {
                continue;
            }

            if (lengthOfEachParagraph > 0) {
                info.comment = info.comment.substring(
                        0,
                        Math.min(textLength, lengthOfEachParagraph)
                );
                lengthOfEachParagraph -= textLength;
            } else {
                info.comment = "";
            }
        }

        return uinStringList;
    }

    /**
     * Builds one info per image, in layout order, from the image view's current size, address,
     * local path, thumbnail and source.
     */
    public List<RichTextImageInfo> getImageInfos() {
        List<RichTextImageInfo> imageInfos = new ArrayList<>();

        int count = contentLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = contentLayout.getChildAt(i);

            if (child instanceof RichTextImage) {
                RichTextImage imageView = (RichTextImage) child;
                imageInfos.add(RichTextImageInfo.builder()
                        .width(imageView.getWidth())
                        .height(imageView.getHeight())
                        .url(imageView.getUrl())
                        .localPath(imageView.getLocalPath())
                        .thumbnail(imageView.getThumbnail())
                        .setSource(imageView.getSource())
                        .build());
            }
        }

        return imageInfos;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Null entries are skipped, so a null passed to addTextWatcher does not break the
        // forwarding.
        for (TextWatcher watcher : this.textWatchers) {
            if (watcher != null) {
                watcher.beforeTextChanged(s, start, count, after);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        for (TextWatcher watcher : this.textWatchers) {
            if (watcher != null) {
                watcher.onTextChanged(s, start, before, count);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (TextWatcher watcher : this.textWatchers) {
            if (watcher != null) {
                watcher.afterTextChanged(s);
            }
        }

        // A text edit may change whether getTotalTextLength is zero, so deliverability is
        // rechecked on every change.
        if (this.deliverableStatusListener != null) {
            this.deliverableStatusListener.onDeliverableStatusChanged(isDeliverable());
        }
    }

    /**
     * Single place that changes the tracked paragraph, so the listener hears about every change,
     * including repeated calls with the same paragraph.
     */
    private void setCurrentParagraph(RichTextParagraph currentParagraph) {
        this.currentParagraph = currentParagraph;

        if (this.currentFocusInputListener != null) {
            this.currentFocusInputListener.onFocusedParagraphChanged(this.currentParagraph);
        }
    }

    public void setOnCurrentFocusInputChangedListener(OnCurrentFocusInputChangedListener listener) {
        this.currentFocusInputListener = listener;
    }

    public void setOnDeliverableStatusChangedListener(OnDeliverableStatusChangedListener listener) {
        this.deliverableStatusListener = listener;
    }

    /**
     * Paragraphs whose masked text is empty after trimming add nothing, so whitespace-only
     * paragraphs count as 0. Any other paragraph adds its full untrimmed length, or its weighted
     * length when the text is a WeightedCharSequence: plain "  ab " adds 5.
     */
    public int getTotalTextLength() {
        int textLength = 0;

        int count = contentLayout.getChildCount();
        String mask = UUID.randomUUID().toString();

        for (int i = 0; i < count; i++) {
            View child = contentLayout.getChildAt(i);
            if (child instanceof RichTextParagraph) {
                CharSequence text = ((RichTextParagraph) child).getText();
                if (TextUtils.isEmpty(RichTextUtils.maskPlaceholders(text.toString(), mask).trim())) {
                    continue;
                }
                if (text instanceof WeightedCharSequence) {
                    textLength += ((WeightedCharSequence) text).getWeightedLength();
                } else {
                    textLength += text.length();
                }
            }
        }

        return textLength;
    }

    /**
     * tracks the paragraph that currently has the focus
     */
    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        // Focus moving to an image or any other view leaves the tracked paragraph unchanged.
        if (newFocus instanceof RichTextParagraph) {
            setCurrentParagraph((RichTextParagraph) newFocus);
        }
    }

    /**
     * count the child views of the given class
     *
     * @param cls the class of child view
     * @return the total count of child of specific view
     */
    public int countInstances(Class cls) {
        // Uses isInstance, so children of subclasses of cls are counted too.
        int total = contentLayout.getChildCount();
        int count = 0;

        for (int i = 0; i < total; i++) {
            count += cls.isInstance(contentLayout.getChildAt(i)) ? 1 : 0;
        }

        return count;
    }

    /**
     * 获取首图路径，如果没有图片则返回 null
     *
     * @return 编辑内容中第一张图片的路径，如果没有则返回 null
     */
    public String getFirstImageSource() {
        String src = null;

        int count = contentLayout.getChildCount();
        RichTextImage childImageView = null;

        // Stops at the first image in layout order, i.e. the top-most one.
        for (int i = 0; i < count; i++) {
            View child = contentLayout.getChildAt(i);
            if (child instanceof RichTextImage) {
                childImageView = (RichTextImage) child;
                break;
            }
        }

        if (childImageView != null) {
            // Prefers the image's URL and uses the thumbnail when the URL is null. If there is no
            // image, null is returned.
            src = childImageView.getUrl() != null ? childImageView.getUrl() : childImageView.getThumbnail();
        }

        return src;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 提取内容中的标签。
     * 理论上一个 TopicSpan 会对应一个合法的标签。
     *
     * @return 编辑内容中的标签
     */
    public List<TopicInfo> getTopics() {
        // Topics are gathered paragraph by paragraph in layout order, in the order getSpans
        // returns them within each paragraph. Duplicates are kept.
        List<TopicInfo> topics = new ArrayList<>();

        int count = contentLayout.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = contentLayout.getChildAt(i);
            if (child instanceof RichTextParagraph) {
                RichTextParagraph paragraph = (RichTextParagraph) child;
                // Spans are searched over the whole paragraph text, from 0 to its length.
                TopicSpan[] spans = paragraph.getText().getSpans(0, paragraph.length(), TopicSpan.class);

                if (spans != null && spans.length > 0) {
                    for (TopicSpan span : spans) {
                        topics.add(span.getTopicInfo());
                    }
                }
            }
        }

        return topics;
    }

    /**
     * Calls commit on every RichTextElement child, images as well as paragraphs.
     */
    public void commitParagraphs() {
        int count = contentLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = contentLayout.getChildAt(i);
            if (child instanceof RichTextElement) {
                ((RichTextElement) child).commit();
            }
        }
    }

    @Override
    public void onInputStatusChanged(int status) {
        // Statuses below 3 are ignored; from 3 on, deliverability is sent again and the current
        // paragraph is scrolled into view through a posted runnable.
        if (status >= 3) {
            notifyDeliverableStatus();
            scrollToView(getCurrentParagraph());
        }
    }

    /**
     * Computes isDeliverable only when a listener is set, and sends the result on each call even
     * if it is the same as before.
     */
    private void notifyDeliverableStatus() {
        if (this.deliverableStatusListener != null) {
            this.deliverableStatusListener.onDeliverableStatusChanged(isDeliverable());
        }
    }
}
