package com.tencent.util;

public class LRULinkedHashMap<K, V> extends java.util.LinkedHashMap<K, V>
{
}
