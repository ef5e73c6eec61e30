/*
 * Implements the SD card state listener interface but declares no members of its own.
 */
package unnamed;

import com.tencent.huanji.manager.SdCardMonitor$OnSdCardStateChangedListener;

public final class SdCardStateListenerStub implements SdCardMonitor$OnSdCardStateChangedListener {

}
