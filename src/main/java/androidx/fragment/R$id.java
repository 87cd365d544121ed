/*
 * Groups three int identifier constants for static lookup, and the private constructor blocks
 * instantiation.
 */
package androidx.fragment;

public final class R$id
{
  public static final int fragment_container_view_tag = 2131362399;
  public static final int special_effects_controller_view_tag = 2131363315;
  public static final int visible_removing_fragment_view_tag = 2131363923;

  private R$id() {}
}
