/*
 * Stand-in for the image search service that SearchGreets calls, which can't be had here. It
 * serves one folder of images on 127.0.0.1: GET <base>?v=1.0&rsz=8&q=...&start=... answers
 * {"responseData":{"results":[{"title","tbUrl","url"}]}} with the images whose file names hold
 * every query word, rsz of them from start, and /images/<name> serves each file.
 * Start: java -cp target/classes searchserver.SearchServer <folder> <port>
 */
package searchserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves a folder of images over HTTP on the loopback address. The search context turns the query
 * into a JSON page of matching names, using one /images/ URL for both thumbnail and full size. The
 * images context returns the named file, or 404.
 */
public class SearchServer {

	public static final String SEARCH_PATH = "/ajax/services/search/images";

	public static HttpServer start(final File folder, int port) throws IOException {
		final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(SEARCH_PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
				String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/images/";
				List<String> matches = search(folder, query.getOrDefault("q", ""));
				int start = Integer.parseInt(query.getOrDefault("start", "0"));
				int size = Integer.parseInt(query.getOrDefault("rsz", "8"));
				StringBuilder json = new StringBuilder("{\"responseData\":{\"results\":[");
				for (int i = start; i < Math.min(start + size, matches.size()); i++) {
					// The name is encoded in the urls; /images/ serves the decoded name.
					String url = quote(base + URLEncoder.encode(matches.get(i), "UTF-8").replace("+", "%20"));
					json.append(i > start ? "," : "").append("{\"title\":").append(quote(matches.get(i)))
							.append(",\"tbUrl\":").append(url).append(",\"url\":").append(url).append("}");
				}
				json.append("]},\"responseStatus\":200}");
				send(exchange, "application/json", json.toString().getBytes("UTF-8"));
			}
		});
		server.createContext("/images/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
				if (file.isFile()) {
					send(exchange, "image/" + (file.getName().endsWith(".png") ? "png" : "jpeg"), Files.readAllBytes(file.toPath()));
				} else {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
				}
			}
		});
		server.start();
		return server;
	}

	/**
	 * The folder's image files whose names hold every word of the query, in name order.
	 */
	static List<String> search(File folder, String q) {
		// An empty or blank q splits to one empty word, which every name contains, so then every
		// image file matches.
		String[] words = q.toLowerCase(Locale.ROOT).trim().split("\\s+");
		String[] names = folder.list();
		Arrays.sort(names);
		List<String> matches = new ArrayList<String>();
		for (String name : names) {
			String lower = name.toLowerCase(Locale.ROOT);
			boolean all = lower.matches(".*\\.(jpe?g|png|gif)");
			for (String word : words) {
				all = all && lower.contains(word);
			}
			if (all) {
				matches.add(name);
			}
		}
		return matches;
	}

	private static Map<String, String> parse(String rawQuery) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return map;
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Search server on http://127.0.0.1:" + server.getAddress().getPort() + SEARCH_PATH);
	}
}
