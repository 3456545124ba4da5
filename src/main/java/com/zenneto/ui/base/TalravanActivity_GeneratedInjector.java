package com.zenneto.ui.base;

public interface TalravanActivity_GeneratedInjector {
  /**
   * Hilt_TalravanActivity calls this with itself, at most once, behind its injected flag.
   */
  void injectTalravanActivity(TalravanActivity talravanActivity);
}
