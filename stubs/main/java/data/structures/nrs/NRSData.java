// Stands in for a separate library that read the game's .dta text data files; a small
// replacement written for this project.
package data.structures.nrs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Parses a .dta text file: UTF-8, one statement a line. Blank lines and lines starting with
 * {@code **} are comments; {@code name {} opens a group, {@code }} closes it; any other line is
 * an item {@code name = value} or a bare {@code name} with no value. The file is the root group.
 */
public class NRSData {
	private final NRSGroup root = new NRSGroup("");

	/** Reads the whole input (the caller closes it); a malformed file fails naming the line. */
	public NRSData(InputStream input) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
		Deque<NRSGroup> open = new ArrayDeque<NRSGroup>();
		open.push(root);
		String line;
		int number = 0;
		while ((line = reader.readLine()) != null) {
			number++;
			line = line.trim();
			if (line.isEmpty() || line.startsWith("**"))
				continue;
			if (line.equals("}")) {
				if (open.size() == 1)
					throw new IOException("line " + number + ": '}' with no open group");
				open.pop();
			} else if (line.endsWith("{")) {
				NRSGroup group = new NRSGroup(name(line.substring(0, line.length() - 1), number));
				open.peek().groups.add(group);
				open.push(group);
			} else {
				int eq = line.indexOf('=');
				NRSItem item = eq < 0 ? new NRSItem(line, null)
						: new NRSItem(name(line.substring(0, eq), number), line.substring(eq + 1).trim());
				open.peek().items.add(item);
			}
		}
		if (open.size() > 1)
			throw new IOException("line " + number + ": group '" + open.peek().getName() + "' is not closed");
	}

	private static String name(String text, int number) throws IOException {
		String name = text.trim();
		if (name.isEmpty())
			throw new IOException("line " + number + ": empty name");
		return name;
	}

	public NRSGroup[] getGroups() {
		return root.getGroups();
	}

	public NRSGroup group(String name) {
		return root.group(name);
	}

	/** A named group of items and groups, in file order. */
	public static class NRSGroup {
		private final String name;
		private final List<NRSGroup> groups = new ArrayList<NRSGroup>();
		private final List<NRSItem> items = new ArrayList<NRSItem>();

		NRSGroup(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public NRSGroup[] getGroups() {
			return groups.toArray(new NRSGroup[groups.size()]);
		}

		public NRSItem[] getItems() {
			return items.toArray(new NRSItem[items.size()]);
		}

		/** The first group of that name, or null. */
		public NRSGroup group(String name) {
			for (NRSGroup g : groups)
				if (g.name.equals(name))
					return g;
			return null;
		}

		/** The first item of that name, or null. */
		public NRSItem item(String name) {
			for (NRSItem i : items)
				if (i.name.equals(name))
					return i;
			return null;
		}

		public String itemValue(String name) {
			return item(name).getValue();
		}

		public int itemValueInteger(String name) {
			return item(name).getIntValue();
		}

		public float itemValueFloat(String name) {
			return item(name).getFloatValue();
		}
	}

	/** A name with an optional text value. */
	public static class NRSItem {
		private final String name, value;

		NRSItem(String name, String value) {
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		/** The text after '=', or null for a bare name. */
		public String getValue() {
			return value;
		}

		public int getIntValue() {
			return Integer.parseInt(value);
		}

		public float getFloatValue() {
			return Float.parseFloat(value);
		}

		public boolean getBoolValue() {
			return Boolean.parseBoolean(value);
		}
	}
}
