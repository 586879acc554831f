/*
 * Defines a Metal theme with SansSerif fonts (bold 12 for control, menu and window-title text,
 * plain 12 for system and user text, plain 10 for sub-text), a gray primary palette and extra
 * UIDefaults entries. When Metal installs the theme, addCustomEntriesToTable adds light gray
 * backgrounds, a 16-pixel scroll bar width and a raised bevel border for toggle buttons. It also
 * maps seven UI class ids to delegate classes in this package, which Swing then creates through
 * their static createUI methods.
 */
package com.dorvaza.util.swing.plaf.metal;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * ISMetalTheme is a DefaultMetalTheme extension
 *
 * @see DefaultMetalTheme
 *
 */
public class ISMetalTheme extends DefaultMetalTheme {

	public String getName() { return "Presentation"; }

	/**
	 * controlFont is shared by the control, menu and window-title getters, so changing it restyles
	 * all three.
	 */
	private final FontUIResource controlFont = new FontUIResource("SansSerif",Font.BOLD,12);
	private final FontUIResource systemFont = new FontUIResource("SansSerif",Font.PLAIN,12);
	private final FontUIResource userFont = new FontUIResource("SansSerif",Font.PLAIN,12);
	private final FontUIResource smallFont = new FontUIResource("SansSerif",Font.PLAIN,10);

	public FontUIResource getControlTextFont() { return controlFont; }
	public FontUIResource getSystemTextFont() { return systemFont; }
	public FontUIResource getUserTextFont() { return userFont; }
	public FontUIResource getMenuTextFont() { return controlFont; }

	public FontUIResource getWindowTitleFont() { return controlFont; }
	public FontUIResource getSubTextFont() { return smallFont; }

  /**
   * The primaries run from darker gray to a light bluish gray, and Metal derives its focus,
   * selection and highlight colors from them.
   */
  private final ColorUIResource primary1 = new ColorUIResource(112, 112, 112);
  private final ColorUIResource primary2 = new ColorUIResource(152, 152, 152);
  private final ColorUIResource primary3 = new ColorUIResource(210, 210, 230);

  protected ColorUIResource getPrimary1() { return primary1; }
  protected ColorUIResource getPrimary2() { return primary2; }
  protected ColorUIResource getPrimary3() { return primary3; }

	public void addCustomEntriesToTable(UIDefaults table) {
	    // Calling super first keeps the default theme entries, and the puts below overwrite any
	    // entry with the same key.
	    super.addCustomEntriesToTable(table);
	    table.put("Viewport.background", new Color(220,220,220));
	    table.put("ScrollBar.background", new Color(220,220,220));
	    table.put("Label.background", new Color(220,220,220));
	    table.put("ScrollBar.width", new Integer(16));
	    // UIManager.getColor reads Button.background from the defaults current when the theme is
	    // installed, so the bevel takes the button color of that moment.
	    table.put("ToggleButton.border", BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.white,UIManager.getColor("Button.background"),Color.darkGray,UIManager.getColor("Button.background")));
	    // Each value is a fully qualified class name that UIManager loads by name, so renaming or
	    // moving a delegate class means changing these strings.
	    String isMetalPackageName = "com.dorvaza.util.swing.plaf.metal.";
	    table.put("TextFieldUI", isMetalPackageName + "ISoftTextFieldUI");
	    table.put("ButtonUI", isMetalPackageName + "ISoftButtonUI");
	    table.put("ScrollBarUI", isMetalPackageName + "ISoftScrollBarUI");
	    table.put("ComboBoxUI", isMetalPackageName + "ISoftComboBoxUI");
	    table.put("ToggleButtonUI", isMetalPackageName + "ISoftToggleButtonUI");
	    table.put("ToolBarUI", isMetalPackageName + "ISToolBarUI");
	    table.put("TabbedPaneUI", isMetalPackageName + "ISTabbedPaneUI");
	}

}
