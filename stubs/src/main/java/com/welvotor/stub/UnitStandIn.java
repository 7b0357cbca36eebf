/*
 * Stand-in for the WelvoTor phone-system unit, which can't be had here: a program that listens on 127.0.0.1 at the
 * port of the system property welvotor.unit.port (default 9393) and speaks the line protocol of Msg with the TSCommAPI
 * stand-in (CommApi). It holds the /db values of the .tsd file given as its argument (none: an empty configuration):
 *   java -cp stubs/target/classes:002_welvotor/target/classes com.welvotor.stub.UnitStandIn [config.tsd]
 * Its own values come from system properties where the file has none: welvotor.unit.name (WelvoTor),
 * welvotor.unit.model (MP_8), welvotor.unit.firmware ("6 10 7"), welvotor.unit.region (US), welvotor.unit.language
 * (english), welvotor.unit.schema (the program's dbxstream.xml, whose defaults answer reads of values the file lacks),
 * welvotor.unit.macs (one MAC per box, "00:10:40:00:00:01"); welvotor.unit.downtime is how long a reboot
 * takes in ms (3000) and welvotor.unit.testServer the host:port its port tests ping (localhost:80).
 * Requests: a step's value is its parameter "value" (else its first); an answer step holds the parameter path = value.
 * RT_GET reads (unknown path: error; CONFIG, /db/System/configxml: the configuration as .tsd), RT_SET writes (the
 * lock /db/accessManagement/useSystem and deprecatedUseSystem answer LOCK_OPERATION_SUCCEEDED or
 * ALREADY_LOCKED_BY_IP), RT_CMD runs a command (reboot now, after lockdown or when idle, cancel reboot; set the clock, whose
 * /db/System/time/dateAndTime then runs, the time zone, the daylight-saving rule or a language slot's language; a licence
 * key is refused; others are stored), RT_SUB and RT_START_ASYNC_SEQUENCE watch a path or start a test (e-mail, server
 * ping, port test; they reach loopback addresses only) whose outcome comes as events until RT_STOP_ASYNC_SEQUENCE; files
 * go up and down by tag (CONFIG: the .tsd; SIPX, the IP-phone bundle, is empty until one is uploaded; a firmware image
 * sets its /db/System/checksum and, for the firmware, /db/System/firmware, which the unit reports from its next connection).
 * .tsd: <db><FileVersion>3</FileVersion><localExt Id="3"><box Id="1"><firstName>Bob</firstName></box></localExt></db>
 * holds /db/localExt[3]/box[1]/firstName = Bob.
 */
package com.welvotor.stub;

