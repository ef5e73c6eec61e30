package unnamed;

import com.tencent.mobileqq.scanfu.ArFuNativeSoLoader;
import com.tencent.mobileqq.scanfu.ScanFuConfig;
import com.tencent.mobileqq.scanfu.ScanFuManager;
import com.tencent.qphone.base.util.QLog;

/**
 * ScanFuManager's check of its resources, off the main thread: the stored config, the native
 * libraries (fetched when missing) and the config's files (downloaded when missing). Each reports
 * through updateResState; without a config the activity is stopped.
 */
public class PrepareResTask implements Runnable
{
  private final ScanFuManager manager;

  public PrepareResTask(ScanFuManager manager)
  {
    this.manager = manager;
  }

  @Override
  public void run()
  {
    ScanFuManager.accessLoadConfigFromFile(this.manager);
    ScanFuConfig config = ScanFuManager.accessConfig(this.manager);
    if (config == null)
    {
      QLog.i("ScanFu_ScanFuManager", 1, "PrepareResTask. no config.");
      ScanFuManager.accessStopAll(this.manager);
      return;
    }
    ScanFuManager.accessUpdateResState(this.manager, 1, true, ScanFuManager.accessConfigFilePath(this.manager), "");
    if (ScanFuManager.accessIsScanFuSoExist(this.manager))
      ScanFuManager.accessUpdateResState(this.manager, 0, true, ArFuNativeSoLoader.getSoPath(), "");
    else
      ScanFuManager.accessDownloadScanFuSo(this.manager);
    this.manager.startDownload(config);
  }
}
