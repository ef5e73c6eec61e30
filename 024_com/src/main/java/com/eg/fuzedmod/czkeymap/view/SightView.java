/*
 * A key view with fixed key type 10 and key name "sight" that inflates its own layout and offers
 * its image as the inner view. Every setKeyInfo call completes the base update first, then tells
 * the registered listener, if any, so it reads the new values.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mobileqq.R;

public class SightView extends BaseView {

    private ImageView innerImage;
    private OnSightViewInfoChangeListener listener;

    public interface OnSightViewInfoChangeListener {
        void onInfoChanged(BaseView baseView);
    }

    public SightView(Context context) {
        super(context);
        LayoutInflater.from(this.context).inflate(R.layout.sight_view, this);
        innerImage = (ImageView) findViewById(R.id.inner_view);
        keyType = 10;
    }

    @Override
    public String getKeyName() {
        return "sight";
    }

    @Override
    protected View getInnerView() {
        return innerImage;
    }

    @Override
    public void setKeyInfo(String keyCode, int keyValue, int keyType) {
        super.setKeyInfo(keyCode, keyValue, keyType);
        if (listener != null) {
            listener.onInfoChanged(this);
        }
    }

    /**
     * Holds one listener only: a new call replaces it, and null turns notification off.
     */
    public void setOnSightViewInfoChangeListener(OnSightViewInfoChangeListener listener) {
        this.listener = listener;
    }
}
