/*
 * A key view for the visual angle with key type 30 and one fixed background that never changes.
 * Its shortcut label starts INVISIBLE and its delete button starts GONE. Showing or hiding the
 * delete button toggles the label instead. The label is also the tap target that starts editing
 * and reports the view to the controller as selected.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;

public class VisualAngleView extends BaseView {
    TextView shortcutKey;
    ImageView innerView;
    View deleteButton3;

    public VisualAngleView(Context context) {
        super(context);
        keyType = 30;
        LayoutInflater.from(this.context).inflate(R.layout.visual_angle_view, this);
        innerView = (ImageView) findViewById(R.id.inner_view);
        shortcutKey = (TextView) findViewById(R.id.shortcut_key);
        shortcutKey.setVisibility(INVISIBLE);
        deleteButton3 = (View) findViewById(R.id.btn_delete);
        deleteButton3.setVisibility(View.GONE);
        innerView.setBackgroundResource(R.drawable.btn_visual_angle);
        // The listener sits on the label, not the image. While the label is INVISIBLE it receives
        // no clicks, so editing can start only after showDeleteButton.
        shortcutKey.setOnClickListener(v -> startEditAnimation());
    }

    @Override
    public void startEditAnimation() {
        super.startEditAnimation();
        controller.onKeyViewSelected(this);
        onKeyInfoChanged();
    }

    @Override
    public void stopEditAnimation() {
        super.stopEditAnimation();
        onKeyInfoChanged();
    }

    @Override
    public void onKeyInfoChanged() {
        // The same background is set in every state, so edit start and stop look alike.
        innerView.setBackgroundResource(R.drawable.btn_visual_angle);
    }

    @Override
    protected View getInnerView() {
        return innerView;
    }

    @Override
    public void hideDeleteButton() {
        super.hideDeleteButton();
        shortcutKey.setVisibility(INVISIBLE);
    }

    @Override
    public void showDeleteButton() {
        super.showDeleteButton();
        shortcutKey.setVisibility(VISIBLE);
    }

}
