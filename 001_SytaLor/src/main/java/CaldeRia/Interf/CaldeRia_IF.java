package CaldeRia.Interf;

/**
 * This framework should be used to write logging messages.
 */
public interface CaldeRia_IF {
	
	/**
	 * Levels run from 0, LOG_CRITICAL and most severe, to 3, LOG_INFO; CaldeRia_2 labels any other
	 * value UNKNOWN.
	 */
	public void initialize();
	public void activate();

	/**
	 * This may be used to insert log statements that are user defined. In
	 * addition to level int, the following constants are available in the
	 * Framework: LOG_CRITICAL, LOG_MAJOR, LOG_MINOR, LOG_INFO.
	 */
	public void log(int level, String message);

	/**
	 * This will insert "message" into the log at LOG_INFO level (level = 3)
	 */
	public void info(String message);

	/**
	 * This will insert "message" into the log at LOG_MINOR level (level =
	 * 2)
	 */
	public void minor(String message);

	/**
	 * This will insert "message" into the log at LOG_MAJOR level (level =
	 * 1)
	 */
	public void major(String message);

	/**
	 * This will insert "message" into the log at LOG_CRITICAL level (level =
	 * 0)
	 */
	public void critical(String message);

	/**
	 * Ends the logger's lifecycle; CaldeRia_2 holds nothing to release here.
	 */
	public void shutdown();
}
