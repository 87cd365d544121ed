/*
 * Groups six int identifier constants that other code reads statically, each as a fixed
 * compile-time value.
 */
package androidx.dynamicanimation;

public final class R$layout
{
  public static final int notification_action = 2131558699;
  public static final int notification_action_tombstone = 2131558700;
  public static final int notification_template_custom_big = 2131558701;
  public static final int notification_template_icon_group = 2131558702;
  public static final int notification_template_part_chronometer = 2131558703;
  public static final int notification_template_part_time = 2131558704;

  /**
   * The private constructor blocks instantiation, so the fields can only be reached through the
   * class.
   */
  private R$layout() {}
}
