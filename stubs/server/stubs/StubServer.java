package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Stand-in for the outside servers the game talks to (the game's own servers, Twitter's REST API,
 * Facebook's Graph API). Not the real services: a small HTTP server on a free loopback port that
 * keeps in memory what it is sent and answers from it. The code's URLs stay as they are: start()
 * sets the JVM's http proxy to this server, so requests to those hosts arrive here with their paths.
 */
public final class StubServer {
	private final HttpServer server;
	public final GameServer game = new GameServer();
	public final TwitterService twitter = new TwitterService();
	public final GraphService graph = new GraphService();

	public StubServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		game.register(server);
		twitter.register(server);
		graph.register(server);
	}

	/** Starts the server and points the JVM's http proxy at it. */
	public StubServer start() {
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(port()));
		return this;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Runs the stand-in alone until killed: prints the proxy port to use. */
	public static void main(String[] args) throws IOException {
		StubServer stub = new StubServer().start();
		System.out.println("stub server: use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + stub.port());
	}
}
