package com.firebase.ui.common;

public final class R {

  public static final class attr {
    public static final int fastScrollEnabled = 0x7f010135;
    public static final int fastScrollHorizontalThumbDrawable = 0x7f010138;
    public static final int fastScrollHorizontalTrackDrawable = 0x7f010139;
    public static final int fastScrollVerticalThumbDrawable = 0x7f010136;
    public static final int fastScrollVerticalTrackDrawable = 0x7f010137;
    public static final int font = 0x7f010102;
    public static final int fontProviderAuthority = 0x7f0100fb;
    public static final int fontProviderCerts = 0x7f0100fe;
    public static final int fontProviderFetchStrategy = 0x7f0100ff;
    public static final int fontProviderFetchTimeout = 0x7f010100;
    public static final int fontProviderPackage = 0x7f0100fc;
    public static final int fontProviderQuery = 0x7f0100fd;
    public static final int fontStyle = 0x7f010101;
    public static final int fontWeight = 0x7f010103;
    public static final int layoutManager = 0x7f010131;
    public static final int reverseLayout = 0x7f010133;
    public static final int spanCount = 0x7f010132;
    public static final int stackFromEnd = 0x7f010134;
  }

  public static final class styleable {
    public static final int[] FontFamily = {
      0x7f0100fb, 0x7f0100fc, 0x7f0100fd, 0x7f0100fe,
      0x7f0100ff, 0x7f010100
    };
    public static final int FontFamilyFont_android_font = 0;
    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x7f010101,
      0x7f010102, 0x7f010103
    };
    public static final int FontFamilyFont_font = 4;
    public static final int FontFamilyFont_fontStyle = 3;
    public static final int FontFamilyFont_fontWeight = 5;
    public static final int FontFamily_fontProviderAuthority = 0;
    public static final int FontFamily_fontProviderCerts = 3;
    public static final int FontFamily_fontProviderFetchStrategy = 4;
    public static final int FontFamily_fontProviderFetchTimeout = 5;
    public static final int FontFamily_fontProviderPackage = 1;
    public static final int FontFamily_fontProviderQuery = 2;
    public static final int[] RecyclerView = {
      android.R.attr.orientation, android.R.attr.descendantFocusability, 0x7f010131, 0x7f010132,
      0x7f010133, 0x7f010134, 0x7f010135, 0x7f010136,
      0x7f010137, 0x7f010138, 0x7f010139
    };
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 6;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 9;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 10;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 7;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 8;
    public static final int RecyclerView_layoutManager = 2;
    public static final int RecyclerView_reverseLayout = 4;
    public static final int RecyclerView_spanCount = 3;
    public static final int RecyclerView_stackFromEnd = 5;
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification_Info = 0x7f090087;
    public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f090088;
    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f09011b;
    public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f09011c;
    public static final int TextAppearance_Compat_Notification_Media = 0x7f090089;
    public static final int TextAppearance_Compat_Notification_Time = 0x7f09008a;
    public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f09008b;
    public static final int TextAppearance_Compat_Notification_Title = 0x7f09008c;
    public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f09008d;
    public static final int Widget_Compat_NotificationActionContainer = 0x7f09008e;
    public static final int Widget_Compat_NotificationActionText = 0x7f09008f;
    public static final int TextAppearance_Compat_Notification = 0x7f090086;
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 0x7f07003b;
  }

  public static final class layout {
    public static final int notification_action = 0x7f040034;
    public static final int notification_action_tombstone = 0x7f040035;
    public static final int notification_media_action = 0x7f040036;
    public static final int notification_media_cancel_action = 0x7f040037;
    public static final int notification_template_big_media = 0x7f040038;
    public static final int notification_template_big_media_custom = 0x7f040039;
    public static final int notification_template_big_media_narrow = 0x7f04003a;
    public static final int notification_template_big_media_narrow_custom = 0x7f04003b;
    public static final int notification_template_custom_big = 0x7f04003c;
    public static final int notification_template_icon_group = 0x7f04003d;
    public static final int notification_template_lines_media = 0x7f04003e;
    public static final int notification_template_media = 0x7f04003f;
    public static final int notification_template_media_custom = 0x7f040040;
    public static final int notification_template_part_chronometer = 0x7f040041;
    public static final int notification_template_part_time = 0x7f040042;
  }

  public static final class integer {
    public static final int cancel_button_image_alpha = 0x7f0e0002;
    public static final int status_bar_notification_info_maxnum = 0x7f0e0005;
  }

  public static final class id {
    public static final int cancel_action = 0x7f0d00cf;
    public static final int chronometer = 0x7f0d00d7;
    public static final int end_padder = 0x7f0d00dd;
    public static final int icon_group = 0x7f0d00dc;
    public static final int info = 0x7f0d00d8;
    public static final int item_touch_helper_previous_elevation = 0x7f0d0007;
    public static final int line1 = 0x7f0d0008;
    public static final int line3 = 0x7f0d0009;
    public static final int normal = 0x7f0d0013;
    public static final int notification_main_column_container = 0x7f0d00d3;
    public static final int text2 = 0x7f0d000f;
    public static final int time = 0x7f0d00d6;
    public static final int title = 0x7f0d0010;
    public static final int action0 = 0x7f0d00ce;
    public static final int action_container = 0x7f0d00cb;
    public static final int action_divider = 0x7f0d00d2;
    public static final int action_image = 0x7f0d00cc;
    public static final int action_text = 0x7f0d00cd;
    public static final int actions = 0x7f0d00db;
    public static final int async = 0x7f0d002c;
    public static final int blocking = 0x7f0d002d;
    public static final int forever = 0x7f0d002e;
    public static final int italic = 0x7f0d002f;
    public static final int media_actions = 0x7f0d00d1;
    public static final int notification_background = 0x7f0d00da;
    public static final int notification_main_column = 0x7f0d00d4;
    public static final int right_icon = 0x7f0d00d9;
    public static final int right_side = 0x7f0d00d5;
    public static final int status_bar_latest_event_content = 0x7f0d00d0;
    public static final int text = 0x7f0d000e;
    public static final int icon = 0x7f0d005d;
  }

  public static final class drawable {
    public static final int notification_action_background = 0x7f0200a5;
    public static final int notification_bg = 0x7f0200a6;
    public static final int notification_bg_low = 0x7f0200a7;
    public static final int notification_bg_low_normal = 0x7f0200a8;
    public static final int notification_bg_low_pressed = 0x7f0200a9;
    public static final int notification_bg_normal = 0x7f0200aa;
    public static final int notification_bg_normal_pressed = 0x7f0200ab;
    public static final int notification_icon_background = 0x7f0200ac;
    public static final int notification_tile_bg = 0x7f0200ad;
    public static final int notify_panel_notification_icon_bg = 0x7f0200ae;
    public static final int notification_template_icon_bg = 0x7f0200b4;
    public static final int notification_template_icon_low_bg = 0x7f0200b5;
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f080063;
    public static final int compat_button_inset_vertical_material = 0x7f080064;
    public static final int compat_button_padding_horizontal_material = 0x7f080065;
    public static final int compat_button_padding_vertical_material = 0x7f080066;
    public static final int compat_control_corner_material = 0x7f080067;
    public static final int fastscroll_default_thickness = 0x7f08006c;
    public static final int fastscroll_margin = 0x7f08006d;
    public static final int fastscroll_minimum_range = 0x7f08006e;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f080076;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f080077;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f080078;
    public static final int notification_action_icon_size = 0x7f08007c;
    public static final int notification_action_text_size = 0x7f08007d;
    public static final int notification_big_circle_margin = 0x7f08007e;
    public static final int notification_large_icon_height = 0x7f08007f;
    public static final int notification_large_icon_width = 0x7f080080;
    public static final int notification_right_icon_size = 0x7f080081;
    public static final int notification_small_icon_background_padding = 0x7f080082;
    public static final int notification_small_icon_size_as_large = 0x7f080083;
    public static final int notification_subtext_size = 0x7f080084;
    public static final int notification_top_pad = 0x7f080085;
    public static final int notification_top_pad_large_text = 0x7f080086;
    public static final int notification_content_margin_start = 0x7f080012;
    public static final int notification_main_column_padding_top = 0x7f080013;
    public static final int notification_media_narrow_margin = 0x7f080014;
    public static final int notification_right_side_padding_top = 0x7f080010;
  }

  public static final class color {
    public static final int notification_action_color_filter = 0x7f0c0000;
    public static final int notification_icon_bg_color = 0x7f0c0050;
    public static final int notification_material_background_media_default_color = 0x7f0c0051;
    public static final int primary_text_default_material_dark = 0x7f0c0056;
    public static final int ripple_material_light = 0x7f0c005c;
    public static final int secondary_text_default_material_dark = 0x7f0c005d;
    public static final int secondary_text_default_material_light = 0x7f0c005e;
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 0x7f0b0000;
  }
}
