/*
 * Volley error callback for one firmware file. It logs the failure, counts down only the
 * completion latch and calls onFileDone. The success latch is left as it is, so once every file
 * has reported, the batch ends in an error.
 */
package uk.vallaren.connect.firmware;

import android.util.Log;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

import java.util.List;
import java.util.concurrent.CountDownLatch;

class FileErrorHandler implements ErrorListener {
  final FirmwareUpdater updater;
  final UpdateListener listener;
  final FirmwareFile file;
  final CountDownLatch latch;
  final List files;
  final CountDownLatch success;

  FileErrorHandler(FirmwareUpdater updater, UpdateListener listener, FirmwareFile file, CountDownLatch latch, List files, CountDownLatch success) {
    this.updater = updater;
    this.listener = listener;
    this.file = file;
    this.latch = latch;
    this.files = files;
    this.success = success;
  }

  @Override
  public void onErrorResponse(VolleyError error) {
    listener.onStatus("Error Downloading " + file.name + " [" + file.type + "]");
    Log.e("CONNECT", error.toString());
    latch.countDown();
    updater.onFileDone(listener, files, latch, success);
  }
}
