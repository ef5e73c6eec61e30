/*
 * Drives the bind flow that starts when a device QR code is scanned. A URL is parsed into a
 * product id and a 16-character serial, the product's details are looked up locally or fetched,
 * and the server is asked whether that serial is already bound. Answers arrive through a broadcast
 * receiver registered by startScan, which calls back into the static entry points, and
 * handleQueryDeviceBinder then picks a dialog or plugin activity from the bind state and the
 * product bind type. One lazily created instance holds the scan's serial, product, weak UI
 * references and a resumable flag that blocks new scans while one is in progress; exitScan resets
 * that state and unregisters the receiver.
 */
package com.tencent.device;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.biz.widgets.ScannerView;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.device.datadef.DeviceInfo;
import com.tencent.device.datadef.ProductInfo;
import com.tencent.device.devicemgr.DeviceProxyMgrHandle;
import com.tencent.device.utils.SmartDeviceReport;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.ContactUtils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.utils.StringUtil;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import cooperation.smartdevice.SmartDevicePluginLoader;
import cooperation.smartdevice.SmartDevicePluginProxyActivity;

import java.lang.ref.WeakReference;

import mqq.app.AppRuntime;

import unnamed.ConfirmDialogCancelListener;
import unnamed.ConfirmDialogOkListener;
import unnamed.DialogCancelListener;
import unnamed.ProgressDismissListener;
import unnamed.ScanReceiver;
import unnamed.WifiDialogCancelListener;

public class DeviceScanner
{

    /**
     * Prefix a scanned URL must start with before parseQrCodeUrl looks for its query parameters.
     */
    public static final String ADD_URL = "http://devices.example/add";
    static final String LOG_TAG = "smartdevice::DeviceScanner";
    /**
     * Page opened by handleProductInfo when the product's bind type is not 1, 3 or 5.
     */
    protected static final String DOWNLOAD_URL = "http://downloads.example/open/mobile/app_download/index.html";
    public static final String PID_KEY = "pid";
    public static final String SN_KEY = "sn";
    /**
     * Single shared instance, created on the first getInstance call and reused afterwards, so scan
     * state carries over between callers until exitScan clears it.
     */
    static DeviceScanner instance = null;
    public boolean fromSmartDevice;
    /**
     * Held weakly so a finished scanning activity can be collected; every UI step reads it with
     * get() and does nothing when it is null or cleared.
     */
    private WeakReference<Activity> activityRef;
    public boolean needBindRequest;
    /**
     * Set true only when the server reports the device bound to the logged-in account; passed to
     * the bind activities as IsRecover and cleared at the start of each binder answer.
     */
    private boolean isRecover;
    public boolean pendingBind;
    /**
     * Product last passed to handleProductInfo; handleQueryDeviceBinder reads its bind type and
     * name, and openWifiDeviceBind expects it to be non-null.
     */
    private ProductInfo productInfo;
    public String productId;
    private WeakReference<ScannerView> scannerViewRef;
    /**
     * While false, handleQrCodeUrl ignores new codes and reports them as handled; finishScan,
     * startScan and exitScan set it back to true.
     */
    public boolean resumable;
    public boolean productRegistered;
    public QQProgressDialog progressDialog;
    public ScanReceiver receiver;
    public String serialNum;

    public DeviceScanner()
    {
        fromSmartDevice = false;
        receiver = null;
        serialNum = null;
        productId = null;
        scannerViewRef = null;
        activityRef = null;
        progressDialog = null;
        pendingBind = false;
        needBindRequest = false;
        productRegistered = false;
        resumable = true;
        productInfo = null;
        isRecover = false;
    }

    // Entry points used by the broadcast receiver
    public static void handleQueryDeviceBinder(DeviceScanner scanner, int result, int bindState, long binderUin)
    {
        scanner.handleQueryDeviceBinder(result, bindState, binderUin);
    }

    public static void showDialog(DeviceScanner scanner, String title, String message)
    {
        scanner.showDialog(title, message);
    }

