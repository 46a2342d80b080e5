package uk.vallaren.connect.firmware;

import com.a.a.ab;
import com.a.a.ah;

class DownloadErrorHandler implements ab {
  final FirmwareUpdater updater;
  final UpdateListener listener;

  DownloadErrorHandler(FirmwareUpdater updater, UpdateListener listener) {
    this.updater = updater;
    this.listener = listener;
  }

  @Override
  public void a(ah error) {
    listener.onError(FirmwareUpdaterError.R7FirmwareUpdaterErrorDownloadFailure);
  }
}
