/*
 * Gives the tests their common setup. Each test starts from a working folder with no saved
 * balances, no saved bounties and no plugins folder. run feeds its lines to Host.main as standard
 * input and captures standard output, returning the whole transcript as one string. write puts
 * files in place before a run.
 */
package fr.calmeto;

import host.Host;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;

/**
 * Runs the host example, which enables the plug-in from its plugin.yml, on typed lines, in the
 * test working folder under target/.
 */
public abstract class HostTest
{
	protected static final String ECON = "\u00a7l\u00a7f[\u00a76ECON\u00a7f]\u00a7r\u00a77 ";
	protected static final String ERROR = "\u00a7l\u00a7f[\u00a7cERROR\u00a7f]\u00a7r\u00a7c ";
	
	@BeforeEach
	void clean() throws Exception
	{
		// Deleting absent files does nothing; the walk under plugins is reversed so each folder is
		// emptied before it is deleted, as File.delete fails on a folder with contents.
		new File("bounties.yml").delete();
		new File("balances.yml").delete();
		if (new File("plugins").exists())
			try (Stream<Path> files = Files.walk(Path.of("plugins")))
			{
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
	}
	
	protected static String run(String... lines) throws Exception
	{
		return runWith(new String[0], lines);
	}
	
	protected static String runWith(String[] args, String... lines) throws Exception
	{
		PrintStream out = System.out;
		InputStream in = System.in;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Lines joined by newlines; the host reads them until the input ends or a line reads stop.
		System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes(StandardCharsets.UTF_8)));
		System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
		try
		{
			Host.main(args);
		}
		finally
		{
			// Restored in finally, so a failing run does not leave later tests reading this input
			// or printing into this buffer.
			System.setOut(out);
			System.setIn(in);
		}
		return bytes.toString(StandardCharsets.UTF_8);
	}
	
	protected static void write(String path, String text) throws Exception
	{
		// Parent folders first, so a file such as plugins/StormerEconomy/config.yml can be written
		// before the plugin has made its folder.
		new File(path).getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(Path.of(path), text);
	}
}
