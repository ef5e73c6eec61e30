/*
 * Keeps one shared province, city and district picker state for every caller, since the enum has a
 * single instance. pick records the starting location and adds the observer, then either shows the
 * picker at once or starts an address update on a new thread behind a waiting dialog. initData
 * walks the country tree one column at a time, filling the lists, chosen entries and selected
 * indexes that the adapter and listener read through this instance. notifyObserver turns the
 * chosen entries into three name strings and sends them to all registered observers. The waiting
 * dialog posts a delayed timeout message, and dismissing it removes that message.
 */
package com.tencent.av.utils;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.av.app.VideoAppInterface;
import com.tencent.mobileqq.conditionsearch.data.AddressData;
import com.tencent.mobileqq.conditionsearch.data.BaseAddress;
import com.tencent.mobileqq.conditionsearch.widget.IphonePickerView;
import com.tencent.mobileqq.conditionsearch.widget.IphonePickerView$IphonePickListener;
import com.tencent.mobileqq.conditionsearch.widget.IphonePickerView$PickerViewAdapter;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AddressUpdateTask;
import unnamed.PickerViewTask;
import unnamed.PickerAdapter;
import unnamed.PickListener;
import unnamed.LocationCallback;
import unnamed.ToastErrorHandler;

public enum LocationPicker {
    INSTANCE;

    /**
     * These indexes into columnArray are read all three at once by notifyObserver, so reporting
     * expects at least three columns.
     */
    public static final int INDEX_PRO = 0;
    public static final int INDEX_CIT = 1;
    public static final int INDEX_DIS = 2;
    private static final String DEFAULT_COUNTRY = "中国";
    private static final String TAG = "Q.enterprise.LocationPicker";
    private static final long ERROR_DELAY_TIME = 20000; //20秒后弹框提示错误
    /**
     * Posted with ERROR_DELAY_TIME by showWaitingDialog, and cleared by dismissWaittingDialog
     * before it can fire when the update ends in time.
     */
    private static final int MSG_TOAST_ERROR = 1;
    public static final int LOCATION_PICKER_NO_ERROR_CODE = 0;
    public static final String LOCATION_PICKER_NO_ERROR_MSG = "";

    /**
     * Weak references keep this long-lived instance from holding the app or activity alive.
     */
    public WeakReference mApp;
    public WeakReference mActivity;
    public ActionSheet as;
    // 当前国家
    public BaseAddress country = null;
    // 当前显示的对象列表二维数组
    public Object[] columnListArray;
    // 当前定位选择的pickerView的上一层选择结果
    public BaseAddress[] columnArray;
    // 当前栏显示对象列表大小
    public int columnCount;
    // 当前pickerView自动选择的结果
    public int[] indexArray;
    // 当前定位pickerView
    public IphonePickerView pv;
    /**
     * Built for the activity in mActivity; pick sets it back to null when the activity changes so
     * a dialog is never shown on an old activity.
     */
    private QQProgressDialog mDlgProgress;
    /**
     * Each pick call appends its observer and nothing here removes one, so an observer passed
     * twice is notified twice.
     */
    public List mObserverList = null;
    /**
     * Supplies the names initData tries to preselect; pick replaces it on every call.
     */
    private LocationPicker$LocationInfo mLastLocation = null;
    // 当前已经更新到本地的配置内容
    public String addressConfig = "";
    // 地址配置解析对象
    public AddressData addressData = null;
    // 显示的时候更新地址接口的回调
    public LocationCallback mCallback = null; //回调操作
    // 是否正在更新背景任务
    public boolean isUpdateBackground = false;
    // 拉取背景任务是否更新以后显示，
    // 点显示的时候发现没地址，在拉起背景任务，更新成功后弹框，此时弹框不需要更新地址
    public boolean isShowAfterUpdateBackground = false;
    Handler mHandler = null; //等待超时处理

    /**
     * Both the adapter and the listener get this instance so they can read and change the column
     * arrays.
     */
    public IphonePickerView$PickerViewAdapter mAdapter = new PickerAdapter(this);

    public IphonePickerView$IphonePickListener mListener = new PickListener(this);

    /**
     * Created on first use and then reused, so the message posted by showWaitingDialog is removed
     * from the same handler by dismissWaittingDialog.
     */
    public final Handler getHandler() {
        if (mHandler == null) {
            mHandler = new ToastErrorHandler(null);
        }
        return mHandler;
    }

