package hu.norrevo.hos.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads forum comment links, whose last path segment names a comment range, e.g.
 * ".../tema/some_topic/hsz_1200-1250.html".
 */
public final class LinkParser {

    private static final Pattern COMMENT_RANGE = Pattern.compile("/hsz_(\\d+)-(\\d+)\\.html");

    private LinkParser() {
    }

    /**
     * The first and last comment number of the link, or null when the text is no comment link.
     * A link to one comment gives two equal numbers.
     */
    public static int[] parseCommentNumbers(String url) {
        if (url == null) return null;
        Matcher matcher = COMMENT_RANGE.matcher(url);
        if (!matcher.find()) return null;
        try {
            return new int[]{Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2))};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
