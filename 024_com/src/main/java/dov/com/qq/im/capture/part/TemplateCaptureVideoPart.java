/*
 * Runs a template-capture screen with two horizontal RecyclerViews: a template gallery and a video
 * gallery, which a NestedScrollingParentLayout links so they scroll together. The constructor
 * derives pixel sizes from the screen width. initViews must run before any other method that
 * touches views, because it finds the views, builds both lists and registers this object with the
 * template and combo managers; onDestroy removes those registrations. Template lists arrive
 * through onTemplateDataChanged and are posted to the main thread. Centred-item messages lead to
 * selectTemplate, and applyTemplate lays the chosen template's pasters and combo onto the camera.
 * Showing or hiding the template views switches captureMode, informs the mode listener and pauses
 * or resumes QQLiveImage playback.
 */
package dov.com.qq.im.capture.part;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.common.app.AppInterface;
import com.tencent.image.QQLiveImage;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.qphone.base.util.QLog;

import dov.com.qq.im.capture.QIMManager;
import dov.com.qq.im.capture.adapter.TemplateGalleryAdapter;
import dov.com.qq.im.capture.adapter.TemplateGalleryAdapter.ItemClickListener;
import dov.com.qq.im.capture.adapter.TemplateGalleryAdapter.LinearItemDecoration;
import dov.com.qq.im.capture.adapter.TemplateVideoGalleryAdapter;
import dov.com.qq.im.capture.adapter.TemplateVideoGalleryAdapter.TemplateVideoGalleryAdapterHolder;
import dov.com.qq.im.capture.data.CaptureComboManager;
import dov.com.qq.im.capture.data.CaptureComboManager.CaptureComboListener;
import dov.com.qq.im.capture.data.CaptureTemplateManager;
import dov.com.qq.im.capture.data.CaptureTemplateManager.CaptureTemplateDataListener;
import dov.com.qq.im.capture.data.ComboSet;
import dov.com.qq.im.capture.data.FilterSet;
import dov.com.qq.im.capture.data.TemplateData;
import dov.com.qq.im.capture.data.TemplateSet;
import dov.com.qq.im.capture.paster.CaptureComboInteractQAPaster;
import dov.com.qq.im.capture.paster.CaptureComboVotePaster;
import dov.com.qq.im.capture.util.DoodleLayoutConnector;
import dov.com.qq.im.capture.view.CustomLinearSnapHelper;
import dov.com.qq.im.capture.view.NestedScrollingParentLayout;
import dov.com.qq.im.capture.view.QIMCommonLoadingProgress;
import dov.com.qq.im.capture.view.SpeedFlexibleRecyclerView;
import dov.com.tencent.biz.qqstory.takevideo.doodle.ui.doodle.DoodleLayout;
import dov.com.tencent.mobileqq.activity.richmedia.VideoFilterTools.ComboFilterData;
import dov.com.tencent.mobileqq.richmedia.capture.view.QIMCameraCaptureButtonLayout;

import java.util.Iterator;
import java.util.List;

import unnamed.ChangeDataRunnable;
import unnamed.ChildAttachStateListener;
import unnamed.GalleryItemClickListener;
import unnamed.GalleryScrollListener;
import unnamed.VideoItemClickListener;
import unnamed.VideoScrollListener;
import unnamed.ViewTouchListener;

/**
 * Implements Handler.Callback so that callbackHandler delivers MSG_CHANGE_DATA and
 * MSG_SELECTED_TEMPLATE to handleMessage, and the manager listener interfaces so that template and
 * combo changes reach this object.
 */
