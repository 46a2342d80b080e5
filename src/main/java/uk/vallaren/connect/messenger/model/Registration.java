package uk.vallaren.connect.messenger.model;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import java.lang.ref.WeakReference;

import uk.vallaren.connect.RequestSender;

public class Registration {

	public WeakReference delegate;
	Handler handler;

	private Context context;

	public Registration(Context context) {
		this.context = context;
		handler = new Handler(context.getMainLooper());
	}

	/**
	 * Registers the user with the registration service
	 */
	public void register(String name, String email, String login, String password, String brand) {

		// Check if delegate is set and not null
		if(delegate == null || delegate.get() == null) {
			Log.e("ConnectRegistration", "registration delegate not specified");
			return;
		}

		// Prepare the form; it goes in the request body, so the password stays out of the URL
		String URL = "https://registration.example/Connect/Register";

		Uri uri = Uri.parse(URL);
		Uri.Builder builder = uri.buildUpon();

		builder.appendQueryParameter("name", name);
		builder.appendQueryParameter("email", email);
		builder.appendQueryParameter("login", login);
		builder.appendQueryParameter("password", password);
		builder.appendQueryParameter("brand", brand);

		String form = builder.build().getEncodedQuery();

		// Send request
		RequestSender.getInstance(context).sendFormRequest(URL, form, new RegistrationResponseListener(this), new RegistrationErrorListener(this));
	}
}
