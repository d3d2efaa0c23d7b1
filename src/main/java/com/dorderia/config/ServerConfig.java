package com.dorderia.config;

public final class ServerConfig {

	// resource id
	public static final int serverUrl = 2130837516; 
	
}
