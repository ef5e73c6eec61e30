package com.tencent.image;

/**
 * Plain stand-in for the maker's native video image (its video decoder, a renderer): only the
 * app-wide pause and resume of video playback, as AbstractVideoImage keeps it.
 */
public class NativeVideoImage extends AbstractVideoImage {
}
