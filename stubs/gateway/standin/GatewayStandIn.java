/*
 * Stand-in for the app's gateway server (Gateway/GatewayServlet, AOMASearch/AOMASearchServlet) and its
 * content host (/content/..., /times/thumbnail/...). The JVM's http.proxyHost/http.proxyPort send every
 * http:// request of the app here, to loopback. Replies come from the data files under gateway.data
 * (default stubs/data), one file per kind, '|'-separated, whose header line names the gateway keys;
 * they are read per request and filtered by the request's parameters. Content files are served from
 * <data>/content by file name; a song asked for at a quality (/content/<q>K/) is as long as its duration
 * at that bit rate.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class GatewayStandIn {

	// JVM-wide state lives in system properties: Robolectric loads this class once per sandbox class loader
	private static final String STARTED = "gateway.standin.started";
	private static final String FAILURE = "gateway.standin.failure";

	private static final String SONG = "trackid displaytitle primaryartist duration youtubeuri imageuri1 imageuri2 trackiduri programid promotitle sequenceNo";
	private static final String LIST = "title itemtype programid tracktype programtype sequenceNo imageuri imageuri1";
	private static final String ALBUM = "displaytitle primaryartist imageuri1 albumid grid programid";

	// RId, data file, filters (column=parameter; a missing or empty parameter filters nothing), keys written (key or key=column)
	private static final String[][] ROUTES = {
			{ "GPLAA", "lists", "programtype=m::p3 programid=m::p4", LIST },
			{ "GPLA", "lists", "programtype=m::p3 programid=m::p4", LIST },
			{ "GPT", "songs", "programid=m::p3", SONG },
			{ "GTLA", "songs", "trackid=m::p3", SONG },
			{ "GETTRACKWITHGRID", "songs", "grid=m::p3", SONG },
			{ "GAT", "songs", "albumid=m::p3", SONG + " tracks_trackid=trackid albumid" },
			{ "GPAL", "albums", "programid=m::p3", ALBUM },
			{ "GADETS", "albums", "albumid=m::p3", ALBUM },
			{ "GARA", "albums", "artistid=m::p3", "albumid imageuri1 primaryartist displaytitle grid artistid" },
			{ "GPAR", "artists", "programid=m::p3", "artistname imageuri itemxprogram_imageuri artistid programid" },
			{ "GARD", "artists", "artistid=m::p3", "artistname imageuri artist_imageuri artistid programid" },
			{ "GWALL", "wallpapers", "programid=m::p3", "id title imageuri2 galleryname" },
			{ "CRBT_GETALLDATA1", "crbt", "appid=m::p3", "id trackid Grid isrc CRBT_Airtel CRBT_Vodafone CRBT_IDEA CRBT_Aircel CRBT_Docomo CRBT_Reliance CRBT_BSNL CRBT_MTS CRBT_MTNL CRBT_Uninor appid" },
			{ "CRBT1", "crbt", "trackid=m::p4 appid=m::p5", null },
			{ "NOTF1", "notifications", "appid=m::p1", "NotificationId ItemId ItemType NotificationTitle NotificationDescription imageuri" },
			{ "CHKVRSNFA", "app", "appid=m::p3", "version" },
			{ "ACTIVEDAYS", "app", "appid=m::p3", "activedays adfreeperiod" },
			{ "VLDTUSR", "users", "EmailID=m::p3", "active" },
			{ "SIGNIN", "users", "EmailID=m::p3", "Password EmailID FirstName LastName PhoneNo Country DateOfBirth" } };

	// users signed up through RId=USER while this server runs
	private static final List<Map<String, String>> addedUsers = new ArrayList<Map<String, String>>();

	/** Starts the server once per JVM on loopback, port http.proxyPort (default 18080). */
	public static synchronized void ensureStarted() {
		if (System.getProperty(STARTED) != null)
			return;
		int port = Integer.parseInt(System.getProperty("http.proxyPort", "18080"));
		File data = new File(System.getProperty("gateway.data", "stubs/data")).getAbsoluteFile();
		try {
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			server.createContext("/", ex -> handle(ex, data));
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "gateway-standin");
				t.setDaemon(true);
				return t;
			}));
			// started from a daemon thread so that its dispatcher thread is a daemon too
			Thread starter = new Thread(server::start);
			starter.setDaemon(true);
			starter.start();
			starter.join();
		} catch (BindException e) {
			// the port is taken: the server of another class loader of this JVM is already running
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		System.setProperty(STARTED, "" + port);
	}

	/** null: answer normally; "500": every request gets a server error; "timeout": requests get no answer (each is held up to 40 s). */
	public static void setFailure(String mode) {
		if (mode == null)
			System.clearProperty(FAILURE);
		else
			System.setProperty(FAILURE, mode);
	}

	private static void handle(HttpExchange ex, File data) {
		try {
			if ("timeout".equals(System.getProperty(FAILURE))) {
				// held while the mode lasts (at most 40 s, past the app's 30 s read timeout), then dropped unanswered
				for (int i = 0; i < 400 && "timeout".equals(System.getProperty(FAILURE)); i++)
					Thread.sleep(100);
				ex.close();
				return;
			}
			if ("500".equals(System.getProperty(FAILURE))) {
				send(ex, 500, "Internal Server Error", "text/plain");
				return;
			}
			URI uri = ex.getRequestURI();
			String path = uri.getPath();
			Map<String, String> p = new HashMap<String, String>();
			if (uri.getRawQuery() != null) {
				for (String nv : uri.getRawQuery().split("&")) {
					int i = nv.indexOf('=');
					if (i > 0)
						p.put(nv.substring(0, i), URLDecoder.decode(nv.substring(i + 1), UTF_8));
				}
			}
			if (path.startsWith("/Gateway/GatewayServlet"))
				gateway(ex, data, p);
			else if (path.startsWith("/AOMASearch/AOMASearchServlet"))
				send(ex, 200, search(data, p), "application/json; charset=UTF-8");
			else
				content(ex, data, path);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, e.toString(), "text/plain");
			} catch (Exception ignored) {
			}
		}
	}

	private static void gateway(HttpExchange ex, File data, Map<String, String> p) throws Exception {
		if (p.containsKey("gettoken")) {
			send(ex, 200, "{##gettoken::1##token::" + Instant.now().toEpochMilli() + "}", "text/html; charset=UTF-8");
			return;
		}
		String token = p.remove("m::p99");
		if (token != null) {
			for (Map.Entry<String, String> e : p.entrySet())
				e.setValue(new String(aes(Cipher.DECRYPT_MODE, token, Base64.getDecoder().decode(e.getValue())), UTF_8));
		}
		String rid = p.getOrDefault("RId", "");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		String keys = null;
		if (rid.equals("USER")) {
			// m::p3.. carry EmailID, Password, FirstName, LastName, PhoneNo, Country, DateOfBirth
			Map<String, String> user = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			String[] cols = "EmailID Password FirstName LastName PhoneNo Country DateOfBirth".split(" ");
			for (int i = 0; i < cols.length; i++)
				user.put(cols[i], p.getOrDefault("m::p" + (i + 3), ""));
			user.put("Password", Base64.getEncoder().encodeToString(user.get("Password").getBytes(UTF_8)));
			user.put("active", "1");
			synchronized (addedUsers) {
				addedUsers.add(user);
			}
			rows.add(user);
			keys = "FirstName LastName";
		} else if (rid.equals("DWNSTREAM")) {
			// a download/stream report: only logged
			System.err.println("gateway stand-in: report " + p);
			rows.add(Map.of("status", "1"));
			keys = "status";
		}
		for (String[] route : ROUTES) {
			if (!route[0].equals(rid))
				continue;
			// "6" asks for the app's whole wallpaper gallery, a program id for one wallpaper list
			if (rid.equals("GWALL") && p.getOrDefault("m::p3", "").equals("6"))
				p.remove("m::p3");
			List<Map<String, String>> table = read(data, route[1]);
			if (rid.equals("VLDTUSR") || rid.equals("SIGNIN")) {
				synchronized (addedUsers) {
					table.addAll(addedUsers);
				}
			}
			for (Map<String, String> row : table) {
				boolean match = true;
				for (String f : route[2].split(" ")) {
					String[] cp = f.split("=");
					match &= matches(row.get(cp[0]), p.get(cp[1]));
				}
				if (match)
					rows.add(row);
			}
			keys = route[3];
			if (rid.equals("CRBT1")) {
				// the one operator column asked for; empty when the track has no caller tune
				keys = p.getOrDefault("m::p3", "");
				if (rows.isEmpty())
					rows.add(new HashMap<String, String>());
			}
		}
		if (keys == null) {
			send(ex, 404, "unknown RId " + rid, "text/plain");
			return;
		}
		StringBuilder body = new StringBuilder();
		for (Map<String, String> row : rows) {
			if (body.length() > 0)
				body.append("&&");
			StringBuilder rec = new StringBuilder();
			for (String[] kv : pick(row, keys))
				rec.append(rec.length() > 0 ? ";;" : "").append(kv[0]).append("::").append(kv[1]);
			body.append(rec);
		}
		// no record at all: a reply without the "##" header, which the app reads as no data
		String reply = rows.isEmpty() ? "{}" : "{##" + rid + "::" + rows.size() + "##" + body + "}";
		if (token != null)
			reply = URLEncoder.encode(Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, token, reply.getBytes(UTF_8))), UTF_8);
		send(ex, 200, reply, "text/html; charset=UTF-8");
	}

	private static String search(File data, Map<String, String> p) throws Exception {
		String q = p.getOrDefault("trackname", "").trim().toLowerCase();
		int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
		int count = Integer.parseInt(p.getOrDefault("rowcount", "15"));
		String[][] sections = {
				{ "TRACKS", "songs", "displaytitle", "trackiduri artistname=primaryartist imageuri1 imageuri2 duration trackid formaltitle=displaytitle" },
				{ "ALBUM", "albums", "displaytitle", "artistname=primaryartist imageuri1 albumid grid displaytitle" },
				{ "ARTIST", "artists", "artistname", "imageuri1=imageuri artistid artistname" },
				{ "PLAYLISTNAME", "lists", "title", "playlist_id=programid playlist_song_image=imageuri1 playlist_name=title" } };
		StringBuilder sb = new StringBuilder();
		for (String[] s : sections) {
			List<String> items = new ArrayList<String>();
			for (Map<String, String> row : read(data, s[1])) {
				if (row.get(s[2]).toLowerCase().contains(q) && (!s[1].equals("lists") || row.get("programtype").equals("program_list"))) {
					StringBuilder item = new StringBuilder();
					for (String[] kv : pick(row, s[3]))
						item.append(item.length() > 0 ? "," : "").append(json(kv[0])).append(':').append(json(kv[1]));
					items.add("{" + item + "}");
				}
			}
			List<String> page = items.subList(Math.min(offset, items.size()), Math.min(offset + count, items.size()));
			sb.append(sb.length() > 0 ? "," : "").append("{").append(s[0]).append(":[").append(String.join(",", page)).append("]}");
		}
		return sb.toString();
	}

	private static void content(HttpExchange ex, File data, String path) throws Exception {
		String name = path.substring(path.lastIndexOf('/') + 1);
		String dir = path.substring(0, path.lastIndexOf('/') + 1);
		File f = new File(data, "content/" + name);
		boolean known = name.endsWith(".mp3") ? dir.matches("/content/((64|128)K/)?")
				: dir.startsWith("/content/") || dir.startsWith("/times/thumbnail/");
		if (!known || name.isEmpty() || !f.isFile()) {
			send(ex, 404, "Not Found", "text/plain");
			return;
		}
		String type = name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/jpeg";
		ex.getResponseHeaders().set("Content-Type", type);
		byte[] body = Files.readAllBytes(f.toPath());
		if (name.endsWith(".mp3") && dir.length() > "/content/".length())
			body = Arrays.copyOf(body, Math.max(body.length, songLength(data, name, dir)));
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	// a song at a quality (/content/<q>K/) is as long as its duration ("m.ss") at q kbit/s: the content file, then zero padding
	private static int songLength(File data, String name, String dir) throws Exception {
		for (Map<String, String> row : read(data, "songs")) {
			if (row.get("trackiduri").endsWith("/" + name)) {
				String[] ms = row.get("duration").split("\\.");
				return (Integer.parseInt(ms[0]) * 60 + Integer.parseInt(ms[1])) * Integer.parseInt(dir.replaceAll("\\D", "")) * 125;
			}
		}
		return 0;
	}

	// one data file: header line of keys, then one '|'-separated record per line; keys case-insensitive
	private static List<Map<String, String>> read(File data, String kind) throws Exception {
		List<String> lines = Files.readAllLines(new File(data, kind + ".txt").toPath(), UTF_8);
		String[] header = lines.get(0).split("\\|", -1);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (String line : lines.subList(1, lines.size())) {
			if (line.isEmpty())
				continue;
			String[] v = line.split("\\|", -1);
			Map<String, String> row = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			for (int i = 0; i < header.length; i++)
				row.put(header[i], i < v.length ? v[i] : "");
			rows.add(row);
		}
		return rows;
	}

	// a parameter may list several values: '316','317','318'
	private static boolean matches(String value, String param) {
		if (param == null || param.isEmpty())
			return true;
		for (String one : param.split(","))
			if (one.trim().replace("'", "").equalsIgnoreCase(value == null ? "" : value))
				return true;
		return false;
	}

	private static List<String[]> pick(Map<String, String> row, String keys) {
		List<String[]> out = new ArrayList<String[]>();
		for (String k : keys.split(" ")) {
			String[] kc = k.split("=");
			String v = row.get(kc[kc.length - 1]);
			out.add(new String[] { kc[0], v == null ? "" : v });
		}
		return out;
	}

	// a JSON string as the search servlet writes it, '=' as \u003d
	private static String json(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("=", "\\u003d") + "\"";
	}

	// AES/CBC/PKCS5, zero IV, key = the token left-padded to 32 with its characters 3, 9 and 11 (as the app pads it)
	private static byte[] aes(int mode, String token, byte[] in) throws Exception {
		String pad = token.substring(3, 4) + token.substring(9, 10) + token.substring(11, 12);
		StringBuilder key = new StringBuilder(token);
		while (key.length() < 32)
			key.insert(0, pad);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key.substring(0, 32).getBytes(UTF_8), "AES"), new IvParameterSpec(new byte[16]));
		return cipher.doFinal(in);
	}

	private static void send(HttpExchange ex, int code, String text, String type) throws Exception {
		byte[] body = text.getBytes(UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
