// Replacement for the app's feed and map servers, which can't be had here. It serves over HTTP on
// 127.0.0.1 the files of a folder, by host and path: a request for http://HOST/PATH answers with
// FOLDER/HOST/PATH and its length, or 404 when there is no such file. It has no answers of its own.
// The hosts file beside it points the hosts that the app's URLs name at this machine.
// Run on its own: java feedserver.FeedServer FOLDER [PORT]
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FeedServer {

	private final HttpServer server;

	public FeedServer(final File folder, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> answer(exchange, folder));
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private static void answer(HttpExchange exchange, File folder) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		host = host == null ? "localhost" : host.replaceAll(":\\d+$", "");
		File file = new File(new File(folder, host), exchange.getRequestURI().getPath());
		boolean found = file.isFile();
		byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not Found".getBytes();
		exchange.sendResponseHeaders(found ? 200 : 404, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		new FeedServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 80).start();
	}
}
