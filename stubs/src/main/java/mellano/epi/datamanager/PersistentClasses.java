/*
 * Stand-in for the product's platform (not the real one): the container part that makes a
 * persistent class concrete. Each abstract getX/setX pair of the class becomes a private field
 * with its accessors (Byte Buddy); every instance of such a class is created here.
 */
package mellano.epi.datamanager;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.dynamic.DynamicType;
import net.bytebuddy.dynamic.loading.ClassLoadingStrategy;
import net.bytebuddy.implementation.FieldAccessor;
import net.bytebuddy.matcher.ElementMatchers;

public final class PersistentClasses {
    private static final Map<Class<?>, Class<?>> concrete = new ConcurrentHashMap<>();

    private PersistentClasses() {
    }

    public static <T> T newInstance(Class<T> cls) {
        try {
            return cls.cast(concrete.computeIfAbsent(cls, PersistentClasses::generate)
                .getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + cls.getName(), e);
        }
    }

    private static Class<?> generate(Class<?> cls) {
        if (!Modifier.isAbstract(cls.getModifiers()))
            return cls;
        DynamicType.Builder<?> builder = new ByteBuddy().subclass(cls);
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (Modifier.isAbstract(m.getModifiers()) && m.getName().startsWith("set")
                    && m.getParameterCount() == 1) {
                    String name = Character.toLowerCase(m.getName().charAt(3)) + m.getName().substring(4);
                    builder = builder.defineField(name, m.getParameterTypes()[0], Modifier.PRIVATE);
                }
            }
        }
        return builder.method(ElementMatchers.isAbstract()).intercept(FieldAccessor.ofBeanProperty())
            .make().load(cls.getClassLoader(), ClassLoadingStrategy.Default.WRAPPER).getLoaded();
    }
}
