/*
 * Keeps process-wide configuration for the feedback code as seven immutable settings objects, each
 * held in a volatile static field that starts with built-in defaults. Readers take the current
 * object through a getter and read its public final fields, while the overloaded Update methods
 * replace a whole object at once rather than editing fields. Because every holder's fields are
 * final and set in its constructor, a reader sees either the old object or the new one in full.
 * Each Update logs the incoming value through its toString and ignores null.
 */
package com.tencent.feedback.common;

public class Setting {
    
    /**
     * Defaults: storeMaxNum 10, uploadNum_Wifi 10, uploadNum_NotWifi 3, eupRecordOverTimes 10.
     */
    private static volatile ExceptionSetting     exceptionSetting     = new ExceptionSetting(10, 10, 3, 10);
    /**
     * The constructor's argument order differs from the field order, so these defaults are
     * MaxNumToUpload 50, MaxSizeToUpload_Wifi 60000, MaxSizeToUpload_NotWifi 30000, MaxNumToInsert
     * 12, TimeOutToInsert 30000 and MaxDailyConsume 2 * 1024 * 1024 = 2097152.
     */
    private static volatile CommonRecordSetting  commonRecordSetting  = new CommonRecordSetting(50, 60000, 30000, 12, 30000, 2 * 1024 * 1024);
    /**
     * Defaults: MaxNumToUpload 12, TimeOutToUpload 60000.
     */
    private static volatile RealTimeRecordSetting realTimeRecordSetting = new RealTimeRecordSetting(12, 60000);
    /**
     * Defaults: DBMaxSize 60000, DBRecordKeptDays 7.
     */
    private static volatile DBSetting            dbSetting            = new DBSetting(60000, 7);
    /**
     * Defaults: QueryLoopPeriod 28800000, query limit of 1 call per 60000, upload limit of 1 call
     * per 60000.
     */
    private static volatile GraySetting          graySetting          = new GraySetting(28800000, 60000, 1, 60000, 1);
    /**
     * Same values the one-argument RQDSetting constructor would give for a 21600000 loop period,
     * since it fills the second field with 60000.
     */
    private static volatile RQDSetting           rqdSetting           = new RQDSetting(21600000, 60000);
    /**
     * All four flags start false; this class has an Update for this field but no getter.
     */
    private static volatile DebugSetting         debugSetting         = new DebugSetting(false,false,false, false);
    
    /**
     * Returns the current snapshot object. A caller needing several fields should read them all
     * from one returned object, because an Update between two getter calls could make them come
     * from different snapshots.
     */
    public static ExceptionSetting getExceptionSetting() {
        synchronized (exceptionSetting) {
            return exceptionSetting;
        }
    }
    
    public static CommonRecordSetting getCommonRecordSetting() {
        synchronized (commonRecordSetting) {
            return commonRecordSetting;
        }
    }
    
    public static RealTimeRecordSetting getRealTimeRecordSetting() {
        synchronized (realTimeRecordSetting) {
            return realTimeRecordSetting;
        }
    }
    
    public static DBSetting getDBSetting() {
        synchronized (dbSetting) {
            return dbSetting;
        }   
    }
    
    public static GraySetting getGraySetting() {
        synchronized (graySetting) {
            return graySetting;
        }
    }
    
    public static RQDSetting getRQDSetting() {
        synchronized (rqdSetting) {
            return rqdSetting;
        }
    }
    
    /**
     * The log line runs before the null check, so a null argument is still logged as "Update null"
     * and then leaves the previous setting in place. The volatile field, not the lock, is what
     * makes the new reference visible to threads calling the getter.
     */
    public static void Update(ExceptionSetting newSetting) {
        ELog.info("Update " + newSetting);
        if (newSetting != null) {
            synchronized (exceptionSetting) {
                ELog.debug("update ExceptionSetting");
                exceptionSetting = newSetting;
            }
        }
    }
    
    /**
     * Same pattern as the other Update overloads: null is logged and ignored, otherwise the whole
     * record-setting object is swapped.
     */
    public static void Update(CommonRecordSetting newConSetting) {
        ELog.info("Update " + newConSetting);
        if (newConSetting != null) {
            synchronized (commonRecordSetting) {
                ELog.debug("update CommonSetting");
                commonRecordSetting = newConSetting;
            }
        }
    }
    
    public static void Update(RealTimeRecordSetting newRTSetting) {
        ELog.info("Update " + newRTSetting);
        if (newRTSetting != null) {
            synchronized (realTimeRecordSetting) {
                ELog.debug("update CommonSetting");
                realTimeRecordSetting = newRTSetting;
            }
        }
    }
    
