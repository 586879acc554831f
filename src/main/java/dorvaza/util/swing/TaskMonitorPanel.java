/*
 * Shows the progress of a RunnableTask in a Swing panel. It registers itself as the task's finish
 * and log listener, and turns each progress, log and finish callback into updates of its labels,
 * progress bar and details area, queued on the event thread with SwingUtilities.invokeLater so
 * callbacks may come from the task's own thread. Every constructor funnels into the seven-argument
 * one, which builds only the requested parts, so setters and callbacks check for absent
 * components. setParent ties the panel to its window, and close detaches from the task and
 * disposes that window; createTaskMonitorDialog wires both for a modal dialog.
 */
package dorvaza.util.swing;

import dorvaza.util.Constants;
import dorvaza.util.I18N;
import dorvaza.util.log.Log;
import dorvaza.util.log.LogEvent;
import dorvaza.util.task.ProgressEndEvent;
import dorvaza.util.task.ProgressEvent;
import dorvaza.util.task.ProgressStartEvent;
import dorvaza.util.task.ProgressStatusEvent;
import dorvaza.util.task.RunnableTask;
import dorvaza.util.task.TaskFinishEvent;
import dorvaza.util.task.TaskFinishListener;
import dorvaza.util.task.TaskMonitorListener;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

public class TaskMonitorPanel extends JPanel implements TaskFinishListener, TaskMonitorListener {


  public TaskMonitorPanel() {
    this(null, true, true, true, true, true);
  }

  public TaskMonitorPanel(RunnableTask task) {
    this(task, true, true, true, true, true);
  }

  public TaskMonitorPanel(RunnableTask task, boolean hasDetails) {
    this(task, true, true, true, hasDetails, true);
  }

  public TaskMonitorPanel(RunnableTask task, boolean hasDetails, boolean hasCancel) {
    this(task, true, true, true, hasDetails, hasCancel);
  }

  public TaskMonitorPanel(RunnableTask task, boolean hasProgressBar, boolean hasDetails, boolean hasCancel) {
    this(task, true, true, hasProgressBar, hasDetails, hasCancel);
  }

  /**
   * Creates a new TaskMonitorPanel object.
   */
  public TaskMonitorPanel(RunnableTask task, boolean hasPhaseLabel, boolean hasGeneralLabel, boolean hasProgressBar, boolean hasDetails,
                          boolean hasCancel) {
    // The OK option follows the cancel option, so when hasCancel is false no button is built at
    // all.
    this(task, hasPhaseLabel, hasGeneralLabel, hasProgressBar, hasDetails, hasCancel, hasCancel);
  }

