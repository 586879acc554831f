package dorvaza.util.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 * Static helpers that build a fresh GridBagConstraints per call, so no constraint object is shared
 * between components.
 */
public class GridBagUtilities {
  /**
   * This function adds a component to a container, using the specified constraints.
   *
   * @param container Container to which the component is added.
   * @param component Component to add to the container.
   * @param gridx     Initial horizontal grid location.
   * @param gridy     Initial vertical grid location.
   * @param gridwidth Number of columns to span.
   * @param gridheight    Number of rows to span
   * @param fill      Component fill action.
   * @param anchor    Component anchoring action.
   */
  public static void addComponent(Container container, Component component, int gridx, int gridy,
      int gridwidth, int gridheight,
      int fill, int anchor) {
    // Uses the current shared default insets and zero weights, so the component gets no extra
    // space when the container grows.
    addComponent(container, component, gridx, gridy, gridwidth, gridheight, fill, anchor,
        GridBagUtilities.getDefaultInsets());
  }

  /**
   * This function adds a component to a container, using the specified constraints.
   *
   * @param container Container to which the component is added.
   * @param component Component to add to the container.
   * @param gridx     Initial horizontal grid location.
   * @param gridy     Initial vertical grid location.
   * @param gridwidth Number of columns to span.
   * @param gridheight    Number of rows to span
   * @param fill      Component fill action.
   * @param anchor    Component anchoring action.
   * @param insets    Insets to use for this constraint
   */
  public static void addComponent(Container container, Component component, int gridx, int gridy,
      int gridwidth, int gridheight,
      int fill, int anchor, Insets insets) {
    // Zero weights: when every component in a row or column has zero weight, extra space is left
    // around the grid rather than given to cells.
    addComponent(container, component, gridx, gridy, gridwidth, gridheight, fill, anchor, insets, 0.0,
        0.0);
  }

  /**
   * This function adds a component to a container, using the specified constraints.
   *
   * @param container Container to which the component is added.
   * @param component Component to add to the container.
   * @param gridx     Initial horizontal grid location.
   * @param gridy     Initial vertical grid location.
   * @param gridwidth Number of columns to span.
   * @param gridheight    Number of rows to span
   * @param fill      Component fill action.
   * @param anchor    Component anchoring action.
   * @param weightx   Relative horizontal size
   * @param weighty   Relative vertical size
   */
  public static void addComponent(Container container, Component component, int gridx, int gridy,
      int gridwidth, int gridheight,
      int fill, int anchor,
      double weightx, double weighty) {
    // The default insets are read at call time, so a later setDefaultInsets does not affect
    // components already added.
    addComponent(container, component, gridx, gridy, gridwidth, gridheight, fill, anchor,
        GridBagUtilities.getDefaultInsets(),
        weightx, weighty);
  }

  /**
   * This function adds a component to a container, using the specified constraints.
   *
   * @param container Container to which the component is added.
   * @param component Component to add to the container.
   * @param gridx     Initial horizontal grid location.
   * @param gridy     Initial vertical grid location.
   * @param gridwidth Number of columns to span.
   * @param gridheight    Number of rows to span
   * @param fill      Component fill action.
   * @param anchor    Component anchoring action.
   * @param insets    Insets to use for this constraint
   * @param weightx   Relative horizontal size
   * @param weighty   Relative vertical size
   */
  public static void addComponent(Container container, Component component, int gridx, int gridy,
      int gridwidth, int gridheight,
      int fill, int anchor, Insets insets, double weightx, double weighty) {
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = gridx;
    gbc.gridy = gridy;
    gbc.gridwidth = gridwidth;
    gbc.gridheight = gridheight;
    gbc.weightx = weightx;
    gbc.weighty = weighty;
    gbc.fill = fill;
    gbc.anchor = anchor;
    // The Insets object is assigned, not copied, so every constraint built from the default shares
    // the same instance; mutating it changes them all.
    gbc.insets = insets;
    // The container must already use a GridBagLayout; the constraints are what that layout reads.
    container.add(component, gbc);
  }

  /**
   * Access method for the defaultInsets property.
   *
   * @return   the current value of the defaultInsets property
   */
  public static Insets getDefaultInsets() {
    return defaultInsets;
  }

  /**
   * Sets the value of the defaultInsets property.
   *
   * @param newInsets the new value of the defaultInsets property
   */
  public static void setDefaultInsets(Insets newInsets) {
    // Affects only later calls; null is stored as given and is then passed into the constraints of
    // later additions.
    defaultInsets = newInsets;
  }

  /**
   * Ten pixels on every side unless replaced through setDefaultInsets.
   */
  protected static Insets defaultInsets = new Insets(10, 10, 10, 10);
}
