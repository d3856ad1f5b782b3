package hu.norrevo.hos.utils;

/**
 * A launcher badge provider of LauncherDetector's candidate list whose implementation is not part
 * of the app; being abstract, the detector skips it.
 */
public abstract class GenericBadgeProvider implements BadgeProvider {
}
