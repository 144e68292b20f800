/*
 * Prints timestamped messages, tagged with a level name and a class name, to standard output,
 * dropping any message whose level number exceeds one static threshold shared by every instance.
 */
package home.vasenkov.util.logging;

import java.io.Serializable;
import java.util.Date;

public class LoggerImpl implements Logger, Serializable
{

	//the following values reserve for print one or other level
	public static int SILENT = 0;
	public static int INFO   = 4;
	public static int DEBUG	 = 3;
	public static int WARN	 = 2;
	public static int ERROR	 = 1;

	/**
	 * Shared by all instances; the default DEBUG (3) prints debug, warn and error messages but not
	 * info.
	 */
	protected static int logLevel = DEBUG;
	/**
	 * Indexed by level number, so its order must match the constants above.
	 */
	protected static String levels[] = {"SILENT", "ERROR", "WARNING", "DEBUG", "INFO"};

	protected Class intClass;

	protected void print(Object o, int level)
	{
		System.out.println("<" + levels[level] + "> " + (new Date(System.currentTimeMillis()))+
		 " [" + intClass.getName() + "]: " + o.toString());
	}

	public void info(Object o)
	{
		if (getLogLevel() >= INFO)
			print(o, INFO);
	}

	public void debug(Object o)
	{
		if (getLogLevel() >= DEBUG)
			print(o, DEBUG);
	}

	public void warn(Object o)
	{
		if (getLogLevel() >= WARN)
			print(o, WARN);
	}

	public void error(Object o)
	{
		if (getLogLevel() >= ERROR)
			print(o, ERROR);
	}

	public void setLogLevel(int logLevel)
	{
		// Changes the threshold for every LoggerImpl, not just this one.
		LoggerImpl.logLevel = logLevel;
	}

	public int getLogLevel()
	{
		return logLevel;
	}

	public LoggerImpl(Class intClass)
	{
		this.intClass = intClass;
	}
}