    /**
     * Not synchronized, so two threads calling at the same moment could each create an instance.
     */
    public static DeviceScanner getInstance()
    {
        if (instance == null)
        {
            instance = new DeviceScanner();
        }
        return instance;
    }

    /**
     * Returns early once a receiver exists, so repeated startScan calls do not register a second
     * one. The filter covers the product-fetch result, the device-list change and the bind query
     * answer.
     */
    private void registerReceiver()
    {
        if (receiver != null)
        {
            return;
        } else
        {
            receiver = new ScanReceiver(this);
            IntentFilter intentfilter = new IntentFilter();
            intentfilter.addAction("SmartDevice_ProductFetchRst");
            intentfilter.addAction("SmartDevice_nfcDevLstChange");
            intentfilter.addAction("SmartDevice_QueryIsDeviceBinded");
            BaseApplicationImpl baseapplicationimpl = BaseApplicationImpl.getApplication();
            if (baseapplicationimpl != null)
            {
                baseapplicationimpl.registerReceiver(receiver, intentfilter);
                return;
            }
        }
    }

    /**
     * The field is cleared even when unregistering is skipped, so the next registerReceiver
     * creates a fresh receiver.
     */
    private void unregisterReceiver()
    {
        BaseApplicationImpl baseapplicationimpl = BaseApplicationImpl.getApplication();
        if (baseapplicationimpl != null && receiver != null)
        {
            baseapplicationimpl.unregisterReceiver(receiver);
        }
        receiver = null;
    }

    /**
     * Needs a live activity to launch the router bind confirmation plugin screen; when the
     * activity is gone nothing is launched and finishScan is not called.
     */
    public void bindWifiDevice(DeviceInfo deviceinfo)
    {
        if (QLog.isColorLevel())
        {
            QLog.d("smartdevice::DeviceScanner", 2, "bindWifiDevice");
        }
        if (activityRef != null)
        {
            Activity activity = (Activity)activityRef.get();
            if (activity != null)
            {
                QQAppInterface qqappinterface = (QQAppInterface)BaseApplicationImpl.getApplication().getRuntime();
                Intent intent = new Intent();
                intent.addFlags(0x40000);
                intent.putExtra("DeviceProductId", String.valueOf(deviceinfo.productId));
                intent.putExtra("uin", String.valueOf(deviceinfo.din));
                intent.putExtra("uinname", deviceinfo.name);
                intent.putExtra("account", deviceinfo.serialNum);
                // Writes the same key as the string extra above with the raw product id; the later
                // put replaces the earlier one.
                intent.putExtra("DeviceProductId", deviceinfo.productId);
                intent.putExtra("productType", deviceinfo.productType);
                // Tells the plugin screen whether the device was already bound to the current
                // account.
                intent.putExtra("IsRecover", isRecover);
                intent.putExtra("nickname", qqappinterface.getCurrentNickname());
                intent.putExtra("bitmap", qqappinterface.getFaceBitmap(qqappinterface.getCurrentAccountUin(), (byte)2, false));
                SmartDevicePluginLoader.getInstance().launchPluginActivity(activity, qqappinterface, qqappinterface.getAccount(), intent, "com.tencent.device.activities.DLRouterBindConfirmActivity", -1, null, SmartDevicePluginProxyActivity.class);
                // Ends this scan once the plugin screen is launched, either resuming the scanner
                // or closing the activity.
                finishScan();
            }
        }
    }

