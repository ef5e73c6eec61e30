/*
 * Shows a template picker as a full-screen dialog anchored at the bottom, whose horizontal list is
 * backed by ReadInJoyCameraTemplateAdapter. The constructor builds the dialog at once, so show and
 * dismiss can be called right away. Before opening, show makes sure the list has a selected "none"
 * entry when no real template is selected. Taps on the root area or the close button dismiss the
 * dialog, and every dismissal is forwarded to the DismissCallback. destroy releases the shared
 * PtvTemplateManager and drops the held references.
 */
package com.tencent.biz.pubaccount.readinjoy.capture;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.richmedia.capture.view.SplitEffectsCameraCaptureView;
import com.tencent.mobileqq.shortvideo.PtvTemplateManager;
import com.tencent.mobileqq.shortvideo.PtvTemplateManager.PtvTemplateInfo;
import com.tencent.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.DismissCallback;

public class ReadInJoyCameraTemplateManager
  implements DialogInterface.OnDismissListener, View.OnClickListener
{
  private Dialog dialog;
  private View closeButton;
  private ViewGroup rootContainer;
  private ReadInJoyCameraTemplateAdapter adapter;
  private HorizontalListView templateListView;
  private DismissCallback dismissCallback;
  private ViewGroup contentContainer;
  private Activity activity;
  private AppInterface app;
  private SplitEffectsCameraCaptureView captureView;
  /**
   * Picker mode passed on to the adapter; mode 2 also gives the content panel its own background
   * colour.
   */
  private int mode;
  
  public ReadInJoyCameraTemplateManager(Activity activity, AppInterface app, SplitEffectsCameraCaptureView captureView, int mode)
  {
    this.activity = activity;
    this.app = app;
    this.captureView = captureView;
    this.mode = mode;
    initView();
  }
  
  private void initView()
  {
    RelativeLayout layout = (RelativeLayout)View.inflate(this.activity, 2130969470, null);
    this.dialog = new Dialog(this.activity, 2131624183);
    this.dialog.setContentView(layout);
    this.dialog.setCanceledOnTouchOutside(true);
    this.dialog.setOnDismissListener(this);
    this.rootContainer = ((ViewGroup)layout.findViewById(2131362675));
    // The root fills the window, so a tap anywhere outside the content panel reaches onClick and
    // dismisses the dialog.
    this.rootContainer.setOnClickListener(this);
    this.contentContainer = ((ViewGroup)layout.findViewById(2131364351));
    // Setting even a null listener makes the panel clickable, so taps inside it are consumed and
    // never reach the root's dismiss handler.
    this.contentContainer.setOnClickListener(null);
    if (this.mode == 2) {
      this.contentContainer.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#cd222324")));
    }
    Window window = this.dialog.getWindow();
    WindowManager.LayoutParams attributes = window.getAttributes();
    // The window is made match_parent in both directions and gravity 80 (BOTTOM) anchors it to the
    // bottom of the screen.
    attributes.width = -1;
    attributes.height = -1;
    attributes.gravity = 80;
    window.setAttributes(attributes);
    window.setWindowAnimations(2131624741);
    this.closeButton = layout.findViewById(2131365604);
    this.closeButton.setOnClickListener(this);
    this.templateListView = ((HorizontalListView)layout.findViewById(2131366366));
    this.adapter = new ReadInJoyCameraTemplateAdapter(this.app, this.activity, this.templateListView, this.captureView, this.mode);
    this.templateListView.setAdapter(this.adapter);
  }
  
  /**
   * The list is rebuilt only when no entry other than "0" is selected; an existing real selection
   * keeps the current items. An empty adapter list also counts as having no selection.
   */
  public void show()
  {
    boolean hasSelected = false;
    Iterator iterator = this.adapter.getItems().iterator();
    while (iterator.hasNext())
    {
      PtvTemplateInfo info = (PtvTemplateInfo)iterator.next();
      if ((!info.id.equals("0")) && (info.isSelected))
      {
        hasSelected = true;
        break;
      }
    }
    // nothing chosen yet: reload the list with the "none" entry selected at the front
    if (!hasSelected)
    {
      ArrayList list = PtvTemplateManager.getInstance(this.app).getTemplateInfos(true, false, 1);
      PtvTemplateInfo noneInfo = new PtvTemplateInfo();
      noneInfo.id = "0";
      noneInfo.isSelected = true;
      noneInfo.usable = true;
      // The "none" entry goes in at index 0, selected and usable. The item view treats id "0" as
      // the entry that has no overlays.
      list.add(0, noneInfo);
      this.adapter.setItems(list);
    }
    if (this.dialog != null) {
      this.dialog.show();
    }
  }
  
  public void dismiss()
  {
    // The isShowing check makes repeated calls harmless.
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
  }
  
  @Override
  public void onDismiss(DialogInterface dialogInterface)
  {
    // This runs for every dismissal, including outside touches, not only for the two buttons.
    if (this.dismissCallback != null) {
      this.dismissCallback.onDismiss();
    }
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    case 2131362675: 
    case 2131365604: 
      dismiss();
      break;
    default: 
      break;
    }
  }
  
  public void destroy()
  {
    // Gets the instance with the current app before calling the static release.
    PtvTemplateManager.getInstance(this.app);
    PtvTemplateManager.release();
    this.activity = null;
    this.app = null;
    this.captureView = null;
  }
  
  public void setDismissCallback(DismissCallback dismissCallback)
  {
    this.dismissCallback = dismissCallback;
  }
}
