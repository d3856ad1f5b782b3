package form;

/**
 * One text field of a multipart form post.
 */
public final class FormField {
    public final String name;
    public final String value;

    public FormField(String name, String value) {
        this.name = name;
        this.value = value == null ? "" : value;
    }
}
