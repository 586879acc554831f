/*
 * Scroll bar delegate registered under ScrollBarUI; it adds no behavior, so scroll bars keep
 * Metal's look and take their width from ScrollBar.width.
 */
package com.dorvaza.util.swing.plaf.metal;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalScrollBarUI;

/**
 * ISoftScrollBarUI is a MetalScrollBarUI extension.
 *
 * @see MetalScrollBarUI
 *
 */
public class ISoftScrollBarUI extends MetalScrollBarUI {

  public static ComponentUI createUI(JComponent c) {
    return new ISoftScrollBarUI();
  }

}
