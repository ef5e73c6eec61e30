package com.tencent.component.media.image;

/**
 * Stand-in for the image library of the maker's component framework (com.tencent.component.media,
 * not served by any registry): a step that turns a loaded image into the one shown. It is the same
 * processor as the compound library's, so the app's image views take either.
 */
public abstract class ImageProcessor extends com.tencent.component.compound.image.ImageProcessor {
}
