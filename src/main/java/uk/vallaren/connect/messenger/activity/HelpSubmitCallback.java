package uk.vallaren.connect.messenger.activity;

import com.a.a.ac;

class HelpSubmitCallback implements ac<byte[]> {
	final Help help;

	HelpSubmitCallback(Help help) {
		this.help = help;
	}

	@Override
	public void a(byte[] response) {
		this.help.runOnUiThread(new HelpSubmitSuccessTask(this));
	}
}
