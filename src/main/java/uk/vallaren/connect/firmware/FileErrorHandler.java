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
  final CountDownLatch pendingLatch;
  final List files;
  final CountDownLatch doneLatch;

  FileErrorHandler(FirmwareUpdater updater, UpdateListener listener, FirmwareFile file, CountDownLatch pendingLatch, List files, CountDownLatch doneLatch) {
    this.updater = updater;
    this.listener = listener;
    this.file = file;
    this.pendingLatch = pendingLatch;
    this.files = files;
    this.doneLatch = doneLatch;
  }

  @Override
  public void onErrorResponse(VolleyError failureDetail) {
    listener.onStatus("Error Downloading " + file.name + " [" + file.type + "]");
    Log.e("CONNECT", failureDetail.toString());
    pendingLatch.countDown();
    updater.onFileDone(listener, files, pendingLatch, doneLatch);
  }
}
