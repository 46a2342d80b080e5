/*
 * Volley success callback for one firmware file download. It saves the bytes through
 * FirmwareUpdater.saveFile and counts down the shared success latch only if saving worked. It then
 * counts down the shared completion latch and lets onFileDone decide whether the whole batch has
 * finished.
 */
package uk.vallaren.connect.firmware;

import com.android.volley.Response.Listener;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;

class FileDownloadHandler implements Listener {
  final FirmwareUpdater updater;
  final UpdateListener listener;
  final FirmwareFile file;
  final CountDownLatch success;
  final CountDownLatch latch;
  final List files;

  FileDownloadHandler(FirmwareUpdater updater, UpdateListener listener, FirmwareFile file, CountDownLatch success, CountDownLatch latch, List files) {
    this.updater = updater;
    this.listener = listener;
    this.file = file;
    this.success = success;
    this.latch = latch;
    this.files = files;
  }

  @Override
  public void onResponse(Object o) {
    // The cast holds because downloadAll registers this handler on a byte request.
    onDownloaded((byte[]) o);
  }

  public void onDownloaded(byte[] bytes) {
    listener.onStatus("Downloaded " + file.name + " [" + file.type + "]");
    try {
      updater.saveFile(file, bytes);
      success.countDown();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // The completion latch drops even after a failed save, so the batch still ends; the success
    // latch then stays above zero and onFileDone reports an error.
    latch.countDown();
    updater.onFileDone(listener, files, latch, success);
  }
}
