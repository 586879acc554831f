/*
 * Tests the Swing helpers. These cover sortable tables driven by header clicks, the format dialog
 * and panel, task monitor panels and their UI controller, and the styled text pane and
 * number-filtered document. They also cover the cut-copy-paste popup, the project's option panes,
 * the custom Metal look and feel, and several small components and geometry helpers. Tests that
 * open windows show them from another thread or later on the event thread. They wait for them
 * through Windows.await, press buttons by their labels and poll until the windows close.
 */
package dorvaza.util.swing;

import static org.junit.Assert.*;

import com.dorvaza.util.swing.plaf.metal.ISMetalLookAndFeel;
import com.dorvaza.util.swing.plaf.metal.ISTabbedPaneUI;
import com.dorvaza.util.swing.plaf.metal.ISoftButtonUI;
import com.dorvaza.util.swing.plaf.metal.ISoftToggleButtonUI;

import dorvaza.util.Windows;
import dorvaza.util.awt.Constants;
import dorvaza.util.awt.FontList;
import dorvaza.util.awt.RectangleUtilities;
import dorvaza.util.awt.StringStyle;
import dorvaza.util.format.FormatDef;
import dorvaza.util.format.FormatDefUI;
import dorvaza.util.swing.table.JTableSort;
import dorvaza.util.swing.table.SortableTable;
import dorvaza.util.swing.table.SortableTableModel;
import dorvaza.util.task.SleepTask;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.text.StyleConstants;

import org.junit.Test;

public class SwingTest {

