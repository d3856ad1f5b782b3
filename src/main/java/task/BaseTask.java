package task;

/**
 * Common base of small value and request objects; it adds no state of its own.
 */
public abstract class BaseTask {
}
