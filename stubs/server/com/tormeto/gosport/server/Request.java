/*
 * API server stand-in: one request's parameters (the raw GET query, parsed leniently since the client
 * does not encode it; a POST form; or a multipart form whose zip of photos is unpacked into the
 * store's files).
 */
package com.tormeto.gosport.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Request {

	private final Map<String, String> params = new HashMap<String, String>();
	/** URLs of the photos of an uploaded zip, in the zip's order */
	public final List<String> images = new ArrayList<String>();

	Request(HttpExchange ex, Store store) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			parse(query, false);
		}
		byte[] body = ApiServer.readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			multipart(body, type.substring(type.indexOf("boundary=") + 9), store);
		} else if (body.length > 0) {
			parse(new String(body, StandardCharsets.UTF_8), true);
		}
	}

	private void parse(String text, boolean form) {
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(decode(pair.substring(0, eq), form), decode(pair.substring(eq + 1), form));
			}
		}
	}

	private static String decode(String s, boolean form) {
		try {
			return URLDecoder.decode(form ? s : s.replace("+", "%2B"), "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private void multipart(byte[] body, String boundary, Store store) throws IOException {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int head = part.indexOf("\r\n\r\n");
			if (head < 0) {
				continue;
			}
			String headers = part.substring(0, head);
			String value = part.substring(head + 4);
			if (value.endsWith("\r\n")) {
				value = value.substring(0, value.length() - 2);
			}
			int n = headers.indexOf("name=\"");
			String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
			byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
			if (headers.contains("filename=\"")) {
				unzip(bytes, store);
			} else {
				params.put(name, new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}

	private void unzip(byte[] zip, Store store) throws IOException {
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
		ZipEntry entry;
		while ((entry = in.getNextEntry()) != null) {
			if (!entry.isDirectory()) {
				String name = entry.getName().substring(entry.getName().lastIndexOf('/') + 1);
				images.add(store.putFile(name, ApiServer.readAll(in)));
			}
		}
		in.close();
	}

	/** The parameter, or "" when it was not sent. */
	public String str(String name) {
		String v = params.get(name);
		return v == null ? "" : v;
	}

	public boolean has(String name) {
		return params.containsKey(name);
	}

	/** The parameter as a number, or the default when it is missing or not a number. */
	public long num(String name, long def) {
		try {
			return Long.parseLong(str(name).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The parameter, refused with the reason when it is empty. */
	public String need(String name, String reason) throws ApiException {
		String v = str(name).trim();
		if (v.isEmpty()) {
			throw new ApiException(reason);
		}
		return v;
	}
}