public class TemplateCaptureVideoPart implements Handler.Callback, CaptureComboListener, CaptureTemplateDataListener {
    public SpeedFlexibleRecyclerView galleryRecyclerView;
    /**
     * Template picked by selectTemplate, which is the only place that assigns it. selectTemplate
     * compares it by reference, onTemplateSetChanged uses it to match the template set, and
     * reportShootClick reads its id.
     */
    public TemplateData templateData;
    /**
     * A public static field, so one value is shared by every instance.
     */
    public static float dimAlpha = 0.5F;
    private TemplateCaptureVideoPart.TemplateCaptureModeChangeListener modeChangeListener;
    private View rootView;
    private View closeView;
    private View touchView;
    private QIMCameraCaptureButtonLayout captureButtonLayout;
    private CustomLinearSnapHelper gallerySnapHelper;
    private TemplateGalleryAdapter galleryAdapter;
    private TemplateVideoGalleryAdapter videoGalleryAdapter;
    private NestedScrollingParentLayout nestedScrollLayout;
    private CustomLinearSnapHelper videoSnapHelper;
    private SpeedFlexibleRecyclerView videoRecyclerView;
    private CaptureComboVotePaster votePaster;
    private CaptureComboInteractQAPaster interactQaPaster;
    /**
     * Tracks which paster is applied: 1000 for the vote paster, 1001 for the Q&A paster, -1 for
     * none. This lets the previous paster be unapplied before another is applied.
     */
    private int lastSelectType = -1;
    private AppInterface appInterface;
    private List<TemplateData> templateList;
    private View.OnClickListener clickListener;
    private static final double EXPAND_COLLAPSE_PAN_SCALE_FACTOR = 0.12D;
    /**
     * Both message codes are handled in handleMessage through callbackHandler.
     */
    private static final int MSG_CHANGE_DATA = 1003;
    private static final int MSG_SELECTED_TEMPLATE = 1004;
    /**
     * Bound to the main looper so that posted template-list changes run on the UI thread.
     */
    private Handler mainHandler;
    /**
     * Handler(Callback) uses the looper of the thread that runs the constructor, so this object
     * must be built on a thread that has a looper.
     */
    private Handler callbackHandler;
    /**
     * setTemplateVisible writes it: 1 when the template views are shown, 2 when they are hidden.
     * Every change is passed to modeChangeListener.
     */
    private int captureMode = 1;
    private int itemWidthSmall;
    private int itemWidthMedium;
    private int itemWidthLarge;
    private int videoWidthSmall;
    private int videoWidth;
    private int screenWidth;
    private int screenHeight;
    private int smallVideoWidth;
    private int largeVideoWidth;
    private int edgeOffset;
    private int itemSpacing;
    private int widthDiff;      // (videoWidth - videoWidthSmall) / 2
    private int sidePadding;

    private ItemClickListener galleryItemClickListener = new GalleryItemClickListener(this);
    private RecyclerView.OnScrollListener galleryScrollListener = new GalleryScrollListener(this);
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new ChildAttachStateListener(this);
    private RecyclerViewItemTouchListener.ItemClickListener videoItemClickListener = new VideoItemClickListener(this);
    private RecyclerView.OnScrollListener videoScrollListener = new VideoScrollListener(this);

    public TemplateCaptureVideoPart(AppInterface app, View root, View.OnClickListener listener) {
        appInterface = app;
        rootView = root;
        clickListener = listener;
        mainHandler = new Handler(Looper.getMainLooper());
        callbackHandler = new Handler(this);

        // Gallery item widths converted from dp. itemWidthLarge sets the gallery padding and the
        // gallery scroll step in initViews.
        itemWidthSmall = AIOUtils.dp2px(55.0f, rootView.getResources());
        itemWidthMedium = AIOUtils.dp2px(68.0f, rootView.getResources());
        itemWidthLarge = AIOUtils.dp2px(84.0f, rootView.getResources());

        // Example: with a width of 1080 px and an itemWidthLarge of 252 px, sidePadding is (1080 -
        // 252) / 2 = 414. The centred 252 px item then has 414 px on each side.
        screenWidth = rootView.getResources().getDisplayMetrics().widthPixels;
        screenHeight = rootView.getResources().getDisplayMetrics().heightPixels;

        // (screenWidth - itemWidthLarge) / 2
        sidePadding = (screenWidth - itemWidthLarge) / 2;

        // The card heights are 1.5 times the card widths. For 1080 px: videoWidthSmall = 572,
        // videoWidth = 669, smallVideoWidth = (int)(572.4 / 2 * 3) = 858 and largeVideoWidth =
        // (int)(669.6 * 1.5) = 1004.
        smallVideoWidth = (int) ((screenWidth*0.53)/2*3);
        largeVideoWidth = (int) ((screenWidth*0.62)/2*3);
        videoWidth = (int) (screenWidth*0.62);
        videoWidthSmall = (int) (screenWidth*0.53);

        widthDiff = (videoWidth - videoWidthSmall) / 2;
        // Continuing with 1080 px: widthDiff = (669 - 572) / 2 = 48, so itemSpacing = (int)(108 -
        // 48) / 2 = 30.
        itemSpacing = (int) (screenWidth*0.1 - widthDiff) / 2;

        // Continuing with 1080 px: edgeOffset = (1080 - 669) / 2 = 205, the left margin at which a
        // 669 px card sits centred.
        edgeOffset = (screenWidth - videoWidth) / 2;
    }