    /**
     * 查看是否在请求地址配置信息
     * 包括检查更新  和 用户已经点选弹框正在拉取地址信息配置
     */
    public boolean isRequesting() {
        // A request counts as running while either the waiting dialog or the picker sheet is on
        // screen.
        boolean isRequestDialogShowing = mDlgProgress == null ? false : mDlgProgress.isShowing();
        boolean isPickerShowing = as == null ? false : as.isShowing();
        return isRequestDialogShowing || isPickerShowing;
    }

    /**
     * 请求当前位置，初始还是用默认位置
     */
    public void pick(VideoAppInterface app, Activity context, LocationPicker$LocationPickerObserver observer) {
        pick(app, context, observer, new LocationPicker$LocationInfo());
    }

    /**
     * 传入已经选择过的地址，如果是初始地址，请传空字符串，下次弹窗会每项都显示上次选择的地址
     */
    public void pick(VideoAppInterface app, Activity context, LocationPicker$LocationPickerObserver observer, String province, String city, String district) {
        pick(app, context, observer, new LocationPicker$LocationInfo(province, city, district));
    }

    /**
     * @param location 请求初始的地址，如果请求空客传入空字符串，不要传入null
     */
    public void pick(VideoAppInterface app, Activity context, LocationPicker$LocationPickerObserver observer, LocationPicker$LocationInfo location) {
        // Without a context or an observer nothing changes and the call is only logged.
        if (context != null && observer != null) {
            // 设置当前位置
            mLastLocation = location;
            if (mLastLocation == null) {
                mLastLocation = new LocationPicker$LocationInfo();
            }
            // The activity reference follows the latest caller, and the waiting dialog is rebuilt
            // for a new activity. The app reference is set only on the first call.
            if (mActivity == null || mActivity.get() != context) {
                mActivity = new WeakReference(context);
                mDlgProgress = null;
            }
            // 设置当前的回调界面
            if (mApp == null) {
                mApp = new WeakReference(app);
            }

            if (mObserverList == null) {
                mObserverList = new ArrayList<LocationPicker$LocationPickerObserver>();
            }
            mObserverList.add(observer);

            // 检查当前是否已经存在地址配置信息内容
            if (this.country == null) {
                // When an update is already running, only the waiting dialog is shown; setting
                // isShowAfterUpdateBackground on both paths makes the picker appear once the
                // update finishes.
                if (isUpdateBackground) {
                    isShowAfterUpdateBackground = true;
                    showWaitingDialog(context.getString(2131369242));
                } else {
                    isShowAfterUpdateBackground = true;
                    updateAddressBackgroundUseLocalConfig(app, context, observer);
                }
            } else {
                // Address data is already loaded, so no update is started.
                showPickerView();
            }
        } else {
            if (QLog.isColorLevel()) {
                QLog.d(TAG, 2, "LocationPicker pick but context is null or observer is null, so we don't pick");
            }
        }
    }

    /**
     * 首先调用本地更新地址信息
     */
    public void updateAddressBackgroundUseLocalConfig(VideoAppInterface app, Activity context, LocationPicker$LocationPickerObserver observer) {
        updateAddressBackgroundUseLocalConfig(app, context, observer, true);
    }


    /**
     * 首先调用本地更新地址信息
     *
     * @param isUseLocalConfig 是否优先使用本地缓存的地址
     */
    public void updateAddressBackgroundUseLocalConfig(VideoAppInterface app, Activity context, LocationPicker$LocationPickerObserver observer, boolean isUseLocalConfig) {
        // Unlike pick, these references are only set when empty, so a later activity passed here
        // does not replace an earlier one.
        if (mActivity == null) {
            mActivity = new WeakReference(context);
        }
        if (mApp == null) {
            mApp = new WeakReference(app);
        }
        // A new thread starts on every call; isUpdateBackground is checked only in pick, not here.
        Thread thread = new Thread(new AddressUpdateTask(this, isUseLocalConfig, observer));
        thread.start();
    }

    /**
     * Strips a single trailing 省, 市 or 区 so that, for example, 广东省 becomes 广东 and still matches by
     * substring in getBaseAddressByName.
     */
    private String removeSpecialChar(String source) {
        if (!TextUtils.isEmpty(source) && (source.endsWith("省") || source.endsWith("市") || source.endsWith("区"))) {
            source = source.substring(0, source.length() - 1);
        }
        return source;
    }

