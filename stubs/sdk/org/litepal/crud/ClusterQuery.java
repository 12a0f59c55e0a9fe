/*
 * Stand-in for LitePal (org.litepal): a query built by DataSupport.where(...).
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

	private final String[] conditions;

	ClusterQuery(String[] conditions) {
		this.conditions = conditions;
	}

	/**
	 * Rows of the model's table that match the conditions, in the order they were saved.
	 */
	public <T> List<T> find(Class<T> modelClass) {
		return DataSupport.query(modelClass, conditions);
	}
}
