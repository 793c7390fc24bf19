/*
 * Builds a BpmSession as two dynamic proxies over one BpmSessionBean and drives it with lines from
 * standard input. main registers one printing consumer for seven event types, then for each line
 * reports expired alarms, echoes the line, maps the user word to a session id, and either ends
 * that session or hands the words to call. call picks the Bpm method by name, checks the word
 * count, converts each argument with convert and prints the result; describe renders each event
 * the consumer hears. An exception on one line is printed and the loop reads the next.
 */
package mellano.bpm.example;

import mellano.bpm.AlarmInst;
import mellano.bpm.CreateNewMarchRend;
import mellano.bpm.ProcInstManagerFactory;
import mellano.bpm.event.AlarmsExpiredEvent;
import mellano.epi.event.Event;
import mellano.epi.event.EventConsumer;
import mellano.epi.event.EventManagerFactory;
import mellano.epi.event.EventMode;
import mellano.epi.event.EventType;
import mellano.epi.session.EpiSessionContext;
import mellano.epi.session.EpiSessionId;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the example. It plays the EJB container of BpmSession and reads calls from standard
 * input, one a line: "user operation [args...]", where the operation is a Bpm method. "-" is null,
 * String[] and List arguments are comma separated, other types are named as their valueOf takes
 * them, and a CreateNewMarchRend is true or false. A user "-" calls with no session;
 * "user endSession" ends that user's session.
 */
public class BpmExampleMain {

	/** The container's home: create() gives a BpmSession onto a new BpmSessionBean. */
	public static BpmSessionHome createHome() {
		ClassLoader loader = BpmExampleMain.class.getClassLoader();
		return (BpmSessionHome) Proxy.newProxyInstance(loader, new Class[] { BpmSessionHome.class },
			(home, create, none) -> {
				// Any home method but create is refused, so the home only hands out sessions.
				if (!create.getName().equals("create"))
					throw new UnsupportedOperationException(create.getName());
				BpmSessionBean bean = new BpmSessionBean();
				// Each create gets a fresh bean, and ejbCreate runs before the session proxy can
				// reach it.
				bean.ejbCreate();
				return Proxy.newProxyInstance(loader, new Class[] { BpmSession.class }, (session, method, args) -> {
					// Only methods declared by Bpm reach the bean; any other method of the proxy,
					// including Object's toString and equals, throws.
					if (method.getDeclaringClass() != Bpm.class)
						throw new UnsupportedOperationException(method.getName());
					try {
						return method.invoke(bean, args);
					} catch (InvocationTargetException e) {
						// Unwrapping hands the caller the bean's own exception instead of the
						// reflection wrapper.
						throw e.getCause();
					}
				});
			});
	}

