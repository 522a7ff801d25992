/*
 * Runs KernelService.java from stubs/kernel as a single-file program on the current JVM, passing
 * each state argument as given, such as "lagfix=0". The constructor blocks until the first output
 * line announces the service is listening. A daemon thread then appends every later line to log
 * until the stream ends.
 */
package com.jalnonor.lagfix;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Runs the kernel service stand-in (stubs/kernel) in its own process and keeps what it prints. */
final class KernelServiceProcess {
	final Process process;
	/**
	 * Synchronized because the reader thread adds lines while test threads call contains or
	 * toString.
	 */
	final List<String> log = Collections.synchronizedList(new ArrayList<String>());

	KernelServiceProcess(String... state) throws Exception {
		final List<String> command = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + "/bin/java", "stubs/kernel/KernelService.java"));
		command.addAll(Arrays.asList(state));
		// Stderr is merged, so a startup error becomes the first line and shows in the exception
		// message.
		process = new ProcessBuilder(command).redirectErrorStream(true).start();
		final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		final String first = out.readLine();
		if (first == null || !first.startsWith("kernel service listening")) {
			throw new IllegalStateException("kernel service did not start: " + first);
		}
		final Thread reader = new Thread(() -> {
			try {
				for (String line; (line = out.readLine()) != null;) {
					log.add(line);
				}
			} catch (Exception e) {
			}
		});
		// Daemon, so a reader still blocked on output cannot keep the test JVM alive.
		reader.setDaemon(true);
		reader.start();
	}

	void stop() throws InterruptedException {
		process.destroy();
		process.waitFor();
	}
}
