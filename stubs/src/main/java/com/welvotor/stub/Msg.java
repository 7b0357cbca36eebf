/*
 * Part of the stand-in for the native TSCommAPI library and the phone-system unit (see CommApi, UnitStandIn): one
 * message of their line protocol over TCP, and the object behind a TSRequest, TSResponse (Msg) and their steps (Step).
 * A message is one line of space-separated tokens (texts URL-encoded, data in Base64):
 *   kind id code text data n, then n steps "code text k", each followed by k parameters "name value".
 * H: the unit's greeting on connect, one step with the parameters "info" (connection info) and "macs";
 * Q: a request (step code: its TSRequest.RT_* type, text: a /db path or file tag; data: the file to upload);
 * R / E: the response to request id / an event for it (subscriptions, tests), codes and texts being
 * TSResponse.RS_* statuses and messages (data: the downloaded file).
 */
package com.welvotor.stub;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Msg
{
	static final class Step
	{
		int code;
		String text;
		final Map<String, String> params = new LinkedHashMap<>();

		Step(int code, String text)
		{
			this.code = code;
			this.text = text;
		}
	}

	String kind;
	long id;
	int code;
	String text = "";
	byte[] data = new byte[0];
	final List<Step> steps = new ArrayList<>();
	/** Request only, kept on this side: the streams, credentials and observer set on the TSRequest. */
	InputStream upload;
	OutputStream download;
	String user, password;
	Object sequenceObserver;
	/** The wrappers (TSRequestStep or TSResponseStep) of the steps. */
	final List<Object> wrappers = new ArrayList<>();

	Msg(String kind, long id, int code, String text)
	{
		this.kind = kind;
		this.id = id;
		this.code = code;
		this.text = text;
	}

	String line()
	{
		StringBuilder b = new StringBuilder(kind).append(' ').append(id).append(' ').append(code).append(' ').append(enc(text))
			.append(' ').append(Base64.getEncoder().encodeToString(data)).append(' ').append(steps.size());
		for (Step s : steps)
		{
			b.append(' ').append(s.code).append(' ').append(enc(s.text)).append(' ').append(s.params.size());
			s.params.forEach((k, v) -> b.append(' ').append(enc(k)).append(' ').append(enc(v)));
		}
		return b.toString();
	}

	static Msg parse(String line)
	{
		Iterator<String> t = List.of(line.split(" ", -1)).iterator();
		Msg m = new Msg(t.next(), Long.parseLong(t.next()), Integer.parseInt(t.next()), dec(t.next()));
		m.data = Base64.getDecoder().decode(t.next());
		for (int n = Integer.parseInt(t.next()); n > 0; n--)
		{
			Step s = new Step(Integer.parseInt(t.next()), dec(t.next()));
			for (int k = Integer.parseInt(t.next()); k > 0; k--)
				s.params.put(dec(t.next()), dec(t.next()));
			m.steps.add(s);
		}
		return m;
	}

	static String enc(String s)
	{
		return URLEncoder.encode(s == null ? "" : s, StandardCharsets.UTF_8);
	}

	static String dec(String s)
	{
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}
}
