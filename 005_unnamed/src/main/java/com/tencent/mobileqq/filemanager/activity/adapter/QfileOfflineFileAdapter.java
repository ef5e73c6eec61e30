/*
 * Binds offline file entries, one OfflineFileInfo per child row, into a shared file item layout
 * for an expandable list. getChildView creates the row through QfileFileAdapterFacade when no view
 * is recycled. It then fills the QfileFileItemHolder from the tag with the name, the type, a
 * detail line from buildDetailText, the modified time, and either a thumbnail or a type icon. The
 * activity's edit and select modes, checked against FMDataCache, decide whether the checkbox and
 * the state marker show.
 */
package com.tencent.mobileqq.filemanager.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.activity.BaseFileAssistantActivity;
import com.tencent.mobileqq.filemanager.activity.base.QfileFileItemHolder;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.OfflineFileInfo;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.util.QfileTimeUtils;

public class QfileOfflineFileAdapter
  extends QfileBaseExpandableListAdapter
{
  private BaseFileAssistantActivity activity = null;
  private LayoutInflater mInflater;
  protected View.OnClickListener mItemClickListener;
  protected View.OnLongClickListener mItemLongClickListener;
  
  /**
   * paramContext must be a BaseFileAssistantActivity, since it is cast for the mode checks, string
   * lookups and app runtime. paramObject is passed only to the base class.
   */
  public QfileOfflineFileAdapter(Context paramContext, Object paramObject, View.OnClickListener paramOnClickListener, View.OnLongClickListener paramOnLongClickListener)
  {
    super(paramContext, paramObject);
    this.mInflater = LayoutInflater.from(paramContext);
    this.activity = ((BaseFileAssistantActivity)paramContext);
    this.mItemClickListener = paramOnClickListener;
    this.mItemLongClickListener = paramOnLongClickListener;
  }
  
  /**
   * Joins three parts: separator plus size text, separator plus kind label, then the source text
   * with no prefix. A null or empty part is dropped together with its prefix. With separator S,
   * size part Z, label L and source X the result is S+Z+S+L+X, or S+Z+S+L when X is empty.
   */
  private String buildDetailText(OfflineFileInfo paramOfflineFileInfo)
  {
    Object localObject1;
    // Folders and plain files get different kind labels.
    if (paramOfflineFileInfo.isFolder) {
      localObject1 = this.activity.getString(2131362248);
    } else {
      localObject1 = this.activity.getString(2131362246);
    }
    Object localObject3 = FileManagerUtil.formatSize(paramOfflineFileInfo.fileSize, -1, false);
    // The formatted size is always followed by a fixed suffix string.
    localObject3 = (String)localObject3 + this.activity.getString(2131362249);
    // The source text is looked up by the file id; the activity's runtime must be a QQAppInterface
    // for this cast.
    String str1 = FileManagerUtil.getSourceText((QQAppInterface)this.activity.getAppRuntime(), String.valueOf(paramOfflineFileInfo.fileId), null, 0);
    String str2 = this.activity.getString(2131362253);
    localObject1 = "" + prefixIfPresent(str2, (String)localObject3) + prefixIfPresent(str2, (String)localObject1) + prefixIfPresent("", str1);
    return (String)localObject1;
  }
  
  /**
   * Returns prefix plus value, or an empty string when value is null or empty (ignoring case makes
   * no difference for ""), so a missing part also drops its separator.
   */
  private String prefixIfPresent(String paramString1, String paramString2)
  {
    if ((paramString2 != null) && (!paramString2.equalsIgnoreCase(""))) {
      return paramString1 + paramString2;
    }
    return "";
  }
  
  @Override
  public View getChildView(int paramInt1, int paramInt2, boolean paramBoolean, View paramView, ViewGroup paramViewGroup)
  {
    // A null child makes the method return null instead of a view.
    OfflineFileInfo localOfflineFileInfo = (OfflineFileInfo)getChild(paramInt1, paramInt2);
    if (localOfflineFileInfo == null) {
      return null;
    }
    // New rows come from the shared factory with both listeners attached. A recycled row must
    // carry a QfileFileItemHolder tag.
    if (paramView == null) {
      paramView = QfileFileAdapterFacade.createItemView(this.activity, paramViewGroup, this.mItemClickListener, this.mItemLongClickListener);
    }
    QfileFileItemHolder localHolder = (QfileFileItemHolder)paramView.getTag();
    localHolder.itemInfo = localOfflineFileInfo;
    localHolder.extraInfoView.setVisibility(8);
    localHolder.titleText.setText(localOfflineFileInfo.fileName);
    // The checkbox shows only in edit mode, where it mirrors FMDataCache's check for this object.
    // Outside edit mode it is GONE (8), so it takes no space.
    if (this.activity.isEditMode())
    {
      localHolder.checkBox.setVisibility(0);
      if (FMDataCache.isChecked(localOfflineFileInfo)) {
        localHolder.checkBox.setChecked(true);
      } else {
        localHolder.checkBox.setChecked(false);
      }
    }
    else
    {
      localHolder.checkBox.setVisibility(8);
    }
    String str = QfileTimeUtils.formatTime(localOfflineFileInfo.modifiedTime);
    localHolder.timeText.setVisibility(0);
    localHolder.typeText.setText(FileUtil.getFileTypeName(localOfflineFileInfo.fileExtension));
    localHolder.sizeText.setText(buildDetailText(localOfflineFileInfo));
    localHolder.timeText.setText(str);
    // A non-empty thumbnail path loads asynchronously over a default image; otherwise an icon is
    // chosen from the file name.
    if ((localOfflineFileInfo.thumbnailPath != null) && (localOfflineFileInfo.thumbnailPath.length() > 0))
    {
      localHolder.thumbnailView.setDefaultImage(2130839299);
      localHolder.thumbnailView.setAsyncImage(localOfflineFileInfo.thumbnailPath);
    }
    else
    {
      QfileFileAdapterFacade.bindIcon(localHolder.thumbnailView, localOfflineFileInfo.fileName, -1);
    }
    // Select mode checks by fileKey, while edit mode above checks the object itself. The state
    // view is visible only when select mode is on and the key is checked.
    if ((this.activity.isSelectMode()) && (FMDataCache.isChecked(localOfflineFileInfo.fileKey)))
    {
      localHolder.stateView.setVisibility(0);
      return paramView;
    }
    localHolder.stateView.setVisibility(8);
    return paramView;
  }
}
