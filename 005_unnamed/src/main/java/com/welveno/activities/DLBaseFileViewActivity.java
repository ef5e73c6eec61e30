/*
 * Base screen for viewing a transferred file, built in either image-preview mode (viewMode 0) or
 * file mode (any other value). It redraws its transfer controls from fileInfo.fileType:
 * refreshState routes each state to showProgress or showStatus, and both first reset the controls
 * through hideAllViews. Clicks from most controls go to the single onClick dispatcher, which calls
 * hook methods that are empty or return fixed defaults here (onOpen, onSecondaryAction,
 * getEntityId, getProgressRatio, getPreviewIndex, onEntityChanged), so a subclass supplies the
 * real behaviour. A file-manager observer is registered in doOnCreate and removed in doOnDestroy.
 * fileInfo must be set before refreshState, updateFileName or any click handling, since they
 * dereference it without checks.
 */
package com.welveno.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveno.util.file.DLFileInfo;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ForwardRecentActivity;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.filemanager.activity.BaseFileViewerActivity;
import com.tencent.mobileqq.filemanager.activity.fileviewer.base.FileViewerFacade;
import com.tencent.mobileqq.filemanager.activity.fileviewer.qfile.QfileFileViewerActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.data.PreviewImageAdapter;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerReporter;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;
import com.tencent.widget.Gallery;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.GalleryItemClickListener;
import unnamed.GallerySelectionListener;
import unnamed.PreviewClickListener;
import unnamed.DownloadConfirmListener;
import unnamed.ActionSheetItemListener;
import unnamed.ActionSheetDismissListener;
import unnamed.ActionSheetCancelListener;
import unnamed.FileStateObserver;

public class DLBaseFileViewActivity extends BaseFileViewerActivity implements View.OnClickListener
{

    /**
     * Image-mode progress controls; primaryButton appears during progress only when canCancel is
     * true, and its clicks go to onSecondaryAction.
     */
    protected Button primaryButton;
    protected ProgressBar progressBar;
    protected TextView imageProgressText;
    /**
     * File-mode status controls; primaryText shows the status text, and openText is offered only
     * for fileType 5 when a built-in viewer can open the file.
     */
    protected TextView primaryText;
    protected TextView openText;
    protected TextView errorText;
    protected TextView sizeText;
    protected TextView extraText;

    /**
     * File-mode counterparts of the image progress controls, shown by showProgress when viewMode
     * is not 0.
     */
    protected Button secondaryButton;
    protected ProgressBar secondaryProgressBar;
    protected TextView secondaryProgressText;

    protected Gallery gallery = null;
    protected ViewGroup contentContainer = null;
    protected RelativeLayout imagePanel;
    protected RelativeLayout fileNamePanel = null;
    protected RelativeLayout filePanel;

    protected AsyncImageView iconView = null;
    protected TextView imageStatusText;
    protected TextView fileNameText = null;
    protected TextView actionText;

    /**
     * Created on the first updatePreviewGallery call in image mode and reused on later calls.
     */
    PreviewImageAdapter previewAdapter = null;
    /**
     * Handed to the preview adapter as its data; nothing in this class adds to it.
     */
    List previewList = new ArrayList();
    /**
     * Every check compares with 0 only, so the initial -1 behaves as file mode.
     */
    public int viewMode = -1;
    /**
     * Flipped by toggleContentVisibility; while true, refreshState returns at once so hidden
     * controls are not shown again.
     */
    boolean contentHidden = false;
    public boolean canCancel = true;
    /**
     * When true, updateCloudInfo hides actionText whatever the file state.
     */
    boolean suppressCloudInfo = false;
    public DLFileInfo fileInfo;

    /**
     * Enables the save item in showActionSheet, and only for a fileType 5 file that is not local.
     */
    protected boolean allowSaveOption = false;
    /**
     * Constructed with this activity; its registration lasts from doOnCreate to doOnDestroy.
     */
    private FMObserver fileObserver = new FileStateObserver(this);

