/*
 * Shows the user's emoticon packages in a drag-sortable list. onCreate sets up the title bar edit
 * text, an add button and the list with its drag controller. It loads the packages from the
 * emoticon manager into the packages list the adapter is built on, and registers change and
 * download listeners on the emoticon controller. reloadPackages refills that same list in place,
 * and savePackageOrder stores the ids in list order when needSave is set. onResume registers an
 * observer and asks the business handler for packages, and onPause removes the observer.
 */
package com.tencent.mobileqq.activity;

import android.view.View;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.EmosmHandler;
import com.tencent.mobileqq.app.EmosmObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emosm.view.DragSortAdapter;
import com.tencent.mobileqq.emosm.view.DragSortController;
import com.tencent.mobileqq.emosm.view.DragSortListView;
import com.tencent.mobileqq.emoticon.EmoticonController;
import com.tencent.mobileqq.emoticon.EmoticonPackageChangedListener;
import com.tencent.mobileqq.emoticon.EmoticonPackageDownloadListener;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.model.EmoticonManager;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.EmosmUpdateObserver;
import unnamed.EmosmEditToggleListener;
import unnamed.EmosmMallClickListener;
import unnamed.EmosmRefreshTask;
import unnamed.EmosmItemClickListener;
import unnamed.EmosmPackageChangeListener;
import unnamed.EmosmDownloadListener;
import unnamed.EmosmDropListener;
import unnamed.EmosmRemoveListener;

public class EmosmActivity extends IphoneTitleBarActivity
{
  /**
   * Replaced in onCreate by the manager's list. After that, reloadPackages keeps this same
   * instance and refills it in place rather than assigning a new one.
   */
  public ArrayList<EmoticonPackage> packages = new ArrayList();
  
  public DragSortAdapter<EmoticonPackage> adapter;
  public TextView rightText;
  private TextView emptyView;
  private TextView addButton;
  public DragSortListView listView;
  private EmosmObserver observer = new EmosmUpdateObserver(this);

  /**
   * When false, savePackageOrder writes nothing.
   */
  public boolean needSave;
  public Runnable reloadTask;
  public boolean editMode;
  public boolean busy;

  public EmoticonManager emoticonManager;
  private EmoticonPackageChangedListener packageChangedListener;
  private DragSortListView.DropListener dropListener = new EmosmDropListener(this);
  
