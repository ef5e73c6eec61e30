package com.syteria.commoncode.module.livevideo.model.base;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

/** Where a live room is: city, province and country ids and the place's name. */
public class GeoInfo implements SmartParcelable {
	@NeedParcel
	public int cityId;
	@NeedParcel
	public int provinceId;
	@NeedParcel
	public int countryId;
	@NeedParcel
	public String geoName = "";

	public GeoInfo() {
	}

	public static GeoInfo geoInfoFromJce(EVBEBEX.GeoInfo jceInfo) {
		GeoInfo info = new GeoInfo();
		if (jceInfo != null) {
			info.cityId = jceInfo.cityId;
			info.provinceId = jceInfo.provinceId;
			info.countryId = jceInfo.countryId;
			info.geoName = jceInfo.geoName;
		}
		return info;
	}
}
