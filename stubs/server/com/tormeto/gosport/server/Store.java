/*
 * API server stand-in: the in-memory store, one table per kind of thing. Rows are maps whose keys are
 * the API's field names; ids are numbers given out in order. The seed file gives the tables (arrays)
 * and settings (other values) that only an editor would enter; a seed string "/files/<name>" is an
 * image that the store draws as a solid square and serves.
 */
package com.tormeto.gosport.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class Store {

	private final String origin;
	private final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
	private final Map<String, Object> settings = new HashMap<String, Object>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private int fileCount;

	Store(String origin) throws IOException {
		this.origin = origin;
		Gson gson = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
		String seed = new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
				StandardCharsets.UTF_8);
		Map<String, Object> data = gson.fromJson(seed, new TypeToken<LinkedHashMap<String, Object>>() {
		}.getType());
		for (Map.Entry<String, Object> e : data.entrySet()) {
			Object value = seedValue(e.getValue());
			if (value instanceof List) {
				List<Map<String, Object>> rows = table(e.getKey());
				for (Object row : (List<?>) value) {
					rows.add(map(row));
				}
			} else {
				settings.put(e.getKey(), value);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> map(Object row) {
		return (Map<String, Object>) row;
	}

	/** Seed values with their "/files/..." images drawn and turned into this server's URLs. */
	@SuppressWarnings("unchecked")
	private Object seedValue(Object v) throws IOException {
		if (v instanceof String && ((String) v).startsWith("/files/")) {
			String name = ((String) v).substring("/files/".length());
			if (!files.containsKey(name)) {
				files.put(name, drawImage(name));
			}
			return origin + v;
		} else if (v instanceof List) {
			List<Object> list = (List<Object>) v;
			for (int i = 0; i < list.size(); i++) {
				list.set(i, seedValue(list.get(i)));
			}
		} else if (v instanceof Map) {
			for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
				e.setValue(seedValue(e.getValue()));
			}
		}
		return v;
	}

	private static byte[] drawImage(String name) throws IOException {
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
		g.fillRect(0, 0, 96, 96);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	public List<Map<String, Object>> table(String name) {
		List<Map<String, Object>> rows = tables.get(name);
		if (rows == null) {
			rows = new ArrayList<Map<String, Object>>();
			tables.put(name, rows);
		}
		return rows;
	}

	public Object setting(String key) {
		return settings.get(key);
	}

	/** Adds the row with the next id under idKey (1 for the first row), and returns it. */
	public Map<String, Object> insert(String table, String idKey, Map<String, Object> row) {
		long max = 0;
		for (Map<String, Object> r : table(table)) {
			max = Math.max(max, Long.parseLong(String.valueOf(r.get(idKey))));
		}
		row.put(idKey, max + 1);
		table(table).add(row);
		return row;
	}

	/** The first row whose key equals the value (compared as text), or null. */
	public Map<String, Object> find(String table, String key, Object value) {
		List<Map<String, Object>> rows = where(table, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The rows whose key equals the value (compared as text), in the table's order. */
	public List<Map<String, Object>> where(String table, String key, Object value) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : table(table)) {
			if (String.valueOf(r.get(key)).equals(String.valueOf(value))) {
				rows.add(r);
			}
		}
		return rows;
	}

	/** A new row of the given keys and values. */
	public static Map<String, Object> row(Object... keysAndValues) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			row.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return row;
	}

	/** Stores an uploaded file and returns the URL that serves it. */
	public synchronized String putFile(String name, byte[] data) {
		String stored = (++fileCount) + "_" + name;
		files.put(stored, data);
		return origin + "/files/" + stored;
	}

	byte[] file(String name) {
		synchronized (this) {
			return files.get(name);
		}
	}

	/** A number kept as a number or as text; 0 for none or not a number. */
	public static long num(Object v) {
		try {
			return Long.parseLong(String.valueOf(v));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A server time (seconds) as the screens show it. */
	public static String time(Object seconds) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(num(seconds) * 1000));
	}

	/** A page of the rows, newest (highest id) first: those whose id is below the cursor (all for 0), at most num. */
	public static List<Map<String, Object>> page(List<Map<String, Object>> rows, String idKey, long cursor, long num) {
		List<Map<String, Object>> page = new ArrayList<Map<String, Object>>(rows);
		page.removeIf(x -> cursor != 0 && num(x.get(idKey)) >= cursor);
		page.sort((a, b) -> Long.compare(num(b.get(idKey)), num(a.get(idKey))));
		return page.subList(0, (int) Math.min(num, page.size()));
	}

	/** Now, in seconds, as the server's times are. */
	public static long now() {
		return System.currentTimeMillis() / 1000;
	}
}