    public static void Update(DBSetting newSetting) {
        ELog.info("Update " + newSetting);
        if (newSetting != null) {
            synchronized (dbSetting) {
                ELog.debug("update mDBSetting");
                dbSetting = newSetting;
            }
        }
    }
    
    public static void Update(GraySetting newSetting) {
        ELog.info("Update " + newSetting);
        if (newSetting != null) {
            synchronized (graySetting) {
                ELog.debug("update GraySetting");
                graySetting = newSetting;
            }
        }
    }
    
    public static void Update(RQDSetting newSetting) {
        ELog.info("Update " + newSetting);
        if (newSetting != null) {
            synchronized (rqdSetting) {
                ELog.debug("update mRQDSetting");
                rqdSetting = newSetting;
            }
        }
    }
    
    /**
     * Logs through stepAPI with a format argument instead of string concatenation, then swaps the
     * debug flags unless the argument is null.
     */
    public static void Update(DebugSetting newSetting) {
        ELog.stepAPI("Deb Set %s", newSetting);
        if (newSetting != null) {
            synchronized (debugSetting) {
                ELog.stepAPI("Update Deb Set");
                debugSetting = newSetting;
            }
        }   
    }
    
    
    /**
     * Limits for stored exception records, with separate upload counts for Wi-Fi and non-Wi-Fi
     * connections.
     */
    public static class ExceptionSetting {

        public final int  storeMaxNum;

        public final int  uploadNum_Wifi;

        public final int  uploadNum_NotWifi;

        public final int  eupRecordOverTimes;
        
        /**
         * The parameter eupOverTimes is stored in the field eupRecordOverTimes.
         */
        public ExceptionSetting(int storeMaxNum, int uploadNum_Wifi, int uploadNum_NotWifi, int eupOverTimes) {
            this.storeMaxNum = storeMaxNum;
            this.uploadNum_Wifi = uploadNum_Wifi;
            this.uploadNum_NotWifi = uploadNum_NotWifi;
            this.eupRecordOverTimes = eupOverTimes;
        }

        /**
         * Gives the short key form that the Update methods write to the log, for example
         * "sMaxN:10, upNWifi:10, upNNotWifi:3,eupOT:10" for the defaults.
         */
        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("sMaxN:").append(storeMaxNum)
                  .append(", upNWifi:").append(uploadNum_Wifi)
                  .append(", upNNotWifi:").append(uploadNum_NotWifi)
                  .append(",eupOT:").append(eupRecordOverTimes);
            
