/*
 * Shows a compressed archive inside the file viewer. The screen has a header with the file name,
 * item count and size, an uploader and date line, a list view with its adapter, and one action
 * button that switches between download and resume. createView inflates the layout and binds every
 * widget, so it must run before onShow, onStateChanged or showErrorState touch them. onShow loads
 * data: when the network is up and the file has a troop path, it sends two troop-file requests;
 * otherwise it installs and starts a preview controller through the app's preview manager.
 * requestZipList fetches an archive listing over HTTP, and onClose or release stop the controller.
 */
package com.tencent.mobileqq.filemanager.fileviewer.FileView;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.biz.troop.file.TroopFileProtocol;
import com.tencent.biz.troop.file.TroopFileProtocol$OnGetZipFileList;
import com.tencent.biz.troop.file.ZipFilesListAdapter;
import com.tencent.biz.widgets.TriangleView;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.filemanager.activity.FilePreviewActivity$ControlerCallback;
import com.tencent.mobileqq.filemanager.core.DiscOfflinePreviewController;
import com.tencent.mobileqq.filemanager.core.FilePreViewControllerBase;
import com.tencent.mobileqq.filemanager.core.OfflinePreviewController;
import com.tencent.mobileqq.filemanager.core.WeiYunPreviewController;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.fileviewer.FileOperaterUtils;
import com.tencent.mobileqq.filemanager.fileviewer.IFileBrowser;
import com.tencent.mobileqq.filemanager.fileviewer.IFileViewerAdapter;
import com.tencent.mobileqq.filemanager.fileviewer.TroopFileDetailBrowserActivity;
import com.tencent.mobileqq.filemanager.recreate.FileModel;
import com.tencent.mobileqq.filemanager.util.FMDialogUtil$FMDialogInterface;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.HorizontalListViewAdapter;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.mobileqq.troop.utils.HttpWebCgiAsyncTask2;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.mobileqq.utils.FileSizeFormat;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.util.URLUtil;
import com.tencent.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import unnamed.TroopFileDownloadCallback;
import unnamed.TroopFileListCallback;
import unnamed.OpenInBrowserClickListener;
import unnamed.OpenWithQqBrowserListener;
import unnamed.PreviewControllerCallback;
import unnamed.ZipListCallback;
import unnamed.ZipListHttpCallback;
import unnamed.DownloadClickListener2;
import unnamed.SaveClickListener;

public class ZipPreviewFileView extends FileViewBaseObserverImpl {
    /**
     * Set by initViews from the current theme id. When true, the layout gets a theme background
     * resource and the divider keeps its inflated color.
     */
    boolean isDarkTheme;
    /**
     * Stays -1 unless the host activity is a TroopFileDetailBrowserActivity, whose browserType the
     * constructor copies in.
     */
    public int browserType;
    public long sessionId;
    /**
     * Starts empty. initViews reads its size for the item count in the summary line.
     */
    public List zipEntries;
    /**
     * Archive code computed in initViews by getFileTypeCode.
     */
    public int fileType;
    public TextView summaryText;
    public TextView senderText;
    public TextView timeText;
    View dividerView;
    public View footerView;
    TextView statusText;
    public View infoLayout;
    TriangleView triangleView;
    TextView fileNameText;
    public TextView actionButton;
    public View loadingView;
    View errorView;
    View emptyView;
    public XListView listView;
    public ZipFilesListAdapter listAdapter;
    private View rootView;
    private ViewGroup parentContainer;
    public QQAppInterface appInterface;
    public String troopFilePath;
    public String fileUrl;
    public String localPath;
    public String dirKey;
    public String selfUin;
    String peerUin;
    /**
     * Cached the first time it is read from the preview manager; release and onClose stop it and
     * clear it.
     */
    private FilePreViewControllerBase previewController;
    /**
     * Created on the first controller start and reused by every later start.
     */
    private FilePreviewActivity$ControlerCallback controllerCallback;

