/*
 * Holds a scene node's position, scale, alpha, rotation, alignment and action list, and resolves
 * on-screen values by walking the parent chain. Callers add actions, start them, then call
 * updateActions once per tick. Each action that reports a change writes the properties chosen by
 * its flag bits into the node. Finished actions are reset if repeating and dropped otherwise. When
 * a frame animation and sprite view are both present, the frame then overrides the position.
 */
package com.tencent.mobileqq.surfaceviewaction;

import com.tencent.mobileqq.surfaceviewaction.action.Action;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNode
{
    public float absoluteScaleX;
    public int alpha = 255;
    protected List<Action> actions = new ArrayList<>();
    public int height;
    public int horizontalAlign;
    public Frame frame;
    public String name;
    public ILayer parent;
    public float pivotY;
    public float rotation;
    public float scaleX = 1.0F;
    public float scaleY = 1.0F;
    /**
     * The default of 1 matches no case in computeAbsolutePosition, so y is kept as set.
     */
    public int verticalAlign = 1;
    public boolean visible;
    public int width;
    /**
     * 相对于父layer的坐标
     */
    public float x;
    public float y;
    public int zOrder;
    
    public void setName(String paramString)
    {
        this.name = paramString;
    }
    
    public void setZOrder(int paramInt)
    {
        this.zOrder = paramInt;
    }
    
    public int getZOrder()
    {
        return this.zOrder;
    }
    
    public void setX(float paramFloat)
    {
        this.x = paramFloat;
    }
    
    public void setY(float paramFloat)
    {
        this.y = paramFloat;
    }
    
    public void setScaleX(float paramFloat)
    {
        this.scaleX = paramFloat;
    }
    
    public float getScaleX()
    {
        return this.scaleX;
    }
    
    public void setRotation(float paramFloat)
    {
        this.rotation = paramFloat;
    }
    
    public void setAlpha(int paramInt)
    {
        this.alpha = paramInt;
    }
    
    public void setScaleY(float paramFloat)
    {
        this.scaleY = paramFloat;
    }
    
    public void setFrame(Frame paramFrame)
    {
        this.frame = paramFrame;
    }
    
    public void setHorizontalAlign(int paramInt)
    {
        this.horizontalAlign = paramInt;
    }
    
    public void setVerticalAlign(int paramInt)
    {
        this.verticalAlign = paramInt;
    }
    
    public boolean isVisible()
    {
        return this.visible;
    }
    
    /*
     * 计算绝对位置
     */
    public void computeAbsolutePosition(Point paramPoint)
    {
    	// Start from the node's own offset; alignment values not handled below leave it unchanged.
    	float x = this.x;
    	float y = this.y;
    	switch (this.horizontalAlign)
      	{
      		// Value 1 measures x back from the scaled width: width 200, scaleX 2 and x 10 give 100
      		// - 10 = 90. Value 2 adds half the scaled width to x.
      		case 1: 
      			// Horizontal alignment divides by scaleX and vertical by scaleY; a zero scale gives
      			// infinite or NaN coordinates.
      			x = this.width / this.scaleX - this.x;
      			break;
      		case 2: 
      			x = this.x + this.width / this.scaleX / 2.0F;
      			break;
      		default: 
      			break;
      	}
      	// Value 0 measures y back from the scaled height, and value 2 adds half of it.
      	switch (this.verticalAlign)
      	{
      		case 0: 
      			y = this.height / this.scaleY - this.y;
      			break;
      		case 2: 
      			y = this.height / this.scaleY / 2.0F + this.y;
      			break;
      		default: 
      			break;
      	}
      	// Ancestor offsets are summed without applying ancestor scale or rotation. Every parent in
      	// the chain must be a BaseNode, or the cast throws ClassCastException.
      	BaseNode localBaseNode = (BaseNode)this.parent;
      	while (localBaseNode != null)
      	{
      		x += localBaseNode.x;
      		y += localBaseNode.y;
      		localBaseNode = (BaseNode)localBaseNode.parent;
      	}
      	paramPoint.x = x;
      	paramPoint.y = y;
    }
    
    /**
     * Multiplies only the ancestors' scaleX, not this node's own scale: parents scaled 2 and 0.5
     * give 1.0.
     */
    public float getAbsoluteScale()
    {
        float f1 = 1.0F;
        BaseNode localBaseNode = (BaseNode)this.parent;
        while (localBaseNode != null)
        {
            f1 *= localBaseNode.scaleX;
            localBaseNode = (BaseNode)localBaseNode.parent;
        }
        return f1;
    }
    
    /**
     * Only ancestor alpha is combined, not this node's own. Parents at 255 and 128 give 255 × 1 ×
     * 128/255 = 128, truncated to an int.
     */
    public int getAbsoluteAlpha()
    {
        float f1 = 1.0F;
        BaseNode localBaseNode = (BaseNode)this.parent;
        while (localBaseNode != null)
        {
            f1 *= localBaseNode.alpha / 255.0F;
            localBaseNode = (BaseNode)localBaseNode.parent;
        }
        return (int)(255.0F * f1);
    }
    
    public void clearActions()
    {
        this.actions.clear();
    }
    
    /**
     * Each action is reset before it is appended, so it begins from its initial state.
     */
    public void addActions(Action... paramVarArgs)
    {
    	int i = paramVarArgs.length;
    	for (int j = 0;j < i; j++)
    	{
    		Action localAction = paramVarArgs[j];
    		localAction.reset();
    		this.actions.add(localAction);
    	}
    }
    
    public void startActions()
    {
    	for (int i = 0; i < this.actions.size(); i++)
    	{
    		Action localAction = (Action)this.actions.get(i);
    		localAction.start();
    	}
    }
    
    public void finishActions()
    {
    	for (int i = 0; i < this.actions.size(); i++)
    	{
    		Action localAction = (Action)this.actions.get(i);
    		localAction.finish();
    	}
    }
    
    /*
     * 根据动作和帧动画更新当前的属性
     */
    public boolean updateActions()
    {
        boolean isChange = false;
        int i = 0;
        // A manual index lets the loop remove finished actions while iterating.
        while (i < this.actions.size())
        {
            Action localAction = (Action)this.actions.get(i);
            // Actions apply in list order, so when two actions in one pass set the same property,
            // the later one wins.
            if (localAction.update())
            {
            	if ((localAction.flags & 0x1) != 0)
                {
                    this.x = localAction.x;
                    this.y = localAction.y;
                }

                if ((localAction.flags & 0x2) != 0)
                {
                    this.scaleX = localAction.scale;
                }

                if ((localAction.flags & 0x4) != 0)
                {
                    this.alpha = localAction.alpha;
                }

                if ((localAction.flags & 0x8) != 0)
                {
                    this.rotation = localAction.rotation;
                }
                isChange = true;
            }
            if (localAction.finished)
            {
                if ((localAction.repeat))
                {
                    localAction.reset();
                }
                else
                {
                    this.actions.remove(i);
                    // Step back so the action that shifts into slot i is not skipped by the
                    // increment below.
                    i--;
                }
            }
            i++;
        }
        if ((this.frame != null) && (getSpriteView() != null))
        {
            // Maps the view's frame count to a frame index. For example, 50 frames at frameRate 60
            // gives 3000 / 1000 = 3, then 2 after the decrement below.
            i = getSpriteView().getFrameCount() * this.frame.frameRate / 1000;
            if (i > 0) {
                i--;
            }
            // An index past the last frame leaves the position that the actions set.
            if (i < this.frame.frames.length)
            {
                this.x = this.frame.frames[i].offsetX;
                this.y = this.frame.frames[i].offsetY;
                isChange = true;
            }
        }
        return isChange;
    }
    
    public abstract ISpriteView getSpriteView();
}
