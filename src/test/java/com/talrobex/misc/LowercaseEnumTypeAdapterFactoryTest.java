/*
 * Checks with Gson that the factory writes an enum constant as its lowercase name and reads a
 * lowercase name back, e.g. CLOSED to "closed" and "open" to OPEN.
 */
package com.talrobex.misc;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import hu.norrevo.hos.data.models.TopicStatus;

import org.junit.Test;

public class LowercaseEnumTypeAdapterFactoryTest {
    @Test
    public void enumsRoundTripByTheirLowercaseName() {
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(new LowercaseEnumTypeAdapterFactory()).create();
        assertEquals("\"closed\"", gson.toJson(TopicStatus.CLOSED));
        assertEquals(TopicStatus.OPEN, gson.fromJson("\"open\"", TopicStatus.class));
    }
}
