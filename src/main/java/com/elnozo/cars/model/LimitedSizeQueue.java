/*
 * A list capped at maxSize elements: the overridden add drops the oldest entries from the front
 * once the cap is passed. The no-argument constructor sets the cap to Integer.MAX_VALUE.
 */
package com.elnozo.cars.model;

import java.util.ArrayList;

public class LimitedSizeQueue<T> extends ArrayList<T> {
	private static final long serialVersionUID = 1L;
	private int maxSize;

	public LimitedSizeQueue(int maxSize){
		this.maxSize = maxSize;
	}

	@Override
	public boolean add(T k){
		boolean r = super.add(k);
		if (size() > maxSize){
			// Example: with maxSize 3 holding [a,b,c], add(d) makes the size 4, so
			// removeRange(0,1) leaves [b,c,d].
			removeRange(0, size() - maxSize);
		}
		return r;
	}

	public T getOldest() {
		return get(0);
	}

	public T getYongest() {
		return get(size() - 1);
	}

	public LimitedSizeQueue() {
		this.maxSize = Integer.MAX_VALUE;
	}
}
