package com.syteria.util.image;

/** Thrown for a picture that cannot be uploaded: one without a file path. */
public class ImageInfo$InvalidImageException extends RuntimeException {
    public ImageInfo$InvalidImageException(String message) {
        super(message);
    }
}