    /**
     * Call this once, after construction and before showTemplateView, hideTemplateView,
     * setTemplateVisible or onResume, because those read the views assigned here. It also
     * registers this object as the template data listener and as a combo listener.
     */
    public void initViews(Bundle savedInstanceState) {
        touchView = rootView.findViewById(2131430167);
        // touchView is given a ViewTouchListener that holds this part.
        touchView.setOnTouchListener(new ViewTouchListener(this));

        closeView = rootView.findViewById(2131430171);
        // The close button is wired only when both the listener and the view exist.
        if (clickListener != null && closeView != null) {
            closeView.setOnClickListener(clickListener);
        }

        captureButtonLayout = (QIMCameraCaptureButtonLayout) rootView.findViewById(2131435429);

        galleryRecyclerView = (SpeedFlexibleRecyclerView) rootView.findViewById(2131430170);
        galleryAdapter = new TemplateGalleryAdapter(rootView.getContext(), galleryItemClickListener);
        // Gallery setup order: set the adapter, then a horizontal LinearLayoutManager, then the
        // padding, then the snap helper and the scroll listener.
        galleryRecyclerView.setMaxFlingVelocityX();
        galleryRecyclerView.setNestedScrollingEnabled(true);
        galleryRecyclerView.setAdapter(galleryAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), RecyclerView.HORIZONTAL, false);
        galleryRecyclerView.setLayoutManager(layoutManager);
        // Mode 2 is View.OVER_SCROLL_NEVER, which turns off the edge glow for this list.
        galleryRecyclerView.setOverScrollMode(2);
        // Lets the first and last items scroll to the center
        galleryRecyclerView.setPadding(sidePadding, 0, sidePadding, 0);

        gallerySnapHelper = new CustomLinearSnapHelper();
        gallerySnapHelper.attachRecyclerView(galleryRecyclerView);
        galleryRecyclerView.addOnScrollListener(galleryScrollListener);

        videoRecyclerView = (SpeedFlexibleRecyclerView) rootView.findViewById(2131430169);
        videoRecyclerView.setMaxFlingVelocityX();
        videoRecyclerView.setNestedScrollingEnabled(true);
        videoGalleryAdapter = new TemplateVideoGalleryAdapter(rootView.getContext());
        // The video cards are sized videoWidth wide by largeVideoWidth high.
        videoGalleryAdapter.setItemSize(videoWidth, largeVideoWidth);
        videoRecyclerView.setAdapter(videoGalleryAdapter);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(rootView.getContext(), RecyclerView.HORIZONTAL, false);
        videoRecyclerView.setLayoutManager(layoutManager2);

        // Each video card gets itemSpacing on its left and its right.
        LinearItemDecoration spaceItemDecoration = new LinearItemDecoration(itemSpacing, itemSpacing, 0, 0);
        videoRecyclerView.addItemDecoration(spaceItemDecoration);

        videoRecyclerView.setOverScrollMode(2);

