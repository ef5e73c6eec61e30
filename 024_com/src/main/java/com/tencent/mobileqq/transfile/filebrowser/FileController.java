/*
 * Tracks the directory being shown and turns a directory into a list of SDCardFile items, each
 * with a name, an icon and a directory flag. enterDirectory lists a directory and passes the
 * result to the FileChangeNotifier that FileLoader attached, then runs that notifier on the UI
 * thread. resolveParentPath and goToParentPath reuse one shared rootFile item to step upward.
 * currentPath holds the directory shown, while lastPath holds the last item passed to
 * enterDirectory. attach must have run before enterDirectory receives a directory, because the
 * notifier is used without a null check.
 */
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

public class FileController
{
  private static final String TAG = "FileBrowser";
  private Activity activity;
  private File currentDir;
  private String currentPath = "/";
  private FileChangeNotifier changeNotifier;
  public final Collator collator = Collator.getInstance();
  private String lastPath = "";
  /**
   * One mutable item serves every parent lookup. Its file is overwritten on each call instead of a
   * new item being created.
   */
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
  
  public void setCurrentPath(String currentPath)
  {
    this.currentPath = currentPath;
  }
  
  public void setActivity(Activity activity)
  {
    this.activity = activity;
  }
  
  public void attach(Activity activity, FileChangeNotifier changeNotifier)
  {
    this.changeNotifier = changeNotifier;
    this.activity = activity;
  }
  
  public String goToParentPath(SDCardFile file, FileFilter filter)
  {
    if ((file != null) && (!file.isRoot()))
    {
      file.setFile(file.getFile().getParentFile());
      enterDirectory(file, filter);
    }
    return this.lastPath;
  }
  
  public String resolveParentPath(FileFilter filter)
  {
    // The comparison ignores case. At the storage root this returns "/" without touching any
    // state.
    if (getSdcardRoot().equalsIgnoreCase(this.currentPath)) {
      return "/";
    }
    File current = new File(this.currentPath);
    this.rootFile.setFile(current);
    return goToParentPath(this.rootFile, filter);
  }
  
  public Object enterDirectory(SDCardFile file, FileFilter filter)
  {
    if ((file != null) && (!file.isRoot()))
    {
      if (file.getFile().isDirectory())
      {
        this.currentPath = file.getFile().getAbsolutePath();
        this.changeNotifier.setFiles(listFilesIn(this.currentPath, filter));
        this.changeNotifier.setLoadListener(new DirectoryLoadListener(this));
        if (this.activity != null) {
          this.activity.runOnUiThread(this.changeNotifier);
        }
      }
      this.lastPath = file.getFile().getAbsolutePath();
    }
    return this.lastPath;
  }
  
  public List listCurrentFiles()
  {
    this.currentDir = new File(this.currentPath);
    File[] children = this.currentDir.listFiles();
    ArrayList files = new ArrayList();
    if (children != null)
    {
      int count = children.length;
      int k = 0;
      while (k < count)
      {
        File child = children[k];
        SDCardFile item = new SDCardFile(child);
        item.setName(child.getName());
        files.add(item);
        k += 1;
      }
    }
    return files;
  }
  
  public List listFilesIn(String path, FileFilter filter)
  {
    File dir = new File(path);
    ArrayList files = new ArrayList();
    if ((dir != null) && (dir.isDirectory()))
    {
      if (filter != null)
      {
        File[] children = dir.listFiles(filter);
        if (children != null)
        {
          int i = 0;
          while (i < children.length)
          {
            File child = children[i];
            String name = child.getName();
            SDCardFile item = new SDCardFile(child);
            item.setName(name);
            Drawable icon;
            if (child.isDirectory())
            {
              icon = this.activity.getResources().getDrawable(R.drawable.file_browser_folder);
              item.setDirectory(true);
            }
            else
            {
              icon = MimeTypesTools.getDrawableForFileName(this.activity, name);
              item.setDirectory(false);
            }
            item.setIcon(icon);
            files.add(item);
            i += 1;
          }
        }
      }
      else if (dir.listFiles() != null)
      {
        File[] children = dir.listFiles();
        int i = 0;
        while (i < children.length)
        {
          File child = children[i];
          String name = child.getName();
          SDCardFile item = new SDCardFile(child);
          item.setName(name);
          Drawable icon;
          if (child.isDirectory())
          {
            icon = this.activity.getResources().getDrawable(R.drawable.file_browser_folder);
            item.setDirectory(true);
          }
          else
          {
            icon = MimeTypesTools.getDrawableForFileName(this.activity, name);
            item.setDirectory(false);
          }
          item.setIcon(icon);
          files.add(item);
          i += 1;
        }
      }
    }
    return files;
  }
  
  public String getSdcardRoot()
  {
    // The absolute path of the platform's external storage directory, which is used as the upper
    // limit for moving up.
    return Environment.getExternalStorageDirectory().getAbsolutePath();
  }
  
  private void openFile(Context context, File file)
  {
    // A missing file gets a short toast and no intent.
    if (!file.exists())
    {
      Toast.makeText(context, R.string.file_browser_not_found, 0).show();
      return;
    }
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.setDataAndType(FileUtils.getUri(file), MimeTypesTools.getMimeType(context, file.getName()));
    try
    {
      context.startActivity(intent);
    }
    catch (ActivityNotFoundException e)
    {
      Toast.makeText(context, R.string.file_browser_no_app, 0).show();
    }
  }
}
