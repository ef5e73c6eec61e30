/*
 * Tracks the serving mobile cell through TelephonyManager and reports each change to one
 * registered CellListener as a CellInfo2 snapshot. start() gets the TelephonyManager, reads the
 * MCC once from the network operator string, and registers a CellStateListener for cell-location
 * and signal-strength events; stop() removes that registration. The CellStateListener keeps the
 * latest MCC, MNC, LAC, CID, RSSI, coordinates and neighbour list in its own fields. Each location
 * change, and each signal change large enough to pass its threshold, builds a fresh CellInfo2 from
 * those fields. start() and stop() share the running flag under the lock object, so a second
 * start() or stop() returns early, and stop() before start() does nothing.
 */
package com.tencent.map.location;

import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.tencent.map.location.util.LogUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**************************************************************************************
 *
 *                        Cell Information Provider (Base Provider)
 *
 **************************************************************************************/
public final class CellProvider
{
    /**
     * Cell Callback Listener
     */
    public interface CellListener
    {
        /**
         * Receive A New Cell Information
         * @param cellInfo2
         */
        void onCellInfo(CellInfo2 cellInfo2);
    };
    
    /**
     * Cell Infomation
     */
    public final class CellInfo2
    {
        /**
         * Cell Type [1:GSM;2:CDMA]
         */
        public int type = 0;
        
        /**
         * MCC(mobile country code)
         */
        public int mcc = 0;
        
        /**
         * MNC(mobile network code)
         */
        public int mnc = 0;
        
        /**
         * LAC(location area code)
         */
        public int lac = 0; // netid for CDMA
        
        /**
         * CID(cell id)
         */
        public int cid = 0; // baseId for CDMA
        
        /**
         * Receive Signal Strength(dBm)
         */
        public int rssi = 0;
        
        /**
         * Latitude(invalid when Integer.MAX_VALUE)
         */
        public int lat = Integer.MAX_VALUE;
        
        /**
         * Longitude(invalid when Integer.MAX_VALUE)
         */
        public int lng = Integer.MAX_VALUE;
        
        /**
         * 
         * Neighbouring Cell Information
         */
        public List<NeighboringCellInfo> neighbors = null;
        
        /**
         * Cell Information
         * @param type: Cell Type
         * @param mcc: MCC(mobile country code)
         * @param mnc: MNC(mobile network code)
         * @param lac: LAC(location area code)
         * @param cid: CID(cell id)
         * @param rssi: Receive Signal Strength(dBm)
         * @param lat: Latitude(invalid when Integer.MAX_VALUE)
         * @param lng: Longitude(invalid when Integer.MAX_VALUE)
         * @param neighboringCellList: Neighbouring Cell Information
         */
        public CellInfo2(int type, int mcc, int mnc, int lac, int cid,
                         int rssi, int lat, int lng, List<NeighboringCellInfo> neighboringCellList)
        {
            // Each argument is copied as given. A value of -1 means the listener could not read
            // that field, and Integer.MAX_VALUE in lat or lng marks missing coordinates.
            this.type = type;
            this.mcc = mcc;
            this.mnc = mnc;
            this.lac = lac;
            this.cid = cid;
            this.rssi = rssi;
            this.lat = lat;
            this.lng = lng;
            
            // The list is copied into a new ArrayList, so later changes to the caller's list do
            // not change this snapshot; the NeighboringCellInfo elements themselves are shared,
            // and a null list stays null rather than becoming empty.
            if (neighboringCellList != null)
            {
                neighbors = new ArrayList<NeighboringCellInfo>();
                
                for (NeighboringCellInfo neighbouringCell : neighboringCellList)
                {
                    neighbors.add(neighbouringCell);
                }
            }
            else
            {
                neighbors = null;
            }
        }
    };
    
