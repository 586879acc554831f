/*
 * Tests the application-home configuration: the XML model of homes, the factory that supplies an
 * XML-backed manager when config/homeSpec.xml exists under the install folder, and a simple
 * manager with no identifiers. Property reference expansion is tested as well. The managers find
 * the install folder through the dorvaza.home global property, so each test sets it. The finally
 * block removes only the extra keys the test added.
 */
package com.dorvaza.app.home;

import static org.junit.Assert.*;

import com.dorvaza.app.Context;
import com.dorvaza.app.IEnvUtils;
import com.dorvaza.app.home.config.AppHome;
import com.dorvaza.app.home.config.Home;
import com.dorvaza.app.home.impl.SimpleAppHomeManager;
import com.dorvaza.app.home.impl.XMLAppHomeManager;

import biz.dorvaza.util.properties.PropertiesReplacer;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Properties;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HomeTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Home "one" has a %base% reference and its own user folder; "two" has a plain path and no
	 * user folder; the default user folder serves names without one.
	 */
	static final String CONFIG = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
		+ "<app-home><default-user-folder>users</default-user-folder>"
		+ "<home><name>one</name><home-path>%base%/one</home-path><user-folder>u1</user-folder></home>"
		+ "<home><name>two</name><home-path>/two</home-path></home></app-home>";

	@Test
	public void configurationUnmarshalsValidatesAndMarshalsBack() throws Exception {
		// Unmarshalling keeps %base% as written; expansion happens in the manager, as the later
		// "/base/one" shows.
		AppHome config = (AppHome) AppHome.unmarshal(new StringReader(CONFIG));
		assertEquals(2, config.getHomeCount());
		assertEquals("%base%/one", config.getHome(0).getHomePath());
		config.validate();
		Home three = new Home();
		three.setName("three");
		three.setHomePath("/three");
		config.addHome(three);
		StringWriter out = new StringWriter();
		// Round trip: after marshalling and reading back, the added home is at index 2 and the
		// default user folder survives.
		config.marshal(out);
		AppHome back = (AppHome) AppHome.unmarshal(new StringReader(out.toString()));
		assertEquals(3, back.getHomeCount());
		assertEquals("/three", back.getHome(2).getHomePath());
		assertEquals("users", back.getDefaultUserFolder());
	}

	@Test
	public void factoryGivesTheXmlManagerThatLoadsAnswersAndSaves() throws Exception {
		File home = tmp.newFolder("install");
		new File(home, "config").mkdir();
		File config = new File(home, "config/homeSpec.xml");
		Files.write(config.toPath(), CONFIG.getBytes("UTF-8"));
		Context.setProperty("dorvaza.home", home.getPath());
		Context.setProperty("base", "/base");
		try {
			// A second call with a new IEnvUtils returns the same manager object.
			IAppHomeManager manager = AppHomeManagerFactory.getInstance().getAppManagerHome(new IEnvUtils());
			assertTrue(manager instanceof XMLAppHomeManager);
			assertSame(manager, AppHomeManagerFactory.getInstance().getAppManagerHome(new IEnvUtils()));
			// %base% is expanded from the global property; an unknown name falls back to the
			// default user folder and to the install folder as its home.
			assertEquals("/base/one", manager.getHome("one"));
			assertEquals("u1", manager.getUserFolder("one"));
			assertEquals("users", manager.getUserFolder("unknown"));
			assertEquals(home.getPath(), manager.getHome("unknown"));
			// Identifiers come in document order, with exactly two of them.
			Iterator ids = manager.identifiersIterator();
			assertEquals("one", ids.next());
			assertEquals("two", ids.next());
			assertFalse(ids.hasNext());
			// The file is deleted first, so any content found afterwards can only come from
			// save().
			config.delete();
			manager.save();
			assertTrue(new String(Files.readAllBytes(config.toPath()), "UTF-8").contains("<name>two</name>"));
			File other = new File(tmp.getRoot(), "other.xml");
			Files.write(other.toPath(), "<app-home><home><name>x</name><home-path>/x</home-path></home></app-home>".getBytes());
			// This property points a manager at another file in place of config/homeSpec.xml.
			Context.setProperty("appHomeCfg.path", other.getPath());
			XMLAppHomeManager fromPath = new XMLAppHomeManager(new IEnvUtils());
			fromPath.load();
			assertEquals("/x", fromPath.getHome("x"));
		} finally {
			// dorvaza.home is kept on purpose: the simple manager below answers with it.
			Context.globalProperties.remove("appHomeCfg.path");
			Context.globalProperties.remove("base");
		}
		SimpleAppHomeManager simple = new SimpleAppHomeManager(new IEnvUtils());
		simple.load();
		assertEquals(home.getPath(), simple.getHome("anything"));
		assertFalse(simple.identifiersIterator().hasNext());
	}

	@Test
	public void xmlManagerLoadsItsHomesUnderAUrlHome() throws Exception {
		File home = tmp.newFolder("install");
		new File(home, "config").mkdir();
		Files.write(new File(home, "config/homeSpec.xml").toPath(), CONFIG.getBytes("UTF-8"));
		// The home is given as a file URI instead of a path, and the manager still finds
		// config/homeSpec.xml beneath it.
		Context.setProperty("dorvaza.home", home.toURI().toString());
		XMLAppHomeManager manager = new XMLAppHomeManager(new IEnvUtils());
		manager.load();
		assertEquals("/two", manager.getHome("two"));
	}

	@Test
	public void propertiesReplacerExpandsReferences() {
		Properties values = new Properties();
		values.setProperty("dir", "%root%/d");
		values.setProperty("plain", "p");
		Properties placeholders = new Properties();
		placeholders.setProperty("root", "/r");
		// Lookups expand references in values from the second set, while the first set keeps its
		// unexpanded text.
		PropertiesReplacer replaced = new PropertiesReplacer(values, placeholders);
		assertEquals("/r/d", replaced.getProperty("dir"));
		assertEquals("p", replaced.getProperty("plain"));
		assertEquals("%root%/d", values.getProperty("dir"));
	}
}
