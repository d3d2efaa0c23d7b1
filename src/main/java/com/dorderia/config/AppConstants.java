/*
 * A final class with no members beyond an empty public constructor.
 */
package com.dorderia.config;

public final class AppConstants
{
	public AppConstants()
	{	
	}
	
}
