/*
 * Shows a full-width sheet anchored to the bottom of the screen, with a list of tappable text rows
 * above a cancel row. The constructor caches the default display, and build() inflates the layout,
 * wires the cancel row and creates the Dialog. setCancelable, setCanceledOnTouchOutside and show
 * therefore only work after build(). addItem only queues items. Each show() discards the old rows
 * and builds new ones from the queue, so items added between shows appear next time. A row tap
 * calls its listener with a 1-based position, then dismisses the sheet.
 */
package com.tencent.mobileqq.wlx.control;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.mobileqq.wlx.R;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog
{
  private Context context;
  private Dialog dialog;
  private TextView titleView;
  private TextView cancelView;
  private ScrollView scrollView;
  private LinearLayout contentLayout;
  /**
   * When true, the first row gets the middle background instead of the top one, and a lone row
   * gets the bottom background instead of the single one.
   */
  private boolean bottomRounded = false;

  /**
   * These ids are sent with the cancel-click report event and stay 0 until setReportIds is called.
   */
  private int reportModuleId = 0;
  private int reportActionId = 0;

  private Display display;
  /**
   * Created on the first addItem; a null list means there is nothing to add.
   */
  private List<ActionSheetDialog.SheetItem> items;

  public ActionSheetDialog(Context context)
  {
    this.context = context;
    // "window" is the value of Context.WINDOW_SERVICE.
    WindowManager windowManager = (WindowManager)context.getSystemService("window");
    this.display = windowManager.getDefaultDisplay();
  }

  private void addSheetItems()
  {
    if ((this.items == null) || (this.items.size() <= 0)) {
      return;
    }
    int size = this.items.size();

    // With seven or more rows the scroll view is capped at half the display height, so the list
    // scrolls instead of pushing the cancel row off screen; for example, a 1920 px tall display
    // gives 960.
    if (size >= 7) {
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)this.scrollView.getLayoutParams();
      params.height = (this.display.getHeight() / 2);
      this.scrollView.setLayoutParams(params);
    }

    // Positions run from 1 to size, so the list is read at i - 1.
    int i = 1;
    for (; i <= size; i++) {
      ActionSheetDialog.SheetItem item = (ActionSheetDialog.SheetItem)this.items.get(i - 1);
      String strItem = item.text;
      ActionSheetDialog.SheetItemColor color = item.color;
      ActionSheetDialog.SheetItemListener listener = item.listener;
      TextView textView = new TextView(this.context);
      textView.setText(strItem);
      textView.setTextSize(18.0F);
      textView.setGravity(Gravity.CENTER);

      // With one row it gets the single background; otherwise the first row is top, inner rows are
      // middle and the last is bottom, so three rows give top, middle, bottom.
      if (size == 1) {
        if (this.bottomRounded) {
          textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
        }
        else {
          textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
        }
      } else if (this.bottomRounded) {
        if ((i >= 1) && (i < size))
          textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
        else
          textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
      }
      else if (i == 1)
        textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
      else if (i < size)
        textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
      else {
        textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
      }

      // A null color falls back to Blue.
      if (color == null)
        textView.setTextColor(Color.parseColor(ActionSheetDialog.SheetItemColor.Blue.getName()));
      else {
        textView.setTextColor(Color.parseColor(color.getName()));
      }

      float scale = this.context.getResources().getDisplayMetrics().density;
      // Converts 56 dp to pixels, rounded to nearest; at density 3.0 this is 168.5, truncated to
      // 168.
      int height = (int)(56.0F * scale + 0.5F);

      textView.setLayoutParams(new LinearLayout.LayoutParams(-1, height));
      // The 1-based position is copied into a final local so the click listener can capture it.
      final int position = i;
      textView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v) {
          // The listener runs before the dismiss, while the dialog is still showing.
          listener.onItemClick(position);
          ActionSheetDialog.this.dialog.dismiss();
        }
      });
      this.contentLayout.addView(textView);
    }
  }

  public ActionSheetDialog build()
  {
    View view = LayoutInflater.from(this.context).inflate(R.layout.view_actionsheet, null);

    // A minimum width equal to the display width makes the sheet span the screen.
    view.setMinimumWidth(this.display.getWidth());

    this.scrollView = ((ScrollView)view.findViewById(R.id.sLayout_content));
    this.contentLayout = ((LinearLayout)view.findViewById(R.id.lLayout_content));
    this.titleView = ((TextView)view.findViewById(R.id.txt_title));

    this.cancelView = ((TextView)view.findViewById(R.id.txt_cancel));
    this.cancelView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // The report ids are read when the tap happens, so a later setReportIds still takes
        // effect.
        ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.CLICK, "", "", ActionSheetDialog.this.reportModuleId, ActionSheetDialog.this.reportActionId);
        ActionSheetDialog.this.dialog.dismiss();
      }
    });
    this.dialog = new Dialog(this.context, R.style.ActionSheetDialogStyle);
    this.dialog.setContentView(view);

    Window dialogWindow = this.dialog.getWindow();
    // Bottom-left gravity with x and y set to 0 pins the window to the bottom-left corner.
    dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);

    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    lp.x = 0;
    lp.y = 0;

    dialogWindow.setAttributes(lp);

    return this;
  }

  /**
   * Only records the item and returns this for chaining; the view for it is made in show().
   */
  public ActionSheetDialog addItem(String item, ActionSheetDialog.SheetItemColor color, ActionSheetDialog.SheetItemListener listener)
  {
    if (this.items == null) {
      this.items = new ArrayList();
    }
    this.items.add(new ActionSheetDialog.SheetItem(item, color, listener));
    return this;
  }

  public ActionSheetDialog setCancelable(boolean cancel) {
    this.dialog.setCancelable(cancel);
    return this;
  }

  public void setReportIds(int mId, int aId) {
    this.reportModuleId = mId;
    this.reportActionId = aId;
  }

  public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
    this.dialog.setCanceledOnTouchOutside(cancel);
    return this;
  }

  public void show() {
    // Clearing first stops rows from being added twice when show() is called again.
    this.contentLayout.removeAllViews();
    addSheetItems();
    this.dialog.show();
  }

  public class SheetItem
  {
    String text;
    ActionSheetDialog.SheetItemColor color;
    ActionSheetDialog.SheetItemListener listener;

    public SheetItem(String text, ActionSheetDialog.SheetItemColor color, ActionSheetDialog.SheetItemListener listener)
    {
      this.text = text;
      this.color = color;
      this.listener = listener;
    }
  }

  public static abstract interface SheetItemListener
  {
    public abstract void onItemClick(int position);
  }

  public static enum SheetItemColor
  {
    /**
     * Each hex string is passed to Color.parseColor when a row is styled.
     */
    Blue("#00a5e0"), Red("#FD4A2E");

    private String name;

    private SheetItemColor(String name) { this.name = name; }

    public String getName()
    {
      return this.name;
    }

    /**
     * An enum constant is shared, so changing its name changes the color for every row that uses
     * that constant.
     */
    public void setName(String name) {
      this.name = name;
    }
  }
}
