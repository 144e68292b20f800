package home.vasenkov.util.logging;

import java.io.Serializable;

public interface Logger extends Serializable
{

	//to print message that has low value.
	public void info(Object message);

	//to print message that has usage for debug.
	public void debug(Object message);

	//to print message that not influence on perform program.
	public void warn(Object message);

	// for print error message
	public void error(Object message);

	/**
	 * LoggerImpl treats larger log levels as more verbose, so they print more messages.
	 */
	public void setLogLevel(int logLevel);

	public int getLogLevel();
}
