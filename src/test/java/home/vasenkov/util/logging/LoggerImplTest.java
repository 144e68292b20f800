/*
 * Checks that the level set through one logger gates every logger, that messages below it are
 * dropped, and the tag and class name on each printed line.
 */
package home.vasenkov.util.logging;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class LoggerImplTest {

	@Test
	void levelGatesEachMessageForEveryLogger() {
		Logger one = new LoggerImpl(LoggerImplTest.class);
		Logger two = new LoggerImpl(String.class);
		// The level is shared, so it is saved here and restored in finally to keep other tests
		// unaffected.
		int level = one.getLogLevel();
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			one.setLogLevel(LoggerImpl.WARN);
			assertEquals(LoggerImpl.WARN, two.getLogLevel());
			two.info("i");
			two.debug("d");
			two.warn("w");
			two.error("e");
			one.setLogLevel(LoggerImpl.SILENT);
			two.error("quiet");
			one.setLogLevel(LoggerImpl.INFO);
			two.info("i2");
		} finally {
			System.setOut(out);
			one.setLogLevel(level);
		}
		// Of the seven calls, only w, e and i2 pass the level in force at the time.
		String[] lines = buffer.toString().split("\\R");
		assertEquals(3, lines.length);
		assertTrue(lines[0].startsWith("<WARNING> ") && lines[0].endsWith(" [java.lang.String]: w"), lines[0]);
		assertTrue(lines[1].startsWith("<ERROR> ") && lines[1].endsWith(": e"), lines[1]);
		assertTrue(lines[2].startsWith("<INFO> ") && lines[2].endsWith(": i2"), lines[2]);
	}
}
