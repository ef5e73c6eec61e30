package com.tencent.sc.config;

import com.tencent.sc.app.AppConstants;

/**
 * The sc app's paths (head images, app and log folders) under the name that ResProvider and
 * ScAppInterface use: the same constants as {@link AppConstants}.
 */
public class ScAppConstants implements AppConstants {
}
