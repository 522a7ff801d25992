package net.daum.adam.publisher.impl;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;

/**
 * Stand-in for the Ad@m library's command base: execute posts the parameters (name and value
 * pairs) as a form to the URL and returns the response. Plain http only: the Android framework
 * holds old copies of the SSL classes that HttpClient's https factory needs.
 */
public class AdCommand {
	protected final String name;

	public AdCommand(String name) {
		this.name = name;
	}

	public HttpResponse execute(String url, List parameters) throws IOException {
		final HttpPost post = new HttpPost(url);
		post.setEntity(new UrlEncodedFormEntity(parameters, "UTF-8"));
		return HttpClients.custom().setConnectionManager(new BasicHttpClientConnectionManager(
				RegistryBuilder.<ConnectionSocketFactory>create()
						.register("http", PlainConnectionSocketFactory.getSocketFactory()).build()))
				.build().execute(post);
	}
}
