/*
 * Null-guarded variants of let taking one, two or four values.
 */
package com.talravan.helper.kotlin

/**
 * Like let, for several values at once: the block runs only when every value is non-null, and
 * the result is null otherwise.
 */
inline fun <A : Any, R> Let(a: A?, block: (A) -> R?): R? =
    if (a != null) block(a) else null

/**
 * The block may return null itself, so a null result doesn't tell whether a value was null.
 */
inline fun <A : Any, B : Any, R> Let(a: A?, b: B?, block: (A, B) -> R?): R? =
    if (a != null && b != null) block(a, b) else null

inline fun <A : Any, B : Any, C : Any, D : Any, R> Let(a: A?, b: B?, c: C?, d: D?, block: (A, B, C, D) -> R?): R? =
    if (a != null && b != null && c != null && d != null) block(a, b, c, d) else null
