/*
 * A container node that keeps an ordered list of child nodes and passes drawing, touch, unbinding
 * and action clearing down to them. Children are drawn in list order, so later ones paint over
 * earlier ones, and touches are offered in reverse order so the topmost child that handles an
 * event ends the dispatch. A node can have only one parent, which addChild enforces through the
 * child's parent field.
 */
package com.tencent.mobileqq.surfaceviewaction.gl;

import android.view.MotionEvent;

import com.tencent.mobileqq.surfaceviewaction.BaseNode;
import com.tencent.mobileqq.surfaceviewaction.ILayer;

import java.util.ArrayList;
import java.util.List;

import unnamed.TouchHandler;

/**
 * Layer维护一个层的root
 */
public class Layer extends Node implements TouchHandler,ILayer<Node> {
	/**
	 * 所有的child节点保存在这里
	 */
	public List<com.tencent.mobileqq.surfaceviewaction.BaseNode> children = new ArrayList<com.tencent.mobileqq.surfaceviewaction.BaseNode>();

	public Layer(SpriteGLView view) {
		super();
		this.view = view;
	}

	/**
	 * 自己的child并不一定是Sprite
	 *
	 * @param node
	 */
	@Override
	public void addChild(Node node) {
		// A node that already has a parent makes this throw rather than be shared by two layers.
		if (node.parent == null) {
			children.add(node);
			node.parent = this;
		} else {
			throw new RuntimeException("the node had another parent");
		}
	}

	@Override
	public <N extends com.tencent.mobileqq.surfaceviewaction.BaseNode> N findNode(String name) {
		// Depth-first: each child is compared before its own subtree is searched, so the first
		// match in list order wins; a null name throws.
		for (int i = 0; i < children.size(); i++) {
			Node nearNode = (Node) children.get(i);
			if (name.equals(nearNode.name)) {
				return (N) nearNode;
			}
			if (nearNode instanceof Layer) {
				N found = ((Layer) nearNode).findNode(name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Override
	public List<BaseNode> getNodes() {
		// Returns the live list, so changes made through it change this layer's children.
		return children;
	}

	/**
	 * 对于Layer的实现来讲，它维护着一个child向量,
	 * 在它的draw中，我们需要调用父类即Node的draw来更新宽高和动作
	 * 然后依次调用自己的child的draw方法
	 *
	 * @param width   sprite所在画布的宽度
	 * @param height  sprite所在画布的高度
	 */
	@Override
	public void draw(int width, int height, int positionHandle, int texCoordHandle, int mvpHandle, int textureHandle, int alphaHandle, float[] pm) {
		super.draw(width, height, positionHandle, texCoordHandle, mvpHandle, textureHandle, alphaHandle, pm);
		for (int i = 0; i < children.size(); i++) {
			((Node) children.get(i)).draw(width, height, positionHandle, texCoordHandle, mvpHandle, textureHandle, alphaHandle, pm);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event, int viewWidth, int viewHeight) {
		// Iterates over an array snapshot, so a handler may add or remove children without
		// disturbing this loop.
		Object[] objToChildReference = children.toArray();
		for (int i = (objToChildReference.length - 1); i >= 0; i--) {
			if (objToChildReference[i] instanceof TouchHandler) {
				boolean handled = ((TouchHandler) objToChildReference[i]).onTouchEvent(event, viewWidth, viewHeight);
				if (handled) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	protected void unbind() {
		// Sprite children are unbound; nested layers unbind their own children in turn.
		for (BaseNode node : children) {
			if (node instanceof Sprite) {
				((Sprite) node).unbind();
			} else if (node instanceof Layer) {
				((Layer) node).unbind();
			}
		}
	}

	@Override
	public void clearActions() {
		super.clearActions();
		// 依次处理所有的child，然后清空child列表
		for (int i = 0; i < children.size(); i++) {
			((Node) children.get(i)).clearActions();
		}
		// Children are dropped only after each one's actions have been cleared.
		children.clear();
	}
}
