/*
 * Runs a small HTTP server in a separate Java process for the tests, serving one folder on a
 * loopback port, and ends that process on close. The constructor blocks until the child prints its
 * first line and throws unless that line begins with the expected start message, so url() may be
 * used as soon as construction returns.
 */
package com.privaria.project;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;

/**
 * Starts stubs/StubServer.java in its own process, serving a folder on a loopback port, and stops
 * it again.
 */
public final class StubServerProcess implements AutoCloseable {

	private final Process process;
	public final int port;

	public StubServerProcess(int port, File folder) throws IOException {
		// Port 0 means any port: freePort asks the system for one that is free at that moment.
		this.port = port == 0 ? freePort() : port;
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		process = new ProcessBuilder(java, "stubs/StubServer.java", String.valueOf(this.port),
				folder.getAbsolutePath()).redirectErrorStream(true).start();
		// Error output is merged into this stream, so a failed start puts its first error line
		// into the exception message.
		BufferedReader output = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line = output.readLine();
		if (line == null || !line.startsWith("StubServer on port")) {
			process.destroy();
			throw new IOException("stub server did not start: " + line);
		}
	}

	public String url(String path) {
		return "http://127.0.0.1:" + port + "/" + path;
	}

	private static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Override
	public void close() throws InterruptedException {
		process.destroy();
		process.waitFor();
	}
}
