/* Stand-in for the product's platform (not the real one): finds the log of a class. */
package mellano.epi.log;

public class LogManagerCls {
    public Log find(Class<?> cls) {
        return new Log(cls);
    }

    public static Log findLog(Class<?> cls) {
        return LogManagerFactory.get().find(cls);
    }
}
