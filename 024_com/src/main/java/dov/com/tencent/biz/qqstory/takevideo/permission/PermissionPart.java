/*
 * Holds one selectable entry of a permission list: its title, description and integer permission
 * type, plus selected and active flags, while subclasses supply the row views. An adapter asks
 * getViewTypeCount and getViewType for each row, calls createView for a new row and bindView to
 * fill it, and calls onSelected when the row is chosen. The public callback field holds a
 * PartCallback whose onPartChanged receives the part that changed.
 */
package dov.com.tencent.biz.qqstory.takevideo.permission;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 权限设置部件, 使用模板方法模式
 */
public abstract class PermissionPart {

    public PartCallback callback;

    protected Context context;
    /**
     * Final and fixed by the constructor; getType returns it, and subclasses switch on it when
     * binding, for example to pick an icon.
     */
    protected final int type;
    protected final String title;
    protected final String description;
    protected boolean enabled = true;

    /**
     * Written by setSelected and by subclass onSelected, and read when a row is bound.
     */
    protected boolean selected;

    protected boolean active;
    
    /**
     * @param context     ctx
     * @param title       标题
     * @param description 描述
     * @param type        权限类型
     */
    public PermissionPart(Context context, String title, String description, int type) {
        this.context = context;
        this.title = title;
        this.description = description;
        this.type = type;
    }

    /**
     * 选中
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 设置状态
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setCallback(PartCallback callback) {
        this.callback = callback;
    }

    /**
     * 部件回调
     */
    public interface PartCallback {
        /**
         * 设置状态改变回调
         */
        void onPartChanged(PermissionPart part);
    }

    /**
     * 获取权限类型
     */
    public int getType() {
        return type;
    }

    /**
     * 此部件中使用到的ViewTytpeCount
     */
    public abstract int getViewTypeCount();

    /**
     * 使用多个ViewType时, 根据不同行返回不同的type
     * 用于适配器
     *
     * @param position 对应ListView的行
     * @return 返回对应的类型
     */
    public abstract int getViewType(int position);

    /**
     * 创建视图
     *
     * @param position 对应ListView的行
     */
    public abstract View createView(int position, ViewGroup parent);

    /**
     * 当处于选中状态时
     */
    public abstract void onSelected(int position);

    /**
     * 绑定视图
     * 只是单纯的设置view
     */
    public abstract void bindView(int position, View rootView);
    
}