    // Static accessors for the view's members.
    public static Activity accessActivity(ZipPreviewFileView view) {
        return view.activity;
    }

    public static TroopFileProtocol$OnGetZipFileList accessCreateZipListCallback(ZipPreviewFileView view, FileManagerEntity entity) {
        return view.createZipListCallback(entity);
    }

    public static IFileBrowser accessFileBrowser(ZipPreviewFileView view) {
        return view.fileBrowser;
    }

    public static IFileViewerAdapter accessViewerAdapter(ZipPreviewFileView view) {
        return view.viewerAdapter;
    }

    public static void accessShowErrorState(ZipPreviewFileView view, long errorCode) {
        view.showErrorState(errorCode);
    }

    public static void accessRequestZipList(ZipPreviewFileView view, String host, String port, String rkey, int fileType, String path, String cookie,
            FileManagerEntity entity, TroopFileProtocol$OnGetZipFileList callback) {
        view.requestZipList(host, port, rkey, fileType, path, cookie, entity, callback);
    }

    public static void accessSaveOrDownload(ZipPreviewFileView view, boolean z) {
        view.saveOrDownload(z);
    }

    public static void accessConfirmFileOperation(ZipPreviewFileView view, boolean z, FileModel model, long size,
            FMDialogUtil$FMDialogInterface dialogInterface) {
        view.confirmFileOperation(z, model, size, dialogInterface);
    }

    public static Activity accessHostActivity(ZipPreviewFileView view) {
        return view.activity;
    }

    public static IFileViewerAdapter accessFileViewerAdapter(ZipPreviewFileView view) {
        return view.viewerAdapter;
    }

    /**
     * Forwards to confirmFileOperation, the same target as accessConfirmFileOperation.
     */
    public static void accessConfirmFileTransfer(ZipPreviewFileView view, boolean z, FileModel model, long size,
            FMDialogUtil$FMDialogInterface dialogInterface) {
        view.confirmFileOperation(z, model, size, dialogInterface);
    }

    public static IFileViewerAdapter accessAdapter(ZipPreviewFileView view) {
        return view.viewerAdapter;
    }

    public static IFileViewerAdapter accessFileAdapter(ZipPreviewFileView view) {
        return view.viewerAdapter;
    }

    /**
     * Creates the list adapter with no data up front; none of the view fields exist until
     * createView runs.
     */
    public ZipPreviewFileView(Activity activity, QQAppInterface qQAppInterface) {
        super(activity);
        this.zipEntries = new ArrayList();
        this.browserType = -1;
        this.appInterface = qQAppInterface;
        if (activity instanceof TroopFileDetailBrowserActivity) {
            this.browserType = ((TroopFileDetailBrowserActivity) activity).browserType;
        }
        this.listAdapter = new ZipFilesListAdapter(null, activity);
    }

    @Override
    public View createView(ViewGroup viewGroup) {
        this.parentContainer = viewGroup;
        initViews();
        return rootView;
    }

    /**
     * Matches the name's extension without regard to case. For example, 'Photos.Zip' upper-cases
     * to 'PHOTOS.ZIP', ends with '.ZIP' and yields 13; '.RAR' gives 14, '.7Z' gives 15 and
     * anything else -1. fileName must be non-null.
     */
    public static int getFileTypeCode(FileManagerEntity fileManagerEntity) {
        String upperCase = fileManagerEntity.fileName.toUpperCase();
        if (upperCase.endsWith(".ZIP".toUpperCase())) {
            return 13;
        }
        if (upperCase.endsWith(".RAR".toUpperCase())) {
            return 14;
        }
        return upperCase.endsWith(".7Z".toUpperCase()) ? 15 : -1;
    }

