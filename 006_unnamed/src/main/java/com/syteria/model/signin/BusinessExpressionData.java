/*
 * Stores a single expression string as a database cache record, copying the field into
 * ContentValues under the Expression key whenever the cache layer asks it to write itself.
 */
package com.syteria.model.signin;

import android.content.ContentValues;

import com.syteria.component.cache.database.DbCacheData;
import com.syteria.component.cache.database.DbCacheData$DbCreator;

import unnamed.BusinessExpressionDataCreator;

/**
 * 保存企业表情字符串的对象
 * 
 */
public class BusinessExpressionData extends DbCacheData {

	public static final DbCacheData$DbCreator<BusinessExpressionData> DB_CREATOR = new BusinessExpressionDataCreator();

	public static final String EXPRESSION = "Expression";

	public String expression;

	@Override
	public void writeTo(ContentValues contentValues) {
		// A null expression is written as a null value under this key.
		contentValues.put(EXPRESSION, expression);
	}

	public static final String TYPE_EXPRESSION = "TEXT";

}
