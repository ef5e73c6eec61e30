package com.tencent.mobileqq.activity.aio.anim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tencent.mobileqq.bubble.ChatXListView;

/**
 * A layer over the chat list that runs one message animation at a time. An animation is asked
 * for by type with a priority: it replaces a running one of the same or lower priority, and is
 * refused while one of higher priority runs. Type 1 is the combo count animation
 * (ComboAnimation3, args: count, message uniseq); types whose animators are not in the app
 * start nothing.
 */
public class AIOAnimationConatiner extends FrameLayout
{
	public static final int TYPE_COMBO = 1;

	/** Layout parameters the animators add their views with. */
	public static final ViewGroup.LayoutParams LAYOUR_PARAMS = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

	/**
	 * One animation run over the chat list. start() sets it going with the caller's arguments and
	 * tells whether it did; stop() removes what it added.
	 */
	public abstract static class AIOAnimator
	{
		protected final int animationType;
		protected AIOAnimationConatiner container;
		protected ChatXListView listView;

		public AIOAnimator(int animationType, AIOAnimationConatiner container, ChatXListView listView)
		{
			this.animationType = animationType;
			this.container = container;
			this.listView = listView;
		}

		protected abstract boolean start(Object... args);

		protected abstract void stop();

		/** Ends this animation when it has run its course, unless another has taken its place. */
		public void end()
		{
			if (container != null && container.animator == this)
			{
				container.stopAnimation();
			}
		}

		/** Moves what the animation shows by the list's scroll offset. */
		protected void offsetChildren(int offset)
		{
		}

		/** Told when the list is laid out again; returns whether the animation handled it. */
		protected boolean onListLayout(boolean changed, int left, int top, int right, int bottom)
		{
			return false;
		}
	}

	private ChatXListView listView;
	private AIOAnimator animator;
	private int animatorPriority;

	public AIOAnimationConatiner(Context context)
	{
		super(context);
	}

	public AIOAnimationConatiner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setListView(ChatXListView listView)
	{
		this.listView = listView;
	}

	/**
	 * Starts an animation of the given type; returns whether it started. The list it runs over
	 * is the one set, else the chat list beside this layer.
	 */
	public boolean startAnimation(int type, int priority, Object... args)
	{
		if (animator != null)
		{
			if (priority < animatorPriority)
			{
				return false;
			}
			stopAnimation();
		}
		ChatXListView list = findListView();
		if (list == null)
		{
			return false;
		}
		AIOAnimator next;
		switch (type)
		{
		case TYPE_COMBO:
			next = new ComboAnimation3(type, this, list);
			break;
		default:
			return false;
		}
		if (!next.start(args))
		{
			return false;
		}
		animator = next;
		animatorPriority = priority;
		return true;
	}

	public void stopAnimation()
	{
		if (animator != null)
		{
			AIOAnimator running = animator;
			animator = null;
			animatorPriority = 0;
			running.stop();
		}
	}

	/** Passes the list's scroll to the running animation. */
	public void onListScroll(int offset)
	{
		if (animator != null)
		{
			animator.offsetChildren(offset);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		if (animator != null)
		{
			animator.onListLayout(changed, left, top, right, bottom);
		}
	}

	private ChatXListView findListView()
	{
		if (listView == null)
		{
			ViewParent parent = getParent();
			if (parent instanceof ViewGroup)
			{
				ViewGroup group = (ViewGroup) parent;
				for (int i = 0; i < group.getChildCount(); i++)
				{
					View child = group.getChildAt(i);
					if (child instanceof ChatXListView)
					{
						listView = (ChatXListView) child;
						break;
					}
				}
			}
		}
		return listView;
	}
}
