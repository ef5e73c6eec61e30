/*
 * Binds file entities from a grouped list into child rows. getChildView reuses or inflates a row,
 * caches its views in a FileManagerChildHolder, then fills icon, name, size, progress ring and
 * check box. The ring and check box depend on two pieces of adapter state, selectMode and
 * selectionFilter, which are read on every bind. The click listeners reach the holder through view
 * tags.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.widget.CircleFileStateView;

public class FileManagerChildAdapter
  extends FileGroupListAdapter
{
  /**
   * Set on the state ring at every bind, so a change applies to each row on its next bind.
   */
  private View.OnClickListener checkClickListener;
  /**
   * Attached only when a row is inflated; rows already created keep the listener that was set at
   * that time.
   */
  private View.OnClickListener itemClickListener;
  private boolean selectMode;
  /**
   * May be null, in which case every check box in select mode shows unchecked.
   */
  private FileManagerEntityFilter selectionFilter;
  
  public FileManagerChildAdapter(Context context, Object data)
  {
    super(context, data);
  }
  
  private void bindCheckBox(FileManagerChildHolder holder, FileManagerEntity entity)
  {
    boolean checked = false;
    // In select mode the state ring is hidden even after bindState made it visible, because
    // bindCheckBox runs after bindState; 8 is View.GONE and 0 is View.VISIBLE.
    if (this.selectMode)
    {
      holder.stateView.setVisibility(8);
      holder.checkBox.setVisibility(8);
      holder.checkBox.setVisibility(0);
      if (this.selectionFilter != null) {
        checked = this.selectionFilter.isSelected(entity);
      }
      holder.checkBox.setChecked(checked);
      return;
    }
    holder.checkBox.setVisibility(8);
  }
  
  private void bindState(FileManagerChildHolder holder, FileManagerEntity entity)
  {
    // Maps entity.status to a ring look and holder.state; the default case hides the ring and
    // resets holder.state to 0.
    switch (entity.status)
    {
    case -1: 
    case 13: 
      holder.stateView.setState(2);
      holder.stateView.setVisibility(0);
      holder.state = 1;
      return;
    case 0: 
    case 3: 
      holder.stateView.setState(2);
      holder.stateView.setVisibility(0);
      holder.state = 3;
      return;
    case 1: 
    {
      // A finished entry with a local file, or with cloud type 3 or 5, shows no ring; any other
      // finished entry shows the style-2 ring with holder.state 1.
      boolean isLocal = LocalFileUtil.isLocalFile(entity.getFilePath());
      if ((isLocal) || (entity.getCloudType() == 3) || (5 == entity.getCloudType()))
      {
        holder.stateView.setVisibility(8);
        holder.state = 0;
        return;
      }
      holder.stateView.setState(2);
      holder.stateView.setVisibility(0);
      holder.state = 1;
      return;
    }
    case 2: 
    case 18: 
      holder.stateView.setState(1);
      holder.stateView.setVisibility(0);
      holder.state = 2;
      return;
    case 4: 
      holder.stateView.setState(2);
      holder.state = 1;
      holder.stateView.setVisibility(0);
      return;
    case 5: 
    case 6: 
    case 7: 
    case 8: 
    case 9: 
    case 10: 
    case 11: 
    case 12: 
      holder.stateView.setVisibility(8);
      holder.state = 0;
      return;
    // Unlike the other style-2 cases, the ring stays hidden here while holder.state is still set
    // to 2.
    case 14: 
    case 15: 
      holder.stateView.setState(2);
      holder.stateView.setVisibility(8);
      holder.state = 2;
      return;
    default: 
      holder.stateView.setVisibility(8);
      holder.state = 0;
      return;
    }
  }
  
  private void bindThumbnail(FileManagerChildHolder holder, FileManagerEntity entity)
  {
    // Category 0 tries the entity's file path first, then a thumbnail path loaded asynchronously
    // over a default image, then an icon looked up by file name; other categories use loadIcon.
    if (FileIconLoader.getFileCategory(entity.fileName) == 0)
    {
      if (FilePathUtil.isValidPath(entity.getFilePath()))
      {
        FileIconLoader.loadIconByPath(holder.thumbView, entity.getFilePath(), entity.nFileType);
        return;
      }
      if (FilePathUtil.isValidPath(entity.strThumbPath))
      {
        holder.thumbView.setDefaultImage(2130843839);
        holder.thumbView.setAsyncImage(entity.strThumbPath);
        return;
      }
      FileIconLoader.loadIconByPath(holder.thumbView, entity.fileName, entity.nFileType);
      return;
    }
    FileIconLoader.loadIcon(holder.thumbView, entity);
  }
  
  @Override
  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
  {
    FileManagerEntity entity = (FileManagerEntity)getChild(groupPosition, childPosition);
    FileManagerChildHolder holder;
    // A recycled row is reused only if its tag is a FileManagerChildHolder; otherwise a new row is
    // inflated.
    if ((convertView != null) && ((convertView.getTag() instanceof FileManagerChildHolder)))
    {
      holder = (FileManagerChildHolder)convertView.getTag();
    }
    else
    {
      holder = new FileManagerChildHolder(this);
      convertView = LayoutInflater.from(this.context).inflate(2131560624, parent, false);
      holder.container = ((RelativeLayout)convertView.findViewById(2131375336));
      holder.container.setOnClickListener(this.itemClickListener);
      // The holder is stored as the tag of the container, the state ring and the row, so click
      // handlers can reach holder.entity.
      holder.container.setTag(holder);
      holder.stateView = ((CircleFileStateView)convertView.findViewById(2131361889));
      holder.checkBox = ((CheckBox)convertView.findViewById(2131366313));
      holder.thumbView = ((AsyncImageView)convertView.findViewById(2131366299));
      holder.nameView = ((TextView)convertView.findViewById(2131366311));
      holder.nameView.setMaxLines(2);
      holder.sizeView = ((TextView)convertView.findViewById(2131366297));
      // Async images are clipped to a 70 dp square, converted to pixels for the current screen
      // density.
      holder.thumbView.setAsyncClipSize(DensityUtils.dp2px(70.0F, this.context.getResources()), DensityUtils.dp2px(70.0F, this.context.getResources()));
      convertView.setTag(holder);
    }
    FileIconLoader.loadIcon(holder.thumbView, entity);
    holder.container.setVisibility(0);
    holder.entity = entity;
    holder.stateView.setOnClickListener(this.checkClickListener);
    holder.stateView.setTag(holder);
    // fProgress is a fraction scaled to percent and truncated, so 0.456 gives 45.
    holder.stateView.setProgress((int)(entity.fProgress * 100.0F));
    holder.stateView.setProgressRingWidth(3.0F);
    // Runs after the loadIcon call above, so the image it chooses is the one set last.
    bindThumbnail(holder, entity);
    holder.nameView.setText(entity.fileName);
    if (5 != entity.cloudType) {
      FileIconLoader.requestDownloadState(entity);
    }
    // bindCheckBox must follow bindState so that select mode can hide the ring.
    bindState(holder, entity);
    bindCheckBox(holder, entity);
    FileIconLoader.setSizeText(holder.sizeView, entity);
    return convertView;
  }
  
  public void setCheckClickListener(View.OnClickListener listener)
  {
    this.checkClickListener = listener;
  }
  
  public void setItemClickListener(View.OnClickListener listener)
  {
    this.itemClickListener = listener;
  }
  
  public void setSelectMode(boolean selectMode)
  {
    this.selectMode = selectMode;
    // Redraws the visible rows so check boxes and rings switch at once.
    notifyDataSetChanged();
  }
  
  public void setSelectionFilter(FileManagerEntityFilter filter)
  {
    // Does not redraw; new selections appear on the next bind, for example after setSelectMode.
    this.selectionFilter = filter;
  }
}
