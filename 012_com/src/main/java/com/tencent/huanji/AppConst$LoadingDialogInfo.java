/*
 * Loading dialog settings that add nothing beyond the inherited dialog defaults.
 */
package com.tencent.huanji;

public class AppConst$LoadingDialogInfo extends AppConst.DialogInfo {
}
