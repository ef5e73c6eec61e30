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


/**
 * Activity that lists files under the save directory and, when type is 1, offers to open a tapped
 * file.
 */
public class FileBrowser
  extends IphoneTitleBarActivity
  implements View.OnClickListener, AdapterView.OnItemClickListener, FileClickCallback
{
  public static final int MSG_WHAT_ACCESS_RESOURCES_RESULT = 100;
  public static final int REQUEST_TYPE_GET_FILE = 1;
  public static final int REQUEST_TYPE_GET_PATH = 0;
  private static boolean isFirst = true;
  public int fileType;
  private ListView fileListView;
  private FileController fileController;
  private FileListAdapter fileListAdapter;
  private FileLoader fileLoader;
  private TextView pathView;
  private boolean isLoaded;
  private List fileList = new ArrayList();
  private TextView emptyView;
  private ImageView upButton;
  private FileFilter fileFilter = null;
  private String currentPath = "/";
  
  @Override
  public void onPause()
  {
    super.onPause();
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Window flags are set only from API 11, the level where this flag exists.
    if (Build.VERSION.SDK_INT >= 11) {
      getWindow().setFlags(16777216, 16777216);
    }
    this.fileController = new FileController();
    this.fileController.setActivity(this);
    // Both branches start from the save directory, so the first launch and later launches behave
    // the same.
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
    // Create the save directory before loading so the first listing has a real directory to read.
    ensureSaveDirectory();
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
  
  public void setFileFilter(FileFilter paramFileFilter)
  {
    this.fileFilter = paramFileFilter;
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
    SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
    // The current path is stored under a key equal to the save directory path itself.
    localEditor.putString(AppConstants.SDCARD_FILE_SAVE_PATH, this.currentPath);
    localEditor.commit();
  }
  
  protected void initViews()
  {
    setContentView(R.layout.file_browser);
    setTitle(R.string.file_browser_title);
    this.fileController.setCurrentPath(this.currentPath);
    // Must run before the adapter is set on the list, because startLoading creates fileListAdapter
    // on first use.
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
  
  public void startLoading(Activity paramActivity)
  {
    this.pathView = ((TextView)findViewById(R.id.file_browser_path));
    this.pathView.setText(this.currentPath);
    this.pathView.setTag("");
    // Adapter and loader are created together once; later calls reuse both and only reload the
    // path.
    if (this.fileLoader == null) {
      this.fileListAdapter = new FileListAdapter(paramActivity, R.layout.file_browser_item, this.fileList);
    }
    // Cancelling only sets a flag; the old thread stops at its next check rather than at once.
    if ((this.fileLoader != null) && (this.fileLoader.isRunning())) {
      this.fileLoader.cancel();
    }
    this.isLoaded = false;
    if (this.fileLoader == null) {
      this.fileLoader = new FileLoader(paramActivity, this.fileController, this.fileListAdapter, this.pathView, this.isLoaded);
    }
    this.fileLoader.loadFiles(this.currentPath, this.fileFilter);
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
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
      String str = this.fileController.resolveParentPath(this.fileFilter);
      // resolveParentPath returns "/" at the storage root, so going up from there closes the
      // screen.
      if (str.equals("/"))
      {
        finish();
        return;
      }
      this.pathView.setText(str);
      this.currentPath = str.toString();
      // Hide the up button at the storage root since no further parent is shown.
      if (this.currentPath.equals(AppConstants.SDCARD_ROOT)) {
        this.upButton.setVisibility(View.INVISIBLE);
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      Toast.makeText(this, localException.getMessage(), 1).show();
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    SDCardFile localSDCardFile = (SDCardFile)paramAdapterView.getItemAtPosition(paramInt);
    // Root entries skip the file or directory handling but still go through enterDirectory below.
    if (!localSDCardFile.isRoot())
    {
      String str = localSDCardFile.getFile().getAbsolutePath();
      if (!localSDCardFile.getFile().isDirectory())
      {
        try
        {
          // A file tap shows the info dialog only when the screen was opened with type 1.
          if (((this instanceof FileClickCallback)) && (this.fileType == 1)) {
            showFileInfo(paramView, str);
          }
        }
        catch (Exception localException1)
        {
          localException1.printStackTrace();
        }
      }
      else {
        onPathSelected(paramView, str);
      }
    }
    try
    {
      // Directories are entered here; files are passed too, which only records their path as the
      // last path.
      this.fileController.enterDirectory(localSDCardFile, this.fileFilter).toString();
    }
    catch (Exception localException2)
    {
      Toast.makeText(this, localException2.getMessage(), 1).show();
    }
  }
  
  @Override
  public Object showFileInfo(View paramView, Object paramObject)
  {
    String str1 = paramObject.toString();
    File localFile = new File(str1);
    String str2 = localFile.getName();
    // Empty files get a toast instead of the info dialog.
    if (localFile.length() == 0L)
    {
      QQToast.makeText(this, R.string.file_browser_empty_file, 1).show(getTitleBarHeight());
      return null;
    }
    String str3;
    // Sizes are shown in bytes under 1024, whole KB under 1 MiB, else MB with two decimals, e.g.
    // 1572864 bytes shows "1.50 MB".
    if (localFile.length() < 1024L) {
      str3 = localFile.length() + " bytes";
    } else if (localFile.length() < 1048576L) {
      str3 = localFile.length() / 1024L + " KB";
    } else {
      str3 = new DecimalFormat("##0.00").format(localFile.length() / 1048576.0D) + " MB";
    }
    String str4 = getString(R.string.file_browser_name) + str2 + "\n" + getString(R.string.file_browser_size) + str3;
    DialogUtil.createCustomDialog(this, 230, getString(R.string.file_browser_info), str4, new FileOpenListener(this, str1, str2), new DialogCancelListener(this)).show();
    return null;
  }
  
  @Override
  public Object onPathSelected(View paramView, Object paramObject)
  {
    // Selecting a directory makes it current and brings the up button back.
    this.currentPath = paramObject.toString();
    this.upButton.setVisibility(View.VISIBLE);
    return null;
  }
  
  @Override
  protected boolean onBackEvent()
  {
    setResult(0);
    return super.onBackEvent();
  }
  
  public static final String SELECT_NAME = "select_name";
  public static final String SELECT_PATH = "select_path";
  public static final String DEFAULT_PATH = "default_path";
  public static final String TIP_MSG = "tip_msg";
  public static final String TYPE = "type";
}