    @Override
    public boolean doOnCreate(Bundle savedInstanceState)
    {

        // The base setup runs first, then the observer is registered; the matching removal is in
        // doOnDestroy.
        super.doOnCreate(savedInstanceState);
        app.getFileManager().addObserver(fileObserver);
        return true;
    }

    @Override
    public void doOnDestroy()
    {
        super.doOnDestroy();
        if (fileObserver != null)
        {
            app.getFileManager().deleteObserver(fileObserver);
        }

    }

    protected void setFileInfo(DLFileInfo fileInfo)
    {
        this.fileInfo = fileInfo;
    }

    /**
     * Chooses the layout and the initial panels from the argument only; the viewMode field read by
     * the other methods is not set here.
     */
    protected void initViews(int viewMode)
    {
        if (viewMode == 0)
        {
            // Mode 0 loads the layout through the image-specific setter; other modes pass the same
            // layout id to the plain setter.
            setContentViewForImage(2130903590);
        }
        else
        {
            setContentView(2130903590);
        }

        removeWebViewLayerType();

        // Later methods use these views without null checks, so every id must exist in the
        // inflated layout.
        contentContainer = (ViewGroup) findViewById(R.id.content_container);
        fileNamePanel = (RelativeLayout) findViewById(R.id.file_name_panel);
        iconView = (AsyncImageView) findViewById(R.id.icon_display);
        fileNameText = (TextView) findViewById(R.id.file_name);
        gallery = (Gallery) findViewById(R.id.gallery_id);
        imagePanel = (RelativeLayout) findViewById(R.id.image_display_progress);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        imageProgressText = (TextView) findViewById(R.id.image_display_progress_status);
        imageProgressText.setTextColor(getResources().getColor(2131427866));
        primaryButton = (Button) findViewById(R.id.btn_cancel);

        imageStatusText = (TextView) findViewById(R.id.btn_action);
        filePanel = (RelativeLayout) findViewById(R.id.file_display);
        secondaryProgressBar = (ProgressBar) findViewById(R.id.file_progress_bar);
        secondaryProgressText = (TextView) findViewById(R.id.file_progress_status);
        secondaryButton = (Button) findViewById(R.id.file_cancel);
        primaryText = (TextView) findViewById(R.id.file_action);
        openText = (TextView) findViewById(R.id.file_open);
        errorText = (TextView) findViewById(R.id.file_state_text);
        sizeText = (TextView) findViewById(R.id.file_size);
        actionText = (TextView) findViewById(R.id.file_action_text);
        // Made visible here, but hideAllViews sets it GONE and updateCloudInfo decides its
        // visibility again on every file-mode status.
        actionText.setVisibility(View.VISIBLE);
        extraText = (TextView) findViewById(R.id.file_action_extra);
        extraText.setOnClickListener(this);

        // Gallery taps and selection changes go to separate listener objects that receive this
        // activity.
        gallery.setOnItemClickListener(new GalleryItemClickListener(this));
        gallery.setOnItemSelectedListener(new GallerySelectionListener(this));
        imageStatusText.setOnClickListener(this);

        primaryButton.setOnClickListener(this);
        primaryText.setOnClickListener(this);
        openText.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        actionText.setOnClickListener(this);

        // Initial panel: mode 0 shows the image panel and its status text, any other mode shows
        // the file panel.
        if (viewMode == 0)
        {
            imagePanel.setVisibility(View.VISIBLE);
            imageStatusText.setVisibility(View.VISIBLE);
            filePanel.setVisibility(View.INVISIBLE);

        }
        else
        {
            imagePanel.setVisibility(View.INVISIBLE);
            imageStatusText.setVisibility(View.INVISIBLE);
            filePanel.setVisibility(View.VISIBLE);
        }

        setDefaultTitle();
        // actionIcon starts hidden; refreshState shows it once the file reaches state 5.
        hiddenView.setVisibility(View.INVISIBLE);
        actionIcon.setVisibility(View.INVISIBLE);
        actionIcon.setContentDescription(getString(2131362083));
        actionIcon.setImageResource(2130838231);
        actionIcon.setOnClickListener(new PreviewClickListener(this));

    }

