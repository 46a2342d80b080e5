/*
 * Volley error callback for the firmware list request. Whatever the VolleyError holds, the
 * listener is told only of a download failure.
 */
package uk.vallaren.connect.firmware;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class DownloadErrorHandler implements ErrorListener {
  final FirmwareUpdater updater;
  final UpdateListener listener;

  DownloadErrorHandler(FirmwareUpdater updater, UpdateListener listener) {
    this.updater = updater;
    this.listener = listener;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    listener.onError(FirmwareUpdaterError.R7FirmwareUpdaterErrorDownloadFailure);
  }
}
