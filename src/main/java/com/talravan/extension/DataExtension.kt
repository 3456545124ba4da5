package com.talravan.extension

/**
 * Scope that the data classes open around their hand-written equals; it adds no member of its own,
 * so the comparisons inside use the data classes' own fields.
 */
object DataExtension
