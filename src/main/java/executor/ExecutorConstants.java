/*
 * Exposes one shared PriorityHolder, built with 17 when the interface is initialized.
 */
package executor;

public interface ExecutorConstants {
    public static final priority.PriorityHolder defaultPriority = new priority.PriorityHolder(17);
}
