/*
 * Otto event bus shared app-wide as one AndroidAnnotations singleton.
 */
package com.solroria.abase.core;

import com.squareup.otto.Bus;

import org.androidannotations.annotations.EBean;

@EBean(scope = EBean.Scope.Singleton)
public class Abus extends Bus
{
}