    /**
     * Returns the upper-cased text after the last dot, or an empty string for null input, no dot,
     * a dot at index 0 or a trailing dot. For example, 'a.zip' gives 'ZIP', while '.hidden' and
     * 'file.' both give ''.
     */
    public static final String getFileExtension(String str) {
        if (str == null) {
            return "";
        }
        int lastIndexOf = str.lastIndexOf(".");
        if (lastIndexOf <= 0 || lastIndexOf >= str.length() - 1) {
            return "";
        }
        return str.substring(lastIndexOf + 1).toUpperCase();
    }

    /**
     * Must run after viewerAdapter is available, since it reads the file entity for the type code,
     * session id, peer uin, name and size.
     */
    private void initViews() {
        if ("1103".equals(ThemeUtil.getCurrentThemeInfo().getString("themeId"))) {
            this.isDarkTheme = true;
        } else {
            this.isDarkTheme = false;
        }
        this.fileType = getFileTypeCode(this.viewerAdapter.getFileEntity());
        // Inflates against the parent to get layout params but does not attach; createView returns
        // the root to the caller.
        this.rootView = ((LayoutInflater) BaseApplicationImpl.getContext().getSystemService("layout_inflater")).inflate(2130969667, this.parentContainer, false);
        this.listView = (XListView) this.rootView.findViewById(2131363655);
        this.summaryText = (TextView) this.rootView.findViewById(2131367063);
        this.senderText = (TextView) this.rootView.findViewById(2131365611);
        this.timeText = (TextView) this.rootView.findViewById(2131367064);
        this.dividerView = this.rootView.findViewById(2131367061);
        this.footerView = this.rootView.findViewById(2131367060);
        this.loadingView = this.rootView.findViewById(2131367073);
        // The loading indicator starts visible and the status text hidden, until showErrorState
        // swaps them.
        this.loadingView.setVisibility(0);
        this.errorView = this.rootView.findViewById(2131366941);
        this.emptyView = this.rootView.findViewById(2131367071);
        this.statusText = (TextView) this.rootView.findViewById(2131367069);
        this.statusText.setVisibility(8);
        this.infoLayout = this.rootView.findViewById(2131367066);
        this.fileNameText = (TextView) this.infoLayout.findViewById(2131367068);
        this.triangleView = (TriangleView) this.rootView.findViewById(2131367065);
        FileManagerEntity entity = this.viewerAdapter.getFileEntity();
        this.sessionId = entity.nSessionId;
        this.peerUin = entity.peerUin;
        this.fileNameText.setText(entity.fileName);
        // Uses the current zipEntries size, which is zero right after construction, followed by
        // the formatted archive size.
        this.summaryText.setText("共" + this.zipEntries.size() + "项" + "  " + FileUtil.formatFileSize(entity.fileSize));
        this.actionButton = (TextView) this.rootView.findViewById(2131367072);
        // This branch returns early, so the white background, white triangle and divider color
        // below apply only outside the dark theme.
        if (this.isDarkTheme) {
            this.rootView.setBackgroundResource(2130837997);
            this.triangleView.setColor(this.activity.getResources().getColor(2131492916));
            this.actionButton.setTextColor(this.activity.getResources().getColor(2131493866));
            return;
        }
        this.rootView.setBackgroundColor(Color.parseColor("#ffffffff"));
        this.triangleView.setColor(Color.parseColor("#ffffffff"));
        this.dividerView.setBackgroundColor(Color.parseColor("#fff7f7f8"));
        this.actionButton.setTextColor(this.activity.getResources().getColor(2131493865));
    }

