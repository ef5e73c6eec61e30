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
  
  public SaveFileHandler(Context paramContext, String paramString1, String paramString2, boolean paramBoolean)
  {
    this.context = paramContext;
    this.sourcePath = paramString1;
    this.fileName = paramString2;
    this.overwrite = paramBoolean;
  }
  
  // inserts "(n)" before the extension until no file of that name exists
  public static String getUniqueFileNameFromPath(String paramString1, String paramString2)
  {
    if ((paramString1 == null) || (paramString2 == null)) {
      return null;
    }
    if (!paramString1.endsWith("/")) {
      paramString1 = paramString1 + "/";
    }
    if (new File(paramString1 + paramString2).exists())
    {
      // Only the last dot counts as the extension, so "x.tar.gz" becomes "x.tar(1).gz".
      int j = paramString2.lastIndexOf('.');
      String str1;
      if (j > -1)
      {
        str1 = paramString2.substring(j);
        paramString2 = paramString2.substring(0, j);
      }
      else
      {
        str1 = "";
      }
      int i = 0;
      String str2;
      do
      {
        i += 1;
        str2 = paramString2 + "(" + i + ")" + str1;
      } while (new File(paramString1 + str2).exists());
      paramString2 = str2;
    }
    return paramString2;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default: 
      return;
    // Message 100 carries the target directory as a String in obj; a trailing slash is added
    // before joining.
    case 100: 
      String str = (String)paramMessage.obj;
      if (!str.endsWith("/")) {
        str = str + "/";
      }
      // Without overwrite the name is replaced by a free one, so later saves by this handler start
      // from that new name.
      if (!this.overwrite) {
        this.fileName = getUniqueFileNameFromPath(str, this.fileName);
      }
      // copyFile returning 0 is taken as success.
      if (FileUtils.copyFile(this.sourcePath, str + this.fileName) == 0)
      {
        Toast.makeText(this.context, R.string.file_saved, 0).show();
        return;
      }
      Toast.makeText(this.context, R.string.file_save_failed, 0).show();
      return;
    }
  }
}
