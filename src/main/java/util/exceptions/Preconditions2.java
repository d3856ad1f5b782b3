/*
 * Static null checks that throw NullPointerException, or Kotlin's
 * UninitializedPropertyAccessException for an unset lateinit property, plus thin forwarders to
 * Objects.equals, list factories, Okio buffering and Navigation controller lookups. Several public
 * methods are aliases that pass their arguments to one shared check, so each message format is
 * built in one place. The parameter check takes its method name from the stack: parameterIsNull
 * walks the current trace to the first frame outside this class, so the message names the method
 * that received the null argument. The class holds no state and cannot be instantiated.
 */
package util.exceptions;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * Null checks and small helpers in the style of Kotlin's intrinsics, called from code that was
 * compiled from Kotlin. Every failed check throws; nothing is swallowed.
 */
public final class Preconditions2 {

    private Preconditions2() {
    }

    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    /** A value returned by a platform call was null. */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            // With expression "getIntent()" the message reads "getIntent() must not be null".
            throw new NullPointerException(expression + " must not be null");
        }
    }

    /** Same check as {@link #checkNotNullExpressionValue}, for a value produced by a call. */
    public static void checkNotNullResult(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            // The exception is built inside this class, so this frame and parameterIsNull's are on
            // its trace, but the lookup skips them because they belong to Preconditions2.
            throw parameterIsNull(paramName);
        }
    }

    public static void checkParam(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void checkParameterIsNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    private static NullPointerException parameterIsNull(String paramName) {
        // The caller of the checking method is the method whose parameter was null.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        // Stays empty if every frame belongs to this class, which gives a message such as "method
        // , parameter x".
        String method = "";
        for (StackTraceElement element : trace) {
            // Frames of this class come first (parameterIsNull, checkNotNullParameter and any
            // alias such as checkParam), so the first other class is the caller of the check; a
            // null reaching Foo.bar as name yields "method Foo.bar, parameter name".
            if (!element.getClassName().equals(Preconditions2.class.getName())) {
                method = element.getClassName() + "." + element.getMethodName();
                break;
            }
        }
        return new NullPointerException("Parameter specified as non-null is null: method " + method
                + ", parameter " + paramName);
    }

    /** A lateinit property was read before it was set. */
    public static void throwUninitialized(String propertyName) {
        throw new kotlin.UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void fail(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return Objects.equals(first, second);
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        // Zero elements give the shared empty list; otherwise Arrays.asList returns a fixed-size
        // view backed by the argument array, so set writes through to that array while add and
        // remove throw.
        return elements.length > 0 ? Arrays.asList(elements) : Collections.<T>emptyList();
    }

    public static <T> List<T> unmodifiableList(List<T> list) {
        return Collections.unmodifiableList(list);
    }

    public static BufferedSource buffer(Source source) {
        return Okio.buffer(source);
    }

    public static NavController findNavController(View view) {
        return Navigation.findNavController(view);
    }

    public static NavController findNavController(Activity activity, int viewId) {
        return Navigation.findNavController(activity, viewId);
    }

    public static NavController findNavController(Fragment fragment) {
        // Looks the controller up from the fragment through NavHostFragment instead of from a view
        // or an activity and view id, as the two overloads above do.
        return NavHostFragment.findNavController(fragment);
    }
}
