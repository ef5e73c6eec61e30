package unnamed;

/**
 * StringPair构造函数的标记参数类型
 */
public class PairConstructorMarker {
}
