/* Stand-in for the product's platform (not the real one): a log over java.util.logging. */
package mellano.epi.log;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {
    private final Logger logger;

    Log(Class<?> cls) {
        logger = Logger.getLogger(cls.getName());
    }

    public boolean canLogDebug() {
        return logger.isLoggable(Level.FINE);
    }

    public void debug(String message) {
        logger.fine(message);
    }

    public boolean canLogInfo() {
        return logger.isLoggable(Level.INFO);
    }

    public void info(String message) {
        logger.info(message);
    }

    public boolean canLogError() {
        return logger.isLoggable(Level.SEVERE);
    }

    public void error(String message, Throwable t) {
        logger.log(Level.SEVERE, message, t);
    }
}
