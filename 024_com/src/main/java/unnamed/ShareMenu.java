/*
 * Builds and shows a bottom action sheet of share targets laid out as two horizontally scrolling
 * grids, then reports the id of a tapped target to a ShareMenuListener. The sheet and its content
 * view are created on the first show() and reused afterwards. getMenuItems supplies the rows and
 * createContentView sizes each grid to its item count. dismiss() and show() hand the listener back
 * and forth through pendingListener, so a programmatic dismiss is not reported but later clicks
 * still are. setShareInfo only stores the share fields for code that reads them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.widgets.ElasticHorScrView;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.teamworkforgroup.ShareUtils$2;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;

import java.util.ArrayList;
import java.util.List;

public class ShareMenu
  implements AdapterView.OnItemClickListener
{
  protected int shareType;
  private View extraView;
  private TextView titleView;
  /**
   * The listener that receives clicks and dismiss events. It is null while a programmatic dismiss
   * is in progress.
   */
  ShareMenuListener listener;
  /**
   * Holds the listener parked by dismiss() until the next show() restores it.
   */
  private ShareMenuListener pendingListener;
  ActionSheet actionSheet;
  private ElasticHorScrView topScrollView;
  protected String shareTitle;
  private int extraViewIndex;
  private ElasticHorScrView bottomScrollView;
  protected String shareSummary;
  protected String shareUrl;
  protected String shareImageUrl;
  /**
   * Screen density used to turn the dp widths in createContentView into pixels. The constructor
   * replaces the 1.0 default.
   */
  private float density = 1.0F;
  private boolean showTitle = true;
  private Activity activity;
  private QQAppInterface app;
  
  /**
   * Both scroll views are assigned only in createContentView, so these return null until the sheet
   * has first been shown.
   */
  public static ElasticHorScrView getTopScrollView(ShareMenu shareMenu)
  {
    return shareMenu.topScrollView;
  }
  
  public static ElasticHorScrView getBottomScrollView(ShareMenu shareMenu)
  {
    return shareMenu.bottomScrollView;
  }
  
  public ShareMenu(Activity activity, QQAppInterface app)
  {
    this.activity = activity;
    this.app = app;
    this.density = this.activity.getResources().getDisplayMetrics().density;
  }
  
  public void setShareInfo(String shareTitle, String shareSummary, String shareUrl, String shareImageUrl, int shareType)
  {
    this.shareTitle = shareTitle;
    this.shareSummary = shareSummary;
    this.shareUrl = shareUrl;
    this.shareType = shareType;
    this.shareImageUrl = shareImageUrl;
  }
  
  /**
   * Returns the rows as an array of lists: four targets in the first row and three in the second.
   * Each id is what onItemClick passes to the listener. Subclasses may override this, and
   * createContentView copes with fewer than two rows.
   */
  protected List<ShareMenuItem>[] getMenuItems()
  {
    ArrayList firstRow = new ArrayList();
    Object item = new ShareMenuItem();
    ((ShareMenuItem)item).text = this.activity.getString(2131696871);
    ((ShareMenuItem)item).iconRes = 2130838916;
    ((ShareMenuItem)item).enabled = true;
    ((ShareMenuItem)item).id = 2;
    ((ShareMenuItem)item).extra = "";
    firstRow.add(item);
    item = new ShareMenuItem();
    ((ShareMenuItem)item).text = this.activity.getString(2131696891);
    ((ShareMenuItem)item).iconRes = 2130838920;
    ((ShareMenuItem)item).id = 9;
    ((ShareMenuItem)item).extra = "";
    firstRow.add(item);
    item = new ShareMenuItem();
    ((ShareMenuItem)item).text = this.activity.getString(2131696874);
    ((ShareMenuItem)item).iconRes = 2130838914;
    ((ShareMenuItem)item).id = 10;
    ((ShareMenuItem)item).extra = "";
    firstRow.add(item);
    item = new ShareMenuItem();
    ((ShareMenuItem)item).text = this.activity.getString(2131696888);
    ((ShareMenuItem)item).iconRes = 2130838919;
    ((ShareMenuItem)item).enabled = true;
    ((ShareMenuItem)item).id = 12;
    ((ShareMenuItem)item).extra = "";
    firstRow.add(item);
    ArrayList secondRow = new ArrayList();
    item = new ShareMenuItem();
    ((ShareMenuItem)item).text = this.activity.getString(2131696879);
    ((ShareMenuItem)item).iconRes = 2130837571;
    ((ShareMenuItem)item).enabled = true;
    ((ShareMenuItem)item).id = 26;
    ((ShareMenuItem)item).extra = "";
    secondRow.add(item);
    item = new ShareMenuItem();
    ((ShareMenuItem)item).text = this.activity.getString(2131696863);
    ((ShareMenuItem)item).iconRes = 2130838912;
    ((ShareMenuItem)item).enabled = true;
    ((ShareMenuItem)item).id = 1;
    ((ShareMenuItem)item).extra = "";
    secondRow.add(item);
    item = new ShareMenuItem();
    ((ShareMenuItem)item).text = this.activity.getString(2131696869);
    ((ShareMenuItem)item).iconRes = 2130842270;
    ((ShareMenuItem)item).enabled = true;
    ((ShareMenuItem)item).id = 11;
    ((ShareMenuItem)item).extra = "";
    secondRow.add(item);
    return (List[])new ArrayList[] { firstRow, secondRow };
  }
  
  @SuppressLint({"InflateParams"})
  @TargetApi(9)
  protected View createContentView()
  {
    View contentView = this.activity.getLayoutInflater().inflate(2131559085, null);
    contentView.setBackgroundResource(2130838591);
    this.topScrollView = ((ElasticHorScrView)contentView.findViewById(2131376156));
    this.bottomScrollView = ((ElasticHorScrView)contentView.findViewById(2131376158));
    this.titleView = ((TextView)contentView.findViewById(2131361929));
    this.titleView.setText(2131720710);
    if (isShowTitle()) {
      this.titleView.setVisibility(0);
    } else {
      this.titleView.setVisibility(8);
    }
    LinearLayout extraContainer = (LinearLayout)contentView.findViewById(2131361932);
    if ((extraContainer != null) && (this.extraView != null)) {
      extraContainer.addView(this.extraView, this.extraViewIndex);
    }
    GridView firstGrid = (GridView)contentView.findViewById(2131367298);
    GridView secondGrid = (GridView)contentView.findViewById(2131367299);
    TextView cancelView = (TextView)contentView.findViewById(2131361928);
    cancelView.setTextColor(-16777216);
    cancelView.setText(2131690648);
    cancelView.setOnClickListener(new ShareMenuCancelListener(this));
    // Over-scroll mode 2 (never) turns off the edge glow and bounce on both rows. The API 9 guard
    // matches the setOverScrollMode requirement.
    if (Build.VERSION.SDK_INT >= 9)
    {
      this.topScrollView.setOverScrollMode(2);
      this.bottomScrollView.setOverScrollMode(2);
    }
    secondGrid.setSmoothScrollbarEnabled(false);
    List<ShareMenuItem>[] rows = getMenuItems();
    List<ShareMenuItem> firstRow;
    // Missing rows are replaced by empty lists so the layout code below still runs.
    if (rows.length > 0) {
      firstRow = rows[0];
    } else {
      firstRow = new ArrayList<>(0);
    }
    List<ShareMenuItem> secondRow;
    if (rows.length > 1) {
      secondRow = rows[1];
    } else {
      secondRow = new ArrayList<>(0);
    }
    int firstCount = firstRow.size();
    firstGrid.setNumColumns(firstCount);
    ViewGroup.LayoutParams firstParams = firstGrid.getLayoutParams();
    // Width is count*75 dp of cells plus (count-1)*10 dp of gaps plus 3 dp, then scaled by
    // density. Example: 4 items at density 2 gives (300+30+3)*2 = 666 px. This lets the grid
    // extend past the screen inside its horizontal scroll view.
    firstParams.width = ((int)(((firstCount - 1) * 10 + firstCount * 75 + 3) * this.density));
    firstGrid.setLayoutParams(firstParams);
    firstGrid.setAdapter(new ShareMenuAdapter(this.activity, 0, firstRow));
    // A transparent selector removes the grid's default press highlight.
    firstGrid.setSelector(new ColorDrawable(0));
    firstGrid.setOnItemClickListener(this);
    int firstWidth = firstParams.width;
    int secondCount = secondRow.size();
    ViewGroup.LayoutParams secondParams = secondGrid.getLayoutParams();
    // Same formula for the second row. Example: 3 items at density 2 gives (225+20+3)*2 = 496 px.
    secondParams.width = ((int)((secondCount * 75 + (secondCount - 1) * 10 + 3) * this.density));
    secondGrid.setLayoutParams(secondParams);
    secondGrid.setNumColumns(secondCount);
    secondGrid.setAdapter(new ShareMenuAdapter(this.activity, 0, secondRow));
    secondGrid.setSelector(new ColorDrawable(0));
    secondGrid.setOnItemClickListener(this);
    int secondWidth = secondParams.width;
    // The computed pixel widths go to a runnable posted to the content view, so it runs later on
    // the main thread and not during this call.
    contentView.post(new ShareUtils$2(this, firstWidth, secondWidth));
    return contentView;
  }
  
  public void hideExtraView()
  {
    if (this.extraView != null) {
      this.extraView.setVisibility(8);
    }
  }
  
  public void show()
  {
    // A finishing activity must not show a dialog, so the call does nothing then.
    if (!this.activity.isFinishing())
    {
      // The sheet and its content view are built once. Later shows reuse them, which also means
      // getMenuItems is read only on the first show.
      if (this.actionSheet == null)
      {
        this.actionSheet = ((ActionSheet)ActionSheetFactory.create((Context)this.activity, (View)null));
        View contentView = createContentView();
        this.actionSheet.setOnDismissListener(new ShareMenuDismissListener(this));
        this.actionSheet.setOnKeyListener(new ShareMenuKeyListener(this));
        this.actionSheet.setCustomView(contentView, null);
      }
      if (!this.actionSheet.isShowing()) {
        // Restores a listener parked by dismiss(). A listener set while dismissed takes priority
        // and is kept.
        if (this.listener == null) {
          this.listener = this.pendingListener;
        }
        this.pendingListener = null;
        this.actionSheet.show();
      }
    }
  }
  
  public void dismiss()
  {
    if ((this.actionSheet != null) && (this.actionSheet.isShowing()))
    {
      // The listener is cleared before dismissing so the dismiss callback does not report
      // onMenuDismiss for a programmatic dismiss; it is restored on the next show().
      this.pendingListener = this.listener;
      this.listener = null;
      this.actionSheet.dismiss();
    }
  }
  
  public void setListener(ShareMenuListener listener)
  {
    // Clearing the parked listener stops a later show() from bringing back one that was replaced
    // here.
    this.pendingListener = null;
    this.listener = listener;
  }
  
  public boolean isShowTitle()
  {
    return this.showTitle;
  }
  
  public void setShowTitle(boolean showTitle)
  {
    this.showTitle = showTitle;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Clicks are ignored unless the view's tag holds a ShareMenuViewHolder carrying the item.
    Object tag = view.getTag();
    if (tag == null)
    {
      if (QLog.isColorLevel()) {
        QLog.d("ShareUtils", 2, "onItemClick, tag is null");
      }
      return;
    }
    ShareMenuItem item = ((ShareMenuViewHolder)tag).item;
    if (this.listener != null) {
      this.listener.onShareItemClick(item.id);
    }
  }
}
