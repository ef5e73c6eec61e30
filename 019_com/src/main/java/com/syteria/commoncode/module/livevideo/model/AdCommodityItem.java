/*
 * Holds one advertised commodity shown in a live video and converts it to and from the
 * EVBEBEX.AdCommodityItem type field by field. The single-item and list converters from EVBEBEX
 * never return null. Missing input yields a default-valued item or an empty list, and the list
 * converter calls the single-item one for each element.
 */
package com.syteria.commoncode.module.livevideo.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class AdCommodityItem implements SmartParcelable {
    @NeedParcel
    public String itemHash;

    @NeedParcel
    public String commodityId;
    @NeedParcel
    public String picUrl;
    @NeedParcel
    public String title;
    @NeedParcel
    public String jumpUrl;
    @NeedParcel
    public double price;

    public AdCommodityItem(){
    }

    /**
     * Leaves itemHash unset; getItemHash derives its value from commodityId instead.
     */
    public AdCommodityItem(String commodityId, String picUrl, String title, String jumpUrl, double price){
        this.commodityId = commodityId;
        this.picUrl = picUrl;
        this.title = title;
        this.jumpUrl = jumpUrl;
        this.price = price;
    }

    /**
     * A null jceData still returns a new instance with null strings and a price of 0.0, so callers
     * need no null check.
     */
    public static AdCommodityItem adCommodityItemFromJce(EVBEBEX.AdCommodityItem jceData) {
        AdCommodityItem instance = new AdCommodityItem();
        if(jceData != null){
            instance.commodityId = jceData.commodityId;
            instance.picUrl = jceData.picUrl;
            instance.title = jceData.title;
            instance.jumpUrl = jceData.jumpUrl;
            instance.price = jceData.price;
        }
        return instance;
    }

    public static ArrayList<AdCommodityItem> adCommodityItemFromJce(ArrayList<EVBEBEX.AdCommodityItem> jceDataList) {
        ArrayList<AdCommodityItem> list = new ArrayList<>();
        if(jceDataList != null){
            // A null element becomes a default-valued item instead of being dropped, so the output
            // size always equals the input size.
            for(int i=0; i<jceDataList.size(); i++){
                list.add(adCommodityItemFromJce(jceDataList.get(i)));
            }
        }
        return list;
    }

    /**
     * Copies five fields back and does not carry itemHash over; a null argument yields an empty
     * EVBEBEX object.
     */
    public static EVBEBEX.AdCommodityItem adCommodityItemToJce(AdCommodityItem jceData) {
        EVBEBEX.AdCommodityItem instance = new EVBEBEX.AdCommodityItem();
        if(jceData != null){
            instance.commodityId = jceData.commodityId;
            instance.picUrl = jceData.picUrl;
            instance.title = jceData.title;
            instance.jumpUrl = jceData.jumpUrl;
            instance.price = jceData.price;
        }
        return instance;
    }

    /**
     * Built from commodityId, so a null id gives the four-character text "null" rather than null.
     */
    public String getItemHash() {
        return String.valueOf(commodityId);
    }
}
