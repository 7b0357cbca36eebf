package CaldeRia.Implem;

import CaldeRia.Interf.CaldeRia_IF;

public class CaldeRia_2 implements CaldeRia_IF {

	public void initialize() {
	}

	public void activate() {
	}

	// Logging levels
	public final static int LOG_CRITICAL = 0;

	/**
	 * Lower numbers are more severe; getLevelName maps each of these values to its printed label.
	 */
	public final static int LOG_MAJOR = 1;

	public final static int LOG_MINOR = 2;

	public final static int LOG_INFO = 3;

	/**
	 * This will insert "message" into the log at LOG_INFO level (level = 3)
	 */
	public void info(String message) {
		log(LOG_INFO, message);
	}

	/**
	 * This will insert "message" into the log at LOG_MINOR level (level =
	 * 2)
	 */
	public void minor(String message) {
		log(LOG_MINOR, message);
	}

	/**
	 * This will insert "message" into the log at LOG_MAJOR level (level =
	 * 1)
	 */
	public void major(String message) {
		log(LOG_MAJOR, message);
	}

	/**
	 * This will insert "message" into the log at LOG_CRITICAL level (level =
	 * 0)
	 */
	public void critical(String message) {
		log(LOG_CRITICAL, message);
	}

	/**
	 * Labels are padded to eight characters so messages line up after the tab; values outside 0 to
	 * 3 print UNKNOWN.
	 */
	private String getLevelName(int level) {
		switch (level) {
		case 0:
			return("CRITICAL");

		case 1:
			return("MAJOR   ");

  	case 2:
   		return("MINOR   ");

   	case 3:
   		return("INFO    ");

   	default:
   		return("UNKNOWN ");
   	}

	}

	/**
	 * This may be used to insert log statements that are user defined. In
	 * addition to level int, the following constants are available in the
	 * Framework: LOG_CRITICAL, LOG_MAJOR, LOG_MINOR, LOG_INFO.
	 */
	public void log(int level, String message) {
		// Every line passes this gate, so info, minor, major and critical print only what
		// isLoggable accepts.
		if (isLoggable(level)) { 
			System.out.println (getLevelName(level) + "\t- " + message );
		}
		
	}
	
	
	// No level is currently logged.
	private boolean isLoggable(int level) {
		return false;
	}

	public void shutdown() {
	}
}
