/*
 * Shows one contact as a cell inflated from a layout: a round head image, a nick line that may
 * carry a left icon, a tips line that may carry a lock icon, and a ring layout behind the head.
 * Callers set texts and portrait through the setters. The ring is drawn into a bitmap once the
 * head view has a real size, and onLayout keeps trying the default ring until that succeeds or a
 * caller has drawn one first.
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
    TextView nickView;
    TextView tipsView;
    QlinkHeadImageView headView;
    RelativeLayout ringLayout = null;
    RelativeLayout containerLayout = null;
    int slotIndex = 0;
    int slotCount = 0;
    /**
     * Set once a ring bitmap has been made; until then every layout pass tries to draw the default
     * ring.
     */
    boolean ringDrawn = false;

    Context context;

    public QlinkContactView(Context context) {
        this(context, null);
    }

    public QlinkContactView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QlinkContactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.qlink_contact_view, this);

        containerLayout = (RelativeLayout) findViewById(R.id.container_layout);
        nickView = (TextView) findViewById(R.id.nick);
        tipsView = (TextView) findViewById(R.id.tips);
        headView = (QlinkHeadImageView) findViewById(R.id.photo);
        ringLayout = (RelativeLayout) findViewById(R.id.ring);

        headView.setDefaultImage(R.drawable.default_icon);

        this.context = context;
    }

    public void setText(int resourceId) {
        nickView.setText(resourceId);
    }

    public void setTextLeftDrawable(int resId) {
        Drawable lockDrawble = context.getResources().getDrawable(resId);
        // setCompoundDrawables draws a drawable at its own bounds, so they are set to its minimum
        // size here; with empty bounds the icon would not appear.
        lockDrawble.setBounds(0, 0, lockDrawble.getMinimumWidth(), lockDrawble.getMinimumHeight());
        nickView.setCompoundDrawables(lockDrawble, null, null, null);
    }

    public void setPortrait(String url) {
        // The default icon replaces any earlier portrait before the url is handed to the head
        // view.
        setDefaultPortrait();
        headView.setAsyncImage(url);
    }

    public void setDefaultPortrait() {
        headView.setDefaultImage(R.drawable.default_icon);
    }

    public void setNick(String nick) {
        nickView.setText(nick);
    }

    public void setTips(String tips, boolean hasLock) {
        // A null tip hides the line with INVISIBLE, so it keeps its space, and drops any lock
        // icon; the intrinsic-bounds setter needs no separate setBounds call.
        if (tips == null) {
            tipsView.setVisibility(View.INVISIBLE);
            tipsView.setText(tips);
            tipsView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText(tips);

            if (hasLock) {
                tipsView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.qlink_draw_turn_default_icon_contacts_lock_n), null, null, null);
            } else {
                tipsView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /** The phone was asked to connect: its tip says it is being connected. */
    public void markPending() {
        setTips(getResources().getString(R.string.qlink_adjudication_connecting), false);
    }

    public void setTipsTextSize(float size) {
        tipsView.setTextSize(size);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // setBoundCircle only sets ringDrawn when the head has a size, so a pass where it is still
        // 0 by 0 draws nothing and the next pass tries again.
        if (ringDrawn == false) {
            setBoundCircle(R.color.line_grey, 2);
        }
    }

    /**
     * ringColor is a color resource id and ringWidth a stroke width in pixels; the call does
     * nothing while the head view has no width or height yet.
     */
    public void setBoundCircle(int ringColor, int ringWidth) {
        final int h = headView.getWidth();
        final int v = headView.getHeight();

        if (h > 0 && v > 0) {
            ringDrawn = true;

            final Bitmap bitmap = Bitmap.createBitmap(h, v, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();

            paint.setAntiAlias(true);
            paint.setColor(getResources().getColor(ringColor));

            paint.setStrokeWidth(ringWidth);

            paint.setStyle(Paint.Style.STROKE);

            // The radius comes from the width only and is inset by 4 pixels so the stroke, which
            // spreads half its width to each side, stays inside the bitmap: a 100 by 100 head
            // gives centre (50, 50) and radius 46.
            canvas.drawCircle(h / 2.0f, v / 2.0f, h / 2.0f - 4, paint);

            BitmapDrawable ringDrawable = new BitmapDrawable(getResources(), bitmap);

            // setBackground only exists from API 16, so older versions use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                ringLayout.setBackgroundDrawable(ringDrawable);
            } else {
                ringLayout.setBackground(ringDrawable);
            }

            ringLayout.invalidate();
        }
    }
}
