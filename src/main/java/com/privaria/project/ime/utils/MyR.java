package com.privaria.project.ime.utils;

import java.lang.reflect.Field;

public class MyR 
{
	/**
	 * s has the form "type.name". For example, "drawable.icon" reads the field icon of inpackage +
	 * ".R$drawable".
	 */
	public static final int getResValue(String s, String inpackage) 
	{
		Object obj = null;
		String value[] = s.split("\\.");
		try 
		{
			Class localClass = Class.forName(inpackage + ".R" + "$" + value[0]);
			Field localField = localClass.getField(value[1]);
			obj = localField.get(localClass.newInstance());
		} 
		catch (Exception localException) 
		{
			localException.printStackTrace();
		}

		return Integer.valueOf(Integer.parseInt(obj.toString()));
	}
}
