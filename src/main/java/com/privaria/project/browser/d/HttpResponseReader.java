/*
 * Turns one HttpResponse into a raw stream, a UTF-8 string or a JSONArray. Each step builds on the
 * one before: readJsonArray calls readBody, and readBody calls getContent. Each step wraps I/O and
 * parse failures in ReadException. getContent clears the held response, so each reader yields its
 * body only once; a second read fails on the null response.
 */
package com.privaria.project.browser.d;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONArray;

public class HttpResponseReader {

	private HttpResponse response = null;
	private boolean consumed = false;

	public HttpResponseReader(HttpResponse response) {
		this.response = response;
	}

	private void setConsumed(boolean consumed) {
		this.consumed = consumed;
	}

	public InputStream getContent() {
		try {
			HttpEntity entity = response.getEntity();

			InputStream ins = null;
			try {
				ins = entity.getContent();

				Header contentEncoding = entity.getContentEncoding();
				// The header is compared case-insensitively, so "GZIP" also triggers
				// decompression; any other encoding returns the stream unchanged.
				if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
					// The GZIPInputStream constructor reads the gzip header at once, so a bad
					// header fails here as an IOException and becomes a ReadException.
					ins = new GZIPInputStream(ins);
				}

			} catch (IllegalStateException e) {
				throw new ReadException(e.getMessage(), e);
			} catch (IOException e) {
				throw new ReadException(e.getMessage(), e);
			}

			// Dropping the response makes the reader single-use.
			response = null;
			return ins;
		} catch (Throwable t) {
			// 本方法未声明 throws，ReadException 以非受检方式抛出
			throw sneakyThrow(t);
		}
	}

	public String readBody() throws ReadException {
		String res = null;
		InputStream stream = getContent();
		if (stream != null) {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new InputStreamReader(stream,"UTF-8"));

				char[] buf = new char[1024];
				StringBuffer body = new StringBuffer();
				int len;
				// Reads in 1024-char chunks until read returns -1; a 2500-char body takes three
				// reads of 1024, 1024 and 452.
				while (-1 != (len = reader.read(buf)))
					body.append(buf, 0, len);

				res = body.toString();
			} catch (NullPointerException e) {
				throw new ReadException(e.getMessage(), e);
			} catch (IOException e) {
				throw new ReadException(e.getMessage(), e);
			} finally {
				if (reader != null) {
					try {
						setConsumed(true);

						stream.close();
						reader.close();
					} catch (IOException e) {
						throw new ReadException(e.getMessage(), e);
					}
				}
			}
		}
		return res;
	}

	public JSONArray readJsonArray() throws ReadException {
		JSONArray result = null;
		String body = null;

		try {
			body = readBody();
			result = new JSONArray(body);
		} catch (Exception e) {
			// The body text is appended so the failing JSON shows in the message; it is null when
			// readBody itself failed.
			throw new ReadException(e.getMessage() + ":" + body, e);
		}

		return result;
	}

	/**
	 * The cast to T is erased at runtime, so a checked exception is rethrown without a throws
	 * clause; the RuntimeException return type lets callers write "throw sneakyThrow(t)" so the
	 * compiler sees that the method ends there.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
