package uk.vallaren.connect.messenger.activity;

import com.a.a.ab;
import com.a.a.ah;

class HelpSubmitFailureCallback implements ab {
	final Help help;

	HelpSubmitFailureCallback(Help help) {
		this.help = help;
	}

	@Override
    public void a(ah _response) {
		this.help.runOnUiThread(new HelpSubmitFailureTask(this, _response));
	}
}
