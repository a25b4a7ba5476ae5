package com.lorverel.unimp;

public final class R {
  private R() {
  }

  public static final class id {
    public static final int loading_hint_text = 2131296701;

    public static final int loading_process_dialog_progressBar = 2131296702;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_uni_update = 2131492913;

    public static final int layout_uni_splash = 2131493017;

    private layout() {
    }
  }
}
