/*
 * Immutable value describing one board action: a BoardRoute plus package name, app name, label and
 * hint strings. Two plans are equal only when all five fields match, and hashCode mixes those same
 * five fields, so equal plans hash alike.
 */
package app.keyboard.ui;

import java.util.Objects;

public final class BoardPlan {
  public final BoardRoute route;
  public final String packageName;
  public final String appName;
  public final String label;
  public final String hint;

  public BoardPlan(BoardRoute route, String packageName, String appName, String label, String hint) {
    this.route = route;
    this.packageName = packageName;
    this.appName = appName;
    this.label = label;
    this.hint = hint;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other)
      return true;
    else if (!(other instanceof BoardPlan))
      return false;
    else {
      BoardPlan plan = (BoardPlan) other;
      // Route is an enum, so reference comparison is enough; the strings go through
      // Objects.equals, which treats two nulls as equal.
      if (this.route != plan.route)
        return false;
      else if (!Objects.equals(this.packageName, plan.packageName))
        return false;
      else if (!Objects.equals(this.appName, plan.appName))
        return false;
      else if (!Objects.equals(this.label, plan.label))
        return false;
      else
        return Objects.equals(this.hint, plan.hint);
    }
  }

  @Override
  public final int hashCode() {
    int result = this.route.hashCode() * 31;
    String packageName = this.packageName;
    // Each step adds one field's hash and multiplies by 31; only packageName is null-guarded, and
    // a null contributes 0.
    result = (result + (packageName != null ? packageName.hashCode() : 0)) * 31;
    result = (this.appName.hashCode() + result) * 31;
    result = (this.label.hashCode() + result) * 31;
    return this.hint.hashCode() + result;
  }

  @Override
  public final String toString() {
    return "BoardPlan(route=" + route + ", packageName=" + packageName + ", appName=" + appName
        + ", label=" + label + ", hint=" + hint + ")";
  }
}
