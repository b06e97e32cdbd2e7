// Stand-in for the PlayHaven SDK: configuring it checks that the token and secret resources exist.
package com.playhaven.android;

import android.content.Context;

public class PlayHaven {
	public static void configure(Context context, int tokenResId, int secretResId) throws PlayHavenException {
		if (context.getString(tokenResId).isEmpty() || context.getString(secretResId).isEmpty())
			throw new PlayHavenException("PlayHaven token and secret are needed");
	}
}
