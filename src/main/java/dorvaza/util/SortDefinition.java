/*
 * Holds the settings of one sort-and-show rule as a serializable bean. Each setter records the old
 * value, stores the new one and reports the pair to registered PropertyChangeListeners under a
 * label constant. All reporting goes through firePropertyChange, which stays silent while syncMode
 * is false; switching sync mode back on sends one ALL_EVENTS notice. The listener support is
 * transient and rebuilt in readObject. setMeasureName and setShowOthers change state without
 * sending any notice.
 */
package dorvaza.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;


public class SortDefinition 			 implements Cloneable, Serializable 
{
	/**
	 * Property name sent by setSyncMode when notifications are switched back on; it names no
	 * single property.
	 */
	public static final String
	ALL_EVENTS =  "all";
	public static final String
	SORT_TYPE_LABEL  =	"SortType",
	SHOW_ARG_LABEL  = "ShowArg",
	AXIS_LABEL  =	"Axis",
	CRITERION_LABEL  =		"Criterion",
	SORT_DIMENSION_LABEL   =  "SortDimension",
	SORT_ELEMENT_LABEL = 	"SortElement",
	SORT_BY_DIMENSION_LABEL =  "SortByDimension",
	SORT_BY_ELEMENT_LABEL = "SortByElement",
	SORT_BY_TYPE_LABEL = "SortByType",
	SHOW_TYPE_LABEL =  "ShowType";


	/**
	 * X and ROWS share 0, and Y and COLUMNS share 1, so the two names of each pair are
	 * interchangeable wherever these codes are compared.
	 */
	public static final int
	X = 0,
	ROWS  = 0,
	Y = 1,
	COLUMNS  = 1;


	public static final int
	SORT_BY = 0,
	SORT_DIMENSION  =1,
	SORT_CHILDS  =  2;


	public static final int
	ASC = 0,
	DSC  = 1;


	public static final int
	BY_VALUES = 0,
	BY_LABELS =1;



	/**
	 * setShowType compares against ALL and TOP, while TOP_ORDER and BOTTOM_ORDER reuse 0 and 1, so
	 * a stored int alone does not tell the two groups apart.
	 */
	public static final int 
	ALL = 0,
	TOP = 1,
	TOP_PERCENT = 2,
	TOP_SUM = 3,
	TOP_ORDER = 0,
	BOTTOM_ORDER = 1;

	public void setSortType(int type)
	{
		int oldSortType = sortType; 
		sortType = type;
		// Values are boxed because PropertyChangeSupport takes Objects, and it skips the event
		// when old and new are equal, so setting the same type twice notifies nobody.
		firePropertyChange(  SORT_TYPE_LABEL, new Integer(oldSortType), new Integer(sortType));
	}
	
  /**
   * Shallow copy from Object.clone: the copy shares the itemPath array, the showArg object and the
   * listener support with the original.
   */
  public Object clone() throws CloneNotSupportedException
  {
    return super.clone();
    
	} 
	
	public int getSortType(){ return sortType;}

	public void setSortAxis(int axis)
	{
		int oldAxis = this.axis;
		this.axis = axis;
		firePropertyChange(AXIS_LABEL, new Integer(oldAxis), new Integer(axis));
	}
	
	public int	getSortAxis(){ return axis;}


	public void setItemPath(int[] itemPath)
	{
		 int[] oldItemPath = this.itemPath;
		 // The caller's array is stored as is, so later changes to its contents alter this
		 // definition without any event.
		 this.itemPath = itemPath;
		 firePropertyChange("ItemPath",  oldItemPath, itemPath);
	}
	
	public int[]	getItemPath(){return  itemPath;}


	public void setItemNumber(int itemNumber)
	{
		int oldItemNumber = this.itemNumber;
		this.itemNumber = itemNumber;
		firePropertyChange("ItemNumber", new Integer(oldItemNumber), new Integer(itemNumber));
	}
	
	public int getItemNumber(){ return itemNumber;}

	
	public void setItemLabel(String itemLabel)
	{
		String oldItemLabel = this.itemLabel;
		this.itemLabel= itemLabel;
		firePropertyChange("ItemLabel", oldItemLabel, itemLabel);
	}
	
	public String getItemLabel(){return itemLabel;}

	public void setSortCriterion(int criterion)
	{
		int oldOrder   = order;
		order = criterion;
		firePropertyChange(CRITERION_LABEL, new Integer(oldOrder), new Integer(order));
	}
	
	public int	getSortCriterion(){return order;}


	public void setSortDimension(int dimension)
	{
		int oldDimension = this.dimension;
		this.dimension = dimension;
		firePropertyChange(SORT_DIMENSION_LABEL, new Integer(oldDimension), new Integer(dimension));
	}
	
	public int	getSortDimension(){ return dimension;}


	public void setSortElement(int element)
	{
		int oldIndex = index;
		index = element;
		firePropertyChange( SORT_ELEMENT_LABEL, new Integer(oldIndex), new Integer(index) );
	}
	
	public int getSortElement(){return index;};

