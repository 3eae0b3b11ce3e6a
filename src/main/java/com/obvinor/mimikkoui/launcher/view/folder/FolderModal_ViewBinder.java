/*
 * Connects the Butterknife bind entry point to FolderModal: bind casts the target to FolderModal
 * and returns a FolderModalBinder built from the target, finder and source, which acts as the
 * Unbinder.
 */
package com.obvinor.mimikkoui.launcher.view.folder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FolderModal_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(final Finder finder, final Object target, Object source) {
    return bindFolderModal(finder, (FolderModal) target, source);
  }

  public Unbinder bindFolderModal(final Finder finder, final FolderModal target, Object source) {
    return new FolderModalBinder<>(target, finder, source);
  }
}
