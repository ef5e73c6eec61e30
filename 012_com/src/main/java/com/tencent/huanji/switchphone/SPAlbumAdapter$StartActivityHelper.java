/*
 * Callback that receives a bucket id and its selected paths.
 */
package com.tencent.huanji.switchphone;

import java.util.ArrayList;

public abstract interface SPAlbumAdapter$StartActivityHelper {
  public abstract void onBucketSelectionChanged(String bucketId, ArrayList strings);
}
