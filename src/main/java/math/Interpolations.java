package math;

public final class Interpolations {

    private Interpolations() {
    }

    /**
     * Linear step from start towards end by fraction: origin + fraction × (end − start). With
     * origin = start it is the usual lerp; 0 gives origin, 1 gives origin + (end − start).
     */
    public static float interpolate(float end, float start, float fraction, float origin) {
        return origin + fraction * (end - start);
    }
}
