// Stand-in of the RazorTime web service, which can't be had here: a small program on the JDK's
// com.sun.net.httpserver, on localhost at the port of the URLs in src/main/res/values/strings.xml.
// Its accounts are in accounts.csv beside this file, the user images in images/.
// Every answer but an image or the terminal page is one flat JSON object; a login sets the session cookie.
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class WebServiceStandIn {
	public static final int PORT = 18080;
	private static final Path DIR = Paths.get("stubs/server/standin");

	private static HttpServer server;
	// email; password; display name; image; facebook uid
	private static final List<String[]> accounts = new ArrayList<>();
	private static final Map<String, String> sessions = new HashMap<>(); // session id to email
	private static final Map<String, String> authCodes = new HashMap<>(); // one-time code to email
	private static final Map<String, String> openDays = new HashMap<>(); // email to when and where the day started

	interface Answer {
		String answer(Map<String, String> params, String user, HttpExchange exchange) throws IOException;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Web service stand-in on http://localhost:" + PORT);
	}

	public static synchronized void start() throws IOException {
		if (server != null)
			return;
		for (String line : Files.readAllLines(DIR.resolve("accounts.csv")))
			if (!line.startsWith("#"))
				accounts.add(line.split(";", -1));
		server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);

		route("/login", (p, user, exchange) -> {
			boolean facebook = "FACEBOOK".equals(p.get("service"));
			for (String[] a : accounts) {
				if (facebook ? !a[4].isEmpty() && a[4].equals(p.get("uid"))
						: "self".equals(p.get("service")) && a[0].equals(p.get("identity")) && a[1].equals(p.get("credential"))) {
					String session = UUID.randomUUID().toString();
					sessions.put(session, a[0]);
					exchange.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
					return json("valid", "true", "display_name", a[2], "image", a[3]);
				}
			}
			if (!facebook)
				return json("valid", "false");
			for (String[] a : accounts)
				if (a[0].equals(p.get("identity")))
					return json("valid", "false", "merge_require", "true");
			return json("valid", "false", "confirm_create", "true");
		});

		route("/getauthcode", (p, user, exchange) -> {
			if (user == null)
				return json("valid", "false");
			String code = UUID.randomUUID().toString().replace("-", "");
			authCodes.put(code, user);
			return json("valid", "true", "authcode", code);
		});

		route("/terminal", (p, user, exchange) -> {
			String owner = authCodes.remove(p.getOrDefault("authcode", ""));
			send(exchange, owner != null ? 200 : 403, "text/plain", owner != null ? "Dashboard of " + owner : "Unknown or used auth code");
			return null;
		});

		route("/images/", (p, user, exchange) -> {
			Path file = DIR.resolve("images").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
			if (Files.isRegularFile(file)) {
				byte[] image = Files.readAllBytes(file);
				exchange.sendResponseHeaders(200, image.length);
				exchange.getResponseBody().write(image);
			} else
				send(exchange, 404, "text/plain", "No such image");
			return null;
		});

		route("/startendday", (p, user, exchange) -> {
			if (user == null)
				return json("valid", "false", "message", "Please log in again.");
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
			String place = p.getOrDefault("latitude", "").isEmpty() ? "" : " at " + p.get("latitude") + ", " + p.get("longitude");
			String started = openDays.get(user);
			if ("start".equals(p.get("action"))) {
				if (started != null)
					return json("valid", "false", "message", "Your day was already started " + started + ".");
				openDays.put(user, now + place);
				return json("valid", "true", "message", "Day started " + now + place + ".");
			}
			if (started == null)
				return json("valid", "false", "message", "No day has been started.");
			openDays.remove(user);
			return json("valid", "true", "message", "Day ended " + now + place + ", started " + started + ".");
		});
		server.start();
	}

	private static void route(String path, Answer answer) {
		server.createContext(path, exchange -> {
			try {
				String query = exchange.getRequestURI().getRawQuery();
				Map<String, String> params = new HashMap<>();
				for (String pair : (new String(exchange.getRequestBody().readAllBytes(), UTF_8) + "&" + query).split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0)
						params.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
				}
				String user = null;
				String cookies = exchange.getRequestHeaders().getFirst("Cookie");
				for (String cookie : (cookies != null ? cookies : "").split(";"))
					if (cookie.trim().startsWith("session="))
						user = sessions.get(cookie.trim().substring(8));
				String reply = answer.answer(params, user, exchange);
				if (reply != null)
					send(exchange, 200, "application/json", reply);
			} finally {
				exchange.close();
			}
		});
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
	}

	// keys and values in turn; an empty value is left out
	private static String json(String... keysAndValues) {
		StringBuilder out = new StringBuilder("{");
		for (int i = 0; i < keysAndValues.length; i += 2)
			if (!keysAndValues[i + 1].isEmpty())
				out.append(out.length() > 1 ? "," : "").append(quote(keysAndValues[i])).append(':').append(quote(keysAndValues[i + 1]));
		return out.append('}').toString();
	}

	private static String quote(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
}
