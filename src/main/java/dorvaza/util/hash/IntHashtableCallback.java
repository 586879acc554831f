/*
 * Receives each entry that IntHashtable.iterateEntries walks, one call per chained entry.
 */
package dorvaza.util.hash;

public interface IntHashtableCallback
{
    public void entryFound(IntHashtableEntry entry);
}