	/**
	 * Simulates a single left click at x by dispatching a press and then a release straight to the
	 * header, with no window shown.
	 */
	static void press(JTableHeader header, int x) {
		MouseEvent e = new MouseEvent(header, MouseEvent.MOUSE_PRESSED, 0, 0, x, 5, 1, false);
		header.dispatchEvent(e);
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_RELEASED, 0, 0, x, 5, 1, false));
	}

	/**
	 * Joins the cells of one column from top to bottom. Names b, a, c read as bac, and numbers 2,
	 * 3, 10 read as 2310.
	 */
	static String column(JTable table, int col) {
		String s = "";
		for (int i = 0; i < table.getRowCount(); i++) s += table.getValueAt(i, col);
		return s;
	}

	@Test
	public void headerClicksSortReverseAndKeepTheSelectedRow() {
		// Both table classes get the same data and must behave the same way.
		JTable[] tables = {
			new SortableTable(new SortableTableModel(new Object[][] {{"b", new Integer(2)}, {"a", new Integer(3)}, {"c", new Integer(10)}}, new Object[] {"name", "n"})),
			new JTableSort(new SortableTableModel(new Object[][] {{"b", new Integer(2)}, {"a", new Integer(3)}, {"c", new Integer(10)}}, new Object[] {"name", "n"}))};
		for (int t = 0; t < tables.length; t++) {
			JTable table = tables[t];
			// Row 1 holds a. The first click sorts ascending and a moves to row 0, with the
			// selection following it. The second click reverses the order to cba, and the
			// selection moves to row 2.
			table.getSelectionModel().setSelectionInterval(1, 1);
			press(table.getTableHeader(), 10);
			assertEquals("abc", column(table, 0));
			assertEquals(0, table.getSelectedRow());
			press(table.getTableHeader(), 10);
			assertEquals("cba", column(table, 0));
			assertEquals(2, table.getSelectedRow());
			// x 80 falls in the second column at default widths. The expected 2, 3, 10 is a
			// numeric order; sorting as strings would give 10, 2, 3.
			press(table.getTableHeader(), 80);
			assertEquals("2310", column(table, 1));
		}
		SortableTable table = (SortableTable) tables[0];
		table.setToolTipStrings(new String[] {"the name", "the number"});
		// Tooltips are set per column, so hovering at x 80 yields the second string.
		assertEquals("the number", table.getHeader().getToolTipText(new MouseEvent(table.getHeader(), MouseEvent.MOUSE_MOVED, 0, 0, 80, 5, 0, false)));
		table.resetButtonSort();
		// After resetButtonSort, the header renderer reports state 0 for the column that was
		// sorted last.
		assertEquals(0, table.getRendererHeader().getState(1));
	}

	@Test
	public void formatDialogWritesBackOnOkOnly() throws Exception {
		// Round 0 presses Cancel and round 1 presses OK. Only OK writes the dialog's choices into
		// def, so the negative alignment stays RIGHT after round 0 and becomes LEFT after round 1.
		FormatDefUI def = new FormatDefUI();
		def.setNegativeAlignment(SwingConstants.RIGHT);
		for (int round = 0; round < 2; round++) {
			final FormatDialog dialog = new FormatDialog(null, def);
			// The dialog is shown through invokeLater, so the test thread is free to wait for it
			// and drive it.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() { dialog.setVisible(true); }
			});
			Windows.await(FormatDialog.class, "Format");
			// The edits run on the event thread. Enter is dispatched after the decimals text, so
			// the sample shows three decimals, -3.142.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					dialog.listformat.setSelectedIndex(1);
					dialog.txtdecpos.setText("3");
					dialog.txtdecpos.dispatchEvent(new java.awt.event.KeyEvent(dialog.txtdecpos, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
					dialog.radioButtonLeft.doClick();
				}
			});
			assertEquals("-3.142", dialog.txtsample.getText());
			Windows.click(dialog, round == 0 ? "Cancel" : "OK");
			for (int i = 0; i < 50 && dialog.isShowing(); i++) Thread.sleep(50);
			assertEquals(round == 0 ? SwingConstants.RIGHT : SwingConstants.LEFT, def.getNegativeAlignment());
		}
		// The 3 comes from the OK round; the Cancel round left def unchanged.
		assertEquals(3, def.getMaxDecimals());
		final FormatDialog cleared = new FormatDialog(null, def);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() { cleared.setVisible(true); }
		});
		Windows.await(FormatDialog.class, "Format");
		// An empty decimals field still lets OK close the dialog, and def keeps 3.
		cleared.txtdecpos.setText("");
		Windows.click(cleared, "OK");
		for (int i = 0; i < 50 && cleared.isShowing(); i++) Thread.sleep(50);
		assertFalse(cleared.isShowing());
		assertEquals(3, def.getMaxDecimals());
		// A fixed format with one decimal shows 3.1. Entering x and pressing Enter leaves that
		// sample unchanged.
		FormatDef fixed = new FormatDef(FormatDef.NORMAL);
		fixed.setFixed(true);
		fixed.setMaxDecimals(1);
		fixed.setMinDecimals(1);
		FormatPanel panel = new FormatPanel(fixed);
		assertEquals("3.1", panel.txtsample.getText());
		panel.txtdecpos.setText("x");
		panel.txtdecpos.dispatchEvent(new java.awt.event.KeyEvent(panel.txtdecpos, java.awt.event.KeyEvent.KEY_PRESSED, 0, 0, java.awt.event.KeyEvent.VK_ENTER, '\n'));
		assertEquals("3.1", panel.txtsample.getText());
	}

	@Test
	public void taskMonitorPanelFollowsCancelsAndEnds() throws Exception {
		// SleepTask(2) gives a progress maximum of 2. The sleep after join leaves time for the
		// panel's updates before the checks run.
		SleepTask task = new SleepTask(2);
		TaskMonitorPanel panel = new TaskMonitorPanel(task, true, true, true);
		task.start();
		task.join();
		Thread.sleep(300);
		JProgressBar bar = (JProgressBar) Windows.all(panel, JProgressBar.class).get(0);
		assertEquals(2, bar.getMaximum());
		assertTrue(panel.details instanceof javax.swing.JTextArea);
		// The finish message All Ok must appear in the details area.
		assertTrue(((javax.swing.JTextArea) panel.details).getText(), ((javax.swing.JTextArea) panel.details).getText().contains("All Ok"));
		final SleepTask endless = new SleepTask(60);
		// The dialog is created on a separate thread so that the test thread can wait for it and
		// press its buttons.
		Thread t = new Thread() {
			public void run() { TaskMonitorPanel.createTaskMonitorDialog(endless, "Monitor"); }
		};
		t.start();
		JDialog dialog = (JDialog) Windows.await(JDialog.class, "Monitor");
		endless.start();
		Thread.sleep(300);
		// Cancel must stop the running task within the 5 second join.
		Windows.click(dialog, "Cancel");
		endless.join(5000);
		Windows.settle();
		assertFalse(endless.isRunning());
		dialog.dispose();
		TaskMonitorPanel inFrame = new TaskMonitorPanel(new SleepTask(1), true, true, true);
		JFrame frame = new JFrame("framed");
		frame.getContentPane().add(inFrame);
		// With a frame as parent, pressing OK after the finish event must close that frame.
		inFrame.setParent(frame);
		frame.pack();
		frame.setVisible(true);
		inFrame.finished(new dorvaza.util.task.TaskFinishEvent(true));
		Windows.settle();
		Windows.click(frame, "OK");
		for (int i = 0; i < 50 && frame.isShowing(); i++) Thread.sleep(50);
		assertFalse(frame.isShowing());
	}

	@Test
	public void taskMonitorUiDrivesItsWidgetsAndReportsBack() throws Exception {
		final java.util.List told = java.util.Collections.synchronizedList(new java.util.ArrayList());
		// Each callback appends a word, so the test can see which ones fired. They may fire on
		// other threads, hence the synchronized list.
		TaskMonitorUI.Controlable controler = new TaskMonitorUI.Controlable() {
			public void taskFinished(dorvaza.util.task.TaskFinishEvent e) { told.add("finished " + e.getCompleted()); }
			public void taskCanceled() { told.add("canceled"); }
			public void firstLog() { told.add("first"); }
		};
		SleepTask task = new SleepTask(1);
		TaskMonitorUI ui = new TaskMonitorUI(controler, task);
		JProgressBar bar = new JProgressBar();
		javax.swing.JTextArea details = new javax.swing.JTextArea();
		ui.setProgressBar(bar);
		ui.setDetailsArea(details);
		ui.setPhaseLabel(new javax.swing.JLabel());
		ui.setGeneralLabel(new javax.swing.JLabel());
		task.start();
		task.join();
		// Finish is reported asynchronously, so the test polls for up to about 2.5 seconds.
		for (int i = 0; i < 50 && !told.contains("finished true"); i++) Thread.sleep(50);
		assertTrue(told.toString(), told.contains("finished true"));
		assertEquals(1, bar.getMaximum());
		SleepTask endless = new SleepTask(60);
		// The same UI is rebound to a new task, and the cancel button set afterwards acts on it.
		// The details area then holds only the cancel line, with nothing left over from the first
		// task.
		ui.setTask(endless);
		JButton cancel = new JButton("Cancel");
		ui.setCancelButton(cancel);
		endless.start();
		Thread.sleep(200);
		cancel.doClick();
		endless.join(5000);
		assertFalse(endless.isRunning());
		assertTrue(told.contains("canceled"));
		assertEquals("Process was canceled\n", details.getText());
		told.clear();
		// A third task checks that the UI still reports finish after a cancel.
		SleepTask again = new SleepTask(1);
		ui.setTask(again);
		again.start();
		again.join();
		for (int i = 0; i < 50 && !told.contains("finished true"); i++) Thread.sleep(50);
		assertTrue(told.toString(), told.contains("finished true"));
	}

	@Test
	public void textPaneStylesDocumentFormatAndPopup() throws Exception {
		// Each of the three styles must give a foreground color that differs from the other two.
		FormattedTextPane pane = new FormattedTextPane();
		pane.appendText("plain", FormattedTextPane.DEFAULT);
		pane.appendText("bad", FormattedTextPane.ERROR);
		pane.appendText("careful", FormattedTextPane.WARNING);
		Color plain = StyleConstants.getForeground(pane.getStyledDocument().getCharacterElement(0).getAttributes());
		Color error = StyleConstants.getForeground(pane.getStyledDocument().getCharacterElement(pane.getText().indexOf("bad")).getAttributes());
		Color warning = StyleConstants.getForeground(pane.getStyledDocument().getCharacterElement(pane.getText().indexOf("careful")).getAttributes());
		assertFalse(plain.equals(error) || error.equals(warning) || plain.equals(warning));

		// The integer format refuses to insert x, so the text stays 12.
		FormattedDocument doc = new FormattedDocument(NumberFormat.getIntegerInstance());
		doc.insertString(0, "12", null);
		doc.insertString(2, "x", null);
		assertEquals("12", doc.getText(0, doc.getLength()));

		JPanel panel = new JPanel();
		JTextField field = new JTextField("some text");
		panel.add(field);
		// The popup is set on the panel but must reach the field inside it, where it is the last
		// mouse listener. Item 0 is Cut and item 4 is Select all, and clicking Select all selects
		// the whole text.
		GUIUtilities.setPopupMenu(panel);
		java.awt.event.MouseListener[] listeners = field.getMouseListeners();
		CCAndPastePopup popup = (CCAndPastePopup) listeners[listeners.length - 1];
		assertEquals("Cut", ((JMenuItem) popup.popup.getComponent(0)).getText());
		assertEquals("Select all", ((JMenuItem) popup.popup.getComponent(4)).getText());
		popup.mousePressed(new MouseEvent(field, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
		((JMenuItem) popup.popup.getComponent(4)).doClick();
		assertEquals("some text", field.getSelectedText());
	}

	@Test
	public void rightPressOpensTheCutCopyPasteMenuAsOnX11() throws Exception {
		JFrame frame = new JFrame("popup");
		final JTextField field = new JTextField("some text");
		frame.getContentPane().add(field);
		GUIUtilities.setPopupMenu(frame.getContentPane());
		frame.pack();
		frame.setVisible(true);
		Windows.await(JFrame.class, "popup");
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The press itself carries the popup trigger flag, which is how X11 reports right
				// clicks. The field has no selection, so item 0 is disabled while item 2 stays
				// enabled.
				field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_PRESSED, 0, java.awt.event.InputEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3));
				field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON3));
			}
		});
		java.awt.event.MouseListener[] listeners = field.getMouseListeners();
		CCAndPastePopup popup = (CCAndPastePopup) listeners[listeners.length - 1];
		assertTrue(popup.popup.isVisible());
		assertFalse(popup.popup.getComponent(0).isEnabled());
		assertTrue(popup.popup.getComponent(2).isEnabled());
		popup.popup.setVisible(false);
		frame.dispose();
	}

	@Test
	public void optionPanesUseTheBundleWords() throws Exception {
		// JOptionPane here is the class in this package, not the javax.swing one, and its button
		// labels are padded with spaces. Each call runs on its own thread while the test clicks
		// the buttons.
		final int[] answer = {-1};
		new Thread() {
			public void run() { JOptionPane.warning(null, "watch out"); }
		}.start();
		Windows.click(Windows.await(JDialog.class, "Warning"), "   OK   ");
		new Thread() {
			public void run() { answer[0] = JOptionPane.confirm(null, "sure?"); }
		}.start();
		Windows.click(Windows.await(JDialog.class, "Confirm your option"), "   No   ");
		for (int i = 0; i < 50 && answer[0] == -1; i++) Thread.sleep(50);
		// Answering No yields the standard NO_OPTION value.
		assertEquals(javax.swing.JOptionPane.NO_OPTION, answer[0]);
	}

	@Test
	public void lookAndFeelInstallsItsUisAndPaints() throws Exception {
		javax.swing.LookAndFeel previous = UIManager.getLookAndFeel();
		// UIManager state is global, so the previous look and feel is restored in finally.
		UIManager.setLookAndFeel(new ISMetalLookAndFeel());
		try {
			JComponent[] components = {new JButton("b"), new JToggleButton("t", true), new JTextField("f"), new ISJComboBox(new Object[] {"x"}),
				new javax.swing.JScrollBar(), new javax.swing.JToolBar(), new JTabbedPane()};
			((JTabbedPane) components[6]).addTab("tab", new JPanel());
			assertTrue(components[0].getUI() instanceof ISoftButtonUI);
			assertTrue(components[1].getUI() instanceof ISoftToggleButtonUI);
			assertTrue(components[3].getUI() instanceof ISMetalComboBoxUI);
			assertTrue(components[6].getUI() instanceof ISTabbedPaneUI);
			// Every component is sized and laid out, then painted into the same 100x40 image, with
			// no window shown.
			BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
			for (int i = 0; i < components.length; i++) {
				components[i].setSize(100, 40);
				components[i].doLayout();
				components[i].paint(image.getGraphics());
			}
			assertNotEquals(0, image.getRGB(50, 30));
			// A button whose border is null must still paint without throwing.
			JButton borderless = new JButton("none");
			borderless.setBorder(null);
			borderless.setSize(100, 40);
			borderless.paint(image.getGraphics());
		} finally {
			UIManager.setLookAndFeel(previous);
		}
	}

	@Test
	public void smallComponentsAndHelpers() throws Exception {
		ISDialog dialog = new ISDialog(null, "is", false);
		dialog.setTexture(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB));
		assertNotNull(dialog.getMainContainer());
		JMenu menu = new ISMenu("menu");
		AbstractAction open = new AbstractAction("Open") {
			public void actionPerformed(ActionEvent e) {}
		};
		open.putValue(ActionUtilities.LONG_DESCRIPTION, "Open");
		JMenuItem item = ActionUtilities.add(menu, open);
		assertEquals("Open", item.getText());
		assertEquals(1, menu.getItemCount());
		assertTrue(new ISPopupMenu().getComponentCount() == 0);
		assertFalse(new ISLabel("text", 1, 10).isFocusTraversable());
		new LoginPanel().clear();
		JFrame frame = new JFrame();
		java.awt.Dimension screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		// Sizes are percentages of the screen: 50 and 25 give half the width and a quarter of the
		// height.
		GUIUtilities.setSize(frame, 50, 25);
		assertEquals(new java.awt.Dimension(screen.width / 2, screen.height / 4), frame.getSize());
		GUIUtilities.setLocation(frame, GUIUtilities.CENTER);
		// CENTER places the frame in the middle of the screen: (w - w/2)/2 = w/4 across and (h -
		// h/4)/2 = 3h/8 down.
		assertEquals(new Point(screen.width / 4, screen.height * 3 / 8), frame.getLocation());
		// Centering a 20 wide box in 100 gives x 40, and aligning a 10 high box to the bottom
		// gives y 90.
		Point p = RectangleUtilities.getAlignedPoint(new Rectangle(0, 0, 100, 100), new Rectangle(0, 0, 20, 10), Constants.CENTER, Constants.BOTTOM, RectangleUtilities.NO_RESTRICTION, RectangleUtilities.NO_RESTRICTION);
		assertEquals(new Point(40, 90), p);
		StringStyle style = new StringStyle(true);
		// The clone has an equal font. Raising the size to 36 afterwards must widen the measured
		// text.
		StringStyle copy = (StringStyle) style.clone();
		assertEquals(style.getFont(), copy.getFont());
		int narrow = style.getStringWidth("wide text");
		style.setFontDescriptor(new dorvaza.util.awt.FontDescriptor(Constants.SANS_SERIF, Constants.PLAIN, 36));
		assertTrue(style.getStringWidth("wide text") > narrow);
		java.awt.Font big = new java.awt.Font("Serif", java.awt.Font.BOLD, 20);
		// StringStyle survives Java serialization with its font size kept.
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		new java.io.ObjectOutputStream(bytes).writeObject(new StringStyle(Color.red, big));
		StringStyle restored = (StringStyle) new java.io.ObjectInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(20, restored.getFont().getSize());
		JPanel unshown = new JPanel();
		// Positioning relative to a frame that was never shown must not throw.
		GUIUtilities.setLocation(unshown, frame);
		assertTrue(FontList.getSharedInstance().getFontList().length > 0);
		frame.dispose();
	}
}