    /**
     * Only file mode shows the name and a type icon; image mode hides the name panel in
     * updatePreviewGallery.
     */
    protected void updateFileName()
    {
        if (viewMode != 0)
        {
            fileNameText.setText(fileInfo.fileName);
            fileNamePanel.setVisibility(View.VISIBLE);
            setIconForFile(iconView, fileInfo.fileName);
        }

    }

    /**
     * Does nothing outside mode 0; there it points the adapter at previewList, hides the name
     * views and shows the gallery.
     */
    public void updatePreviewGallery()
    {

        if (viewMode == 0)
        {
            if (previewAdapter == null)
            {
                previewAdapter = new PreviewImageAdapter(this);
            }
            previewAdapter.setData(previewList);

            fileNamePanel.setVisibility(View.INVISIBLE);
            fileNameText.setVisibility(View.INVISIBLE);

            // Taken from getPreviewIndex, which returns 0 here, so the first preview is selected
            // unless a subclass overrides it.
            int previewSelection = getPreviewIndex(previewList);
            gallery.setVisibility(View.VISIBLE);
            gallery.setAdapter(previewAdapter);
            gallery.setSelection(previewSelection);
            gallery.setSpacing(getResources().getDimensionPixelSize(2131492958));
            // Refreshes the gallery after the adapter and selection are in place, so changed data
            // in previewList is drawn.
            previewAdapter.notifyDataSetChanged();
        }

    }

    protected boolean isPreviewMode()
    {
        return viewMode == 0;
    }

    /**
     * Single dispatcher for the views wired in initViews; each branch hands off to a hook or a
     * file-opening helper.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

        case R.id.gallery_id:
            toggleContentVisibility();
            break;

        // Both cancel buttons, image and file mode, share the same hook.
        case R.id.file_cancel:
        case R.id.btn_cancel:
            onSecondaryAction();
            break;

        // btn_action is imageStatusText, which showStatus makes clickable in image mode.
        case R.id.btn_action:
            onOpen();
            break;

        // Opens the stored path with the in-app file viewer facade.
        case R.id.file_open:
            FileViewerFacade.openFile(this, this.app, fileInfo.filePath, fileInfo.fileName);
            break;

        // Branch by file state: states 1, 2 and 4 call onOpen, state 5 hands the file to another
        // app, and any other state does nothing. Each path returns, so control never falls into
        // the file_action_text case below.
        case R.id.file_action:
            switch (fileInfo.fileType)
            {
            case 1:
            case 2:
            case 4:
                onOpen();
                return;

            case 5:
                openFile();
                return;

            default:
                return;
            }

        case R.id.file_action_text:
            onActionClick();
            break;

        default:
            break;
        }
    }

    protected void updateFileSize()
    {
        // Shows the full file size; progress text computes the transferred part separately in
        // showProgress.
        sizeText.setText(FileUtil.formatFileSize(fileInfo.fileSize));
    }

    protected void setDefaultTitle()
    {
        setTitle(2131362260);
    }

    public void openFile()
    {
        FileManagerUtil.openFileWithOtherApp(this, fileInfo.filePath);
    }

    /**
     * The icon is picked from the file name alone.
     */
    protected void setIconForFile(AsyncImageView icon, String fileName)
    {
        int iconId = FileManagerUtil.getFileIconResId(fileName);
        icon.setImageResource(iconId);

    }

    /**
     * Resets every transfer control before a state is drawn; actionText and extraText become GONE
     * and release their layout space, while the rest stay INVISIBLE and keep theirs.
     */
    protected void hideAllViews()
    {
        progressBar.setVisibility(View.INVISIBLE);
        imageStatusText.setVisibility(View.INVISIBLE);
        imageProgressText.setVisibility(View.INVISIBLE);
        imagePanel.setVisibility(View.INVISIBLE);
        primaryButton.setVisibility(View.INVISIBLE);
        filePanel.setVisibility(View.INVISIBLE);
        secondaryProgressText.setVisibility(View.INVISIBLE);
        secondaryProgressBar.setVisibility(View.INVISIBLE);
        secondaryButton.setVisibility(View.INVISIBLE);
        primaryText.setVisibility(View.INVISIBLE);
        openText.setVisibility(View.INVISIBLE);
        errorText.setVisibility(View.INVISIBLE);
        actionText.setVisibility(View.GONE);
        extraText.setVisibility(View.GONE);
    }

