package com.tencent.huanji.db.table;

// The column names are declared in the nested class LocalApkTable.Column.
