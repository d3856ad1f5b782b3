package model;

/**
 * The archive a zip task writes into.
 */
public final class ZipModel {
}
