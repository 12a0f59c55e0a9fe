/*
 * Stand-in for the app's PHP JSON API server (test code, not part of the app). It serves
 * /index.php/Api/<Controller>/<action> on 127.0.0.1 at the port of the "gosport.api" setting, replies
 * {"code":200,"msg":...} or {"code":500,"msg":"<reason>"}, keeps its data in an in-memory Store seeded
 * from stubs/server/seed.json, and serves stored images under /files/.
 */
package com.tormeto.gosport.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

	/** One action: computes the reply's msg from the request and the store, or throws ApiException. */
	public interface Action {
		Object handle(Request r) throws Exception;
	}

	private static ApiServer instance;

	static final Gson GSON = new GsonBuilder().serializeNulls().create();

	private final Map<String, Action> actions = new HashMap<String, Action>();
	private final Store store;
	private final String origin;
	private final HttpServer http;

	private ApiServer(int port) throws IOException {
		origin = "http://127.0.0.1:" + port;
		store = new Store(origin);
		UserApi.register(this);
		MatchApi.register(this);
		NewsApi.register(this);
		PyqApi.register(this);
		YhbApi.register(this);
		YcdApi.register(this);
		TeamApi.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
	}

	/**
	 * Starts the server once per JVM, on the port that the "gosport.api" setting names.
	 */
	public static synchronized ApiServer start() {
		if (instance == null) {
			try {
				URL api = new URL(System.getProperty("gosport.api"));
				instance = new ApiServer(api.getPort());
				System.out.println("API stand-in serving " + api);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	public Store store() {
		return store;
	}

	/** Registers the action for a path such as "User/login". */
	void on(String path, Action action) {
		actions.put(path, action);
	}

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
			if (path.startsWith("/files/")) {
				byte[] file = store.file(path.substring("/files/".length()));
				send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file);
				return;
			}
			Action action = path.startsWith("/index.php/Api/")
					? actions.get(path.substring("/index.php/Api/".length())) : null;
			if (action == null) {
				System.out.println("API stand-in: no action for " + path);
				send(ex, 404, new byte[0]);
				return;
			}
			Request r = new Request(ex, store);
			Map<String, Object> reply = new HashMap<String, Object>();
			try {
				Object msg;
				synchronized (store) {
					msg = action.handle(r);
				}
				reply.put("code", 200);
				reply.put("msg", msg == null ? "" : msg);
			} catch (ApiException e) {
				reply.put("code", 500);
				reply.put("msg", e.getMessage());
			}
			send(ex, 200, GSON.toJson(reply).getBytes("UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, new byte[0]);
		}
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int len;
		while ((len = in.read(buf)) != -1) {
			bos.write(buf, 0, len);
		}
		return bos.toByteArray();
	}
}
