package com.syteria.business.lbs;

import com.syteria.business.datamodel.LbsData;
import com.tencent.lbsapi.model.CellInfo;
import com.tencent.lbsapi.model.WifiInfo;

import java.util.ArrayList;

/**
 * Told by QzoneLocationManager how one locate ended: the fix with the cells and access points seen,
 * or the error code and whether the locate timed out.
 */
public interface QzoneLocationManager$LocationListener {
	void onLocationSuccess(LbsData.QzoneGpsInfo result, ArrayList<CellInfo> cellInfoList, ArrayList<WifiInfo> wifiInfoList, int locationsource);

	void onLocationFailed(int errorCode, boolean timeout);
}
