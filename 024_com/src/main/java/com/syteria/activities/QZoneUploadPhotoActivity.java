/*
 * Lets the user pick photos, a target album, a description and a quality flag, then hands the
 * photos to the upload service and closes. The selected paths live in selectedImages, which the
 * grid adapter shares by reference through syncAdapterList. Every add or remove also calls
 * updateImageAdapter and updateAddButtonVisibility, so the grid and the title-bar buttons stay in
 * step with the list. Results from the album list, the camera and the image picker come back
 * through onActivityResult and feed the same list. The selection, album, quality and flag are
 * saved to the instance-state Bundle and read back after recreation.
 */
package com.syteria.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syteria.activities.base.PhotoActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.data.BusinessAlbumInfo;
import com.syteria.business.service.QZoneWriteOperationService;
import com.syteria.business.service.QZoneWriteOperationService$1;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.image.ImageInfo;
import com.syteria.view.ActionSheetDialog;
import com.tencent.component.network.uploader.adapter.UploadImageTaskAdapter;
import com.tencent.component.widget.ExtendEditText;
import com.tencent.component.widget.ExtendGridView;
import com.tencent.component.widget.ExtendScrollView;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.FontUtils;
import com.tencent.widget.ActionSheet;

import java.util.ArrayList;

import unnamed.ActionSheetListener;
import unnamed.AddMoreClickListener;
import unnamed.DescriptionTextWatcher;
import unnamed.DialogCancelListener;
import unnamed.DialogConfirmListener;
import unnamed.GridItemClickListener;
import unnamed.PhotoPickClickListener;
import unnamed.PickerCallback;
import unnamed.QualityClickListener;
import unnamed.TextLimitListener;
import unnamed.TopRightClickListener;

