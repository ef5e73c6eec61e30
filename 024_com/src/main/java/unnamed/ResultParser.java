package unnamed;

import java.util.List;

/**
 * Turns raw search responses into display objects; each implementation decides what the arguments
 * mean.
 */
public interface ResultParser<T>
{

	/**
	 * @param obj 搜索结果
	 * @return 解析后的结果
	 */
	public List<T> parse(Object... obj);

}
