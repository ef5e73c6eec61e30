/*
 * Countdown element of a structured message whose text is a summary line, then either the
 * remaining count with a suffix and the body text, or the ending string once time is up. Remaining
 * time comes from startTime plus duration against MessageCache's current time. The finished flag
 * latches, so later calls stay at zero. Fields travel as XML attributes plus body text, or through
 * external serialization in a fixed order that also carries remoteTime, localTime and finished.
 */
package com.tencent.mobileqq.structmsg.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.service.message.MessageCache;
import com.tencent.mobileqq.service.message.MessageUtils;
import com.tencent.mobileqq.structmsg.StructMsgFactory;
import com.tencent.mobileqq.structmsg.StructMsgNode;
import com.tencent.mobileqq.structmsg.StructMsgUtils;
import com.tencent.mobileqq.structmsg.widget.CountdownTextView;

import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.xmlpull.v1.XmlSerializer;

import unnamed.TimerTickListener;
import unnamed.TimerViewCallback;

public class StructMsgItemTimer extends StructMsgItemSummary {
	private String summary;
	private String ending;
	protected long startTime;
	protected int duration;
	protected int index;
	public long remoteTime;
	protected long localTime;

	/**
	 * Static access to the private buildText for a given item and remaining value.
	 */
	public static SpannableStringBuilder buildTimerText(StructMsgItemTimer item, long duration) {
		return item.buildText(duration);
	}

	public StructMsgItemTimer() {
		elementTag = "timer";
	}

	public StructMsgItemTimer(String summary) {
		this();
		this.text = summary;
	}

	public StructMsgItemTimer(String summary, String title1, String title, long startTime, int duration, int index) {
		this(summary);
		this.setValues(title1, title, startTime, duration, index);
	}

	private void setValues(String title1, String title, long startTime, int duration, int index) {
		this.summary = title1;
		this.ending = title;
		this.startTime = startTime;
		this.duration = duration;
		this.index = index;
	}

	@Override
	public View createView(Context context, View view) {
		// Only a new view gets its id, styling, initial text and a TimerTickListener; a reused
		// view is retagged and restarts with a TimerViewCallback, and its text is left as it is.
		if(null == view || !(view instanceof CountdownTextView)) {
			CountdownTextView ctv = new CountdownTextView(context);
			ctv.setId(R.id.struct_msg_timer);
			ctv.setTag(this);
			ctv.setMaxLines(3);
			ctv.setTextColor(0xFF585858);
			// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is 12sp.
			ctv.setTextSize(2, 12);
			
            long remaining = getRemainingTime();
            // With no body text, no initial text is set, but the countdown still starts.
            if (text != null)
            	ctv.setText(buildText(remaining));
            ctv.startCountdown(remaining, new TimerTickListener(this, ctv));
			
			return ctv;
		} else {
			CountdownTextView ctv = (CountdownTextView) view;
			ctv.startCountdown(getRemainingTime(), new TimerViewCallback(this, ctv));
			ctv.setTag(this);
			return view;
		}
	}
	
	/**
	 * Example: summary "A", text "B", remaining 5 gives "A", a newline, "5", the suffix, then "B";
	 * remaining 0 gives "A", a newline, then ending.
	 */
	private SpannableStringBuilder buildText(long remaining) {
        ForegroundColorSpan redSpan = new ForegroundColorSpan(0xFFFE9A3F);
        SpannableStringBuilder spannableB = 
                new SpannableStringBuilder(summary == null ? "" : summary);
        
        spannableB.append('\n');
        if (remaining > 0) {
        	int start = spannableB.length();
        	String remains = String.valueOf(remaining) + "秒";
        	spannableB.append(remains);
        	spannableB.append(text);
            // The span covers only the number and its suffix, which start after the newline, so
            // the body text keeps the default color.
            spannableB.setSpan(redSpan, start, start + remains.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			spannableB.append(ending);
		}
		return spannableB;
	}
	
	public boolean finished;
	
	/**
	 * Example: startTime 100, duration 30, now 110 gives 20. Now 140 gives -10, sets finished and
	 * returns 0, and now 130 also sets finished. Now 90 gives 40, which is capped at 30.
	 */
	private long getRemainingTime() {
		long remaining;
		if (!finished) {
			final long now = MessageCache.getCurrentTime();
			remaining = startTime + duration - now;
			if(remaining < 0) {
				finished = true;
				remaining = 0;
			} else if (remaining > 0) {
				if (remaining >= duration)
					remaining = duration;
			} else
				finished = true;
		} else
			remaining = 0;
		return remaining;
	}

	@Override
	public void readExternal(ObjectInput in) {
		try {
			super.readExternal(in);
			// The read order must match writeExternal field for field, and convertText is applied
			// to both strings on the way in.
			summary = MessageUtils.convertText(in.readUTF(), false);
			ending = MessageUtils.convertText(in.readUTF(), false);
			startTime = in.readLong();
			duration = in.readInt();
			index = in.readInt();
			
			remoteTime = in.readLong();
			localTime = in.readLong();
			finished = in.readBoolean();
		} catch(Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public void writeExternal(ObjectOutput out) {
		try {
			super.writeExternal(out);
			// Null strings are stored as "" because writeUTF rejects null.
			out.writeUTF(summary == null ? "" : summary);
			out.writeUTF(ending == null ? "" : ending);
			out.writeLong(startTime);
			out.writeInt(duration);
			out.writeInt(index);
			
			out.writeLong(remoteTime);
			out.writeLong(localTime);
			out.writeBoolean(finished);
		} catch(Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public void writeXml(XmlSerializer serializer) {
		try {
			serializer.startTag(null, "timer");
			serializer.attribute(null, "st", String.valueOf(startTime));
			serializer.attribute(null, "dr", String.valueOf(duration));
			serializer.attribute(null, "index", String.valueOf(index));
			serializer.attribute(null, "summary", summary == null ? "" : summary);
			serializer.attribute(null, "ending", ending == null ? "" : ending);
			// The body text goes out as the tag's content, while every other field is written as
			// an attribute.
			serializer.text(text);
			serializer.endTag(null, "timer");
		} catch(Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	@Override
	public boolean parseNode(StructMsgNode node) {
		if (node != null) {
            {
                // These parses run only for a non-null node; a null node leaves every field
                // unchanged and still returns true.
                String attr = node.getAttribute("st");
                startTime = StructMsgUtils.parseLong(attr);
            }
            {
                String attr = node.getAttribute("dr");
                duration = StructMsgUtils.parseInt(attr);
            }
            {
                String attr = node.getAttribute("index");
                index = StructMsgUtils.parseInt(attr);
            }
            
    		summary = MessageUtils.convertText(node.getAttribute("summary"), false);
    		ending = MessageUtils.convertText(node.getAttribute("ending"), false);
            text = MessageUtils.convertText(StructMsgFactory.getNodeText(node), false);
		}
		return true;
	}

	@Override
	public String getName() {
		return "Timer";
	}

	// rethrows checked exceptions without declaring them
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast lets checked exceptions pass as unchecked; it never returns normally.
		throw (T) thrown;
	}
}
