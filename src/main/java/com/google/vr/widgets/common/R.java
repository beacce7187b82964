package com.google.vr.widgets.common;

/**
 * Contains resources for VR Toolkit.
 */
public final class R {

  /** Resources referenced from programmatically-created or inflated view. */
  public static final class drawable {
    /** drawable resource ids */
    public static final int quantum_ic_cardboard_white_24 = 2131165930;
    public static final int quantum_ic_close_white_24 = 2131165931;
    public static final int quantum_ic_fullscreen_white_24 = 2131165932;
    public static final int quantum_ic_info_white_24 = 2131165933;

    private drawable() {}
  }

  /** Id resources. */
  public static final class id {
    /** id resources */
    public static final int vr_mode_button = 2131232183;
    public static final int info_button = 2131231225;
    public static final int control_layout = 2131230958;
    public static final int fullscreen_button = 2131231144;
    public static final int vrwidget_inner_view = 2131232184;
    public static final int fullscreen_back_button = 2131231143;
    private id() {}
  }

  /** Layout resources. */
  public static final class layout {
    /** layout resources. */
    public static final int ui_view_embed = 2131427698;
    private layout() {}
  }

  /** Style resources. */
  public static final class style {
    public static final int ControlButton = 2131755226;
    private style() {}
  }

  /** Dimen resources. */
  public static final class dimen {
    public static final int button_padding = 2131099743;
    private dimen() {}
  }

  private R() {}
}
