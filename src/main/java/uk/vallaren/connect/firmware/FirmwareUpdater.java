/*
 * Fetches the firmware list for the connection's firmware version, downloads every listed file
 * into app storage, and records the files in a JSON cache that later lookups read. requestFirmware
 * sends the list request, and SoftwareResponseHandler turns the reply into FirmwareFile entries
 * and calls downloadAll. Each file's handler then calls onFileDone, which writes the cache and
 * reports success only when every download has finished and saved. Progress and errors go to the
 * UpdateListener.
 */
package uk.vallaren.connect.firmware;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.common.base.Charsets;
import com.google.common.collect.Sets;
import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.RequestSender;

public class FirmwareUpdater {
	private final Context context;
	private final RequestSender downloader;

	public FirmwareUpdater(Context context) {
		this.context = context;
		this.downloader = RequestSender.getInstance(context);
	}

  /**
   * Writes every file as one object with a files array, replacing any earlier cache rather than
   * merging with it.
   */
  private void saveCache(List files) throws IOException, JSONException {
    JSONObject json = new JSONObject();
    JSONArray array = new JSONArray();
    for (Object file : files) {
      array.put(((FirmwareFile) file).toJson());
    }
    json.put("files", array);

    Files.write(json.toString().getBytes(Charsets.UTF_8), cacheFile());
  }

  /**
   * Two latches sized to the file count are shared by all handlers: latch counts finished
   * downloads and success counts saved ones. For 3 files with one failure, latch reaches 0 and
   * success stays at 1. With an empty list no request is sent and onFileDone never runs, so the
   * listener hears neither success nor error.
   */
  void downloadAll(final UpdateListener listener, final List files) {
    final CountDownLatch latch = new CountDownLatch(files.size());
    final CountDownLatch success = new CountDownLatch(files.size());

    for (Object o : files) {
      FirmwareFile file = (FirmwareFile) o;
      Listener callback = new FileDownloadHandler(this, listener, file, success, latch, files);
      ErrorListener errorCallback =  new FileErrorHandler(this, listener, file, latch, files, success);
      listener.onStatus("Requesting " + file.name + " [" + file.type + "]");
      downloader.sendByteRequest(file.url, callback, errorCallback);
    }
  }

  /**
   * Runs after each file but acts only once the last file has counted down latch; it then picks
   * success or error by whether every save also counted down success.
   */
  final void onFileDone(UpdateListener listener, List files, CountDownLatch latch, CountDownLatch success) {
    if (latch.getCount() == 0) {
      if (success.getCount() == 0) {
        try {
          saveCache(files);
          listener.onStatus("Success!");
          listener.onSuccess();
        } catch (IOException | JSONException e) {
          e.printStackTrace();
          listener.onError(FirmwareUpdaterError.R7FirmwareUpdaterErrorDownloadFailure);
        }
      } else {
        listener.onStatus("An Error Occurred");
        listener.onError(FirmwareUpdaterError.R7FirmwareUpdaterErrorDownloadFailure);
      }
    }
  }

  /**
   * Saves the file as filesDir/type/name. The canonical-path checks reject a type or name that
   * resolves outside its parent directory, for example one containing "..".
   */
  void saveFile(FirmwareFile file, byte[] data) throws IOException {
		File base = context.getFilesDir();
		File dir = new File(base, file.type);
		File target = new File(dir, file.name);
		if (!isWithin(base, dir) || !isWithin(dir, target)) {
			throw new IOException("Firmware file location outside of files directory: " + file.type + "/" + file.name);
		}
		// mkdir creates a single level only.
		if (!dir.exists()) dir.mkdir();
		Files.write(data, target);
		// path is set only after a successful write; comparePath and readBytes depend on it.
		file.path = target.getPath();
  }

  /**
   * True when candidate is base itself or lies beneath it. A separator is appended so that, for
   * base /files, the sibling /files2 does not match.
   */
  private static boolean isWithin(File base, File candidate) throws IOException {
    String basePath = base.getCanonicalPath();
    String path = candidate.getCanonicalPath();
    return path.equals(basePath) || path.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
  }

	private File cacheFile() {
		return new File(context.getFilesDir(), "ConnectFirmwareCache.json");
	}

	/**
	 * Returns cached entries of the given type whose version exceeds oldVer, sorted by
	 * comparePath. An empty or unreadable cache gives an empty set, and a null oldVer throws when
	 * unboxed.
	 */
	public Set findNewer(String type, Integer oldVer) {
		Set output = Sets.newTreeSet();
		Set cache = readCache();
		for (Object o : cache) {
      FirmwareFile candidate = (FirmwareFile) o;
			if (candidate.type.equals(type) && candidate.version > oldVer) {
				output.add(candidate);
			}
		}
		return output;
	}

	/**
	 * Removes only the cache record; the downloaded firmware files stay in place.
	 */
	public void clearCache() {
		cacheFile().delete();
	}

	public void requestFirmware(final UpdateListener listener) {
    listener.onStatus("Requesting Firmware");
		// The connection's current firmware version becomes the key query parameter.
		final String fwVer = Rock7Connection.getInstance().getFirmwareVersion();
		String url = Uri.parse("https://software-updates.example/APIX/Software/GetSoftwareForCache?")
				.buildUpon()
				.appendQueryParameter("key", fwVer)
				.build().toString();

    Listener callback = new SoftwareResponseHandler(this, listener);
    ErrorListener errorCallback = new DownloadErrorHandler(this, listener);
		downloader.sendJsonRequest(url, callback, errorCallback);
	}

  // Reading the cache may fail with an I/O error, which the caller handles
  private String readCacheText(File file) throws IOException {
    return Files.toString(file, Charsets.UTF_8);
  }

  /**
   * A missing cache gives an empty set. A read or parse error is printed, and the entries read
   * before it are returned.
   */
  public Set readCache() {
    File file = cacheFile();
    Set output = Sets.newTreeSet();
    if (file.exists()) {
      try {
        JSONObject json = new JSONObject(readCacheText(file));
        if (json.has("files")) {
          JSONArray array = json.getJSONArray("files");
          for (int i = 0; i < array.length(); i++) {
            output.add(new FirmwareFile(array.getJSONObject(i)));
          }
        }
      } catch (JSONException | IOException e) {
        e.printStackTrace();
      }
    }
    return output;
  }
}
