package com.lorverel.task;

public final class R {
  private R() {
  }
}
