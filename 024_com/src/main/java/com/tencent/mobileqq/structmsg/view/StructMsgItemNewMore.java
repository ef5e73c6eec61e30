/*
 * Builds a "more" row for a structured message and toggles it between two display states. getView
 * wraps a clickable row from the superclass under a one-pixel divider inside a vertical container,
 * then applies the current state. Each click flips the state through expand() or collapse(),
 * reports a click event stamped with server time, and passes the new flag to the observer. Both
 * methods read the row and context through the weak references that getView fills, so they do
 * nothing while no row is held.
 */
package com.tencent.mobileqq.structmsg.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.BusinessObserver;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.qphone.base.util.QLog;

import mqq.util.WeakReference;

public class StructMsgItemNewMore
        extends StructMsgItemMore
{
    private BusinessObserver observer;
    /**
     * True after collapse() runs and false after expand() runs; getView picks which method to call
     * from it, and onClick flips it.
     */
    private boolean expanded;
    /**
     * Weak references keep this item from holding the row or context alive, so get() may return
     * null once they are collected.
     */
    private WeakReference moreLayout = new WeakReference(null);
    private WeakReference contextRef = new WeakReference(null);

    public StructMsgItemNewMore(BusinessObserver ob, boolean expanded, String uin)
    {
        this.type = "new_more";

        this.observer = ob;
        this.expanded = expanded;
        this.uin = uin;
    }
    @Override
    public String getTypeName() {
        return "NewMore";
    }
    @Override
    public View getView(Context context,View convertView,Bundle extInfo)
    {
        contextRef = new WeakReference(context);
        Resources resource = context.getResources();
        LinearLayout newView = null;
        if ((convertView != null) && ((convertView instanceof LinearLayout)))
        {
            newView = (LinearLayout)convertView;
            // A reused LinearLayout is only rebound when it has the divider plus row layout; any
            // other reused LinearLayout is returned untouched, with no listener or state applied.
            if (newView.getChildCount() == 2)
            {
                LinearLayout v = (LinearLayout)((LinearLayout)newView).getChildAt(1);
                v.setOnClickListener(this);
                this.moreLayout =  new WeakReference(v);
                // Calling the method that matches the current flag redraws the state without
                // changing it, e.g. expanded true leads to collapse(), which sets it to true
                // again.
                if (this.expanded) {
                    collapse();
                } else {
                    expand();
                }
            }
        }
        else
        {
            newView = new LinearLayout(context);
            // Orientation 1 is vertical, and the params are MATCH_PARENT width and WRAP_CONTENT
            // height.
            newView.setOrientation(1);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(-1, -2);
            newView.setLayoutParams(lp2);
            int val = AIOUtils.dp2px(22.5F, resource);
            newView.setPadding(val,0,val,0);

            ImageView item_line = new ImageView(context);
            ViewGroup.LayoutParams lineParams = new ViewGroup.LayoutParams(-1, 1);
            item_line.setLayoutParams(lineParams);
            item_line.setBackgroundColor(-2170912);
            newView.addView(item_line);


            // Passing null makes the superclass build a fresh row, which this code assumes is a
            // LinearLayout.
            LinearLayout view = (LinearLayout)super.getView(context,null,extInfo);
            view.setClickable(true);
            view.setOnClickListener(this);
            this.moreLayout =  new WeakReference(view);
            if (this.expanded) {
                collapse();
            } else {
                expand();
            }

            // The row gets a fixed height of 36dp, while the divider above it stays one pixel
            // tall.
            val = AIOUtils.dp2px(36.0f, resource);
            newView.addView(view,new LinearLayout.LayoutParams(-1, val));
        }



        return newView;
    }
    @Override
    public void onClick(View view)
    {
        if (QLog.isColorLevel()) {
            QLog.d("StructMsgItemNewMore", 2, "" + hashCode());
        }
        LinearLayout viewLayout = (LinearLayout)this.moreLayout.get();
        String nowTime = Long.toString(NetConnInfoCenter.getServerTime());
        // If the row has been collected, the flag is not flipped, but the observer below is still
        // told the unchanged state.
        if (viewLayout != null) {
            // Trace: with expanded true, expand() sets it to false and the first event code is
            // reported; with false, collapse() sets it to true and the second code is reported.
            if (this.expanded)
            {
                expand();
                ReportController.reportClickEvent(null, "P_CliOper", "Pb_account_lifeservice", uin, "0X80059C1", "0X80059C1", 0, 0, nowTime, "", "", "");
            }
            else
            {
                collapse();
                ReportController.reportClickEvent(null, "P_CliOper", "Pb_account_lifeservice", uin, "0X80059C0", "0X80059C0", 0, 0, nowTime, "", "", "");
            }
        }
        if (this.observer != null) {
            this.observer.onUpdate(0, this.expanded,null);
        }


    }

    // Shows the expanded state: the label offers to fold the list and the arrow is turned by -90 degrees.
    public void collapse()
    {
        LinearLayout viewLayout = (LinearLayout)this.moreLayout.get();
        if (viewLayout != null)
        {
            ((TextView)viewLayout.findViewById(2131304771)).setText("收起全部");
            try
            {
                Bitmap pic = BitmapFactory.decodeResource(((Context)this.contextRef.get()).getResources(), 2130843237);
                int w = pic.getWidth();
                int h = pic.getHeight();
                Matrix matrix = new Matrix();
                // Rotating about the bitmap centre and using createBitmap with filtering turns the
                // same arrow resource one way here and the opposite way in expand().
                matrix.setRotate(-90.0F, w / 2, h / 2);
                Bitmap pic1 = Bitmap.createBitmap(pic, 0, 0, w, h, matrix, true);
                // View.setBackground exists only from API 16, so older releases clear the
                // background with setBackgroundDrawable.
                if (Build.VERSION.SDK_INT < 16) {
                    ((ImageView)viewLayout.findViewById(2131304772)).setBackgroundDrawable(null);
                } else {
                    ((ImageView)viewLayout.findViewById(2131304772)).setBackground(null);
                }
                ((ImageView)viewLayout.findViewById(2131304772)).setImageBitmap(pic1);
            }
            catch (OutOfMemoryError e) {}
            // The flag is set even when decoding ran out of memory, so the label and state still
            // change while the arrow image keeps its old look.
            this.expanded = true;
        }
    }

    // Shows the folded state: the label offers to show the whole list and the arrow is turned by 90 degrees.
    public void expand()
    {
        LinearLayout viewLayout = (LinearLayout)this.moreLayout.get();
        if (viewLayout != null)
        {
            ((TextView)viewLayout.findViewById(2131304771)).setText("查看全部");
            try
            {
                Bitmap pic = BitmapFactory.decodeResource(((Context)this.contextRef.get()).getResources(), 2130843237);
                int w = pic.getWidth();
                int h = pic.getHeight();
                Matrix matrix = new Matrix();
                matrix.setRotate(90.0F, w / 2, h / 2);
                Bitmap pic1 = Bitmap.createBitmap(pic, 0, 0, w, h, matrix, true);
                if (Build.VERSION.SDK_INT < 16) {
                    ((ImageView)viewLayout.findViewById(2131304772)).setBackgroundDrawable(null);
                } else {
                    ((ImageView)viewLayout.findViewById(2131304772)).setBackground(null);
                }
                ((ImageView)viewLayout.findViewById(2131304772)).setImageBitmap(pic1);
            }
            catch (OutOfMemoryError e) {}
            this.expanded = false;
        }
    }
}
