/*
 * Shows a bottom dialog holding a vertical list of caption buttons above a cancel button. Each
 * constructor sets the layout before initViews, since the view lookups need the inflated layout,
 * and then runs initListeners, which needs the cancel button found there and creates the
 * main-thread handler that show uses. addButton builds each button in code, styles it by one of
 * three style constants and counts it; show hides the sheet and panel and posts
 * ActionSheetShowTask to reveal them.
 */
package com.syteria.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syteria.R;

import unnamed.ActionSheetCancelListener2;
import unnamed.ActionSheetShowTask;

/**
 * 底部滑动弹框
 *
 */
public class ActionSheetDialog extends Dialog {

    public LinearLayout sheetLayout;
    public RelativeLayout panelLayout;
    private LinearLayout buttonContainer;
    private Button cancelButton;
    /**
     * Counts buttons added through addButton; nothing here lowers it.
     */
    private int buttonCount = 0;
    private Handler handler;
    public TranslateAnimation slideAnimation;
    public Context context;
    public final static int BUTTON_NORMAL = 0;// 普通按钮
    public final static int BUTTON_DELETE = 1;// 删除按钮
    public final static int BUTTON_CANCEL = 2;// 取消按钮

    public ActionSheetDialog(Context context) {
        super(context, R.style.QZoneActionSheetTheme);
        this.context = context;
        setContentView(R.layout.qz_dialog_actionsheet);
        initViews();
        initListeners();
    }

    public ActionSheetDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.setContentView(R.layout.qz_dialog_actionsheet);
        this.initViews();
        this.initListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Menu dismisses the dialog, and the key still goes on to the default handling.
            this.dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 添加Button
     */
    public Button addButton(int captionId, int style, View.OnClickListener listener) {
        return addButton(context.getString(captionId), style, listener);
    }

    /** Adds a button, as addButton does, under the given view id. */
    public Button addItem(int id, int captionId, int style, View.OnClickListener listener) {
        Button button = addButton(captionId, style, listener);
        button.setId(id);
        return button;
    }

    public Button addButton(String caption, int style, View.OnClickListener listener) {

        Button button = new Button(context);
        // The button is added before its layout params are read, because the container assigns
        // LinearLayout params on addView; before that a new button has no params for the cast
        // below.
        buttonContainer.addView(button);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
        params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

        // Every button gets the same top margin from the dimension resource, cut to whole pixels
        // by the int cast.
        params.topMargin = (int) context.getResources().getDimension(R.dimen.qz_actionsheet_button_margin);
        button.setLayoutParams(params);
        // 按钮样式
        int resId = R.drawable.qz_actionsheet_btn_normal; // default
        int color = Color.BLACK; // default
        // BUTTON_NORMAL and any unknown style keep the normal background with black text;
        // BUTTON_DELETE and BUTTON_CANCEL switch to their own background with white text.
        switch (style) {
            case BUTTON_DELETE:
                resId = R.drawable.qz_actionsheet_btn_delete;
                color = Color.WHITE;
                break;
            case BUTTON_CANCEL:
                resId = R.drawable.qz_actionsheet_btn_cancel;
                color = Color.WHITE;

                break;
        }
        button.setBackgroundResource(resId);
        button.setTextColor(color);
        // Size 20 is in scaled pixels, the unit setTextSize(float) uses.
        button.setTextSize(20);
        button.setText(caption);
        button.setOnClickListener(listener);

        buttonCount++;
        return button;
    }

    @Override
    public void show() {
        super.show();
        // Both layouts are hidden until ActionSheetShowTask runs on the next main-loop pass, after the
        // window is attached.
        sheetLayout.setVisibility(View.INVISIBLE);
        panelLayout.setVisibility(View.INVISIBLE);
        Runnable showPanelTask = new ActionSheetShowTask(this);
        handler.postDelayed(showPanelTask, 0);
    }

    public int getButtonCount() {
        return buttonCount;
    }

    /** The button that was given this id (setId) after addButton, or null. */
    public Button getButton(int id) {
        return (Button) buttonContainer.findViewById(id);
    }

    private void initViews() {
        this.buttonContainer = (LinearLayout) findViewById(R.id.qz_actionsheet_buttonlayout);
        this.sheetLayout = (LinearLayout) findViewById(R.id.qz_actionsheet_sheetlayout);
        this.cancelButton = (Button) findViewById(R.id.qz_actionsheet_cancelbutton);
        cancelButton.setDrawingCacheEnabled(false);
        this.panelLayout = (RelativeLayout) findViewById(R.id.actionsheet_dialog_parent_view);
    }

    private void initListeners() {
        cancelButton.setOnClickListener(new ActionSheetCancelListener2(this));
        // The handler is tied to the main looper, so tasks posted from show run on the UI thread
        // whichever thread called show.
        this.handler = new Handler(Looper.getMainLooper());
    }

    private void setCancelListener(final View.OnClickListener listener,
                                  final int state) {
        // Replaces the cancel listener set in initListeners and stores state as the button's tag.
        cancelButton.setOnClickListener(listener);
        cancelButton.setTag(state);
    }

}
