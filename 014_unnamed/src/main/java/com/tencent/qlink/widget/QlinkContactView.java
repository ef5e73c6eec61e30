/*
 * Shows one contact as a portrait image and a nickname, plus a separate animated layout that plays
 * the entry animation. The constructor inflates the layout into this view and caches the child
 * views, and every setter then writes to those cached views, so each setter assumes those ids
 * exist in the inflated layout. setLayoutParams resizes only the content layout, keeping it 20
 * pixels shorter than the requested height so the animated layout stays the larger of the two.
 */
package com.tencent.qlink.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;

public class QlinkContactView extends RelativeLayout
{
    //显示用户头像和昵称
    RelativeLayout contentLayout = null;
    //显示用户加入动画
    RelativeLayout animatedLayout = null;
    Context context;

    /**
     * Last size accepted by setLayoutParams. It is zero until the first accepted call and lets
     * repeated calls with the same size be skipped.
     */
    int contentWidth = 0;
    int contentHeight = 0;

    TextView nickView;
    AsyncImageView portraitView;

    public QlinkContactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //把布局文件中的控件定义添加到QlinkContactView对象中，
        //第二个参数this表示这个布局文件的根是QlinkContactView
        inflater.inflate(2130903647, this);

        // These lookups must come after inflation, because the children exist only once the layout
        // has been attached to this view.
        contentLayout = (RelativeLayout) findViewById(R.id.contact_view_content_layout);
        nickView = (TextView) findViewById(R.id.qlink_contact_nick);
        portraitView = (AsyncImageView) findViewById(R.id.qlink_contact_portrait); //显示头像
        animatedLayout = (RelativeLayout) findViewById(R.id.animated_layout);//显示加入动画
        this.context = context;
    }

    /**
     * The one- and two-argument constructors chain down to the three-argument one with null
     * attributes and style 0, so all setup happens there.
     */
    public QlinkContactView(Context context) {
        this(context, null);
    }

    public QlinkContactView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setText(int res_Id) {
        nickView.setText(res_Id);
    }

    public void setTextLeftDrawable(int res_Id) {
        Drawable drawable = context.getResources().getDrawable(res_Id);
        // A drawable passed to setCompoundDrawables is drawn within its bounds, so its minimum
        // width and height are set here as its size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
        nickView.setCompoundDrawables(drawable, null, null, null);//画在左边
    }

    public void setPortrait(String url) {
        // The default image is set before the async load so that it shows until the image at the
        // url arrives.
        portraitView.setDefaultImage(2130838229);
        portraitView.setAsyncImage(url, true);
    }

    public void setNick(String nick) {
        nickView.setText(nick);
    }

    /**
     * Accepts the size only when the width is positive, the height is above 20 and the size
     * differs from the last one. For example, 200 by 120 gives a content layout of 200 by 100, and
     * a second call with 200 by 120 does nothing.
     */
    public void setLayoutParams( int width, int  height) {
        if ( width > 0 && height > 20 && (contentWidth != width || contentHeight != height)) {
            contentWidth = width;
            contentHeight = height;

            //动画是设置在animatedLayout，高度比内容大
            RelativeLayout.LayoutParams rlp =
                    new RelativeLayout.LayoutParams(contentWidth, contentHeight-20); //内容高度一定要比动画小(小20)

            contentLayout.setLayoutParams(rlp);
            contentLayout.invalidate();
        }
    }

    public void playEntryAnimation() {
        Animation scaleAnim = AnimationUtils.loadAnimation(context, 2130968657);
        animatedLayout.startAnimation(scaleAnim);
    }

}
