package connectivity;

/** The status a transport reports when it shuts down. */
public final class Callback {

    public final String description;

    public Callback(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "Status{description=" + description + "}";
    }
}
