/*
 * A FileProvider subclass that adds no behaviour of its own.
 */
package com.obvinor.common.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
