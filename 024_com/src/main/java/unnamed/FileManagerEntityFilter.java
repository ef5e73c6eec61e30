/*
 * Lets the adapter ask its caller whether a file entity is selected when it draws checkboxes in
 * select mode.
 */
package unnamed;

import com.tencent.mobileqq.filemanager.data.FileManagerEntity;

public abstract interface FileManagerEntityFilter
{
  public abstract boolean isSelected(FileManagerEntity entity);
}
