/*
 * Subclasses AndroidX FileProvider unchanged, inheriting all of its file-sharing behaviour.
 */
package com.velrero.blackmirror.common;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