  public TaskMonitorPanel(RunnableTask task, boolean hasPhaseLabel, boolean hasGeneralLabel, boolean hasProgressBar, boolean hasDetails,
                          boolean hasCancel, boolean hasOk) {
    setLayout(new GridBagLayout());
    setTask(task);
    if (hasPhaseLabel) {
      setPhaseLabel(new JLabel(PHASE_TITLE));
      phaseLabel.setBorder(BorderFactory.createLoweredBevelBorder());
      GridBagUtilities.addComponent(this, phaseLabel, 0, 3, 3, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0);
    }
    if (hasProgressBar) {
      setProgressBar(new JProgressBar());
      GridBagUtilities.addComponent(this, progressBar, 0, 1, 3, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST);
    }
    if (hasCancel || hasOk) {
      // One button serves both roles: with a cancel option it starts enabled as Cancel, otherwise
      // it starts disabled as OK and only finished enables it. Its action command is always
      // CANCEL, so ButtonListener tells the roles apart by the button's current label.
      button = new JButton(hasCancel? CANCEL:OK);
      button.setEnabled(hasCancel);
      button.setPreferredSize(dimButton);
      button.setMinimumSize(dimButton);
      button.setMaximumSize(dimButton);
      button.setActionCommand(CANCEL);
      button.addActionListener(new ButtonListener());
      GridBagUtilities.addComponent(this, button, 0, 4, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST);
    }
    if (hasGeneralLabel) {
      setGeneralLabel(new JLabel(PHASE_TITLE));
      generalLabel.setBorder(new EtchedBorder());
      GridBagUtilities.addComponent(this, generalLabel, 0, 0, 3, 1, GridBagConstraints.HORIZONTAL, GridBagConstraints.WEST, 1.0, 0.0);
    }
    if (hasDetails) {
      detailsButton = new JButton(DETAILS);
      detailsButton.setPreferredSize(dimButton);
      detailsButton.setMinimumSize(dimButton);
      detailsButton.setMaximumSize(dimButton);
      detailsButton.setActionCommand(DETAILS);
      detailsButton.setEnabled(false);
      detailsButton.addActionListener(new ButtonListener());
      GridBagUtilities.addComponent(this, detailsButton, 2, 4, 1, 1, GridBagConstraints.NONE, GridBagConstraints.EAST);
      // Must run before the sizing below, which reads the scroll pane's preferred width; it also
      // creates the text area that receives all details text.
      detailsPanel = createDetailsPanel();
    }
    // Gives the bar the same preferred width as the details scroll pane, with a fixed height of 18
    // pixels.
    if (hasProgressBar && hasDetails)
      progressBar.setPreferredSize(new Dimension(detailsPanel.getPreferredSize().width, 18));

    if (hasDetails)
      setPreferredSize(new Dimension(450, 154));
    // Stored last; setParent reads it to decide whether closing the window cancels the task, so
    // setParent only has that effect when called after construction.
    this.hasCancel = hasCancel;
  }

  /**
   * Sets the task attribute of the TaskMonitorPanel object
   */
  public void setTask(RunnableTask task) {
    // Detaching from the previous task first keeps it from calling into this panel after the
    // switch; a null task is accepted and leaves the panel unattached.
    removeTaskListeners();
    this.task = task;
    setTaskListeners();
  }

