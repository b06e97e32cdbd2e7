// Stand-in for Google Play services: a client whose connect() always succeeds at once and reports
// onConnected; disconnect() ends the connection. It remembers the APIs that it was built with.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;

public class GoogleApiClient {
	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static class Builder {
		private final ArrayList<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
		private final ArrayList<Object> apis = new ArrayList<Object>();

		public Builder(Context context) {
		}

		public Builder addApi(Object api) {
			apis.add(api);
			return this;
		}

		public Builder addScope(Object scope) {
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
			callbacks.add(listener);
			return this;
		}

		/**
		 * The listener is dropped because connect() never fails here; the real client calls it
		 * when a connection fails.
		 */
		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(callbacks, apis);
		}
	}

	private final ArrayList<ConnectionCallbacks> callbacks;
	private final ArrayList<Object> apis;
	private boolean connected;

	private GoogleApiClient(ArrayList<ConnectionCallbacks> callbacks, ArrayList<Object> apis) {
		this.callbacks = callbacks;
		this.apis = apis;
	}

	public boolean hasApi(Object api) {
		return apis.contains(api);
	}

	/**
	 * onConnected runs before connect() returns, unlike the real client, which connects
	 * asynchronously.
	 */
	public void connect() {
		connected = true;
		for (ConnectionCallbacks callback : callbacks) callback.onConnected(null);
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return false;
	}
}
