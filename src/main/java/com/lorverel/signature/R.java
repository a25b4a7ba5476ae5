package com.lorverel.signature;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int sign_img = 2131296930;

    public static final int sign_view = 2131296931;

    public static final int toolbar = 2131297033;

    public static final int toolbar_title = 2131297036;

    public static final int tv_sign_affirm = 2131297091;

    public static final int tv_sign_delete = 2131297092;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_signature = 2131492911;

    private layout() {
    }
  }
}