            return buffer.toString();
        }
    }
    
    /**
     * Limits for ordinary records, covering batch sizes for insert and upload, upload size by
     * network type, an insert timeout and a daily total.
     */
    public static class CommonRecordSetting {
        
        public final int MaxNumToInsert;
        
        public final int MaxNumToUpload;
        
        public final long MaxSizeToUpload_NotWifi;
        
        public final long MaxSizeToUpload_Wifi;
        
        public final long TimeOutToInsert;
        
        public final long MaxDailyConsume;
        
        /**
         * Takes the upload count first and the insert count fourth, unlike the field order above,
         * so swapping two int arguments still compiles but fills the wrong limits.
         */
        public CommonRecordSetting(int maxNumToUpload, long maxSize_Wifi, long maxSize_NotWifi, int maxNumToInsert, long timeOutToInsert, long maxDailyConsume) {
            this.MaxNumToInsert = maxNumToInsert;
            this.MaxNumToUpload = maxNumToUpload;
            this.MaxSizeToUpload_NotWifi = maxSize_NotWifi;
            this.MaxSizeToUpload_Wifi = maxSize_Wifi;
            this.TimeOutToInsert = timeOutToInsert;
            this.MaxDailyConsume = maxDailyConsume;
        }

        /**
         * Prints the fields in constructor-argument order, which makes log output easy to match
         * against a constructor call.
         */
        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("MaxNUp:").append(MaxNumToUpload)
                  .append(", upSWifi:").append(MaxSizeToUpload_Wifi)
                  .append(", upSNWifi:").append(MaxSizeToUpload_NotWifi)
                  .append(",MaxNIn:").append(MaxNumToInsert)
                  .append(",MaxTIn:").append(TimeOutToInsert)
                  .append(",MaxDC:").append(MaxDailyConsume);
            
            return buffer.toString();
        }
    }

    /**
     * Upload batch size and timeout used for real-time records.
     */
    public static class RealTimeRecordSetting {
        
        public final int MaxNumToUpload;
        
        public final long TimeOutToUpload;
        
        public RealTimeRecordSetting(int maxNumToUpload, long timeOutToUpload) {
            this.MaxNumToUpload = maxNumToUpload;
            this.TimeOutToUpload = timeOutToUpload;
        }

        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("MaxNUp:").append(MaxNumToUpload)
                  .append(",MaxTUp:").append(TimeOutToUpload);
            
            return buffer.toString();
        }
    }
    
    /**
     * Database size limit and how many days records are kept.
     */
    public static class DBSetting {
        
        public final long DBMaxSize;
        
        public final int DBRecordKeptDays;
        
        public DBSetting(long dbMaxSize, int dbRecordKeptDays) {
            this.DBMaxSize = dbMaxSize;
            this.DBRecordKeptDays = dbRecordKeptDays;
        }

        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("DBMS:").append(DBMaxSize)
                  .append(",DBOT:").append(DBRecordKeptDays);
            
            return buffer.toString();
        }
    }
    
    /**
     * Pairs a period with a maximum call count, once for query calls and once for upload calls,
     * plus a separate query loop period.
     */
    public static class GraySetting {
        
        public final long QueryLoopPeriod;
        
        public final long DoQueryMaxCalledPeriod;
        
        public final int DoQueryMaxTimesCalled;
        
        public final long DoUploadMaxCalledPeriod;
        
        public final int DoUploadMaxTimesCalled;
        
        public GraySetting(long queryLoopPeriod, long doQueryMaxCalledPeriod, int doQueryMaxTimesCalled, long doUploadMaxCalledPeriod, int doUploadMaxTimesCalled) {
            this.QueryLoopPeriod = queryLoopPeriod;
            this.DoQueryMaxCalledPeriod = doQueryMaxCalledPeriod;
            this.DoQueryMaxTimesCalled = doQueryMaxTimesCalled;
            this.DoUploadMaxCalledPeriod = doUploadMaxCalledPeriod;
            this.DoUploadMaxTimesCalled = doUploadMaxTimesCalled;
        }

        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("QLP:").append(QueryLoopPeriod)
                  .append(", MaxCP:").append(DoQueryMaxCalledPeriod)
                  .append(", MaxTC:").append(DoQueryMaxTimesCalled)
                  .append(",UPMaxCP:").append(DoUploadMaxCalledPeriod)
                  .append(",UPMaxTC:").append(DoUploadMaxTimesCalled);
            
            return buffer.toString();
        }
    }
   
    /**
     * Loop period plus a second period whose field name refers to a local strategy; both are fixed
     * at construction.
     */
    public static class RQDSetting {
        
        public final long QueryLoopPeriod;
        
        public final long QueryLocalStrategyPeriod;
        
        
        /**
         * Fills QueryLocalStrategyPeriod with 60000 when only the loop period is given.
         */
        public RQDSetting(long queryLoopPeriod) {
            this.QueryLoopPeriod = queryLoopPeriod;
            this.QueryLocalStrategyPeriod = 60000;
        }
        
        /**
         * Sets both periods explicitly; the default field above uses this form.
         */
        public RQDSetting(long queryLoopPeriod, long queryLsPeriod) {
            this.QueryLoopPeriod = queryLoopPeriod;
            this.QueryLocalStrategyPeriod = queryLsPeriod;
        }

        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("QLP:").append(QueryLoopPeriod)
            		.append(",QLocalSP:").append(QueryLocalStrategyPeriod);
            
            return buffer.toString();
        }
    }
    
    /**
     * Four debug flags, all carried as final booleans and replaced only as a set through Update.
     */
    public static class DebugSetting {
    	
    	public final boolean useTS;
    	
    	public final boolean useZXS;
    	
    	public final boolean useTHD;

    	public final boolean pLog;
    	
    	public DebugSetting(boolean useTS, boolean useZXS, boolean useTHD, boolean pLog) {
    		this.useTS = useTS;
    		this.useZXS = useZXS;
    		this.useTHD = useTHD;
    		this.pLog = pLog;
    	}

		/**
		 * Prints the flags in constructor order, as logged by the DebugSetting Update.
		 */
		@Override
		public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("useTS:").append(useTS)
            	  .append(", useZXS:").append(useZXS)
            	  .append(", useTHD:").append(useTHD)
            	  .append(",pLog:").append(pLog);
            
            return buffer.toString();
		}
    	
    }
}
