/*
 * Mutable pair whose fields can be overwritten in place by reasign, so one instance can be reused.
 * Equality and hash follow both fields.
 */
package com.tencent.plato.sdk.element.celltext;

public class ReasignablePair<F,S> {
	public F first;
	public S second;
	
	
	public ReasignablePair(F f,S s){
		this.first=f;
		this.second=s;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean equals(Object o) {
		if(o == this)
			return true;
		if(!(o instanceof ReasignablePair))
			return false;
		ReasignablePair<F,S> pair;
		try{
			pair=(ReasignablePair<F,S>)o;
		}catch (ClassCastException e) {
			return false;
		}
		// Both fields must be non-null, because equals and hashCode call methods on them.
		return first.equals(pair.first) && second.equals(pair.second); 
	}

	/**
	 * Returns this so the call can be chained. Changing a pair already stored as a hash key
	 * changes its hash.
	 */
	public ReasignablePair<F,S> reasign(F f,S s){
		this.first=f;
		this.second=s;
		return this;
	}

	@Override
	public int hashCode() {
		int result=17;
		result=31*result+first.hashCode();
		result=31*result+second.hashCode();
		return result;
	}
	
	
	public static <A,B> ReasignablePair<A,B> create(A a,B b){
		return new ReasignablePair<A, B>(a, b);
	}

}
