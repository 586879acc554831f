/*
 * Swing calls createUI for each pane; unselected tabs keep the Metal painting, while the selected
 * one gets a vertical gradient.
 */
package com.dorvaza.util.swing.plaf.metal;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalTabbedPaneUI;

/**
 * ISTabbedPaneUI is a MetalTabbedPaneUI extension that paints the selected tab with
 * a gradient of the pane's background.
 */
public class ISTabbedPaneUI extends MetalTabbedPaneUI {

  public static ComponentUI createUI(JComponent c) {
    return new ISTabbedPaneUI();
  }

  protected void paintTabBackground(Graphics g, int tabPlacement, int tabIndex,
                                    int x, int y, int w, int h, boolean isSelected) {
    if (!isSelected) {
      super.paintTabBackground(g, tabPlacement, tabIndex, x, y, w, h, isSelected);
      return;
    }
    // The top edge gets the tab's own background brightened, and the bottom edge gets the plain
    // colour.
    Color color = tabPane.getBackgroundAt(tabIndex);
    ((Graphics2D)g).setPaint(new GradientPaint((float)x, (float)y, color.brighter(), (float)x, (float)(y + h), color));
    // Insets the fill one pixel at the left, right and top: for w=80 and h=20 it fills 78 by 19
    // pixels.
    g.fillRect(x + 1, y + 1, w - 2, h - 1);
  }
}
