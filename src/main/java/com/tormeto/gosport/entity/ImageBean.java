/*
 * Wraps a single image string; CircleMessage keeps a list of these.
 */
package com.tormeto.gosport.entity;

public class ImageBean extends BaseBean {
	public String img;
}
