/*
 * Combo box delegate that paints the background behind the displayed value as a vertical gradient,
 * darker at the top and brighter at the bottom. Enabled and disabled states take their base color
 * from different UIManager keys.
 */
package com.dorvaza.util.swing.plaf.metal;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalComboBoxUI;

/**
 * ISoftComboBoxUI is a MetalComboBoxUI extension.
 *
 * @see MetalComboBoxUI
 *
 */
public class ISoftComboBoxUI extends MetalComboBoxUI {

  public static ComponentUI createUI(JComponent c) {
    return new ISoftComboBoxUI();
  }

  /**
   * The gradient spans exactly bounds, from y to y + h, and hasFocus does not change it.
   */
  public void paintCurrentValueBackground( Graphics g, Rectangle bounds, boolean hasFocus ) {
    Graphics2D g2 = (Graphics2D)g;

    Color color1,color2;
    // comboBox is the field inherited from the basic combo box delegate, set when the UI is
    // installed.
    if(comboBox.isEnabled()) {
      color1 = UIManager.getColor("ComboBox.background").darker();
      color2 = UIManager.getColor("ComboBox.background").brighter();
    }
    else {
      color1 = UIManager.getColor("ComboBox.disabledBackground").darker();
      color2 = UIManager.getColor("ComboBox.disabledBackground").brighter();
    }

    int x = bounds.x;
    int y = bounds.y;
    int w = bounds.width;
    int h = bounds.height;

    g2.setPaint(new GradientPaint( (float)x, (float)y, color1, (float)x, (float)(y + h), color2));
  	g2.fillRect(x, y, w, h);
  }

}
