/*
 * Drives caller-supplied Swing components from a RunnableTask's finish, log and progress events
 * without building any layout: the caller injects labels, bar, text area and cancel button through
 * setters, and a Controlable is told about the first details line, the task's finish and a user
 * cancel. Component updates are queued on the event thread, while the Controlable is called on
 * whichever thread delivers the event. The cancel flag links the button to finished, so once
 * cancel is clicked the next finish event is swallowed instead of reported.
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

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class TaskMonitorUI implements TaskFinishListener, TaskMonitorListener {


  public TaskMonitorUI(Controlable controler, RunnableTask task) {
    this.controler = controler;
    setTask(task);
    // Makes the first details text of this monitor, from any source, call controler.firstLog
    // exactly once.
    firstEnter = true;
  }

  /**
   * Sets the task attribute of the TaskMonitorUI object
   */
  public void setTask(RunnableTask task) {
    removeTaskListeners();
    this.task = task;
    setTaskListeners();
  }

  public void setGeneralLabel(JLabel generalLabel) {
    this.generalLabel = generalLabel;
  }

  public void setPhaseLabel(JLabel phaseLabel) {
    this.phaseLabel = phaseLabel;
  }

  public void setProgressBar(JProgressBar progressBar) {
    this.progressBar = progressBar;
  }

  public void setDetailsArea(JTextArea details) {
    this.details = details;
  }

  public void setCancelButton(JButton cancel) {
    cancelButton = cancel;
    // Each call adds another listener, so a button passed twice cancels twice per click.
    cancelButton.addActionListener(new ButtonListener());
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
    if (details != null && s != null) {
      // firstLog runs synchronously on the calling thread, before the text is queued.
      if (firstEnter) {
        controler.firstLog();
        firstEnter = false;
      }
      SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            details.append(s + Constants.LINE_SEPARATOR);
          }
        });
    }
  }

  public void setDetailsText(final int kind, final String s) {
    if (details != null && s != null) {
      if (firstEnter) {
        controler.firstLog();
        firstEnter = false;
      }
      SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            details.append(Log.getKindDescr(kind) + ": " + s + Constants.LINE_SEPARATOR);
          }
        });
    }
  }

  public void setMaxValue(int max) {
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
    if (progressBar != null && value >= 0) {
      SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            // Unlike TaskMonitorPanel, an oversized value pins the bar to the maximum: with
            // maximum 100, a value of 150 shows 100.
            progressBar.setValue(value > maxValue? maxValue:value);
          }
        });
    }
  }

  public void setCancelEnabled(final boolean enabled) {
    if (cancelButton != null) {
      SwingUtilities.invokeLater(new Runnable() {
          public void run() {
            cancelButton.setEnabled(enabled);
          }
        });
    }
  }

  public void finished(TaskFinishEvent e) {
    setPhaseText(BLANK_STRING);
    setCancelEnabled(false);
    // A finish after cancel reaches neither the labels nor the controler, and the flag is reset so
    // the following finish is reported.
    if (!cancel) {
      String msg = e.getMessage();
      if (msg == null || msg.length() == 0) {
        // Default message: the event kind's description followed by a fixed English finished or
        // failed suffix.
        msg = Log.getKindDescr(e.getKind())
         + (e.getCompleted()? ": Process finish OK":": Process failed");
      }
      setGeneralText(msg);
      // Fills the bar only when a range was set; with maximum 0 the bar is left as it is.
      if (maxValue > 0)
        setActualValue(maxValue);
      controler.taskFinished(e);
    } else {
      cancel = false;
    }
  }

  public void progressStart(ProgressStartEvent e) {
    // A new run starts: a cancel clicked after the previous run ended does not swallow its finish.
    cancel = false;
    setGeneralText(e.getMessage());
    setPhaseText(BLANK_STRING);
    setMaxValue(e.getMaxValue());
    setCancelEnabled(true);
    int kind = e.getKind();
    if (kind <= Log.NOTICE) {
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
    setPhaseText(BLANK_STRING);
    // One past the maximum, which setActualValue clamps back to maxValue, so the bar ends full.
    setActualValue(maxValue+1);
    int kind = e.getKind();
    if (kind <= Log.NOTICE) {
      setDetailsText(kind, e.getMessage());
    }

  }


  public void terminate() {
  }

  public void log(LogEvent e) {
    String msg = e.getMessage();
    int kind = e.getKind();
    if (kind == Log.PHASE)
      setPhaseText(msg);
    // The kind prefix is built here and sent through the plain variant, giving the same line
    // format as setDetailsText with a kind.
    setDetailsText(Log.getKindDescr(kind) + ": " + e.getMessage());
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

	protected static final I18N resources = new I18N("dorvaza.util.swing.utilswing");
	
	protected final static String PHASE_TITLE = "Phase: ";
	public final static String BLANK_STRING = " ";
	
  protected JLabel phaseLabel;
	protected JLabel generalLabel;
	protected JProgressBar progressBar;
	protected JButton cancelButton;
	protected JTextArea details;
	protected RunnableTask task;
	protected Controlable controler;
	protected boolean firstEnter;
	/**
	 * Volatile because the button sets it on the event thread while finished reads it on the
	 * thread delivering task events, which may be another one.
	 */
	protected volatile boolean cancel = false;
	protected int maxValue;


  protected final class ButtonListener implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // The flag is set before task.cancel so the finish event caused by cancelling is already
      // swallowed; a task must be set before the button is clicked. Clearing replaces all earlier
      // details text with the cancel notice.
      cancel = true;
      cancelButton.setEnabled(false);
      task.cancel();
      if (details != null)
        details.setText("Process was canceled\n");
      if (phaseLabel != null)
        phaseLabel.setText("Process was canceled\n");
      controler.taskCanceled();
    }
  }

  /**
   * taskCanceled is called on the event thread from the cancel button, while taskFinished and
   * firstLog are called from whichever thread delivers the triggering event.
   */
  public interface Controlable {
    void taskFinished(TaskFinishEvent e);

    void taskCanceled();

    void firstLog();
  }
}