        // The padding and the decoration together centre the first card. For 1080 px the left
        // padding is 205 - 30 = 175, and adding the card's 30 px decoration puts its left edge at
        // 205 = edgeOffset. The right padding is 205 + 30 = 235.
        videoRecyclerView.setPadding(edgeOffset - itemSpacing, 0, edgeOffset + itemSpacing, 0);
        videoSnapHelper = new CustomLinearSnapHelper();
        videoSnapHelper.attachRecyclerView(videoRecyclerView);
        videoRecyclerView.addOnScrollListener(videoScrollListener);
        // Clicks on video cards are detected by this touch listener, not by listeners on the
        // views, and are passed to videoItemClickListener.
        videoRecyclerView.addOnItemTouchListener(new RecyclerViewItemTouchListener(rootView.getContext(), videoItemClickListener));
        videoRecyclerView.addOnChildAttachStateChangeListener(childAttachListener);

        nestedScrollLayout = (NestedScrollingParentLayout) rootView.findViewById(2131430168);
        // Sets the distance between the centres of neighbouring items in each list: itemWidthLarge
        // for the gallery, and the card plus its two decorations for the video list (669 + 60 =
        // 729 for 1080 px).
        nestedScrollLayout.setItemWidths(itemWidthLarge, videoWidth + itemSpacing*2);
        nestedScrollLayout.setTwoRecyclerView(galleryRecyclerView, videoRecyclerView, gallerySnapHelper,videoSnapHelper);

        // The result is cast to CaptureTemplateManager, so the manager for that key must be of
        // that type. setTemplateDataListener(this) makes this object its template data listener.
        CaptureTemplateManager templateManager = (CaptureTemplateManager) QIMManager.getManager(15);
        templateManager.setTemplateDataListener(this);

        CaptureComboManager comboManager = (CaptureComboManager) QIMManager.getManager(5);
        comboManager.addComboListener(this);

