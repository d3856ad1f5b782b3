/*
 * Wraps the help item list; @Keep stops code shrinking from removing or renaming it.
 */
package hu.norrevo.hos.data.models;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class HelpPojo {
    public List<HelpItemPojo> items;
}
