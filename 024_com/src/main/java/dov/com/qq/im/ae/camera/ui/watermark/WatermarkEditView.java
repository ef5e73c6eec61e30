/*
 * Panel for editing the text fields of a watermark. init binds the list, the date picker and two
 * buttons, and must run before show. show builds a WatermarkEditListAdapter over
 * LogicDataManager's editable elements, lays it out in WatermarkListView, registers the adapter
 * for date changes, makes the panel visible and refreshes the adapter 100 ms later. Both buttons
 * hide the keyboard and then hide the panel 200 ms later. The second button also copies each row's
 * entered value back into its WMElement, records follow data or dates in LogicDataManager and asks
 * the render listener to redraw.
 */
package dov.com.qq.im.ae.camera.ui.watermark;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.ttpic.baseutils.collection.CollectionUtils;
import com.tencent.ttpic.baseutils.string.StringUtils;
import com.tencent.ttpic.openapi.model.WMElement;
import com.tencent.ttpic.openapi.watermark.LogicDataManager;

import unnamed.RenderTextListener;
import unnamed.WatermarkEditHolder;
import unnamed.WatermarkEditListAdapter;
import unnamed.WatermarkEditListener;

public class WatermarkEditView extends RelativeLayout implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    private int actionBarHeight;
    private Activity activity;
    private DatePicker datePicker;
    private WatermarkEditListAdapter adapter;
    private RenderTextListener renderTextListener;
    private WatermarkListView listView;

    public static DatePicker getDatePicker(WatermarkEditView view) {
        return view.datePicker;
    }

    /**
     * Static accessors let the numbered Runnable classes reach private fields; WatermarkEditView$2
     * uses getAdapter to refresh the list.
     */
    public static WatermarkEditListAdapter getAdapter(WatermarkEditView view) {
        return view.adapter;
    }

    public WatermarkEditView(Context context) {
        super(context);
    }

    public WatermarkEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WatermarkEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(Activity activity) {
        this.activity = activity;
        // These ids refer to children of this layout, so init must run after inflation; listView
        // and datePicker stay null until then, and show depends on both.
        listView = findViewById(2131365910);
        datePicker = findViewById(2131365311);
        listView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        findViewById(2131378428).setOnClickListener(this);
        findViewById(2131378429).setOnClickListener(this);
    }

    public void show() {
        // A new adapter is built on every show, so the rows always reflect what LogicDataManager
        // holds at that moment rather than an earlier showing.
        adapter = new WatermarkEditListAdapter(activity, LogicDataManager.getInstance().getEditableWMElement());
        listView.setAdapter(adapter, LogicDataManager.getInstance().getEditableWMElement());
        datePicker.setVisibility(View.GONE);
        // Re-initialising with the picker's own current date keeps that date and only registers
        // the adapter as the picker's date-change listener.
        datePicker.init(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), adapter);
        adapter.setListener(new WatermarkEditListener(this));
        // The refresh runs later on the UI thread through WatermarkEditView$2, after this method
        // has already made the panel visible.
        this.listView.postDelayed(new WatermarkEditView$2(this), 100);
        setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindowToken(), 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes every touch, so taps on empty parts of the panel do not pass
        // through to views underneath.
        return true;
    }

    @Override
    public void onGlobalLayout() {
        if (datePicker != null && datePicker.getVisibility() != View.VISIBLE && activity != null) {
            Rect r = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons hide the soft keyboard first and set the panel GONE after 200 ms; only the
        // second button commits the edited values.
        switch (v.getId()) {
            case 2131378428:
                hideKeyboard();
                postDelayed(new WatermarkEditView$4(this), 200);
                break;
            case 2131378429:
                hideKeyboard();
                postDelayed(new WatermarkEditView$3(this), 200);
                // Holders and editable elements are paired by index; a row is skipped when its
                // holder is null or its index lies outside the element list.
                for (int i = 0; i < listView.getHolderCount(); i++) {
                    WatermarkEditHolder holder = (WatermarkEditHolder) listView.getHolder(i);
                    if (holder != null && !CollectionUtils.indexOutOfBounds(LogicDataManager.getInstance().getEditableWMElement(), i)) {
                        WMElement element = (WMElement) LogicDataManager.getInstance().getEditableWMElement().get(i);
                        // Elements with no logic, or whose logic type is neither since nor
                        // countdown, take the text path; since and countdown elements take the
                        // date path in the else branch.
                        if (element.logic == null || element.logic.type == null || (!element.logic.type.equals("since") && !element.logic.type.equals("countdown"))) {
                            if (element.ischeckin) {
                                // For check-in elements the typed text is ignored; days are reset
                                // only when the holder is flagged, and the flag is cleared so the
                                // reset happens once.
                                if (holder.needsReset) {
                                    holder.needsReset = false;
                                    element.resetDays();
                                }
                            } else {
                                // Input is trimmed and then passed through
                                // StringUtils.removeUTF8Emoji before any comparison or storage.
                                String userValue = StringUtils.removeUTF8Emoji(holder.editText.getText().toString().trim());
                                // userValue is overwritten only when the cleaned text differs from
                                // the value the adapter holds for that row.
                                if (!userValue.equals(((WatermarkEditListAdapter) this.listView.getAdapter()).getUserValue(i))) {
                                    element.userValue = userValue;
                                }
                                // mFollowData is keyed by element id; when the cleaned text is
                                // empty, the element's default is stored instead.
                                if (!userValue.equals("")) {
                                    LogicDataManager.getInstance().mFollowData.put(element.id, userValue);
                                } else {
                                    LogicDataManager.getInstance().mFollowData.put(element.id, element.getDefault());
                                }
                                // With persistence equal to 1 the cleaned text is saved as the
                                // title, including when it is empty.
                                if (element.persistence == 1) {
                                    element.saveTitle(userValue);
                                }
                            }
                        } else if (holder.editText.getTag() != null && (holder.editText.getTag() instanceof String)) {
                            // date-based elements keep the picked date in the edit text's tag
                            element.userValue = (String) holder.editText.getTag();
                            // The date is recorded under the logic type and sid, and only when the
                            // tag holds a String.
                            LogicDataManager.getInstance().recordDate(element.logic.type, element.sid, element.userValue);
                        }
                    }
                }
                // Without a listener the new values are still stored on the elements, but no
                // redraw is requested.
                if (renderTextListener != null) {
                    renderTextListener.onRenderText();
                    break;
                }
                break;
        }
        // The click is reported to EventCollector for every view, including ids that neither case
        // matches.
        EventCollector.getInstance().onViewClicked(v);
    }

    public void setActionBarHeight(int actionBarHeight) {
        this.actionBarHeight = actionBarHeight;
    }

    public void setOnRenderTextListener(RenderTextListener listener) {
        this.renderTextListener = listener;
    }
}
