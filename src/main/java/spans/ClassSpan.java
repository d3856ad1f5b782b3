package spans;

/** Keeps the class attribute of an HTML element over the text it covered. */
public class ClassSpan {

    public final String className;

    public ClassSpan(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }
}
