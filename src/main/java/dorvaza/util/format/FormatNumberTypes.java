package dorvaza.util.format;

/**
 * Marks the classes that define or apply the number formats.
 */
public interface FormatNumberTypes {
}