public class QZoneUploadPhotoActivity extends PhotoActivity
{
    private static final int IMAGE_MAX_HEIGHT = 100;
    private static final int IMAGE_MAX_WIDTH = 100;
    /**
     * Request code for QZoneNetAlbumListActivity; its result is read in onActivityResult and sets
     * albumInfo.
     */
    private static final int REQUEST_SELECT_NETALBUM = 2;
    public static String imageUri = "";
    private View contentView;
    private ActionSheetDialog actionSheetDialog;
    /**
     * Album chosen from the net album list; null means the default album is used at upload time.
     */
    public BusinessAlbumInfo albumInfo;
    public CheckBox qualityCheckBox;
    public CharSequence description;
    public ExtendEditText descriptionEdit;
    private TextView addMoreButton;
    private TextView albumNameView;
    public InputMethodManager inputMethodManager;
    private ActionSheet actionSheet;
    /**
     * Image file paths in selection order; the adapter's items points at this same list object.
     */
    public ArrayList selectedImages;
    private PickerCallback pickerCallback;
    private View.OnClickListener addMoreClickListener = new AddMoreClickListener(this);
    private static final int GRID_COLUMN_COUNT = 4;
    /**
     * Most photos the grid accepts before it stops showing its add cell, and the count limit
     * passed to onLocalPhoto.
     */
    private static final int UPLOAD_PHOTO_MAX_COUNT = 50;
    private ExtendScrollView scrollView;
    public ExtendGridView imageGrid;
    public ImagePreviewAdapter imageAdapter;
    /**
     * Upload quality; a value of 4 is shown as a checked qualityCheckBox, and any other value as
     * unchecked.
     */
    public int quality = 0;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(android.os.Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Views must exist first, because clearSelectedPhoto writes to albumNameView and links the
        // list to imageAdapter.
        initViews();
        clearSelectedPhoto();
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (savedInstanceState != null)
        {
            restoreExtraState(savedInstanceState);
        }
        else
        {
            // A type of 1 opens the local photo picker at once; the key is reset to 0 first so a
            // later launch does not reopen the picker.
            switch (LocalConfig.getInt("photoactivity_key_type", 0))
            {
                case 1:
                    LocalConfig.putInt("photoactivity_key_type", 0);
                    finishOnResult = true;
                    addLocalPhotos();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected final void saveExtraState(android.os.Bundle outState)
    {
        super.saveExtraState(outState);
        // Each key written here is read back under the same name in restoreExtraState, so a key
        // must change in both methods together.
        outState.putInt("mQuality", quality);
        outState.putBoolean("mActionFromFriendFeeds", finishOnResult);
        outState.putParcelable("mAlbumInfo", albumInfo);
        outState.putStringArrayList("mSelectedImageList", selectedImages);
    }

    @Override
    protected final void restoreExtraState(android.os.Bundle savedInstanceState)
    {
        super.restoreExtraState(savedInstanceState);
        quality = savedInstanceState.getInt("mQuality");
        finishOnResult = savedInstanceState.getBoolean("mActionFromFriendFeeds");
        albumInfo = savedInstanceState.getParcelable("mAlbumInfo");
        if (albumInfo != null)
            albumNameView.setText(albumInfo.getAlbumName());
        // A missing list is replaced by an empty one, because later code calls size(), add() and
        // clear() on it.
        selectedImages = (ArrayList<String>) savedInstanceState.getStringArrayList("mSelectedImageList");
        if (selectedImages == null)
            selectedImages = new ArrayList<String>();
        // The restored list is a new object, so the adapter must be pointed at it again or it
        // would keep showing the old list.
        syncAdapterList();
        ((CheckBox) findViewById(R.id.qualityCheckBox)).setChecked(quality == 4);
    }

    private void initViews()
    {
        setContentView(R.layout.qz_activity_upload_photo);
        scrollView = (ExtendScrollView) findViewById(R.id.uploadPhotoScrollView);

        setTitle(R.string.title_upload_photo);
        leftTextView.setText(2131427511);
        contentView = findViewById(R.id.uploadPhotoRootView);
        imageGrid = (ExtendGridView) findViewById(R.id.imageGrid);
        descriptionEdit = (ExtendEditText) findViewById(R.id.desEditText);
        scrollView.setEditTextId(R.id.desEditText);
        albumNameView = (TextView) findViewById(R.id.albumNameText);
        findViewById(R.id.albumLayout).setOnClickListener(new PhotoPickClickListener(this));

        qualityCheckBox = (CheckBox) findViewById(R.id.qualityCheckBox);
        // Taps on the box itself are ignored so that the click on the enclosing qualityLayout is
        // the only path that changes quality.
        qualityCheckBox.setClickable(false);

        findViewById(R.id.qualityLayout).setOnClickListener(new QualityClickListener(this));
        imageGrid.setNumColumns(GRID_COLUMN_COUNT);
        imageGrid.setOnItemClickListener(new GridItemClickListener(this));
        imageAdapter = new ImagePreviewAdapter(this, imageGrid);
        imageGrid.setAdapter(imageAdapter);

        descriptionEdit.addTextChangedListener(new DescriptionTextWatcher(this));
        descriptionEdit.setLimitListener(new TextLimitListener(this));
    }

    /**
     * Starts a fresh empty list, relinks the adapter to it and resets the album label to the
     * default album name.
     */
    private void clearSelectedPhoto()
    {
        selectedImages = new ArrayList<String>();
        syncAdapterList();
        albumNameView.setText(R.string.defaultalbum);
    }

    @Override
    protected final View initLeftView()
    {
        super.initLeftView();
        // 不使用返回文字按钮
        leftTextView.setVisibility(View.GONE);
        leftTextView = (TextView) findViewById(R.id.QZone_Common_left_Button);
        leftTextView.setVisibility(View.VISIBLE);
        leftTextView.setOnClickListener(new TopRightClickListener(this));
        return leftTextView;
    }

    @Override
    protected final View initRightView()
    {
        super.initRightView();
        rightView.setText(R.string.upload);

        // Upload stays disabled here; when a selection exists, addMoreButton is shown in this
        // button's place.
        rightView.setEnabled(false);

        // 设置字体
        FontUtils.setFontStyle(rightView, 2131492936);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightView.getLayoutParams();

        // addMoreButton is added to the main layout with rightView's own layout params, so it
        // takes the same spot and the two are shown one at a time.
        addMoreButton = (TextView) this.getLayoutInflater().inflate(R.layout.qz_add_to_mobile_album, null);
        addMoreButton.setText(R.string.upload);

        final RelativeLayout rl = (RelativeLayout) findViewById(R.id.main);
        rl.addView(addMoreButton, params);

        // 设置字体
        FontUtils.setFontStyle(addMoreButton, 2131492893);

        addMoreButton.setOnClickListener(addMoreClickListener);

        // Sets which of the two buttons is shown for the current selection; a null or empty list
        // keeps rightView visible.
        updateAddButtonVisibility();

        return rightView;
    }

    /**
     * Turns each selected path into an ImageInfo carrying the shared description, fills in album
     * details, and starts the upload through loadAlbum's callback. With nothing selected it only
     * shows a toast and the screen stays open.
     */
    private void uploadPhotos()
    {
        if (selectedImages != null && selectedImages.size() > 0)
        {
            ArrayList<ImageInfo> imagesToUpload = new ArrayList<ImageInfo>();
            for (String imagePath : (ArrayList<String>) selectedImages)
                try
                {
                // A path that fails to load as an image is skipped and shown in a toast, so the
                // batch can end up smaller than the selection.
                ImageInfo info = new ImageInfo(imagePath);
                if (description ==  null)
                    description = "";
                info.setDescription(description.toString());
                imagesToUpload.add(info);
            }
            catch (ImageInfo.InvalidImageException e)
            {
                e.printStackTrace();
                Toast.makeText(this, imagePath, Toast.LENGTH_LONG).show();
            }
            String albumName = "";
            String albumDescription = "";
            String albumId = "";
            boolean isPrivate = false;

            // Without a chosen album, albumId stays empty and the album name falls back to the
            // default album string below.
            if (null != albumInfo)
            {
                albumId = albumInfo.getAlbumId();
                albumDescription = albumInfo.getAlbumName();
                // Privacy code 3 is the only value that marks the upload as private.
                isPrivate = (albumInfo.getPrivacy() == 3);
            }

            if (TextUtils.isEmpty(albumDescription))
                albumDescription = getString(R.string.defaultalbum);
            albumName = albumDescription;

            int q = quality;

            QZoneWriteOperationService service = QZoneBusinessService.getInstance().getWriteOperationService();
            // One batch id is made for the whole set, so every photo in this upload shares it.
            long batch_id = UploadImageTaskAdapter.makeBatchId();

            QZoneBusinessService.getInstance().getAlbumService()
                    .loadAlbum(albumId, new QZoneWriteOperationService$1(service, batch_id, imagesToUpload, albumId, albumName, q, isPrivate));

            // The keyboard is hidden before finish() so it does not stay up over the next screen.
            inputMethodManager.hideSoftInputFromWindow(descriptionEdit.getWindowToken(), 0);

            finish();
        }
        else
        {
            toast(R.string.please_select_picture_first);
        }
    }

    /**
     * A non-empty selection shows addMoreButton and hides rightView; an empty or null one does the
     * opposite.
     */
    private void updateAddButtonVisibility()
    {
        boolean visible = (selectedImages != null) && (selectedImages.size() > 0);
        if (visible)
        {
            rightView.setVisibility(View.GONE);
            addMoreButton.setVisibility(View.VISIBLE);
        }
        else
        {
            rightView.setVisibility(View.VISIBLE);
            addMoreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle as updateAddButtonVisibility, but the caller decides which button shows instead
     * of the selection size.
     */
    private void switchRightView(boolean visible)
    {
        if (visible)
        {
            rightView.setVisibility(View.GONE);
            addMoreButton.setVisibility(View.VISIBLE);
        }
        else
        {
            rightView.setVisibility(View.VISIBLE);
            addMoreButton.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the check box in step with the stored quality; for example setQuality(4) checks it and
     * setQuality(0) clears it.
     */
    private void setQuality(int quality)
    {
        this.quality = quality;
        qualityCheckBox.setChecked(this.quality == 4);
    }

    private void openNetAlbum()
    {
        Intent intent = new Intent(this, QZoneNetAlbumListActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_NETALBUM);
    }

    @Override
    public final boolean takePhoto(Context context)
    {
        // The description keyboard is closed before the camera takes over the screen.
        inputMethodManager.hideSoftInputFromWindow(descriptionEdit.getWindowToken(), 0);
        return super.takePhoto(context);
    }

    /**
     * Converts the current selection into ImageInfo objects and passes them to onLocalPhoto, so
     * the picker opens with those photos already chosen and a limit of UPLOAD_PHOTO_MAX_COUNT.
     * Paths that fail to load are dropped without a message.
     */
    public final boolean addLocalPhotos()
    {
        ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
        if(selectedImages != null)
        {
            for (String imagePath : (ArrayList<String>) selectedImages)
            try
            {
                ImageInfo info = new ImageInfo(imagePath);
                images.add(info);
            }
            catch (ImageInfo.InvalidImageException e)
            {
                e.printStackTrace();
            }
        }
        return onLocalPhoto(this, images, UPLOAD_PHOTO_MAX_COUNT);
    }



    @Override
    protected final void onPathChanged(String imagePath)
    {
        // Removes the first entry equal to the given path and refreshes the views only when
        // something was removed.
        boolean contentChanged = false;
        if (!TextUtils.isEmpty(imagePath) && selectedImages != null && selectedImages.size() > 0)
        {
            for (String path : (ArrayList<String>) selectedImages)
            {
                if (path != null && path.compareTo(imagePath) == 0)
                {
                    selectedImages.remove(path);
                    updateImageAdapter();
                    updateAddButtonVisibility();
                    contentChanged = true;
                    // Leaving the loop right after remove is required, because going on with the
                    // for-each loop over a changed ArrayList throws
                    // ConcurrentModificationException.
                    break;
                }
            }
        }

        if (contentChanged)
        {
            imageAdapter.notifyDataSetChanged();
            contentView.invalidate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled result goes to onResultCanceled, whatever the request code.
        if (resultCode == RESULT_CANCELED)
        {
            onResultCanceled(requestCode);
        }
        else
        {
            switch (requestCode)
            {
                case REQUEST_SELECT_NETALBUM:
                {
                    if (data != null)
                    {
                        BusinessAlbumInfo album = (BusinessAlbumInfo) data.getParcelableExtra("albumlist.albuminfo");
                        if (album != null)
                        {
                            albumInfo = album;
                            albumNameView.setText(albumInfo.getAlbumName());
                        }
                    }
                }
                break;
                case 6000:
                {
                    if (data != null)
                        data.getData();
                    // When the in-memory camera path is empty, the path saved under PIC_TMP_PATH
                    // is used instead. The key is then removed so a later capture cannot pick up a
                    // stale path.
                    if (TextUtils.isEmpty(cameraPhotoPath) && LocalConfig.contains("PIC_TMP_PATH"))
                        cameraPhotoPath = LocalConfig.getString("PIC_TMP_PATH", "");
                    LocalConfig.remove("PIC_TMP_PATH");
                    if (cameraPhotoPath != null)
                    {
                        addImage(cameraPhotoPath);
                        imageAdapter.notifyDataSetChanged();
                    }
                }
                break;
                case 6001:
                {
                    // Image picker result: the returned list replaces the current selection.
                    initTitleBar(data);
                }
                break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears the selection in place, keeping the list object the adapter shares, then adds each
     * non-empty path from the returned list. A null list leaves the selection empty.
     */
    private void initTitleBar(Intent data)
    {
        ArrayList<ImageInfo> images = data.getParcelableArrayListExtra("_output_images");
        selectedImages.clear();
        if (images != null)
        {
            for (ImageInfo info : images)
            {
                String path = info.getPath();
                if (!TextUtils.isEmpty(path))
                {
                    addImage(path);
                }
            }
        }
        imageAdapter.notifyDataSetChanged();
    }

    private void showDiscardDialog()
    {
        DialogUtil.createCustomDialog(this, 230, getString(R.string.qz_upload_alert_title), getString(R.string.qz_upload_alert_message), new DialogConfirmListener(this), new DialogCancelListener(this)).show();
    }

    /**
     * Trims the text and stores null for blank input; for example "  hi " becomes "hi" and "   "
     * becomes null. The field is assigned only when the new value differs from the stored one.
     */
    private void setDescription(CharSequence descStr)
    {
        if (descStr != null)
        {
            descStr = descStr.toString().trim();
        }
        if ("".equals(descStr))
        {
            descStr = null;
        }
        if (this.description != descStr)
        {
            if (this.description == null || !this.description.equals(descStr))
            {
                this.description = descStr;
            }
        }
    }

    private void hideKeyboard()
    {
        inputMethodManager.hideSoftInputFromWindow(descriptionEdit.getWindowToken(), 0);
    }

    private void showKeyboard()
    {
        inputMethodManager.showSoftInput(descriptionEdit, InputMethodManager.SHOW_FORCED);
    }

    /**
     * A new sheet is built only when none is showing, so repeated taps do not stack sheets; it
     * offers album and camera buttons plus cancel, handled by ActionSheetListener.
     */
    public final synchronized void showActionSheet()
    {
        if (actionSheet == null || !actionSheet.isShowing())
        {
            actionSheet = ActionSheet.create(this);
            actionSheet.addButton(actionSheet.context.getText(R.string.qz_activty_imagepicker_album), 1);
            actionSheet.addButton(actionSheet.context.getText(R.string.qz_activty_imagepicker_camera), 1);
            actionSheet.addCancelButton(actionSheet.context.getText(R.string.cancel));
            actionSheet.onButtonClickListener = new ActionSheetListener(this, actionSheet);
            actionSheet.show();
        }
    }

    /**
     * The adapter holds the very same list object, so this must run each time selectedImages is
     * reassigned; changes made in place need only a data-set notification.
     */
    private void syncAdapterList()
    {
        if (imageAdapter != null)
        {
            imageAdapter.items = selectedImages;
        }
    }

    /**
     * Appends the path without checking for duplicates or the count limit; empty paths and a null
     * list are ignored.
     */
    private void addImage(String imagePath)
    {
        if (!TextUtils.isEmpty(imagePath))
        {
            if (selectedImages != null)
            {
                selectedImages.add(imagePath);
                // The add cell disappears once the list reaches UPLOAD_PHOTO_MAX_COUNT.
                updateImageAdapter();

                updateAddButtonVisibility();
            }
        }
    }

    /**
     * Removes the first matching path and refreshes grid, buttons and layout; the break stops
     * iteration over the changed list.
     */
    private void removeImage(String imagePath)
    {
        if (!TextUtils.isEmpty(imagePath) && selectedImages != null && selectedImages.size() > 0)
        {

            for (String path : (ArrayList<String>) selectedImages)
            {
                if (path != null && path.compareTo(imagePath) == 0)
                {
                    selectedImages.remove(path);
                    updateImageAdapter();

                    updateAddButtonVisibility();
                    imageAdapter.notifyDataSetChanged();
                    contentView.invalidate();
                    break;
                }
            }
        }
    }

    /**
     * Like removeImage but reports whether a path was removed, and leaves the final layout redraw
     * to the caller.
     */
    private boolean removeImageIfPresent(String imagePath)
    {
        boolean result = false;
        if (!TextUtils.isEmpty(imagePath) && selectedImages != null && selectedImages.size() > 0)
        {

            for (String path : (ArrayList<String>) selectedImages)
            {
                if (path != null && path.compareTo(imagePath) == 0)
                {
                    selectedImages.remove(path);
                    updateImageAdapter();

                    updateAddButtonVisibility();
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    private void updateImageAdapter()
    {
        // The add cell shows while fewer than UPLOAD_PHOTO_MAX_COUNT images are chosen; for
        // example 49 shows it and 50 hides it.
        boolean showAddButton = (selectedImages == null || selectedImages.size() < UPLOAD_PHOTO_MAX_COUNT);
        imageAdapter.showAddButton = showAddButton;
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void finish()
    {
        super.finish();
        // Sets the slide-from-bottom exit animation for every path that closes this screen,
        // including the upload and the discard dialog.
        overridePendingTransition(R.anim.qz_activity_slide_in_bottom, R.anim.qz_activity_slide_out_bottom);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed here and sent to confirmExit, so a non-empty selection is never dropped
        // without the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            confirmExit();
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    public final void confirmExit()
    {
        // With photos selected, a dialog asks before leaving, and its listeners decide what
        // happens next; with none, the screen closes at once.
        if (selectedImages != null && selectedImages.size() > 0)
        {
            DialogUtil.createCustomDialog(this, 230, getString(R.string.qz_upload_alert_title), getString(R.string.qz_upload_alert_message), new DialogConfirmListener(this), new DialogCancelListener(this)).show();
        }
        else
        {
            finish();
        }
    }
}
