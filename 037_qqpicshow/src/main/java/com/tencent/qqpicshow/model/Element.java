/*
 * Abstract drawable element of a picture template, built from a JSON object whose type and subtype
 * select the concrete class. The constructor reads position, rotation, edit flag and title, and
 * subclasses supply data, drawing, adjustment and action behaviour. The tx/ty/tw/th box is what
 * drawFrame outlines when check is set and what checkHotArea tests touch points against. Attached
 * Action objects are run through execAction.
 */
package com.tencent.qqpicshow.model;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public abstract class Element implements Cloneable {
	public final static int ELEMENT_TYPE_TXT = 0;
	public final static int ELEMENT_TYPE_IMG = 1;
	public final static int ELEMENT_TYPE_SPECIAL = 2;

	public final static int ELEMENT_SUBTYPE_NORMAL = 0;
	public final static int ELEMENT_SUBTYPE_LBS = 1;
	public final static int ELEMENT_SUBTYPE_TIME = 2;
	public final static int ELEMENT_SUBTYPE_TEMP = 4;
	public final static int ELEMENT_SUBTYPE_WEATHER = 6;
	public final static int ELEMENT_SUBTYPE_SOLOR = 7;
	public final static int ELEMENT_SUBTYPE_FEST = 8;
	public final static int ELEMENT_SUBTYPE_EVENT = 9;
	public final static int ELEMENT_SUBTYPE_CHAPTER = 10;
	public final static int ELEMENT_SUBTYPE_DIGITAL = 11;
	public final static int ELEMENT_SUBTYPE_DISENT = 12;
	public final static int ELEMENT_SUBTYPE_BABY = 13;
	public final static int ELEMENT_SUBTYPE_CLOUD = 14;
	public final static int ELEMENT_SUBTYPE_MULTILINE = 15;
	public final static int ELEMENT_SUBTYPE_POINTER = 16;
	public final static int ELEMENT_SUBTYPE_SMILE = 17;
	public final static int ELEMENT_SUBTYPE_TIPS = 18;
	public final static int ELEMENT_SUBTYPE_DEMOTICON = 19;
	public final static int ELEMENT_SUBTYPE_DEMOTIONMASK = 20;
	public final static int ELEMENT_SUBTYPE_COMBINEDPIC = 21;

	public final static int ELEMENT_ACTION_TXT = 1;
	public final static int ELEMENT_ACTION_IMG = 2;
	public final static int ELEMENT_ACTION_LBS = 3;
	public final static int ELEMENT_ACTION_DIGITAL = 4;

	public Element(JsonObject dataObject) {
		related = -1;
		check = false;
		behaviour = false;
		if (dataObject != null) {
			// index is required: a missing key makes get return null and this line throw; every
			// other key is optional and keeps its default.
			index = dataObject.get("index").getAsInt();
			if (dataObject.has("related"))
				related = dataObject.get("related").getAsInt();
			else
				related = -1;
			if (dataObject.has("x"))
				x = x_ = dataObject.get("x").getAsInt();

			if (dataObject.has("y"))
				y = y_ = dataObject.get("y").getAsInt();

			if (dataObject.has("angle"))
				angle = dataObject.get("angle").getAsFloat();
			else
				angle = 0;
			// Normalizes any angle into [0, 360): e.g. -30 gives (-30 + 360) % 360 = 330, and 450
			// gives (90 + 360) % 360 = 90.
			angle = (angle % 360 + 360) % 360;

			if (dataObject.has("edit"))
				edit = (dataObject.get("edit").getAsInt() > 0);

			if (dataObject.has("related"))
				related = dataObject.get("related").getAsInt();

			if (dataObject.has("title"))
				title = dataObject.get("title").getAsString();
		}
	}

	public String getUrl() {
		return null;
	}

	public abstract Object getData();

	public abstract void setData(Object data, boolean initialize);

	public abstract boolean draw(Canvas canvas, float scaleNum);

	public void setBehaviour(Boolean b) {
		behaviour = b;
	}

	public void confirmData() {
	}

	public int index, related, type, subtype;
	protected int x, y;
	public float angle;
	protected int x_, y_;
	protected int tx, ty, tw, th;
	protected boolean behaviour, check;
	public boolean edit;
	public String title;

	public abstract void adjust();

	protected void drawFrame(Canvas canvas) {
		// The clamp writes back into the box fields, so it changes what checkHotArea later tests;
		// e.g. tx -5 becomes 0, and with tx 0 and tw 120 on a 100-wide canvas, tw becomes 100.
		if (check) {
			// Box check begin
			if (tx < 0)
				tx = 0;
			if (ty < 0)
				ty = 0;
			if (tx + tw > canvas.getWidth())
				tw = canvas.getWidth() - tx;
			if (ty + th > canvas.getHeight())
				th = canvas.getHeight() - ty;
			// Box check end

			Paint rect = new Paint();
			rect.setColor(0xff53acd9);
			rect.setStyle(Paint.Style.STROKE);
			rect.setStrokeWidth(2.0f);
			canvas.drawRect(tx, ty, tx + tw, ty + th, rect);
		}
	}

	/**
	 * The parameters shadow the fields; the box is half-open, so a point at tx + tw misses, and an
	 * element without an action never reports a hit.
	 */
	public boolean checkHotArea(int x, int y) {
		return (hasAction() && x >= tx && x < tx + tw && y >= ty && y < ty + th);
	}

	public abstract List<String> getUrlList();

	protected List<Action> actionList;

	public void addActionListener(Action action) {
		if (actionList == null)
			actionList = new ArrayList<Action>();
		actionList.add(action);
	}

	public void removeAllAction() {
		if (actionList != null)
			actionList.clear();
	}

	public abstract boolean hasAction();

	public abstract String getActionName();

	/**
	 * Actions run in the order they were added.
	 */
	public void execAction(int value) {
		if (actionList != null) {
			for (int i = 0; i < actionList.size(); i++) {
				actionList.get(i).doAction(value);
			}
		}
	}

	public abstract void doAction(int value);

	protected int getPositiveNum(int t, int def) {
		return t > 0 ? t : def;
	}

	public void setCheck(boolean b) {
		check = b;
	}

	public Element clone() {
		Element obj = null;
		try {
			// super.clone already copies every field; the clone shares this element's action list,
			// so adding an action to one affects the other.
			obj = (Element) super.clone();
			obj.index = this.index;
			obj.related = this.related;
			obj.type = this.type;
			obj.subtype = this.subtype;
			obj.x = this.x;
			obj.y = this.y;
			obj.angle = this.angle;
			obj.edit = this.edit;
			obj.actionList = this.actionList;
		} catch (CloneNotSupportedException e) {
		}
		return obj;
	}
	
	public String toString() {
		return "[index:"+index+", relate:"+related+", type:"+type+",subtype:"+subtype+",x:"+x+", y:"+y+",angle:"+angle+",edit:"+edit+", tx:"+tx+",ty:"+ty+", tw:"+tw+",th:"+th+", check:"+check+"]";
	}
	
	//绘制优先级的权值
	public static final int[] SubtypeWeight;
	static {
		// Indexed by subtype constant and covering 0 to 15; subtypes not assigned here keep weight
		// 0.
		SubtypeWeight = new int[16];
		SubtypeWeight[ELEMENT_SUBTYPE_NORMAL] = 50;
		SubtypeWeight[ELEMENT_SUBTYPE_LBS] = 20;
		SubtypeWeight[ELEMENT_SUBTYPE_EVENT] = 30;
		SubtypeWeight[ELEMENT_SUBTYPE_CHAPTER] = 50;
		SubtypeWeight[ELEMENT_SUBTYPE_DIGITAL] = 50;
		SubtypeWeight[ELEMENT_SUBTYPE_DISENT] = 30;
		SubtypeWeight[ELEMENT_SUBTYPE_BABY] = 30;
		SubtypeWeight[ELEMENT_SUBTYPE_MULTILINE] = 50;
	}

}
