/*
 * Keeps one shared list of Swing components so that updateUI can refresh every cached component
 * tree in one pass. Each component is stored either alone or paired with a frame. While updateUI
 * is iterating, add, remove and clearEntries calls are queued as Command objects and replayed
 * after the loop, so the list is never changed mid-iteration. add does nothing until
 * setEnabled(true) is called, while remove and clearEntries ignore that flag.
 */
package dorvaza.util.swing;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ComponentCache{
  private ComponentCache() {
    cache = new ArrayList();
  }

  private static ComponentCache instance = new ComponentCache();

  public static ComponentCache getInstance(){
    return instance;
  }

  public int getElementCount(){
    return cache.size();
  }

  /**
   * During updateUI the add is queued and applied after the refresh loop; otherwise it is appended
   * at once. Nothing checks for duplicates, so adding the same component twice stores two entries.
   */
  public void add(Component c){
    if(!this.enabled)
      return;
    if(this.batchCommand){
      this.addCommand(new Command(ADD,c));
    }
    else{
      cache.add(c);
    }
  }

  public void add(Component c, java.awt.Frame f){
    if(!this.enabled)
      return;
    if(this.batchCommand){
      this.addCommand(new Command(ADD,new ComposeElement(c,f)));
    }
    else{
      cache.add(new ComposeElement(c,f));
    }
  }

  /**
   * ArrayList.remove drops only the first entry that matches, so a component added twice needs two
   * removals.
   */
  public void remove(Component c){
    if(this.batchCommand){
      this.addCommand(new Command(REMOVE,c));
    }
    else {
      cache.remove(c);
    }
  }

  /**
   * A fresh ComposeElement is enough to find the stored pair, because its equals matches on
   * identity of both the component and the frame.
   */
  public void remove(Component c, java.awt.Frame f){
    if(this.batchCommand){
      this.addCommand(new Command(REMOVE,new ComposeElement(c,f)));
    }
    else {
      cache.remove(new ComposeElement(c,f));
    }
  }

  /**
   * Removes every pair whose frame is the very same object as f. Plain components added without a
   * frame are never removed here.
   */
  public void clearEntries(java.awt.Frame f){
    if(this.batchCommand){
      this.addCommand(new Command(CLEAR,f));
    }
    else{
      Iterator iter = cache.listIterator();
      while(iter.hasNext()){
        Object obj = iter.next();

        if(!(obj instanceof ComposeElement))
          continue;

        ComposeElement element = (ComposeElement)obj;
        if(element.getFrame()==f){
          iter.remove();
        }
      }
    }
  }

  /**
   * batchCommand stays true for the whole loop, so any add, remove or clearEntries that
   * updateComponentTreeUI triggers is queued instead of changing the list being iterated. The
   * finally block replays the queue even if a refresh throws.
   */
  public void updateUI(){
    this.batchCommand = true;
    try{
      Iterator iter = cache.listIterator();
      while(iter.hasNext()){
        Object obj = iter.next();
        Component c;
        if(obj instanceof ComposeElement){
          c = ((ComposeElement)obj).getComponent();
        }
        else {
          c = (Component)obj;
        }

        javax.swing.SwingUtilities.updateComponentTreeUI(c);
      }
    }
    finally{
      this.batchCommand = false;
      this.processCommands();
    }
  }

  /**
   * Matches exact classes only. With classType JPanel.class, a cached subclass of JPanel does not
   * count and the method returns false.
   */
  public boolean hasInstanceOf(Class classType){
    Iterator iter = cache.listIterator();
    while(iter.hasNext()){
      Object obj = iter.next();
      Component c;
      if(obj instanceof ComposeElement){
        c = ((ComposeElement)obj).getComponent();
      }
      else {
        c = (Component)obj;
      }

      if(c.getClass()==classType){
        return true;
      }
    }

    return false;
  }
  private List cache;

  class ComposeElement{
    Component component;
    java.awt.Frame frame;

    public ComposeElement(Component c, java.awt.Frame f){
      component = c;
      frame = f;
    }

    public Component getComponent(){
      return component;
    }

    public java.awt.Frame getFrame(){
      return frame;
    }

    public boolean equals(Object other){
      if(!(other instanceof ComposeElement)){
        return false;
      }

      ComposeElement ce = (ComposeElement)other;
      return (ce.getComponent()==this.component) && (ce.getFrame()==this.frame);
    }
  }

  private boolean batchCommand = false;
  private List commandList;

  /**
   * The queue is created lazily and set back to null after each replay, so null means nothing is
   * waiting.
   */
  private void addCommand(Command command){
    if(commandList==null){
      commandList = new ArrayList();
    }

    commandList.add(command);
  }

  /**
   * Commands are applied in the order they were queued. A queued CLEAR calls clearEntries, which
   * runs at once because batchCommand is already false by then.
   */
  private void processCommands(){
    if(commandList == null || this.batchCommand){
      return;
    }

    Iterator iter = commandList.listIterator();
    while(iter.hasNext()){
      Command command = (Command)iter.next();
      switch(command.command){
        case ADD:{
          cache.add(command.element);
          break;
        }
        case REMOVE:{
          cache.remove(command.element);
          break;
        }
        case CLEAR:{
          this.clearEntries((java.awt.Frame)command.element);
          break;
        }
      }
    }

    commandList.clear();
    commandList = null;
  }

  class Command{
    int command;
    Object element;

    public Command(int command, Object element){
      this.command = command;
      this.element = element;
    }
  }

  private static final int ADD = 0;
  private static final int REMOVE = 1;
  private static final int CLEAR = 2;

  /**
   * Starts false, so add ignores every component until setEnabled(true) is called.
   */
  private boolean enabled;
  public void setEnabled(boolean enabled){
    this.enabled = enabled;
  }

  public boolean isEnabled(){
    return this.enabled;
  }
}