    /**
     * 引用
     */
    private Context context = null;
    /**
     * Held from start() onward; the listener also uses it to re-read the cell location, the
     * operator string and the neighbour list.
     */
    private TelephonyManager telephonyManager = null;
    private CellStateListener cellStateListener = null;
    /**
     * Receives every CellInfo2 the listener builds; it is set in start() and read by the listener
     * callbacks without taking the lock.
     */
    private CellListener listener = null;
    /**
     * The most recent snapshot given to the listener, replaced on each callback.
     */
    private CellInfo2 cellInfo = null;
    
    // 是否已经启动
    private boolean running = false;
    
    // 同步对象
    private byte[] lock = new byte[0];
    
    public final boolean start(Context context, CellListener listener)
    {
        // The lock makes the running check and the registration one step, so two concurrent
        // start() calls cannot both register a listener.
        synchronized (lock)
        {
            // 是否已经启动
            if (running)
            {
                // A second start() while running returns true and keeps the first context and
                // listener; the new arguments are ignored.
                return true;
            }
            
            if (context == null || listener == null)
            {
                return false;
            }
            
            LogUtil.log("startSosoLocCellProvider");
            this.context = context;
            this.listener = listener;
            
            try
            {
                // 创建TelephonyManager
                telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager == null)
                {
                    return false;
                }
                
                // Phone、MCC信息
                int phoneType = telephonyManager.getPhoneType();
                // The MCC is parsed once here and stays fixed for the listener's lifetime, unlike
                // the MNC, which is re-read on each GSM location change.
                int mcc = parseMcc(phoneType);
                
                // 创建CellStateListener
                cellStateListener = new CellStateListener(mcc, phoneType);
                if (cellStateListener == null)
                {
                    return false;
                }
                
                // 注册TelephonyManager.listen
                telephonyManager.listen(cellStateListener, PhoneStateListener.LISTEN_CELL_LOCATION | PhoneStateListener.LISTEN_SIGNAL_STRENGTH);
                
                // 标记运行
                running = true;
            }
            catch (Exception exception)
            {
                // An exception while getting the service or registering leaves running false, so a
                // later start() can try again.
                return false;
            }
        }
        
