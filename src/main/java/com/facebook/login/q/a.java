package com.facebook.login.q;

import android.view.View;

import com.facebook.internal.n;
import com.facebook.internal.o;
import com.facebook.login.widget.LoginButton;

/**
 * Queries the app settings in the background and, on the UI thread, hands their
 * text to the button when the settings enable it and the button is visible.
 */
public class a implements Runnable {

	public final LoginButton c;
	public final String b;

	public a (LoginButton loginButton, String appId) {
		this.c = loginButton;
		this.b = appId;
	}

	@Override
	public void run () {
		if (com.facebook.internal.n0.h.a.b(this)) {
			return;
		}

		try {
			final n settings = o
					.f(b, false);
			// The result reaches the button on its activity's UI thread. A null activity throws
			// here, and the outer catch handles it.
			c.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run () {
					if (com.facebook.internal.n0.h.a.b(this)) {
						return;
					}

					try {
						LoginButton loginButton2 = c;
						n settings2 = settings;

						// A null settings result leaves the button unchanged.
						if (!com.facebook.internal.n0.h.a.b(loginButton2) && settings2 != null) {
							try {
								// Hidden or gone buttons are skipped even when the settings flag
								// is set.
								if (settings2.c
										&& loginButton2.getVisibility() == View.VISIBLE) {
									loginButton2.i(settings2.b);
								}
							} catch (Throwable th) {
								com.facebook.internal.n0.h.a.a(th, loginButton2);
							}
						}
					} catch (Throwable th) {
						com.facebook.internal.n0.h.a.a(th, this);
					}
				}
			});
		} catch (Throwable th) {
			com.facebook.internal.n0.h.a.a(th, this);
		}
	}
}
