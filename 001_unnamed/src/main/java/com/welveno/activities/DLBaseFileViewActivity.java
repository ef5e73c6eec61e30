/*
 * Shows one file in a viewer screen and drives its controls from the state held in a DLFileInfo.
 * sourceType 0 selects image mode, with the left panel and a gallery; any other value selects file
 * mode, with the right panel and an icon preview. refreshState maps fileInfo.fileState to
 * showActionText or updateProgress, and both first call hideAllViews and then reveal only the
 * controls for that state. onClick and the more menu pass user actions to hook methods that do
 * nothing here, and an FMObserver is registered with the file manager from doOnCreate until
 * doOnDestroy. fileInfo and the views from initViews must exist before refreshState, updatePreview
 * or any click handler runs.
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
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.photo.BaseImageInfo;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.activity.ForwardRecentActivity;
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
import com.tencent.widget.Gallery;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.LargeFileConfirmListener;
import unnamed.MoreMenuCancelListener;
import unnamed.MoreMenuClickListener;
import unnamed.MoreMenuDismissListener;

/**
 * The activity is itself the click listener for most action views registered in initViews, so
 * onClick must handle every id passed to setOnClickListener(this).
 */
public class DLBaseFileViewActivity extends BaseFileViewerActivity implements View.OnClickListener
{