    /**
     * Draws a transfer in progress with the given text id as the label prefix.
     */
    protected void showProgress(int baseTextResId)
    {
        // State is read into locals before hideAllViews resets the views.
        boolean showCancel = canCancel;
        long totalSize = fileInfo.fileSize;
        int mode = viewMode;
        float progress = getProgressRatio();

        hideAllViews();
        // Transferred bytes are the total scaled by the ratio; for example a 2,000,000-byte file
        // at 0.25 gives 500,000, and the label reads the text followed by the formatted 500,000
        // and 2,000,000 in brackets.
        long currentSize = (long) (totalSize * progress);
        String progressText = "";
        // One particular text id is shown alone, with no byte counts appended.
        if (baseTextResId == 2131362302)
        {
            progressText = getString(baseTextResId);
        }
        else
        {
            progressText = getString(baseTextResId) + "(" + FileUtil.formatFileSize(currentSize) + "/"
                    + FileUtil.formatFileSize(totalSize) + ")";
        }
        if (mode == 0)
        {
            imagePanel.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            imageStatusText.setVisibility(View.INVISIBLE);
            if (showCancel)
            {
                primaryButton.setVisibility(View.VISIBLE);

            }
            else
            {
                primaryButton.setVisibility(View.INVISIBLE);
            }
            imageProgressText.setVisibility(View.VISIBLE);
            // The ratio is scaled to 0..100 and truncated, so 0.257 sets the bar to 25.
            progressBar.setProgress((int) (progress * 100));
            imageProgressText.setText(progressText);
        }
        else
        {
            filePanel.setVisibility(View.VISIBLE);
            secondaryProgressBar.setVisibility(View.VISIBLE);
            primaryText.setVisibility(View.INVISIBLE);
            openText.setVisibility(View.INVISIBLE);
            if (showCancel)
            {
                secondaryButton.setVisibility(View.VISIBLE);
            }
            else
            {
                secondaryButton.setVisibility(View.INVISIBLE);
            }
            secondaryProgressText.setVisibility(View.VISIBLE);
            secondaryProgressBar.setProgress((int) (progress * 100));
            secondaryProgressText.setText(progressText);
        }
    }

    /**
     * showProgress multiplies this by fileSize and by 100 for the bars, so 0.5 shows half the size
     * and a bar at 50; the value 1 here reports a finished transfer.
     */
    protected float getProgressRatio()
    {
        return 1;
    }

    /**
     * Redraws size, title and transfer controls for the current fileType; states 0 and 3 show
     * progress, states 1, 2, 4 and 5 show a status, and any other value changes only size and
     * title.
     */
    public void refreshState()
    {
        // Skips drawing while the content is hidden; toggleContentVisibility calls this again
        // after restoring it.
        if (contentHidden)
        {
            return;
        }
        int mode = viewMode;
        updateFileSize();
        setDefaultTitle();
        switch (fileInfo.fileType)
        {

        case 0:
            showProgress(2131362273);
            break;
        case 1:
            showStatus(2131362272);
            break;
        case 2:
            // States 2 and 5 choose a different status text for image mode and file mode.
            if (mode == 0)
            {
                showStatus(2131362266);
            }
            else
            {
                showStatus(2131362265);
            }
            break;
        case 3:
            showProgress(2131362274);
            break;
        case 4:
            showStatus(2131362271);
            break;
        case 5:
            if (mode == 0)
            {
                showStatus(2131362269);
            }
            else
            {
                showStatus(2131362267);
            }

            // Only state 5 shows actionIcon; this method never hides it again for other states.
            actionIcon.setVisibility(View.VISIBLE);
            actionIcon.invalidate();
            break;
        default:
            break;
        }
    }

