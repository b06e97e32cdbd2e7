// Stand-in for the Facebook SDK's web dialog, with no Facebook behind it: a plain dialog showing
// the post's name and description. Share completes with the params and no error; Cancel, or Back,
// completes with FacebookOperationCanceledException.
package com.facebook.internal;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;

public class WebDialog extends Dialog {
	public interface OnCompleteListener {
		void onComplete(Bundle values, FacebookException error);
	}

	public static class Builder {
		private final Context context;
		private final Bundle params;
		private OnCompleteListener listener;

		/**
		 * applicationId and action are ignored here; in the Facebook SDK the action names the web
		 * dialog to load, while this stub shows the same two-button dialog for any action.
		 */
		public Builder(Context context, String applicationId, String action, Bundle params) {
			this.context = context;
			this.params = params;
		}

		public Builder setOnCompleteListener(OnCompleteListener listener) {
			this.listener = listener;
			return this;
		}

		public WebDialog build() {
			return new WebDialog(context, params, listener);
		}
	}

	private final OnCompleteListener listener;

	private WebDialog(Context context, final Bundle params, OnCompleteListener listener) {
		super(context);
		this.listener = listener;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(context);
		text.setText(params.getString("name") + "\n" + params.getString("description"));
		layout.addView(text);
		addButton(layout, "Share", params, null);
		addButton(layout, "Cancel", null, new FacebookOperationCanceledException("Cancelled"));
		setContentView(layout);
		setOnCancelListener(dialog -> complete(null, new FacebookOperationCanceledException("Cancelled")));
	}

	private void addButton(LinearLayout layout, String text, final Bundle values, final FacebookException error) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(view -> {
			dismiss();
			complete(values, error);
		});
		layout.addView(button);
	}

	private void complete(Bundle values, FacebookException error) {
		if (listener != null) listener.onComplete(values, error);
	}
}
