/*
 * Stand-in for the native TSCommAPI library behind com.welvotor.comm.api (002_welvotor): the C stand-in
 * src/main/c/TSCommAPI.c hands every native method to call(), which does the work here. Each comm API object is made
 * through its private constructor; its private long field holds the handle of the Java object behind it (a UnitLink
 * for a TSSystem, a Msg for a TSRequest or TSResponse, a Msg.Step for their steps, the value of an event).
 * Discovery: explicitDetect connects to a unit (UnitStandIn) over TCP, null where none answers; autoDetectStart
 * reports the units listed in the system property welvotor.units ("host:port,host:port"), the same way, and reports
 * a unit again once it answers after its link was closed.
 */
package com.welvotor.stub;

import com.welvotor.comm.api.TSRequest;
import com.welvotor.comm.api.TSRequestCompletionObserver;
import com.welvotor.comm.api.TSRequestStep;
import com.welvotor.comm.api.TSResponse;
import com.welvotor.comm.api.TSResponseStep;
import com.welvotor.comm.api.TSSystem;
import com.welvotor.comm.api.TSSystemObserver;
import com.welvotor.comm.api.TSSystemsManager;
import com.welvotor.comm.api.TSSystemsManagerObserver;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class CommApi
{
	private static final Map<Long, Object> handles = new ConcurrentHashMap<>();
	private static final AtomicLong lastHandle = new AtomicLong();
	private static final List<UnitLink> systems = new CopyOnWriteArrayList<>();
	private static TSSystemsManager manager;
	private static volatile TSSystemsManagerObserver managerObserver;
	private static volatile Thread autoDetect;

	/** Does the work of the native method name ("Class_method", JNI-mangled) for self (its Class if static). */
	public static Object call(String name, Object self, Object a, Object b, Object c) throws Exception
	{
		name = name.replace("_1", "_");
		String method = name.substring(name.indexOf('_') + 1);
		if (name.startsWith("TSCountryInformation_"))
			return Countries.lookup(method, a);
		if (method.equals("release"))
		{
			release(self);
			return null;
		}
		Object impl = self instanceof Class ? null : handles.get(handleOf(self));
		UnitLink u = impl instanceof UnitLink ? (UnitLink) impl : null;
		Msg m = impl instanceof Msg ? (Msg) impl : null;
		Msg.Step s = impl instanceof Msg.Step ? (Msg.Step) impl : null;
		switch (name)
		{
			case "TSSystemsManager_getSystemsManager": return manager();
			case "TSSystemsManager_getVersionString": return "[stand-in 1.0]";
			case "TSSystemsManager_convertFile": Files.write(Paths.get((String) b), UnitStandIn.save(UnitStandIn.load((InputStream) a))); return null;
			case "TSSystemsManager_autoDetectStart": startAutoDetect(); return null;
			case "TSSystemsManager_autoDetectStop": stopAutoDetect(); return null;
			case "TSSystemsManager_Debug_PrintCurrentItemList":
				for (UnitLink link : systems)
					System.out.println(link.host + ":" + link.port + (link.connected ? " connected " : " not connected ") + link.info);
				return null;
			case "TSSystemsManager_explicitDetect":
				try
				{
					return detect((String) a, (Integer) b, "").system;
				}
				catch (IOException e)
				{
					return null; // no unit answers there
				}
			case "TSSystemsManager_setObserver": managerObserver = (TSSystemsManagerObserver) a; return null;
			case "TSSystemsManager_getInvalidConnectionPoints": return null; // units that don't answer are not listed
			case "TSSystemsManager_setInvalidConnectionPointsListObserver": return null; // the list never changes
			case "TSSystem_disconnectSystem": u.disconnect(); return null;
			case "TSSystem_sendRequest": return u.send((Msg) handles.get(handleOf(a)), (TSRequestCompletionObserver) b);
			case "TSSystem_sendRequestSynchronous": return u.send((Msg) handles.get(handleOf(a)), null);
			case "TSSystem_getFWMajorVersion": return Integer.valueOf(u.info("firmware.maj_version"));
			case "TSSystem_getFWMinorVersion": return Integer.valueOf(u.info("firmware.min_version"));
			case "TSSystem_getFWBuild": return Integer.valueOf(u.info("firmware.build"));
			case "TSSystem_getFWRegion": return u.info("firmware.region");
			case "TSSystem_getFWLanguage": return u.info("firmware.language");
			case "TSSystem_getMacAddresses": return u.macs;
			case "TSSystem_isConnected": return u.connected;
			case "TSSystem_getConnectionType": return "CONNTYPE_TCPIP";
			case "TSSystem_getDiscoveryMethod": return u.discoveryMethod;
			case "TSSystem_getConnectionInfo": return u.info;
			case "TSSystem_getSystemID": return Long.parseLong(u.info("system.mac").replaceAll("[^0-9A-Fa-f]", ""), 16);
			case "TSSystem_setSystemObserver": u.observer = (TSSystemObserver) a; return null;
			case "TSRequest_createRequest": return wrap(TSRequest.class, new Msg("Q", 0, 0, ""));
			case "TSRequest_addRequestStep":
				Msg.Step step = new Msg.Step((Integer) a, (String) b);
				m.steps.add(step);
				m.wrappers.add(wrap(TSRequestStep.class, step));
				return m.wrappers.get(m.wrappers.size() - 1);
			case "TSRequest_setUploadInputStream": m.upload = (InputStream) a; return null;
			case "TSRequest_setDownloadOutputStream": m.download = (OutputStream) a; return null;
			case "TSRequest_setSequenceObserver": m.sequenceObserver = a; return null;
			case "TSRequest_setUser": m.user = (String) a; return null;
			case "TSRequest_setPassword": m.password = (String) a; return null;
			case "TSRequestStep_addParameter": s.params.put((String) a, (String) b); return self;
			case "TSResponse_getStatus": return m.code;
			case "TSResponse_getStatusMessage": return m.text;
			case "TSResponse_getStepCount": return m.steps.size();
			case "TSResponse_getStep": return m.wrappers.get((Integer) a);
			case "TSResponseStep_getStatus": return s.code;
			case "TSResponseStep_getStatusMessage": return s.text;
			case "TSResponseStep_getParameterCount": return s.params.size();
			case "TSResponseStep_getParameterName": return new ArrayList<>(s.params.keySet()).get((Integer) a);
			case "TSResponseStep_getParameterValue": return s.params.get(a);
			default: // the getter of a TSSystemConnection*Event (no InvalidConnectionPoint is ever made)
				return impl;
		}
	}

	/** A new comm API object of type (through its private constructor) whose handle names impl. */
	static <T> T wrap(Class<T> type, Object impl)
	{
		try
		{
			Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			T object = constructor.newInstance();
			long handle = lastHandle.incrementAndGet();
			handles.put(handle, impl);
			handleField(type).setLong(object, handle);
			return object;
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** The TSResponse of the unit's answer m. */
	static TSResponse response(Msg m)
	{
		for (Msg.Step step : m.steps)
			m.wrappers.add(wrap(TSResponseStep.class, step));
		return wrap(TSResponse.class, m);
	}

	private static long handleOf(Object object)
	{
		try
		{
			return handleField(object.getClass()).getLong(object);
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static Field handleField(Class<?> type)
	{
		for (Field f : type.getDeclaredFields())
			if (f.getType() == long.class && !Modifier.isStatic(f.getModifiers()))
			{
				f.setAccessible(true);
				return f;
			}
		throw new IllegalStateException(type + " has no handle field");
	}

	private static void release(Object self)
	{
		Object impl = handles.remove(handleOf(self));
		if (impl instanceof Msg)
			for (Object step : ((Msg) impl).wrappers)
				handles.remove(handleOf(step));
		if (impl instanceof UnitLink)
			((UnitLink) impl).disconnect();
	}

	private static synchronized TSSystemsManager manager()
	{
		if (manager == null)
			manager = wrap(TSSystemsManager.class, "TSSystemsManager");
		return manager;
	}

	private static UnitLink detect(String host, int port, String discoveryMethod) throws IOException
	{
		UnitLink link = new UnitLink(host, port, discoveryMethod);
		link.connect();
		link.system = wrap(TSSystem.class, link);
		systems.add(link);
		return link;
	}

	private static synchronized void startAutoDetect()
	{
		if (autoDetect != null)
			return;
		autoDetect = UnitLink.daemon(CommApi::autoDetect, "TSCommAPI auto-detect");
		autoDetect.start();
	}

	private static synchronized void stopAutoDetect() throws InterruptedException
	{
		Thread t = autoDetect;
		autoDetect = null;
		if (t != null)
		{
			t.interrupt();
			t.join();
		}
	}

	/** Every 2 s, connects to each listed unit not found yet, or whose link was closed; those found go to the observer. */
	private static void autoDetect()
	{
		Map<String, UnitLink> found = new HashMap<>();
		while (autoDetect == Thread.currentThread())
		{
			for (String unit : System.getProperty("welvotor.units", "").split(","))
				if (!unit.isBlank() && (!found.containsKey(unit) || found.get(unit).closed))
					try
					{
						UnitLink link = detect(unit.substring(0, unit.lastIndexOf(':')).trim(), Integer.parseInt(unit.substring(unit.lastIndexOf(':') + 1).trim()), "DISCMETH_AUTO");
						found.put(unit, link);
						TSSystemsManagerObserver obs = managerObserver;
						if (obs != null)
							obs.systemDiscovered(link.system);
					}
					catch (IOException e)
					{
						// not there (yet)
					}
			try
			{
				Thread.sleep(2000);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}
}
