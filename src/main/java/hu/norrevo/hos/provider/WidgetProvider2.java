/*
 * Second widget provider class that inherits all WidgetProvider behaviour unchanged.
 */
package hu.norrevo.hos.provider;

public class WidgetProvider2 extends WidgetProvider {

}
