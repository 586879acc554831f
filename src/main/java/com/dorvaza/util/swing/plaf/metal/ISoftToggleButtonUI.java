package com.dorvaza.util.swing.plaf.metal;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToggleButtonUI;

/**
 * ISoftToggleButtonUI is a MetalToggleButtonUI extension that paints the button
 * background with the gradient of ISoftButtonUI, reversed while selected.
 *
 * @see ISoftButtonUI
 */
public class ISoftToggleButtonUI extends MetalToggleButtonUI {

  public static ComponentUI createUI(JComponent c) {
    return new ISoftToggleButtonUI();
  }

  public void paint(Graphics g, JComponent c) {
    AbstractButton b = (AbstractButton)c;
    // Taken from the look and feel defaults, so the button's own setBackground does not change the
    // gradient.
    Color background = UIManager.getColor("Button.background");
    Color light = background.brighter();
    Color dark = background.darker();
    int h = b.getHeight();
    // A pressed button looks like a selected one, dark at the top.
    boolean down = b.getModel().isSelected() || b.getModel().isPressed();
    ((Graphics2D)g).setPaint(new GradientPaint(0f, 0f, down ? dark : light, 0f, (float)(h * 1.3), down ? light : dark));
    g.fillRect(0, 0, b.getWidth(), h);
    // Called after the fill so the text and icon are drawn over it.
    super.paint(g, c);
  }

  /**
   * The gradient is the background of a selected button too.
   */
  protected void paintButtonPressed(Graphics g, AbstractButton b) {
  }
}
