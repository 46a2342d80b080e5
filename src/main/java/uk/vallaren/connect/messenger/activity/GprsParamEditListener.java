/*
 * Sends the text typed into the edit dialog to the device as the command's US-ASCII payload and
 * records the same text in the screen's overrideValues, so the config row shows it straight away.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import uk.vallaren.connect.device.Command;

class GprsParamEditListener implements android.content.DialogInterface.OnClickListener {
    private final Gprs screen;
    private final EditText input;
    private final Command param;

    GprsParamEditListener(Gprs gprs, EditText input, Command param) {
        this.screen = gprs;
        this.input = input;
        this.param = param;
    }

    public void onClick(DialogInterface dialog, int which) {
        String newOption = this.input.getText().toString();

        this.param.send(newOption.getBytes(com.google.common.base.Charsets.US_ASCII));

        // Encoding and decoding through US-ASCII stores exactly what was sent: characters outside
        // ASCII become ? in both.
        this.screen.overrideValues.put(this.param.getId(),
                new String(newOption.getBytes(com.google.common.base.Charsets.US_ASCII), com.google.common.base.Charsets.US_ASCII));
    }
}
