package provider;

import formatting.FormatHolder;

/** A shared component a preview's formatter can hold. */
public interface ResourceProvider extends FormatHolder {
}