    /**
     * Draws a finished or idle state with the given text id, after hiding all transfer controls.
     */
    protected void showStatus(int statusText)
    {
        int mode = viewMode;
        hideAllViews();
        // One particular text id is shown through errorText alone, in either mode, with no panel.
        if (statusText == 2131362303)
        {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(statusText);
        }
        else if (mode == 0)
        {
            imagePanel.setVisibility(View.VISIBLE);
            imageStatusText.setVisibility(View.VISIBLE);
            // this status hides the image status panel instead of showing text
            if (statusText == 2131362269)
            {
                imagePanel.setVisibility(View.INVISIBLE);
                imageStatusText.setVisibility(View.INVISIBLE);
            }
            else
            {
                imageStatusText.setText(statusText);
            }
            // Clicks on it reach onOpen through the btn_action case of onClick.
            imageStatusText.setClickable(true);
        }
        else
        {
            filePanel.setVisibility(View.VISIBLE);
            primaryText.setVisibility(View.VISIBLE);
            primaryText.setText(statusText);
            primaryText.setClickable(true);
            // A web-view opener is preferred over a reader; when neither can open the file,
            // openText stays hidden from hideAllViews.
            if (fileInfo.fileType == 5)
            {
                if (FileManagerUtil.canOpenByWebView(app, fileInfo.fileName))
                {
                    openText.setText(2131367072);
                    openText.setVisibility(View.VISIBLE);
                }
                else if (FileManagerUtil.canOpenByReader(app, fileInfo.fileName))
                {
                    openText.setText(2131367073);
                    openText.setVisibility(View.VISIBLE);
                }
            }
            // Cloud info is refreshed only on the file-mode path; image mode leaves actionText
            // GONE.
            updateCloudInfo();
        }
    }

    /**
     * Decides actionText from the file state and, when there is one, the file-manager entity found
     * by getEntityId.
     */
    protected void updateCloudInfo()
    {

        // Cloud info is only shown for file states 1 and 5, unless suppressed
        if (suppressCloudInfo
                || (fileInfo.fileType != 1 && fileInfo.fileType != 5))
        {
            actionText.setVisibility(View.GONE);
            return;
        }

        // An id of 0 means no entity, which is always the case with the base getEntityId, so the
        // default upload-style text is shown.
        long id = getEntityId();
        if (id == 0)
        {
            actionText.setVisibility(View.VISIBLE);
            actionText.setText(2131362236);
            return;
        }
        actionText.setVisibility(View.VISIBLE);
        FileManagerEntity entity = this.app.getFileManager().findEntity(id);

        // An id with no matching entity falls back to the same default text; actionText was
        // already made visible above.
        if (entity == null)
        {
            actionText.setText(2131362236);
            return;
        }

        // An entity with status 1 and a cloudType other than 2 hides the action entirely.
        if (entity.cloudType != 2 && entity.status == 1)
        {
            actionText.setVisibility(View.GONE);
            return;
        }
        // Entities whose operation type is not 6 get a disabled label; only type 6 goes on to the
        // status switch below.
        if (entity.nOpType != 6)

        {
            actionText.setText(2131362289);
            actionText.setEnabled(false);
            return;
        }
        String statustext = "";
        switch (entity.status)
        {
        case 0:
        case 3:
            actionText.setText(2131362236);
            break;

        case 1:
            actionText.setText(2131362289);
            actionText.setEnabled(false);

            break;
        case 2:
            // Status 2 appends a whole percentage; fProgress 0.42 gives the text followed by
            // "(42%)".
            statustext = getString(2131362290) + "(" + (int)(entity.fProgress * 100) + "%" + ")";
            actionText.setText(statustext);

            break;
        default:
            actionText.setText(2131362236);
            break;
        }

    }

    protected void onExtra()
    {
    }

