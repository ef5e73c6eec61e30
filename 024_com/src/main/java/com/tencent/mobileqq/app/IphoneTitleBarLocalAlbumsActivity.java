/*
 * Provides a base activity with a custom title bar of left, title and right TextViews for local
 * albums screens. requestWindowFeature asks for a custom title before content exists.
 * setContentView then installs the title layout, records screen density and runs initViews.
 * initViews binds the three title views the first time only, wires the left view to a
 * TitleBarClickListener and takes its text from the "leftViewText" intent extra. setLayerTypeNone
 * switches a view's layer type to none through reflection.
 */
package com.tencent.mobileqq.app;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;

import java.lang.reflect.Method;

import unnamed.TitleBarClickListener;

public class IphoneTitleBarLocalAlbumsActivity extends BaseActivity
{
  public static final int TITLE_BAR_STYLE = 1;
  protected static final String TAG = "IphoneTitleBarLocalAlbumsActivity";
  protected View.OnClickListener leftClickListener = new TitleBarClickListener(this);
  protected TextView leftView;
  protected TextView rightView;
  protected ViewGroup contentRoot;
  protected float density;
  private View overlayView = null;
  protected TextView titleView;

  @Override
  protected void requestWindowFeature(Intent intent)
  {
    // The feature has to be requested before any content is set.
    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // 7 is Window.FEATURE_CUSTOM_TITLE, the feature requested earlier. The title layout is applied
    // only after the content view has been set, and both must happen before initViews looks up the
    // title views.
    getWindow().setFeatureInt(7, R.layout.custom_commen_title_rightview);
    if (this.overlayView != null)
      this.overlayView.setVisibility(View.VISIBLE);
    this.density = getResources().getDisplayMetrics().density;
    initViews(getIntent());
  }

  @Override
  public void setTitle(CharSequence title)
  {
    // Until initViews has found the title view, titles are dropped entirely, including the call to
    // super.setTitle.
    if ((this.titleView == null) || (!(this.titleView instanceof TextView)))
      return;
    this.titleView.setText(title);
    super.setTitle(title);
  }

  @Override
  protected String setLastActivityName()
  {
    // This returns the current title text, or the local albums back string when the title view is
    // absent or empty.
    String res = getString(R.string.local_albums_back);
    if ((this.titleView != null) && (this.titleView.getText() != null) && (this.titleView.getText().length() != 0))
      res = this.titleView.getText().toString();
    return res;
  }

  @Override
  public boolean onBackEvent()
  {
    finish();
    return false;
  }

  protected void initViews(Intent intent)
  {
    // The foreground drawable is applied on every setContentView call, even when the title views
    // are already bound.
    FrameLayout rootFrame = (FrameLayout)findViewById(16908290);
    rootFrame.setForeground(getResources().getDrawable(R.drawable.local_albums_content_foreground));
    // A null leftView marks the first run, so later setContentView calls do not look up or rewire
    // the views again.
    if (this.leftView == null)
    {
      this.contentRoot = ((ViewGroup)findViewById(R.id.local_albums_content_root));
      setLayerTypeNone(this.contentRoot);
      View left = initLeftView();
      View center = initTitleView();
      View right = initRightView();
      setLeftViewTextFromIntent(intent);
    }
  }

  protected View initLeftView()
  {
    this.leftView = ((TextView)findViewById(R.id.local_albums_left));
    this.leftView.setOnClickListener(this.leftClickListener);
    setLayerTypeNone(this.leftView);
    return this.leftView;
  }

  protected View initTitleView()
  {
    this.titleView = ((TextView)findViewById(R.id.local_albums_title));
    return this.titleView;
  }

  protected View initRightView()
  {
    this.rightView = ((TextView)findViewById(R.id.local_albums_right));
    setLayerTypeNone(this.rightView);
    return this.rightView;
  }

  public void setLeftViewTextFromIntent(Intent intent)
  {
    // When the intent has no extras the method returns early, so the left view keeps its layout
    // text rather than the default back string.
    if ((this.leftView == null) || (!(this.leftView instanceof TextView)) || (intent == null) || (intent.getExtras() == null))
      return;
    String s = intent.getExtras().getString("leftViewText");
    if (s == null)
      s = getString(R.string.local_albums_back);
    this.leftView.setText(s);
  }

  public void setLeftViewText(int i)
  {
    if ((this.leftView == null) || (!(this.leftView instanceof TextView)))
      return;
    String s = getString(i);
    // An empty resource string falls back to the default back text.
    if ((s == null) || ("".equals(s)))
      s = getString(R.string.local_albums_back);
    this.leftView.setText(s);
  }

  // Calls setLayerType(0, null) via reflection on API levels above 10
  public static void setLayerTypeNone(View view)
  {
    // A null view is ignored as well.
    if ((view == null) || (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1))
      return;
    try
    {
      Class clazz = view.getClass();
      Class[] types = new Class[2];
      types[0] = Integer.TYPE;
      types[1] = Paint.class;
      // setLayerType is looked up and called by name, so this class holds no direct reference to
      // it; a lookup or invocation failure is swallowed and leaves the view unchanged.
      Method method = clazz.getMethod("setLayerType", types);
      Object[] args = new Object[2];
      args[0] = Integer.valueOf(0);
      args[1] = null;
      method.invoke(view, args);
    }
    catch (Exception e)
    {
    }
  }
}
