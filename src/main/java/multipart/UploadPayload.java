package multipart;

/**
 * The file part of a multipart upload: its MIME type, file name and content.
 */
public final class UploadPayload {
    public final String mimeType;
    public final String fileName;
    public final byte[] data;

    public UploadPayload(String mimeType, String fileName, byte[] data) {
        this.mimeType = mimeType;
        this.fileName = fileName;
        this.data = data;
    }
}
