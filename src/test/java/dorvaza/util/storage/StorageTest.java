/*
 * Tests the storage layer, mostly through RepositoryResolver and the URL schemes file, http and
 * ftp. It also covers MemoryRepository, random access through FileRepositoryRA, directory copy,
 * zip and unzip, and an input stream read over RMI. The HTTP and FTP servers run locally on port 0
 * and are stopped in finally blocks. Every resolver call passes null as its first argument. The
 * read and write helpers close the stream they are given.
 */
package dorvaza.util.storage;

import static org.junit.Assert.*;

import dorvaza.util.io.BasicRemoteInputStream;
import dorvaza.util.io.IOUtilities;
import dorvaza.util.io.LocalInputStream;
import dorvaza.util.io.RemoteInputStream;
import dorvaza.util.io.ZipExtractor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.rmi.server.UnicastRemoteObject;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

public class StorageTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Reads the stream to its end, decodes it with the platform charset and closes it.
	 */
	static String read(InputStream in) throws IOException {
		String s = new String(IOUtilities.getByteArray(in));
		in.close();
		return s;
	}

	/**
	 * Encodes the text with the platform charset, writes it and closes the stream.
	 */
	static void write(OutputStream out, String text) throws IOException {
		out.write(text.getBytes());
		out.close();
	}

	@Test
	public void resolverReadsWritesAndRemovesFiles() throws Exception {
		RepositoryResolver resolver = new RepositoryResolver(true, true, true);
		String url = "file:" + new File(tmp.getRoot(), "a.txt").getPath();
		assertTrue(resolver.getRepository(url) instanceof FileRepository);
		assertFalse(resolver.exists(null, url));
		RepositoryOS out = resolver.getOutputStream(null, url);
		out.write("hello".getBytes());
		// The position counts the bytes written so far: 5 for hello.
		assertEquals(5, out.getPosition());
		out.close();
		assertTrue(resolver.exists(null, url));
		assertEquals("hello", read(resolver.getInputStream(null, url)));
		resolver.remove(null, url);
		assertFalse(resolver.exists(null, url));
		// When the middle constructor flag is false, an ftp URL gets no repository, and exists
		// returns false instead of throwing.
		assertNull(new RepositoryResolver(true, false, true).getRepository("ftp://host/x"));
		assertFalse(new RepositoryResolver(true, false, true).exists(null, "ftp://host/x"));
		// After both bytes are read, the position is 2. skipTo(1) would move backwards, so it must
		// throw IOException.
		RepositoryIS in = new DefaultRepositoryIS(new ByteArrayInputStream("ab".getBytes()));
		in.read(new byte[4]);
		try {
			in.skipTo(1);
			fail("backwards");
		} catch (IOException e) {
		}
	}

	@Test
	public void httpRepositoryReads() throws Exception {
		// Only /doc.txt has a handler, and it always answers 200 with four bytes. /missing
		// therefore gets the server's 404, and exists must return false for it.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/doc.txt", new HttpHandler() {
			public void handle(HttpExchange e) throws IOException {
				e.sendResponseHeaders(200, 4);
				write(e.getResponseBody(), "page");
			}
		});
		server.start();
		try {
			RepositoryResolver resolver = new RepositoryResolver(true, true, true);
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			assertEquals("page", read(resolver.getInputStream(null, base + "/doc.txt")));
			assertTrue(resolver.exists(null, base + "/doc.txt"));
			assertFalse(resolver.exists(null, base + "/missing"));
			try {
				// HTTP is read only: asking for an output stream throws StorageException.
				resolver.getOutputStream(null, base + "/doc.txt");
				fail("read only");
			} catch (StorageException e) {
			}
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void ftpRepositoryReadsAndWrites() throws Exception {
		FakeFtpServer server = new FakeFtpServer();
		server.setServerControlPort(0);
		server.addUserAccount(new UserAccount("user", "pw", "/data"));
		UnixFakeFileSystem fs = new UnixFakeFileSystem();
		fs.add(new DirectoryEntry("/data"));
		fs.add(new FileEntry("/data/in.txt", "from ftp"));
		server.setFileSystem(fs);
		server.start();
		try {
			RepositoryResolver resolver = new RepositoryResolver(true, true, true);
			// The credentials follow the file path after a space, as user:pw.
			String base = "ftp://127.0.0.1:" + server.getServerControlPort() + "/data/";
			assertEquals("from ftp", read(resolver.getInputStream(null, base + "in.txt user:pw")));
			write(resolver.getOutputStream(null, base + "out.txt user:pw"), "to ftp");
			// The uploaded file may appear on the server a little later, so the test polls for up
			// to about one second.
			for (int i = 0; i < 50 && !fs.exists("/data/out.txt"); i++) Thread.sleep(20);
			assertEquals("to ftp", read(((FileEntry) fs.getEntry("/data/out.txt")).createInputStream()));
			assertTrue(resolver.exists(null, base + "out.txt user:pw"));
			resolver.remove(null, base + "out.txt user:pw");
			assertFalse(fs.exists("/data/out.txt"));
			assertFalse(resolver.exists(null, base + "out.txt user:pw"));
			// The server drops closed sessions when the next one connects, so only the last may stay.
			assertTrue(server.numberOfSessions() <= 1);
		} finally {
			server.stop();
		}
	}

	@Test
	public void memoryRepositoryKeepsWhatWasWritten() throws Exception {
		MemoryRepository memory = new MemoryRepository();
		// The URL here only names an entry. The test checks that the content survives a write, a
		// read and a remove.
		write(memory.getOutputStream(null, "file:/m/one"), "kept");
		assertTrue(memory.exists(null, "file:/m/one"));
		assertEquals("kept", read(memory.getInputStream(null, "file:/m/one")));
		memory.remove(null, "file:/m/one");
		assertFalse(memory.exists(null, "file:/m/one"));
	}

	@Test
	public void fileRandomAccessInItsModes() throws Exception {
		String path = new File(tmp.getRoot(), "ra.bin").getPath();
		try {
			// Mode r needs an existing file, so the constructor throws FileNotFoundException.
			new FileRepositoryRA(path, "r");
			fail("read needs the file");
		} catch (java.io.FileNotFoundException e) {
		}
		FileRepositoryRA ra = new FileRepositoryRA(path, "w");
		ra.write("0123456789".getBytes());
		ra.seek(2);
		// The stream starts at the current seek position 2. Its first read is '2', and its
		// position then becomes 3.
		RepositoryIS in = ra.getIS();
		assertEquals('2', in.read());
		assertEquals(3, in.getPosition());
		in.skipTo(7);
		assertEquals('7', in.read());
		// Overwrites index 5 through ra. Reading indexes 4 to 6 through the stream then gives 4x6,
		// so the stream sees writes made through ra.
		ra.seek(5);
		ra.write('x');
		in.skipTo(4);
		byte[] b = new byte[3];
		assertEquals(3, in.read(b));
		assertEquals("4x6", new String(b));
		in.skipTo(8);
		ra.setMode("r");
		assertFalse(ra.outputSupported());
		// ra and its stream share one position: after skipTo(8) on the stream, ra reports 8.
		// Switching to r turns output off but keeps that position.
		assertEquals(8, ra.getPosition());
		assertEquals('8', in.read());
		ra.close();
		// Mode w+ keeps the existing ten bytes. Writing at index 10 adds an eleventh, giving
		// 01234x6789!.
		FileRepositoryRA append = new FileRepositoryRA(path, "w+");
		append.seek(10);
		append.write('!');
		append.close();
		assertEquals("01234x6789!", new String(Files.readAllBytes(new File(path).toPath())));
		// The folder name contains a dot but the file name does not. The temporary sibling must be
		// data.001, so the suffix goes after the file name and the folder's dot is ignored.
		File dotted = tmp.newFolder("d.ir");
		FileRepositoryRA plain = new FileRepositoryRA("file:" + new File(dotted, "data").getPath(), "w");
		plain.getTemporalRepositoryRA(false, false).close();
		plain.close();
		assertTrue(new File(dotted, "data.001").exists());
	}

	@Test
	public void copyZipAndExtractInsideTheTarget() throws Exception {
		File src = tmp.newFolder("src");
		new File(src, "sub").mkdir();
		Files.write(new File(src, "sub/a.txt").toPath(), "A".getBytes());
		Files.write(new File(src, "b.txt").toPath(), "B".getBytes());
		String copy = tmp.newFolder("copy").getPath();
		IOUtilities.recursiveCopyFiles(src.getPath(), copy);
		assertEquals("A", new String(Files.readAllBytes(new File(copy, "sub/a.txt").toPath())));
		String zip = new File(tmp.getRoot(), "src.zip").getPath();
		IOUtilities.zipDirectory(src.getPath(), zip);
		String out = new File(tmp.getRoot(), "out").getPath();
		ZipExtractor.openZip(zip, out);
		assertEquals("B", new String(Files.readAllBytes(new File(out, "b.txt").toPath())));
		ZipExtractor.openZipURLPath(new File(zip).toURI().toString(), out + "2");
		assertTrue(new File(out + "2", "sub/a.txt").exists());
		// Builds an in-memory zip whose only entry name starts with ../ and so points outside the
		// target. Extraction must throw IOException and must write nothing above out.
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		ZipOutputStream evil = new ZipOutputStream(bytes);
		evil.putNextEntry(new ZipEntry("../escape.txt"));
		evil.write('x');
		evil.close();
		try {
			ZipExtractor.openZipInputStream(new ByteArrayInputStream(bytes.toByteArray()), out);
			fail("entry outside the target");
		} catch (IOException e) {
		}
		assertFalse(new File(tmp.getRoot(), "escape.txt").exists());
	}

	@Test
	public void streamsAreReadOverRmi() throws Exception {
		// Makes the stub use the loopback address. LocalInputStream then reads the bytes through
		// the stub of the BasicRemoteInputStream.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		BasicRemoteInputStream server = new BasicRemoteInputStream(new ByteArrayInputStream("remote bytes".getBytes()));
		RemoteInputStream stub = (RemoteInputStream) UnicastRemoteObject.toStub(server);
		assertEquals("remote bytes", read(new LocalInputStream(stub)));
	}
}