        // Casts the root view's context to Activity, so the root view must belong to an Activity.
        QQLiveImage.onForeground((Activity)rootView.getContext());
    }

    /**
     * Undoes what initViews registered: sends QQLiveImage to the background, clears the template
     * data listener and removes this combo listener.
     */
    public void onDestroy() {
        QQLiveImage.onBackground((Activity)rootView.getContext());
        CaptureTemplateManager templateManager = (CaptureTemplateManager) QIMManager.getManager(15);
        templateManager.setTemplateDataListener(null);

        CaptureComboManager comboManager = (CaptureComboManager) QIMManager.getManager(5);
        comboManager.removeComboListener(this);

        if (QLog.isColorLevel()) {
            QLog.d("TemplateCaptureVideoPart", 2, "TemplateVideoPart onDestroy");
        }
    }

    public void onPause() {
        QQLiveImage.pauseAll((Activity)rootView.getContext());
    }

    /**
     * Resumes playback only if everything is paused and the video list is visible, so a hidden
     * template view does not start playing again.
     */
    public void onResume() {
        if (QQLiveImage.isAllPaused() && videoRecyclerView.getVisibility() == View.VISIBLE) {
            QQLiveImage.resumeAll((Activity)rootView.getContext());
        }
    }

    // Template data changed
    @Override
    public void onTemplateDataChanged(List<TemplateData> list) {
        // Hands the new list to ChangeDataRunnable on the main looper, so whatever it changes runs
        // on the UI thread.
        mainHandler.post(new ChangeDataRunnable(this, list));
    }

    /**
     * Ignores a null template or the one already selected. Otherwise it resets the current
     * template and disables capture before looking up the template's combo item. When the item is
     * missing, capture stays disabled and templateData keeps its old value. When found, it reports
     * the swipe, stores the template, enables capture and shows the template views.
     */
    private void selectTemplate(TemplateData data, View view) {
        if (templateData == data || data == null) {
            if (QLog.isColorLevel()) {
                QLog.d("TemplateCaptureVideoPart", 2, "selectTemplateDate mCurTemplateData == data");
                return;
            }
        } else {
            resetTemplate();
            setCaptureButtonEnabled(false);
            QIMTemplateItem item = findTemplateItem(data);
            if (item == null) {
                if (QLog.isColorLevel()) {
                    QLog.i("TemplateCaptureVideoPart", 2, "selectTemplateDate item null!");
                    return;
                }
            } else {
                // The report value is 1 when the item's categoryId is 1000 and 2 otherwise.
                StoryReportor.report("video_shoot_new", "qatab_swipe", item.categoryId == 1000 ? 1 : 2, 0, new String[0]);
                templateData = data;
                setCaptureButtonEnabled(true);
                setTemplateVisible(View.VISIBLE, data);

                if (QLog.isColorLevel()) {
                    QLog.i("TemplateCaptureVideoPart", 2, "selectTemplateDate VISIBLE, id:" + data.id);
                    return;
                }
            }
        }

    }

    /**
     * Does nothing when the capture button was not found in initViews.
     */
    public void setCaptureButtonEnabled(boolean enable) {
        if (captureButtonLayout != null) {
            captureButtonLayout.setCaptureEnabled(enable);
        }
    }

    /**
     * Changes only the touch view, the video list and the close button; the gallery and the nested
     * layout are left as they are. The data argument is not read.
     */
    public void setTemplateVisible(int visible, TemplateData data) {
        touchView.setVisibility(visible);
        videoRecyclerView.setVisibility(visible);
        closeView.setVisibility(visible);

        if (visible == View.VISIBLE) {
            if (QQLiveImage.isAllPaused()) {
                QQLiveImage.resumeAll((Activity)rootView.getContext());
            }
            captureMode = 1;
        } else {
            QQLiveImage.pauseAll((Activity)rootView.getContext());
            captureMode = 2;
        }

        if (modeChangeListener != null) {
            modeChangeListener.onCaptureModeChanged(captureMode);
        }
    }

    @Override
    public void onFilterSetChanged(FilterSet filterSet, boolean result, int code, Bundle extras) {

    }

    @Override
    public void onComboSetChanged(ComboSet comboSet, boolean result, int code, Bundle extras) {

    }

    @Override
    public void onTemplateSetChanged(TemplateSet templateSet, boolean result, int code, Bundle extras) {
        // Reacts only to the set whose templateItem is the same object as the selected template's
        // combo item. result true disables capture and false enables it. With no template
        // selected, findTemplateItem returns null, so this matches a set whose templateItem is
        // null.
        if (templateSet != null && templateSet.templateItem == findTemplateItem(templateData)) {
            if (result) {
                this.setCaptureButtonEnabled(false);
            } else {
                this.setCaptureButtonEnabled(true);
            }
        }
    }

    /**
     * Searches templateItems in order for the first item whose itemId equals data.comboId. It
     * returns null when data or its list is null, when comboId is null (equals(null) is false), or
     * when nothing matches.
     */
    protected QIMTemplateItem findTemplateItem(TemplateData data) {
        QIMTemplateItem templateItem = null;
        boolean found = false;
        if (data != null && data.templateItems != null) {
            String comboId = data.comboId;
            Iterator iterator = data.templateItems.iterator();
            while (iterator.hasNext()) {
                templateItem = (QIMTemplateItem) iterator.next();
                if (templateItem.itemId.equals(comboId)) {
                    found = true;
                    break;
                }
            }
            if (found) {
                return templateItem;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Interpolates linearly from 1.0 (alpha 0) to start / end (alpha 1).
     */
    private float computeScale(int start, int end, float alpha) {
        return (float)((start*1.0/end - 1.0) * alpha + 1.0);
    }

    /**
     * Hides the template views, which sets captureMode to 2, and disables capture before applying
     * the template.
     */
    public void applyTemplateOnClick(TemplateData data) {
        if (data == null) {
            if (QLog.isColorLevel()) {
                QLog.i("TemplateCaptureVideoPart", 2, "applyTemplateOnClick data null!");
            }
        } else {
            setTemplateVisible(8,null);
            setCaptureButtonEnabled(false);
            applyTemplate(data);
        }
    }

    /**
     * Gets the template's combo item, then compares it with the current set of the template
     * manager. If it is the same object, nothing is reapplied. Otherwise it updates the paster and
     * applies the combo.
     */
    public void applyTemplate(TemplateData data) {
        if (data == null) {
            if (QLog.isColorLevel()) {
                QLog.d("TemplateCaptureVideoPart", 2, "applyTemplate mUsingTemplateData == data");
            }
            return;
        } else {
            QIMTemplateItem item = findTemplateItem(data);
            if (item == null) {
                if (QLog.isColorLevel()) {
                    QLog.i("TemplateCaptureVideoPart", 2, "applyTemplate comboItem null!");
                }
            } else {
                CaptureTemplateManager templateManager = (CaptureTemplateManager) QIMManager.getManager(15);
                TemplateSet set = templateManager.getCurrentTemplateSet();
                if (set != null && set.templateItem == item) {
                    if (QLog.isColorLevel()) {
                        QLog.i("TemplateCaptureVideoPart", 2, "applyTemplate same templateSet!");
                    }
                } else {
                    updateComboPaster(data);
                    applyCombo(item);
                }
            }
        }
    }

    /**
     * The vote and Q&A pasters are each created on first use and bound to rootView once. Their
     * voteInfo or qaInfo therefore comes from the template data used at creation. The previous
     * paster is always unapplied before the new one is applied. Example: from 1000 to 1001, the
     * vote paster is unapplied, the Q&A paster is applied and lastSelectType becomes 1001. Any
     * other id unapplies the previous paster and leaves -1.
     */
    private void updateComboPaster(TemplateData data) {
        int category = -1;
        if (data.id == 1000) {
            if (votePaster == null) {
                votePaster = new CaptureComboVotePaster(data.voteInfo);
                votePaster.bindContainer(rootView);
            }

            category = 1000;
        } else if (data.id == 1001) {
            if (interactQaPaster == null) {
                interactQaPaster = new CaptureComboInteractQAPaster(data.qaInfo);
                interactQaPaster.bindContainer(rootView);
            }

            category = 1001;
        }

        if (lastSelectType == 1000) {
            if (votePaster != null) {
                votePaster.unApply((Activity) rootView.getContext(), 0);
            }
        } else if (lastSelectType == 1001) {
            if (interactQaPaster != null) {
                interactQaPaster.unApply((Activity) rootView.getContext(), 0);
            }
        }

        if (category == 1000 && votePaster != null) {
            votePaster.apply((Activity)rootView.getContext(), 0);
            lastSelectType = 1000;
        } else if (category == 1001 && interactQaPaster != null) {
            interactQaPaster.apply((Activity)rootView.getContext(), 0);
            lastSelectType = 1001;
        } else {
            lastSelectType = -1;
        }
    }

    private void resetDoodleLayout() {
        // Resets the doodle view of the DoodleLayout at index 0, if that layout and its doodle
        // view exist.
        DoodleLayout doodleLayout = DoodleLayoutConnector.getInstance().getDoodleLayout(0);
        if (doodleLayout != null) {
            if (doodleLayout.doodleView != null) {
                doodleLayout.doodleView.reset();
            }

        }
    }

    /**
     * Clears everything applied to the camera: the doodle layout, the current template set
     * (unapplied, then removed from the manager) and the active paster. It does not change
     * templateData, so selectTemplate still treats the old template as selected.
     */
    public void resetTemplate() {
        resetDoodleLayout();
        CaptureTemplateManager templateManager = (CaptureTemplateManager) QIMManager.getManager(15);
        TemplateSet templateSet = templateManager.getCurrentTemplateSet();
        if (templateSet != null) {
            templateSet.unApply((Activity) rootView.getContext(), 0);
            templateManager.setCurrentTemplateSet((TemplateSet)null);
        }
        if (lastSelectType == 1000) {
            if (votePaster != null) {
                votePaster.unApply((Activity) rootView.getContext(), 0);
            }
        } else if (lastSelectType == 1001) {
            if (interactQaPaster != null) {
                interactQaPaster.unApply((Activity) rootView.getContext(), 0);
            }
        }
        lastSelectType = -1;
    }

    /**
     * Gets the TemplateSet for the item from the combo manager and applies it with a bundle of
     * apply_source 1 and capture_scene 0. For states 1 and 2 it first starts that set's loading
     * progress and enables capture, but only when such a progress object exists.
     */
    private void applyCombo(QIMTemplateItem item) {
        CaptureComboManager comboManager = (CaptureComboManager) QIMManager.getManager(5);
        TemplateSet templateSet = comboManager.getTemplateSet(item);
        Bundle bundle = new Bundle();
        bundle.putInt("apply_source", 1);
        bundle.putInt("capture_scene", 0);

        if (templateSet.state == 1 || templateSet.state == 2) {
            QIMCommonLoadingProgress commonLoadingProgress = QIMCommonLoadingProgress.getProgress(templateSet);
            if (commonLoadingProgress != null) {
                commonLoadingProgress.start();
                this.setCaptureButtonEnabled(true);
            }
        }

        if (QLog.isColorLevel()) {
            QLog.i("TemplateCaptureVideoPart", 2, "applyTemplate categoryId:" + item.categoryId + ",mLastSelectType:" + this.lastSelectType + ", state:" + templateSet.state);
        }

        comboManager.applyTemplateSet(templateSet, (Activity) rootView.getContext(), bundle);
    }

    /**
     * Measures how far the view is from the nearer screen edge, adds half the small card width and
     * divides by half the screen width, then clamps the result to 0..1. For 1080 px, a view at
     * left 205 and right 874 gives margin min(205, 206) = 205 and a ratio of (286 + 205) / 540 ≈
     * 0.91. A view 400 px off screen gives a negative value, clamped to 0.
     */
    public float calculateFocusRatio(View view) {
        int distanceToLeft = view.getLeft();
        int distanceToRight = screenWidth - view.getRight();
        int margin = Math.min(distanceToLeft, distanceToRight);
        float scale = ((float)videoWidthSmall / 2.0F + (float)margin) / ((float)screenWidth / 2.0F);
        return scale < 0.0F ? 0.0F : (scale > 1.0F ? 1.0F : scale);
    }

    private void updateItemScale(RecyclerView recyclerView, View view, float scale) {
        TemplateVideoGalleryAdapterHolder holder = (TemplateVideoGalleryAdapterHolder)recyclerView.getChildViewHolder(view);
        if (holder != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();
            layoutParams.width = (int)((float) view.getWidth() * 0.95F);

            holder.titleView.setTextColor(holder.titleView.getTextColors().withAlpha((int) (255.0F * scale)));
            holder.descView.setTextColor(holder.descView.getTextColors().withAlpha((int) (178.5F * scale)));


            ViewGroup.LayoutParams lp = view.getLayoutParams();
            RelativeLayout.LayoutParams lp0 = (RelativeLayout.LayoutParams) holder.infoLayout.getLayoutParams();

            // Keep the item itself at a fixed width; its children are scaled instead.
            lp.width = videoWidth;
            view.setLayoutParams(lp);

            holder.coverView.setAlpha(dimAlpha);

            float scaleX = computeScale(videoWidth, videoWidthSmall, scale);
            float scaleY = computeScale(largeVideoWidth, smallVideoWidth, scale);
            float mScale = 0.8F + 0.19999999F * scale;

            holder.infoLayout.setScaleX(mScale);
            holder.infoLayout.setScaleY(mScale);
            holder.maskView.setScaleX(scaleX);
            holder.maskView.setScaleY(scaleY);

            float cameraMaskAlpha = dimAlpha + dimAlpha * scale;
            holder.maskView.setAlpha(cameraMaskAlpha);
        }
    }

    /**
     * Hides the template views, both lists and the nested layout, stops nested-scroll resume
     * handling, disables capture, informs the mode listener and pauses all playback.
     */
    public void hideTemplateView() {
        captureMode = 1;
        setTemplateVisible(8, null);
        videoGalleryAdapter.onHide(videoRecyclerView);
        galleryRecyclerView.setVisibility(8);
        nestedScrollLayout.setVisibility(8);
        nestedScrollLayout.setOnResume(false);
        setCaptureButtonEnabled(false);

        if (modeChangeListener != null) {
            modeChangeListener.onCaptureModeChanged(captureMode);
        }

        QQLiveImage.pauseAll((Activity) rootView.getContext());
    }

    /**
     * Shows the template views, both lists and the nested layout, and enables capture. It also
     * clears the doodle layout, reports the exposure and resumes all playback whether or not it
     * was paused.
     */
    public void showTemplateView() {
        setTemplateVisible(View.VISIBLE, null);
        videoGalleryAdapter.onShow(videoRecyclerView);
        galleryRecyclerView.setVisibility(View.VISIBLE);
        nestedScrollLayout.setVisibility(View.VISIBLE);
        nestedScrollLayout.setOnResume(true);
        setCaptureButtonEnabled(true);
        resetDoodleLayout();

        StoryReportor.report("video_shoot_new", "qatab_exp", 0, 0, new String[0]);
        QQLiveImage.resumeAll((Activity) rootView.getContext());
    }

    /**
     * Uses INVISIBLE rather than GONE, so the hidden gallery keeps its layout space.
     */
    public void setGalleryVisible(boolean visible) {
        if (visible) {
            galleryRecyclerView.setVisibility(View.VISIBLE);
        } else {
            galleryRecyclerView.setVisibility(View.INVISIBLE);
        }
    }

    public int getCaptureMode() {
        return captureMode;
    }

    /**
     * The category reported is 0 with no template, 1 when the template id is 1000 and 2 for any
     * other id. This uses the template id, while selectTemplate reports the item's categoryId.
     * Kinds 1 to 3 are reported as the fourth argument, and any other kind reports nothing.
     */
    public void reportShootClick(int kind) {
        int categoryId = 0;
        if (templateData != null) {
            if (templateData.id == 1000) {
                categoryId = 1;
            } else {
                categoryId = 2;
            }
        }

        if (kind == 1) {
            StoryReportor.report("video_shoot_new", "qatab_shoot", categoryId, 1, new String[0]);
        } else if (kind == 2) {
            StoryReportor.report("video_shoot_new", "qatab_shoot", categoryId, 2, new String[0]);
        } else if (kind == 3) {
            StoryReportor.report("video_shoot_new", "qatab_shoot", categoryId, 3, new String[0]);
        }
    }

    @Override
    public void onComboSetUpdated(ComboSet set) {

    }

    @Override
    public void onComboFilterChanged(ComboFilterData data) {

    }

    /**
     * Always returns true, so every message is treated as handled, including codes it does not
     * recognise.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_CHANGE_DATA:
                if (QLog.isColorLevel()) {
                    QLog.d("TemplateCaptureVideoPart", 2, "handle msg");
                }

                // Gives the centred video full cover and overlay alpha and selects it in the
                // adapter; does nothing when the list has no centred child.
                View target = videoSnapHelper.findCenterView(videoRecyclerView.getLayoutManager());
                if (target == null) {
                    break;
                }
                TemplateVideoGalleryAdapterHolder holder = (TemplateVideoGalleryAdapterHolder) videoRecyclerView.getChildViewHolder(target);
                if (holder != null) {
                    holder.coverView.setAlpha(1.0F);
                    holder.overlayView.setAlpha(1.0F);
                }

                int targetPosition = videoRecyclerView.getChildAdapterPosition(target);
                videoGalleryAdapter.selectItem(videoRecyclerView, targetPosition);
                break;
            case MSG_SELECTED_TEMPLATE:
                // Reads the centred gallery view's tag as TemplateData, so each gallery item view
                // must carry its TemplateData, or null, as its tag. A missing centred view does
                // nothing.
                View centerView = gallerySnapHelper.findCenterView(galleryRecyclerView.getLayoutManager());
                if (centerView != null) {
                    TemplateData mData = (TemplateData) centerView.getTag();
                    selectTemplate(mData, centerView);
                }
                break;
        }
        return true;
    }

    /**
     * Receives the captureMode values set by setTemplateVisible: 1 when shown, 2 when hidden.
     */
    public interface TemplateCaptureModeChangeListener {
        void onCaptureModeChanged(int mode);
    }

    /**
     * Only one listener is kept: a new call replaces the old one, and null stops the
     * notifications.
     */
    public void setModeChangeListener(TemplateCaptureModeChangeListener listener) {
        modeChangeListener = listener;
    }
}
