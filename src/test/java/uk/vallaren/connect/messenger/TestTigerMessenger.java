package uk.vallaren.connect.messenger;

import java.lang.reflect.Field;

import uk.vallaren.connect.Rock7Connection;

/**
 * The app under Robolectric, which creates a new application for every test in one JVM: the
 * connection singleton is let go first, as a new process would start without it.
 */
public class TestTigerMessenger extends TigerMessenger {
	@Override
	public void onCreate() {
		try {
			for (String name : new String[]{"appContext", "instance"}) {
				Field field = Rock7Connection.class.getDeclaredField(name);
				field.setAccessible(true);
				field.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