    /**
     * Its name, path, size and state drive every label and action below. It stays null until
     * setFileInfo is called, and any method that reads it before then throws NullPointerException.
     */
    public DLFileInfo          fileInfo              = null;
    protected Gallery          gallery               = null;
    protected ViewGroup        contentContainer      = null;
    protected RelativeLayout   previewPanel          = null;
    protected AsyncImageView   previewImage          = null;
    protected TextView         fileNameText          = null;
    PreviewImageAdapter        imageAdapter          = null;
    /**
     * Starts empty and is handed to the gallery adapter on each showImageGallery call.
     */
    List<BaseImageInfo>        imagePaths            = new ArrayList<BaseImageInfo>();
    /**
     * Stays -1 until something assigns it. Only 0 means image mode, so -1 and every other value
     * take the file-mode branches.
     */
    protected int              sourceType            = -1;
    protected RelativeLayout   leftPanel;
    protected ProgressBar      progressBar;
    protected TextView         leftStatusText;
    protected TextView         leftActionText;
    protected Button           primaryButton;
    protected RelativeLayout   rightPanel;
    protected ProgressBar      rightProgressBar;
    protected TextView         rightStatusText;
    protected TextView         rightActionText;
    protected TextView         rightSecondaryText;
    protected TextView         sizeText;
    protected Button           secondaryButton;
    protected TextView         cancelText;
    protected TextView         extraActionText;
    protected TextView         extraLinkText;
    /**
     * Flipped by toggleCollapse. While true, refreshState returns without touching any view.
     */
    boolean                    isCollapsed           = false;
    /**
     * Read only by updateProgress, where it decides whether the primary or secondary button is
     * shown next to the progress bar.
     */
    public boolean             showActionButton      = true;               // 标志：是否显示状态按钮
    /**
     * While true, updateExtraButton hides the extra action whatever the file state.
     */
    boolean                    isStatusChecked       = false;
    /**
     * Adds the share entry to the more menu, but only when the file state is DONE.
     */
    protected boolean          showShareOption       = false;              // 是否显示转发选项
    
    
    /**
     * The observer field is non-null here even though it is declared further down, because field
     * initializers run during construction, before the framework calls this method. The method
     * returns true whatever super returned.
     */
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) 
    {
        super.doOnCreate(savedInstanceState);
        app.getFileManager().addObserver(observer);

        return true;
    }

    protected boolean isImageMode()
    {
        return sourceType == 0;
    }
    
    
    /**
     * Built with a reference to this activity and registered with the file manager for as long as
     * the activity lives; doOnDestroy removes it.
     */
    private FMObserver observer = new FileTransferObserver(this);

    
    /**
     * The observer is deregistered after super.doOnDestroy, so the file manager does not keep
     * calling into a destroyed activity.
     */
    @Override
    public void doOnDestroy()
    {
        super.doOnDestroy();
        if (observer != null)
        {
            app.getFileManager().deleteObserver(observer);
        }
    }

    protected void setFileInfo(DLFileInfo info)
    {
        this.fileInfo = info;
    }

    /**
     * The parameter hides the sourceType field, and the field is not assigned here. Only the
     * argument picks the layout call and the initial panel split, so pass the same value the field
     * holds, or the later refreshes will switch panels.
     */
    protected void initViews(int sourceType)
    {
        if (sourceType == 0)
            setContentViewForImage(R.layout.dl_base_file_view);
        else
            setContentView(R.layout.dl_base_file_view);

        removeWebViewLayerType();

        // Every id below must exist in the chosen layout. findViewById returns null for a missing
        // id, and the first call on that view, such as setTextColor, then throws
        // NullPointerException.
        contentContainer = (ViewGroup) findViewById(R.id.content_container);
        previewPanel = (RelativeLayout) findViewById(R.id.preview_panel);
        previewImage = (AsyncImageView) findViewById(R.id.preview_img);
        fileNameText = (TextView) findViewById(R.id.file_name);
        gallery = (Gallery) findViewById(R.id.gallery);

        leftPanel = (RelativeLayout) findViewById(R.id.left_action);
        progressBar = (ProgressBar) findViewById(R.id.left_progress);
        leftStatusText = (TextView) findViewById(R.id.left_progress_info);
        leftStatusText.setTextColor(getResources().getColor(R.color.rich_send_text_color));
        primaryButton = (Button) findViewById(R.id.primary_btn);
        leftActionText = (TextView) findViewById(R.id.left_action_btn);
        rightPanel = (RelativeLayout) findViewById(R.id.right_action);
        rightProgressBar = (ProgressBar) findViewById(R.id.right_progress);
        rightStatusText = (TextView) findViewById(R.id.right_progress_info);
        secondaryButton = (Button) findViewById(R.id.secondary_btn);
        rightActionText = (TextView) findViewById(R.id.right_action_btn);
        rightSecondaryText = (TextView)findViewById(R.id.right_secondary_btn);
        cancelText = (TextView) findViewById(R.id.cancel_action_btn);
        sizeText = (TextView) findViewById(R.id.file_size);
        extraActionText = (TextView) findViewById(R.id.extra_action);
        // The extra action starts visible, but the next hideAllViews sets it to GONE, and only
        // updateExtraButton shows it again.
        extraActionText.setVisibility(View.VISIBLE);
        extraLinkText = (TextView) findViewById(R.id.extra_link_action);
        extraLinkText.setOnClickListener(this);

        // Taps and selection changes on gallery items go to helper listeners that receive this
        // activity, not to onClick.
        gallery.setOnItemClickListener(new GalleryItemClickListener(this));

        gallery.setOnItemSelectedListener(new GalleryItemSelectedListener(this));

        leftActionText.setOnClickListener(this);
        primaryButton.setOnClickListener(this);
        rightActionText.setOnClickListener(this);
        rightSecondaryText.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
        extraActionText.setOnClickListener(this);
        // Image mode starts with the left panel and its action text shown. File mode starts with
        // only the right panel shown.
        if (sourceType == 0)
        {
            leftPanel.setVisibility(View.VISIBLE);
            leftActionText.setVisibility(View.VISIBLE);
            rightPanel.setVisibility(View.INVISIBLE);
        } else
        {
            leftPanel.setVisibility(View.INVISIBLE);
            leftActionText.setVisibility(View.INVISIBLE);
            rightPanel.setVisibility(View.VISIBLE);
        }
        updateTitle();

        // rightViewText and rightViewImg are inherited title-bar views. The more button stays
        // hidden until refreshState reaches DONE and makes it visible.
        rightViewText.setVisibility(View.INVISIBLE);
        rightViewImg.setVisibility(View.INVISIBLE);
        rightViewImg.setContentDescription(getString(R.string.more_function));
        rightViewImg.setImageResource(R.drawable.qb_img_fm_more_selector);
        rightViewImg.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                showMoreMenu();
            }
        });

    }

    /**
     * @param imagepaths
     *            image list path
     * @return selected image index in gallery
     */
	protected int getSelectedIndex(List<BaseImageInfo> imagepaths) {
		return 0;
		
	}
    /**
     * 更新预览界面
     */
    protected void updatePreview()
    {
        // Only file mode shows the name and the type icon. In image mode the gallery takes this
        // area instead.
        if((sourceType!=0))
        {
            fileNameText.setText(fileInfo.fileName);
            previewPanel.setVisibility(View.VISIBLE);
            setIconImage(previewImage, fileInfo.fileName);
        }
        
    }

    /**
     * Does nothing outside image mode. The adapter is created once and reused, the current
     * imagePaths list is set on it each call, and the preview panel and name are hidden so the
     * gallery has the space.
     */
    public void showImageGallery()
    {
        if (this.sourceType == 0)
        {
            if (imageAdapter == null)
            {
                imageAdapter = new PreviewImageAdapter(this);
            }

            imageAdapter.setImageList(imagePaths);
           
            previewPanel.setVisibility(View.INVISIBLE);
            fileNameText.setVisibility(View.INVISIBLE);

            // The index is computed before the adapter is attached, and setSelection is applied
            // straight after it, so the gallery opens on that item.
            int position = getSelectedIndex(imagePaths);
            gallery.setVisibility(View.VISIBLE);
            gallery.setAdapter(imageAdapter);
            gallery.setSelection(position);
            gallery.setSpacing(this.getResources().getDimensionPixelSize(R.dimen.dl_image_preview_width));
            // Tells the adapter its data changed, so the gallery redraws after setImageList even
            // when the adapter object is being reused.
            imageAdapter.notifyDataSetChanged();
        }
    }


    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.gallery:
                toggleCollapse();
                break;

            case R.id.left_action_btn:
                onPrimaryAction();
                break;

            // Both buttons beside the progress bars run the secondary action, while the left
            // action text runs the primary action.
            case R.id.primary_btn:
            case R.id.secondary_btn:
                onSecondaryAction();
                break;

            // What this button does depends on the state. The three retry-or-start states run
            // onPrimaryAction and DONE opens the file. RECVING and SENDING match no case, so a tap
            // does nothing, and a null fileState makes the enum switch throw NullPointerException.
            case R.id.right_action_btn:
                switch (fileInfo.fileState)
                {
                    case FILECOMING:
                    case SENDFAILED:
                    case RECVFAILED:
                        onPrimaryAction();
                        break;
    
                    case DONE:
                        onOpenFileClick();
                        break;
                }
                break;
                
            case R.id.right_secondary_btn:
                // This is the link that showActionText labels as online preview or open with
                // another app. Both labels lead to the same viewer call with the local path and
                // name.
                FileViewerFacade.viewFile(this, app, fileInfo.filePath, fileInfo.fileName);
                break;
            case R.id.extra_action:
                onActionClick();
                break;
        }
    }

    /** 更新文件大小显示 */
    protected void updateSizeText()
    {
        sizeText.setText(FileUtil.formatSize(fileInfo.fileSize));
    }

    /** 更新标题显示 */
    protected void updateTitle()
    {
        setTitle(R.string.dl_file_view_title);
    }

    /**
     * 根据文件情况设置文件的ICON图片
     */
    protected void setIconImage(final AsyncImageView img, String sPath)
    {
        // The icon resource is looked up from the string passed in; updatePreview passes the file
        // name rather than the path.
        img.setImageResource(FileManagerUtil.getFileIconResId(sPath));
    }

    /** 隐藏窗口上所有内容 */
    protected void hideAllViews()
    {
        // Every state renderer calls this first and then reveals its own views. INVISIBLE keeps
        // each control's space in the layout, while the two extra actions use GONE and give their
        // space up.
        progressBar.setVisibility(View.INVISIBLE);
        leftActionText.setVisibility(View.INVISIBLE);
        leftStatusText.setVisibility(View.INVISIBLE);
        leftPanel.setVisibility(View.INVISIBLE);
        primaryButton.setVisibility(View.INVISIBLE);
        cancelText.setVisibility(View.INVISIBLE);
        rightStatusText.setVisibility(View.INVISIBLE);
        rightProgressBar.setVisibility(View.INVISIBLE);
        secondaryButton.setVisibility(View.INVISIBLE);
        rightActionText.setVisibility(View.INVISIBLE);
        rightPanel.setVisibility(View.INVISIBLE);
        rightSecondaryText.setVisibility(View.INVISIBLE);
        extraActionText.setVisibility(View.GONE);
        extraLinkText.setVisibility(View.GONE);
    }

    /**
     * 设置窗口上显示的进度
     * 
     * @param resId
     *            : 进度前面的状态描述字符串
     */
    protected void updateProgress(int resId)
    {
        // Sizes, mode and progress are read into locals before the views are reset, and the text
        // is built from these copies.
        boolean tmpShowActionButton = showActionButton;
        long tmpFileSize = fileInfo.fileSize;
        int tmpSourceType = sourceType;
        float process = getProgress();
        hideAllViews();
        String showString = "";
        // The waiting-to-send label is shown alone. Any other label gets loaded and total size
        // appended. For example, size 10,485,760 and progress 0.25 give a loaded size of 2,621,440
        // and a bar value of 25, with both sizes formatted by FileUtil.formatSize in parentheses.
        if (resId == R.string.wait_send)
            showString = getString(resId);
        else
        {
            // Casting to long drops the fraction of a byte. With the base getProgress of 1.0 the
            // loaded size equals the total and the bar shows 100.
            long loadSize = (long) (tmpFileSize * process);
            showString = getString(resId) + "(" + FileUtil.formatSize(loadSize) + "/" + FileUtil.formatSize(tmpFileSize) + ")";
        }
        if (tmpSourceType == 0)
        {
            leftPanel.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            leftActionText.setVisibility(View.INVISIBLE);
            if (tmpShowActionButton)
                primaryButton.setVisibility(View.VISIBLE);
            else
                primaryButton.setVisibility(View.INVISIBLE);
            leftStatusText.setVisibility(View.VISIBLE);
            progressBar.setProgress((int) (100 * process));
            leftStatusText.setText(showString);
        } else
        {
            rightPanel.setVisibility(View.VISIBLE);
            rightProgressBar.setVisibility(View.VISIBLE);
            rightActionText.setVisibility(View.INVISIBLE);
            rightSecondaryText.setVisibility(View.INVISIBLE);
            if (tmpShowActionButton)
                secondaryButton.setVisibility(View.VISIBLE);
            else
                secondaryButton.setVisibility(View.INVISIBLE);
            rightStatusText.setVisibility(View.VISIBLE);
            rightProgressBar.setProgress((int) (100 * process));
            rightStatusText.setText(showString);
        }
    }

    /**
     * The size and title are refreshed on every call that is not collapsed. The state then picks
     * either an action label or a progress display, and a state with no case below leaves the
     * controls as they were.
     */
    public void refreshState()
    {

        if (!isCollapsed)
        {
            int tmpSourceType = sourceType;
            DLBaseFileViewActivity$DLFileState tmpFileState = fileInfo.fileState;
            updateSizeText();
            updateTitle();

            switch (tmpFileState)
            {
                case FILECOMING:
                    if (tmpSourceType == 0)
                        showActionText(R.string.btn_download_file_cloud);
                    else
                        showActionText(R.string.btn_download_file);
                    break;

                case SENDFAILED:
                    showActionText(R.string.btn_resend);
                    break;

                case RECVFAILED:
                    showActionText(R.string.btn_redownload);
                    break;

                // A finished file also reveals the title-bar more button, which is the only way to
                // reach showMoreMenu.
                case DONE:
                    if (tmpSourceType == 0)
                        showActionText(R.string.btn_view_file);
                    else
                        showActionText(R.string.btn_open);
                    rightViewImg.setVisibility(View.VISIBLE);
                    rightViewImg.invalidate();
                    break;

                case RECVING:
                    updateProgress(R.string.wait_receive);
                    break;

                case SENDING:
                    updateProgress(R.string.file_sending);
                    break;
            }
        }
    }

    /**
     * 显示操作按钮
     * 
     * @param strId
     *            : 要显示的按钮字符串id
     */
    protected void showActionText(int strId)
    {
        int tmpSourceType = sourceType;
        hideAllViews();
        if (strId == R.string.cancel_sending)
        {
            cancelText.setVisibility(View.VISIBLE);
            cancelText.setText(strId);
        } else
        {
            if (tmpSourceType == 0)
            {
                leftPanel.setVisibility(View.VISIBLE);
                leftActionText.setVisibility(View.VISIBLE);
                if (strId == R.string.btn_view_file)
                {
                    leftPanel.setVisibility(View.INVISIBLE);
                    leftActionText.setVisibility(View.INVISIBLE);
                }else{
                    leftActionText.setText(strId);
                }
                leftActionText.setClickable(true);
            } else
            {
                rightPanel.setVisibility(View.VISIBLE);
                rightActionText.setVisibility(View.VISIBLE);
                rightActionText.setText(strId);
                rightActionText.setClickable(true);
                // For a finished file, online preview is preferred over opening with another app.
                // If neither check passes, the secondary link stays hidden from hideAllViews.
                if (fileInfo.fileState == DLBaseFileViewActivity$DLFileState.DONE)
                {
                    
                    if (FileManagerUtil.canPreviewOnline(app, fileInfo.fileName))
                    {
                        rightSecondaryText.setText(R.string.url_notice);
                        rightSecondaryText.setVisibility(View.VISIBLE);
                    }
                    else if (FileManagerUtil.canOpenWithOtherApp(app, fileInfo.fileName))
                    {
                        rightSecondaryText.setText(R.string.open_with_other_app);
                        rightSecondaryText.setVisibility(View.VISIBLE);
                    }
                }
                updateExtraButton();
            }
        }
    }

    /** 更新扩展按钮 */
    protected void updateExtraButton()
    {
        if (!isStatusChecked && (fileInfo.fileState == DLBaseFileViewActivity$DLFileState.SENDFAILED || fileInfo.fileState == DLBaseFileViewActivity$DLFileState.DONE))
        {
            long entityId = getEntityId();
            if (entityId == 0)
            {
                extraActionText.setVisibility(View.VISIBLE);
                extraActionText.setText(R.string.file_send_to_other);
            } else
            {
                extraActionText.setVisibility(View.VISIBLE);
                FileManagerEntity entity = app.getFileManager().queryBySessionId(entityId);
                if (entity == null)
                    extraActionText.setText(R.string.file_send_to_other);
                else if (entity.cloudType == 2 || entity.status != 1)
                    if (entity.nOpType == 6)
                    {
                        switch (entity.status)
                        {
                            case 0:
                            case 3:
                                extraActionText.setText(R.string.file_send_to_other);
                                break;

                            case 1:
                                extraActionText.setText(R.string.file_link_to_online);
                                // No path in this method sets the view enabled again, so it stays
                                // disabled through later refreshes that change its label.
                                extraActionText.setEnabled(false);
                                break;

                            case 2:
                                // The fraction is scaled to a percent and truncated. For example,
                                // fProgress 0.375 gives "(37%)" after the generating-link label.
                                String progress = "(" + (int) (100F * entity.fProgress) + "%)";
                                String statusDesc = getString(R.string.generating_link) + progress;
                                extraActionText.setText(statusDesc);
                                break;

                            default:
                                extraActionText.setText(R.string.file_send_to_other);
                                break;
                        }
                    } else
                    {
                        extraActionText.setText(R.string.file_link_to_online);
                        extraActionText.setEnabled(false);
                    }
                else
                    extraActionText.setVisibility(View.GONE);
            }
        } else
        {
            extraActionText.setVisibility(View.GONE);
        }
    }

    /**
     * Fixed at 1.0, so without an override any progress display shows the whole file as
     * transferred.
     */
    protected float getProgress()
    {
        return 1.0F;
    }

    /**
     * 0 is read as "no session" by updateExtraButton and onActionClick, and the more menu passes
     * it to the forward check.
     */
    public long getEntityId()
    {
        return 0L;
    }

    /**
     * Called by onActionClick with the session id returned when a new local send starts.
     */
    public void onEntityUpdated(long entityId)
    {
    }

    public void onPrimaryAction()
    {
    }

    protected void onSecondaryAction()
    {
    }

    /** 点击文件使界面折叠起来或展开 */
    public void toggleCollapse()
    {
        if (isCollapsed)
        {
            isCollapsed = false;
        } else
        {
            isCollapsed = true;
        }
        if (isCollapsed)
        {
            contentContainer.setVisibility(View.INVISIBLE);
            leftPanel.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            leftStatusText.setVisibility(View.INVISIBLE);
            primaryButton.setVisibility(View.INVISIBLE);
            leftActionText.setVisibility(View.INVISIBLE);
            rightPanel.setVisibility(View.INVISIBLE);
            rightProgressBar.setVisibility(View.INVISIBLE);
            rightStatusText.setVisibility(View.INVISIBLE);
            secondaryButton.setVisibility(View.INVISIBLE);
            rightActionText.setVisibility(View.INVISIBLE);
            rightSecondaryText.setVisibility(View.INVISIBLE);
        } else
        {
            contentContainer.setVisibility(View.VISIBLE);
        }
        refreshState();
    }

    public void onSessionChanged(int type)
    {
    }

    /** 点击'发送到聊天/继续发送' */
    public void onActionClick()
    {
        // A non-positive id skips the lookup, so curInfo stays null and is treated the same as a
        // session the file manager no longer knows.
        long nId = getEntityId();
        FileManagerEntity curInfo = null;
        if (nId > 0)
        {
            curInfo = app.getFileManager().queryBySessionId(nId);
        }
        // A session with status 2 opens the file viewer screen for that session, built from the
        // stored entity's fields, instead of starting any transfer.
        if (curInfo != null && curInfo.status == 2)
        {
            ForwardFileInfo forwardInfo = new ForwardFileInfo();
            forwardInfo.setType(10000);
            forwardInfo.setCloudType(curInfo.cloudType);
            forwardInfo.setSessionId(curInfo.nSessionId);
            forwardInfo.setFileName(curInfo.fileName);
            forwardInfo.setUniseq(curInfo.uniseq);
            forwardInfo.setVelneLiaFileId(curInfo.VelneLiaFileId);
            forwardInfo.setFileSize(curInfo.fileSize);
            forwardInfo.setLocalPath(curInfo.strFilePath);
            forwardInfo.setUuid(curInfo.Uuid);

            Intent intent = new Intent(this, QfileFileViewerActivity.class);
            intent.putExtra("fileinfo", forwardInfo);
            startActivity(intent);
        }
        else if (fileInfo.fileState == DLBaseFileViewActivity$DLFileState.DONE  || fileInfo.fileState == DLBaseFileViewActivity$DLFileState.SENDFAILED)
        {

            // 5,242,880 bytes is 5 × 1024 × 1024. Above that size, and only when the confirmation
            // setting applies, the listener gets the entity and id and decides after the dialog;
            // otherwise the send starts at once.
            if (com.tencent.mobileqq.filemanager.util.FileManagerUtil.needsLargeFileConfirm()
                    && fileInfo.fileSize > 5242880L)
            {
                FMDialogUtil.showConfirmDialog(getActivity(), R.string.dlg_title, R.string.error_file_large,
                        new LargeFileConfirmListener(this, curInfo, nId));
            } else if (curInfo == null)
            {
                FMToastUtil.showInfo((FileManagerUtil.getShortFileName(fileInfo.fileName) + getString(R.string.qfile_start)));
                // With no known session a new local send starts, and its returned session id is
                // passed to onEntityUpdated. A positive id whose lookup returned null also ends up
                // here.
                onEntityUpdated(app.getFileManager().sendLocalFile(fileInfo.filePath, null, app.getAccount(), 0, false).nSessionId);
            } else
            {
                FMToastUtil.showInfo(FileManagerUtil.getShortFileName(fileInfo.fileName) + getString(R.string.qfile_start));
                // A known session that is not in status 2 is restarted by id instead of being sent
                // again.
                app.getFileManager().restartTask(nId);
            }
        }
    }

    /**
     * 分享文件
     */
    public void onShareClick()
    {
        // Only a file that exists on disk can be shared. A usage event is reported first, then the
        // forwarding screen opens with request code 103, so the result comes back through
        // onActivityResult with that code.
        if (new File(fileInfo.filePath).exists())
        {
            FileManagerReporter.fileAssistantReportData data = new FileManagerReporter.fileAssistantReportData();
            data.action = "transmit";
            data.actionType = 3;
            FileManagerReporter.report(app.getFileManager(), data);
            ForwardFileInfo forwardInfo = new ForwardFileInfo();
            forwardInfo.setType(10000);
            forwardInfo.setFileName(fileInfo.fileName);
            forwardInfo.setFileSize(fileInfo.fileSize);
            forwardInfo.setLocalPath(fileInfo.filePath);
            Intent intent = new Intent(this, ForwardRecentActivity.class);
            intent.putExtra("forward_text", fileInfo.fileName);
            // Image mode forwards with type 1. File mode uses type 0 and also sets not_forward.
            if (sourceType == 0)
            {
                intent.putExtra("forward_type", 1);
            } else
            {
                intent.putExtra("forward_type", 0);
                intent.putExtra("not_forward", true);
            }
            intent.putExtra("forward_filepath", fileInfo.filePath);
            intent.putExtra("fileinfo", forwardInfo);
            intent.putExtra("isFromShare", true);
            startActivityForResult(intent, 103);
        } else
        {
            FMToastUtil.showError(R.string.shareFailNoText);
        }
    }

    /** 打开本地文件 */
    public void onOpenFileClick()
    {
        // Opens the path already on disk and does not check the file state first.
        com.tencent.mobileqq.filemanager.util.FileManagerUtil.openLocalFile(this, fileInfo.filePath);
    }

    /** 打开更多菜单 */
    public void showMoreMenu()
    {
        // Maps each button's position in the sheet to its string id, so the click listener can
        // tell which action was chosen whatever subset was added. iSec goes up by one for each
        // entry, giving keys 0 to n-1 in the order added.
        SparseIntArray actionIds = new SparseIntArray();
        actionIds.clear();
        com.tencent.widget.ActionSheet actionSheet = (com.tencent.widget.ActionSheet) com.tencent.widget.ActionSheetHelper
                .createDialog(this, null);

        int iSec = 0;

        // For example, a finished file in file mode with forwarding allowed and sharing on gives 0
        // delete, 1 send to other, 2 share. Image mode adds save after delete, and readme and open
        // after the forward entry.
        if ((fileInfo.fileState == DLBaseFileViewActivity$DLFileState.DONE) || (fileInfo.fileState == DLBaseFileViewActivity$DLFileState.SENDFAILED))
        {
            actionSheet.addButton(R.string.lite_del, 1);
            actionIds.put(iSec++, R.string.lite_del);
            if (sourceType == 0)
            {
                actionSheet.addButton(getString(R.string.qblite_save_to_local), 1);
                actionIds.put(iSec++, R.string.qblite_save_to_local);
            }
            long entityId = getEntityId();
            if (LiteActivity.canForwardEntity(app, entityId))
            {
                actionSheet.addButton(R.string.file_send_to_other, 1);
                actionIds.put(iSec++, R.string.file_send_to_other);
            }
        }
        if ((fileInfo.fileState == DLBaseFileViewActivity$DLFileState.DONE))
        {
            if (sourceType == 0)
            {
                actionSheet.addMainButton(getString(R.string.btn_qzone_pic_readme, (new Object[] { Integer.valueOf(1) })));
                actionIds.put(iSec++, R.string.btn_qzone_pic_readme);
                actionSheet.addButton(getString(R.string.btn_open), 1);
                actionIds.put(iSec++, R.string.btn_open);
            }
        }
        if (showShareOption && (fileInfo.fileState == DLBaseFileViewActivity$DLFileState.DONE))
        {

            actionSheet.addButton(getString(R.string.mobileqq_share), 1);
            actionIds.put(iSec++, R.string.mobileqq_share);
        }
        actionSheet.setOnButtonClickListener(new MoreMenuClickListener(this, actionIds, actionSheet));
        actionSheet.setOnDismissListener(new MoreMenuDismissListener(this));
        actionSheet.setOnCancelListener(new MoreMenuCancelListener(this));
        // The cancel button is added after the listeners and gets no entry in actionIds.
        actionSheet.addCancelButton(R.string.cancel);

        actionSheet.show();
    }


    /**
     * Hook with no behavior here.
     */
    protected void onReady()
    {
    }


}
