/*
 * Shows a search bar with a read-only keyword field, and turns a tap on that field into opening a
 * RoamSearchDialog. Call setSearchCallbacks and setRegion before the first tap, because
 * showSearchDialog copies app, region, observer and click listener into the dialog only at the
 * moment it builds it. Building the dialog also starts an animation that slides the activity's
 * root view up by the title bar's height. The dialog's dismiss listener is given a second
 * animation that slides the root back down.
 */
package com.tencent.mobileqq.maproam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQAppInterface;

import unnamed.SearchBarSlideDownListener;
import unnamed.SearchBarSlideUpListener;
import unnamed.SearchDialogDismissListener;

public class RoamLocalSearchBar extends LinearLayout implements View.OnClickListener {
    public View contentView;
    public Button cancelButton;
    public EditText keywordEdit;
    public TextView hintText;
    public BaseActivity activity;
    public QQAppInterface app;
    public String region;
    public RoamSearchDialog searchDialog;
    public RoamSearchDialog$OnRoamResultObserver resultObserver;
    public RoamSearchDialog$OnSearchResultItemClick itemClickListener;
    public View extraView;
    public View searchBarView;
    public Context context;
    /**
     * Time of the last accepted tap on the keyword field, in epoch milliseconds. Its starting
     * value of zero lets the first tap through.
     */
    long lastClickTime = 0;
    long clickIntervalMillis = 1000;

    public RoamLocalSearchBar(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public RoamLocalSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Both constructors call this, so the context must be a BaseActivity or the cast throws
     * ClassCastException. The field is made non-focusable in touch mode and its cursor is hidden,
     * so a tap only reaches onClick and typing never starts in the bar itself.
     */
    protected void initViews() {
        this.activity = (BaseActivity) this.context;
        this.searchBarView = View.inflate(this.context, 2130904170, null);
        addView(this.searchBarView);
        this.searchBarView.findViewById(2131298763).setVisibility(8);
        IphoneTitleBarActivity.setLayerType(this.searchBarView);
        this.cancelButton = (Button) this.searchBarView.findViewById(2131298763);
        this.cancelButton.setVisibility(8);
        this.keywordEdit = (EditText) this.searchBarView.findViewById(2131298772);
        this.keywordEdit.setFocusableInTouchMode(false);
        this.keywordEdit.setCursorVisible(false);
        this.keywordEdit.setOnClickListener(this);
        this.hintText = (TextView) this.searchBarView.findViewById(2131298773);
        this.hintText.setText(2131368626);
    }

    public void setSearchCallbacks(QQAppInterface qqApp, RoamSearchDialog$OnRoamResultObserver resultObserver, RoamSearchDialog$OnSearchResultItemClick itemClickListener) {
        this.app = qqApp;
        this.resultObserver = resultObserver;
        this.itemClickListener = itemClickListener;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    /**
     * Does nothing while searchDialog is non-null, so the dialog, its listeners and its animations
     * are built once and keep the settings taken at that time. The title bar's height is read now,
     * so the title bar must already be laid out.
     */
    public void showSearchDialog() {
        if (this.searchDialog == null) {
            View titleBar = this.activity.findViewById(2131297163);
            View root = this.activity.findViewById(2131299192);
            int height = titleBar.getHeight();
            this.searchDialog = new RoamSearchDialog(this.context, this.app);
            this.searchDialog.setRegion(this.region);
            this.searchDialog.setResultObserver(this.resultObserver);
            this.searchDialog.setItemClickListener(this.itemClickListener);
            this.searchDialog.setCanceledOnTouchOutside(true);
            // With a title bar 96 px tall, this moves root from y 0 to -96 over 200 ms.
            // setFillAfter keeps it at -96 afterwards.
            TranslateAnimation showAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, (float) (-height));
            showAnimation.setDuration(200);
            showAnimation.setFillAfter(true);
            // Reverses the slide, from -96 back to 0. It has no fill-after, so root ends at its
            // own layout position.
            TranslateAnimation hideAnimation = new TranslateAnimation(0.0f, 0.0f, (float) (-height), 0.0f);
            hideAnimation.setDuration(200);
            showAnimation.setAnimationListener(new SearchBarSlideUpListener(this, root, titleBar));
            hideAnimation.setAnimationListener(new SearchBarSlideDownListener(this, root, height));
            // The dismiss listener receives the hide animation along with root, height and title
            // bar, so closing the dialog can run the slide back down.
            this.searchDialog.setOnDismissListener(new SearchDialogDismissListener(this, root, height, titleBar, hideAnimation));
            root.startAnimation(showAnimation);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131298772:
                long currentTime = System.currentTimeMillis();
                // Taps within 1000 ms of the last accepted tap are dropped, and the comparison is
                // strict. After an accepted tap at 5000 ms, taps at 5800 and 6000 are ignored and
                // a tap at 6001 opens the dialog.
                if (currentTime - this.lastClickTime > 1000) {
                    this.lastClickTime = currentTime;
                    showSearchDialog();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
