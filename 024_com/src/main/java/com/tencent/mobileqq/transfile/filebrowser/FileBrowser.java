/*
 * An activity for browsing directories under external storage: it lists each folder's entries, and
 * when launched with a "type" extra of 1 it opens a name-and-size dialog for a tapped file.
 * onCreate sets the starting path and calls initViews. initViews gives that path to a
 * FileController and starts a FileLoader, which fills a FileListAdapter. Tapping a directory makes
 * it currentPath and asks the controller to enter it. The up button asks the controller for the
 * parent path. The last path is written to the default shared preferences when the activity is
 * destroyed.
 */
package com.tencent.mobileqq.transfile.filebrowser;

import com.tencent.mobileqq.R;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.QQToast;

import java.io.File;
import java.io.FileFilter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;


public class FileBrowser
  extends IphoneTitleBarActivity
  implements View.OnClickListener, AdapterView.OnItemClickListener, FileClickCallback
{
  public static final int MSG_WHAT_ACCESS_RESOURCES_RESULT = 100;
  public static final int REQUEST_TYPE_GET_FILE = 1;
  public static final int REQUEST_TYPE_GET_PATH = 0;
  /**
   * Static, so every instance in the process shares it; it becomes false after the first onCreate.
   */
  private static boolean isFirst = true;
  public int fileType;
  private ListView fileListView;
  private FileController fileController;
  private FileListAdapter fileListAdapter;
  private FileLoader fileLoader;
  private TextView pathView;
  private boolean isLoaded;
  /**
   * This list is handed to the FileListAdapter created in startLoading.
   */
  private List fileList = new ArrayList();
  private TextView emptyView;
  private ImageView upButton;
  private FileFilter fileFilter = null;
  /**
   * onCreate replaces this before initViews reads it.
   */
  private String currentPath = "/";
  
  @Override
  public void onPause()
  {
    super.onPause();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT >= 11) {
      getWindow().setFlags(16777216, 16777216);
    }
    this.fileController = new FileController();
    this.fileController.setActivity(this);
    // Both branches start at the save directory. Only the first launch in the process also clears
    // isFirst.
    if (isFirst)
    {
      this.currentPath = AppConstants.SDCARD_FILE_SAVE_PATH;
      isFirst = false;
    }
    else
    {
      PreferenceManager.getDefaultSharedPreferences(this);
      this.currentPath = AppConstants.SDCARD_FILE_SAVE_PATH;
    }
    // The save directory is created when absent, so the first listing reads a real directory.
    // listFilesIn returns an empty list for a path that is not a directory.
    ensureSaveDirectory();
    // A value of 1 enables the file-info dialog when a file is tapped. The default 0 leaves taps
    // on files without a dialog.
    this.fileType = getIntent().getIntExtra("type", 0);
    initViews();
  }
  
  private void ensureSaveDirectory()
  {
    if (!com.tencent.mobileqq.utils.FileUtils.fileExists(AppConstants.SDCARD_FILE_SAVE_PATH)) {
      new File(AppConstants.SDCARD_FILE_SAVE_PATH).mkdirs();
    }
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
  }
  
  public void setFileFilter(FileFilter fileFilter)
  {
    this.fileFilter = fileFilter;
  }
  
  @Override
  public void finish()
  {
    super.finish();
    overridePendingTransition(0, R.anim.slide_out_down);
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
    // The last browsed path is stored under a key that is the save directory's path string. commit
    // writes synchronously.
    editor.putString(AppConstants.SDCARD_FILE_SAVE_PATH, this.currentPath);
    editor.commit();
  }
  
  protected void initViews()
  {
    setContentView(R.layout.file_browser);
    setTitle(R.string.file_browser_title);
    // startLoading must run before setAdapter, because the first call to startLoading is what
    // creates fileListAdapter. Otherwise the list view would receive null.
    this.fileController.setCurrentPath(this.currentPath);
    startLoading(this);
    this.fileListView = ((ListView)findViewById(R.id.file_browser_list));
    this.fileListView.setAdapter(this.fileListAdapter);
    this.fileListView.setOnItemClickListener(this);
    this.upButton = ((ImageView)findViewById(R.id.file_browser_up));
    this.upButton.setOnClickListener(this);
    this.emptyView = ((TextView)findViewById(R.id.file_browser_empty));
    this.fileListView.setEmptyView(this.emptyView);
    setLeftButton(R.string.file_browser_back, null);
  }
  
  public void startLoading(Activity activity)
  {
    // The adapter and loader are created only on the first call. Later calls cancel a running load
    // and reuse the same loader and adapter. isLoaded is passed by value, so the loader keeps its
    // own copy.
    this.pathView = ((TextView)findViewById(R.id.file_browser_path));
    this.pathView.setText(this.currentPath);
    this.pathView.setTag("");
    if (this.fileLoader == null) {
      this.fileListAdapter = new FileListAdapter(activity, R.layout.file_browser_item, this.fileList);
    }
    if ((this.fileLoader != null) && (this.fileLoader.isRunning())) {
      this.fileLoader.cancel();
    }
    this.isLoaded = false;
    if (this.fileLoader == null) {
      this.fileLoader = new FileLoader(activity, this.fileController, this.fileListAdapter, this.pathView, this.isLoaded);
    }
    this.fileLoader.loadFiles(this.currentPath, this.fileFilter);
  }
  
  @Override
  public void onClick(View view)
  {
    switch (view.getId())
    {
    default: 
      return;
    case R.id.file_browser_up: 
      goToParent();
      return;
    case R.id.file_browser_cancel: 
      setResult(0);
      finish();
      return;
    }
  }
  
  private void goToParent()
  {
    try
    {
      // The controller returns "/" when the current path is the external storage root. In that
      // case the activity closes instead of moving up.
      String parentPath = this.fileController.resolveParentPath(this.fileFilter);
      if (parentPath.equals("/"))
      {
        finish();
        return;
      }
      this.pathView.setText(parentPath);
      this.currentPath = parentPath.toString();
      // The up button is hidden once the new path equals the storage root. onPathSelected shows it
      // again.
      if (this.currentPath.equals(AppConstants.SDCARD_ROOT)) {
        this.upButton.setVisibility(View.INVISIBLE);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      Toast.makeText(this, e.getMessage(), 1).show();
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    SDCardFile file = (SDCardFile)parent.getItemAtPosition(position);
    // A tapped file opens the info dialog only when fileType is 1. A tapped directory becomes
    // currentPath. Every item is then passed to enterDirectory, which lists only directories; for
    // a plain file it just records lastPath.
    if (!file.isRoot())
    {
      String path = file.getFile().getAbsolutePath();
      if (!file.getFile().isDirectory())
      {
        try
        {
          if (((this instanceof FileClickCallback)) && (this.fileType == 1)) {
            showFileInfo(view, path);
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      else {
        onPathSelected(view, path);
      }
    }
    try
    {
      this.fileController.enterDirectory(file, this.fileFilter).toString();
    }
    catch (Exception e)
    {
      Toast.makeText(this, e.getMessage(), 1).show();
    }
  }
  
  @Override
  public Object showFileInfo(View view, Object path)
  {
    // Sizes are formatted by range. For example, 512 gives "512 bytes". 5000 gives 5000/1024 = 4,
    // shown as "4 KB", because integer division truncates. 3500000 gives 3.3378, formatted by
    // "##0.00" as "3.34 MB".
    String filePath = path.toString();
    File file = new File(filePath);
    String fileName = file.getName();
    if (file.length() == 0L)
    {
      // An empty file gets a toast placed below the title bar and no dialog.
      QQToast.makeText(this, R.string.file_browser_empty_file, 1).show(getTitleBarHeight());
      return null;
    }
    String sizeText;
    if (file.length() < 1024L) {
      sizeText = file.length() + " bytes";
    } else if (file.length() < 1048576L) {
      sizeText = file.length() / 1024L + " KB";
    } else {
      sizeText = new DecimalFormat("##0.00").format(file.length() / 1048576.0D) + " MB";
    }
    String message = getString(R.string.file_browser_name) + fileName + "\n" + getString(R.string.file_browser_size) + sizeText;
    // The confirm listener receives the full path and the bare name; the cancel listener receives
    // only the activity.
    DialogUtil.createCustomDialog(this, 230, getString(R.string.file_browser_info), message, new FileOpenListener(this, filePath, fileName), new DialogCancelListener(this)).show();
    return null;
  }
  
  @Override
  public Object onPathSelected(View view, Object path)
  {
    this.currentPath = path.toString();
    this.upButton.setVisibility(View.VISIBLE);
    return null;
  }
  
  @Override
  protected boolean onBackEvent()
  {
    // Result code 0 is Activity.RESULT_CANCELED, so the caller sees a back press as a cancel.
    setResult(0);
    return super.onBackEvent();
  }
  
  /**
   * Intent extra keys. onCreate reads the "type" key through the literal string, not through this
   * constant.
   */
  public static final String SELECT_NAME = "select_name";
  public static final String SELECT_PATH = "select_path";
  public static final String DEFAULT_PATH = "default_path";
  public static final String TIP_MSG = "tip_msg";
  public static final String TYPE = "type";
}
