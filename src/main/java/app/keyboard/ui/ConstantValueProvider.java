/*
 * invoke() returns Unit.INSTANCE for every kind. The kind only decides which static field, from
 * OptionRowView or ThemeGridView, is read first.
 */
package app.keyboard.ui;

public final class ConstantValueProvider implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public ConstantValueProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        Object result = kotlin.Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                int rowIndex = OptionRowView.ROW_INDEX;
                return result;
            }
            default: {
                int stability = ThemeGridView.STABILITY;
                return result;
            }
        }
    }
}
