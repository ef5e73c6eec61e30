/*
 * A smart key view with two variants chosen at construction. With cancelMode true it has key type
 * 20, cancel artwork and a delete button that starts GONE; with false it has key type 12 and the
 * plain artwork. Tapping the image starts editing, reports the view to the controller and marks it
 * pressed. Stopping clears the mark, and onKeyInfoChanged then picks a background from that mark
 * and the shortcut label.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;

public class SmartView extends BaseView {
    TextView shortcutKey;
    ImageView innerView;
    View deleteButton2;
    boolean pressed = false;
    boolean cancelMode;

    @Override
    protected View getInnerView() {
        return innerView;
    }

    public SmartView(Context context) {
        this(context, false);
    }

    public SmartView(Context context, boolean cancelMode) {
        super(context);
        // The key type is set before inflation and never changes afterwards.
        keyType = cancelMode ? 20 : 12;
        this.cancelMode = cancelMode;
        LayoutInflater.from(this.context).inflate(R.layout.smart_view, this);
        innerView = (ImageView) findViewById(R.id.inner_view);
        shortcutKey = (TextView) findViewById(R.id.shortcut_key);
        deleteButton2 = findViewById(R.id.btn_delete);
        if (this.cancelMode) {
            deleteButton2.setVisibility(GONE);
        }
        // The view starts with the pressed artwork even though pressed is false. It keeps it until
        // onKeyInfoChanged runs.
        innerView.setBackgroundResource(this.cancelMode ? R.drawable.btn_smart_cancel_press : R.drawable.btn_smart_press);
        innerView.setOnClickListener(v -> startEditAnimation());
    }

    @Override
    public void startEditAnimation() {
        super.startEditAnimation();
        controller.onKeyViewSelected(this);
        pressed = true;
        onKeyInfoChanged();
    }

    @Override
    public void stopEditAnimation() {
        super.stopEditAnimation();
        pressed = false;
        onKeyInfoChanged();
    }

    @Override
    public void onKeyInfoChanged() {
        if (pressed) {
            innerView.setBackgroundResource(cancelMode ? R.drawable.btn_smart_cancel_press : R.drawable.btn_smart_press);
        } else {
            // Unpressed with an empty label gives the null selector; any label text gives the
            // normal selector, in the variant's artwork.
            if (TextUtils.isEmpty(shortcutKey.getText().toString())) {
                innerView.setBackgroundResource(cancelMode ? R.drawable.btn_smart_cancel_null_selector
                        : R.drawable.btn_smart_null_selector);
            } else {
                innerView.setBackgroundResource(cancelMode ? R.drawable.btn_smart_cancel_selector
                        : R.drawable.btn_smart_selector);
            }
        }
    }

    @Override
    public void hideDeleteButton() {
        super.hideDeleteButton();
        // The inner image is half size while the delete button is hidden and full size while it is
        // shown.
        innerView.setScaleX(0.5f);
        innerView.setScaleY(0.5f);
    }

    @Override
    public void showDeleteButton() {
        super.showDeleteButton();
        innerView.setScaleX(1.0f);
        innerView.setScaleY(1.0f);
    }

}