        // Reached only after a successful registration, so this returns true.
        return running;
    }
    
    public final void stop()
    {
        synchronized (lock)
        {
            if (!running)
            {
                return;
            }
            
            try
            {
                // LISTEN_NONE removes the registration made in start() for both event types.
                if (telephonyManager != null && cellStateListener != null)
                {
                    // 解注册TelephonyManager.listen
                    telephonyManager.listen(cellStateListener, PhoneStateListener.LISTEN_NONE);
                }
            }
            catch (Exception e)
            {
                running = false;
            }
            finally
            {
                // running is cleared whether or not unregistering threw, so the provider can
                // always be started again.
                running = false;
            }
        }
    }
    
    // 解析mcc
    private int parseMcc(int phoneType)
    {
        // The result stays -1 when the operator string is null, shorter than three characters, or
        // not numeric.
        int mcc = -1;
        
        String operator = telephonyManager.getNetworkOperator();
        if (operator != null && operator.length() >= 3)
        {
            try
            {
                // The first three digits of the operator string are taken as the MCC; for example
                // "46001" gives the substring "460" and mcc 460.
                mcc = Integer.valueOf(operator.substring(0, 3));
            }
            catch (final Exception exception)
            {
            }
        }
        
        // On CDMA phones an unreadable MCC becomes 0 instead of -1; other phone types get -1 back.
        if (phoneType == TelephonyManager.PHONE_TYPE_CDMA && mcc == -1)
        {
            // CDMA Set MCC=0
            mcc = 0;
        }
        
        return mcc;
    }
    
    /**
     * Cell State Listener
     */
    public final class CellStateListener extends PhoneStateListener
    {
        // Cell Status
        private int phoneType = 0;
        /**
         * Working copy of the current cell state. Each callback overwrites some of these fields
         * and then copies all of them into a new CellInfo2.
         */
        private int mcc = 0, mnc = 0, lac = 0, cid = 0, rssi = 0;
        /**
         * Only the CDMA branch sets coordinates, so on GSM they stay Integer.MAX_VALUE.
         */
        private int lat = Integer.MAX_VALUE, lng = Integer.MAX_VALUE;
        /**
         * Only the GSM branch refreshes this list; on other phone types it stays null.
         */
        private List<NeighboringCellInfo> neighbors = null;
        
        /**
         * Reflected CdmaCellLocation getters, looked up on the first CDMA update and reused
         * afterwards; a non-null getBaseStationIdMethod marks that the lookup has already run.
         */
        private Method getBaseStationIdMethod = null;
        private Method getSystemIdMethod = null;
        private Method getNetworkIdMethod = null;
        private Method getBaseStationLatitudeMethod = null;
        private Method getBaseStationLongitudeMethod = null;
        
        /**
         * MCC and phone type are fixed at construction; phoneType selects the GSM or CDMA branch
         * in every location callback.
         */
        public CellStateListener(int mcc, int phoneType)
        {
            super();
            
            this.mcc = mcc;
            this.phoneType = phoneType;
        }
        
        @Override
        public final void onCellLocationChanged(CellLocation cellLocation)
        {
            // Cleared when the incoming location cannot be cast to GsmCellLocation, which skips
            // reading values so they stay -1.
            boolean gsmTrans = true;
            
            // Phone Status
            rssi = -1;
            // Each location change starts these fields at -1, so a value that cannot be read is
            // reported as -1 rather than as the previous cell's value. Resetting rssi to -1 also
            // makes the next signal callback compare against a baseline of (113 - 1) / 2 = 56 ASU.
            cid = -1;
            lac = -1;
            mnc = -1;
            
            // 获取Cell信息
            if (cellLocation != null)
            {
                switch (phoneType)
                {
                    // GSM
                    case TelephonyManager.PHONE_TYPE_GSM:
                        LogUtil.log("Cell Location Update");
                        
                        // 转化GSM信息
                        GsmCellLocation gsmCellLocation = null;
                        
                        try
                        {
                            // LAC和CID均无效时从TelephonyManager重新获取
                            gsmCellLocation = (GsmCellLocation)cellLocation;
                            // A location with both LAC and CID zero or negative is treated as
                            // unusable, and the current location is fetched again from
                            // TelephonyManager. That fetch may return null, which skips the update
                            // below.
                            if (gsmCellLocation.getLac() <= 0 && gsmCellLocation.getCid() <= 0)
                            {
                                gsmCellLocation = (GsmCellLocation)telephonyManager.getCellLocation();
                            }
                        }
                        catch (Exception exception)
                        {
                            LogUtil.log("GSM Cell Transformation Failed");
                            gsmTrans = false;
                        }
                        
                        if (gsmTrans && gsmCellLocation != null)
                        {
                            // 获取MNC信息
                            String operator = telephonyManager.getNetworkOperator();
                            try
                            {
                                // The MNC is everything after the three MCC digits; for "46001",
                                // substring(3) is "01" and mnc becomes 1, since Integer.valueOf
                                // drops the leading zero. A string of exactly three characters
                                // leaves mnc at -1.
                                if (operator != null && operator.length() > 3)
                                {
                                    mnc = Integer.valueOf(operator.substring(3));
                                }
                                
                                lac = gsmCellLocation.getLac();
                                cid = gsmCellLocation.getCid();
                                LogUtil.log("Get GSM Value OK");
                            }
                            catch (Exception exception)
                            {
                                // Cell状态清空
                                cid = -1;
                                lac = -1;
                                mnc = -1;
                                
                                LogUtil.log("Get GSM Exception " + exception.toString());
                            }
                            
                            // 获取邻居小区信息
                            if (telephonyManager != null)
                            {
                                // The neighbour list is fetched only after a usable GSM location,
                                // and it replaces the previous list even if reading the MNC
                                // failed.
                                neighbors = telephonyManager.getNeighboringCellInfo();
                            }
                        }
                        break;
                        
                    case TelephonyManager.PHONE_TYPE_CDMA:
                        LogUtil.log("Cell Location Update");
                        
                        if (cellLocation != null)
                        {
                            // 获取基站ID
                            try
                            {
                                // 初始化
                                if (getBaseStationIdMethod == null)
                                {
                                    // CdmaCellLocation is reached through reflection by class and
                                    // method name; any failure to look up a method lands in the
                                    // catch below, which resets the fields.
                                    getBaseStationIdMethod = Class.forName("android.telephony.cdma.CdmaCellLocation").getMethod("getBaseStationId");
                                    getSystemIdMethod = Class.forName("android.telephony.cdma.CdmaCellLocation").getMethod("getSystemId");
                                    getNetworkIdMethod = Class.forName("android.telephony.cdma.CdmaCellLocation").getMethod("getNetworkId");
                                    getBaseStationLatitudeMethod = Class.forName("android.telephony.cdma.CdmaCellLocation").getMethod("getBaseStationLatitude");
                                    getBaseStationLongitudeMethod = Class.forName("android.telephony.cdma.CdmaCellLocation").getMethod("getBaseStationLongitude");
                                    LogUtil.log("Get CDMA Method OK");
                                }
                                
                                // SystemId is stored in mnc, NetworkId in lac and BaseStationId in
                                // cid, so the CDMA snapshot reuses the GSM field names; lat and
                                // lng take the raw integers the getters return.
                                mnc = (Integer)getSystemIdMethod.invoke(cellLocation);
                                lac = (Integer)getNetworkIdMethod.invoke(cellLocation);
                                cid = (Integer)getBaseStationIdMethod.invoke(cellLocation);
                                lat = (Integer)getBaseStationLatitudeMethod.invoke(cellLocation);
                                lng = (Integer)getBaseStationLongitudeMethod.invoke(cellLocation);
                                
                                LogUtil.log("Get CDMA Value OK");
                            }
                            catch (Exception exception)
                            {
                                // Cell状态清空
                                cid = -1;
                                lac = -1;
                                mnc = -1;
                                // Unlike the reset at the start of the callback, this path also
                                // clears the coordinates, so a failed CDMA read never reports the
                                // previous station's position.
                                lat = Integer.MAX_VALUE;
                                lng = Integer.MAX_VALUE;
                                
                                LogUtil.log("Get CDMA Exception " + exception.toString());
                            }
                        }
                        break;
                        
                    // For phone types other than GSM and CDMA, and for a null location, the
                    // snapshot is still sent with the -1 values set above.
                    default:
                        break;
                }
            }
            
            // 生成CellInfo回调
            cellInfo = new CellInfo2(phoneType, mcc, mnc, lac, cid, rssi, lat, lng, neighbors);
            // The snapshot is built even when nothing could be read, so the listener receives one
            // CellInfo2 per location callback.
            if (listener != null)
            {
                listener.onCellInfo(cellInfo);
            }
        }
        
        /**
         * The stored rssi is converted back to ASU with (113 + rssi) / 2 and compared with the new
         * ASU; only a change of more than 3 updates rssi and reports. For example, from rssi 0 the
         * baseline is 56, so asu 20 passes and sets rssi to -113 + 40 = -73; a following asu 21 is
         * compared with (113 - 73) / 2 = 20, differs by 1, and is ignored.
         */
        @Override
        public final void onSignalStrengthChanged(int asu)
        {
            // 信号强度变化超过3 ASU
            if (Math.abs(asu - (113 + rssi) / 2) > 3)
            {
                // 计算dBm值, dBm = -113 + 2*ASU
                rssi = -113 + (asu << 1);
                
                // 生成CellInfo回调
                cellInfo = new CellInfo2(phoneType, mcc, mnc, lac, cid, rssi, lat, lng, neighbors);
                // The signal snapshot reuses the cell fields from the last location update
                // unchanged.
                if (listener != null)
                {
                    listener.onCellInfo(cellInfo);
                }
            }
        }
    }
}
