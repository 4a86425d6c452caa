/*
 * Stand-in server for this machine (not the product's servers): serves the files of one folder
 * over HTTP on the loopback address, for the game list (stubs/gamelist), the update server's
 * version.json and package (stubs/update) and the tests' downloads.
 *
 * Usage: java stubs/StubServer.java PORT FOLDER
 * Port 443 serves HTTPS with the self-signed certificate for cdn.vendor.example in stubs/tls.p12
 * (password "stubserver", read from the working folder), which the test runs take as their trust
 * store.
 * GET /name answers the file FOLDER/name (200, with a Content-Disposition naming it) or 404.
 * The query delay=MS sends the file in 1 KB pieces MS milliseconds apart.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

	public static void main(String[] args) throws IOException, GeneralSecurityException {
		int port = Integer.parseInt(args[0]);
		File root = new File(args[1]).getCanonicalFile();
		InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
		HttpServer server = port == 443 ? HttpsServer.create(address, 0) : HttpServer.create(address, 0);
		if (server instanceof HttpsServer) {
			char[] password = "stubserver".toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			try (FileInputStream in = new FileInputStream("stubs/tls.p12")) {
				keys.load(in, password);
			}
			KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			keyManagers.init(keys, password);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(keyManagers.getKeyManagers(), null, null);
			((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(tls));
		}
		server.createContext("/", exchange -> serve(exchange, root));
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		System.out.println("StubServer on port " + port + " serving " + root);
	}

	private static void serve(HttpExchange exchange, File root) throws IOException {
		File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
		if (!file.getPath().startsWith(root.getPath()) || !file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		String query = exchange.getRequestURI().getQuery();
		long delay = query != null && query.matches(".*\\bdelay=\\d+.*")
				? Long.parseLong(query.replaceAll(".*\\bdelay=(\\d+).*", "$1")) : 0;
		byte[] body = Files.readAllBytes(file.toPath());
		exchange.getResponseHeaders().add("Content-Disposition", "attachment; filename=\"" + file.getName() + "\"");
		exchange.getResponseHeaders().add("Content-Type", file.getName().endsWith(".json")
				? "application/json" : "application/octet-stream");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			for (int i = 0; i < body.length; i += 1024) {
				out.write(body, i, Math.min(1024, body.length - i));
				out.flush();
				if (delay > 0) {
					Thread.sleep(delay);
				}
			}
		} catch (InterruptedException | IOException e) {
			// The client went away or the server stops: the exchange ends here.
		}
		exchange.close();
	}
}
