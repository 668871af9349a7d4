/*
 * Final class with no members, fields or behaviour of its own.
 */
package com.tallelix.imagesticker;

public final class EmptyHolder {
}
