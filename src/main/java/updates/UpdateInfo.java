package updates;

/**
 * An update ready to be offered, with the banner that offers it (null when no screen can show one).
 */
public final class UpdateInfo {
    public final UpdateBanner banner;

    public UpdateInfo(UpdateBanner banner) {
        this.banner = banner;
    }
}
