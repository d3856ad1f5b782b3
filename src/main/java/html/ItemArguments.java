package html;

/**
 * Options passed along with an image request.
 */
public class ItemArguments {
}
