package com.solroria.abase.kit.common;

public class ReflectKit
{
	/**
	 * The subclass that AndroidAnnotations generates for a class: its name with "_" added.
	 */
	public static Class<?> getSubClass(Class<?> clazz) throws ClassNotFoundException
	{
		// Uses the class's own loader and initializes the class. Throws when no generated class
		// exists.
		return Class.forName(clazz.getName() + "_", true, clazz.getClassLoader());
	}
}
