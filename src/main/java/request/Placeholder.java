package request;

/**
 * Equal only to other {@link Placeholder} instances that the base class also considers equal.
 */
public class Placeholder extends com.bumptech.glide.request.RequestOptions  {

    public static Placeholder INSTANCE;

    @Override
    public final boolean equals(Object o) {
        return o instanceof Placeholder && super.equals(o);
    }

    @Override
    public final int hashCode() {
        // Delegates to the base class so instances that are equal keep equal hash codes.
        return super.hashCode();
    }


}
