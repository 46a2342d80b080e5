/*
 * Turns the firmware list response into FirmwareFile entries and starts their downloads. Each
 * element of the software array describes one package. Its type, version and description are
 * copied onto one FirmwareFile per URL in its files array. A null reply, a reply without software,
 * or any missing field is reported as a bad response.
 */
package uk.vallaren.connect.firmware;

import android.net.Uri;

import com.android.volley.Response.Listener;
import com.google.common.collect.Lists;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SoftwareResponseHandler implements Listener {
  final FirmwareUpdater updater;
  final UpdateListener listener;

  SoftwareResponseHandler(FirmwareUpdater updater, UpdateListener listener) {
    this.updater = updater;
    this.listener = listener;
  }

  @Override
  public void onResponse(Object o) {
    handleResponse((JSONObject) o);
  }

  public void handleResponse(JSONObject json) {
    try {
      if (json != null && json.has("software")) {
        JSONArray array = json.getJSONArray("software");
        List files = Lists.newArrayList();
        for (int i = 0; i < array.length(); i++) {
          JSONObject fw = array.getJSONObject(i);
          JSONArray fileArray = fw.getJSONArray("files");
          for (int j = 0; j < fileArray.length(); j++) {
            FirmwareFile file = new FirmwareFile();
            file.type = fw.getString("type");
            file.version = fw.getInt("version");
            file.versionFormatted = fw.getString("versionFormatted");
            file.description = fw.getString("description");
            file.url = fileArray.getString(j);
            // For example, a URL ending in /fw/app.bin gives the name app.bin, which saveFile uses
            // as the file name under the type directory.
            file.name = Uri.parse(file.url).getLastPathSegment();
            files.add(file);
          }
        }
        // Downloads start only after the whole response has parsed, so a JSON error partway
        // through starts no downloads.
        updater.downloadAll(listener, files);
      } else {
        listener.onError(FirmwareUpdaterError.R7FirmwareUpdaterErrorBadResponse);
      }
    } catch (JSONException e) {
      listener.onError(FirmwareUpdaterError.R7FirmwareUpdaterErrorBadResponse);
    }
  }
}
