/*
 * A private file-level lambda that calls e() on each invocation and returns its result.
 */
package com.obvinor.lib.persona.impl

import i6.e

private val PersonaLinkFactory = { e() }
