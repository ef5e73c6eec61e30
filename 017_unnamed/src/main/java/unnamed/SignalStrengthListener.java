/*
 * Copies the GSM signal strength from each onSignalStrengthsChanged call into the AndroidDevice
 * and marks it current. This happens only after the listener is registered for signal-strength
 * events through TelephonyManager.listen.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.tencent.zebra.util.report.AndroidDevice;

public class SignalStrengthListener extends PhoneStateListener {
	
	final AndroidDevice device;
	
	public SignalStrengthListener(AndroidDevice device) {
		super();
		this.device =  device;
	}

	@Override
	public void onSignalStrengthsChanged(final SignalStrength signalStrength) {
		int value = signalStrength.getGsmSignalStrength();
		device.mGsmSignalStrength = value;
		device.mIsCurGsmStrength = true;
		super.onSignalStrengthsChanged(signalStrength);
	}
}
