/*
 * Base activity for screens that pick photos, take photos with the camera, or open a full-screen
 * viewer over a grid of local images. The constructor subscribes this activity to event 1 of the
 * local service, onNotify re-posts each notification to the main handler, and onDestroy removes
 * the subscription. onLocalPhoto starts the photo picker with request 6001, takePhoto records
 * where the camera should write, and onActivityResult handles only request 6000. showPictureViewer
 * turns a path list into PictureInfo items, measures each visible image cell for crop data, and
 * opens the viewer with request 6002.
 */
package com.syteria.activities.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syteria.activities.task.SelectPhotoTask;
import com.syteria.activities.task.TaskActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.PictureCutInfo;
import com.syteria.business.datamodel.PictureInfo;
import com.syteria.business.datamodel.PictureItem;
import com.syteria.business.service.QZoneCameraService;
import com.syteria.business.service.QZoneLocalService;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.observers.Observer;
import com.syteria.util.observers.SimpleObservable;
import com.syteria.view.component.photo.ImageParam;
import com.syteria.widget.AsyncImageView;
import com.tencent.component.widget.ExtendGridView;
import com.tencent.component.widget.drawable.ScaleDrawable;
import com.tencent.component.widget.drawable.SpecifiedDrawable;
import com.tencent.preview.PictureViewerFactory;
import com.tencent.preview.util.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.NotifyRunnable;

