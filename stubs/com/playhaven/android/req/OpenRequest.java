// Stand-in for the PlayHaven SDK: the session-open request; there is no PlayHaven server here to send it to.
package com.playhaven.android.req;

import android.content.Context;

public class OpenRequest {
	public void send(Context context) {
	}
}