  /**
   * Sets the parent attribute of the TaskMonitorPanel object
   */
  public void setParent(Container parent) {
    this.parent = parent;
    // Closing the window then acts like Cancel: the task, if any, is asked to stop, and the panel
    // detaches and disposes the window.
    if (hasCancel && parent instanceof Window)
      ((Window) parent).addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
            if (task != null)
              task.cancel();
            close();
          }
        });
  }

  /**
   * Sets the autoExit attribute of the TaskMonitorPanel object
   */
  public void setAutoExit(boolean autoExit) {
    this.autoExit = autoExit;
  }

  public void setProgressBar(JProgressBar progressBar) {
    this.progressBar = progressBar;
    // Resets the bar so a reused bar does not show a leftover value.
    progressBar.setValue(0);
  }

  /**
   * Must be a JTextArea, since both appendDetailsText methods cast to it.
   */
  public void setDetailsArea(JComponent details) {
    this.details = details;
  }

  public void setGeneralLabel(JLabel generalLabel) {
    this.generalLabel = generalLabel;
  }

  public void setPhaseLabel(JLabel phaseLabel) {
    this.phaseLabel = phaseLabel;
  }

  public void setGeneralText(final String s) {
    if (generalLabel != null && s != null)
      SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            generalLabel.setText(s);
          }
        });
  }

  public void setPhaseText(final String s) {
    if (phaseLabel != null && s != null) {
      SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            phaseLabel.setText(s);
          }
        });
    }
  }

  public void setDetailsText(final String s) {
    if (details != null && s != null)
      SwingUtilities.invokeLater(new Runnable() {
          public void run() {
              appendDetailsText(s);
          }
        });
  }

  public void setDetailsText(final int kind, final String s) {
    if (details != null && s != null)
      SwingUtilities.invokeLater(new Runnable() {
          public void run() {
              appendDetailsText(kind, s);
          }
        });
  }

  public void setMaxValue(int max) {
    // Negative maxima are clamped to 0. The queued update reads the field when it runs, so two
    // quick calls both apply the later maximum.
    maxValue = max < 0 ? 0 : max;
    if (progressBar != null) {
      SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            progressBar.setMaximum(maxValue);
          }
        });
    }
  }

  public void setActualValue(final int value) {
    // Negative values are ignored; a value above the current maximum resets the bar to 0 instead
    // of filling it, e.g. with maximum 100 a value of 150 shows 0.
    if (progressBar != null && value >= 0) {
      SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            progressBar.setValue(value > maxValue? 0:value);
          }
        });
    }
  }

  public void end() {
  }

  public void finished(TaskFinishEvent e) {
    // With no message, as Task.finish(completed) sends it, getFinishedMessage gives the completed
    // or failed default.
    setPhaseText(" ");
    setGeneralText(getFinishedMessage(e));
    // With autoExit the window goes away as soon as the task ends; otherwise the single button
    // becomes an enabled OK whose next click closes the panel.
    if (autoExit) {
      close();
    } else if (button != null) {
      SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            button.setEnabled(true);
            button.setText(OK);
          }
        });
    }
  }

  public void progressStart(ProgressStartEvent e) {
    setGeneralText(e.getMessage());
    setPhaseText(" ");
    // Queued before setMaxValue's update, so the bar is emptied first and then given the new
    // range.
    setActualValue(0);
    setMaxValue(e.getMaxValue());
    int kind = e.getKind();
    // Only kinds up to NOTICE reach the details area, each preceded by a blank line to separate runs.
    if (kind <= Log.NOTICE) {
      appendBlankDetailsLine();
      setDetailsText(kind, e.getMessage());
    }
  }

  public void progressStatus(ProgressStatusEvent e) {
    int value = e.getStatus();
    if (value != ProgressEvent.NULL_VALUE)
      setActualValue(value);
    setPhaseText(e.getMessage());
  }

  public void progressEnd(ProgressEndEvent e) {
    setGeneralText(e.getMessage());
    setPhaseText(" ");
    // Fills the bar to the stored maximum, which is 0 if no progressStart has set one.
    setActualValue(maxValue);
    int kind = e.getKind();
    if (kind <= Log.NOTICE) {
      setDetailsText(kind, e.getMessage());
    }

  }

  public void terminate() {
  }

  public void log(LogEvent e) {
    int kind = e.getKind();
    // PHASE messages also replace the phase text. Every log event goes to details, and the first
    // one enables the details button.
    if (kind == Log.PHASE)
      setPhaseText(e.getMessage());
    setDetailsText(kind, e.getMessage());
    // The button starts disabled, so details can only be opened once some log text exists.
    if (detailsButton != null)
      SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            detailsButton.setEnabled(true);
          }
        });
  }

  /**
   * Because the dialog is modal, setVisible blocks until the dialog is hidden, so the method
   * returns only after the monitor has been dismissed; the null owner gives the dialog no parent
   * frame.
   */
  public static JDialog createTaskMonitorDialog(RunnableTask task, String TITLE) {
    JDialog dialog = new JDialog((JFrame) null, TITLE);
    dialog.setModal(true);
    dialog.getContentPane().setLayout(new BorderLayout());
    TaskMonitorPanel monitor = new TaskMonitorPanel(task);
    // Must follow construction: the panel's hasCancel decides whether closing the dialog cancels
    // the task, and close and updateParent act only when the parent is a window.
    monitor.setParent(dialog);
    dialog.getContentPane().add("Center", monitor);
    dialog.setLocation(200, 200);
    dialog.pack();
    dialog.setVisible(true);
    return dialog;
  }

  protected void appendDetailsText(int kind, String msg) {
    ((JTextArea) details).append(Log.getKindDescr(kind) + ": " + msg + Constants.LINE_SEPARATOR);
  }

  protected void appendDetailsText(String msg) {
    ((JTextArea) details).append(msg + Constants.LINE_SEPARATOR);
  }

  protected void appendBlankDetailsLine() {
    // Routed through setDetailsText so the blank separator is queued on the event thread ahead of
    // the message that follows it.
    setDetailsText(" ");
  }

  protected String getFinishedMessage(TaskFinishEvent e) {
    String msg = e.getMessage();
    // A null or empty message falls back to the localized completed or failed text, chosen by the
    // event's completed flag.
    if (msg == null || msg.length() == 0) {
      msg = i18n.getString(e.getCompleted()? "TaskMonitor.taskFinishOK":"TaskMonitor.taskFailed");
    }
    return msg;
  }

  protected void setTaskListeners() {
    if (task != null) {
      task.addTaskFinishListener(this);
      task.addLogListener(this);
    }
  }

  protected void removeTaskListeners() {
    if (task != null) {
      task.removeTaskFinishListener(this);
      task.removeLogListener(this);
    }
  }

  protected final class ButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      String action = e.getActionCommand();
      if (action.equals(CANCEL)) {
        // While the label reads Cancel, a click cancels the task and relabels the button OK, and
        // with no task the click does nothing; with any other label the click closes.
        if (button.getText() == CANCEL) {
          if (task != null) {
            task.cancel();
            button.setText(OK);
          }
        } else {
          close();
        }

      } else if (action.equals(DETAILS)) {
        detailsVisible = !detailsVisible;
        // Hiding removes the scroll pane and restores the compact 450 by 154 size; showing puts
        // the text area into the pane's viewport, adds the pane with full stretch, enlarges to 450
        // by 300, and updateParent repacks the window to fit.
        if (!detailsVisible) {
          remove(detailsPanel);
          setPreferredSize(new Dimension(450, 154));
          validate();
          updateParent();
          repaint();
          return;
        } else {
          detailsPanel.setViewportView(details);
          GridBagUtilities.addComponent(TaskMonitorPanel.this, detailsPanel, 0, 5, 3, 1, GridBagConstraints.BOTH, GridBagConstraints.CENTER, 1.0, 1.0);
          setPreferredSize(new Dimension(450, 300));
          updateParent();
          validate();
          detailsPanel.repaint();
          detailsPanel.createHorizontalScrollBar();
        }
      }
    }
  }

  protected JScrollPane createDetailsPanel() {
    // Nine rows by fifty columns; the scroll pane is returned empty and gets the area as its
    // viewport only when details are shown.
    JTextArea area = new JTextArea(null, DETAILS_HEIGHT, DETAILS_WIDTH);
    area.setEditable(false);
    setDetailsArea(area);
    return new JScrollPane();
  }

  protected void updateParent() {
    if (parent instanceof Window) {
      // walks up from the panel through the window's content and root panes
      ((Window)getParent().getParent().getParent().getParent()).pack();
    }
  }

  protected void close() {
    // Listeners are removed at once so no later events reach the panel; disposal is queued on the
    // event thread and clears parent there, so a second queued close finds it null and does
    // nothing.
    removeTaskListeners();
    if (parent instanceof Window) {
      SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            if (parent != null) {
              ((Window) parent).dispose();
              parent = null;
            }
          }
        });
    }
  }

  /**
   * Fixed size shared by both buttons, so their widths stay equal whatever the localized labels.
   */
  protected Dimension dimButton = new Dimension(85, 24);

  protected JLabel phaseLabel;

  protected JLabel generalLabel;

  protected JProgressBar progressBar;

  protected JScrollPane detailsPanel;

  protected JButton detailsButton;

  protected JButton button;

  protected JComponent details;

  protected boolean autoExit = false;

  protected boolean detailsVisible = false;

  protected RunnableTask task;

  protected Container parent;

  protected int maxValue;

  protected boolean hasCancel;

  /**
   * Declared before CANCEL, OK and DETAILS because static fields initialize in textual order and
   * those three read it.
   */
  protected static transient I18N i18n = FormatDialog.rBundle;

  /**
   * Initial text of both labels until the first event replaces it.
   */
  protected static final String PHASE_TITLE = Log.getKindDescr(Log.NOTICE);

  protected static final String CANCEL = i18n.getString("cancel");

  protected static final String OK = i18n.getString("ok");

  protected static final String DETAILS = i18n.getString("details");

  protected static final int DETAILS_HEIGHT = 9;

  protected static final int DETAILS_WIDTH = 50;

  protected static final int HEIGHT = 140;

  protected static final int WIDTH_OFFSET = 30;
}
