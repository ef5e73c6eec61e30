package com.tencent.huanji.localres;

import java.util.ArrayList;

/**
 * Told of each batch a LocalMediaLoader loads (first marks the first batch) and of the end of the load.
 */
public interface LocalMediaLoader$ILocalMediaLoaderListener {
    void onLoaded(LocalMediaLoader loader, ArrayList list, boolean first);

    void onFinished();
}
