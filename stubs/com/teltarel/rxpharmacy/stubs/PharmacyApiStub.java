// Stand-in for the pharmacy API server, which cannot be had here (see README).
package com.teltarel.rxpharmacy.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * Serves GET /hipaa: 401 unless the Authorization header is one of the tokens it was started
 * with, else the policy it was started with as JSON {"title", "content"}.
 *
 * java stubs/com/teltarel/rxpharmacy/stubs/PharmacyApiStub.java PORT TITLE HTML_FILE TOKEN...
 */
public class PharmacyApiStub {

	public static HttpServer start(int port, String title, String html, String... tokens) throws IOException {
		final List<String> known = Arrays.asList(tokens);
		final byte[] policy = ("{\"title\":" + quote(title) + ",\"content\":" + quote(html) + "}")
				.getBytes(StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/hipaa", exchange -> {
			boolean allowed = "GET".equals(exchange.getRequestMethod())
					&& known.contains(exchange.getRequestHeaders().getFirst("Authorization"));
			byte[] body = allowed ? policy : "{\"error\":\"unauthorized\"}".getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(allowed ? HttpURLConnection.HTTP_OK : HttpURLConnection.HTTP_UNAUTHORIZED, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	private static String quote(String s) {
		StringBuilder ret = new StringBuilder("\"");
		for (char ch : s.toCharArray()) {
			if (ch == '"' || ch == '\\') {
				ret.append('\\').append(ch);
			} else if (ch < 0x20) {
				ret.append(String.format("\\u%04x", (int) ch));
			} else {
				ret.append(ch);
			}
		}
		return ret.append('"').toString();
	}

	public static void main(String[] args) throws IOException {
		String html = new String(Files.readAllBytes(Paths.get(args[2])), StandardCharsets.UTF_8);
		start(Integer.parseInt(args[0]), args[1], html, Arrays.copyOfRange(args, 3, args.length));
		System.out.println("Pharmacy API stub on http://localhost:" + args[0] + "/hipaa");
	}
}
