/*
 * Extends ExposureStrategy with a fixed statusName and a package-private statusMap, created empty
 * per instance; it adds no behavior.
 */
package com.tencent.huanji.module;

import com.tencent.huanji.protocol.st.strategy.ExposureStrategy;

import java.util.HashMap;
import java.util.Map;

public class ExposureStrategyContainStatus extends ExposureStrategy {

    public final String statusName = "ExposureStrategyContainStatus";
    Map statusMap;

    public ExposureStrategyContainStatus() {
        this.statusMap = new HashMap();
    }

}