    /**
     * Takes one of two paths. When online with a troop file path, it sends a download-info request
     * and a file-info request and returns, leaving the sender and date lines untouched here.
     * Otherwise it warns when offline, starts a preview controller and fills the sender and date
     * lines from the entity.
     */
    private void loadTroopFileInfo(FileManagerEntity fileManagerEntity) {
        if (NetworkUtil.isNetworkAvailable(this.activity) && fileManagerEntity.strTroopFilePath != null) {
            TroopFileProtocol.requestDownloadInfo(this.appInterface, fileManagerEntity.TroopUin, fileManagerEntity.strTroopFilePath, fileManagerEntity.busId, new TroopFileDownloadCallback(this, fileManagerEntity));
            TroopFileProtocol.requestFileInfo(this.appInterface, fileManagerEntity.TroopUin, fileManagerEntity.busId, fileManagerEntity.strTroopFilePath, new TroopFileListCallback(this, fileManagerEntity));
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(this.activity)) {
            // Casts the host activity to IphoneTitleBarActivity, so the toast can be offset below
            // its title bar.
            QQToast.makeText(this.activity, 1, this.activity.getString(2131432836), 1).showWithOffset(((IphoneTitleBarActivity) this.activity).getTitleBarHeight());
        }
        initPreviewController(fileManagerEntity);
        String str = null;
        // The sender name is the user's own nickname for a sent file, the discussion member name
        // when peerType is 3000, and otherwise the stored peer nickname.
        if (fileManagerEntity.bSend) {
            str = this.appInterface.getCurrentNickname();
        } else if (fileManagerEntity.peerType == 3000) {
            str = ContactUtils.getDiscussionMemberName(this.appInterface, fileManagerEntity.peerUin, fileManagerEntity.selfUin);
        } else {
            str = fileManagerEntity.peerNick;
        }
        // srvTime is passed to Date as epoch milliseconds and formatted as year.month.day between
        // two fixed words.
        String str2 = " 于" + new SimpleDateFormat("yyyy.MM.dd").format(new Date(fileManagerEntity.srvTime)) + "上传";
        this.senderText.setText(str);
        this.timeText.setText(str2);
    }

    /**
     * Replaces the loading, footer, empty and error views with the status text and info block.
     * When the file already exists locally, it shows the open view and a clickable link and
     * returns; otherwise the error code picks the message.
     */
    private void showErrorState(long errorCode) {
        this.loadingView.setVisibility(8);
        this.footerView.setVisibility(8);
        this.emptyView.setVisibility(8);
        this.errorView.setVisibility(8);
        this.statusText.setVisibility(0);
        this.infoLayout.setVisibility(0);
        if (FileUtil.fileExists(this.viewerAdapter.getLocalFilePath())) {
            View findViewById = this.rootView.findViewById(2131367031);
            findViewById.setVisibility(0);
            findViewById.setOnClickListener(new OpenInBrowserClickListener(this));
            SpannableString linkText = FileManagerUtil.buildLinkText(this.activity.getString(2131428388), "用QQ浏览器打开", new OpenWithQqBrowserListener(this));
            // LinkMovementMethod is what lets the clickable span in the link text receive taps.
            this.statusText.setMovementMethod(LinkMovementMethod.getInstance());
            this.statusText.setText(linkText);
            return;
        }
        // Only these two codes also set the entity status to 16 and use their own message; every
        // other code gets the general one.
        if (errorCode == -7003 || errorCode == -6101) {
            this.fileEntity.status = 16;
            this.statusText.setText(2131428419);
        } else {
            this.statusText.setText(2131428446);
        }
        this.rootView.findViewById(2131367031).setVisibility(8);
    }

