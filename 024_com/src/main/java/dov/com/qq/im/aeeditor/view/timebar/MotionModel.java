package dov.com.qq.im.aeeditor.view.timebar;

/**
 * Current touch or scroll state of ScaleView; it decides which listener callbacks fire.
 */
enum MotionModel {
    None,  //默认
    Down,  //点击时
    Zoom,  //双指以上
    Move,  //滑动时
    ComputeScroll, // 越界后由Scroller回弹
    FlingScroll // 快速滑动
}
