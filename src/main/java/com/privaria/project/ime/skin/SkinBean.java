/*
 * One grid entry: drawable id, display name and current-skin flag.
 */
package com.privaria.project.ime.skin;

public class SkinBean
{
	public int imageId;//图像id

	public boolean isskin = false;//是否为当前皮肤
	public String skinName ;//皮肤名称

}
