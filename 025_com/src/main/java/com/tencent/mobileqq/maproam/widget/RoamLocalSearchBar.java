/*
 * A search bar view whose input box does not take typing and instead opens a RoamSearchDialog when
 * tapped. Callers pass the app, result observer and item click listener through setSearchCallbacks
 * and the city through updateRegion; these values are copied into the dialog only when it is
 * created. setBackgroundAlpha fades the bar's background and input background in while fading the
 * container and shadow backgrounds out, so the two sets of drawables always sum to full opacity.
 */
package com.tencent.mobileqq.maproam.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.QLog;

import unnamed.SearchDialogDismissListener;

public class RoamLocalSearchBar extends LinearLayout implements View.OnClickListener{
  public Context context;
  public static final String TAG = "RoamLocalSearchBar";
  public QQAppInterface app;
  public View shadowView;
  public View leftShadowView;
  public View rightShadowView;
  public EditText searchInput;
  public RelativeLayout searchContainer;
  
  public BaseActivity activity;
  /**
   * Last alpha applied, 0 to 255; it starts at 1 so the setBackgroundAlpha(0) call in init passes
   * the boundary check and actually applies 0.
   */
  public int alpha = 1;
  public String region;
  
  public RoamSearchDialog$OnSearchResultItemClick itemClickListener;
  public RoamSearchDialog$OnRoamResultObserver resultObserver;
  public RoamSearchDialog searchDialog;
  public RoamLocalSearchBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    init();
  }
  public RoamLocalSearchBar(Context context) {
    super(context);
    this.context = context;
    init();
  }
  protected void init(){
    // The cast requires the view to be hosted in a BaseActivity; any other context throws
    // ClassCastException during inflation.
    activity = (BaseActivity)context;
    LayoutInflater.from(context).inflate(R.layout.roam_local_content_search_bar, this, true);
    IphoneTitleBarActivity.setLayerType(this);
    
    searchInput = (EditText) findViewById(R.id.roam_search_input);
    // Focus and cursor are disabled so a tap fires onClick and opens the dialog instead of
    // bringing up the keyboard here.
    searchInput.setFocusableInTouchMode(false);
    searchInput.setCursorVisible(false);
    searchInput.setOnClickListener(this);
    shadowView = findViewById(R.id.roam_search_shadow);
    searchContainer = (RelativeLayout) findViewById(R.id.roam_search_container);
    setBackgroundAlpha(0.0f);
  }
  /**
   * Must be called before the first tap, since showSearchDialog hands these to the dialog only
   * when it creates it.
   */
  public void setSearchCallbacks(QQAppInterface app, 
      RoamSearchDialog$OnRoamResultObserver resultObserver, 
      RoamSearchDialog$OnSearchResultItemClick itemClickListener){
    this.app = app;
    this.resultObserver = resultObserver;
    this.itemClickListener = itemClickListener;
  }
  /**
   * Only affects a dialog created after this call; an already created dialog keeps the region it
   * was given.
   */
  public void updateRegion(String city){
    if(QLog.isColorLevel()){
      QLog.d(TAG, 2, "updateRegion city=" + city);
    }
    region = city;
  }
  public void setBackgroundAlpha(float percent){
    // A percent above 1.0 gives a value over 255 and the range check below rejects it, so nothing
    // changes.
    int targetAlpha = (int)( 255 * percent);
    // 透明度变化足够大或刚到达 0/255 边界时才刷新背景
    boolean doAnimation = (Math.abs(targetAlpha - alpha) >= 10 || 
        alpha < 255 && targetAlpha >= 255 ||
        alpha > 0 && targetAlpha <= 0 );
    if(targetAlpha >= 0 && targetAlpha <= 255 && doAnimation){
      if(QLog.isColorLevel()){
        QLog.d(TAG, 2, "setBackgroundAlpha set background drawable alpha=" + targetAlpha);
      }
      Drawable bgDrawable = getBackground();
      if(bgDrawable != null){
        bgDrawable.setAlpha(targetAlpha);
        bgDrawable.invalidateSelf();
      }
      Drawable reversedBgDrawable = searchContainer.getBackground();
      if(reversedBgDrawable != null){
        // Container and shadow get the complement, so at 127 they are drawn at 128.
        reversedBgDrawable.setAlpha(255 - targetAlpha);
        reversedBgDrawable.invalidateSelf();
      }
      Drawable searchDrawable = searchInput.getBackground();
      if(searchDrawable != null){
        searchDrawable.setAlpha(targetAlpha);
        searchDrawable.invalidateSelf();
      }
      Drawable reversedSearchDrawable = shadowView.getBackground();
      if(reversedSearchDrawable != null){
        reversedSearchDrawable.setAlpha(255 - targetAlpha);
        reversedSearchDrawable.invalidateSelf();
      }
      alpha = targetAlpha;
    } 
  }
  public void showSearchDialog(){
    // A dialog is only created while searchDialog is null; further taps do nothing while one is
    // held.
    if(searchDialog == null){
      searchDialog = new RoamSearchDialog(context, app);
      
      searchDialog.setRegion(region);
      searchDialog.setResultObserver(resultObserver);
      searchDialog.setItemClickListener(itemClickListener);
      searchDialog.setCanceledOnTouchOutside(true);  // 点击空白消失
      searchDialog.setOnDismissListener(new SearchDialogDismissListener(this));
      searchDialog.show();
      Animation aa = AnimationUtils.loadAnimation(context, R.anim.fly_into_down);
      startAnimation(aa);
      
    }
  }
  long lastClickTime = 0;
  long CLICK_INTERVAL_MS = 1000;
  @Override
  public void onClick(View view) {
    switch(view.getId()){
      case R.id.roam_search_input:
        long now = System.currentTimeMillis();
        // Taps less than a second apart are ignored, which keeps a double tap from running
        // showSearchDialog twice.
        if(now - lastClickTime > 1000L){
          lastClickTime = now;
          showSearchDialog();
        }
        break;
    }
  }
}
