package com.obvinor.lib.supervisor.provider

import androidx.core.content.FileProvider

/**
 * An empty subclass gives a distinct class name, so it can be registered apart from other
 * FileProvider entries.
 */
class BuglyFileProvider : FileProvider()