    /**
     * Forwards the local file to a chat picker; a missing file only shows an error toast and
     * nothing is reported or started.
     */
    public void forward()
    {
        File temp = new File(fileInfo.filePath);
        if (!temp.exists())
        {
            FMToastUtil.showErrorToast(2131362077);
            return;
        }
        FileManagerReporter.fileAssistantReportData reportdata = new FileManagerReporter.fileAssistantReportData();
        reportdata.action = "transmit";
        reportdata.type = 3;
        // The transmit event is reported before the picker opens.
        FileManagerReporter.report(app.getFileManager(), reportdata);

        ForwardFileInfo mFile = new ForwardFileInfo();
        mFile.setType(10000);
        mFile.setFileName(fileInfo.fileName);
        mFile.setFileSize(fileInfo.fileSize);
        mFile.setLocalPath(fileInfo.filePath);
        Intent intent = new Intent(this, ForwardRecentActivity.class);
        intent.putExtra("forward_text", fileInfo.fileName);

        // Image mode forwards as type 1; file mode forwards as type 0 and also sets not_forward.
        if (viewMode == 0)
        {
            intent.putExtra("forward_type", 1);
        }
        else
        {
            intent.putExtra("forward_type", 0);
            intent.putExtra("not_forward", true);
        }
        intent.putExtra("forward_filepath", fileInfo.filePath);
        intent.putExtra("fileinfo", mFile);
        intent.putExtra("isFromShare", true);
        // Started for a result under request code 103.
        startActivityForResult(intent, 103);

    }

    public void onStatusChanged(int statusText)
    {

    }

    protected void onSecondaryAction()
    {

    }

    public void onOpen()
    {

    }

    // Hides or restores the content container and the transfer controls
    public void toggleContentVisibility()
    {
        // Flips the hidden flag; the branches below read the new value.
        if (contentHidden)
        {
            contentHidden = false;
        }
        else
        {
            contentHidden = true;
        }
        if (contentHidden)
        {
            // Hiding also hides the transfer controls explicitly, and refreshState below returns
            // early, so they stay hidden.
            contentContainer.setVisibility(View.INVISIBLE);
            imagePanel.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            imageProgressText.setVisibility(View.INVISIBLE);
            primaryButton.setVisibility(View.INVISIBLE);
            imageStatusText.setVisibility(View.INVISIBLE);
            filePanel.setVisibility(View.INVISIBLE);
            secondaryProgressBar.setVisibility(View.INVISIBLE);
            secondaryProgressText.setVisibility(View.INVISIBLE);
            secondaryButton.setVisibility(View.INVISIBLE);
            primaryText.setVisibility(View.INVISIBLE);
            openText.setVisibility(View.INVISIBLE);
        }
        else
        {
            // Only the container is restored here; refreshState then redraws the controls that fit
            // the current state.
            contentContainer.setVisibility(View.VISIBLE);
        }
        refreshState();
    }

    public void showActionSheet()
    {
        // maps each menu position to the text resource of its item
        SparseIntArray ids = new SparseIntArray();
        ids.clear();
        ActionSheet menu1 = (ActionSheet) ActionSheetHelper.createDialog(this, null);
        // Counts the items added so far; each add is paired with ids.put, so position n maps to
        // the text id of the item at n.
        int index = 0;

        // Most items appear only for states 5 and 1; for example state 1 in file mode with an
        // unsupported name and no cloud upload yields two items, positions 0 and 1.
        if (fileInfo.fileType == 5
                || fileInfo.fileType == 1)
        {
            menu1.addButton(2131362232, 1);
            ids.put(index++, 2131362232);
            menu1.addButton(2131362365, 1);
            ids.put(index++, 2131362365);
            if (viewMode == 0)
            {
                menu1.addButton(getString(2131364141), 1);
                ids.put(index++, 2131364141);
            }

            // An extra item appears only when the data-line handler's checker supports the file
            // name.
            DataLineHandler dlH = (DataLineHandler) app.getBusinessHandler(8);
            if (dlH.fileTypeChecker.isSupported(fileInfo.fileName))
            {
                menu1.addButton(2131362190, 1);
                ids.put(index++, 2131362190);
            }

            if (fileInfo.fileType == 5)
            {
                menu1.addButton(2131362382, 1);
                ids.put(index++, 2131362382);
            }

            long id = getEntityId();
            // The upload item depends on an entity check; with the base getEntityId the id passed
            // is 0.
            boolean canShowUploadMenu = LiteActivity.canUploadToCloud(app, id);
            if (canShowUploadMenu)
            {
                menu1.addButton(2131362236, 1);
                ids.put(index++, 2131362236);
            }

        }

        if (fileInfo.fileType == 5 && viewMode == 0)

        {
            // A header with the argument 1 is added for state 5 in image mode, and it also takes a
            // position in ids.
            menu1.addHeaderButton(getString(2131362299, Integer.valueOf(1)));
            ids.put(index++, 2131362299);

        }

        if ((fileInfo.fileType == 5 && viewMode == 0))
        {
            menu1.addButton(getString(2131362267), 1);
            ids.put(index++, 2131362267);

        }
        if (allowSaveOption && fileInfo.fileType == 5
                && !fileInfo.local)
        {
            menu1.addButton(getString(2131362162), 1);
            ids.put(index++, 2131362162);
        }

        // The item listener gets the position map and the sheet, so it can turn a clicked position
        // back into a text id.
        menu1.setOnButtonClickListener(new ActionSheetItemListener(this, ids, menu1));
        menu1.setOnDismissListener(new ActionSheetDismissListener(this));
        menu1.setOnCancelListener(new ActionSheetCancelListener(this));
        // The cancel button is added last, after every mapped item.
        menu1.addCancelButton(2131365291);
        menu1.show();
    }

