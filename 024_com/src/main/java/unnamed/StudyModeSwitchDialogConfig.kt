/*
 * Parses JSON configuration text and turns the study mode guide flag on only when its value is
 * exactly 1.
 */
package unnamed

import android.text.TextUtils
import com.tencent.qphone.base.util.QLog
import org.json.JSONObject

/**
 * 学习模式切换弹窗配置
 */
class StudyModeSwitchDialogConfig {
    /**
     * 是否启用
     */
    var enabled: Boolean = false
        private set

    /**
     * 解析配置
     */
    fun parseConfig(data: String) {
        if (QLog.isColorLevel()) {
            QLog.d("StudyModeSwitchDialogConfigProcessor", 2, data)
        }
        // Empty data leaves enabled at its previous value.
        if (!TextUtils.isEmpty(data)) {
            try {
                val jsonObject = JSONObject(data)

                // For example, {"ConfigEnableStudyModeGuide":1} gives true, while a missing key or
                // a value of 2 gives false.
                enabled = jsonObject.optInt("ConfigEnableStudyModeGuide", 0) == 1
            } catch (e: Throwable) {
                // When parsing fails, the error is logged and enabled keeps its previous value.
                QLog.e("StudyModeSwitchDialogConfigProcessor", 1, e, *arrayOfNulls(0))
            }
        }
    }
}
