/*
 * A plain holder of nineteen String fields and three float fields, each with a public final setter
 * and a private getter. It does no checks and computes nothing: each setter stores its argument as
 * given, null included.
 */
package com.syteria.view;

/**
 * 自定义View
 */
public class CustomView {

    /**
     * The fields are package-private with no initializers, so the strings start null and the
     * floats start at 0.0f until a setter runs, and code in the same package can read them
     * directly.
     */
    String code;
    String title;
    String subtitle;
    String summary;
    String note;
    float weight;
    String color;

    String text;
    float posY;
    float posX;
    String header;
    String footer;
    String url;
    String label;
    String hint;
    String icon;
    String action;
    String extra;
    String badge;
    String tag;
    String link;
    String caption;

    private String getTitle() {
        return this.title;
    }

    public final void setTitle(String value) {
        this.title = value;
    }

    private String getText() {
        return this.text;
    }

    public final void setText(String value) {
        this.text = value;
    }

    private String getCaption() {
        return this.caption;
    }

    public final void setCaption(String value) {
        this.caption = value;
    }

    private String getAction() {
        return this.action;
    }

    public final void setAction(String value) {
        this.action = value;
    }

    private String getExtra() {
        return this.extra;
    }

    public final void setExtra(String value) {
        this.extra = value;
    }

    private String getIcon() {
        return this.icon;
    }

    public final void setIcon(String value) {
        this.icon = value;
    }

    private String getSubtitle() {
        return this.subtitle;
    }

    public final void setSubtitle(String value) {
        this.subtitle = value;
    }

    private String getSummary() {
        return this.summary;
    }

    public final void setSummary(String value) {
        this.summary = value;
    }

    private String getNote() {
        return this.note;
    }

    public final void setNote(String value) {
        this.note = value;
    }

    private String getColor() {
        return this.color;
    }

    public final void setColor(String value) {
        this.color = value;
    }

    private String getFooter() {
        return this.footer;
    }

    public final void setFooter(String value) {
        this.footer = value;
    }

    private String getHeader() {
        return this.header;
    }

    public final void setHeader(String value) {
        this.header = value;
    }

    private String getUrl() {
        return this.url;
    }

    public final void setUrl(String value) {
        this.url = value;
    }

    private String getLabel() {
        return this.label;
    }

    public final void setLabel(String value) {
        this.label = value;
    }

    private String getHint() {
        return this.hint;
    }

    public final void setHint(String value) {
        this.hint = value;
    }

    private String getBadge() {
        return this.badge;
    }

    public final void setBadge(String value) {
        this.badge = value;
    }

    private String getTag() {
        return this.tag;
    }

    /**
     * A plain String setter: the class extends Object, not android.view.View, so this has nothing
     * to do with View.setTag.
     */
    public final void setTag(String value) {
        this.tag = value;
    }

    private String getLink() {
        return this.link;
    }

    public final void setLink(String value) {
        this.link = value;
    }

    private String getCode() {
        return this.code;
    }

    public final void setCode(String value) {
        this.code = value;
    }

    private float getPosX() {
        return this.posX;
    }

    public final void setPosX(float value) {
        this.posX = value;
    }

    private float getPosY() {
        return this.posY;
    }

    public final void setPosY(float value) {
        this.posY = value;
    }

    private float getWeight() {
        return this.weight;
    }

    public final void setWeight(float value) {
        this.weight = value;
    }
}
