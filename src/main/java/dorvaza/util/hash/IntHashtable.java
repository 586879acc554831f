package dorvaza.util.hash;

import java.io.Serializable;

/**
 * This class keeps ids directly in the entries. The id is compared
 * directly with == for better performance.
 */
public class IntHashtable implements Serializable
{
    public static final boolean DEBUG = false;

    protected IntHashtableEntry[] table;

    protected int entriesCount;

    private float loadFactor = 0.75f;
    
    private int initialSize;
    
    private int threshold;

    public IntHashtable()
    {
        this(101);
    }

    public IntHashtable(int initialHashSize)
    {
        // The threshold is the entry count at which the next new id triggers a rehash; with the
        // default 101 buckets it is (int) 75.75 = 75.
        threshold = (int) (loadFactor * initialHashSize);
        table = new IntHashtableEntry[initialHashSize];
    }

    public int getElementsCount()
    {
        return entriesCount;
    }

    @Override
    public String toString()
    {
        StringBuffer buffer = new StringBuffer("Hash: tableLen=" + table.length + " count=" + entriesCount);
        int len = table.length;
        for (int i = 0; i < len; i++)
        {
            IntHashtableEntry e = table[i];
            if (e != null)
            {
                buffer.append("\n#" + i + ":");
                for (; e != null; e = e.getNextEntry())
                    buffer.append(" " + e.getId());
            }
        }
        return buffer.toString();
    }

    /**
     * Brute force iteration over all entries.
     * 
     * @param callback
     */
    public void iterateEntries(IntHashtableCallback callback)
    {
        IntHashtableEntry[] tb = table;
        int len = tb.length;
        for (int index = 0; index < len; index++)
        {
            for (IntHashtableEntry b = tb[index]; b != null; b = b.getNextEntry())
                callback.entryFound(b);
        }
    }
    
    /**
     * Adds or replaces an entry.
     * 
     * @param id
     *            Entry id.
     * @param element
     *            This object can be either an IntHashtableEntry or any other object (in this case the object will
     *            be enclosed by an IntHashtableEntry).
     * @return Null if no entry was replaced. If an existing entry was replaced it will return the previous object.
     *  In this case if it is an IntHashatbleEntry object (i.e., if object the added object was an IntHashatbleEntry object)
     *  then the IntHashatbleEntr will be returned. Otherwise the enclosed object is returned (e.g., if object was added through a call
     *  IntHashTable.put(int, Object).)
     */
    public Object put(int id, Object element)
    {
        IntHashtableEntry[] tb = table;
        // A negative id gives a negative remainder here and so an invalid array index; ids are
        // expected to be non-negative.
        int index = id % tb.length;
        IntHashtableEntry entry;
        // A caller-supplied entry is linked into the chain directly, so its next link is
        // overwritten and it must not sit in another table at the same time.
        if(element instanceof IntHashtableEntry)
        {
            entry = (IntHashtableEntry) element; 
        }
        else
        {
            entry = new EntryImpl(id, element);
        }
        IntHashtableEntry b = tb[index];
        IntHashtableEntry prev = null;
        for (; b != null; b = b.getNextEntry())
        {
            if (b.getId() == id)
            {
                // Already in the table.
                entry.setNextEntry(b.getNextEntry());
                if(prev != null)
                    prev.setNextEntry(entry);
                else
                    tb[index] = entry;
                
                // The displaced entry is unlinked so that keeping it does not keep the rest of the
                // chain reachable, unless it is the very entry put again.
                if(b != entry)
                    b.setNextEntry(null);
                if(b instanceof EntryImpl)
                    return ((EntryImpl)b).getElement();
                else
                    return b;
                
            }
            prev = b;
        }
        // The resize check runs only when the id is new, and the bucket index is recomputed
        // because the table length changes.
        if (entriesCount >= threshold)
        {
            rehash();
            tb = table;
            index = id % tb.length;
        }

        // New entries are pushed at the head of the bucket chain.
        entry.setNextEntry(tb[index]);
        tb[index] = entry;
        entriesCount++;
        return null;
    }

    public Object remove(int id)
    {
        IntHashtableEntry[] tb = table;
        int index = id % tb.length;
        IntHashtableEntry b = tb[index];
        IntHashtableEntry prev = null;
        for (; b != null; b = b.getNextEntry())
        {
            if (b.getId() == id)
            {
                if (prev != null)
                    prev.setNextEntry(b.getNextEntry());
                else
                    tb[index] = b.getNextEntry();
                // The removed entry is detached so that it can be put into a table again.
                b.setNextEntry(null);
                entriesCount--;
                if(b instanceof EntryImpl)
                    return ((EntryImpl)b).getElement();
                else
                    return b;
            }
            prev = b;
        }
        return null;
    }

    /**
     * Returns the object stored under the given id: the enclosed object if it was added as a plain object,
     * otherwise the IntHashtableEntry itself.
     * @param id
     * @return Object correspondent to given id, or null if not found.
     */
    public Object get(int id)
    {
        IntHashtableEntry[] tb = table;
        int index = id % tb.length;
        IntHashtableEntry b = tb[index];
        for (; b != null; b = b.getNextEntry())
        {
            if (b.getId() == id)
            {
                // Plain objects come back unwrapped, while caller-supplied entries are returned as
                // they are.
                if(b instanceof EntryImpl)
                    return ((EntryImpl)b).getElement();
                else
                    return b;
            }
        }
        return null;
    }

    /**
     * Rehashes the content of the table into a bigger table. This method is called automatically when the hashtable's
     * size exceeds the threshold.
     */
    private void rehash()
    {
        IntHashtableEntry[] oldTable = table;
        int oldCap = oldTable.length;
        // The capacity grows to 2n+1, so 101 becomes 203 and the threshold becomes 152.
        int newCap = oldCap * 2 + 1;
        IntHashtableEntry[] tb = new IntHashtableEntry[newCap];
        table = tb;
        threshold = (int) (newCap * loadFactor);
        for (int i = oldCap - 1; i >= 0; i--)
        {
            IntHashtableEntry old = oldTable[i];
            while (old != null)
            {
                IntHashtableEntry b = old;
                old = old.getNextEntry();
                // Each entry is re-bucketed by its own id because the modulus has changed; the
                // order within a chain is not kept.
                int index = b.getId() % newCap;
                b.setNextEntry(tb[index]);
                tb[index] = b;
            }
            oldTable[i] = null; // no longer used
        }
    }
    
    /**
     * This is the wrapper used when put receives an object that is not itself an
     * IntHashtableEntry.
     */
    public class EntryImpl implements IntHashtableEntry
    {
        int id;
        Object element;
        IntHashtableEntry nextEntry;
        
        public EntryImpl(int id, Object element)
        {
            this.element = element;
            this.id = id;
        }

        public int getId()
        {
            return id;
        }

        public void setNextEntry(IntHashtableEntry entry)
        {
            nextEntry = entry;
        }

        public IntHashtableEntry getNextEntry()
        {
            return nextEntry;
        }
        
        public Object getElement()
        {
            return element;
        }
    }
}