    /**
     * Registers a controller with the app's preview manager based on cloud type. Type 2, or any
     * non-empty VelneLia file id, gives a WeiYunPreviewController; types 1 and 3 give an offline
     * controller, the discussion variant when peerType is 3000. Other types register nothing, so
     * whatever the manager already holds is used, and if it holds nothing the method returns
     * without starting anything.
     */
    private void initPreviewController(FileManagerEntity fileManagerEntity) {
        int cloudType = fileManagerEntity.cloudType;
        int peerType = fileManagerEntity.peerType;
        // A VelneLia file id takes priority over cloudType. The dir key comes from the entity, or
        // from the VelneLia info when the entity is null.
        if (cloudType == 2 || !TextUtils.isEmpty(fileManagerEntity.VelneLiaFileId)) {
            String str;
            FileManagerEntity currentEntity = this.viewerAdapter.getFileEntity();
            if (currentEntity == null) {
                // With no entity, the dir key falls back to the VelneLia info, or to an empty
                // string when that info is null.
                str = this.viewerAdapter.getVelneLiaFileInfo() == null ? "" : this.viewerAdapter.getVelneLiaFileInfo().dirKey;
            } else {
                str = currentEntity.VelneLiaDirKey;
            }
            this.appInterface.getFilePreviewManager().setPreviewController(new WeiYunPreviewController(this.appInterface, this.viewerAdapter.getVelneLiaFileId(), str));
        } else if (cloudType == 1 || cloudType == 3) {
            if (peerType == 3000) {
                this.appInterface.getFilePreviewManager().setPreviewController(new DiscOfflinePreviewController(this.appInterface, this.viewerAdapter.getOfflineFileId(), this.viewerAdapter.getDiscussionId()));
            } else {
                this.appInterface.getFilePreviewManager().setPreviewController(new OfflinePreviewController(this.appInterface, this.viewerAdapter.getOfflineFileId()));
            }
        }
        // The manager is read only when nothing is cached. Once previewController is set, later
        // calls restart the cached controller rather than the one just registered.
        if (this.previewController == null) {
            this.previewController = this.appInterface.getFilePreviewManager().getPreviewController();
            if (this.previewController == null) {
                return;
            }
        }
        if (this.controllerCallback == null) {
            this.controllerCallback = new PreviewControllerCallback(this, fileManagerEntity);
        }
        this.previewController.setCallback(this.controllerCallback);
        this.previewController.start();
    }

    private TroopFileProtocol$OnGetZipFileList createZipListCallback(FileManagerEntity fileManagerEntity) {
        return new ZipListCallback(this, fileManagerEntity);
    }

    private void requestZipList(String str, String str2, String str3, int i, String str4, String str5, FileManagerEntity fileManagerEntity, TroopFileProtocol$OnGetZipFileList troopFileProtocol$OnGetZipFileList) {
        StringBuilder sb = new StringBuilder("http://");
        sb.append(str).append(":").append(str2).append("/ftn_compress_list/").append("rkey=").append(str3).append("&filetype=").append(i).append("&path=").append(URLUtil.encode(str4)).append("&");
        String sb2 = sb.toString();
        ArrayList arrayList = new ArrayList();
        boolean z = fileManagerEntity.getCloudType() == 2;
        HttpWebCgiAsyncTask2 httpWebCgiAsyncTask2 = new HttpWebCgiAsyncTask2(sb2, "GET", new ZipListHttpCallback(this, arrayList, str4, z, str5, str, str2, str3, i, fileManagerEntity, troopFileProtocol$OnGetZipFileList), 1000, null);
        // The cookie and app version travel in a Bundle, which the task receives under the key
        // BUNDLE next to the application context under CONTEXT.
        Bundle bundle = new Bundle();
        bundle.putString("version", DeviceInfoUtil.getAppVersion());
        bundle.putString("Cookie", str5);
        HashMap hashMap = new HashMap();
        hashMap.put("BUNDLE", bundle);
        hashMap.put("CONTEXT", this.appInterface.getApp().getApplicationContext());
        httpWebCgiAsyncTask2.start(hashMap);
    }

    @Override
    public void release() {
        if (this.previewController != null) {
            this.previewController.stop();
            this.previewController = null;
        }
        super.release();
    }

    @Override
    public void onShow() {
        super.onShow();
        loadTroopFileInfo(this.fileEntity);
        if (FileUtil.fileExists(this.viewerAdapter.getLocalFilePath())) {
            this.footerView.setPadding(0, this.footerView.getPaddingTop(), 0, 0);
            this.emptyView.setVisibility(8);
            this.errorView.setVisibility(8);
        }
    }

