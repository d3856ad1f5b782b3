/*
 * Maps the two supported AES version numbers to constants and back.
 */
package app.zip;

import app.zip.exception.ZipException;

public enum AesVersion {
    ONE(1),
    TWO(2);

    private final int versionNumber;

    AesVersion(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public final int getVersionNumber() {
        return versionNumber;
    }

    /**
     * Scans every constant for a matching number. Any value other than 1 or 2, such as 0 or 3,
     * throws ZipException.
     */
    public static AesVersion fromVersionNumber(int vn) throws ZipException {
        for (AesVersion aesVersion : values()) {
            if (aesVersion.versionNumber == vn) {
                return aesVersion;
            }
        }

        throw new ZipException("Unsupported Aes version");
    }
}
