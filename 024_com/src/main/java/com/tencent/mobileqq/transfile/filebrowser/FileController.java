package com.tencent.mobileqq.transfile.filebrowser;

import com.tencent.mobileqq.R;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileFilter;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;

import unnamed.DirectoryLoadListener;

/**
 * Tracks the directory being browsed and lists its contents as SDCardFile items for the adapter.
 */
public class FileController
{
  private static final String TAG = "FileBrowser";
  private Activity activity;
  private File currentDir;
  private String currentPath = "/";
  private FileChangeNotifier changeNotifier;
  public final Collator collator = Collator.getInstance();
  private String lastPath = "";
  private SDCardFile rootFile = new SDCardFile(new File(this.currentPath));
  
  public FileController()
  {
    this.currentDir = new File(this.currentPath);
  }
  
  public void reset()
  {
    this.currentPath = "/";
    this.lastPath = "";
    this.rootFile = new SDCardFile(new File(this.currentPath));
    this.currentDir = new File(this.currentPath);
  }
  
  public String getCurrentPath()
  {
    return this.currentPath;
  }
  
  public void setCurrentPath(String paramString)
  {
    this.currentPath = paramString;
  }
  
  public void setActivity(Activity paramActivity)
  {
    this.activity = paramActivity;
  }
  
  public void attach(Activity paramActivity, FileChangeNotifier paramFileChangeNotifier)
  {
    this.changeNotifier = paramFileChangeNotifier;
    this.activity = paramActivity;
  }
  
  public String goToParentPath(SDCardFile paramSDCardFile, FileFilter paramFileFilter)
  {
    if ((paramSDCardFile != null) && (!paramSDCardFile.isRoot()))
    {
      // Moves the item to its parent in place and then lists that parent.
      paramSDCardFile.setFile(paramSDCardFile.getFile().getParentFile());
      enterDirectory(paramSDCardFile, paramFileFilter);
    }
    // Returns the last path entered, or the previous one when the item was null or a root.
    return this.lastPath;
  }
  
  public String resolveParentPath(FileFilter paramFileFilter)
  {
    // Comparing with the storage root ignoring case; at the root "/" signals there is no parent to
    // show.
    if (getSdcardRoot().equalsIgnoreCase(this.currentPath)) {
      return "/";
    }
    File localFile = new File(this.currentPath);
    // The shared rootFile is reused and its file replaced, so the item passed on is not a fresh
    // object.
    this.rootFile.setFile(localFile);
    return goToParentPath(this.rootFile, paramFileFilter);
  }
  
  public Object enterDirectory(SDCardFile paramSDCardFile, FileFilter paramFileFilter)
  {
    if ((paramSDCardFile != null) && (!paramSDCardFile.isRoot()))
    {
      // Only directories change currentPath and trigger a refresh; lastPath is updated for any
      // non-root item.
      if (paramSDCardFile.getFile().isDirectory())
      {
        this.currentPath = paramSDCardFile.getFile().getAbsolutePath();
        // changeNotifier is set only by attach, so this throws if no loader has attached one yet.
        this.changeNotifier.setFiles(listFilesIn(this.currentPath, paramFileFilter));
        this.changeNotifier.setLoadListener(new DirectoryLoadListener(this));
        if (this.activity != null) {
          // The notifier updates views, so it is posted to the UI thread.
          this.activity.runOnUiThread(this.changeNotifier);
        }
      }
      this.lastPath = paramSDCardFile.getFile().getAbsolutePath();
    }
    return this.lastPath;
  }
  
  public List listCurrentFiles()
  {
    // A null from listFiles, for an unreadable or missing directory, yields an empty list.
    this.currentDir = new File(this.currentPath);
    File[] arrayOfFile = this.currentDir.listFiles();
    ArrayList localArrayList = new ArrayList();
    if (arrayOfFile != null)
    {
      int i = arrayOfFile.length;
      int k = 0;
      while (k < i)
      {
        File localFile = arrayOfFile[k];
        SDCardFile localSDCardFile = new SDCardFile(localFile);
        localSDCardFile.setName(localFile.getName());
        localArrayList.add(localSDCardFile);
        k += 1;
      }
    }
    return localArrayList;
  }
  
  /**
   * Returns an empty list when the path is not a directory or cannot be read; a null filter lists
   * every entry.
   */
  public List listFilesIn(String paramString, FileFilter paramFileFilter)
  {
    File localFile = new File(paramString);
    ArrayList localArrayList = new ArrayList();
    if ((localFile != null) && (localFile.isDirectory()))
    {
      if (paramFileFilter != null)
      {
        File[] arrayOfFile = localFile.listFiles(paramFileFilter);
        if (arrayOfFile != null)
        {
          int i = 0;
          while (i < arrayOfFile.length)
          {
            File localChild = arrayOfFile[i];
            String str = localChild.getName();
            SDCardFile localSDCardFile = new SDCardFile(localChild);
            localSDCardFile.setName(str);
            Drawable localDrawable;
            if (localChild.isDirectory())
            {
              // Directories share one icon; files get an icon chosen from their name's MIME type.
              localDrawable = this.activity.getResources().getDrawable(R.drawable.file_browser_folder);
              localSDCardFile.setDirectory(true);
            }
            else
            {
              localDrawable = MimeTypesTools.getDrawableForFileName(this.activity, str);
              localSDCardFile.setDirectory(false);
            }
            localSDCardFile.setIcon(localDrawable);
            localArrayList.add(localSDCardFile);
            i += 1;
          }
        }
      }
      else if (localFile.listFiles() != null)
      {
        File[] arrayOfFile = localFile.listFiles();
        int i = 0;
        while (i < arrayOfFile.length)
        {
          File localChild = arrayOfFile[i];
          String str = localChild.getName();
          SDCardFile localSDCardFile = new SDCardFile(localChild);
          localSDCardFile.setName(str);
          Drawable localDrawable;
          if (localChild.isDirectory())
          {
            localDrawable = this.activity.getResources().getDrawable(R.drawable.file_browser_folder);
            localSDCardFile.setDirectory(true);
          }
          else
          {
            localDrawable = MimeTypesTools.getDrawableForFileName(this.activity, str);
            localSDCardFile.setDirectory(false);
          }
          localSDCardFile.setIcon(localDrawable);
          localArrayList.add(localSDCardFile);
          i += 1;
        }
      }
    }
    return localArrayList;
  }
  
  public String getSdcardRoot()
  {
    return Environment.getExternalStorageDirectory().getAbsolutePath();
  }
  
  private void openFile(Context paramContext, File paramFile)
  {
    if (!paramFile.exists())
    {
      Toast.makeText(paramContext, R.string.file_browser_not_found, 0).show();
      return;
    }
    Intent localIntent = new Intent("android.intent.action.VIEW");
    // A missing viewer app is reported with a toast instead of an exception.
    localIntent.setDataAndType(FileUtils.getUri(paramFile), MimeTypesTools.getMimeType(paramContext, paramFile.getName()));
    try
    {
      paramContext.startActivity(localIntent);
    }
    catch (ActivityNotFoundException localActivityNotFoundException)
    {
      Toast.makeText(paramContext, R.string.file_browser_no_app, 0).show();
    }
  }
}
