/*
 * Plain mutable pair of an error message and an error code, defaulting to an empty string and -1.
 */
package unnamed;

public class ErrorInfo {

    /**
     * 错误消息
     */
    public String message = "";

    /**
     * 错误码
     */
    public int code = -1;

}
