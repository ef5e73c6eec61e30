package com.tencent.image;

/**
 * Animated PNG images: like GIF images they stop advancing frames after ApngImage.pauseAll and go
 * on after resumeAll.
 */
public abstract class ApngImage extends AbstractGifImage
{
}