    public void dismissProgressDialog()
    {
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Returns true when the code is accepted or ignored, and false when it cannot be parsed or its
     * product id is not a number, so that startScanQrCode can show its error dialog.
     */
    public boolean handleQrCodeUrl(Activity activity, ScannerView scannerview, String url)
    {
        if (QLog.isColorLevel())
        {
            QLog.d("smartdevice::DeviceScanner", 2, (new StringBuilder()).append("qcode url:").append(url).append(" resume:").append(resumable).toString());
        }
        // A scan already in progress makes later codes return true without being parsed.
        if (resumable)
        {
            QQAppInterface qqappinterface1 = (QQAppInterface)BaseApplicationImpl.getApplication().getRuntime();
            boolean flag;
            try
            {
                flag = parseQrCodeUrl(url);
            }
            catch (Exception exception) { 
                // A parse exception is reported the same way as a URL that fails validation.
                SmartDeviceReport.report(qqappinterface1, "Usr_QRCode_Result", 0, 0, 0);
                return false;
            }
            if (!flag)
            {
                SmartDeviceReport.report(qqappinterface1, "Usr_QRCode_Result", 0, 0, 0);
                return false;
            } else
            {
                // The UI references are stored only after a valid parse, so failed codes leave the
                // previous references untouched.
                activityRef = new WeakReference(activity);
                scannerViewRef = new WeakReference(scannerview);
                // Blocks further codes until finishScan or exitScan re-enables scanning.
                resumable = false;
                DeviceProxyMgrHandle deviceproxymgrhandle = (DeviceProxyMgrHandle)qqappinterface1.getBusinessHandler(53);
                int i;
                try
                {
                    // For example pid "123" gives 123; a non-numeric pid such as "abc" throws and
                    // the code is rejected.
                    i = Integer.parseInt(productId);
                }
                catch (Exception exception)
                {
                    return false;
                }
                ProductInfo productinfo = deviceproxymgrhandle.getProductInfo(i);
                // With no local product details, a fetch is started and needBindRequest marks that
                // the answer should continue the bind; the progress dialog covers the wait.
                if (productinfo == null)
                {
                    needBindRequest = true;
                    deviceproxymgrhandle.fetchProductInfo(i);
                    showProgressDialog();
                    return true;
                } else
                {
                    // Known products skip the fetch and go straight to the bind query.
                    handleProductInfo(productinfo);
                    return true;
                }
            }
        } else
        {
            return true;
        }
    }

    /**
     * Matches serials case-insensitively. The direct lookup is tried first; if its result is
     * missing or its serial differs, the full device list is scanned and the first matching entry
     * is returned. When nothing matches, the direct lookup's result is returned as it was, which
     * may be null.
     */
    public DeviceInfo findDeviceBySerial(String sn)
    {
        QQAppInterface qqappinterface = (QQAppInterface)BaseApplicationImpl.getApplication().getRuntime();
        DeviceProxyMgrHandle deviceproxymgrhandle = (DeviceProxyMgrHandle)qqappinterface.getBusinessHandler(53);
        DeviceInfo deviceinfo = deviceproxymgrhandle.getDeviceInfo(sn);
        if (deviceinfo == null || deviceinfo.serialNum == null || !deviceinfo.serialNum.equalsIgnoreCase(sn))
        {
            DeviceInfo adeviceinfo[] = deviceproxymgrhandle.getDeviceList();
            // An empty or null list leaves only the direct lookup's result to return.
            if (adeviceinfo == null || adeviceinfo.length <= 0)
            {
                return deviceinfo;
            }
            int i = adeviceinfo.length;
            int j = 0;
            do
            {
                if (j >= i)
                {
                    break;
                }
                DeviceInfo candidate = adeviceinfo[j];
                if (candidate != null && candidate.serialNum != null && candidate.serialNum.equalsIgnoreCase(sn))
                {
                    return candidate;
                }
                j++;
            } while (true);
        }
        return deviceinfo;
    }

    /**
     * Each failure from unregistering is swallowed so the rest of the state is still reset;
     * Android throws when unregistering a receiver that was never registered.
     */
    public void exitScan()
    {
        try
        {
            unregisterReceiver();
        }
        catch (Exception exception) { }
        serialNum = null;
        productId = null;
        scannerViewRef = null;
        activityRef = null;
        pendingBind = false;
        needBindRequest = false;
        productRegistered = false;
        // Allows the next scanned code to be processed.
        resumable = true;
        fromSmartDevice = false;
        dismissProgressDialog();
        if (QLog.isColorLevel())
        {
            QLog.d("smartdevice::DeviceScanner", 2, "exit scan");
        }
    }

    /**
     * When a scanner view was recorded the scan resumes in place and the activity stays open, even
     * if the view itself has been collected; only without a scanner view is the activity finished.
     */
    public void finishScan()
    {
        if (scannerViewRef != null)
        {
            resumable = true;
            ScannerView scannerview = (ScannerView)scannerViewRef.get();
            if (scannerview != null)
            {
                scannerview.resumeScan();
            }
            return;
        }
        if (activityRef != null)
        {
            Activity activity = (Activity)activityRef.get();
            // Skips finish() on an activity that is already finishing.
            if (activity != null && !activity.isFinishing())
            {
                activity.finish();
            }
        }
    }

    /**
     * Always dismisses the progress dialog first. A failed query shows an error; a device bound to
     * another account shows its owner. Otherwise bind type 5 goes to router binding, an already
     * bound serial rebinds that device, bind type 3 starts Wi-Fi setup, and anything else asks for
     * confirmation.
     */
    private void handleQueryDeviceBinder(int result, int bindState, long binderUin)
    {
        dismissProgressDialog();
        isRecover = false;
        if (result != 0)
        {
            if (QLog.isColorLevel())
            {
                QLog.d("smartdevice::DeviceScanner", 2, (new StringBuilder()).append("in devicescaner::handleQueryDeviceBinder,(queryisdevicehasbeenbinded) query failed:").append(result).toString());
            }
            showDialog(BaseApplication.getContext().getResources().getString(2131362338), BaseApplication.getContext().getResources().getString(2131362339));
            return;
        }
        // Bind state 1 means the serial already has an owner, whose account number is binderUin.
        if (1 == bindState)
        {
            // Stays 0 when there is no runtime of the expected type or the current account is not
            // a number, so any real binder then counts as another account.
            long loginUin = 0L;
            try
            {
                AppRuntime appruntime = BaseApplicationImpl.getApplication().getRuntime();
                if (appruntime != null && appruntime instanceof QQAppInterface)
                {
                    loginUin = Long.parseLong(((QQAppInterface)appruntime).getCurrentAccountUin());
                } else
                {
                    loginUin = 0L;
                }
            }
            catch (Exception exception) { }
            // For example logged in as 1001 with binderUin 2002, the already-bound dialog appears;
            // with binderUin 1001 the flow continues as a recovery.
            if (loginUin != binderUin)
            {
                if (QLog.isColorLevel())
                {
                    QLog.d("smartdevice::DeviceScanner", 2, (new StringBuilder()).append("in devicescaner::handleQueryDeviceBinder,(queryisdevicehasbeenbinded) curlogineduin:").append(loginUin).append(",binderuin:").append(binderUin).toString());
                }
                showAlreadyBoundDialog(binderUin);
                return;
            }
            isRecover = true;
        }
        // Product details can be missing if the binder answer arrives before handleProductInfo ran
        // or after exitScan; the scan just ends.
        if (productInfo == null)
        {
            if (QLog.isColorLevel())
            {
                QLog.d("smartdevice::DeviceScanner", 2, "in devicescaner::handleQueryDeviceBinder,(queryisdevicehasbeenbinded) mProductInfo is null");
            }
            finishScan();
            return;
        }
        if (QLog.isColorLevel())
        {
            QLog.d("smartdevice::DeviceScanner", 2, (new StringBuilder()).append("in devicescaner::handleQueryDeviceBinder,(queryisdevicehasbeenbinded) device bindtype:").append(productInfo.bindType).append(",device name is:").append(productInfo.deviceName).toString());
        }
        if (productInfo.bindType == 5)
        {
            // Bind type 5 has no existing device record, so one is built from the product and the
            // scanned serial with din 0 and product type 1.
            DeviceInfo deviceinfo = new DeviceInfo();
            deviceinfo.din = 0L;
            deviceinfo.name = productInfo.deviceName;
            deviceinfo.serialNum = serialNum;
            deviceinfo.productId = productInfo.productId;
            deviceinfo.productType = 1;
            bindWifiDevice(deviceinfo);
            return;
        }
        // A device already listed as bound under this serial is rebound directly, whatever the
        // product's bind type.
        DeviceInfo deviceinfo1 = ((DeviceProxyMgrHandle)((QQAppInterface)BaseApplicationImpl.getApplication().getRuntime()).getBusinessHandler(53)).getBoundDevice(serialNum);
        if (deviceinfo1 != null && deviceinfo1.serialNum != null && deviceinfo1.serialNum.equalsIgnoreCase(serialNum))
        {
            bindWifiDevice(deviceinfo1);
            return;
        }
        if (productInfo.bindType == 3)
        {
            openWifiDeviceBind();
            return;
        } else
        {
            showConfirmDialog();
            return;
        }
    }

    /**
     * Stores the product, then for bind types 1, 3 and 5 reports the scan result, marks the
     * product registered and sends the bind query whose answer arrives at handleQueryDeviceBinder.
     * Null input is ignored.
     */
    public void handleProductInfo(ProductInfo productinfo)
    {
        // report code: 1 for bind type 3, 2 for bind type 1, 3 for bind type 5
        int i = 3;
        if (productinfo == null)
        {
            return;
        }
        if (QLog.isColorLevel())
        {
            QLog.d("smartdevice::DeviceScanner", 2, (new StringBuilder()).append("device register, hande product id: ").append(productinfo.productId).append(" devicetype:").append(productinfo.deviceType).append(" bind:").append(productinfo.bindType).toString());
        }
        QQAppInterface qqappinterface = (QQAppInterface)BaseApplicationImpl.getApplication().getRuntime();
        productInfo = productinfo;
        if (3 == productinfo.bindType)
        {
            i = 1;
        } else
        if (5 != productinfo.bindType)
        {
            // Any bind type other than 1, 3 and 5 is unsupported: the download page opens in the
            // in-app browser and no bind query is sent.
            if (1 != productinfo.bindType)
            {
                if (QLog.isColorLevel())
                {
                    QLog.d("smartdevice::DeviceScanner", 2, (new StringBuilder()).append("\u4E0D\u652F\u6301\u7684\u8BBE\u5907\u7ED1\u5B9A\u7C7B\u578B\uFF0Cid\uFF1A").append(productinfo.productId).append(" \u8BBE\u5907\u7C7B\u578B\uFF1A").append(productinfo.deviceType).append(" \u7ED1\u5B9A\u7C7B\u578B\uFF1A").append(productinfo.bindType).toString());
                }
                Intent intent = new Intent();
                intent.setClassName("com.tencent.mobileqq", "com.tencent.biz.pubaccount.PublicAccountBrowser");
                intent.putExtra("url", DOWNLOAD_URL);
                // Without a live activity the page is not opened and the scan is not finished,
                // leaving resumable false.
                if (activityRef != null)
                {
                    Activity activity = (Activity)activityRef.get();
                    if (activity != null)
                    {
                        activity.startActivity(intent);
                        finishScan();
                        return;
                    }
                }
                return;
            }
            i = 2;
        }
        // For example bind type 1 sends code 2 together with the product id.
        SmartDeviceReport.report(qqappinterface, "Usr_QRCode_Result", 0, i, productInfo.productId);
        productRegistered = true;
        ((DeviceProxyMgrHandle)qqappinterface.getBusinessHandler(53)).queryDeviceBinder(productinfo.productId, serialNum);
        // Stays up until the binder answer dismisses it.
        showProgressDialog();
    }

    public boolean isFromSmartDevice()
    {
        return fromSmartDevice;
    }

    /**
     * Returns true only when the URL starts with ADD_URL, carries both a pid and an sn value, and
     * the sn is exactly 16 characters long; only then are serialNum and productId overwritten.
     */
    private boolean parseQrCodeUrl(String url)
    {
        boolean flag = false;
        String sn = null;
        if (url != null && url.startsWith(ADD_URL))
        {
            // Without a question mark indexOf gives -1, so the whole URL is taken as the query.
            String query = url.substring(url.indexOf("?") + 1);
            if (TextUtils.isEmpty(query))
            {
                return false;
            }
            String as[] = query.split("&");
            String pid = null;
            if (as != null)
            {
                for (int i = 0; i < as.length; i++)
                {
                    // Only exact key=value pairs count: "sn=" splits into one part and "a=b=c"
                    // into three, so both are skipped. A key that appears twice keeps its last
                    // value.
                    String as1[] = as[i].split("=");
                    if (as1 == null || as1.length != 2)
                    {
                        continue;
                    }
                    if (as1[0].equals("pid"))
                    {
                        pid = as1[1];
                    } else
                    if (as1[0].equals("sn"))
                    {
                        sn = as1[1];
                    }
                }

            }
            if (!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(sn))
            {
                // For example "0123456789ABCDEF" passes, while a 15-character serial is logged and
                // rejected.
                if (sn.length() != 16)
                {
                    if (QLog.isColorLevel())
                    {
                        QLog.e("smartdevice::DeviceScanner", 2, (new StringBuilder()).append("sn: ").append(sn).append(" is invalid, length:").append(sn.length()).toString());
                        return false;
                    }
                    return false;
                }
                serialNum = sn;
                productId = pid;
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Needs a live activity and Android 4.1 (API 16) or later; older systems get an explanatory
     * dialog instead.
     */
    private void openWifiDeviceBind()
    {
        if (activityRef == null)
        {
            return;
        }
        Activity activity = (Activity)activityRef.get();
        if (activity == null)
        {
            return;
        }
        if (Build.VERSION.SDK_INT < 16)
        {
            showDialog(activity.getResources().getString(2131362342), activity.getResources().getString(2131362343));
            return;
        }
        QQAppInterface qqappinterface = (QQAppInterface)BaseApplicationImpl.getApplication().getRuntime();
        // Type 1 is ConnectivityManager.TYPE_WIFI. When Wi-Fi exists but is not connected a dialog
        // asks the user to connect; a device reporting no Wi-Fi info at all passes this check.
        NetworkInfo networkinfo = ((ConnectivityManager)activity.getSystemService("connectivity")).getNetworkInfo(1);
        if (networkinfo != null && !networkinfo.isConnected())
        {
            QQCustomDialog qqcustomdialog = DialogUtil.createCustomDialog(activity, 230);
            qqcustomdialog.setNegativeButton(2131365571, new WifiDialogCancelListener(this));
            qqcustomdialog.setTitle(2131362308);
            qqcustomdialog.setMessage(2131362336);
            qqcustomdialog.show();
            return;
        }
        // Uses productInfo without a null check; callers reach this only after
        // handleQueryDeviceBinder has confirmed it is set.
        String s = productInfo.deviceName;
        Intent intent;
        // An empty product name is replaced by the serial so the bind screen always shows some
        // label.
        if (TextUtils.isEmpty(s))
        {
            s = serialNum;
        }
        intent = new Intent();
        intent.putExtra("DeviceName", s);
        intent.putExtra("DeviceSerialNum", serialNum);
        intent.putExtra("DeviceProductId", productInfo.productId);
        intent.putExtra("IsRecover", isRecover);
        intent.addFlags(0x40000);
        SmartDevicePluginLoader.getInstance().launchPluginActivity(activity, qqappinterface, qqappinterface.getAccount(), intent, "com.tencent.device.activities.WifiDeviceBindActivity", -1, null, SmartDevicePluginProxyActivity.class);
        ((DeviceProxyMgrHandle)qqappinterface.getBusinessHandler(53)).onWifiBindStarted();
        finishScan();
    }

    /**
     * Asks the user to confirm the bind; what each button does is decided by the two listener
     * classes, which receive this scanner.
     */
    public void showConfirmDialog()
    {
        if (activityRef == null)
        {
            return;
        }
        Activity activity = (Activity)activityRef.get();
        if (activity == null)
        {
            return;
        }
        QQCustomDialog qqcustomdialog = DialogUtil.createCustomDialog(activity, 230);
        qqcustomdialog.setNegativeButton(2131365570, new ConfirmDialogCancelListener(this));
        qqcustomdialog.setPositiveButton(2131362322, new ConfirmDialogOkListener(this));
        qqcustomdialog.setTitle(2131362329);
        qqcustomdialog.setMessage(2131362337);
        qqcustomdialog.show();
    }

    /**
     * Shows at most one progress dialog: it returns when one is already showing or when there is
     * no live activity.
     */
    public void showProgressDialog()
    {
        if (activityRef == null || progressDialog != null && progressDialog.isShowing())
        {
            return;
        }
        Activity activity = (Activity)activityRef.get();
        if (activity == null)
        {
            return;
        }
        int i = activity.getResources().getDimensionPixelSize(2131492907);
        progressDialog = new QQProgressDialog(activity, i);
        progressDialog.setMessageRes(2131362324);
        progressDialog.setContentView(2130904259);
        // The listener gets this scanner, so a dismissal done by the user can be reported back to
        // it.
        progressDialog.setOnDismissListener(new ProgressDismissListener(this));
        progressDialog.show();
    }

    /**
     * Must run before codes are scanned so bind answers can reach this scanner through the
     * receiver; the flag records whether the scan was opened from the smart-device side.
     */
    public void startScan(boolean flag)
    {
        registerReceiver();
        resumable = true;
        fromSmartDevice = flag;
        if (QLog.isColorLevel())
        {
            QLog.d("smartdevice::DeviceScanner", 2, (new StringBuilder()).append("enter scan from smartdevice: ").append(fromSmartDevice).toString());
        }
    }

    /**
     * A rejected code shows the invalid-code dialog, which appears only while a live activity
     * reference is held.
     */
    public boolean startScanQrCode(Activity activity, ScannerView scannerview, String url)
    {
        if (!handleQrCodeUrl(activity, scannerview, url))
        {
            showDialog(BaseApplication.getContext().getResources().getString(2131362334), BaseApplication.getContext().getResources().getString(2131362335));
            return false;
        } else
        {
            return true;
        }
    }

    /**
     * Shows who owns the device. A contact name different from the bare account number is cut by
     * StringUtil.truncate with limit 12, and "..." is added when that made it shorter.
     */
    private void showAlreadyBoundDialog(long binderUin)
    {
        String s;
        try
        {
            QQAppInterface qqappinterface = (QQAppInterface)BaseApplicationImpl.getApplication().getRuntime();
            String uin = Long.toString(binderUin);
            String name = ContactUtils.getDisplayName(qqappinterface, uin, true);
            String shownName;
            if (!name.equalsIgnoreCase(uin))
            {
                shownName = StringUtil.truncate(name, 0, 12);
                if (shownName.length() < name.length())
                {
                    shownName = (new StringBuilder()).append(shownName).append("...").toString();
                }
            } else
            {
                shownName = name;
            }
            s = String.format(BaseApplication.getContext().getResources().getString(2131362374), new Object[] {
                shownName
            });
        }
        catch (Exception exception)
        {
            s = Long.toString(binderUin);
            s = String.format(BaseApplication.getContext().getResources().getString(2131362374), new Object[] {
                s
            });
        }
        showDialog(BaseApplication.getContext().getResources().getString(2131362373), s);
    }

    /**
     * Does nothing without a live activity; the single button's listener receives this scanner.
     */
    private void showDialog(String title, String message)
    {
        if (activityRef != null)
        {
            Activity activity = (Activity)activityRef.get();
            if (activity != null)
            {
                QQCustomDialog qqcustomdialog = DialogUtil.createCustomDialog(activity, 230);
                qqcustomdialog.setNegativeButton(2131365571, new DialogCancelListener(this));
                qqcustomdialog.setTitle(title);
                qqcustomdialog.setMessage(message);
                qqcustomdialog.show();
                return;
            }
        }
    }

}