    /**
     * The index selected in the gallery; 0 here, whatever list is passed.
     */
    protected int getPreviewIndex(List previewList2)
    {
        return 0;
    }

    /**
     * Either opens the viewer for an entity with status 2, or starts or restarts the transfer for
     * states 5 and 1.
     */
    public void onActionClick()
    {
        // Threshold in megabytes; 5 * 1024 * 1024 is 5,242,880 bytes, well inside int range.
        int remindSize = 5;
        long id = getEntityId();
        FileManagerEntity record = null;

        // Lookup happens only for a positive id, so with the base id of 0 the record stays null.
        if (id > 0)
            record = this.app.getFileManager().findEntity(id);

        if (record != null && record.status == 2)
        {
            ForwardFileInfo mFile = new ForwardFileInfo();
            mFile.setType(10000);
            mFile.setCloudType(record.cloudType);
            mFile.setSessionId(record.nSessionId);
            mFile.setFileName(record.fileName);
            mFile.setUniseq(record.uniseq);
            mFile.setVelneLiaFileId(record.VelneLiaFileId);
            mFile.setFileSize(record.fileSize);
            mFile.setLocalPath(record.strFilePath);
            mFile.setUuid(record.Uuid);
            Intent fileViewIntent = new Intent(this, QfileFileViewerActivity.class);
            fileViewIntent.putExtra("fileinfo", mFile);
            this.startActivity(fileViewIntent);
        }
        else if ((fileInfo.fileType == 5
                || fileInfo.fileType == 1))
        {
            // On a mobile network a file above the threshold, such as 6,000,000 bytes, needs
            // confirmation, and the confirm listener gets the record and id to continue.
            if (FileManagerUtil.isMobileNetwork())
            {

                if (fileInfo.fileSize > remindSize * 1024 * 1024)
                {
                    FMDialogUtil.showConfirmDialog(this.getActivity(), 2131362313, 2131362310,
                            new DownloadConfirmListener(this, record, id));
                    return;
                }

            }
            // Without an entity, a new one is created from the local path and its session id goes
            // to onEntityChanged; with one, the existing task is restarted by id.
            if (null == record)
            {
                FMToastUtil.showToast(FileManagerUtil.trimFileName(fileInfo.fileName)
                        + getString(2131362281));
                this.onEntityChanged(this.app.getFileManager().createEntity(fileInfo.filePath, null, this.app.getAccount(),
                        0, false).nSessionId);
            }
            else
            {
                FMToastUtil.showToast(FileManagerUtil.trimFileName(fileInfo.fileName)
                        + getString(2131362281));
                this.app.getFileManager().restartTask(id);
            }
        }
    }

    /**
     * Returning 0 means no entity: updateCloudInfo shows the default text, and onActionClick skips
     * the lookup because it requires a positive id.
     */
    public long getEntityId()
    {
        return 0;
    }

    /**
     * Receives the session id of an entity created by onActionClick; nothing happens here.
     */
    public void onEntityChanged(long entityId)
    {

    }
}
