/*
 * Toolbar delegate registered by the theme under ToolBarUI; createUI returns a new instance for
 * each toolbar, and paint defers entirely to Metal.
 */
package com.dorvaza.util.swing.plaf.metal;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToolBarUI;

/**
 * ISToolBarUI is a MetalToolBarUI extension.
 *
 * @see MetalToolBarUI
 *
 */
public class ISToolBarUI extends MetalToolBarUI {

  public static ComponentUI createUI(JComponent c) {
    return new ISToolBarUI();
  }

  public void paint(Graphics g, JComponent c) {
    super.paint(g,c);
  }
}
