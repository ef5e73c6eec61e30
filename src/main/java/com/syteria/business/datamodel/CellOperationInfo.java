package com.syteria.business.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.syteria.business.datamodel.tools.JceCellData;

import java.util.Map;

import unnamed.CellOperationInfoCreator;

// 存放操作信息: the business parameters that comment, reply and like requests send back
public class CellOperationInfo implements Parcelable {

    public Map<Integer, String> busiParam;
    public String operationName;
    // A custom action that the feed screens run in place of the detail page (when useDefaultAction
    // is false and actionData is set): jumpUrl opens in the browser, with postParams as a POST body
    // when isPost. picture is an image that the operation shows on its own.
    public boolean useDefaultAction;
    public String actionData;
    public String jumpUrl;
    public boolean isPost;
    public String postParams;
    public PictureItem picture;
    // What the detail page forwards when the feed is shared (title, summary, pictures); not parcelled.
    public DetailDataOutShare shareInfo;

    public static final Creator<CellOperationInfo> CREATOR = new CellOperationInfoCreator();

    /** Returns null when the cell has no operation block. */
    public static CellOperationInfo create(JceCellData jceCellData) {
        if (jceCellData == null || jceCellData.operation == null) {
            return null;
        }
        CellOperationInfo info = new CellOperationInfo();
        info.busiParam = jceCellData.operation.busi_param;
        info.shareInfo = DetailDataOutShare.create(jceCellData);
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Written in the order CellOperationInfoCreator reads: the map, then the name. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeMap(busiParam);
        parcel.writeString(operationName);
    }
}
