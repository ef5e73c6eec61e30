/*
 * Declares a single-method lookup from a name to a ResolvedTarget.
 */
package unnamed;

/**
 * 按名称解析目标的接口
 */
public interface Resolver {

    ResolvedTarget find(String name);

}
