/*
 * Composite contact card that inflates a layout holding a head image, a name label, a tip label
 * and a border container, then forwards its setters to those child views. The head starts on a
 * default group image and can be switched to a remote portrait loaded asynchronously. After the
 * first layout in which the head has a size, a ring bitmap matching the head is painted into the
 * border container's background. Callers can also call setBoundCircle directly to repaint the ring
 * with another color and thickness.
 */
package com.tencent.qlink.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;

public class QlinkContactView extends RelativeLayout {

    QlinkHeadImageView headImage;
    TextView nickView;
    TextView tipsView;
    RelativeLayout outerLayout = null;
    RelativeLayout borderLayout = null;

    Context context;

    int headWidth = 0;
    int headHeight = 0;

    /**
     * Set only when setBoundCircle actually paints, so a ring drawn earlier by a caller is not
     * replaced by onLayout's default.
     */
    boolean boundDrawn = false;

    public QlinkContactView(Context context) {
        this(context, null);
    }

    public QlinkContactView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QlinkContactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating into this view attaches the children, which the findViewById lookups below
        // depend on.
        inflator.inflate(R.layout.qlink_contact_view, this);

        outerLayout = (RelativeLayout) findViewById(R.id.outer_layout);
        nickView = (TextView) findViewById(R.id.contact_name);
        tipsView = (TextView) findViewById(R.id.contact_mark);

        headImage = (QlinkHeadImageView) findViewById(R.id.contact_head_image);
        
        borderLayout = (RelativeLayout) findViewById(R.id.boundaryAddRemoveDevice);
        
        headImage.setDefaultImage(R.drawable.qlink_group_default_head);

        // Kept for the resource lookup in setTextLeftDrawable.
        this.context = context;
    }

    public void setText(int resId) {
        nickView.setText(resId);
    }
    
    public void setTextLeftDrawable(int resId) {
        Drawable drawable = context.getResources().getDrawable(resId); 
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; the intrinsic-bounds variant used for tipsView does this itself.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        
        nickView.setCompoundDrawables(drawable, null, null, null);
    }

    public void setPortrait(String resUrl) {
        // Resets the head to the default image before starting the asynchronous load for resUrl.
        setDefaultPortrait();
        headImage.setAsyncImage(resUrl);
    }

    public void setDefaultPortrait() {
        headImage.setDefaultImage(R.drawable.qlink_group_default_head);
    }

    public void setNick(String name) {
        nickView.setText(name);
    }

    public void setTips(String tip, boolean setDrawable) {
        // A null tip hides the label with INVISIBLE, so it keeps its space in the layout, and also
        // clears any online icon.
        if (tip == null) {
            tipsView.setVisibility(View.INVISIBLE);
            tipsView.setText(tip);
            tipsView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(tip);
            if (setDrawable) {
                Drawable drawable = getResources().getDrawable(R.drawable.qlink_tiny_wisdom_device_online);
                tipsView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            } else {
                tipsView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }
    
    public void setTipsTextSize(float textSize){
        tipsView.setTextSize(textSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // The first layout with a sized head draws the default ring; setBoundCircle sets
        // boundDrawn only when the head has a size, so a zero-size pass retries later.
        if (!boundDrawn) {
            setBoundCircle(R.color.qlink_tech_color_gread_light, 2);
        }
    }

    public void setBoundCircle(int colorResId, int thickness) {
        int headWidth = headImage.getWidth();
        int headHeight = headImage.getHeight();
        // Before measurement the head is 0x0, and Bitmap.createBitmap rejects zero sizes, so
        // nothing is drawn and boundDrawn stays false.
        if (headWidth > 0 && headHeight > 0) {
            boundDrawn = true;
            Bitmap boundBitmap = Bitmap.createBitmap(headWidth, headHeight, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(boundBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(getResources().getColor(colorResId));
            paint.setStrokeWidth(thickness);
            paint.setStyle(Paint.Style.STROKE);

            // The radius comes from the width only and is inset by 4 px; for a 96 px head the
            // center is (48, 48) and the radius is 44, so a 2 px stroke covers 43 to 45 px from
            // the center.
            c.drawCircle(headWidth / 2.0F, headHeight / 2.0F, headWidth / 2.0F - 4.0F, paint);
            Drawable drawable = new BitmapDrawable(getResources(), boundBitmap);
            // setBackground exists only from API 16, so older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                //noinspection deprecation
                borderLayout.setBackgroundDrawable(drawable);
            } else {
                borderLayout.setBackground(drawable);
            }
            borderLayout.invalidate();
        }
    }

}
