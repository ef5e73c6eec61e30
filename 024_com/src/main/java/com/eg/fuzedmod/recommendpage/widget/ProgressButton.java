/*
 * Button that keeps a progress value and a progress drawable, the drawable defaulting to
 * install_ing loaded through the application instance; the setters only store the values and do
 * not redraw the view.
 */
package com.eg.fuzedmod.recommendpage.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.eg.fuzedmod.R;
import com.eg.fuzedmod.XApp;

public class ProgressButton extends AppCompatButton {

    private int progress;
    private Drawable progressDrawable = ContextCompat.getDrawable(XApp.getInstance(), R.drawable.install_ing);

    public ProgressButton(Context context) {
        super(context);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgressDrawable(Drawable progressDrawable) {
        this.progressDrawable = progressDrawable;
    }

    public void setProgress(int progress) {
        // Only the field changes; no invalidate is called here.
        this.progress = progress;
    }
}
