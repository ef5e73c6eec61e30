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
  public boolean useIntentSelection = true;

  /**
   * This gives other classes access to the private TAG.
   */
  public static String access$000()
  {
    return TAG;
  }

  private void initData2()
  {
    Intent localIntent = getIntent();
    if (QLog.isColorLevel())
      QLog.d("SelectPhotoTrace", 2, TAG + " initData(),extra is:" + localIntent.getExtras());
    this.albumId = localIntent.getStringExtra(AlbumConstants.ALBUM_ID);
    this.albumName = localIntent.getStringExtra(AlbumConstants.ALBUM_NAME);
  }

  private void initDimens()
  {
    Display localDisplay = ((WindowManager)getSystemService("window")).getDefaultDisplay();
    this.gridPadding = getResources().getDimensionPixelSize(R.dimen.photo_select_grid_padding);
    this.horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.photo_select_horizontal_spacing);
    this.verticalSpacing = getResources().getDimensionPixelSize(R.dimen.photo_select_vertical_spacing);
    // three columns: screen width minus both side paddings and the two gaps between columns
    this.columnWidth = ((localDisplay.getWidth() - this.gridPadding * 2 - this.horizontalSpacing * 2) / 3);
    // Each item is exactly one column wide.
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
    // This must match the divisor of 3 used for columnWidth in initDimens, or the columns will not
    // fit the screen width.
    this.gridView.setNumColumns(3);
    this.gridView.setColumnWidth(this.columnWidth);
    this.gridView.setHorizontalSpacing(this.horizontalSpacing);
    this.gridView.setVerticalSpacing(this.verticalSpacing);
    // Only the left, top and right padding are replaced; the grid keeps its bottom padding.
    this.gridView.setPadding(this.gridPadding, this.gridPadding, this.gridPadding, this.gridView.getPaddingBottom());
    this.gridView.setOnItemClickListener(this.itemClickListener);
    this.gridView.setOnScrollListener(new PhotoSelectScrollListener(this));
    this.gridView.setEmptyView(findViewById(R.id.photo_select_empty));
    this.adapter = new PhotoGridAdapter(this);
    this.gridView.setAdapter(this.adapter);
    setTitle(this.albumName);
    initTitleBar();
  }

  private ArrayList<QQPhotoInfo> getSelectedPhotos()
  {
    ArrayList<QQPhotoInfo> localArrayList = new ArrayList<QQPhotoInfo>();
    List localList = this.adapter.getPhotos();
    int i = localList.size();
    for (int j = 0; j < i; j++)
    {
      QQPhotoInfo localQQPhotoInfo = (QQPhotoInfo)localList.get(j);
      // A status of 1 marks a photo as selected. Any other value counts as unselected.
      if (localQQPhotoInfo.getSelectStatus() == 1)
        localArrayList.add(localQQPhotoInfo);
    }
    return localArrayList;
  }

  public void clearTempSelectPhotos()
  {
    // This empties the shared temp list in place. Any caller still holding that list, such as a
    // selection being handed on, sees it empty afterwards.
    ArrayList localArrayList = getIntent().getParcelableArrayListExtra(AlbumConstants.TEMP_SELECT_PHOTO_MAP);
    if (localArrayList != null)
      localArrayList.clear();
  }

  public ArrayList<ImageInfo> getTempSelectPhotos()
  {
    Intent localIntent = getIntent();
    ArrayList localArrayList = localIntent.getParcelableArrayListExtra(AlbumConstants.TEMP_SELECT_PHOTO_MAP);
    if (localArrayList == null)
    {
      localArrayList = new ArrayList();
      // Store the new empty list in the intent so that later calls in this activity share it and
      // see each other's changes.
      localIntent.putParcelableArrayListExtra(AlbumConstants.TEMP_SELECT_PHOTO_MAP, localArrayList);
    }
    return localArrayList;
  }

  public void markSelectedPhotos(List<QQPhotoInfo> paramList)
  {
    if (paramList == null)
      return;
    Intent localIntent = getIntent();
    String str = localIntent.getStringExtra(AlbumConstants.FROM_WHERE_KEY);
    if ((str == null) || (str.trim().length() == 0))
    {
      if (QLog.isColorLevel())
        QLog.d("SelectPhotoTrace", 2, "请传入FROM_WHERE_KEY");
      return;
    }
    ArrayList localArrayList;
    if (str.equals("FromDestActivity"))
    {
      if (this.useIntentSelection)
      {
        // With the intent selection in use, the photos passed back from the destination activity
        // replace the temp selection. Otherwise the temp selection built up here is kept as it is.
        localArrayList = localIntent.getParcelableArrayListExtra(AlbumConstants.PASS_FROM_DEST_ACTIVITY);
        List localList = getTempSelectPhotos();
        localList.clear();
        localList.addAll(localArrayList);
      }
      else
      {
        localArrayList = getTempSelectPhotos();
      }
    }
    else
    {
      localArrayList = getTempSelectPhotos();
    }
    // This matches each loaded photo against the selection by path, a nested scan of size photos ×
    // selections. It only ever sets status 1 and never clears a status.
    if ((localArrayList != null) && (localArrayList.size() > 0))
    {
      int i = paramList.size();
      int j = localArrayList.size();
      for (int k = 0; k < i; k++)
      {
        QQPhotoInfo localQQPhotoInfo = paramList.get(k);
        for (int m = 0; m < j; m++)
        {
          ImageInfo localImageInfo = (ImageInfo)localArrayList.get(m);
          if ((localImageInfo.path != null) && (localImageInfo.path.equals(localQQPhotoInfo.getPath())))
            localQQPhotoInfo.setSelectStatus(1);
        }
      }
    }
  }

  @Override
  protected boolean onBackEvent()
  {
    Intent localIntent = getIntent();
    String str = localIntent.getStringExtra(AlbumConstants.FROM_WHERE_KEY);
    if ((str == null) || (str.trim().length() == 0))
    {
      if (QLog.isColorLevel())
        QLog.d("SelectPhotoTrace", 2, "请传入FROM_WHERE_KEY");
      // The back event is consumed even when the origin key is missing, so the activity stays
      // open.
      return true;
    }
    // When coming back to the destination activity, the list it originally passed is returned
    // unchanged and this screen's temp selection is dropped.
    if (str.equals("FromDestActivity"))
    {
      Class localClass = (Class)localIntent.getSerializableExtra(AlbumConstants.DEST_ACTIVITY_CLASS);
      if (localClass == null)
      {
        if (QLog.isColorLevel())
          QLog.d("SelectPhotoTrace", 2, "请传入DEST_ACTIVITY_CLASS");
        return true;
      }
      ArrayList localArrayList = localIntent.getParcelableArrayListExtra(AlbumConstants.PASS_FROM_DEST_ACTIVITY);
      localIntent.putParcelableArrayListExtra(AlbumConstants.PASS_TO_DEST_ACTIVITY, localArrayList);
      clearTempSelectPhotos();
      AlbumUtil.finishSelfAndStartActivity(this, localClass, localIntent, true, false);
      return true;
    }
    // Marking the origin lets the album list know it was reached from this screen.
    localIntent.putExtra(AlbumConstants.FROM_WHERE_KEY, "FromPhotoSelectActivity");
    AlbumUtil.finishSelfAndStartActivity(this, AlbumListActivity.class, localIntent, true, false);
    return true;
  }

  @Override
  public void onClick(View paramView)
  {
    if (paramView.getId() != R.id.photo_select_preview)
      return;
    List localList = getTempSelectPhotos();
    if (localList.size() == 0)
    {
      QQToast.makeText(this, "没有选中图片，不能预览", 0).show();
      return;
    }
    ArrayList localArrayList = new ArrayList();
    localArrayList.addAll(localList);
    Intent localIntent = getIntent();
    localIntent.putParcelableArrayListExtra(AlbumConstants.PASS_TO_DEST_ACTIVITY, localArrayList);
    clearTempSelectPhotos();
    String str1 = localIntent.getStringExtra(AlbumConstants.FROM_WHERE_KEY);
    if ((str1 == null) || (str1.trim().length() == 0))
    {
      if (QLog.isColorLevel())
        QLog.d("SelectPhotoTrace", 2, "请传入FROM_WHERE_KEY");
      // At this point the temp selection has already been cleared, even though the missing key
      // stops the navigation.
      return;
    }
    Class localClass = (Class)localIntent.getSerializableExtra(AlbumConstants.DEST_ACTIVITY_CLASS);
    if (localClass == null)
    {
      if (QLog.isColorLevel())
        QLog.d("SelectPhotoTrace", 2, "请传入DEST_ACTIVITY_CLASS");
      return;
    }
    // Both branches finish this activity. They differ only in the last flag given to
    // finishSelfAndStartActivity.
    if (str1.equals("FromDestActivity"))
      AlbumUtil.finishSelfAndStartActivity(this, localClass, localIntent, true, false);
    else
      AlbumUtil.finishSelfAndStartActivity(this, localClass, localIntent, true, true);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Dimensions must be computed before initViews, which applies columnWidth and the spacings to
    // the grid.
    initDimens();
    // albumName must be read before initViews, which uses it as the title.
    initData2();
    initViews();
    Intent localIntent = getIntent();
    AlbumUtil.letIntentReadData(localIntent);
    if (QLog.isColorLevel())
      QLog.d("SelectPhotoTrace", 2, TAG + " onCreate(),extra is:" + localIntent.getExtras());
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // The first visible position is saved per album id and per this class name so the grid can be
    // restored later.
    savePhotoListPosition(this.gridView.getFirstVisiblePosition());
    // This releases the photos held by the adapter. It runs after the scroll position is read from
    // the grid.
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

  private void savePhotoListPosition(int paramInt)
  {
    String str = PhotoSelectActivity.class.getName();
    AlbumUtil.setPhotoListFirstVisiblePos(this.albumId, paramInt, str);
  }

  public void updatePreviewButton()
  {
    int i = getTempSelectPhotos().size();
    if (i > 0)
    {
      // The label shows the number of temp selections, for example "预览(3)" for three photos. The
      // button is disabled when the count is zero.
      this.previewView.setText("预览(" + i + ")");
      this.previewView.setEnabled(true);
      return;
    }
    this.previewView.setText("预览");
    this.previewView.setEnabled(false);
  }

  public void updateSelectedPhoto(QQPhotoInfo paramQQPhotoInfo)
  {
    boolean bool1 = true;
    List localList1 = getTempSelectPhotos();
    if (QLog.isColorLevel())
      QLog.d("SelectPhotoTrace", 2, "tempSelectPhotoList is:" + localList1);
    // keyed by path so each photo appears once, in insertion order
    LinkedHashMap localLinkedHashMap = new LinkedHashMap();
    int j = localList1.size();
    for (int i = 0; i < j; i++)
    {
      ImageInfo localImageInfo = (ImageInfo)localList1.get(i);
      localLinkedHashMap.put(localImageInfo.path, localImageInfo);
    }
    int m = paramQQPhotoInfo.getSelectStatus();
    String str = paramQQPhotoInfo.getPath();
    if (m == 1)
    {
      ImageInfo localImageInfo = new ImageInfo();
      if (((str == null) || (str.trim().length() == 0)) && (QLog.isColorLevel()))
        QLog.d(TAG, 2, "odd thing occur,path is empty when click album button");
      localImageInfo.path = str;
      localImageInfo.selected = true;
      // A null or blank path is only logged and is still stored as a key. It can later be removed
      // the same way.
      localLinkedHashMap.put(str, localImageInfo);
    }
    else
    {
      // Deselection removes the entry by path, whatever its position.
      localLinkedHashMap.remove(str);
      bool1 = false;
    }
    // The shared list is rewritten in place rather than replaced, so every holder of the temp list
    // sees the new order.
    localList1.clear();
    for (String localKey : (Set<String>)localLinkedHashMap.keySet())
      localList1.add((ImageInfo)localLinkedHashMap.get(localKey));
    if (QLog.isColorLevel())
    {
      String localAction = "add";
      if (!bool1)
        localAction = "remove";
      QLog.d("SelectPhotoTrace", 2, localAction + "a photo,photo path is:" + paramQQPhotoInfo.getPath());
    }
  }
}
