// Stands in for the maker's native image recogniser (SqueezeNet on ncnn, libsqueezencnn.so), which
// this build does not have: the library never loads and no model initialises, so the scan's
// recognition fails the way its callers handle a device without it.
package com.tencent.squeezencnn;

/** The native recogniser of the scan-fu screen. */
public class SqueezeNcnn
{
  /** Loads the native library: false, there is none here. */
  public static boolean loadNativeLibrary()
  {
    return false;
  }

  /** Loads the model (param, weights, words): false without the native library. */
  public boolean Init(String paramPath, String binPath, String wordsPath)
  {
    return false;
  }

  public void Uninit()
  {
  }

  /** The score of each word for an ARGB picture of width x height; null without a model. */
  public float[] Detect(int[] argb, int width, int height)
  {
    return null;
  }
}