    /**
     * 判断初始地址是否存在，
     */
    public final boolean initData() {
        // mLastLocation must be set first; pick always sets it to a non-null value.
        String pro = mLastLocation.getProvince();
        String cit = mLastLocation.getCity();
        String dis = mLastLocation.getDistrict();
        String[] data = new String[]{removeSpecialChar(pro), removeSpecialChar(cit), removeSpecialChar(dis)};
        return initData(data);
    }

    /**
     * 初始化显示地址数据,根据传入的初始地址,如果是不存在的，填充默认值
     */
    private boolean initData(String[] data) {
        boolean ret = true;
        // 判断当前基础配置是否存在
        if (this.country != null) {
            int dataLen = data.length;
            List<String> list = new ArrayList<String>(dataLen);
            // 将所有非空地址放在数组的前部
            // 会过滤掉部分用户数据
            boolean mark = false;
            // Leading empty names are dropped and everything after the first non-empty one is
            // kept, so {"", "深圳", ""} becomes {"深圳", ""} and the city name is then looked up at
            // the province column.
            for (int i = 0; i < dataLen; i++) {
                if (!TextUtils.isEmpty(data[i]) || mark) {
                    mark = true;
                    list.add(data[i]);
                }
            }
            String[] datas = list.toArray(new String[0]);
            dataLen = datas.length;
            // The column count comes from the country, so the arrays can be longer or shorter than
            // the three names given.
            this.columnCount = this.country.getColumnCount();
            columnListArray = new Object[columnCount];
            columnArray = new BaseAddress[columnCount];
            indexArray = new int[columnCount];
            int checkPosition = 0;
            BaseAddress parentAddress = country;
            // 根据结果填充显示内容
            for (int i = 0; i < columnCount; i++) {
                if (parentAddress != null) {
                    // 本次查找上次选定项的子目录
                    // 初始化获取最新的数据
                    columnListArray[i] = parentAddress.getItems();
                    // A name is looked up only when one exists for this column; otherwise, or when
                    // the match is a code "0" placeholder, the first child is used instead.
                    if (i < dataLen && !TextUtils.isEmpty(datas[i])) {
                        columnArray[i] = getBaseAddressByName(parentAddress.children, datas[i]);
                    }
                    if (columnArray[i] == null || "0".equals(columnArray[i].code)) {
                        columnArray[i] = getFirstBaseAddress(parentAddress.children);
                    }
                    // With no usable entry the loop stops, leaving later columns with null lists,
                    // null entries and index 0.
                    if (columnArray[i] == null || "0".equals(columnArray[i].code)) {
                        // 如果地址为空，直接退出,说明当前地址不存在
                        break;
                    }
                    parentAddress = columnArray[i];
                    // 将默认的省市选项设置为选定
                    checkPosition = getDateIndex((ArrayList<BaseAddress>)columnListArray[i], columnArray[i].name);
                    indexArray[i] = checkPosition;
                }
            }
        } else {
            // False is returned only when no country is loaded; a loop that stopped early still
            // returns true.
            ret = false;
        }
        return ret;
    }


    public final void showPickerView() {
        Thread thread = new Thread(new PickerViewTask(this));
        thread.start();
    }

    /**
     * 显示配置更新的显示区域
     */
    private void showWaitingDialog(String info) {
        // mActivity must already be set; pick sets it before calling here. The timeout is posted
        // even when the activity is gone.
        Activity context = (Activity) mActivity.get();
        if (context != null) {
            if (mDlgProgress == null) {
                mDlgProgress = new QQProgressDialog(context, context.getResources().getDimensionPixelSize(2131492907));
            }
            mDlgProgress.setMessage(info);
            mDlgProgress.show();
        }
        // 地址库更新超时设置
        getHandler().sendEmptyMessageDelayed(MSG_TOAST_ERROR, ERROR_DELAY_TIME);
    }

    /**
     * 关闭等待框
     */
    public void dismissWaittingDialog() {
        if (mDlgProgress != null && mDlgProgress.isShowing()) {
            mDlgProgress.dismiss();
        }
        // Passing null removes every pending message and callback on this handler, not just the
        // timeout.
        getHandler().removeCallbacksAndMessages(null);
    }


