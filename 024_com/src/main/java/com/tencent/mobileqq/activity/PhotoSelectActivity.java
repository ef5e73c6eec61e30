/*
 * Shows the photos of one album in a three-column grid and keeps the user's picks as a list of
 * ImageInfo held in the launching intent under TEMP_SELECT_PHOTO_MAP. onCreate sizes the grid from
 * the screen width, reads the album id and name from the intent and then builds the views, and
 * each onResume starts a PhotoListLoadTask. markSelectedPhotos flags loaded photos whose paths
 * match the stored picks, updateSelectedPhoto adds or drops one pick by path, and
 * updatePreviewButton shows how many there are. The preview button and the back event both read
 * FROM_WHERE_KEY to choose which activity AlbumUtil starts as this one finishes.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.photo.AlbumListActivity;
import com.tencent.mobileqq.activity.photo.ImageInfo;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.QQPhotoInfo;
import com.tencent.mobileqq.utils.AlbumConstants;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import unnamed.PhotoSelectScrollListener;
import unnamed.LeftTitleClickListener;
import unnamed.PhotoListLoadTask;
import unnamed.PhotoItemClickListener2;

public class PhotoSelectActivity extends IphoneTitleBarActivity
  implements View.OnClickListener
{
  private static final int COLUMN_COUNT = 3;
  private static final String TAG = PhotoSelectActivity.class.getSimpleName();
  /**
   * Created in initViews, so it is null until onCreate has run; onDestroy and getSelectedPhotos
   * read its photo list.
   */
  public PhotoGridAdapter adapter = null;
  public String albumId;
  public String albumName;
  private AdapterView.OnItemClickListener itemClickListener = new PhotoItemClickListener2(this);
  public int columnWidth;
  private int gridPadding;
  public GridView gridView;
  private int horizontalSpacing;
  public int itemWidth;
  private TextView previewView;
  private int verticalSpacing;
  /**
   * Read only in markSelectedPhotos: when true and the caller is FromDestActivity, the picks
   * passed in under PASS_FROM_DEST_ACTIVITY replace the temporary list; when false, the existing
   * temporary list is used.
   */
  public boolean useIntentSelection = true;

  /**
   * Returns the class's simple-name log tag.
   */
  public static String access$000()
  {
    return TAG;
  }

  /**
   * Must run before initViews, which passes albumName to setTitle.
   */
  private void initData2()
  {
    Intent intent = getIntent();
    if (QLog.isColorLevel())
      QLog.d("SelectPhotoTrace", 2, TAG + " initData(),extra is:" + intent.getExtras());
    this.albumId = intent.getStringExtra(AlbumConstants.ALBUM_ID);
    this.albumName = intent.getStringExtra(AlbumConstants.ALBUM_NAME);
  }

  /**
   * Must run before initViews, which applies these sizes to the grid.
   */
  private void initDimens()
  {
    Display display = ((WindowManager)getSystemService("window")).getDefaultDisplay();
    this.gridPadding = getResources().getDimensionPixelSize(R.dimen.photo_select_grid_padding);
    this.horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.photo_select_horizontal_spacing);
    this.verticalSpacing = getResources().getDimensionPixelSize(R.dimen.photo_select_vertical_spacing);
    // three columns: screen width minus both side paddings and the two gaps between columns
    this.columnWidth = ((display.getWidth() - this.gridPadding * 2 - this.horizontalSpacing * 2) / 3);
    this.itemWidth = this.columnWidth;
  }

  private void initTitleBar()
  {
    if (this.leftView != null)
    {
      this.leftView.setText("相册");
      this.leftView.setOnClickListener(new LeftTitleClickListener(this));
    }
    if (this.rightViewText != null)
    {
      this.rightViewText.setVisibility(View.VISIBLE);
      this.rightViewText.setText("取消");
      this.rightViewText.setOnClickListener(new CancelClickListener2(this));
    }
  }

  private void initViews()
  {
    setContentView(R.layout.photo_select_activity);
    this.gridView = ((GridView)findViewById(R.id.photo_select_grid));
    this.previewView = ((TextView)findViewById(R.id.photo_select_preview));
    this.previewView.setOnClickListener(this);
    this.gridView.setScrollBarStyle(0);
    this.gridView.setNumColumns(3);
    this.gridView.setColumnWidth(this.columnWidth);
    this.gridView.setHorizontalSpacing(this.horizontalSpacing);
    this.gridView.setVerticalSpacing(this.verticalSpacing);
    // Keeps the layout's existing bottom padding and replaces only the left, top and right sides.
    this.gridView.setPadding(this.gridPadding, this.gridPadding, this.gridPadding, this.gridView.getPaddingBottom());
    this.gridView.setOnItemClickListener(this.itemClickListener);
    this.gridView.setOnScrollListener(new PhotoSelectScrollListener(this));
    // The view with id photo_select_empty is shown in place of the grid while the adapter has no
    // items.
    this.gridView.setEmptyView(findViewById(R.id.photo_select_empty));
    this.adapter = new PhotoGridAdapter(this);
    this.gridView.setAdapter(this.adapter);
    setTitle(this.albumName);
    initTitleBar();
  }

  /**
   * A photo counts as picked when its select status is 1, the same value updateSelectedPhoto
   * treats as selected; order follows the adapter's list.
   */
  private ArrayList<QQPhotoInfo> getSelectedPhotos()
  {
    ArrayList<QQPhotoInfo> selected = new ArrayList<QQPhotoInfo>();
    List photos = this.adapter.getPhotos();
    int count = photos.size();
    for (int j = 0; j < count; j++)
    {
      QQPhotoInfo photo = (QQPhotoInfo)photos.get(j);
      if (photo.getSelectStatus() == 1)
        selected.add(photo);
    }
    return selected;
  }

  public void clearTempSelectPhotos()
  {
    ArrayList tempList = getIntent().getParcelableArrayListExtra(AlbumConstants.TEMP_SELECT_PHOTO_MAP);
    if (tempList != null)
      tempList.clear();
  }

  /**
   * Puts a new empty list into the intent when none exists, so callers always get a non-null list
   * and can call size() or clear() on it straight away.
   */
  public ArrayList<ImageInfo> getTempSelectPhotos()
  {
    Intent intent = getIntent();
    ArrayList tempList = intent.getParcelableArrayListExtra(AlbumConstants.TEMP_SELECT_PHOTO_MAP);
    if (tempList == null)
    {
      tempList = new ArrayList();
      intent.putParcelableArrayListExtra(AlbumConstants.TEMP_SELECT_PHOTO_MAP, tempList);
    }
    return tempList;
  }

  /**
   * Only ever sets status 1 and never clears it, so a photo that was already flagged stays
   * flagged. Every photo is compared with every pick (photos times picks comparisons), and picks
   * with a null path match nothing.
   */
  public void markSelectedPhotos(List<QQPhotoInfo> photos)
  {
    if (photos == null)
      return;
    Intent intent = getIntent();
    String fromWhere = intent.getStringExtra(AlbumConstants.FROM_WHERE_KEY);
    // With no caller tag, nothing is marked; onBackEvent and onClick use the same check.
    if ((fromWhere == null) || (fromWhere.trim().length() == 0))
    {
      if (QLog.isColorLevel())
        QLog.d("SelectPhotoTrace", 2, "请传入FROM_WHERE_KEY");
      return;
    }
    ArrayList selection;
    if (fromWhere.equals("FromDestActivity"))
    {
      if (this.useIntentSelection)
      {
        // The passed picks become the new temporary list, so later toggles in updateSelectedPhoto
        // start from them.
        selection = intent.getParcelableArrayListExtra(AlbumConstants.PASS_FROM_DEST_ACTIVITY);
        List tempList = getTempSelectPhotos();
        tempList.clear();
        tempList.addAll(selection);
      }
      else
      {
        selection = getTempSelectPhotos();
      }
    }
    else
    {
      selection = getTempSelectPhotos();
    }
    if ((selection != null) && (selection.size() > 0))
    {
      int photoCount = photos.size();
      int selectionCount = selection.size();
      for (int k = 0; k < photoCount; k++)
      {
        QQPhotoInfo photo = photos.get(k);
        for (int m = 0; m < selectionCount; m++)
        {
          ImageInfo image = (ImageInfo)selection.get(m);
          if ((image.path != null) && (image.path.equals(photo.getPath())))
            photo.setSelectStatus(1);
        }
      }
    }
  }

  /**
   * Every path returns true. When the caller is FromDestActivity, it hands back the list it was
   * given under PASS_FROM_DEST_ACTIVITY, not the current picks; any other caller is sent to
   * AlbumListActivity with the caller tag changed to FromPhotoSelectActivity.
   */
  @Override
  protected boolean onBackEvent()
  {
    Intent intent = getIntent();
    String fromWhere = intent.getStringExtra(AlbumConstants.FROM_WHERE_KEY);
    if ((fromWhere == null) || (fromWhere.trim().length() == 0))
    {
      if (QLog.isColorLevel())
        QLog.d("SelectPhotoTrace", 2, "请传入FROM_WHERE_KEY");
      return true;
    }
    if (fromWhere.equals("FromDestActivity"))
    {
      Class destClass = (Class)intent.getSerializableExtra(AlbumConstants.DEST_ACTIVITY_CLASS);
      if (destClass == null)
      {
        if (QLog.isColorLevel())
          QLog.d("SelectPhotoTrace", 2, "请传入DEST_ACTIVITY_CLASS");
        return true;
      }
      ArrayList passedPhotos = intent.getParcelableArrayListExtra(AlbumConstants.PASS_FROM_DEST_ACTIVITY);
      intent.putParcelableArrayListExtra(AlbumConstants.PASS_TO_DEST_ACTIVITY, passedPhotos);
      // Runs before the destination starts, so the picks are emptied in the intent that is passed
      // on.
      clearTempSelectPhotos();
      AlbumUtil.finishSelfAndStartActivity(this, destClass, intent, true, false);
      return true;
    }
    intent.putExtra(AlbumConstants.FROM_WHERE_KEY, "FromPhotoSelectActivity");
    AlbumUtil.finishSelfAndStartActivity(this, AlbumListActivity.class, intent, true, false);
    return true;
  }

  @Override
  public void onClick(View v)
  {
    if (v.getId() != R.id.photo_select_preview)
      return;
    // With no picks, it only shows a toast and the intent is not changed.
    List tempList = getTempSelectPhotos();
    if (tempList.size() == 0)
    {
      QQToast.makeText(this, "没有选中图片，不能预览", 0).show();
      return;
    }
    // Copies the picks into a new list first, because clearTempSelectPhotos below empties the
    // temporary list itself.
    ArrayList photos = new ArrayList();
    photos.addAll(tempList);
    Intent intent = getIntent();
    intent.putParcelableArrayListExtra(AlbumConstants.PASS_TO_DEST_ACTIVITY, photos);
    clearTempSelectPhotos();
    String fromWhere = intent.getStringExtra(AlbumConstants.FROM_WHERE_KEY);
    if ((fromWhere == null) || (fromWhere.trim().length() == 0))
    {
      if (QLog.isColorLevel())
        QLog.d("SelectPhotoTrace", 2, "请传入FROM_WHERE_KEY");
      return;
    }
    Class destClass = (Class)intent.getSerializableExtra(AlbumConstants.DEST_ACTIVITY_CLASS);
    if (destClass == null)
    {
      if (QLog.isColorLevel())
        QLog.d("SelectPhotoTrace", 2, "请传入DEST_ACTIVITY_CLASS");
      return;
    }
    // Both branches go to the same destination; only the last flag given to
    // finishSelfAndStartActivity differs, false for FromDestActivity callers and true otherwise.
    if (fromWhere.equals("FromDestActivity"))
      AlbumUtil.finishSelfAndStartActivity(this, destClass, intent, true, false);
    else
      AlbumUtil.finishSelfAndStartActivity(this, destClass, intent, true, true);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    initDimens();
    initData2();
    initViews();
    Intent intent = getIntent();
    AlbumUtil.letIntentReadData(intent);
    if (QLog.isColorLevel())
      QLog.d("SelectPhotoTrace", 2, TAG + " onCreate(),extra is:" + intent.getExtras());
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Stores the first visible row under this album id and class name, through AlbumUtil.
    savePhotoListPosition(this.gridView.getFirstVisiblePosition());
    // The adapter's photos are passed to QQPhotoInfo.recycle as this screen is torn down.
    QQPhotoInfo.recycle(this.adapter.getPhotos());
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    ((AsyncTask)new PhotoListLoadTask(this)).execute(new String[] { "" });
  }

  @Override
  protected void onStop()
  {
    super.onStop();
  }

  private void savePhotoListPosition(int position)
  {
    String className = PhotoSelectActivity.class.getName();
    AlbumUtil.setPhotoListFirstVisiblePos(this.albumId, position, className);
  }

  /**
   * Example: with two picks the label gets the count appended in parentheses, here 2, and is
   * enabled; with none it shows the plain label and is disabled, which matches onClick refusing an
   * empty preview.
   */
  public void updatePreviewButton()
  {
    int i = getTempSelectPhotos().size();
    if (i > 0)
    {
      this.previewView.setText("预览(" + i + ")");
      this.previewView.setEnabled(true);
      return;
    }
    this.previewView.setText("预览");
    this.previewView.setEnabled(false);
  }

  /**
   * Rebuilds the temporary list through a LinkedHashMap keyed by path, so a path appears at most
   * once and the order of first insertion is kept.
   */
  public void updateSelectedPhoto(QQPhotoInfo photo)
  {
    boolean added = true;
    List tempList = getTempSelectPhotos();
    if (QLog.isColorLevel())
      QLog.d("SelectPhotoTrace", 2, "tempSelectPhotoList is:" + tempList);
    // keyed by path so each photo appears once, in insertion order
    LinkedHashMap byPath = new LinkedHashMap();
    int count = tempList.size();
    for (int i = 0; i < count; i++)
    {
      ImageInfo image = (ImageInfo)tempList.get(i);
      byPath.put(image.path, image);
    }
    int selectStatus = photo.getSelectStatus();
    String path = photo.getPath();
    // Example: with picks [a, b], selecting c gives [a, b, c]; selecting a again replaces its
    // entry but a stays first; deselecting b gives [a] or [a, c].
    if (selectStatus == 1)
    {
      ImageInfo image = new ImageInfo();
      // An empty or null path is still stored as a key; it is only logged.
      if (((path == null) || (path.trim().length() == 0)) && (QLog.isColorLevel()))
        QLog.d(TAG, 2, "odd thing occur,path is empty when click album button");
      image.path = path;
      image.selected = true;
      byPath.put(path, image);
    }
    else
    {
      byPath.remove(path);
      added = false;
    }
    // Clears and refills the list in place, so the list held in the intent stays the one that
    // later calls read.
    tempList.clear();
    for (String key : (Set<String>)byPath.keySet())
      tempList.add((ImageInfo)byPath.get(key));
    if (QLog.isColorLevel())
    {
      String action = "add";
      if (!added)
        action = "remove";
      QLog.d("SelectPhotoTrace", 2, action + "a photo,photo path is:" + photo.getPath());
    }
  }
}
