// Stand-in for the ad config service, for local runs and tests: a JDK HttpServer on loopback.
// It answers a request with DIR/<appid><adtype><country>.json, 404 when there is no such file,
// and 304 when the request's timestamp equals the file's extra.timestamp.
// Run: java stubs/ConfigServer.java DIR PORT
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ConfigServer {

	private static final Pattern TIMESTAMP = Pattern.compile("\"timestamp\"\\s*:\\s*\"([^\"]*)\"");

	/** Serves DIR on the given port, 0 for a free one; the server's address tells which. */
	public static HttpServer start(File dir, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> answer(dir, exchange));
		server.start();
		return server;
	}

	private static void answer(File dir, HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		File file = new File(dir, query.get("appid") + query.get("adtype") + query.get("country") + ".json");
		byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
		Matcher timestamp = TIMESTAMP.matcher(body == null ? "" : new String(body, StandardCharsets.UTF_8));
		int status = body == null ? 404
				: timestamp.find() && timestamp.group(1).equals(query.get("timestamp")) ? 304 : 200;
		exchange.sendResponseHeaders(status, status == 200 ? body.length : -1);
		if (status == 200) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("config service on port " + server.getAddress().getPort() + " serving " + args[0]);
	}
}