    /**
     * 弹错误框，没拉到对应的地址信息，拉取地址信息失败
     */
    public final void showRequestError() {
        // Dismissing first also cancels the pending timeout so it does not fire after this error.
        dismissWaittingDialog();
        Activity context = (Activity) mActivity.get();
        if (context != null) {
            QQToast.makeText(context, 2131369243, 0).show();
        }
        // The click event is reported even when the activity is gone and no toast was shown.
        ReportController.reportClickEvent(null, "CliOper", "", "", "0X800463A", "0X800463A", 0, 0, "", "", "", "");
    }

    /**
     * 调用注册的请求结果，注意回调一般会使用所有的观察者
     *
     * @param isCancel 选择是否是取消选择
     */
    public final void notifyObserver(boolean isCancel) {
        String pro = "";
        String cit = "";
        String dis = "";
        // 更新当前位置
        if (mObserverList != null) {
            // 其中code 是 0 的，说明当前信息不满足，返回空字符串
            try {
                // Code "0" marks a placeholder entry, which is reported as an empty string. If an
                // entry is null or the array has fewer than three columns, the caught exception
                // leaves that name and the later ones empty while earlier names are kept.
                if (!"0".equals(columnArray[INDEX_PRO].code)) {
                    pro = columnArray[INDEX_PRO].name;
                }
                if (!"0".equals(columnArray[INDEX_CIT].code)) {
                    cit = columnArray[INDEX_CIT].name;
                }
                if (!"0".equals(columnArray[INDEX_DIS].code)) {
                    dis = columnArray[INDEX_DIS].name;
                }

            } catch (Exception e) {
                if (QLog.isColorLevel()) {
                    QLog.e(TAG, 2, "notifyObserver exception", e);
                }
            }
            // The reported names become the last location until the next pick replaces it.
            mLastLocation = new LocationPicker$LocationInfo(pro, cit, dis);
            // 通知所有的回调结果
            for (LocationPicker$LocationPickerObserver observer : (List<LocationPicker$LocationPickerObserver>)mObserverList) {
                if (observer != null) {
                    observer.onPickResult(LocationPicker.LOCATION_PICKER_NO_ERROR_CODE, LocationPicker.LOCATION_PICKER_NO_ERROR_MSG, pro, cit, dis);
                }
            }
        }
    }


    /**
     * 根据字典判断List第一项是否存在，不存在返回null
     */
    private BaseAddress getFirstBaseAddress(Map<String, BaseAddress> map) {
        BaseAddress address = null;
        // The first entry follows the map's value iteration order, which depends on the Map
        // implementation supplied.
        if (map != null && map.size() != 0) {
            List<BaseAddress> item = new ArrayList<BaseAddress>(map.size());
            item.addAll(map.values());
            if (item != null && item.size() > 0) {
                address = item.get(0);
            }
        }
        return address;
    }

    /**
     * 根据字典找到需要查询的项目在表中的位置。
     * 注意此时只是在第一层检验是否存在，
     * 如果第一层存在对应表项，则直接返回，不进行下一层的检验。
     * 如果name为nil，也不进行下一层检验
     */
    public final BaseAddress getBaseAddressByName(Map<String, BaseAddress> map, String name) {
        BaseAddress address = null;
        // A null map, or an empty map, gives null.
        if (map == null || (map.size() == 0 && name != null)) {
            return null;
        }

        List<BaseAddress> item = new ArrayList<BaseAddress>(map.size());
        item.addAll(map.values());

        Iterator iterator = item.iterator();
        while (iterator.hasNext()) {
            BaseAddress tmpAddress = (BaseAddress)iterator.next();
            // Matching is by substring and the first hit wins, so the stripped 广东 matches 广东省.
            if (tmpAddress.name.contains(name)) {
                address = tmpAddress;
                break;
            }
        }
        return address;
    }

    /**
     * 查找地址在列表中的位置
     */
    private int getDateIndex(ArrayList<BaseAddress> objects, String key) {
        // A missing key gives 0, the same as a match on the first item.
        int index = 0;
        int size = objects.size();
        for (int i = 0; i < size; i++) {
            BaseAddress item = (BaseAddress)objects.get(i);
            if (item.name.equals(key)) {
                index = i;
                break;
            }
        }
        return index;
    }

}
