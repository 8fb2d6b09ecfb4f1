/*
 * Subclass of AApp that adds no fields or methods of its own.
 */
package com.calvevik.rssmalay;

import com.solroria.abase.core.AApp;

public class App extends AApp {

	
}
