/*
 * The three routes a BoardPlan can carry.
 */
package app.keyboard.ui;

public enum BoardRoute {
  INSERT,
  SHARE,
  SAVE_ATTACH
}
