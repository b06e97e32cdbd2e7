// Stand-in for Google Play services: the Drive API and its file scope, as names for the client's builder.
package com.google.android.gms.drive;

public class Drive {
	public static final Object API = "Drive.API";
	public static final Object SCOPE_FILE = "Drive.SCOPE_FILE";
}
