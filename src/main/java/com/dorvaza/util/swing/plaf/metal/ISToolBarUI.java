package com.dorvaza.util.swing.plaf.metal;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToolBarUI;

/**
 * ISToolBarUI is a MetalToolBarUI extension.
 *
 * @see MetalToolBarUI
 *
 */
public class ISToolBarUI extends MetalToolBarUI {

  /**
   * UIManager calls this by reflection; the component is ignored and each call gives a new
   * instance.
   */
  public static ComponentUI createUI(JComponent c) {
    return new ISToolBarUI();
  }

  public void paint(Graphics g, JComponent c) {
    Graphics2D g2 = (Graphics2D)g;

    Color color1,color2;
    color1 = UIManager.getColor("ToolBar.background").brighter();
    color2 = UIManager.getColor("ToolBar.background").darker();

    Rectangle r = g2.getClipBounds();
  	int x = r.x;
  	int y = r.y;
  	int w = r.width;
  	int h = r.height;
    // Only Metal's own toolbar painting reaches the screen; the colors and clip values above go
    // unused.
    super.paint(g,c);
  }
}