public class PhotoActivity extends QZoneTitleBarActivity implements
        Observer
{
    public static final int TYPE_NONE = 0;
    public static final int TYPE_SELECT_PHOTO = 1;
    public static final int TYPE_TAKE_PHOTO = 2;
    public static final String KEY_TYPE = "photoactivity_key_type";

    protected QZoneCameraService cameraService;
    protected QZoneLocalService localService;
    /**
     * Set by takePhoto. It is null when no camera activity was started and "" before the first
     * call.
     */
    protected String cameraPhotoPath = "";
    /**
     * When true, setContentViewPlain finishes the activity on results for requests 6000 and 6001.
     */
    public boolean finishOnResult = false;

    /**
     * The service subscription happens at construction, before onCreate, and is removed again in
     * onDestroy.
     */
    public PhotoActivity()
    {
        cameraService = QZoneBusinessService.getInstance().getCameraService();
        localService = QZoneBusinessService.getInstance().getLocalService();
        localService.addObserver(this, new int[]{1});
    }

    /**
     * Repeats the constructor's subscription to event 1 on the local service.
     */
    private void ensureLoadingBar()
    {
        localService.addObserver(this, new int[]{1});
    }

    public void onDestroy()
    {
        super.onDestroy();
        ((SimpleObservable) localService).observers.removeObserver(this);
    }

	@Override
	public final void onNotify(Object subject, final int event, Object... data) {
		getMainHandler().post(new NotifyRunnable(this, subject, event, data));
	}

    /**
     * Returns false without starting anything when checkSDCardAndShowDialog fails. Otherwise it
     * starts SelectPhotoTask with request 6001, and the result arrives in the caller's
     * onActivityResult.
     */
    protected static boolean onLocalPhoto(Activity activity, ArrayList<String> imageList, int maxSize)
    {
        boolean result = false;
        if (QZoneCameraService.checkSDCardAndShowDialog(activity))
        {
        	// A null list is replaced by an empty one so the picker always receives the
        	// "_input_images" extra.
        	if (null == imageList) {
				imageList = new ArrayList<String>();
			}

            Intent intent = new Intent();
            intent.putExtra("_input_images", imageList);
            intent.putExtra("_input_max", maxSize);
            intent.putExtra("_input_insist_selection", false);

            TaskActivity.startForResult(activity, SelectPhotoTask.class, intent, 6001);
            result = true;
        }
        return result;
    }

    /**
     * Gives null when the SD card check fails or the context is not an Activity. For example, an
     * application Context yields null and a false return. Returns true only when a non-empty
     * output path was obtained.
     */
    public boolean takePhoto(Context activity)
    {
        cameraPhotoPath = (QZoneCameraService.checkSDCardAndShowDialog(activity) && (activity instanceof Activity))?QZoneCameraService.goToCameraActivity((Activity)activity):null;

        return !TextUtils.isEmpty(cameraPhotoPath);
    }

	/**
	 * Returns true and calls finish only when finishOnResult is set and requestCode is 6000 or
	 * 6001. For example, with finishOnResult true and request 6002 it returns false and the
	 * activity stays open.
	 */
	protected final boolean setContentViewPlain(int requestCode) {
		boolean bool =  false;
		if (finishOnResult) {
			if (requestCode != 6000 && requestCode != 6001)
				return false;

			finish();
			bool = true;
		}

		return bool;
	}

    /**
     * Empty hook that subclasses may override.
     */
    public void onPathChanged(String path)
    {

    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Of all request codes, only 6000 triggers any work here.
        if (resultCode != RESULT_CANCELED)
        {
            switch (requestCode) {
            default:
                break;

            case 6000:
                // Reads PIC_TMP_PATH from LocalConfig, falling back to "" when it is unset.
                ImageUtil.notifyCreateThumbnail(this, LocalConfig.getString("PIC_TMP_PATH", ""));
                break;
            }
        }
    }

    /**
     * Empty hook for subclasses.
     */
    public void restoreExtraState(Bundle savedInstanceState)
    {
    }

    /**
     * Empty hook, called from onSaveInstanceState after the framework state is written.
     */
    public void saveExtraState(Bundle outState)
    {
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // super runs first, so subclass data is added to the same bundle after the framework's
        // state.
        super.onSaveInstanceState(outState);
        saveExtraState(outState);
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Returns silently for a null grid, null or empty paths, or a negative position. One
     * PictureItem is built per path, in list order.
     */
    public final void showPictureViewer(ExtendGridView gridView, int position, List<String> photoPaths)
    {
        if ((gridView == null) || (photoPaths == null) || (photoPaths.isEmpty()) || (position < 0)) {
            return;
        }

        PictureInfo pictureInfo = new PictureInfo();
        pictureInfo.uin = LoginData.getInstance().getUin();
        pictureInfo.editable = false;
        // The count covers only the grid's attached child views, not the adapter's items. With 20
        // paths and 9 visible cells, at most 9 cut infos are built.
        int count = gridView.getChildCount();

        PictureItem[] photoItems = null;
        if (photoPaths != null && photoPaths.size() > 0) {
            photoItems = new PictureItem[photoPaths.size()];
            for (int i = 0; i < photoItems.length; i++) {
                PictureItem item = new PictureItem();
                item.localPath = ((String) photoPaths.get(i));
                photoItems[i] = item;
            }
        }
        pictureInfo.pictureItems = photoItems;

        ArrayList cutInfos = new ArrayList();
        for (int i = 0; i < count; i++)
        {
            View childView = gridView.getChildAt(i);
            PictureCutInfo cutInfo = null;
            if ((childView instanceof AsyncImageView)) {
                cutInfo = new PictureCutInfo();
                int currentXY[] = new int[2];
                // Bounds are in window coordinates. A child at (30,200) sized 100x100 gives
                // cropBounds [30,200,130,300].
                childView.getLocationInWindow(currentXY);
                Rect currentRect = new Rect(currentXY[0], currentXY[1], currentXY[0] + childView.getWidth(), currentXY[1] + childView.getHeight());
                int titleBarBottom = getTitleBarBottom();
                // A cell whose top lies above the title bar's bottom is marked with cutHeight 1.
                // For example, with a bottom of 96 and a top of 50 the cell is marked. A
                // titleBarBottom of 0 disables this check.
                if ((titleBarBottom != 0) && (currentXY[1] < titleBarBottom)) {
                    cutInfo.cutHeight = 1;
                }
                AsyncImageView imgView = (AsyncImageView) childView;
                ImageParam.CutValue cutValue;
                if ((imgView.getDrawable() != null) && ((imgView.getDrawable() instanceof SpecifiedDrawable))) {
                    SpecifiedDrawable specifiedDrawable = (SpecifiedDrawable) imgView.getDrawable();
                    if ((specifiedDrawable.drawable instanceof ScaleDrawable)) {
                        // Copies the inner ScaleDrawable's cutValue onto the wrapper before
                        // reading it, which changes the wrapper's state as a side effect.
                        specifiedDrawable.cutValue = ((ScaleDrawable) specifiedDrawable.drawable).cutValue;
                    }
                    cutValue = specifiedDrawable.cutValue;
                }
                else {
                    // Images without a SpecifiedDrawable are treated as uncut.
                    cutValue = ImageParam.CutValue.NONE;
                }
                cutInfo.cutWidth = cutValue.value();
                cutInfo.cropBounds = new int[]{currentRect.left, currentRect.top, currentRect.right, currentRect.bottom};
            }
            // Non-image children add nothing, so list positions do not match child indices.
            if (cutInfo != null) {
                cutInfos.add(cutInfo);
            }
        }
        // Uses request 6002, for which onActivityResult here does nothing.
        PictureViewerFactory.showPictureViewerNomal2(this, pictureInfo, position, 6002, cutInfos);
    }

    /**
     * Builds the same path-to-item array as showPictureViewer, returning null for a null or empty
     * list.
     */
    private static PictureItem[] getPictureItems(List photoPaths)
    {
        PictureItem[] photoItems;
        if (photoPaths != null && photoPaths.size() > 0) {
            int size = photoPaths.size();
            photoItems = new PictureItem[size];
            for (int i = 0; i < size; i++) {
                PictureItem item = new PictureItem();
                item.localPath = (String) photoPaths.get(i);
                photoItems[i] = item;
            }
        }
        else {
            photoItems = null;
        }
        return photoItems;
    }

    /**
     * Computes the same per-cell crop data as the loop in showPictureViewer, returning null for
     * any view that is not an AsyncImageView.
     */
    private PictureCutInfo getCutInfo(View childView)
    {
        PictureCutInfo cutInfo;
        if (childView instanceof AsyncImageView) {
            cutInfo = new PictureCutInfo();
            int currentXY[] = new int[2];
            childView.getLocationInWindow(currentXY);
            Rect currentRect = new Rect(currentXY[0], currentXY[1], currentXY[0] + childView.getWidth(), currentXY[1] + childView.getHeight());
            int titleBarBottom = getTitleBarBottom();
            if ((titleBarBottom != 0) && (currentXY[1] < titleBarBottom)) {
                cutInfo.cutHeight = 1;
            }
            AsyncImageView imgView = (AsyncImageView) childView;
            ImageParam.CutValue cutValue;
            if ((imgView.getDrawable() != null) && (imgView.getDrawable() instanceof SpecifiedDrawable)) {
                SpecifiedDrawable specifiedDrawable = (SpecifiedDrawable) imgView.getDrawable();
                if (specifiedDrawable.drawable instanceof ScaleDrawable) {
                    specifiedDrawable.cutValue = ((ScaleDrawable) specifiedDrawable.drawable).cutValue;
                }
                cutValue = specifiedDrawable.cutValue;
            }
            else {
                cutValue = ImageParam.CutValue.NONE;
            }
            cutInfo.cutWidth = cutValue.value();
            cutInfo.cropBounds = new int[]{currentRect.left, currentRect.top, currentRect.right, currentRect.bottom};
        }
        else {
            cutInfo = null;
        }
        return cutInfo;
    }

    /**
     * Like the inline logic, this writes the ScaleDrawable's cutValue back onto the
     * SpecifiedDrawable, and falls back to NONE otherwise.
     */
    private static ImageParam.CutValue getCutValue(AsyncImageView imgView)
    {
        ImageParam.CutValue cutValue;
        if ((imgView.getDrawable() != null) && (imgView.getDrawable() instanceof SpecifiedDrawable)) {
            SpecifiedDrawable specifiedDrawable = (SpecifiedDrawable) imgView.getDrawable();
            if (specifiedDrawable.drawable instanceof ScaleDrawable) {
                specifiedDrawable.cutValue = ((ScaleDrawable) specifiedDrawable.drawable).cutValue;
            }
            cutValue = specifiedDrawable.cutValue;
        }
        else {
            cutValue = ImageParam.CutValue.NONE;
        }
        return cutValue;
    }
}
