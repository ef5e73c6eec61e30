package com.syteria.app;

/** The log that ImageEnvImpl.init hands to the image environment. */
public class ImageLogger {
}
