/*
 * Runs the applet front ends inside AppletHost, which opens a frame and passes page parameters,
 * and checks that they start applications through the same Context as the command-line launcher.
 * The plain applets start the named class when the page opens. The launcher applets show a title
 * and message panel and start only on their Start button, or show the error when the class is
 * missing. page() builds parameters with Receiver as the class and reloading off. closePage()
 * disposes the frame and resets the shared Context state; it runs between loop cases as well as
 * after each test.
 */
package com.dorvaza.app;

import static org.junit.Assert.*;

import applethost.AppletHost;

import dorvaza.util.Windows;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextArea;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Properties;

import org.junit.After;
import org.junit.Test;

public class AppletTest {

	private Frame frame;

	/**
	 * Called both after each test and inside the loops; the null check covers a test that fails
	 * before any frame opens, and setApplet(null) takes Context out of applet mode for what
	 * follows.
	 */
	@After
	public void closePage() {
		if (frame != null) frame.dispose();
		Context.setApplet(null);
		Context.globalProperties.clear();
		Context.runningApps.clear();
	}

	/**
	 * Pairs alternate key and value, and a later pair overrides class.name, as the failing
	 * launcher case does; an odd-length array throws at pairs[i + 1].
	 */
	private static Properties page(String[] pairs) {
		Properties p = new Properties();
		p.setProperty("class.name", AppMainTest.Receiver.class.getName());
		p.setProperty("dorvaza.util.configReloader.enabled", "false");
		for (int i = 0; i < pairs.length; i += 2) p.setProperty(pairs[i], pairs[i + 1]);
		return p;
	}

	/**
	 * Label texts come first, then text-area texts, each followed by "|", in the order Windows.all
	 * returns them; for the launcher panel this gives "Launcher|Press start|".
	 */
	private String texts(Container c) {
		String s = "";
		List labels = Windows.all(c, Label.class);
		for (int i = 0; i < labels.size(); i++) s += ((Label) labels.get(i)).getText() + "|";
		List areas = Windows.all(c, TextArea.class);
		for (int i = 0; i < areas.size(); i++) s += ((TextArea) areas.get(i)).getText() + "|";
		return s;
	}

	@Test
	public void appletsRunTheApplicationInAppletMode() throws Exception {
		Applet[] applets = {new AppletMain(), new JAppletMain()};
		for (int i = 0; i < applets.length; i++) {
			// The arg0 and arg1 page parameters become the application's two parameters.
			frame = AppletHost.open(applets[i], page(new String[] {"arg0", "first", "arg1", "second"}));
			assertTrue(Context.isApplet());
			assertEquals(2, Context.getParametersCount());
			assertEquals("second", Context.getProperty("arg1"));
			assertTrue(Context.runningApps.containsKey(AppMainTest.Receiver.class.getName()));
			AppMainTest.Receiver.messages.clear();
			// Each applet class declares its own sendMsg, so the cast picks the matching one;
			// delivery may happen on another thread, hence the wait of up to 50 × 20 ms.
			if (applets[i] instanceof AppletMain) ((AppletMain) applets[i]).sendMsg(AppMainTest.Receiver.class.getName(), "hello");
			else ((JAppletMain) applets[i]).sendMsg(AppMainTest.Receiver.class.getName(), "hello");
			for (int j = 0; j < 50 && AppMainTest.Receiver.messages.isEmpty(); j++) Thread.sleep(20);
			assertEquals("[hello]", AppMainTest.Receiver.messages.toString());
			// Destroying the applet removes its application from runningApps.
			applets[i].destroy();
			assertFalse(Context.runningApps.containsKey(AppMainTest.Receiver.class.getName()));
			closePage();
		}
		// With waitMsg true, opening the page starts no application.
		frame = AppletHost.open(new AppletMain(), page(new String[] {"waitMsg", "true"}));
		assertTrue(Context.runningApps.isEmpty());
		closePage();
		Properties noClass = page(new String[0]);
		noClass.remove("class.name");
		// Without class.name the page fails to open with a RuntimeException carrying exactly this
		// message.
		try {
			frame = AppletHost.open(new AppletMain(), noClass);
			fail("class.name is required");
		} catch (RuntimeException e) {
			assertEquals("Missing argument, class.name parameter not specified.", e.getMessage());
		}
	}

	@Test
	public void launchersShowTheirPanelAndStartOnTheButton() throws Exception {
		Applet[] applets = {new DefaultAppletMain(), new DefaultJAppletMain()};
		for (int i = 0; i < applets.length; i++) {
			// With automatic start off, runningApps stays empty until the Start button fires.
			frame = AppletHost.open(applets[i], page(new String[] {"actions.start.auto", "false", "title", "Launcher", "message", "Press start"}));
			assertEquals("Launcher|Press start|", texts(applets[i]));
			assertTrue(Context.runningApps.isEmpty());
			Button start = (Button) Windows.all(applets[i], Button.class).get(0);
			assertEquals("Start", start.getLabel());
			// Delivers the same action event a click would, on this thread; the application may
			// start on another, so the loop waits up to 1 s.
			start.dispatchEvent(new java.awt.event.ActionEvent(start, java.awt.event.ActionEvent.ACTION_PERFORMED, "Start"));
			for (int j = 0; j < 50 && Context.runningApps.isEmpty(); j++) Thread.sleep(20);
			assertTrue(Context.runningApps.containsKey(AppMainTest.Receiver.class.getName()));
			closePage();
			// A fresh applet of the same kind is needed because the first one is already used; the
			// class.name pair replaces Receiver with an unknown name.
			frame = AppletHost.open(applets[i] instanceof DefaultAppletMain ? (Applet) new DefaultAppletMain() : new DefaultJAppletMain(),
				page(new String[] {"class.name", "no.such.Application"}));
			// The frame's first component is the applet; its panel shows the class name and the
			// exception text, and offers no Start button.
			Applet shown = (Applet) ((Container) frame).getComponent(0);
			assertTrue(texts(shown), texts(shown).contains("no.such.Application|java.lang.Exception: Application class not found: no.such.Application."));
			assertTrue(Windows.all(shown, Button.class).isEmpty());
			closePage();
		}
	}

	@Test
	public void appletReadyReachesThePageWhenItOffersIt() throws Exception {
		// AppletHost reports page-function calls by printing, so System.out is captured; the
		// finally restores it and clears the property for other tests.
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true));
		try {
			// The page first offers appletReady, then offers no functions at all.
			System.setProperty("page.functions", "appletReady");
			frame = AppletHost.open(new AppletMain(), page(new String[] {"sendAppletReady", "true"}));
			closePage();
			System.setProperty("page.functions", "");
			frame = AppletHost.open(new JAppletMain(), page(new String[] {"sendAppletReady", "true"}));
		} finally {
			System.setOut(out);
			System.clearProperty("page.functions");
		}
		String printed = bytes.toString();
		assertTrue(printed, printed.contains("Page: appletReady() called"));
		// The failed call of the second case must print its exception after the successful call
		// line of the first case.
		assertTrue(printed, printed.indexOf("Exception invoking JavaScript method:") > printed.indexOf("Page: appletReady() called"));
	}
}
