/*
 * Gson TypeToken subclass that captures the generic type List<VfcCardInfo>; the constructor does
 * not keep its refresher argument.
 */
package com.melretra.qq.util;

import com.google.gson.reflect.TypeToken;
import com.tool.model.VfcCardInfo;

import java.util.List;

final class CardInfoListType extends TypeToken<List<VfcCardInfo>> {
    CardInfoListType(CardRefresher refresher) {
    }
}
