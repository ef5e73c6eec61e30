/*
 * Fire control that inflates an image into BaseView, names itself "fire", sets a fixed key type
 * and code, and shrinks the image to 60% while the delete button is hidden, restoring full size
 * when it shows.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mobileqq.R;

public class FireView extends BaseView {

    private ImageView fireImage;

    public FireView(Context context) {
        super(context);
        LayoutInflater.from(this.context).inflate(R.layout.fire_view, this);
        fireImage = (ImageView) findViewById(R.id.inner_view);

        keyType = 9;
        keyCode = 299;
    }

    @Override
    public String getKeyName() {
        return "fire";
    }

    @Override
    public void hideDeleteButton() {
        super.hideDeleteButton();
        fireImage.setScaleX(0.6f);
        fireImage.setScaleY(0.6f);
    }

    @Override
    public void showDeleteButton() {
        super.showDeleteButton();
        fireImage.setScaleX(1.0f);
        fireImage.setScaleY(1.0f);
    }

    @Override
    protected View getInnerView() {
        return fireImage;
    }
}