	public static void main(String[] args) throws Exception {
		// One session serves every user; the user travels as the session id in each call's first
		// argument.
		BpmSession session = createHome().create();
		EventConsumer printer = event -> System.out.println("event: " + describe(event));
		EventType[] types = { OverdueEvent.type, JeopardyEvent.type, LateStartEvent.type,
			ProcInstReferenceTextEvent.type, StepInstReferenceTextEvent.type,
			ProcInstCustomStatusEvent.type, StepInstCustomStatusEvent.type };
		for (EventType type : types)
			EventManagerFactory.get().addConsumer(printer, type, EventMode.immediateCN);

		// A user name opens its session on first use and keeps the id for later lines; endSession
		// does not remove it from the map.
		Map<String, EpiSessionId> sessionIds = new HashMap<>();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (line.isBlank() || line.trim().startsWith("#"))
				continue;
			// Runs before the echo, so events of alarms that expired since the last line print
			// above it.
			ProcInstManagerFactory.get().reportExpiredAlarms();
			System.out.println("> " + line.trim());
			String[] words = line.trim().split("\\s+");
			EpiSessionId id = words[0].equals("-") ? null
				: sessionIds.computeIfAbsent(words[0], EpiSessionContext::open);
			try {
				if (words.length > 1 && words[1].equals("endSession"))
					EpiSessionContext.end(id);
				else
					call(session, id, words);
			} catch (Exception e) {
				// call's reflective invoke wraps what the session proxy throws, so the cause is
				// the exception printed.
				Throwable t = e instanceof InvocationTargetException ? e.getCause() : e;
				System.out.println("error: " + t.getClass().getName() + ": " + t.getMessage());
			}
		}
	}

	private static void call(BpmSession session, EpiSessionId id, String[] words) throws Exception {
		Method method = null;
		// Should Bpm overload a name, the last match in getMethods order wins.
		for (Method m : Bpm.class.getMethods())
			if (words.length > 1 && m.getName().equals(words[1]))
				method = m;
		if (method == null)
			throw new IllegalArgumentException("expected: user operation [args...], with a Bpm operation");
		Class<?>[] types = method.getParameterTypes();
		// words holds the user and the operation name besides the arguments, while the parameters
		// start with the session id, so n parameters need n + 1 words: getStepInst(id, stepInstId)
		// needs "clerk getStepInst S1", and a wrong count reports that it takes 1 argument.
		if (types.length != words.length - 1)
			throw new IllegalArgumentException(words[1] + " takes " + (types.length - 1) + " arguments");
		Object[] args = new Object[types.length];
		// A found method means at least two words, and the count check then leaves at least one
		// parameter, so args[0] exists.
		args[0] = id;
		for (int i = 1; i < types.length; i++)
			args[i] = convert(words[i + 1], types[i]);
		Object result = method.invoke(session, args);
		// Array results print one element a line; other non-void results print once, null as
		// "null".
		if (result instanceof Object[])
			for (Object o : (Object[]) result)
				System.out.println(o);
		else if (method.getReturnType() != void.class)
			System.out.println(result);
	}

	private static Object convert(String word, Class<?> type) throws ReflectiveOperationException {
		if (word.equals("-"))
			return null;
		if (type == String.class)
			return word;
		if (type == String[].class)
			return word.split(",");
		if (type == List.class)
			return Arrays.asList(word.split(","));
		// Boolean.parseBoolean gives true only for "true" in any case, so any other word makes a
		// false flag.
		if (type == CreateNewMarchRend.class) {
			CreateNewMarchRend c = new CreateNewMarchRend();
			c.bEachInNewMarchRend = Boolean.parseBoolean(word);
			return c;
		}
		// Any other type needs a public static valueOf(String); without one getMethod throws
		// NoSuchMethodException, which main prints as an error.
		return type.getMethod("valueOf", String.class).invoke(null, word);
	}

	private static String describe(Event event) {
		String text = event.getClass().getSimpleName();
		// Alarm events list the step instance id of each expired alarm, the text and status events
		// show old and new values, and any other kind shows its class name alone.
		if (event instanceof AlarmsExpiredEvent) {
			for (AlarmInst ai : ((AlarmsExpiredEvent) event).getAlarmInsts())
				text += " " + ai.getStepInst().getId();
		} else if (event instanceof ProcInstReferenceTextEvent) {
			ProcInstReferenceTextEvent e = (ProcInstReferenceTextEvent) event;
			text += " " + e.getProcInst().getId() + ": " + e.getOldRefText() + " -> " + e.getNewRefText();
		} else if (event instanceof StepInstReferenceTextEvent) {
			StepInstReferenceTextEvent e = (StepInstReferenceTextEvent) event;
			text += " " + e.getStepInst().getId() + ": " + e.getOldRefText() + " -> " + e.getNewRefText();
		} else if (event instanceof ProcInstCustomStatusEvent) {
			ProcInstCustomStatusEvent e = (ProcInstCustomStatusEvent) event;
			text += " " + e.getProcInst().getId() + ": " + e.getOldCustomStatus() + " -> " + e.getNewCustomStatus();
		} else if (event instanceof StepInstCustomStatusEvent) {
			StepInstCustomStatusEvent e = (StepInstCustomStatusEvent) event;
			text += " " + e.getStepInst().getId() + ": " + e.getOldCustomStatus() + " -> " + e.getNewCustomStatus();
		}
		return text;
	}
}
