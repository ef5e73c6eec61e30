/*
 * Shows recent file-manager entities grouped under string keys as an expandable list whose child
 * rows each hold up to four square image cells. Groups come from the map passed to the
 * constructor, in key insertion order. getGroup, getChild and getChildrenCount each locate a group
 * by walking the keys up to the index. getChildView maps a row to four positions and binds each
 * one through bindImageView, which returns null past the group's end and so ends the row. A cell
 * shows the local file when it exists and the thumbnail path otherwise.
 */
package com.tencent.mobileqq.filemanager.activity.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.qphone.base.util.QLog;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.RecentImageRowHolder;

public class QfileRecentImageExpandableListAdapter
  extends QfileBaseExpandableListAdapter
{
  private static final int COLUMN_COUNT = 4;
  static final int MARGIN_DP = 6;
  private BaseFileAssistantActivity activity;
  private Context context;
  private float density = 0.0F;
  /**
   * Cell side in pixels; the constructor replaces the 50 default with the computed column width.
   */
  private int imageSize = 50;
  private LayoutInflater inflater;
  private LinkedHashMap<String, List<FileManagerEntity>> mGroups = new LinkedHashMap();
  /**
   * 6 dp in pixels, truncated: 12 at density 2.0.
   */
  private int margin = 0;
  private View.OnClickListener onChildClickListener;
  private View.OnClickListener onHeaderClickListener;
  private View.OnClickListener onItemClickListener;
  private View.OnLongClickListener onItemLongClickListener;
  
  /**
   * paramObject must be a LinkedHashMap from group name to a list of FileManagerEntity, or the
   * cast throws ClassCastException. The map is kept itself, not copied. Density must be read
   * before margin and imageSize are derived from the display.
   */
  public QfileRecentImageExpandableListAdapter(BaseFileAssistantActivity paramBaseFileAssistantActivity, Object paramObject, View.OnClickListener paramOnClickListener1, View.OnClickListener paramOnClickListener2, View.OnLongClickListener paramOnLongClickListener, View.OnClickListener paramOnClickListener3)
  {
    super(paramBaseFileAssistantActivity, paramObject);
    this.context = paramBaseFileAssistantActivity;
    this.activity = paramBaseFileAssistantActivity;
    this.inflater = LayoutInflater.from(paramBaseFileAssistantActivity);
    this.mGroups = ((LinkedHashMap)paramObject);
    this.onItemClickListener = paramOnClickListener1;
    this.onChildClickListener = paramOnClickListener2;
    this.onItemLongClickListener = paramOnLongClickListener;
    this.onHeaderClickListener = paramOnClickListener3;
    this.density = this.context.getResources().getDisplayMetrics().density;
    this.margin = ((int)(6.0F * this.density));
    this.imageSize = computeColumnWidth(4);
  }
  
  // Width of one square cell when the screen width is shared by the given number of columns and their margins.
  private int computeColumnWidth(int paramInt)
  {
    DisplayMetrics localDisplayMetrics = this.context.getResources().getDisplayMetrics();
    // Example: widthPixels 720, density 2.0 and 4 columns reserve 2.0 * 30 = 60 pixels, leaving
    // 660, so each cell is 660 / 4 = 165 pixels.
    return (int)(localDisplayMetrics.widthPixels - localDisplayMetrics.density * ((paramInt + 1) * 6)) / paramInt;
  }
  
  /**
   * Binds the entity at position paramInt2 of group paramInt1 into a reused or newly inflated cell
   * and returns it. It returns null when the group has no entity at that position, which ends the
   * row in getChildView.
   */
  private View bindImageView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
  {
    FileManagerEntity localEntity = (FileManagerEntity)getChild(paramInt1, paramInt2);
    if (localEntity == null) {
      return null;
    }
    View localView = paramView;
    try
    {
      ImageHolder localImageHolder;
      // A new cell gets the child click listener and a holder caching its image, check and mask
      // views; a reused cell gets its holder back from the tag.
      if (paramView == null)
      {
        localView = this.inflater.inflate(2130903611, null);
        localView.setOnClickListener(this.onChildClickListener);
        localImageHolder = new ImageHolder();
        localImageHolder.imageView = ((AsyncImageView)localView.findViewById(2131296283));
        localImageHolder.checkIcon = ((ImageView)localView.findViewById(2131298843));
        localImageHolder.maskIcon = ((ImageView)localView.findViewById(2131297029));
        localView.setTag(localImageHolder);
      }
      else
      {
        localImageHolder = (ImageHolder)paramView.getTag();
      }
      localImageHolder.entity = localEntity;
      // Position counts within the whole group, not within the row.
      localImageHolder.position = paramInt2;
      localImageHolder.imageView.setAdjustViewBounds(false);
      localImageHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      localImageHolder.imageView.setDefaultImage(2130840468);
      localImageHolder.imageView.setAsyncClipSize(this.imageSize, this.imageSize);
      // 1-based row and column for the accessibility text: position 5 gives row 5 / 4 + 1 = 2 and
      // column (5 & 3) + 1 = 2.
      int i = paramInt2 / 4 + 1;
      String str = String.format(this.activity.getString(2131362309), new Object[] { Integer.valueOf(i), Integer.valueOf((paramInt2 & 0x3) + 1) });
      localImageHolder.imageView.setContentDescription(str);
      // The local file wins when its path is non-empty and the file exists. Otherwise a non-empty
      // thumbnail path is loaded, and with neither no load is started.
      if ((localEntity.strFilePath != null) && (localEntity.strFilePath.length() > 0) && (FileUtil.fileExists(localEntity.strFilePath))) {
        localImageHolder.imageView.setAsyncImage(localEntity.strFilePath);
      } else if ((localEntity.strThumbPath != null) && (localEntity.strThumbPath.length() > 0)) {
        localImageHolder.imageView.setAsyncImage(localEntity.strThumbPath);
      }
      // Each branch returns from inside the try after setting the mask, the check icon, the
      // background and the long-click listener, so a reused cell drops the previous entity's
      // state. Checked cells in edit mode get no long-click listener.
      if ((this.activity.isEditMode()) && (FMDataCache.isChecked(localEntity)))
      {
        localImageHolder.maskIcon.setVisibility(0);
        localImageHolder.checkIcon.setVisibility(0);
        localView.setBackgroundColor(this.activity.getResources().getColor(2131427402));
        localView.setOnLongClickListener(null);
        return localView;
      }
      localImageHolder.maskIcon.setVisibility(4);
      localImageHolder.checkIcon.setVisibility(4);
      // Colour 0 is fully transparent, the same value as Color.TRANSPARENT.
      localView.setBackgroundColor(0);
      localView.setOnLongClickListener(this.onItemLongClickListener);
      return localView;
    }
    catch (Exception localException)
    {
      // Reached only when binding throws. The cell is returned as far as it got, or null if
      // inflation itself failed, which stops the row.
      localException.printStackTrace();
      QLog.e("#######", 1, localException.toString());
    }
    return localView;
  }
  
  /**
   * The row takes no click or long click itself; its tag holder keeps the four cell views between
   * binds.
   */
  private LinearLayout createRowLayout(ViewGroup paramViewGroup)
  {
    LinearLayout localLinearLayout = new LinearLayout(this.context);
    localLinearLayout.setOrientation(0);
    localLinearLayout.setClickable(false);
    localLinearLayout.setLongClickable(false);
    localLinearLayout.setTag(new RecentImageRowHolder(null));
    return localLinearLayout;
  }
  
  @Override
  public View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
  {
    LinearLayout localLinearLayout = (LinearLayout)paramView;
    if (localLinearLayout == null) {
      localLinearLayout = createRowLayout(paramViewGroup);
    }
    // Cached cells are still attached to this row from the last bind and must be detached before
    // addView can take them again.
    localLinearLayout.removeAllViews();
    RecentImageRowHolder localRowHolder = (RecentImageRowHolder)localLinearLayout.getTag();
    // Each child row shows up to four images of the group.
    int k = paramInt2 * 4;
    // With 5 images, row 1 starts at position 4, binds one cell and breaks at 5.
    for (int j = 0; j < 4; j++)
    {
      View localView = bindImageView(paramInt1, j + k, paramBoolean, localRowHolder.itemViews[j], paramViewGroup);
      if (localView == null) {
        break;
      }
      localRowHolder.itemViews[j] = localView;
      LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)localView.getLayoutParams();
      // Views inflated without a parent can lack layout params, so params are created once; size
      // and margins are still reset on every bind.
      if (localLayoutParams == null)
      {
        localLayoutParams = new LinearLayout.LayoutParams(this.imageSize, this.imageSize);
        localView.setLayoutParams(localLayoutParams);
      }
      localLayoutParams.width = this.imageSize;
      localLayoutParams.height = this.imageSize;
      localLayoutParams.leftMargin = this.margin;
      localLayoutParams.topMargin = this.margin;
      localLinearLayout.addView(localView);
    }
    return localLinearLayout;
  }
  
  /**
   * Finds the paramInt1-th key by walking the map. Returns null for a position past that group's
   * end or for a group index past the last group.
   */
  @Override
  public Object getChild(int paramInt1, int paramInt2)
  {
    Iterator localIterator = this.mGroups.keySet().iterator();
    int i = 0;
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();
      if (i == paramInt1)
      {
        List localList = (List)this.mGroups.get(str);
        if (paramInt2 < localList.size()) {
          return localList.get(paramInt2);
        }
        return null;
      }
      i += 1;
    }
    return null;
  }
  
  @Override
  public long getChildId(int paramInt1, int paramInt2)
  {
    return paramInt2;
  }
  
  @Override
  public int getChildrenCount(int paramInt)
  {
    Iterator localIterator = this.mGroups.keySet().iterator();
    int i = 0;
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();
      if (i == paramInt)
      {
        List localList = (List)this.mGroups.get(str);
        if (localList.size() < 4) {
          return 1;
        }
        // Rounds up to whole rows: 4 images give 1 row, 5 give 2. Fewer than four, even zero, give
        // one row.
        return (localList.size() + 3) / 4;
      }
      i += 1;
    }
    return 0;
  }
  
  /**
   * Returns the key at that insertion index, or null when the index is past the last group.
   */
  @Override
  public Object getGroup(int paramInt)
  {
    Iterator localIterator = this.mGroups.keySet().iterator();
    int i = 0;
    while (localIterator.hasNext())
    {
      String str = (String)localIterator.next();
      if (i == paramInt) {
        return str;
      }
      i += 1;
    }
    return null;
  }
  
  @Override
  public int getGroupCount()
  {
    // One group per key; an empty map shows no groups.
    return this.mGroups.keySet().size();
  }
  
  @Override
  public long getGroupId(int paramInt)
  {
    return paramInt;
  }
}
