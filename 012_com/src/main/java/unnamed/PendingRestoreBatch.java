package unnamed;

import java.util.ArrayList;

/**
 * 通用还原批次实体
 * 用于缓存待处理的还原批次数据
 */
public class PendingRestoreBatch {
    /** 还原数据类型 */
    int type;
    /** 数据实体列表 */
    ArrayList items;

    /**
     * 构造函数
     * @param type 还原数据类型
     * @param items 数据实体列表
     */
    public PendingRestoreBatch(int type, ArrayList items) {
        // The items list is stored as given, not copied.
        this.type = type;
        this.items = items;
    }
}
