/*
 * Root of the entity beans: LitePal persistence through DataSupport, plus Java serialization.
 */
package com.tormeto.gosport.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class BaseBean extends DataSupport implements Serializable{
	public BaseBean() {
	}
	/**
	 * Java reads serialVersionUID per class, so subclasses that do not declare their own get a
	 * computed id that changes whenever their fields change.
	 */
	public static final long serialVersionUID = 1L;
}
