// Stand-in for com.google.firebase.encoders.DataEncoder (Firebase encoders, not served here): turns a
// value into its text form.
package com.google.firebase.encoders;

public interface DataEncoder {
    String encode(Object value);
}
