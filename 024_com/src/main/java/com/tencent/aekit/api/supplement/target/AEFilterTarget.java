/*
 * Wraps an AEFilterChain as a Filter node, so a list of AEChainI effects runs as one step of the
 * render graph; each frame goes through the chain, and the chain's output is passed to the
 * downstream filters.
 */
package com.tencent.aekit.api.supplement.target;

import com.tencent.aekit.openrender.AEFilterChain;
import com.tencent.aekit.openrender.internal.AEChainI;
import com.tencent.aekit.openrender.internal.Frame;
import com.tencent.aekit.target.Filter;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class AEFilterTarget extends Filter {
    AEFilterChain aeFilterChain = new AEFilterChain();

    public void setFilterList(List<AEChainI> filters) {
        aeFilterChain.setFilterList(filters);
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onClear() {

    }

    @Nullable
    @Override
    public Frame onRender(@Nullable Frame frame, long tsMs) {
        return aeFilterChain.process(frame);
    }
}
