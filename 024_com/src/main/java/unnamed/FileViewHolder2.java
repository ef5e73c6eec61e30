/*
 * Caches one grid cell's views, file and group and child positions for FileGroupAdapter. The
 * adapter stores it as the tag of both the cell and its select container, so clicks on either can
 * find the file.
 */
package unnamed;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.data.FileInfo;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.troop.widget.EllipsizingTextView;

public class FileViewHolder2 {
  public int childPosition;
  
  FrameLayout selectButton;
  
  ImageView stateIcon;
  
  ImageView selectIcon;
  
  EllipsizingTextView nameText;
  TextView sizeText;
  AsyncImageView thumbnail;
  public int groupPosition;
  FileInfo fileInfo;
  final FileGroupAdapter adapter;
  
  public FileViewHolder2(FileGroupAdapter adapter)
  {
    this.adapter = adapter;
  }
}
