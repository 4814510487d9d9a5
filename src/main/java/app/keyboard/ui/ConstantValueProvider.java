/*
 * a() returns R.d_2.a for every kind. The kind only decides which static field, from OptionRowView
 * or LanguageGridView, is read first.
 */
package app.keyboard.ui;

public final class ConstantValueProvider implements Z.a_2 {
    public final int kind;

    public ConstantValueProvider(int i) {
        this.kind = i;
    }

    @Override
    public final Object a() {
        R.d_2 result = R.d_2.a;
        switch (this.kind) {
            case 0: {
                int rowIndex = OptionRowView.ROW_INDEX;
                return result;
            }
            default: {
                int stability = LanguageGridView.STABILITY;
                return result;
            }
        }
    }
}
