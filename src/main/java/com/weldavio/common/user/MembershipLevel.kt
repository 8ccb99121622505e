/*
 * Enumerates exactly two membership levels, STANDARD and PREMIUM, with no further data or
 * behavior.
 */
package com.weldavio.common.user

enum class MembershipLevel { STANDARD, PREMIUM }