	public void setSortByDimension(int dimension)
	{
		int oldSortByDimension = sortByDimension;
		sortByDimension = dimension;
		firePropertyChange( SORT_BY_DIMENSION_LABEL, new Integer(oldSortByDimension), new Integer(sortByDimension));
	}
	
	public int getSortByDimension(){return sortByDimension;};


	public void setSortByElement(int element)
	{
		int oldSortByElement= sortByElement;
		sortByElement = element;
		firePropertyChange(  SORT_BY_ELEMENT_LABEL, new Integer(oldSortByElement), new Integer(sortByElement));
	}
	
	public int getSortByElement(){return sortByElement;};

	public void setSortByType( int byType)
	{
		int oldType = type;
		type = byType;
		firePropertyChange( SORT_BY_TYPE_LABEL, new Integer(oldType), new Integer(type));
	}
	
	public int getSortByType(){ return type;}

	/**
	 * Stores both show fields before firing, and fires ShowArg before ShowType, so a listener
	 * reacting to the type change already sees the new argument.
	 */
	public void setShowType(int type,  Number arg )
	{
		int oldShowType;
		Number oldShowArg;

		oldShowType = showType;
		oldShowArg = showArg;
		showType = type;
		showArg = arg;

		firePropertyChange(SHOW_ARG_LABEL,  oldShowArg, showArg);
		firePropertyChange(SHOW_TYPE_LABEL,   new Integer(oldShowType), new Integer(showType));

		// Keeps the private first in step: ALL resets it to 0 and TOP takes the argument's int
		// value, so arg must be non-null for TOP; other types leave it unchanged. For example
		// setShowType(TOP, new Integer(10)) sets first to 10.
		switch( type)
		{
			case ALL:
				first = 0;
				break;

			case TOP:
				first = arg.intValue();
				break;

			default:
				break;
		}
	
	}
	
	public void setShowArg( Number arg )
	{
		Number oldShowArg = showArg;
		showArg = arg;
		firePropertyChange( SHOW_ARG_LABEL,  oldShowArg, showArg);
	}
	
	public void setShowType(int type)
	{
		int oldShowType = showType;
		showType = type;
		firePropertyChange(SHOW_TYPE_LABEL,   new Integer(oldShowType), new Integer(showType));
	}
	
	public int getShowType(){ return showType;}


	public void setShowOrder(int Order)
	{
		int oldShowOrder;

		oldShowOrder= showOrder;
		showOrder= Order;
		firePropertyChange("ShowOrder",  new Integer(oldShowOrder), new Integer(showOrder));
	}
	
	public int getShowOrder(){return showOrder;}


	public Number getShowArg(){return showArg;}

	/**
	 * Reads showArg rather than first, so with showType TOP a later setShowArg is reflected here;
	 * every other type gives 0.
	 */
	public Number getFirst()
	{
		if( showType == TOP )
			return showArg;
		else
			return new Integer(0);
   }

	/**
	 * Public, so callers can raise their own events through the same gate; nothing is sent while
	 * syncMode is false.
	 */
	public void firePropertyChange(String name, Object oldValue, Object newValue)
	{
		if( syncMode != false )
			propertyChangeListeners.firePropertyChange(name, oldValue, newValue);

	}

	/**
	 * The event fires only on the way into sync mode. Because PropertyChangeSupport ignores equal
	 * values, setSyncMode(true) when already true sends nothing, while going from false to true
	 * sends ALL_EVENTS.
	 */
	public void setSyncMode(boolean mode)
	{
     boolean oldSyncMode = syncMode;
	  syncMode = mode;
	  if( syncMode )
     	firePropertyChange(ALL_EVENTS, new Boolean(oldSyncMode), new Boolean(mode));
	}

	
	public void setMeasureName( String name)
	{
		measureName = name;
	}
	
   public String getMeasureName(){ return measureName;}

	
	public void setShowOthers( boolean b )
	{
		showOthers = b ;
	}
	
	public boolean getShowOthers(){ return showOthers;}


	public synchronized void removePropertyChangeListener(PropertyChangeListener l)
	{
		propertyChangeListeners.removePropertyChangeListener(l);
	}

	public synchronized void addPropertyChangeListener(PropertyChangeListener l) 
	{
		propertyChangeListeners.addPropertyChangeListener(l);
	}
	
	/**
	 * Field initializers do not run on deserialization, so the transient support would be null and
	 * every setter would throw. Recreating it here also means a deserialized copy starts with no
	 * listeners.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		propertyChangeListeners = new PropertyChangeSupport(this);		
	}


	public boolean syncMode = true;
	public String measureName;
	public int type;
	public int order;
	private int first;
	public int axis;
	public int index;
	public int dimension;
	public int sortType;
	public int sortByDimension;
	public int sortByElement;
	public int showType;
	public int showOrder;
	public Number showArg;
	public boolean showOthers;
	private transient PropertyChangeSupport propertyChangeListeners = new PropertyChangeSupport(this);
	public int[] itemPath;
	public int itemNumber;
	public String itemLabel;

	final static long serialVersionUID = 1L;

 }
