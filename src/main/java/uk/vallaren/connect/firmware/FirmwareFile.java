/*
 * Describes one firmware file, built from either server response fields or a cached JSON record,
 * and serialised back for the cache. Sorting and TreeSet membership use the local path, in
 * descending order.
 */
package uk.vallaren.connect.firmware;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class FirmwareFile implements Comparable {
	public String type;
	public String description;
	public String versionFormatted;
	public Integer version;
	public String name;
	public String url;
	public Long timestamp;
	public String path;

	public FirmwareFile() {}

	/**
	 * Compares the other path to this one, so order is reverse lexicographic; a null path on
	 * either side throws NullPointerException.
	 */
	public int comparePath(FirmwareFile o) {
		return o.path.compareTo(this.path);
	}

	/**
	 * Every key, including path and at, must be present, or the getters throw JSONException.
	 */
	public FirmwareFile(JSONObject json) throws JSONException {
		type = json.getString("type");
		description = json.getString("description");
		versionFormatted = json.getString("versionFormatted");
		version = json.getInt("version");
		name = json.getString("name");
		url = json.getString("url");
		path = json.getString("path");
		timestamp = json.getLong("at");
	}

	public JSONObject toJson() throws JSONException {
		JSONObject out = new JSONObject();
		out.put("type", type);
		out.put("description", description);
		out.put("versionFormatted", versionFormatted);
		out.put("version", version);
		out.put("name", name);
		out.put("url", url);
		out.put("path", path);
		// at records the moment of serialisation, not the stored timestamp, so each cache write
		// refreshes it.
		out.put("at", DateTime.now().getMillis());
		return out;
	}

	/**
	 * Reads the file at path, which saveFile sets after writing.
	 */
	public byte[] readBytes() throws IOException {
		return Files.toByteArray(new File(path));
	}

	public String getName() {
		return name;
	}

  /**
   * Equal paths compare as 0, so a TreeSet keeps only the first entry for each path.
   */
  @Override
  public int compareTo(Object another) {
    return comparePath((FirmwareFile) another);
  }
}
