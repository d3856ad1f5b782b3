/*
 * Empty abstract base type with no members or behavior to inherit.
 */
package app.base;

public abstract class BaseModel {
}
