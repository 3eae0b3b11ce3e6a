/*
 * Stand-in for FloatingX (floating windows), which Maven Central does not serve: the members the
 * app calls, working in the app's own activities.
 */
package com.petterp.floatingx.assist

/** Where a floating view shows: over the system or only in the app (SYSTEM_AUTO falls back to the app). */
enum class FxScopeType { SYSTEM, SYSTEM_AUTO, APP }
