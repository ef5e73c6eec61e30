/*
 * Finds the text colour and size a standard notification uses. It builds a Notification with
 * placeholder title and text, inflates its content view into a throwaway LinearLayout, and
 * searches the view tree for the TextViews showing those placeholders. The constructor does all
 * the work once, and the getters return the results. Colours stay null and sizes keep their 16/14
 * defaults when a TextView is not found or inflation throws. Found sizes are divided by
 * scaledDensity so they are returned in sp.
 */
package com.tencent.av.activity;

import android.app.Notification;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qphone.base.util.QLog;

public class NotificationStyleDiscover {
    Context context = null;
    String logTag = "NotificationStyleDiscover";
    Integer textColor = null;//通知栏描述字体颜色
    float textSize = 14;//通知栏描述字体大小
    
    Integer titleColor = null;//通知栏标题字体颜色
    float titleTextSize = 16;//通知栏标题字体大小
    
    /**
     * Filled from the default display; its scaledDensity turns pixel text sizes into sp.
     */
    DisplayMetrics flipFont = new DisplayMetrics();
    
    final String textLabel = "SearchForText";//用于搜索获得textView所使用的默认文字内容
    final String titleLabel = "SearchForTitle";//用于搜索获得textView所使用的默认标题内容
    
    public NotificationStyleDiscover(Context context){
        this.context = context;
        WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(flipFont);
        
    // Both colours are still null in a new instance here, so the probe runs on every construction.
    if( (textColor == null ) || ( titleColor == null ) ){
        try {
            Notification notification = new Notification();

            // setLatestEventInfo fills contentView with the platform's standard layout showing the
            // two placeholder strings.
            notification.setLatestEventInfo(this.context, titleLabel, //
                    textLabel, null);

            LinearLayout intermediateLayout = new LinearLayout(this.context);

            // apply inflates the RemoteViews into real views, with the LinearLayout as parent.
            ViewGroup layout = (ViewGroup) notification.contentView.apply(this.context, intermediateLayout);
          
            findTitle(layout);
            findText(layout);

            // The inflated views are dropped once their styles have been read.
            intermediateLayout.removeAllViews();

        } catch (Exception e) {
            QLog.e(logTag, 2, "erro");
        }
     } 
 }
    
    public Integer getTextColor(){
        return textColor;
    }
    
    public float getTextSize(){
        return textSize;
    }
    
    public Integer getTitleColor(){
        return titleColor;
    }
    
    public float getTitleTextSize(){
        return titleTextSize;
    }
    
    /**
     * Depth-first search that stops the whole recursion at the first TextView whose text equals
     * titleLabel. Example: a 32 px size at scaledDensity 2 is stored as 16.
     */
    boolean findTitle( ViewGroup aView){
        int i = 0;

        int numberOfChildren = aView.getChildCount();
        for (i = 0; i < numberOfChildren; i++) {
            if (aView.getChildAt(i) instanceof TextView) {
                TextView view = (TextView) aView.getChildAt(i);
                if (titleLabel.equals(view.getText().toString())) {
                    //当前搜索到的是标题的字体和颜色
                    this.titleColor = view.getTextColors().getDefaultColor();
                    this.titleTextSize = view.getTextSize();
                    this.titleTextSize = (this.titleTextSize / this.flipFont.scaledDensity);
                    
                    return true;
                }
            } else if (aView.getChildAt(i) instanceof ViewGroup) {
                if (findTitle((ViewGroup) aView.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**
     * Same search as findTitle, but matches textLabel and fills textColor and textSize.
     */
    boolean findText( ViewGroup aView){
        int i = 0;

        int numberOfChildren = aView.getChildCount();
        for (i = 0; i < numberOfChildren; i++) {
            if (aView.getChildAt(i) instanceof TextView) {
                TextView view = (TextView) aView.getChildAt(i);
                if (textLabel.equals(view.getText().toString())) {
                    this.textColor = view.getTextColors().getDefaultColor();
                    this.textSize = (float) view.getTextSize();
                    this.textSize = (this.textSize / this.flipFont.scaledDensity);
                    return true;
                }
            } else if (aView.getChildAt(i) instanceof ViewGroup) {
                if (findText((ViewGroup) aView.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
