/*
 * Routes each launch to the home screen when a user is logged in, and otherwise to the setup
 * wizard.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import uk.vallaren.connect.messenger.TigerMessenger;

public class Bootstrap extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
 
		// Decided once per creation from the shared session's login state.
		if(TigerMessenger.getInstance().isLoggedIn())
		{
			startActivity(new Intent(Bootstrap.this, Home.class));
		}
		else
		{
			startActivity(new Intent(Bootstrap.this, Wizard.class));
		}

		
	}
}
