package dorvaza.util.undo;

import java.util.Vector;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.UndoableEdit;

/**
 * Undo Manager of actions that can be undone.
 */
public class UndoManager implements UndoableEditListener
{

	/** Actions list. */
	protected Vector actionList;
	/** Index of the current action. */
	protected int current;

	/**
	 * Build a new UndoManager.
	 */
	public UndoManager()
	{
		reset();
	}
											   
	/**
	 * Reset actions of UndoManager.
	 */
	public void reset()
	{
		actionList = new Vector();
		current = -1;
	}

	/**
	 * Records a new edit after the current one, dropping any redoable edits past it.
	 */
	public void undoableEditHappened(UndoableEditEvent event)
	{
		// Keeps current inside the list before truncating.
		if(current >= actionList.size())
			current = actionList.size() - 1;
							   
		UndoableEdit edit = event.getEdit();
		//remove all elements after the current
		for(int i = actionList.size() - 1; i > current; --i)
			actionList.removeElementAt(i);
		actionList.addElement(edit);
		++current;
	}

	/**
	 * Makes the last action undo.
	 */									   
	public void undo()
	{
		boolean undoOk = false;
												   
		try
		{
			// Walks back past edits that are null, insignificant or not undoable, so one call
			// undoes one significant edit; current then points before it.
			while(current >= 0 && !undoOk)
			{
				UndoableEdit cur = (UndoableEdit) actionList.elementAt(current);
												   
				if(cur != null && cur.isSignificant() && cur.canUndo())
				{
					undoOk = true;
					cur.undo();
				}
				--current;
			}
		}
		catch(CannotUndoException e)
		{
			// A failed undo still leaves current past the edit that failed.
			System.out.println("Nothing to undo");
		}
		finally
		{
			if(!undoOk)
				System.out.println("Nothing to undo");
		}
	}

	/**
	 * Makes the last undo redo.
	 */													   
	public void redo()
	{
		boolean redoOk = false;
												   
		try
		{
			// Starts at the edit after current and skips forward to the next redoable significant
			// one.
			++current;
			while(current < actionList.size() && !redoOk)
			{
				UndoableEdit cur = (UndoableEdit) actionList.elementAt(current);
												   
				if(cur != null && cur.isSignificant() && cur.canRedo())
				{
					redoOk = true;
					cur.redo();
				}
				else
					++current;
			}
			// Clamps current to the last index when nothing was found.
			if(current >= actionList.size())
				current = actionList.size() - 1;
		}
		catch(CannotRedoException e)
		{
			System.out.println("Nothing to redo");
		}
		finally
		{
			if(!redoOk)
				System.out.println("Nothing to redo");
		}
	}
												   
	/**
	 * Get if there is more actions that can be undone.
	 * @return True if there is more to undo, otherwise false.
	 */	
	public boolean moreToUndo()
	{
		// True even if every remaining edit is insignificant or can't be undone.
		return current >= 0;
	}

	/**
	 * Get it there is more actions that can be redone.
	 * @return True if there is more to redo, otherwise false.
	 */	
	public boolean moreToRedo()
	{
		return current < actionList.size() - 1;
	}

	/**
	 * Get actions list.
	 * @return Actions list.
	 */	
	public Vector getActionList()
	{
		return actionList;
	}

	/**
	 * Get current actions.
	 * @return The Current actions.
	 */													   
	public Vector getCurrentActions()
	{
		// Copies the edits up to and including current, i.e. those now applied.
		Vector actions = new Vector();													   
		for(int i = 0; i <= current; ++i)
			actions.addElement(actionList.elementAt(i));
		return actions;
	}												   
}
