/*
 * Callback that receives a loaded object together with an integer status code.
 */
package com.solroria.abase.core.listener;

public interface OnLoadStatusListener<T>
{
	public void onLoadStatus(T obj, int status);
}
