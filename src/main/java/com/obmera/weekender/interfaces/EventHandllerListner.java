/*
 * Callback contract receiving an integer x, y position and a float scale.
 */
package com.obmera.weekender.interfaces;

public interface EventHandllerListner {
	public void setCoordinat(int x,int y,float scale);
}
