package ad.core;

public class AdConstants {
    /** Joins an ad key and its source in the install ids; used as a regular expression by split. */
    public static final String SEPARATOR = "@@";
}
