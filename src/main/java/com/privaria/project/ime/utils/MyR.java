/*
 * Resolves a resource id by reflection from a string such as "string.app_name": it reads public
 * field app_name of nested class R$string in the given package.
 */
package com.privaria.project.ime.utils;

import java.lang.reflect.Field;

public class MyR 
{
	public static final int getResValue(String s, String inpackage) 
	{
		Object obj = null;
		String value[] = s.split("\\.");
		try 
		{
			Class resClass = Class.forName(inpackage + ".R" + "$" + value[0]);
			Field field = resClass.getField(value[1]);
			obj = field.get(resClass.newInstance());
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return Integer.parseInt(obj.toString());
	}
}
