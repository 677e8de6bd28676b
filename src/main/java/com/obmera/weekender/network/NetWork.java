package com.obmera.weekender.network;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

public class NetWork {

	/** Returns the body of the answer to a GET of url; throws when the server fails to answer it. */
	public String doHttpGet(String url) throws IOException {
		HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
		if (response.getStatusLine().getStatusCode() != 200) {
			throw new IOException(url + ": " + response.getStatusLine());
		}
		return EntityUtils.toString(response.getEntity());
	}
}
