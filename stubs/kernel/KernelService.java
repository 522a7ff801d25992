import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the jalnonor kernel's root service (the device is not rebuilt): a line server on
 * 127.0.0.1:20397 that pretends to be a device in the state its arguments give, key=value:
 * build, sub, model, lagfix, cache, system, onenand (defaults 38, 1, M110S and all 0).
 * One reply line per request, "OK:COMMAND:value" or "ERROR:COMMAND:why", each also printed.
 * Lagfix commands change the state; superuser commands install nothing (ENABLE_SUPERUSER answers
 * with its path); SYSTEM_APP_REMOVE deletes the file; SHELL runs nothing, and a reboot or power
 * off closes the connection and stops the service.
 * Run: java stubs/kernel/KernelService.java build=38 model=M110S
 */
public class KernelService {
	static final Map<String, String> state = new HashMap<String, String>(Map.of("build", "38", "sub", "1",
			"model", "M110S", "lagfix", "0", "cache", "0", "system", "0", "onenand", "0"));

	public static void main(String[] args) throws Exception {
		for (String arg : args) {
			state.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		}
		try (ServerSocket server = new ServerSocket(20397, 1, InetAddress.getByName("127.0.0.1"))) {
			System.out.println("kernel service listening on 127.0.0.1:20397 " + state);
			while (true) {
				try (Socket socket = server.accept()) {
					final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					final PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
					String line;
					while ((line = in.readLine()) != null) {
						final String command = line.split(":")[0];
						final String argument = line.substring(command.length()).replaceFirst("^:", "");
						final String reply = reply(command, argument);
						System.out.println(line + " -> " + reply);
						out.println(reply);
						if (command.equals("SHELL") && argument.startsWith("reboot")) {
							return;
						}
					}
				}
			}
		}
	}

	static String reply(String command, String argument) {
		switch (command) {
		case "JALNONOR_KERNEL": return "OK:" + command + ":" + state.get("build");
		case "JALNONOR_KERNEL_SUB_VERSION": return "OK:" + command + ":" + state.get("sub");
		case "JALNONOR_KERNEL_MODEL_NAME": return "OK:" + command + ":" + state.get("model");
		case "CHECK_LAGFIX": return "OK:" + command + ":" + state.get("lagfix");
		case "CHECK_CACHE_LAGFIX": return "OK:" + command + ":" + state.get("cache");
		case "CHECK_SYSTEM_LAGFIX": return "OK:" + command + ":" + state.get("system");
		case "CHECK_ONENAND_MODE": return "OK:" + command + ":" + state.get("onenand");
		case "ENABLE_LAGFIX": return change(command, "lagfix", "2");
		case "DISABLE_LAGFIX": return change(command, "lagfix", "0");
		case "ENABLE_CACHE_LAGFIX": return change(command, "cache", "1");
		case "DISABLE_CACHE_LAGFIX": return change(command, "cache", "0");
		case "ENABLE_SYSTEM_LAGFIX": return change(command, "system", "1");
		case "ENABLE_JALNONOR_LAGFIX_ALL": return change(command, "system", "1", "cache", "1", "lagfix", "2");
		case "ENABLE_JALNONOR_LAGFIX_ALL_WITH_DATA_TO_STL9": return change(command, "system", "1", "cache", "1", "onenand", "1");
		case "DISABLE_JALNONOR_LAGFIX_ALL": return change(command, "system", "0", "cache", "0", "lagfix", "0", "onenand", "0");
		case "ENABLE_SUPERUSER": return "OK:" + command + ":" + argument;
		case "DISABLE_SUPERUSER": return "OK:" + command + ":done";
		case "SYSTEM_APP_REMOVE":
			return new File(argument).delete() ? "OK:" + command + ":removed" : "ERROR:" + command + ":no such file";
		case "SHELL": return "OK:" + command + ":" + argument;
		default: return "ERROR:" + command + ":unknown command";
		}
	}

	/** Sets each key to its value; ERROR when all of them already are. */
	static String change(String command, String... keysAndValues) {
		boolean changed = false;
		for (int i = 0; i < keysAndValues.length; i += 2) {
			changed |= !keysAndValues[i + 1].equals(state.put(keysAndValues[i], keysAndValues[i + 1]));
		}
		return changed ? "OK:" + command + ":done" : "ERROR:" + command + ":already so";
	}
}
