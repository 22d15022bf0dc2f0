/*
 * Stand-in for the Bmob REST cloud that the com.lorrolix.bmob.service classes and BmobHelper call:
 * not the real service, a small HTTP server on 127.0.0.1 that keeps tables of JSON objects in
 * memory and computes every reply from what it stores. It serves the subset the game sends:
 *   POST /1/classes/T          create; answers {objectId, createdAt}
 *   PUT  /1/classes/T/id       update the fields sent
 *   GET  /1/classes/T/id       one object
 *   GET  /1/classes/T?where=&order=&limit=&skip=&count=1   query ({"results":[...],"count":n})
 *   POST /1/batch              {"requests":[{method, path, body}]}; answers [{"success":{...}}]
 * where: equality, $gt, $ne, $or. order: keys separated by commas, "-" for descending.
 * Every request must carry X-Bmob-Application-Id and X-Bmob-REST-API-Key (equal to the expected
 * values when given), and a request with a body Content-Type application/json.
 * It reads HTTP itself over a ServerSocket, because the JDK's com.sun.net.httpserver answers 400
 * to the raw JSON (quotes, braces) that BmobUserSevice puts unencoded in its query strings.
 * Start: java -cp <classes and gson> bmob.standin.BmobStandIn [port]  (or -Dbmob.local.port=port)
 */
