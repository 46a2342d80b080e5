/*
 * Callbacks that receive progress text, a single success or an error during a firmware update.
 */
package uk.vallaren.connect.firmware;

public interface UpdateListener {
  void onSuccess();
  void onError(FirmwareUpdaterError error);
  void onStatus(String status);
}
