package unnamed;

/**
 * 字符串对类
 * <p>
 * 用于存储两个字符串值，字段为public且不带访问方法
 */
public class StringPair {
    /** 第一个字符串 */
    public String first;
    /** 第二个字符串 */
    public String second;

    /**
     * 默认构造函数
     * <p>
     * 创建空的StringPair实例
     * </p>
     */
    private StringPair() {
    }

    /**
     * 带标记参数的构造函数
     *
     * @param marker 构造函数标记
     */
    public StringPair(PairConstructorMarker marker) {
        // The marker is ignored; both fields start null.
        this();
    }
}
