package unnamed;

// 接口
public interface MarkerInterface{}