    @Override
    public void onClose() {
        if (this.previewController != null) {
            this.previewController.stop();
            this.previewController = null;
        }
        super.onClose();
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public void onPause() {
    }

    /**
     * State 4 refreshes the operation bar, state 2 hides the action button, and any other state
     * rebuilds the button. Files within the auto-download size whose status is not 16 start
     * downloading at once with the button hidden. Troop files (non-zero TroopUin) show a download
     * button unless the operation status is 9, which shows resume. Other files show resume for
     * operation status 0 or 3 and download otherwise.
     */
    @Override
    public void onStateChanged(int i) {
        if (i == 4) {
            updateOperationBar();
        } else if (i == 2) {
            hideActionButton();
        } else {
            this.actionButton = (TextView) this.rootView.findViewById(2131367072);
            if (FileManagerUtil.isAutoDownloadSize(this.viewerAdapter.getFileSize()) && this.viewerAdapter.getFileEntity().status != 16) {
                this.actionButton.setVisibility(8);
                updateOperationBar();
                saveOrDownload(false);
            } else if (this.viewerAdapter.getFileEntity().TroopUin != 0) {
                if (this.viewerAdapter.getOperationStatus() != 9) {
                    // The label is a fixed download word followed by the formatted file size in
                    // parentheses.
                    this.actionButton.setText("下载(" + FileSizeFormat.format(this.viewerAdapter.getFileSize()) + ")");
                    this.actionButton.setOnClickListener(new DownloadClickListener2(this));
                    return;
                }
                showResumeButton(false);
            } else if (this.viewerAdapter.getOperationStatus() == 0 || this.viewerAdapter.getOperationStatus() == 3) {
                showResumeButton(false);
            } else {
                this.actionButton.setText("下载(" + FileSizeFormat.format(this.viewerAdapter.getFileSize()) + ")");
                this.actionButton.setOnClickListener(new DownloadClickListener2(this));
            }
        }
    }

    @Override
    public void showResumeButton(boolean z) {
        if (this.progressView != null) {
            this.progressView.setVisibility(8);
        }
        this.actionButton = (TextView) this.rootView.findViewById(2131367072);
        this.actionButton.setVisibility(0);
        String str = z ? "继续上传" : "继续下载";
        this.actionButton.setText(str + "(" + FileSizeFormat.format(this.viewerAdapter.getFileSize()) + ")");
        this.actionButton.setOnClickListener(new SaveClickListener(this, z));
    }

    /**
     * Non-troop files (TroopUin 0) go through the file manager engine of the runtime's app
     * interface, not the appInterface field: z resumes the upload from the adapter's upload info,
     * otherwise the entity is downloaded. Troop files call downloadTroopFile and ignore z.
     */
    private void saveOrDownload(boolean z) {
        if (this.viewerAdapter.getFileEntity().TroopUin == 0) {
            QQAppInterface qQAppInterface = (QQAppInterface) BaseApplicationImpl.sApplication.getRuntime();
            if (z) {
                qQAppInterface.getFileManagerEngine().resumeUpload(this.viewerAdapter.getUploadInfo());
                return;
            } else {
                qQAppInterface.getFileManagerEngine().downloadFile(this.viewerAdapter.getFileEntity());
                return;
            }
        }
        downloadTroopFile();
    }

    @Override
    protected View getContentView() {
        return this.rootView;
    }

    @Override
    protected void hideActionButton() {
        // Looks the button up again from rootView before hiding it, as onStateChanged and
        // showResumeButton also do.
        this.actionButton = (TextView) this.rootView.findViewById(2131367072);
        this.actionButton.setVisibility(8);
    }

    @Override
    public ArrayList getOperationItems() {
        String path;
        ArrayList items = null;
        FileManagerEntity entity = this.viewerAdapter.getFileEntity();
        String filePath = entity.getFilePath();
        if (FileUtil.fileExists(filePath) || !entity.isZipInnerFile) {
            if (entity.status != 16) {
                // The handler fetched under id 8 is cast to DataLineHandler. Its printer gates the
                // print item, and the handler itself is passed to the print and open-with
                // listeners.
                DataLineHandler handler = (DataLineHandler) ((QQAppInterface) BaseApplicationImpl.sApplication.getRuntime()).getBusinessHandler(8);
                items = new ArrayList();
                if (this.viewerAdapter.getBrowseMode() == 1) {
                    items.add(HorizontalListViewAdapter.createItem(2130840532, "存到微云", FileOperaterUtils.createSaveToVelneLiaListener(this.fileBrowser, entity)));
                    items.add(HorizontalListViewAdapter.createItem(2130840529, "发给好友", FileOperaterUtils.createForwardListener(this.fileBrowser, entity)));
                    if (FileManagerUtil.canFavorite(entity)) {
                        items.add(HorizontalListViewAdapter.createItem(2130840507, "收藏", FileOperaterUtils.createFavoriteListener(this.fileBrowser, entity)));
                    }
                } else {
                    path = this.viewerAdapter.getLocalFilePath();
                    if (FileUtil.fileExists(path)) {
                        items.add(HorizontalListViewAdapter.createItem(2130840532, "存到微云", FileOperaterUtils.createSaveLocalToVelneLiaListener(this.fileBrowser, path)));
                    } else {
                        if (this.viewerAdapter.getCloudState() == 1) {
                            items.add(HorizontalListViewAdapter.createItem(2130840532, "存到微云", FileOperaterUtils.createSaveEntityToVelneLiaListener(entity)));
                        }
                    }
                    items.add(HorizontalListViewAdapter.createItem(2130840529, "发给好友", FileOperaterUtils.createSendToFriendListener(this.fileBrowser, this.viewerAdapter.getFileEntity(), this.activity)));
                    if (FileManagerUtil.canFavorite(this.viewerAdapter.getFileEntity())) {
                        items.add(HorizontalListViewAdapter.createItem(2130840507, "收藏", FileOperaterUtils.createFavoriteListener(this.fileBrowser, this.viewerAdapter.getFileEntity())));
                    }
                    if (!(handler == null || handler.printer == null)) {
                        if (handler.printer.canPrint(this.viewerAdapter.getFileName())) {
                            items.add(HorizontalListViewAdapter.createItem(2130840531, "打印", FileOperaterUtils.createPrintListener(this.fileBrowser, handler, this.fileBrowser.getActivity(), this.viewerAdapter.getLocalFilePath())));
                        }
                    }
                }
                // Existence is checked on the entity path, while the listener receives the
                // adapter's local path.
                if (FileUtil.fileExists(filePath)) {
                    items.add(HorizontalListViewAdapter.createItem(2130840530, "用其他应用打开", FileOperaterUtils.createOpenWithListener(this.fileBrowser, handler, this.fileBrowser.getActivity(), this.viewerAdapter.getLocalFilePath())));
                }
            }
        }
        return items;
    }

    /**
     * Hex-encodes the bytes as two upper-case digits each; a null array or any exception gives an
     * empty string. For the byte -85 the promoted int is 0xFFFFFFAB, so (b >>> 4) & 15 is 10 ('A')
     * and b & 15 is 11 ('B'), giving 'AB'. The mask drops the sign-extension bits left after the
     * shift.
     */
    public static String bytesToHex(ByteStringMicro byteStringMicro) {
        try {
            byte[] toByteArray = byteStringMicro.toByteArray();
            if (toByteArray == null) {
                return "";
            }
            char[] toCharArray = "0123456789ABCDEF".toCharArray();
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : toByteArray) {
                stringBuffer.append(toCharArray[(b >>> 4) & 15]);
                stringBuffer.append(toCharArray[b & 15]);
            }
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
