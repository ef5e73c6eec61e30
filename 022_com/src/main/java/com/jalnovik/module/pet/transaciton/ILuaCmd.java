/*
 * Collects a command's parameters in one builder, appending through the PetUtil helpers, and
 * renders them as Lua text tagged with the command name that each subclass returns from getCmd.
 * Parameters appear in the order they are added. Both renderings copy the builder, so either can
 * be called repeatedly, and more parameters can still be appended afterwards.
 */
package com.jalnovik.module.pet.transaciton;

import com.jalnovik.module.pet.utils.PetUtil;

abstract class ILuaCmd {
	private StringBuilder sb = new StringBuilder();

	public ILuaCmd() {
	}

	// 添加参数
	public final void addParam(String key, String value) {
		PetUtil.addParam(sb, key, value);
	}

	public final void addParam(String key, int value) {
		PetUtil.addParam(sb, key, value);
	}

	public final void addParam(String key, float value) {
		PetUtil.addParam(sb, key, value);
	}

	public final void addParam(String key, boolean value) {
		PetUtil.addParam(sb, key, value);
	}

	public final void addTableParam(String key, String value) {
		PetUtil.addTable(sb, key, value);
	}

	public final void addMapParam(String key, String value) {
		PetUtil.addMapParam(sb, key, value);
	}

	public final void beginSubTable(String tableName) {
		PetUtil.beginSubTable(sb, tableName);
	}

	public final void endSubTable() {
		PetUtil.endSubTable(sb);
	}

	public final void addIndexStringParam(int index, String value) {
		PetUtil.addStringItemToList(sb, index, value);
	}

	public final void addIndexValueParam(int index, String value) {
		PetUtil.addTableItemToList(sb, index, value);
	}

	/**
	 * Package-private. For command Cmd_SetVisible with accumulated text P, this yields return {cmd
	 * = 'Cmd_SetVisible',P} for the Lua side to evaluate.
	 */
	final String paramsToString() {
		StringBuilder buffer = new StringBuilder(sb);
		buffer.insert(0, "return {cmd = '" + getCmd() + "',");
		buffer.append("}");
		return buffer.toString();
	}

	/**
	 * Same text without the return and the braces; LuaTransaciton logs this form.
	 */
	public final String toString() {
		StringBuilder buffer = new StringBuilder(sb);
		buffer.insert(0, "cmd = '" + getCmd() + "',");
		return buffer.toString();
	}

	public void append(String addContent) {
		sb.append(addContent);
	}

	protected abstract String getCmd();
}
