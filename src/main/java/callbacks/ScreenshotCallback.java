package callbacks;

/**
 * Marks the screens that can take a comment screenshot; ThemedActivity.saveScreenshot shows the
 * saved image through the ThemedActivity behind it.
 */
public interface ScreenshotCallback {
}
