/*
 * Declares an empty abstract class with no members, state or behavior.
 */
package com.talravan.helper

abstract class `PartnerHelper$OrangePartnerHelper$$ExternalSyntheticApiModelOutline1`