  private DragSortListView.RemoveListener removeListener = new EmosmRemoveListener(this);
  private EmoticonPackageDownloadListener downloadListener;

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    getActivity().getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.common_bg));
    setContentView(R.layout.f_emo_sm_list);
    
    setTitle(R.string.emosm_title);
    rightText = rightViewText;
    rightText.setVisibility(View.VISIBLE);
    rightText.setText(R.string.emosm_edit);
    rightText.setOnClickListener(new EmosmEditToggleListener(this));
    emptyView = ((TextView)findViewById(R.id.emosm_empty));
    
    addButton = ((TextView)findViewById(R.id.emosm_add));
    addButton.setOnClickListener(new EmosmMallClickListener(this));

    listView = (DragSortListView)findViewById(16908298);
    DragSortController controller = createDragController(listView);
    listView.setFloatViewManager(controller);
    listView.setOnTouchListener(controller);
    // Dragging starts off, so rows cannot be reordered until drag is enabled on the list again.
    listView.setDragEnabled(false);

    emoticonManager = ((EmoticonManager)app.getManager("EMOTICON_MANAGER"));
    reloadTask = new EmosmRefreshTask(this);
    // The cast requires the manager to return an ArrayList. The field then serves as both the
    // activity's data and the adapter's source.
    packages = ((ArrayList)emoticonManager.getEmoticonPackages());
    adapter = new DragSortAdapter(getActivity(), packages);
    listView.setAdapter(adapter);

    listView.setDropListener(dropListener);
    listView.setRemoveListener(removeListener);
    listView.setOnItemClickListener(new EmosmItemClickListener(this));
    busy = false;

    packageChangedListener = new EmosmPackageChangeListener(this);
    // Both listeners are registered on the shared controller instance and must be removed again,
    // which finish and onDestroy do.
    EmoticonController.getInstance(app).addListener(packageChangedListener);
    downloadListener = new EmosmDownloadListener(this);
    EmoticonController.getInstance(app).addListener(downloadListener);
  }

  public void reloadPackages()
  {
    this.packages.clear();
    List list = emoticonManager.getEmoticonPackages();
    // A null or empty result leaves the list empty, but the adapter is still notified so that old
    // rows disappear.
    if ((list != null) && (list.size() > 0)) {
      this.packages.addAll(list);
    }
    this.adapter.notifyDataSetChanged();
  }

  public void finish()
  {
    // Listeners are dropped and the adapter released before the base class finishes. onDestroy
    // repeats the listener removal for teardown that does not pass through finish.
    EmoticonController.getInstance(app).removeListener(packageChangedListener);
    EmoticonController.getInstance(app).removeListener(downloadListener);
    this.adapter.release();
    super.finish();
  }

  protected void onDestroy()
  {
    EmoticonController.getInstance(app).removeListener(packageChangedListener);
    EmoticonController.getInstance(app).removeListener(downloadListener);
    super.onDestroy();
  }

  protected void onRestart()
  {
    if (QLog.isColorLevel()) QLog.d("", 2, "emosm activity ..............onRestart");
    super.onRestart();
  }

  protected void onResume() {
    // busy is cleared on every resume. The observer is added before the fetch is requested and is
    // removed in onPause, so updates reach this screen only while it is in the foreground.
    this.busy = false;
    if (QLog.isColorLevel()) QLog.d("", 2, "emosm activity ..............onResume");
    super.onResume();
    addObserver(this.observer);
    ((EmosmHandler)app.getBusinessHandler(11)).fetchEmoticonPackages(0, 0);
  }

  protected void onPause() {
    if (QLog.isColorLevel()) QLog.d("", 2, "emosm activity ..............onPause");
    super.onPause();
    removeObserver(this.observer);
  }

  public void savePackageOrder() {
    // The stored order is cleared and rewritten from the list's current order. After dragging [A,
    // B, C] into [B, A, C], the ids saved are those of B, A and C. needSave is left unchanged.
    if (needSave) {
      emoticonManager.clearPackageOrder();
      ArrayList<String> ids = new ArrayList<String>();
      for (EmoticonPackage ep : packages) {
        ids.add(ep.epId);
      }
      emoticonManager.savePackageOrder(ids);
    }
  }

  public DragSortController createDragController(DragSortListView dslv) {
    DragSortController controller = new DragSortController(dslv);
    // The handle ids tie drag and fling gestures to those views inside each row. Sorting and
    // removal are both enabled.
    controller.setDragHandleId(R.id.emosm_drag_handle);
    controller.setFlingHandleId(R.id.emosm_fling_handle);

    controller.setSortEnabled(true);
    controller.setRemoveEnabled(true);
    controller.setRemoveMode(0);
    controller.setDragInitMode(0);

    return controller;
  }

  /*该方法可以删除文件和文件夹*/
  public void deleteRecursively(String path) {
    File toFile = new File(path);
    // A missing path does nothing, and a plain file is deleted directly.
    if ((!toFile.exists()) || (!toFile.isDirectory())){
      if(toFile.exists()) toFile.delete();
      return ; 
    }

    // Children go first because File.delete fails on a directory that is not empty. For d holding
    // file f and folder s with file g, f is removed, and s after its g, before d itself.
    if (toFile.listFiles().length == 0) {
      toFile.delete();
    } else {
      File[] files = toFile.listFiles();
      for (File f : files) {
        deleteRecursively(f.getAbsolutePath());
      }
      toFile.delete();
    }
  }

  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    if ((intent.getExtras() == null) || (!intent.getExtras().getBoolean("back_from_emojimall", false))) {
      return;
    }
  }

  // Reached by EmosmEditToggleListener.
  public static ArrayList<EmoticonPackage> getEmoticonList(EmosmActivity activity) { return activity.packages; }
  /**
   * These static accessors expose the title text, list view and adapter to helper classes that are
   * given this activity.
   */
  public static TextView getTitleView(EmosmActivity activity) { return activity.rightText; }
  public static DragSortListView getDragListView(EmosmActivity activity) { return activity.listView; }
  public static DragSortAdapter<EmoticonPackage> getPackageAdapter(EmosmActivity activity) { return activity.adapter; }
}
