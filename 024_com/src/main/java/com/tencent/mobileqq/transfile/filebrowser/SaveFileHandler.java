/*
 * Copies a source file into a directory that arrives in a message, then shows a toast for success
 * or failure. A message whose what is 100 carries the target directory path as its obj. Unless
 * overwrite was requested, the stored file name is first replaced by one that does not yet exist
 * there.
 */
package com.tencent.mobileqq.transfile.filebrowser;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

public class SaveFileHandler
  extends Handler
{
  private Context context;
  private String fileName;
  private boolean overwrite;
  private String sourcePath;
  
  public SaveFileHandler(Context context, String sourcePath, String fileName, boolean overwrite)
  {
    this.context = context;
    this.sourcePath = sourcePath;
    this.fileName = fileName;
    this.overwrite = overwrite;
  }
  
  // inserts "(n)" before the extension until no file of that name exists
  public static String getUniqueFileNameFromPath(String dirPath, String name)
  {
    // Example: if "a.txt" and "a(1).txt" both exist in /x, the loop tries a(1).txt and then
    // a(2).txt, and returns "a(2).txt". Only the last dot splits the name, so "b.tar.gz" becomes
    // "b.tar(1).gz". A name with no dot gets the suffix at the end. A null argument yields null.
    if ((dirPath == null) || (name == null)) {
      return null;
    }
    if (!dirPath.endsWith("/")) {
      dirPath = dirPath + "/";
    }
    if (new File(dirPath + name).exists())
    {
      int dotIndex = name.lastIndexOf('.');
      String extension;
      if (dotIndex > -1)
      {
        extension = name.substring(dotIndex);
        name = name.substring(0, dotIndex);
      }
      else
      {
        extension = "";
      }
      int i = 0;
      String candidate;
      do
      {
        i += 1;
        candidate = name + "(" + i + ")" + extension;
      } while (new File(dirPath + candidate).exists());
      name = candidate;
    }
    return name;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default: 
      return;
    // 100 equals FileBrowser.MSG_WHAT_ACCESS_RESOURCES_RESULT, and obj must be a String.
    case 100: 
      String dirPath = (String)msg.obj;
      if (!dirPath.endsWith("/")) {
        dirPath = dirPath + "/";
      }
      if (!this.overwrite) {
        // The field itself is overwritten, so a later message starts from the renamed name.
        this.fileName = getUniqueFileNameFromPath(dirPath, this.fileName);
      }
      // A return value of 0 from copyFile counts as success. Any other value shows the failure
      // toast.
      if (FileUtils.copyFile(this.sourcePath, dirPath + this.fileName) == 0)
      {
        Toast.makeText(this.context, R.string.file_saved, 0).show();
        return;
      }
      Toast.makeText(this.context, R.string.file_save_failed, 0).show();
      return;
    }
  }
}
