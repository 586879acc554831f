/*
 * JUnit tests for the general utilities: the queue family, set and int-keyed hash structures, an
 * LRU cache with write-back and read-through hooks, sort-definition change events, array, string,
 * parameter and Unicode-escape helpers, a URL with a registered protocol, and two command-line
 * mains. Each test builds its own objects and checks them with assertions. The only shared state a
 * test touches is standard input and output, which are swapped around the main calls and put back
 * in finally blocks. The TemporaryFolder rule gives each test a fresh directory, which the write
 * helper fills with property files.
 */
package dorvaza.util;

import static org.junit.Assert.*;

import dorvaza.util.cache.CacheLRU;
import dorvaza.util.collections.SetArrayList;
import dorvaza.util.hash.IntHashtable;
import dorvaza.util.hash.IntHashtableCallback;
import dorvaza.util.hash.IntHashtableEntry;
import dorvaza.util.param.ParamUtilities;
import dorvaza.util.string.Replacer;
import dorvaza.util.unicode.Converter;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilitiesTest {

	/**
	 * A fresh directory for each test; the write helper and the I18NOK run put their files in it,
	 * and JUnit deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A priority by number, smallest first. */
	static class Job implements PriorityObject {
		/**
		 * Left mutable: the refresh check below changes n while the job sits in a queue.
		 */
		int n;
		Job(int n) { this.n = n; }
		/**
		 * Returns -1, 0 or 1 by comparing n, so a job with a smaller n sorts ahead. toString gives
		 * n alone, so the drained order reads as a list of numbers.
		 */
		public int compare(Object o) { int m = ((Job) o).n; return n < m ? -1 : n == m ? 0 : 1; }
		public String toString() { return "" + n; }
	}

	@Test
	public void queuesKeepTheirOrder() {
		// Three elements go into a queue built with 2, so that argument must not stop a third add.
		// insertElementAtFront then puts z ahead of a and b.
		Queue queue = new Queue(2);
		queue.addElement("a");
		queue.addElement("b");
		queue.insertElementAtFront("z");
		assertEquals("z", queue.removeFront());
		assertEquals("a", queue.removeFront());
		// Deque contents after each step are [m], [f, m], [f, m, r], so the rear yields r and the
		// front yields f.
		Deque deque = new Deque(2);
		deque.addRear("m");
		deque.addFront("f");
		deque.addRear("r");
		assertEquals("r", deque.removeRear());
		assertEquals("f", deque.removeFront());
		PriorityQueue priority = new PriorityQueue();
		// Because 7 and 12 share no factor, (i * 7) % 12 visits each of 0..11 once, in the order 0
		// 7 2 9 4 11 6 1 8 3 10 5. The drain below therefore proves sorting, not insertion order.
		for (int i = 0; i < 12; i++) {
			priority.addElement(new Job((i * 7) % 12));
		}
		String order = "";
		while (!priority.isEmpty()) order += priority.removeFront() + " ";
		assertEquals("0 1 2 3 4 5 6 7 8 9 10 11 ", order);
		PriorityQueue full = new PriorityQueue(2);
		Job low = new Job(1);
		full.addElement(low);
		full.addElement(new Job(5));
		assertTrue(full.contains(low));
		// Raising low from 1 to 9 breaks the queue's order until refresh repositions it, after
		// which the job with 5 is at the front.
		low.n = 9;
		full.refresh(low);
		assertEquals("5", full.front().toString());
		full.remove(low);
		assertEquals(1, full.getCount());
		// With low back in, the queue again holds two jobs, so a maximum of 2 makes the third add
		// throw IndexOutOfBoundsException.
		full.addElement(low);
		full.setMaxSize(2);
		try {
			full.addElement(new Job(3));
			fail("max size");
		} catch (IndexOutOfBoundsException ex) {
		}
		// A FixedFIFO of 2 drops its oldest element when a third arrives: after 1, 2, 3 only 2 and
		// 3 remain, enumerated oldest first.
		FixedFIFO fifo = new FixedFIFO(2);
		fifo.addElement("1");
		fifo.addElement("2");
		fifo.addElement("3");
		Enumeration e = fifo.elements();
		assertEquals("2", e.nextElement());
		assertEquals("3", e.nextElement());
		assertFalse(e.hasMoreElements());
	}

	@Test
	public void setsCachesAndIntHashtables() {
		// add reports whether the element was new. addAll then adds only y, because x is already
		// present, which leaves two elements.
		SetArrayList set = new SetArrayList();
		assertTrue(set.add("x"));
		assertFalse(set.add("x"));
		set.addAll(Arrays.asList(new String[] {"y", "x"}));
		assertEquals(2, set.size());
		// The table starts at size 2 but receives 20 keys (0, 3, ..., 57), so it must hold far
		// more entries than its initial size. Key 21 comes from i = 7, hence v7.
		IntHashtable table = new IntHashtable(2);
		for (int i = 0; i < 20; i++) {
			table.put(i * 3, "v" + i);
		}
		assertEquals("v7", table.get(21));
		assertEquals("v7", table.remove(21));
		assertNull(table.get(21));
		// After one of 20 keys is removed, 19 remain, and get returns null for the removed key.
		assertEquals(19, table.getElementsCount());
		final int[] sum = new int[1];
		// iterateEntries calls the callback for each entry; the one-slot array lets the anonymous
		// class add to a local total.
		table.iterateEntries(new IntHashtableCallback() {
			public void entryFound(IntHashtableEntry entry) { sum[0] += entry.getId(); }
		});
		// The keys sum to 3 * (0 + 1 + ... + 19) = 3 * 190 = 570; minus the removed 21 that gives
		// 549, so every remaining entry is visited exactly once.
		assertEquals(3 * 190 - 21, sum[0]);
		// Keys 3 and 13 differ by exactly the initial size 10.
		IntHashtable chain = new IntHashtable(10);
		chain.put(3, "a");
		chain.put(13, "b");
		final IntHashtableEntry[] head = new IntHashtableEntry[1];
		chain.iterateEntries(new IntHashtableCallback() {
			public void entryFound(IntHashtableEntry entry) { if (entry.getId() == 13) head[0] = entry; }
		});
		// Stores the entry object found for key 13 as the new value under that same key; the
		// lookup of key 3 must still return a afterwards.
		chain.put(13, head[0]);
		assertEquals("a", chain.get(3));
	}

	@Test
	public void cacheWritesWhatItEvictsAndReadsWhatItMisses() {
		final List written = new ArrayList();
		// Capacity 2. write receives each element pushed out of the cache, and read supplies the
		// value for a key that is not held, so the test can observe both hooks; get and put only
		// expose the protected getElement and putElement.
		class Store extends CacheLRU {
			Store() { super(2); }
			protected void write(Object element) { written.add(element); }
			protected Object read(Object key) { return "read " + key; }
			Object get(Object key) { return getElement(key); }
			void put(Object key, Object value) { putElement(key, value); }
		}
		Store cache = new Store();
		cache.put("a", "A");
		cache.put("b", "B");
		// The third put exceeds capacity 2, so exactly one earlier element is handed to write.
		cache.put("c", "C");
		assertEquals(1, written.size());
		assertEquals("C", cache.get("c"));
		// zz was never put, so getElement falls through to read.
		assertEquals("read zz", cache.get("zz"));
	}

	@Test
	public void sortDefinitionFiresChangesOnlyInSyncMode() {
		SortDefinition sort = new SortDefinition();
		final List events = new ArrayList();
		// Records each event as name=newValue so the whole sequence can be compared as one string.
		sort.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) { events.add(e.getPropertyName() + "=" + e.getNewValue()); }
		});
		// Turning sync mode on may itself fire events; clearing the list afterwards leaves only
		// the sort-type changes.
		sort.setSyncMode(true);
		events.clear();
		sort.setSortType(SortDefinition.TOP);
		sort.setSyncMode(false);
		sort.setSortType(SortDefinition.TOP_SUM);
		// Only the change made in sync mode is recorded, and its new value prints as 1. The
		// TOP_SUM change made after sync mode is off fires nothing.
		assertEquals("[SortType=1]", events.toString());
	}

	@Test
	public void arrayAndStringUtilities() {
		int[] v = {3, 1, 2};
		// reverseIntArray works in place: {3, 1, 2} becomes {2, 1, 3}, where 1 sits at index 1.
		ArrayUtilities.reverseIntArray(v);
		assertTrue(ArrayUtilities.cmpArrays(new int[] {2, 1, 3}, v));
		assertEquals(1, ArrayUtilities.indexOf(v, 1));
		assertArrayEquals(new String[] {"b"}, ArrayUtilities.intersect(new String[] {"a", "b"}, new String[] {"b", "c"}));
		// insertToIntArray returns a new array with 9 at index 1 and leaves v as {2, 1, 3}.
		// Otherwise removeByValue on the next line would give {2, 9, 3} instead of {2, 3}.
		assertArrayEquals(new int[] {2, 9, 1, 3}, IntArrayUtilities.insertToIntArray(v, 1, 9));
		assertArrayEquals(new int[] {2, 3}, IntArrayUtilities.removeByValue(v, 1));
		assertEquals(2, StringUtilities.ocurrencesOfChar("a,b,c", ','));
		// With width 5, the seven-letter word is kept whole rather than split. The break falls at
		// the space and is written as the platform line separator.
		assertEquals("aaaaaaa" + Constants.LINE_SEPARATOR + "bb", StringUtilities.getStringWithFormat("aaaaaaa bb", 5, " "));
		HashMap values = new HashMap();
		values.put("who", "%name%");
		values.put("name", "world");
		// The value of who is itself %name% and ends up as world, so substituted text is expanded
		// again. %% yields a single %, and an unknown key such as %none% is left as written.
		assertEquals("hello world, 100% %none%", new Replacer('%').replace("hello %who%, 100%% %none%", values));
		Map params = new HashMap();
		params.put("p.2", "second");
		params.put("p.1", "first");
		params.put("other", "x");
		params.put("p.label", "unrelated");
		// For prefix p, the values of p.1 and p.2 come back in numeric order whatever the map's
		// order, and p.label is not included. For other the result is its own value as a
		// one-element list.
		assertEquals(Arrays.asList(new Object[] {"first", "second"}), ParamUtilities.getValueFor("p", params));
		assertEquals(Arrays.asList(new Object[] {"x"}), ParamUtilities.getValueFor("other", params));
		// Characters above ASCII become backslash-u escapes with four lowercase hex digits, while
		// the plain A is kept; decoding reverses this exactly.
		assertEquals("A\\u00ea\\u21ea", Converter.encodeToJavaUnicodeEsc("A\u00ea\u21ea"));
		assertEquals("A\u00ea\u21ea", Converter.decodeFromJavaUnicodeEsc("A\\u00ea\\u21ea"));
		try {
			// A false condition throws AssertionFailedError, whose message is the text with the
			// prefix Assertion failed: in front. A true condition must return normally, as the
			// final call checks.
			DPT.assertion(false, "must hold");
			fail("assertion");
		} catch (AssertionFailedError e) {
			assertEquals("Assertion failed: must hold", e.getMessage());
		}
		DPT.assertion(true, "holds");
	}

	@Test
	public void extendedUrlTakesARegisteredProtocol() throws Exception {
		// The protocol is registered before the constructor sees a repo URL. The parse must then
		// give the host, port 81 and the path without its query, and toExternalForm must return
		// the full text.
		ExtendedURL.addProtocol("repo");
		ExtendedURL url = new ExtendedURL("repo://host:81/dir/file.txt?q=1");
		assertEquals("repo", url.getProtocol());
		assertEquals("host", url.getHost());
		assertEquals(81, url.getPort());
		assertEquals("/dir/file.txt", url.getPath());
		assertEquals("repo://host:81/dir/file.txt?q=1", url.toExternalForm());
	}

	@Test
	public void programsI18nokAndDateUtilities() throws Exception {
		// A base bundle with keys a and b, and a Spanish one that defines only a, so b is reported
		// missing.
		write("msg.properties", "a=1\nb=2\n");
		write("msg_es.properties", "a=uno\n");
		InputStream in = System.in;
		// Standard input holds a single newline while main runs and is restored in finally, so
		// later tests see the original stream.
		System.setIn(new ByteArrayInputStream("\n".getBytes()));
		try {
			I18NOK.main(new String[] {new File(tmp.getRoot(), "msg").getPath()});
		} finally {
			System.setIn(in);
		}
		// The log is written next to the base file as msg_Log.txt. The assertion message is the
		// whole log, so a failure shows it.
		String log = new String(Files.readAllBytes(new File(tmp.getRoot(), "msg_Log.txt").toPath()));
		assertTrue(log, log.contains("msg_es.properties no define la clave: b"));
		java.io.PrintStream out = System.out;
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		// Standard output is captured in a byte buffer with autoflush and restored in finally.
		// 3725 seconds is 3600 + 120 + 5, printed as 1h 2' 5".
		System.setOut(new java.io.PrintStream(bytes, true));
		try {
			dorvaza.util.date.DateUtilities.main(new String[] {"3725"});
		} finally {
			System.setOut(out);
		}
		assertTrue(bytes.toString(), bytes.toString().contains("hh:mm:ss: \t 1h 2' 5\""));
	}

	/**
	 * Writes the text into a new file of that name in the temporary folder, using the platform
	 * default encoding.
	 */
	private void write(String name, String text) throws Exception {
		FileWriter w = new FileWriter(new File(tmp.getRoot(), name));
		w.write(text);
		w.close();
	}
}
