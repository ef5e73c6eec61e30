/*
 * A backpack key view with key type 31 whose inner image shows one of three backgrounds. Tapping
 * the image starts the edit animation, reports the view to the controller as selected and marks it
 * pressed. stopEditAnimation clears that mark, and both paths end in onKeyInfoChanged, which picks
 * the background.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eg.fuzedmod.czkeymap.R;
import com.eg.fuzedmod.czkeymap.utils.DisplayUtils;

public class SmartBackpackView extends BaseView {
    TextView shortcutKey;
    ImageView innerView;
    boolean pressed = false;
    private final int margin;

    public SmartBackpackView(Context context) {
        super(context);
        keyType = 31;
        LayoutInflater.from(this.context).inflate(R.layout.backpack_view, this);
        margin = DisplayUtils.dpToPx(this.context, 3.0F);
        shortcutKey = (TextView) findViewById(R.id.shortcut_key);
        innerView = (ImageView) findViewById(R.id.inner_view);
        innerView.setOnClickListener(v -> startEditAnimation());
    }

    @Override
    public void startEditAnimation() {
        super.startEditAnimation();
        // The controller must already be set on the base view, or this tap handler fails.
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
        // Pressed state wins over the label. Otherwise an empty shortcut label picks the null
        // selector, and any text picks the normal selector.
        if (pressed) {
            innerView.setBackgroundResource(R.drawable.btn_backpack_press);
        } else if (TextUtils.isEmpty(shortcutKey.getText())) {
            innerView.setBackgroundResource(R.drawable.btn_backpack_null_selector);
        } else {
            innerView.setBackgroundResource(R.drawable.btn_backpack_selector);
        }
    }

    @Override
    protected View getInnerView() {
        return innerView;
    }

    @Override
    public void hideDeleteButton() {
        super.hideDeleteButton();
        // The inner image shrinks to half size while the delete button is hidden and returns to
        // full size when it is shown.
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
