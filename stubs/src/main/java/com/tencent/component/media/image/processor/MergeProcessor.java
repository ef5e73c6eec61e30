package com.tencent.component.media.image.processor;

import android.graphics.drawable.Drawable;

import com.tencent.component.media.image.ImageProcessor;


import java.util.ArrayList;
import java.util.List;

/** Stand-in for the image library of the maker's component framework (com.tencent.component.media, not served by any registry): runs several processors in the order they were added. */
public class MergeProcessor extends ImageProcessor {
    private final List<com.tencent.component.compound.image.ImageProcessor> mProcessors = new ArrayList<com.tencent.component.compound.image.ImageProcessor>();

    public void addProcessor(com.tencent.component.compound.image.ImageProcessor processor) {
        if (processor != null) {
            mProcessors.add(processor);
        }
    }

    @Override
    public Drawable process(Drawable drawable) {
        Drawable d = drawable;
        for (com.tencent.component.compound.image.ImageProcessor p : mProcessors) {
            if (d == null) {
                break;
            }
            d = p.process(d);
        }
        return d;
    }
}
