/*
 * Provides the shared base for fresh-news feed rows, keeping the bound position and FreshNewsInfo,
 * the app interface and the list view. Default drawables are built once for all instances, and
 * subclasses override the empty lifecycle and bitmap hooks. showJuhua shows a progress dialog,
 * delayed through a posted runnable when a handler is set, and hideJuhua removes it and cancels
 * that runnable. showDeleteConfirm builds a delete confirmation dialog once and reuses it. Static
 * accessors let the listener and runnable classes reach the private dialogs.
 */
package com.tencent.mobileqq.freshnews;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.nearby.NearbyAppInterface;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ListView;

import unnamed.CancelDeleteClickListener;
import unnamed.ConfirmDeleteClickListener;
import unnamed.JuhuaShowRunnable;

public class FreshNewsFeedBaseItem
  extends FeedItemAnimLinearLayout
{
  /**
   * Item type values; itemType starts as DEFAULT_TYPE (10).
   */
  public static final int ALT_TYPE = 12;
  public static final int DEFAULT_TYPE = 10;
  /**
   * Delay before the progress dialog appears, matching the 1000 ms passed to postDelayed in
   * showJuhua.
   */
  public static final int JUHUA_DELAY_MS = 1000;
  private static final String TAG2 = "FreshNewsFeedBaseItem";
  /**
   * Static, so the first constructed item creates these and every later item shares them, whatever
   * its own context.
   */
  protected static Drawable defaultBackground;
  protected static Drawable defaultImage;
  private Dialog confirmDialog;
  protected Context context;
  /**
   * When null, showJuhua shows the dialog immediately instead of after the delay.
   */
  public Handler handler;
  public FreshNewsInfo info;
  public int itemType = 10;
  protected ListView listview;
  public QQInputPopupWindow$IQQInputPopupWindowCallback mInputCallback;
  public NearbyAppInterface nearbyAppInterface;
  private QQProgressDialog progressDialog;
  protected int pstn;
  protected Runnable showJuhuaTask = new JuhuaShowRunnable(this);
  
  // Accessors used by the dialog listeners and the delayed show task
  public static Dialog getConfirmDialog(FreshNewsFeedBaseItem paramItem)
  {
    return paramItem.confirmDialog;
  }
  
  public static QQProgressDialog getProgressDialog(FreshNewsFeedBaseItem paramItem)
  {
    return paramItem.progressDialog;
  }
  
  public FreshNewsFeedBaseItem(NearbyAppInterface paramNearbyAppInterface, Context paramContext, ListView paramListView)
  {
    super(paramContext);
    boolean doVerifyClass = NotVerifyClass.DO_VERIFY_CLASS;
    this.nearbyAppInterface = paramNearbyAppInterface;
    this.listview = paramListView;
    this.context = paramContext;
    if (defaultBackground == null) {
      defaultBackground = new ColorDrawable(Color.parseColor("#e9e9e9"));
    }
    if (defaultImage == null) {
      defaultImage = paramContext.getResources().getDrawable(2130840433);
    }
    // A subclass override of onAttachContext runs before that subclass's own field initializers,
    // so it must not rely on those fields.
    onAttachContext(paramContext);
  }
  
  public void onAttachContext(Context paramContext) {}
  
  public void onBitmapReady(Bitmap paramBitmap) {}
  
  public void onBitmapUpdated(long paramLong, Bitmap paramBitmap) {}
  
  /**
   * Only position and info are stored; the bitmap is ignored here and left to subclasses.
   */
  public void bindItem(int paramInt, Bitmap paramBitmap, FreshNewsInfo paramFreshNewsInfo)
  {
    this.pstn = paramInt;
    this.info = paramFreshNewsInfo;
  }
  
  /**
   * Removing the posted task before dismissing keeps a delayed show from firing after the hide;
   * any exception is logged and swallowed.
   */
  public void hideJuhua()
  {
    if (QLog.isColorLevel()) {
      QLog.d("FreshNews", 2, "FreshNewsFeedBaseItem hideJuHua, feedId=" + this.info.feedId + ", juHua null?=" + (this.progressDialog == null) + ", showing=" + (this.progressDialog == null ? "null" : (Object)Boolean.valueOf(this.progressDialog.isShowing())));
    }
    try
    {
      if (this.handler != null) {
        this.handler.removeCallbacks(this.showJuhuaTask);
      }
      if ((this.progressDialog != null) && (this.progressDialog.isShowing())) {
        this.progressDialog.dismiss();
      }
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel()) {
        QLog.i("FreshNews", 2, localException.toString());
      }
    }
  }
  
  public void onInit() {}
  
  public void onHide() {}
  
  public void onPageVisible(boolean paramBoolean) {}
  
  public void onPrepare() {}
  
  public void onRecycled() {}
  
  public void onRefresh() {}
  
  public void onRelease() {}
  
  /**
   * The dialog is created once with the first message, and later calls reuse it without changing
   * the text. A context that is not a BaseActivity makes the cast throw, and the catch only logs
   * it.
   */
  public void showJuhua(String paramString)
  {
    if (QLog.isColorLevel()) {
      QLog.d("FreshNews", 2, "FreshNewsFeedBaseItem showJuhua, feedId=" + this.info.feedId);
    }
    try
    {
      if (this.progressDialog == null)
      {
        BaseActivity localBaseActivity = (BaseActivity)getContext();
        this.progressDialog = new QQProgressDialog(localBaseActivity, localBaseActivity.getTitleBarHeight());
        this.progressDialog.setMessage(paramString);
        this.progressDialog.setCancelableFlag(false);
      }
      // With a handler, a hideJuhua call within JUHUA_DELAY_MS removes the posted task before it
      // can run.
      if (this.handler != null)
      {
        this.handler.postDelayed(this.showJuhuaTask, 1000L);
        return;
      }
      this.progressDialog.show();
      return;
    }
    catch (Exception localException)
    {
      if (QLog.isColorLevel()) {
        QLog.i("FreshNews", 2, localException.toString());
      }
    }
  }
  
  /**
   * Unlike showJuhua, nothing here catches a failed cast, so the context must be a BaseActivity.
   */
  public void showToast(int paramInt, String paramString)
  {
    BaseActivity localBaseActivity = (BaseActivity)getContext();
    QQToast.makeText(BaseApplication.getContext(), paramInt, paramString, 0).setOffsetY(localBaseActivity.getTitleBarHeight()).show();
  }
  
  /**
   * The dialog is built and wired once and only re-shown afterwards; views missing from its layout
   * are skipped rather than failing.
   */
  protected void showDeleteConfirm()
  {
    if (this.confirmDialog == null)
    {
      this.confirmDialog = new Dialog(getContext(), 2131558942);
      this.confirmDialog.setContentView(2130903227);
      Object localObject = (TextView)this.confirmDialog.findViewById(2131296741);
      if (localObject != null)
      {
        ((TextView)localObject).requestFocus();
        ((TextView)localObject).setText("确认删除这条新鲜事吗？");
      }
      localObject = (TextView)this.confirmDialog.findViewById(2131297739);
      if (localObject != null)
      {
        ((TextView)localObject).setText(2131366996);
        ((TextView)localObject).setOnClickListener(new CancelDeleteClickListener(this));
      }
      localObject = (TextView)this.confirmDialog.findViewById(2131297740);
      if (localObject != null)
      {
        ((TextView)localObject).setText(2131368024);
        ((TextView)localObject).setOnClickListener(new ConfirmDeleteClickListener(this));
      }
    }
    // The isShowing check keeps repeated delete taps from showing the same dialog twice.
    if (!this.confirmDialog.isShowing()) {
      this.confirmDialog.show();
    }
  }
}
