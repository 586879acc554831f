package dorvaza.util.hash;

/**
 * An entry of an IntHashtable: its id and the next entry of its bucket.
 */
public interface IntHashtableEntry
{
    public int getId();

    public IntHashtableEntry getNextEntry();

    /**
     * The entry holds its own link, so it sits in one chain at a time.
     */
    public void setNextEntry(IntHashtableEntry entry);
}
