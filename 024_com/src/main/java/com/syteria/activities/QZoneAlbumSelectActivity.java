/*
 * Shows the images of one bucket in a four-column grid of square cells and lets the user pick one
 * image or several, up to the limit given by "_input_max". The launching intent supplies the
 * bucket name and id, any preselected images and whether a photo option exists. ImageSelectAdapter
 * loads the bucket's images, and click listeners call the static access$ methods to add, remove,
 * test or confirm selections. Each change to selectedImages goes through updateTitleAndButton,
 * which in multi mode shows the count in the title and swaps the done buttons. buildResultIntent
 * hands the selection back as "_output_images" and then empties selectedImages. After onStop, the
 * next onResume reloads the adapter.
 */
package com.syteria.activities;

import android.view.View;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.activities.task.ActionActivity;
import com.syteria.util.image.ImageInfo;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.FontUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import unnamed.DoneClickListener;
import unnamed.BottomButtonClickListener;
import unnamed.ImageItemClickListener;
import unnamed.ImageComparator;
import unnamed.ImageSelectAdapter;

public class QZoneAlbumSelectActivity
  extends ActionActivity
{
  private static final int COLUMN_COUNT = 4;
  /**
   * Mode 2 allows several images at once; mode 1 keeps at most one, since each new pick clears the
   * list.
   */
  public static final int SELECT_MODE_MULTI = 2;
  public static final int SELECT_MODE_SINGLE = 1;
  public static Comparator sImageComparator = new ImageComparator();
  private String bucketId;
  private String bucketName;
  private TextView bottomButton;
  public int columnWidth;
  public int columnHeight;
  ImageSelectAdapter imageAdapter = null;
  /**
   * -1, and any value of 0 or less, means no limit in canSelectMore.
   */
  private int maxCount = -1;
  private boolean needsRefresh = false;
  public GridView gridView;
  private boolean hasPhotoOption;
  private int horizontalSpacing;
  private int verticalSpacing;
  private AdapterView.OnItemClickListener itemClickListener = new ImageItemClickListener(this);
  public int selectMode = 2;
  /**
   * Selected images in pick order; this list is copied into the result intent and then cleared.
   */
  public ArrayList selectedImages = new ArrayList();
  private int unsyncedCount = 0;
  private int gridPadding;
  
  public static void access$100(QZoneAlbumSelectActivity activity)
  {
    // Confirms the selection: RESULT_OK (-1) with the copied list, then finish.
    activity.setResult(-1, activity.buildResultIntent());
    activity.finish();
  }
  
  public static boolean access$200(QZoneAlbumSelectActivity activity, ImageInfo image)
  {
    return activity.selectedImages.contains(image);
  }
  
  /**
   * Ignores an image that is already selected. In single mode it clears the old pick first, so the
   * limit check then sees size 0, and the title only changes when the add succeeds.
   */
  public static void access$300(QZoneAlbumSelectActivity activity, ImageInfo image)
  {
    if (activity.selectedImages.contains(image)) {
      return;
    }
    if (activity.selectMode != 2) {
      activity.selectedImages.clear();
    }
    // canSelectMore shows its own toast when the limit is reached, so a refused add needs no
    // further message here.
    if ((activity.canSelectMore()) && (activity.selectedImages.add(image))) {
      activity.updateTitleAndButton();
    }
  }
  
  /**
   * Refreshes the title and buttons only when the image was actually in the list.
   */
  public static void access$400(QZoneAlbumSelectActivity activity, ImageInfo image)
  {
    if (activity.selectedImages.remove(image)) {
      activity.updateTitleAndButton();
    }
  }
  
  public static boolean access$600(QZoneAlbumSelectActivity activity)
  {
    return activity.selectMode == 2;
  }
  
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    Display display = ((WindowManager)getSystemService("window")).getDefaultDisplay();
    this.gridPadding = getResources().getDimensionPixelSize(R.dimen.qzone_album_grid_padding);
    this.horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.qzone_album_grid_spacing_h);
    this.verticalSpacing = getResources().getDimensionPixelSize(R.dimen.qzone_album_grid_spacing_v);
    // Four columns leave three horizontal gaps; for example a 720-pixel display, padding 16 and
    // spacing 8 gives (720 - 32 - 24) / 4 = 166 pixels per column.
    this.columnWidth = ((display.getWidth() - this.gridPadding * 2 - this.horizontalSpacing * 3) / 4);
    // Cells are square.
    this.columnHeight = this.columnWidth;
    setContentView(R.layout.qzone_album_select);
    this.gridView = ((GridView)findViewById(R.id.qzone_album_grid));
    this.gridView.setScrollBarStyle(0);
    this.gridView.setNumColumns(4);
    this.gridView.setColumnWidth(this.columnWidth);
    this.gridView.setHorizontalSpacing(this.horizontalSpacing);
    this.gridView.setVerticalSpacing(this.verticalSpacing);
    // Only the left, top and right padding are replaced, and the layout's bottom padding is kept.
    this.gridView.setPadding(this.gridPadding, this.gridPadding, this.gridPadding, this.gridView.getPaddingBottom());
    this.gridView.setOnItemClickListener(this.itemClickListener);
    this.gridView.setEmptyView(findViewById(R.id.qzone_album_empty));
    Intent intent = getIntent();
    this.maxCount = intent.getIntExtra("_input_max", -1);
    // Only an explicit limit of 1 switches to single mode; a missing extra, 0 or a negative value
    // keeps the default multi mode with no limit.
    if (this.maxCount == 1) {
      this.selectMode = 1;
    } else if (this.maxCount > 1) {
      this.selectMode = 2;
    }
    ArrayList inputImages = intent.getParcelableArrayListExtra("_input_images");
    // Preselected images are only taken in multi mode. The loop stops at the limit, so with a
    // limit of 9 and 12 distinct inputs only the first 9 are kept, and one toast is shown when the
    // limit is hit.
    if ((inputImages != null) && (inputImages.size() > 0) && (this.selectMode == 2))
    {
      for (ImageInfo image : (ArrayList<ImageInfo>)inputImages)
      {
        if (!canSelectMore()) {
          break;
        }
        if (!this.selectedImages.contains(image)) {
          this.selectedImages.add(image);
        }
      }
      updateTitleAndButton();
    }
    this.hasPhotoOption = intent.getBooleanExtra("_input_has_photo", false);
    this.bucketName = intent.getStringExtra("_output_bucket");
    this.bucketId = intent.getStringExtra("_output_bucket_id");
    // The bucket name is the default title; the updateTitleAndButton call below replaces it with
    // the count when images are already selected.
    setTitle(this.bucketName);
    this.imageAdapter = new ImageSelectAdapter(this, this.bucketName, this.bucketId);
    this.gridView.setAdapter(this.imageAdapter);
    ImageSelectAdapter adapter = (ImageSelectAdapter)this.gridView.getAdapter();
    // count selected images that are not part of this bucket
    int unsynced = 0;
    // A selected image counts when the adapter's image list does not contain it, using the list's
    // contains check; the result is stored in unsyncedCount.
    if (adapter != null)
    {
      List bucketImages = adapter.images;
      for (ImageInfo image : (ArrayList<ImageInfo>)this.selectedImages) {
        if (!bucketImages.contains(image)) {
          unsynced += 1;
        }
      }
    }
    this.unsyncedCount = unsynced;
    updateTitleAndButton();
    this.rightButton.setOnClickListener(new DoneClickListener(this));
    if (this.footerButton != null)
    {
      if (this.selectMode == 2)
      {
        // In multi mode the original footer stays as a disabled done button, and a second, enabled
        // done button is added to the footer layout with the same layout params so it sits in the
        // same place.
        this.footerButton.setText(R.string.qzone_album_done);
        this.footerButton.setEnabled(false);
        FontUtils.setFontStyle(this.footerButton, R.style.QzoneAlbumDoneDisabled);
        RelativeLayout.LayoutParams footerParams = (RelativeLayout.LayoutParams)this.footerButton.getLayoutParams();
        this.bottomButton = ((TextView)getLayoutInflater().inflate(R.layout.qzone_album_done_button, null));
        this.bottomButton.setText(R.string.qzone_album_done);
        ((RelativeLayout)findViewById(R.id.qzone_schedulable_footer)).addView(this.bottomButton, footerParams);
        FontUtils.setFontStyle(this.bottomButton, R.style.QzoneAlbumDone);
        this.bottomButton.setOnClickListener(new BottomButtonClickListener(this));
        // The enabled button is shown when something is selected or when the caller offered a
        // photo option; otherwise the disabled footer is shown.
        boolean showBottom;
        if (this.selectedImages.size() > 0) {
          showBottom = true;
        } else {
          showBottom = this.hasPhotoOption;
        }
        setDoneButtonState(showBottom);
      }
      else
      {
        // Single mode has no done button; INVISIBLE keeps the footer's space in the layout.
        this.footerButton.setVisibility(View.INVISIBLE);
      }
    }
  }
  
  private void refreshLayoutMetrics()
  {
    Display display = ((WindowManager)getSystemService("window")).getDefaultDisplay();
    this.gridPadding = getResources().getDimensionPixelSize(R.dimen.qzone_album_grid_padding);
    this.horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.qzone_album_grid_spacing_h);
    this.verticalSpacing = getResources().getDimensionPixelSize(R.dimen.qzone_album_grid_spacing_v);
    this.columnWidth = ((display.getWidth() - this.gridPadding * 2 - this.horizontalSpacing * 3) / 4);
    this.columnHeight = this.columnWidth;
  }
  
  private void initGridView()
  {
    setContentView(R.layout.qzone_album_select);
    this.gridView = ((GridView)findViewById(R.id.qzone_album_grid));
    this.gridView.setScrollBarStyle(0);
    this.gridView.setNumColumns(4);
    this.gridView.setColumnWidth(this.columnWidth);
    this.gridView.setHorizontalSpacing(this.horizontalSpacing);
    this.gridView.setVerticalSpacing(this.verticalSpacing);
    this.gridView.setPadding(this.gridPadding, this.gridPadding, this.gridPadding, this.gridView.getPaddingBottom());
    this.gridView.setOnItemClickListener(this.itemClickListener);
    this.gridView.setEmptyView(findViewById(R.id.qzone_album_empty));
  }
  
  private void showEmptyState()
  {
    setDoneButtonState(true);
  }
  
  /**
   * Exactly one of the two done buttons is visible at a time. bottomButton is null until the
   * multi-mode footer is built, so calls before that only change the footer.
   */
  private void setDoneButtonState(boolean showBottom)
  {
    if (showBottom)
    {
      this.footerButton.setVisibility(View.GONE);
      if (this.bottomButton != null) {
        this.bottomButton.setVisibility(View.VISIBLE);
      }
    }
    else
    {
      this.footerButton.setVisibility(View.VISIBLE);
      if (this.bottomButton != null) {
        this.bottomButton.setVisibility(View.GONE);
      }
    }
  }
  
  @Override
  protected final boolean onBackCancel()
  {
    // Back returns result 0 (RESULT_CANCELED), but the intent still carries the current selection
    // as "_output_images".
    setResult(0, buildResultIntent());
    finish();
    return true;
  }
  
  private void setupBottomButton()
  {
    this.rightButton.setOnClickListener(new DoneClickListener(this));
    if (this.footerButton != null)
    {
      if (this.selectMode == 2)
      {
        this.footerButton.setText(R.string.qzone_album_done);
        this.footerButton.setEnabled(false);
        FontUtils.setFontStyle(this.footerButton, R.style.QzoneAlbumDoneDisabled);
        RelativeLayout.LayoutParams footerParams = (RelativeLayout.LayoutParams)this.footerButton.getLayoutParams();
        this.bottomButton = ((TextView)getLayoutInflater().inflate(R.layout.qzone_album_done_button, null));
        this.bottomButton.setText(R.string.qzone_album_done);
        ((RelativeLayout)findViewById(R.id.qzone_schedulable_footer)).addView(this.bottomButton, footerParams);
        FontUtils.setFontStyle(this.bottomButton, R.style.QzoneAlbumDone);
        this.bottomButton.setOnClickListener(new BottomButtonClickListener(this));
        boolean showBottom;
        if (this.selectedImages.size() > 0) {
          showBottom = true;
        } else {
          showBottom = this.hasPhotoOption;
        }
        setDoneButtonState(showBottom);
      }
      else
      {
        this.footerButton.setVisibility(View.INVISIBLE);
      }
    }
  }
  
  private void loadIntentData()
  {
    Intent intent = getIntent();
    this.maxCount = intent.getIntExtra("_input_max", -1);
    if (this.maxCount == 1) {
      this.selectMode = 1;
    } else if (this.maxCount > 1) {
      this.selectMode = 2;
    }
    ArrayList inputImages = intent.getParcelableArrayListExtra("_input_images");
    if ((inputImages != null) && (inputImages.size() > 0) && (this.selectMode == 2))
    {
      for (ImageInfo image : (ArrayList<ImageInfo>)inputImages)
      {
        if (!canSelectMore()) {
          break;
        }
        if (!this.selectedImages.contains(image)) {
          this.selectedImages.add(image);
        }
      }
      updateTitleAndButton();
    }
    this.hasPhotoOption = intent.getBooleanExtra("_input_has_photo", false);
    this.bucketName = intent.getStringExtra("_output_bucket");
    this.bucketId = intent.getStringExtra("_output_bucket_id");
    setTitle(this.bucketName);
    this.imageAdapter = new ImageSelectAdapter(this, this.bucketName, this.bucketId);
    this.gridView.setAdapter(this.imageAdapter);
    ImageSelectAdapter adapter = (ImageSelectAdapter)this.gridView.getAdapter();
    int unsynced = 0;
    if (adapter != null)
    {
      List bucketImages = adapter.images;
      for (ImageInfo image : (ArrayList<ImageInfo>)this.selectedImages) {
        if (!bucketImages.contains(image)) {
          unsynced += 1;
        }
      }
    }
    this.unsyncedCount = unsynced;
    updateTitleAndButton();
    this.rightButton.setOnClickListener(new DoneClickListener(this));
    if (this.footerButton != null)
    {
      if (this.selectMode == 2)
      {
        this.footerButton.setText(R.string.qzone_album_done);
        this.footerButton.setEnabled(false);
        FontUtils.setFontStyle(this.footerButton, R.style.QzoneAlbumDoneDisabled);
        RelativeLayout.LayoutParams footerParams = (RelativeLayout.LayoutParams)this.footerButton.getLayoutParams();
        this.bottomButton = ((TextView)getLayoutInflater().inflate(R.layout.qzone_album_done_button, null));
        this.bottomButton.setText(R.string.qzone_album_done);
        ((RelativeLayout)findViewById(R.id.qzone_schedulable_footer)).addView(this.bottomButton, footerParams);
        FontUtils.setFontStyle(this.bottomButton, R.style.QzoneAlbumDone);
        this.bottomButton.setOnClickListener(new BottomButtonClickListener(this));
        boolean showBottom;
        if (this.selectedImages.size() > 0) {
          showBottom = true;
        } else {
          showBottom = this.hasPhotoOption;
        }
        setDoneButtonState(showBottom);
      }
      else
      {
        this.footerButton.setVisibility(View.INVISIBLE);
      }
    }
  }
  
  protected void onResume()
  {
    super.onResume();
    // needsRefresh is set in onStop, so the bucket is reloaded only when returning from a stopped
    // state, not on the first resume.
    if ((this.imageAdapter != null) && (this.needsRefresh))
    {
      this.needsRefresh = false;
      ImageSelectAdapter adapter = this.imageAdapter;
      adapter.refresh();
      adapter.notifyDataSetChanged();
    }
  }
  
  protected void onStop()
  {
    super.onStop();
    this.needsRefresh = true;
  }
  
  /**
   * Copies the selection into a new list before clearing selectedImages, so the extra keeps its
   * images. An empty selection puts a null list under "_output_images". A second call in a row
   * returns no images.
   */
  public final Intent buildResultIntent()
  {
    Intent intent = getIntent();
    Object outputImages = null;
    if (this.selectedImages.size() > 0)
    {
      outputImages = new ArrayList();
      ((ArrayList)outputImages).addAll(this.selectedImages);
    }
    intent.putParcelableArrayListExtra("_output_images", (ArrayList)outputImages);
    if (this.selectedImages != null) {
      this.selectedImages.clear();
    }
    return intent;
  }
  
  private void addImages(List images)
  {
    if ((images == null) || (images.size() <= 0)) {
      return;
    }
    for (ImageInfo image : (List<ImageInfo>)images)
    {
      if (!canSelectMore()) {
        break;
      }
      if (!this.selectedImages.contains(image)) {
        this.selectedImages.add(image);
      }
    }
    updateTitleAndButton();
  }
  
  private void selectImage(ImageInfo image)
  {
    if (this.selectedImages.contains(image)) {
      return;
    }
    if (this.selectMode != 2) {
      this.selectedImages.clear();
    }
    if ((canSelectMore()) && (this.selectedImages.add(image)))
    {
      updateTitleAndButton();
      return;
    }
  }
  
  private void deselectImage(ImageInfo image)
  {
    if (this.selectedImages.remove(image)) {
      updateTitleAndButton();
    }
  }
  
  private boolean isSelected(ImageInfo image)
  {
    return this.selectedImages.contains(image);
  }
  
  private boolean hasSelection()
  {
    return this.selectedImages.size() > 0;
  }
  
  private int getSelectedCount()
  {
    return this.selectedImages.size();
  }
  
  private int getSelectionSize()
  {
    return this.selectedImages.size();
  }
  
  private boolean isMultiSelectMode()
  {
    return this.selectMode == 2;
  }
  
  /**
   * Returns true while below the limit. At the limit it shows the formatted max-count toast and
   * returns false; for example with max 3 and 3 selected it toasts with 3 and refuses.
   */
  public final boolean canSelectMore()
  {
    int max = this.maxCount;
    if ((max <= 0) || (this.selectedImages.size() < max)) {
      return true;
    }
    toast(String.format(getString(R.string.qzone_album_select_max), new Object[] { Integer.valueOf(max) }));
    return false;
  }
  
  private void recountUnsynced()
  {
    ImageSelectAdapter adapter = (ImageSelectAdapter)this.gridView.getAdapter();
    int unsynced = 0;
    if (adapter != null)
    {
      List bucketImages = adapter.images;
      for (ImageInfo image : (ArrayList<ImageInfo>)this.selectedImages) {
        if (!bucketImages.contains(image)) {
          unsynced += 1;
        }
      }
    }
    this.unsyncedCount = unsynced;
    updateTitleAndButton();
  }
  
  /**
   * Only multi mode updates the title and buttons; in single mode selection changes leave both
   * untouched.
   */
  public final void updateTitleAndButton()
  {
    if (this.selectMode == 2)
    {
      int count = this.selectedImages.size();
      if (count > 0)
      {
        setTitle(String.format(getResources().getString(R.string.qzone_album_list_title_count), new Object[] { Integer.valueOf(count) }));
        setDoneButtonState(true);
        return;
      }
      setTitle(this.bucketName);
      // With nothing selected the title returns to the bucket name, and the enabled done button
      // stays only if a photo option was offered.
      setDoneButtonState(this.hasPhotoOption);
      return;
    }
  }
  
  private void finishWithResult()
  {
    setResult(-1, buildResultIntent());
    finish();
  }
}