import com.welvotor.comm.api.TSRequest;
import com.welvotor.comm.api.TSResponse;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class UnitStandIn
{
	private static final Pattern SEGMENT = Pattern.compile("([^\\[\\]]+)(?:\\[([^\\]]*)\\])?");
	private static final String LOCK = "/db/accessManagement/(deprecatedU|u)seSystem", SUCCEEDED = "LOCK_OPERATION_SUCCEEDED";
	private static final int TEST_TIMEOUT_MS = 5000;
	/** The unit's date and time, DAY15_MONTH06_YEAR26_TIME2:30:00PM. */
	private static final String CLOCK = "/db/System/time/dateAndTime";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("'DAY'dd'_MONTH'MM'_YEAR'yy'_TIME'h:mm:ssa", Locale.US);
	/** The images of a firmware file the unit keeps: their tag, their /db/System/checksum value and where their version is. */
	private static final String[][] IMAGES = { { "BBLOCK.*", "bootblock", "28" }, { "FIRMWARE.*", "firmware", "16" },
		{ ".*\\.(TLP|ADP)", "prompts", "8" }, { "ADSI.*", "adsi", "8" }, { "TALKSET.*", "talkset", "8" } };
	/** The languages of prompt files, by their number in the file's version word. */
	private static final String[] PROMPT_LANGUAGES = { "PROMPT_NA_EN", "PROMPT_MX_ES", "PROMPT_UK_EN", "PROMPT_NE_FR", "PROMPT_GR_GR" };
	private static final Map<String, String> values = new LinkedHashMap<>();
	/** The default of each /db value the unit has (path without indices), from the program's metadata schema. */
	private static final Map<String, String> defaults = new HashMap<>();
	/** The unit's hardware and firmware values, which an uploaded configuration does not change. */
	private static final List<String> identity = new ArrayList<>();
	private static final Map<String, byte[]> files = new HashMap<>();
	private static final Set<Client> clients = new CopyOnWriteArraySet<>();
	private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
	private static ScheduledFuture<?> reboot;
	private static Client lockHolder;
	private static ServerSocket server;
	private static volatile boolean rebooting;
	private static long started;
	/** How far the unit's clock is ahead of this machine's, once set (before, it shows its configuration's date and time). */
	private static Duration clock;

	public static void main(String[] args) throws Exception
	{
		if (args.length > 0)
			try (InputStream in = new FileInputStream(args[0]))
			{
				values.putAll(load(in));
			}
		File schema = new File(setting("schema", "001_SytaLor/src/main/resources/TsFiles/Schema/dbxstream.xml"));
		if (schema.exists())
			schemaDefaults(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(schema).getDocumentElement(), "");
		String[] firmware = setting("firmware", "6 10 7").split(" "), macs = setting("macs", "00:10:40:00:00:01").split(",");
		values.putIfAbsent("/db/System/name", setting("name", "WelvoTor"));
		seed("/db/System/firmware/", "majVersion", firmware[0], "minVersion", firmware[1], "build", firmware[2], "region",
			setting("region", "US"), "language", setting("language", "english"));
		for (int box = 1; box <= macs.length; box++)
			seed("/db/platform/box[" + box + "]/", "hardwareType", setting("model", "MP_8"), "macAddress", macs[box - 1].trim(), "operState", "IN_SERVICE");
		// the services the unit offers for its port test, at the ports of its configuration
		int entry = 0;
		for (String[] service : new String[][] { { "HTTP", "System/httpPort", "TCP" }, { "SIP", "VoIP/sys/trunkSipPort", "UDP" }, { "RTP", "VoIP/sys/trunkRtpPort", "UDP" } })
			seed("/db/portTest/entry[" + ++entry + "]/", "serviceName", service[0], "servicePort",
				values.getOrDefault("/db/" + service[1], defaults.getOrDefault("/db/" + service[1], "")), "serviceTransport", service[2]);
		files.put("SIPX", new byte[0]); // the unit's IP-phone bundle, empty while no phone was ever configured
		int port = Integer.parseInt(setting("port", "9393"));
		for (;;)
		{
			try (ServerSocket s = new ServerSocket(port, 50, InetAddress.getLoopbackAddress()))
			{
				server = s;
				started = System.currentTimeMillis();
				System.out.println("WelvoTor unit stand-in listening on 127.0.0.1:" + port + " with " + values.size() + " values");
				for (;;)
					new Client(s.accept()).start();
			}
			catch (IOException e)
			{
				if (!rebooting)
					throw e;
			}
			Thread.sleep(Long.parseLong(setting("downtime", "3000")));
			rebooting = false;
		}
	}

	private static String setting(String name, String def)
	{
		return System.getProperty("welvotor.unit." + name, def);
	}

	/** Gives the unit the values (name, value, ...) under path that the configuration lacks. */
	private static void seed(String path, String... nameValues)
	{
		for (int i = 0; i < nameValues.length; i += 2)
		{
			values.putIfAbsent(path + nameValues[i], nameValues[i + 1]);
			identity.add(path + nameValues[i]);
		}
	}

	/** Collects the valDefault of e (an ElemInfo, its elVal or elChildren) and of the ElemInfos below it, keyed by dbName path. */
	private static void schemaDefaults(Element e, String path)
	{
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
			{
				Element c = (Element) n;
				if (c.getTagName().equals("dbName"))
					path = path + "/" + c.getTextContent();
				else if (c.getTagName().equals("valDefault"))
					defaults.put(path, c.getTextContent().equals("NULL_STRING") ? "" : c.getTextContent());
				else if (c.getTagName().matches("elVal|elChildren|ObteTo.BasicDataTypes.ElemInfo"))
					schemaDefaults(c, path);
			}
	}

	/** The /db values of a .tsd file. */
	static Map<String, String> load(InputStream in) throws Exception
	{
		Map<String, String> result = new LinkedHashMap<>();
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		collect(root, "/" + root.getTagName(), result);
		return result;
	}

	private static void collect(Element e, String path, Map<String, String> result)
	{
		boolean leaf = true;
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element)
			{
				Element c = (Element) n;
				leaf = false;
				collect(c, path + "/" + c.getTagName() + (c.hasAttribute("Id") ? "[" + c.getAttribute("Id") + "]" : ""), result);
			}
		if (leaf && path.indexOf('/', 1) > 0 && !path.endsWith("/FileVersion"))
			result.put(path, e.getTextContent());
	}

	/** The .tsd file of these /db values. */
	static byte[] save(Map<String, String> db) throws Exception
	{
		Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		Element root = (Element) d.appendChild(d.createElement("db"));
		root.appendChild(d.createElement("FileVersion")).setTextContent("3");
		for (Map.Entry<String, String> entry : db.entrySet())
		{
			Element at = root;
			for (String segment : entry.getKey().substring("/db/".length()).split("/"))
			{
				Matcher m = SEGMENT.matcher(segment);
				m.matches();
				String id = m.group(2) == null ? "" : m.group(2);
				Element next = null;
				for (Node n = at.getFirstChild(); n != null && next == null; n = n.getNextSibling())
					if (n instanceof Element && ((Element) n).getTagName().equals(m.group(1)) && ((Element) n).getAttribute("Id").equals(id))
						next = (Element) n;
				if (next == null)
				{
					next = (Element) at.appendChild(d.createElement(m.group(1)));
					if (!id.isEmpty())
						next.setAttribute("Id", id);
				}
				at = next;
			}
			at.setTextContent(entry.getValue());
		}
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		t.transform(new DOMSource(d), new StreamResult(out));
		return out.toByteArray();
	}

	private static boolean isConfig(String name)
	{
		return name.equalsIgnoreCase("CONFIG") || name.matches("(?i)/db/system/config(xml)?");
	}

	/** The answer to request q from client c. */
	private static synchronized Msg answer(Client c, Msg q)
	{
		Msg r = new Msg("R", q.id, TSResponse.RS_OK, "OK");
		for (Msg.Step step : q.steps)
		{
			Msg.Step a = new Msg.Step(TSResponse.RS_OK, "OK");
			r.steps.add(a);
			String path = step.text.startsWith("db/") ? "/" + step.text : step.text;
			String value = step.params.getOrDefault("value", step.params.values().stream().findFirst().orElse(null));
			int type = step.code;
			try
			{
				if (type == TSRequest.RT_GET)
					a.params.put(path, path.equals(CLOCK) && clock != null ? TIME.format(LocalDateTime.now().plus(clock)) : values.containsKey(path) ? values.get(path) : running(path) != null ? running(path) : defaults.containsKey(path.replaceAll("\\[[^\\]]*\\]", ""))
						? defaults.get(path.replaceAll("\\[[^\\]]*\\]", "")) : String.valueOf((r.data = download(path)).length));
				else if (type == TSRequest.RT_SET)
					a.params.put(path, path.matches(LOCK) ? lock(c, value) : set(path, value));
				else if (type == TSRequest.RT_CMD)
					a.params.put(path, command(path, value));
				else if (type == TSRequest.RT_SUB || type == TSRequest.RT_START_ASYNC_SEQUENCE)
					watch(c, q.id, path, value);
				else if (type == TSRequest.RT_STOP_ASYNC_SEQUENCE)
					c.watched.remove(path);
				else if (type == TSRequest.RT_UPLOAD_FILE)
					a.params.put(path, upload(path, q.data));
				else if (type == TSRequest.RT_DOWNLOAD_FILE)
					a.params.put(path, String.valueOf((r.data = download(path)).length));
				else
					throw new IllegalArgumentException("unsupported request type " + type);
			}
			catch (Exception e)
			{
				a.code = r.code = TSResponse.RS_ERROR;
				a.text = r.text = e.getMessage();
			}
		}
		return r;
	}

	/**
	 * What the running unit reports beyond its configuration (null: nothing): the uptime and address of each of its boxes,
	 * and the memory statistics of the recordings it holds (audio files at 8000 bytes a second, 4000 ADPCM, after their
	 * 8-byte header): "MOH n" and the personal greetings /db/(local|remote|general)VM[i]/box[n] on box n, the auto
	 * attendants on box 1, out of welvotor.unit.recordingTime seconds (36000) a box; each box lists its mailboxes.
	 */
	private static String running(String path)
	{
		Matcher m = Pattern.compile("/db/(platform|System/ipConfig|memoryStats)/box\\[(\\d+)\\]/(\\w+)(?:\\[(\\d+)\\])?(?:/(\\w+))?").matcher(path);
		if (!m.matches() || !values.containsKey("/db/platform/box[" + m.group(2) + "]/macAddress"))
			return null;
		String box = m.group(2), item = m.group(3), vm = "/box[" + box + "]/displayName";
		long up = (System.currentTimeMillis() - started) / 1000, used = 0;
		if (path.equals("/db/platform/box[" + box + "]/uptime"))
			return String.format("%d days %02d:%02d:%02d", up / 86400, up / 3600 % 24, up / 60 % 60, up % 60);
		if (path.endsWith("/ipAddress"))
			return server.getInetAddress().getHostAddress();
		List<String> boxVMs = new ArrayList<>();
		for (String type : new String[] { "local", "remote", "general" })
			for (String key : values.keySet())
				if (key.startsWith("/db/" + type + "VM[") && key.endsWith(vm))
					boxVMs.add(parent(parent(key)) + "/box[" + box + "]");
		Map<String, String> recordings = new HashMap<>();
		recordings.put("musicStats", "MOH " + box);
		if (box.equals("1"))
			for (int aa = 1; aa <= 9; aa++)
				recordings.put("autoAttendantStats[" + aa + "]", "AutoAttendant " + aa);
		for (int i = 0; i < boxVMs.size(); i++)
			recordings.put("voicemailStats[" + (i + 1) + "]", "PersonalGreeting[" + boxVMs.get(i) + "/greetingFile]");
		Map<String, Long> seconds = new HashMap<>();
		for (Map.Entry<String, String> r : recordings.entrySet())
		{
			byte[] audio = files.get(r.getValue());
			seconds.put(r.getKey(), audio == null || audio.length < 8 ? 0L : (audio.length - 8) / (audio[0] == 1 ? 4000 : 8000));
			used += seconds.get(r.getKey());
		}
		String stats = item + (m.group(4) == null ? "" : "[" + m.group(4) + "]");
		if (item.equals("unitTimeTotal"))
			return "SEC_" + setting("recordingTime", "36000");
		if (item.equals("unitTimeUsed"))
			return "SEC_" + used;
		if ("voicemailID".equals(m.group(5)))
			return Integer.parseInt(m.group(4)) > boxVMs.size() ? "" : boxVMs.get(Integer.parseInt(m.group(4)) - 1)
				.replaceAll("/db/(.).*VM\\[(\\d+)\\]/box\\[(\\d+)\\]", "$1VM_BOX$3_POS$2").toUpperCase();
		return seconds.containsKey(stats) && path.matches(".*/(musicTime|greetingTime)") ? "SEC_" + seconds.get(stats) : null;
	}

	private static String lock(Client c, String value)
	{
		if (!"lock".equals(value) && !"unlock".equals(value))
			return "ERROR";
		if (lockHolder != null && lockHolder != c)
			return "ALREADY_LOCKED_BY_IP";
		lockHolder = "lock".equals(value) ? c : null;
		return SUCCEEDED;
	}

	private static String set(String path, String value)
	{
		if (!path.startsWith("/db/") || value == null)
			throw new IllegalArgumentException("no /db path and value: " + path);
		if (path.equals(CLOCK)) // a time the unit can't read is refused
			clock = Duration.between(LocalDateTime.now(), LocalDateTime.parse(value, TIME));
		values.put(path, value);
		for (Client c : clients)
			if (c.watched.containsKey(path))
				c.event(c.watched.get(path), path, value);
		return value;
	}

	private static String command(String path, String value)
	{
		String element = path.replaceAll("\\[[^\\]]*\\]", "");
		Matcher time = Pattern.compile("(/db/System/time/)set(\\w)(\\w*)Command").matcher(path);
		if (element.endsWith("/activateFeatureCommand"))
			throw new IllegalArgumentException("licence key refused: " + value);
		if (element.matches("/db/(local|remote|general)VM/box/resetMailboxCommand")) // its greeting and messages go
			files.remove("PersonalGreeting[" + parent(path) + "/greetingFile]");
		else if (element.equals("/db/System/cancelRebootCommand") && reboot != null)
			reboot.cancel(false);
		else if (element.matches("/db/System/(deprecatedR|r)eboot/(now|lockdown)Command"))
			reboot = timer.schedule(UnitStandIn::reboot, 1, TimeUnit.SECONDS);
		else if (element.equals("/db/languages/languageSlots/setSlotValueCommand")) // the language (1-5) of the prompts loaded into the slot
			set(parent(path) + "/language", PROMPT_LANGUAGES[Integer.parseInt(value) - 1]);
		else if (time.matches()) // the unit's clock, time zone and daylight-saving rule
			set(time.group(1) + time.group(2).toLowerCase() + time.group(3), value);
		else if (element.equals("/db/System/reboot/whenIdleCommand")) // no calls: the unit is idle, it reboots after the minutes:seconds given
		{
			Matcher idle = Pattern.compile("(\\d+):(\\d\\d)").matcher(value == null ? "" : value);
			if (!idle.matches())
				throw new IllegalArgumentException("no idle time: " + value);
			reboot = timer.schedule(UnitStandIn::reboot, Integer.parseInt(idle.group(1)) * 60 + Integer.parseInt(idle.group(2)), TimeUnit.SECONDS);
		}
		return set(path, value == null ? "" : value);
	}

	private static synchronized void reboot()
	{
		System.out.println("rebooting");
		rebooting = true;
		try
		{
			server.close();
			for (Client c : clients)
				c.socket.close();
		}
		catch (IOException e)
		{
			// closed already
		}
		lockHolder = null;
	}

	/** Stores a file (CONFIG: replaces the configuration, but not the unit's own values); answers its size. */
	private static String upload(String tag, byte[] data) throws Exception
	{
		if (!isConfig(tag))
		{
			files.put(tag, data);
			for (String[] image : IMAGES)
				if (tag.matches(image[0]) && data.length >= Integer.parseInt(image[2]) + 4)
					image(image[1], data, Integer.parseInt(image[2]));
		}
		else
		{
			Map<String, String> own = new HashMap<>();
			identity.forEach(p -> own.put(p, values.get(p)));
			Map<String, String> config = load(new ByteArrayInputStream(data));
			values.clear();
			values.putAll(config);
			values.putAll(own);
		}
		return String.valueOf(data.length);
	}

	/** The unit's checksum of a loaded image (from its version on) and, for its firmware, its version (610008: 6 10 8). */
	private static void image(String name, byte[] data, int version)
	{
		CRC32 crc = new CRC32();
		crc.update(data, version, data.length - version);
		values.put("/db/System/checksum/" + name, String.format("%08X", crc.getValue()));
		if (!identity.contains("/db/System/checksum/" + name))
			identity.add("/db/System/checksum/" + name);
		long v = ByteBuffer.wrap(data, version, 4).order(ByteOrder.LITTLE_ENDIAN).getInt() & 0x7FFFFFFFL;
		if (name.equals("firmware"))
			for (String[] part : new String[][] { { "majVersion", "" + v / 100000 }, { "minVersion", "" + v / 1000 % 100 }, { "build", "" + v % 1000 } })
				values.put("/db/System/firmware/" + part[0], part[1]);
	}

	private static byte[] download(String tag) throws Exception
	{
		if (isConfig(tag))
			return save(values);
		if (!files.containsKey(tag))
			throw new IllegalArgumentException("unknown path or file: " + tag);
		return files.get(tag);
	}

	/** Has request id of c watch path (its changes are sent as events) and prepares the test that path names, if it is
	 * one, to report its outcome as events. */
	private static void watch(Client c, long id, String path, String value)
	{
		c.watched.put(path, id);
		String leaf = path.substring(path.lastIndexOf('/') + 1).toLowerCase(), v = value == null ? "" : value;
		String[] testServer = setting("testServer", "localhost:80").split(":");
		Runnable test;
		if (leaf.contains("email") && leaf.contains("test"))
			test = () -> emailTest(c, id, path, v.split(",")[0]);
		else if (leaf.contains("serverping"))
			test = () -> c.event(id, path, reach(testServer[0], Integer.parseInt(testServer[1]), "SERVER_ACK"), "Timeout");
		else if (leaf.contains("porttest"))
			test = () -> c.event(id, path, portTest(v), "Timeout");
		else
			return;
		c.tests.add(new Thread(test, "test " + path));
	}

	/** Sends a test e-mail to the address through the SMTP server of /db/System/emailConfig (else the address's domain). */
	private static void emailTest(Client c, long id, String path, String to)
	{
		String host, port, from, status = "OK";
		synchronized (UnitStandIn.class)
		{
			host = values.getOrDefault("/db/System/emailConfig/outSMTP", "");
			port = values.getOrDefault("/db/System/emailConfig/portSMTP", "");
			from = values.getOrDefault("/db/System/emailConfig/fromAddress", to);
		}
		c.event(id, path, "<state>EMAIL_TEST_SEND</state><status>START</status>");
		try (Socket s = new Socket())
		{
			connect(s, host.isEmpty() ? to.substring(to.indexOf('@') + 1) : host, port.isEmpty() ? 25 : Integer.parseInt(port));
			s.setSoTimeout(TEST_TIMEOUT_MS);
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
			PrintWriter out = new PrintWriter(s.getOutputStream(), true, StandardCharsets.US_ASCII);
			for (String command : new String[] { null, "HELO welvotor", "MAIL FROM:<" + from + ">", "RCPT TO:<" + to + ">", "DATA",
				"Subject: WelvoTor e-mail test\r\n\r\nThis is a test message from your WelvoTor system.\r\n.", "QUIT" })
			{
				if (command != null)
					out.print(command + "\r\n");
				out.flush();
				String reply;
				do
					reply = in.readLine();
				while (reply != null && reply.length() > 3 && reply.charAt(3) == '-');
				if (reply == null || reply.isEmpty() || reply.charAt(0) > '3')
					throw new IOException("refused: " + reply);
			}
		}
		catch (IOException e)
		{
			status = failure(e);
		}
		c.event(id, path, "<state>EMAIL_TEST_SEND</state><status>" + status + "</status>",
			"<state>EMAIL_TEST_DONE</state><status>" + status + "</status>");
	}

	/** Listens on the port of the port-test entry for service (the "...port" value beside the value service) and tries
	 * to reach it at the unit's WAN address; a port in use is tried as it is. */
	private static String portTest(String service)
	{
		String port = null, wan;
		synchronized (UnitStandIn.class)
		{
			for (Map.Entry<String, String> e : values.entrySet())
				for (Map.Entry<String, String> f : values.entrySet())
					if (port == null && !service.isEmpty() && e.getValue().equals(service) && f.getKey().startsWith(parent(e.getKey()) + "/")
						&& f.getKey().substring(parent(e.getKey()).length()).toLowerCase().contains("port"))
						port = f.getValue();
			wan = values.getOrDefault("/db/System/ipConfig/wanIPAddress", "");
		}
		if (port == null || !port.matches("\\d+"))
			return "SERVER_NO_PORT_DATA";
		try (ServerSocket listener = new ServerSocket(Integer.parseInt(port)))
		{
			return reach(wan.isEmpty() ? "127.0.0.1" : wan, listener.getLocalPort(), "SERVER_PORT_RX");
		}
		catch (IOException e)
		{
			return reach(wan.isEmpty() ? "127.0.0.1" : wan, Integer.parseInt(port), "SERVER_PORT_RX");
		}
	}

	private static String parent(String path)
	{
		return path.substring(0, path.lastIndexOf('/'));
	}

	private static String reach(String host, int port, String success)
	{
		try (Socket s = new Socket())
		{
			connect(s, host, port);
			return success;
		}
		catch (IOException e)
		{
			return failure(e);
		}
	}

	/** The stand-in stands on this machine: it reaches loopback addresses only, any other host is out of its reach. */
	private static void connect(Socket s, String host, int port) throws IOException
	{
		InetAddress address = InetAddress.getByName(host);
		if (!address.isLoopbackAddress())
			throw new NoRouteToHostException("the unit stand-in reaches this machine only: " + host);
		s.connect(new InetSocketAddress(address, port), TEST_TIMEOUT_MS);
	}

	private static String failure(IOException e)
	{
		return e instanceof UnknownHostException ? "DNS_FAILURE" : e instanceof SocketTimeoutException ? "SERVER_TIMEOUT" : "SERVER_NACK";
	}

	/** One program connected to the unit. */
	private static final class Client extends Thread
	{
		final Socket socket;
		/** Watched paths (subscriptions, running tests) and the request that watches each. */
		final Map<String, Long> watched = new ConcurrentHashMap<>();
		/** Tests that the request being answered starts once its answer is sent. */
		final List<Thread> tests = new ArrayList<>();
		private PrintWriter out;

		Client(Socket socket)
		{
			super("client " + socket.getRemoteSocketAddress());
			this.socket = socket;
		}

		@Override
		public void run()
		{
			clients.add(this);
			try (Socket s = socket)
			{
				out = new PrintWriter(socket.getOutputStream(), true, StandardCharsets.UTF_8);
				BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
				send(hello());
				for (String line; (line = in.readLine()) != null;)
				{
					send(answer(this, Msg.parse(line)).line());
					tests.forEach(Thread::start);
					tests.clear();
				}
			}
			catch (IOException | RuntimeException e)
			{
				// the program went away
			}
			clients.remove(this);
			synchronized (UnitStandIn.class)
			{
				if (lockHolder == this)
					lockHolder = null;
			}
		}

		synchronized void send(String line)
		{
			out.println(line);
		}

		/** Sends each text about path as an event of request id, while that request still watches path. */
		void event(long id, String path, String... texts)
		{
			for (String text : texts)
				if (watched.getOrDefault(path, -1L) == id)
				{
					Msg e = new Msg("E", id, TSResponse.RS_OK, "OK");
					e.steps.add(new Msg.Step(TSResponse.RS_OK, "OK"));
					e.steps.get(0).params.put(path, text);
					send(e.line());
				}
		}

		private static String hello()
		{
			synchronized (UnitStandIn.class)
			{
				String box = "/db/platform/box[1]/", fw = "/db/System/firmware/";
				StringJoiner macs = new StringJoiner(",");
				for (int n = 1; values.containsKey("/db/platform/box[" + n + "]/macAddress"); n++)
					macs.add(values.get("/db/platform/box[" + n + "]/macAddress"));
				Msg h = new Msg("H", 0, 0, "");
				h.steps.add(new Msg.Step(0, "hello"));
				h.steps.get(0).params.put("info", "system.api_version:1,system.model:" + values.get(box + "hardwareType")
					+ ",system.system_name:" + values.get("/db/System/name") + ",system.mac:" + values.get(box + "macAddress")
					+ ",firmware.maj_version:" + values.get(fw + "majVersion") + ",firmware.min_version:" + values.get(fw + "minVersion")
					+ ",firmware.build:" + values.get(fw + "build") + ",firmware.region:" + values.get(fw + "region")
					+ ",firmware.language:" + values.get(fw + "language"));
				h.steps.get(0).params.put("macs", macs.toString());
				return h.line();
			}
		}
	}
}
