/*
 * Holds one attachment as a mutable bean with an id, a label and raw byte content, all null until
 * set; setters store the given references.
 */
package com.tencent.belnonor.sdk.defines;

public class AttachmentData {
	private String id = null;
	private String label = null;
	private byte[] content = null;

	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public void setContent(byte[] content) {
		this.content = content;
	}
	
	public void setLabel(String label) {
		this.label = label;
	}
	
	public byte[] getContent() {
		return content;
	}
	
	public String getLabel() {
		return label;
	}
}
