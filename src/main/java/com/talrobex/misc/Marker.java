/*
 * Empty interface with no members; implementing it adds no behaviour.
 */
package com.talrobex.misc;

public interface Marker {};
