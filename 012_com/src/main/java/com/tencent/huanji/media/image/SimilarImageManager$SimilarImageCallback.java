/*
 * Receives a new copy of the similar-image group list on each notification.
 */
package com.tencent.huanji.media.image;

import java.util.ArrayList;

public abstract interface SimilarImageManager$SimilarImageCallback
{
  public abstract void onSimilarImagesFound(ArrayList paramArrayList);
}
