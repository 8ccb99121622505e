package com.weldavio.common.lib;

public final class R {
  private R() {}
}
