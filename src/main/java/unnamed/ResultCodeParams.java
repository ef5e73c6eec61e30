package unnamed;

/**
 * The result codes that one request type of QzoneAppListService answers with (one for success,
 * one for failure) and whether that type is a refresh.
 */
public class ResultCodeParams {
    private int failCode;
    private int successCode;
    private boolean refresh;

    public int getFailCode() {
        return failCode;
    }

    public void setFailCode(int failCode) {
        this.failCode = failCode;
    }

    public int getSuccessCode() {
        return successCode;
    }

    public void setSuccessCode(int successCode) {
        this.successCode = successCode;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