package bmob.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BmobStandIn {

	private final ServerSocket serverSocket;
	private final String applicationId;
	private final String restApiKey;
	private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
	private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
	private int lastId;
	private Thread acceptor;

	/** A server on 127.0.0.1:port (0 for any free port) that takes any key values. */
	public BmobStandIn(int port) throws IOException {
		this(port, null, null);
	}

	/** A server that also requires these application id and REST key values (null: any). */
	public BmobStandIn(int port, String applicationId, String restApiKey) throws IOException {
		this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		this.applicationId = applicationId;
		this.restApiKey = restApiKey;
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("bmob.local.port", "8090"));
		BmobStandIn server = new BmobStandIn(port);
		server.start();
		System.out.println("Bmob stand-in on http://127.0.0.1:" + server.getPort() + "/1/");
		server.acceptor.join();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** Starts accepting connections on a daemon thread. */
	public BmobStandIn start() {
		acceptor = new Thread(() -> {
			while (!serverSocket.isClosed()) {
				try {
					Socket socket = serverSocket.accept();
					Thread worker = new Thread(() -> serve(socket), "bmob-standin-conn");
					worker.setDaemon(true);
					worker.start();
				} catch (IOException e) {
					// closed by stop()
				}
			}
		}, "bmob-standin");
		acceptor.setDaemon(true);
		acceptor.start();
		return this;
	}

	public void stop() throws IOException {
		serverSocket.close();
	}

	/** A copy of the objects stored in a table, in the order they were created. */
	public synchronized List<JsonObject> table(String name) {
		List<JsonObject> copy = new ArrayList<>();
		for (JsonObject o : tables.getOrDefault(name, new ArrayList<>())) {
			copy.add(o.deepCopy());
		}
		return copy;
	}

	// ---------------------------------------------------------------- HTTP

	private void serve(Socket socket) {
		try (Socket s = socket) {
			InputStream in = s.getInputStream();
			String requestLine = readLine(in);
			if (requestLine == null || requestLine.isEmpty()) {
				return;
			}
			Map<String, String> headers = new HashMap<>();
			String line;
			while ((line = readLine(in)) != null && !line.isEmpty()) {
				int colon = line.indexOf(':');
				if (colon > 0) {
					headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
				}
			}
			int length = Integer.parseInt(headers.getOrDefault("content-length", "0"));
			byte[] body = in.readNBytes(length);
			String[] parts = requestLine.split(" ");
			Reply reply = handle(parts[0], parts.length > 1 ? parts[1] : "/", headers, new String(body, StandardCharsets.UTF_8));
			byte[] out = reply.body.getBytes(StandardCharsets.UTF_8);
			OutputStream os = s.getOutputStream();
			os.write(("HTTP/1.1 " + reply.status + " " + (reply.status < 300 ? "OK" : "Error") + "\r\n"
					+ "Content-Type: application/json; charset=utf-8\r\n" + "Content-Length: " + out.length + "\r\n"
					+ "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			os.write(out);
			os.flush();
		} catch (IOException e) {
			// the client went away
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '\n') {
			if (b != '\r') {
				line.write(b);
			}
		}
		return b == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
	}

	private static final class Reply {
		final int status;
		final String body;

		Reply(int status, JsonElement body) {
			this.status = status;
			this.body = body.toString();
		}
	}

	private static Reply error(int status, int code, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("error", message);
		return new Reply(status, o);
	}

	Reply handle(String method, String target, Map<String, String> headers, String body) {
		String id = headers.get("x-bmob-application-id");
		String key = headers.get("x-bmob-rest-api-key");
		if (id == null || key == null || (applicationId != null && !applicationId.equals(id))
				|| (restApiKey != null && !restApiKey.equals(key))) {
			return error(401, 401, "unauthorized");
		}
		if ((method.equals("POST") || method.equals("PUT"))
				&& !headers.getOrDefault("content-type", "").startsWith("application/json")) {
			return error(400, 107, "content type must be application/json");
		}
		int q = target.indexOf('?');
		String path = q < 0 ? target : target.substring(0, q);
		Map<String, String> params = new HashMap<>();
		if (q >= 0) {
			for (String pair : target.substring(q + 1).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		try {
			JsonElement json = body.isEmpty() ? null : JsonParser.parseString(body);
			if (path.equals("/1/batch") && method.equals("POST")) {
				return batch(json.getAsJsonObject().getAsJsonArray("requests"));
			}
			return route(method, path, params, json);
		} catch (RuntimeException e) {
			return error(400, 107, "bad request: " + e);
		}
	}

	private synchronized Reply route(String method, String path, Map<String, String> params, JsonElement body) {
		String[] seg = path.split("/");
		// "", "1", "classes", table[, objectId]
		if (seg.length < 4 || seg.length > 5 || !seg[1].equals("1") || !seg[2].equals("classes")) {
			return error(404, 404, "no such path " + path);
		}
		List<JsonObject> table = tables.computeIfAbsent(seg[3], t -> new ArrayList<>());
		if (seg.length == 4) {
			if (method.equals("POST")) {
				return create(table, body.getAsJsonObject());
			}
			if (method.equals("GET")) {
				return query(table, params);
			}
		} else {
			JsonObject stored = null;
			for (JsonObject o : table) {
				if (o.get("objectId").getAsString().equals(seg[4])) {
					stored = o;
				}
			}
			if (stored == null) {
				return error(404, 101, "object not found for " + seg[4]);
			}
			if (method.equals("GET")) {
				return new Reply(200, stored);
			}
			if (method.equals("PUT")) {
				for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
					if (!e.getKey().equals("objectId") && !e.getKey().equals("createdAt")) {
						// Values are stored exactly as sent. A field operation object such as
						// {"__op":"Increment"}, which Bmob applies to the stored value, would be
						// saved here as the object itself.
						stored.add(e.getKey(), e.getValue());
					}
				}
				String now = dateFormat.format(new Date());
				stored.addProperty("updatedAt", now);
				JsonObject reply = new JsonObject();
				reply.addProperty("updatedAt", now);
				return new Reply(200, reply);
			}
		}
		// DELETE on an object, which the Bmob REST API serves, gets 405 here.
		return error(405, 405, method + " not served on " + path);
	}

	private Reply create(List<JsonObject> table, JsonObject body) {
		JsonObject stored = body.deepCopy();
		String objectId = String.format("%010d", ++lastId);
		String now = dateFormat.format(new Date());
		stored.addProperty("objectId", objectId);
		stored.addProperty("createdAt", now);
		stored.addProperty("updatedAt", now);
		table.add(stored);
		JsonObject reply = new JsonObject();
		reply.addProperty("objectId", objectId);
		reply.addProperty("createdAt", now);
		return new Reply(201, reply);
	}

	private Reply query(List<JsonObject> table, Map<String, String> params) {
		JsonObject where = params.containsKey("where") ? JsonParser.parseString(params.get("where")).getAsJsonObject()
				: new JsonObject();
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject o : table) {
			if (matches(o, where)) {
				found.add(o);
			}
		}
		if (params.containsKey("order")) {
			Comparator<JsonObject> order = null;
			for (String k : params.get("order").split(",")) {
				boolean descending = k.trim().startsWith("-");
				String field = k.trim().replaceFirst("^-", "");
				Comparator<JsonObject> c = (a, b) -> compare(a.get(field), b.get(field));
				c = descending ? c.reversed() : c;
				order = order == null ? c : order.thenComparing(c);
			}
			found.sort(order);
		}
		int skip = Integer.parseInt(params.getOrDefault("skip", "0"));
		int limit = Integer.parseInt(params.getOrDefault("limit", "100"));
		JsonArray results = new JsonArray();
		for (int i = skip; i < found.size() && i < skip + limit; i++) {
			results.add(found.get(i));
		}
		JsonObject reply = new JsonObject();
		reply.add("results", results);
		if ("1".equals(params.get("count"))) {
			reply.addProperty("count", found.size());
		}
		return new Reply(200, reply);
	}

	private Reply batch(JsonArray requests) {
		JsonArray replies = new JsonArray();
		for (JsonElement r : requests) {
			JsonObject req = r.getAsJsonObject();
			Reply one = route(req.get("method").getAsString(), req.get("path").getAsString(), new HashMap<>(),
					req.get("body"));
			JsonObject item = new JsonObject();
			item.add(one.status < 300 ? "success" : "error", JsonParser.parseString(one.body));
			replies.add(item);
		}
		return new Reply(200, replies);
	}

	// ---------------------------------------------------------------- where / order

	private static boolean matches(JsonObject o, JsonObject where) {
		for (Map.Entry<String, JsonElement> c : where.entrySet()) {
			if (c.getKey().equals("$or")) {
				boolean any = false;
				for (JsonElement alt : c.getValue().getAsJsonArray()) {
					any |= matches(o, alt.getAsJsonObject());
				}
				if (!any) {
					return false;
				}
			} else if (c.getValue().isJsonObject()) {
				JsonElement v = o.get(c.getKey());
				for (Map.Entry<String, JsonElement> op : c.getValue().getAsJsonObject().entrySet()) {
					boolean ok;
					switch (op.getKey()) {
					case "$gt":
						ok = v != null && !v.isJsonNull() && compare(v, op.getValue()) > 0;
						break;
					case "$ne":
						ok = !op.getValue().equals(v);
						break;
					default:
						// Other query operators in Bmob's query language, such as $lt or $in,
						// throw here. handle turns that into a 400 reply with code 107.
						throw new IllegalArgumentException("operator " + op.getKey() + " not served");
					}
					if (!ok) {
						return false;
					}
				}
			} else if (!c.getValue().equals(o.get(c.getKey()))) {
				return false;
			}
		}
		return true;
	}

	/** Numbers by value, other values by text; a missing value sorts first. */
	private static int compare(JsonElement a, JsonElement b) {
		boolean aMissing = a == null || a.isJsonNull();
		boolean bMissing = b == null || b.isJsonNull();
		if (aMissing || bMissing) {
			return Boolean.compare(!aMissing, !bMissing);
		}
		if (a.isJsonPrimitive() && b.isJsonPrimitive() && ((JsonPrimitive) a).isNumber() && ((JsonPrimitive) b).isNumber()) {
			return Double.compare(a.getAsDouble(), b.getAsDouble());
		}
		return a.getAsString().compareTo(b.getAsString());
	}
}
