/*
 * Part of the stand-in for the native TSCommAPI library (see CommApi): the object behind a TSSystem, a TCP connection
 * to a unit (the unit stand-in, UnitStandIn) speaking the line protocol of Msg. Its getters answer from the unit's
 * greeting. When the connection drops, unless the program disconnected, the TSSystemObserver hears state false; the
 * link then retries every second and, once the unit answers again, the observer hears state true. A link the program
 * disconnects stays closed, unless auto-detection found its unit: that link connects again at once, or, where the unit
 * does not answer then, is closed and auto-detection finds the unit again once it answers.
 */
package com.welvotor.stub;

import com.welvotor.comm.api.TSRequest;
import com.welvotor.comm.api.TSRequestCompletionObserver;
import com.welvotor.comm.api.TSResponse;
import com.welvotor.comm.api.TSSystem;
import com.welvotor.comm.api.TSSystemConnectionStateEvent;
import com.welvotor.comm.api.TSSystemObserver;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

final class UnitLink
{
	private static final int CONNECT_TIMEOUT_MS = 3000;
	private static final AtomicLong lastId = new AtomicLong();

	final String host;
	final int port;
	final String discoveryMethod;
	TSSystem system;
	volatile TSSystemObserver observer;
	volatile boolean connected;
	volatile boolean closed;
	/** The unit's connection info and MAC addresses, from its greeting. */
	volatile String info = "", macs = "";
	private Socket socket;
	private PrintWriter out;
	/** Requests sent and not yet answered, and answered ones that go on with events (subscriptions, tests). */
	private final Map<Long, Object[]> pending = new ConcurrentHashMap<>(), continuing = new ConcurrentHashMap<>();
	private final ExecutorService callbacks = Executors.newSingleThreadExecutor(r -> daemon(r, "TSCommAPI callbacks"));

	UnitLink(String host, int port, String discoveryMethod)
	{
		this.host = host;
		this.port = port;
		this.discoveryMethod = discoveryMethod;
	}

	/** Connects and reads the unit's greeting; an IOException where no unit answers. */
	synchronized void connect() throws IOException
	{
		if (closed)
			throw new IOException("disconnected by the program");
		Socket s = new Socket();
		try
		{
			s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
			s.setSoTimeout(CONNECT_TIMEOUT_MS);
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
			String hello = in.readLine();
			if (hello == null || !hello.startsWith("H "))
				throw new IOException("no WelvoTor unit at " + host + ":" + port);
			Msg.Step greeting = Msg.parse(hello).steps.get(0);
			s.setSoTimeout(0);
			info = greeting.params.get("info");
			macs = greeting.params.get("macs");
			socket = s;
			out = new PrintWriter(s.getOutputStream(), true, StandardCharsets.UTF_8);
			connected = true;
			daemon(() -> read(s, in), "TSCommAPI reader " + host + ":" + port).start();
		}
		catch (IOException | RuntimeException e)
		{
			s.close();
			throw e instanceof IOException ? (IOException) e : new IOException(e);
		}
	}

	/** A field of the connection info ("firmware.maj_version" ...). */
	String info(String key)
	{
		for (String field : info.split(","))
			if (field.startsWith(key + ":"))
				return field.substring(key.length() + 1);
		return null;
	}

	/** Ends the program's connection; auto-detection keeps the units it finds connected: their link connects again at once. */
	synchronized void disconnect()
	{
		closed = true;
		lost(socket);
		if (discoveryMethod.equals("DISCMETH_AUTO"))
			try
			{
				closed = false;
				connect();
			}
			catch (IOException e)
			{
				closed = true; // the unit is gone: auto-detection finds it again once it answers (CommApi.autoDetect)
			}
	}

	/** Sends request; obs hears its response and any later events (null: waits for the response and returns it). */
	TSResponse send(Msg request, TSRequestCompletionObserver obs)
	{
		CompletableFuture<TSResponse> answer = new CompletableFuture<>();
		Msg q = new Msg("Q", lastId.incrementAndGet(), 0, "");
		q.steps.addAll(request.steps);
		Object[] entry = { request, obs, answer };
		try
		{
			if (request.upload != null)
				q.data = request.upload.readAllBytes();
			synchronized (this)
			{
				if (!connected)
					throw new IOException("not connected to " + host + ":" + port);
				pending.put(q.id, entry);
				if (obs != null && request.steps.stream().anyMatch(t -> t.code == TSRequest.RT_SUB || t.code == TSRequest.RT_START_ASYNC_SEQUENCE))
					continuing.put(q.id, entry);
				out.println(q.line());
			}
		}
		catch (IOException e)
		{
			complete(entry, new Msg("R", q.id, TSResponse.RS_ERROR, e.toString()));
		}
		for (Msg.Step s : request.steps)
			if (s.code == TSRequest.RT_STOP_ASYNC_SEQUENCE)
				continuing.values().removeIf(c -> ((Msg) c[0]).steps.stream().anyMatch(t -> t.text.equals(s.text)));
		return obs != null ? null : answer.join(); // the unit answers every request, or the connection drops
	}

	private void read(Socket s, BufferedReader in)
	{
		try
		{
			for (String line; (line = in.readLine()) != null;)
			{
				Msg m = Msg.parse(line);
				Object[] entry = m.kind.equals("R") ? pending.remove(m.id) : continuing.get(m.id);
				if (entry != null)
					complete(entry, m);
			}
		}
		catch (IOException | RuntimeException e)
		{
			// the connection is gone
		}
		lost(s);
	}

	private void complete(Object[] entry, Msg m)
	{
		Msg request = (Msg) entry[0];
		try
		{
			if (request.download != null && m.data.length > 0)
			{
				request.download.write(m.data);
				request.download.flush();
			}
		}
		catch (IOException e)
		{
			m.code = TSResponse.RS_ERROR;
			m.text = e.toString();
		}
		TSResponse response = CommApi.response(m);
		if (entry[1] == null)
			((CompletableFuture<TSResponse>) entry[2]).complete(response);
		else
			callbacks.execute(() -> ((TSRequestCompletionObserver) entry[1]).requestWasCompleted(response));
	}

	/** Handles the end of connection s, if it is the current one. */
	private void lost(Socket s)
	{
		synchronized (this)
		{
			if (!connected || s != socket)
				return;
			connected = false;
			try
			{
				socket.close();
			}
			catch (IOException e)
			{
				// already closed
			}
		}
		continuing.clear();
		pending.keySet().forEach(id -> {
			Object[] entry = pending.remove(id);
			if (entry != null)
				complete(entry, new Msg("R", id, TSResponse.RS_ERROR, "connection to " + host + ":" + port + " lost"));
		});
		if (closed)
			return;
		notifyObserver(false);
		daemon(() -> {
			while (!closed && !connected)
			{
				try
				{
					Thread.sleep(1000);
					connect();
					notifyObserver(true);
				}
				catch (IOException | InterruptedException e)
				{
					// the unit is not back yet
				}
			}
		}, "TSCommAPI reconnect " + host + ":" + port).start();
	}

	static Thread daemon(Runnable r, String name)
	{
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		return t;
	}

	private void notifyObserver(boolean state)
	{
		TSSystemConnectionStateEvent event = CommApi.wrap(TSSystemConnectionStateEvent.class, state);
		callbacks.execute(() -> {
			TSSystemObserver obs = observer;
			if (obs != null)
				obs.systemChanged(system, event);
		});
	}
}
